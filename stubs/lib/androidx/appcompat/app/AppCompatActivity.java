// Stand-in for AndroidX appcompat's AppCompatActivity (not served here): utilcode 1.30.7, served only in its
// AndroidX build, has UtilsTransActivity extend it, and ToastUtils loads that class through PermissionUtils.
// The app itself uses the support library, so this is the support library's AppCompatActivity under the AndroidX name.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
