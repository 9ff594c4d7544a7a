// Stand-in for AndroidX AppCompat's AppCompatActivity, which no registry here serves offline beside the
// support library: utilcode's UtilsTransActivity extends it, and ToastUtils loads that class before
// every toast. The members utilcode calls are Activity's own.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
