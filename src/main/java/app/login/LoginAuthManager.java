package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.apache.log4j.Logger;

/**
 * One-click (carrier) login. The carrier's sign-in SDK can't be had here, so no number is ever
 * pre-fetched and every one-click start falls through to the SMS code login screen.
 */
public class LoginAuthManager {
    static Logger logger = Logger.getLogger("LoginAuthManager");

    private static final LoginAuthManager instance = new LoginAuthManager();

    private Context context;
    private Activity activity;
    private String phoneNumber = "";

    public static LoginAuthManager getInstance() {
        return instance;
    }

    public void init(Context context, Activity activity) {
        this.context = context.getApplicationContext();
        this.activity = activity;
    }

    /** The number the carrier reported for this device; "" when none is known. */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** Opens the login; event names the place it was started from. */
    public void startOneClickLogin(String event) {
        logger.debug("startOneClickLogin " + event);
        Context from = activity != null && !activity.isFinishing() ? activity : context;
        Intent intent = new Intent();
        intent.setClassName(from, "cn.dralabex.studyhelper.xsapp.function.login.LoginWithAuthCodeActivity");
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
