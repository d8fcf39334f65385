package cn.dralabex.studyhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

import app.launch.StartupRouter;
import app.net.api.HttpManager;
import cn.dralabex.studyhelper.xsapp.function.GuidePageActivity;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.function.main.SurveyActivity;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: runs the app in Robolectric with stubs/server running, opens the
 * screen named by -Dscreen (the home screen by default) the way the app opens it, behind
 * InitActivity's signature check, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(StartApp.class, "open"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void open() throws Exception {
        ScreenTestSupport.start();
        // InitActivity's success path makes these two; the account manager fetches the server's system config.
        HttpManager.getInstance();
        AccountManager.getInstance();
        String name = System.getProperty("screen", "TabBarViewControllerActivity");
        Class<? extends Activity> screen = find(name);
        Intent intent = new Intent();
        if (screen == SurveyActivity.class) {
            // The survey opens from the start's route, which asks the server for it (the guide's
            // last page and InitActivity call it); the route opens the screen it chose.
            Activity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
            AtomicBoolean routed = new AtomicBoolean();
            StartupRouter.route(guide, () -> routed.set(true));
            ScreenTestSupport.waitFor(routed::get);
            intent = shadowOf(guide).getNextStartedActivity();
            screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Replies from stubs/server arrive on the main looper; let them land for a few seconds.
        long end = System.currentTimeMillis() + 3000;
        ScreenTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView(), "");
    }

    private static Class<? extends Activity> find(String name) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (ActivityInfo info : pm.getPackageInfo("cn.dralabex.studyhelper", PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + name) || info.name.equals(name)) {
                return Class.forName(info.name).asSubclass(Activity.class);
            }
        }
        throw new IllegalArgumentException("no activity named " + name + " in the manifest");
    }

    /** Visible texts in drawing order; each RecyclerView row on a line of its own. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                collect(list.getChildAt(i), row);
                System.out.println(indent + "- " + row.toString().trim());
            }
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static void collect(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            row.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
