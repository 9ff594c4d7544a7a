// Stand-in for AndroidX appcompat's AppCompatActivity, which this support-library app does not ship:
// utilcode (an AndroidX build) extends it in UtilsTransActivity, and ToastUtils loads that class
// before it shows any toast. The support library's AppCompatActivity does the same work here.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
