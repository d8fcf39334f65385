/*
 * Launches WeChat features from the app: customer-service chat, mini programs and payment. Each
 * launcher builds an IWXAPI from the configured WX_APPID, and most first check that WeChat is
 * installed, showing a toast when it is not. Customer service fetches a chat link from the server
 * behind a progress dialog and falls back to a fixed link on errors. Mini-program launches append
 * the account user id from UserPrefs to the page path.
 */
package app.wxapi;

import android.content.Context;
import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.bean.MiniProgramInfo;
import cn.dralabex.studyhelper.xsapp.bean.recharge.WechatPay;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.net.api.HttpManager;
import app.paths.SysConfig;
import app.prefs.UserPrefs;

import org.apache.log4j.Logger;

public class WxApi {
    /**
     * log4j logger named WxApi, used for debug traces such as the boolean result of each sendReq.
     */
    static Logger logger = Logger.getLogger("WxApi");

    /**
     * 拉起微信客服。
     */
    public static void openCustomerService(Context context) {
        // Same as the session variant, with an empty session string handed to the link request.
        openCustomerServiceWithSession(context, "");
    }

    /**
     * 拉起微信客服。
     * @param session 用于获取客服链接的参数
     */
    public static void openCustomerServiceWithSession(Context context, String session) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, SysConfig.getString("WX_APPID", "YOUR_WX_APP_ID"));
        // Without WeChat installed, no network request is made and no progress dialog appears;
        // only the toast shows.
        if (api.isWXAppInstalled()) {
            requestCustomerService(api, context, session);
        } else {
            logger.debug("没有安装微信");
            ToastUtil.showCenterToast("您的设备未安装微信，无法联系客服");
        }
    }

    public static void registerWxApp(Context context) {
        String appId = SysConfig.getString("WX_APPID", "YOUR_WX_APP_ID");
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // 注册微信
        api.registerApp(appId);
        logger.debug("注册微信");
    }

    public static void openMiniProgram(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, SysConfig.getString("WX_APPID", "YOUR_WX_APP_ID"));
        if (api.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            // With path "pages/home" and account id 42, the request path becomes
            // "pages/home?thirdPlatformUserID=42".
            req.path = path + "?thirdPlatformUserID=" + UserPrefs.getAccountUserId();    // 微信小程序path
            // Always targets the released build of the mini program, not a development or trial
            // one.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } else {
            logger.debug("没有安装微信");
            ToastUtil.showCenterToast("此功能需要跳转微信小程序，请先安装微信APP");
        }
    }

    /**
     * 打开配置中的小程序（配置为空时不做处理）
     */
    public static void openOriginalMiniProgram(Context context) {
        String appId = SysConfig.getString("WX_APPID", "YOUR_WX_APP_ID");
        String minProgramInfo = SysConfig.getString("BB_ENWORD_XUSHICI_WCT_MINI_ORIGINAL_ID", "");
        // An empty config value skips everything, including the installation check and its toast.
        if (!TextUtils.isEmpty(minProgramInfo)) {
            // The config value is JSON, parsed into MiniProgramInfo to supply the original app id
            // and the page path.
            MiniProgramInfo info = GsonUtil.fromJson(minProgramInfo, MiniProgramInfo.class);
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
            if (api.isWXAppInstalled()) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = info.getOriginalAppID();
                req.path = info.getPagePath() + "?thirdPlatformUserID=" + UserPrefs.getAccountUserId();    // 微信小程序path
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            } else {
                logger.debug("没有安装微信");
                ToastUtil.showCenterToast("此功能需要跳转微信小程序，请先安装微信APP");
            }
        }
    }

    /**
     * 打开配置中的文言文小程序
     */
    public static void openWywMiniProgram(Context context) {
        String appId = SysConfig.getString("WX_APPID", "YOUR_WX_APP_ID");
        String userName = SysConfig.getString("WYW_XUSHICI_WCT_MINI_ORIGINAL_ID", "");
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (api.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            // The path holds only the query string with no page before it, for example
            // "?thirdPlatformUserID=42".
            req.path = "?thirdPlatformUserID=" + UserPrefs.getAccountUserId();    // 微信小程序path
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } else {
            logger.debug("没有安装微信");
            ToastUtil.showCenterToast("此功能需要跳转微信小程序，请先安装微信APP");
        }
    }

    private static void requestCustomerService(IWXAPI api, Context context, String session) {
        // The progress dialog stays up while the chat link is fetched; only onFinish hides it.
        ProgressDialogUtil.show(context);
        HttpManager.getInstance().getKfUrl(session, new HttpManager.KfUrlCallback() {
            @Override
            public void onNetworkError() {
                // Both error paths pass an empty url, which makes openCustomerServiceChat use its
                // fixed link, so the chat still opens.
                openCustomerServiceChat(api, "");
            }

            @Override
            public void onServerError(int code, String message) {
                openCustomerServiceChat(api, "");
            }

            @Override
            public void onKfUrl(String url) {
                openCustomerServiceChat(api, url);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            // Left empty because the chat is opened from onKfUrl instead.
            @Override
            public void onSuccess() {

            }
        });
    }

    private static void openCustomerServiceChat(IWXAPI api, String url) {
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = SysConfig.getString("WX_CORPID", "YOUR_WX_CORP_ID"); // 企业ID
        // TextUtils.isEmpty also treats null as empty, so a null url from the server gets the
        // fixed link too.
        if (TextUtils.isEmpty(url)) {
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服链接
        } else {
            req.url = url; // 客服链接
        }
        // sendReq returns whether WeChat accepted the request; the result is only logged and not
        // acted on.
        logger.debug("拉起企业微信结果：" + api.sendReq(req));
    }

    public static void payWithWeChat(Context context, WechatPay wechatPay) {
        String appId = SysConfig.getString("WX_APPID", "YOUR_WX_APP_ID");
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showCenterToast("您没有安装微信或微信版本过低");
            return;
        }

        // Registers the app id again right before paying, without depending on an earlier
        // registerWxApp call.
        api.registerApp(appId);
        PayReq req = new PayReq();
        // 应用ID
        req.appId = wechatPay.getAppId();
        // Each field is copied unchanged from the WechatPay object, so it must already hold every
        // payment value.
        req.partnerId = wechatPay.getPartnerId();
        req.prepayId = wechatPay.getPrepayId();
        req.packageValue = wechatPay.getPackageValue();
        req.nonceStr = wechatPay.getNonceStr();
        req.timeStamp = wechatPay.getTimeStamp();
        // The signature comes from getPaySign and must match the other copied fields, so none of
        // them may be altered here.
        req.sign = wechatPay.getPaySign();
        logger.debug("拉起微信支付：" + api.sendReq(req));
    }

}
