// Stand-in for androidx.appcompat's AppCompatActivity, which the build leaves out (the app uses the
// support library): utilcode's own helper activity extends it, and ToastUtils loads that class when it
// shows a toast. Nothing here starts it.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
