/*
 * Each activity adds itself to the application's list in onCreate and takes itself out in
 * onDestroy, and both steps are skipped when there is no global application context. Subclasses
 * that override either method must call super to keep that list in step. The status bar switch
 * acts only from Android M on, and the analytics instance is fetched once and then kept.
 */
package app.core.main.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.fenretec.common.lottewebview.CommonApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the app's activities: registers each one with the application while it lives, and
 * sets the status bar colour.
 */
public class BaseActivity extends AppCompatActivity {

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonApplication application = CommonApplication.getGlobalApplicationContext();
        if (application != null) {
            application.addActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        CommonApplication application = CommonApplication.getGlobalApplicationContext();
        if (application != null) {
            application.removeActivity(this);
        }
        super.onDestroy();
    }

    /**
     * @param isBlack true: black status bar with light icons; false: white bar with dark icons
     */
    public void changeStatusColor(boolean isBlack) {
        // The light status bar flag exists only from API 23, so on older devices nothing changes,
        // not even the bar colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = getWindow();
        window.setStatusBarColor(isBlack ? Color.BLACK : Color.WHITE);
        View decor = window.getDecorView();
        // Starting from the current flags keeps every other system UI flag as it was. Only the
        // light-status-bar bit is cleared or set.
        int flags = decor.getSystemUiVisibility();
        if (isBlack) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        // The instance is created on the first call and reused on every later one.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }
}
