/*
 * Base activity that other screens extend, so that each one gets the same setup. When a context is
 * attached, it forces the font scale to 1.0. In onCreate it hides the action bar, picks a
 * DensityUtil call and a status bar colour from three hooks that subclasses can override, and
 * sends the user back to InitActivity when MainApplication's privacy flag is false. InitActivity
 * and AndroidTitleWebActivity are exempt from that check. Lifecycle callbacks log the concrete
 * class name, and small helpers show or hide the soft keyboard and make the status bar
 * transparent.
 */
package cn.dralabex.studyhelper.xsapp.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.InitActivity;
import cn.dralabex.studyhelper.xsapp.function.web.AndroidTitleWebActivity;
import cn.dralabex.studyhelper.xsapp.util.DensityUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import org.apache.log4j.Logger;

public class BaseActivity extends AppCompatActivity {

    /**
     * this.getClass() resolves to the running subclass, so each screen logs under its own simple
     * name rather than "BaseActivity".
     */
    public Logger logger = Logger.getLogger(BaseActivity.this.getClass().getSimpleName());

    public Context getContext() {
        return this;
    }

    /**
     * Reads the configuration from the new base context, pins fontScale to 1.0 and applies it as
     * an override, so text size ignores the system font-size setting. A null context leaves the
     * configuration untouched.
     */
    private void resetFontScale(Context context) {
        if (context == null) {
            return;
        }
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        // ContextThemeWrapper accepts an override only before its own resources are first read,
        // which is why this runs from attachBaseContext and not later.
        applyOverrideConfiguration(configuration);
    }

    /**
     * 软键盘唤起
     *
     * @param editText
     */
    protected static void showSoftKeyboard(EditText editText) {
        InputMethodManager mInputMethodManager = (InputMethodManager) editText.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            // Focus is requested first because showSoftInput acts on the view that has input
            // focus; without it the keyboard may not appear.
            editText.requestFocus();
            mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 软键盘隐藏
     *
     * @param view
     */
    protected void hideSoftKeyboard(View view) {
        // A null view does nothing; otherwise the window token of the view tells the input method
        // which window to close the keyboard for.
        if (view != null) {
            InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置全屏
     */
    protected void setTransparentStatusBar() {
        // On API 21 and up, content is laid out under the status bar, dark icons are requested and
        // the bar colour is set to transparent. On 19–20 only the translucent flag is set, and
        // below 19 nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag is cleared because, while it is set, the bar colour given by
            // setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 在父类里面做统一的字体处理
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // super must run first so the base context exists before resetFontScale applies the
        // override.
        super.attachBaseContext(newBase);
        resetFontScale(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        // With the default hook value true, setDefaultDensity runs; a subclass returning false
        // gets restoreDensity instead.
        if (isLightStatusBar()) {
            DensityUtil.setDefaultDensity(getContext());
        } else {
            DensityUtil.restoreDensity(getContext());
        }

        if (isStatusBarColorEnabled()) {
            // The colour comes from the getStatusBarColorRes hook and is applied only on API 21
            // and up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtil.applyColor(this, this.getResources().getColor(getStatusBarColorRes()));
            }
        }

        logger.debug("onCreate=" + this.getClass().getSimpleName());
        // Screens are matched by simple class name. InitActivity is exempt because it is the
        // redirect target, and without the exemption it would redirect to itself.
        if (!this.getClass().getSimpleName().equals(InitActivity.class.getSimpleName()) && !this.getClass().getSimpleName().equals(AndroidTitleWebActivity.class.getSimpleName())) {
            // privacyAccepted is a static field that starts false in every new process. A screen
            // that the system re-creates after the process was killed therefore sees false and
            // restarts from InitActivity.
            if (!MainApplication.isPrivacyAccepted()) {
                //应用进程被回收，需要重新开启APP
                logger.debug("进程被回收，需要重启APP");
                // FLAG_ACTIVITY_NEW_TASK starts InitActivity in a new task, and finish() drops the
                // current screen so Back cannot return to it.
                Intent intent = new Intent(this, InitActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        logger.debug("onDestroy=" + this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        logger.debug("onPause=" + this.getClass().getSimpleName());
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        logger.debug("onRestart=" + this.getClass().getSimpleName());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        logger.debug("onRestoreInstanceState=" + this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        logger.debug("onResume=" + this.getClass().getSimpleName());
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        logger.debug("onSaveInstanceState=" + this.getClass().getSimpleName());
    }

    /**
     * Hook: returning false skips status bar colouring entirely.
     */
    protected boolean isStatusBarColorEnabled() {
        return true;
    }

    /**
     * Hook: the colour resource to apply; it is read only when isStatusBarColorEnabled returns
     * true.
     */
    protected int getStatusBarColorRes() {
        return R.color.color_f2f2f2;
    }

    /**
     * Hook: despite its name, it only decides which DensityUtil call onCreate makes.
     */
    protected boolean isLightStatusBar() {
        return true;
    }
}
