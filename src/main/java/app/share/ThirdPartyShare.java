/*
 * Starts QQ and WeChat login and sharing from static methods and carries the results back. The
 * login methods keep the caller's context and callback in static fields; the QQ listener reads
 * them when the SDK reports success and hands the access token to AccountManager. The share
 * methods build title, description, link and image per share type from SysConfig, then send a QQ,
 * Qzone or WeChat request. QQ results come back through onActivityResult, which needs the Tencent
 * instance from an earlier login or share, and the share listener reposts them on EventBus as
 * WeChat error codes.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.sys.AppShareInfo;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.net.api.HttpManager;
import app.paths.SysConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyShare {
    static Logger logger =  Logger.getLogger("AppShare");

    /**
     * Set by both login methods and read by QqLoginListener.onComplete to show the progress
     * dialog; it holds only the latest caller, so a second login replaces it.
     */
    public static Context context;
    /**
     * Share type codes 0 to 3 matched by buildShareInfo; they are not final, and any value
     * matching none of them yields an AppShareInfo with no fields set.
     */
    public static int shareTypeApp = 0;
    public static int shareTypeBs = 1;
    public static int shareTypeTx = 2;
    public static int shareTypeFreeVip = 3;

    /**
     * Shared by the QQ and WeChat login paths; only QqLoginListener.onComplete reads it in this
     * class.
     */
    public static HttpManager.BaseCallback loginCallback;
    /**
     * Recreated on every QQ login or share; onActivityResult does nothing while it is still null.
     */
    public static Tencent tencent;
    /**
     * A new listener is made per call, and onActivityResult passes these fields to the SDK, so a
     * result always reaches the listener of the most recent login or share.
     */
    private static QqLoginListener qqLoginListener;
    private static ShareResultListener shareListener;
    public static void loginWithQq(Activity activity, HttpManager.BaseCallback callback) {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        //判断是否安装了手机qq
        if (tencent.isQQInstalled(activity)) {
            // The context and callback must be stored before tencent.login, because the listener's
            // onComplete reads them when the SDK answers.
            context = activity;
            Tencent.setIsPermissionGranted(true);
            loginCallback = callback;
            logger.debug("拉起QQ登录授权");
            qqLoginListener = new QqLoginListener();
            tencent.login(activity, "all", qqLoginListener);

        } else {
            logger.debug("没有安装qq");
            ToastUtil.showCenterToast("您未安装QQ客户端，无法使用QQ登录！");
        }
    }


    /**
     * The parameter hides the static field of the same name, which is why the field is written as
     * ThirdPartyShare.context below.
     */
    public static void loginWithWeChat(Context context, HttpManager.BaseCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, SysConfig.getString("WX_APPID", "YOUR_WX_APP_ID"));
        if (api.isWXAppInstalled()) {
            ThirdPartyShare.context = context;
            logger.debug("拉起微信授权");
            loginCallback = callback;
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // A fresh random state is sent with each request; this class does not keep it for
            // comparing with the reply.
            req.state = UUID.randomUUID().toString();
            api.sendReq(req);
        } else {
            logger.debug("没有安装微信");
            ToastUtil.showCenterToast("您未安装微信客户端，无法使用微信登录！");
        }
    }

    /**
     * activity is passed to the SDK share call while context creates the instance and checks the
     * install. Position 3 shares to a QQ chat, position 4 to Qzone; any other position returns
     * false without sending even when QQ is installed. True means the request was handed to the
     * SDK, not that sharing finished.
     */
    public static boolean shareToQq(Activity activity, int position, Context context, int shareType) {
        AppShareInfo shareInfo = buildShareInfo(shareType);

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        //判断是否安装了手机qq
        if (tencent.isQQInstalled(context)) {
            Tencent.setIsPermissionGranted(true);
            final Bundle bundle = new Bundle();

            shareListener = new ShareResultListener();
            if (position == 3) {
                bundle.putInt("req_type", 1);
                bundle.putString("title", shareInfo.getTitle());
                bundle.putString("summary", shareInfo.getDesc());
                bundle.putString("targetUrl", shareInfo.getUrl());
                // Only the free VIP share type sets an image URI, so the other types always fall
                // back to this fixed logo URL.
                if (TextUtils.isEmpty(shareInfo.getImageUri())) {
                    bundle.putString("imageUrl", "https://web.studyapp.example/app/img/logo512.png");
                } else {
                    bundle.putString("imageUrl", shareInfo.getImageUri());
                }

                tencent.shareToQQ(activity, bundle, shareListener);
                return true;
            } else if (position == 4) {
                bundle.putInt("req_type", 1);
                bundle.putString("title", shareInfo.getTitle());
                bundle.putString("summary", shareInfo.getDesc());
                bundle.putString("targetUrl", shareInfo.getUrl());
                ArrayList<String> imgUrlList = new ArrayList<>();
                if (TextUtils.isEmpty(shareInfo.getImageUri())) {
                    imgUrlList.add("https://web.studyapp.example/app/img/logo512.png");
                } else {
                    imgUrlList.add(shareInfo.getImageUri());
                }
                // Unlike the chat share, Qzone receives the image as a one-element string list
                // under the same key.
                bundle.putStringArrayList("imageUrl", imgUrlList);
                tencent.shareToQzone(activity, bundle, shareListener);
                return true;
            }
        } else {
            logger.debug("没有安装微信");
            ToastUtil.showCenterToast("您未安装QQ客户端，无法进行分享");
        }
        return false;
    }

    /**
     * Returns the result of api.sendReq, or false when WeChat is not installed; the user's final
     * outcome arrives later as a WeChat error code.
     */
    public static boolean shareToWeChatSession(Context context, int shareType) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, SysConfig.getString("WX_APPID", "YOUR_WX_APP_ID"));
        if (api.isWXAppInstalled()) {
            AppShareInfo shareInfo = buildShareInfo(shareType);

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareInfo.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareInfo.getTitle();
            msg.description = shareInfo.getDesc();
            Bitmap bitmap = null;
            // An empty image URI uses the launcher icon; otherwise the URI is parsed and read
            // through the ContentResolver, and a FileNotFoundException also falls back to the
            // launcher icon.
            if (TextUtils.isEmpty(shareInfo.getImageUri())) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            } else {
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(shareInfo.getImageUri()))) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (FileNotFoundException e1) {
                    logger.error(e1);
                    e1.printStackTrace();
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                } catch (IOException e1) {
                    logger.error(e1);
                }
            }
            // The bitmap is null here only when another IOException was caught before decodeStream
            // returned.
            msg.setThumbImage(bitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives each request a unique transaction id, such as "webpage12345" when the clock
            // reads 12345 ms.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            return api.sendReq(req);
        } else {
            logger.debug("没有安装微信");
            ToastUtil.showCenterToast("您未安装微信客户端，无法进行分享");
        }
        return false;
    }

    /**
     * Same steps as shareToWeChatSession; only the scene differs, so the link is posted to the
     * timeline instead of a chat.
     */
    public static boolean shareToWeChatTimeline(Context context, int shareType) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, SysConfig.getString("WX_APPID", "YOUR_WX_APP_ID"));
        if (api.isWXAppInstalled()) {
            AppShareInfo shareInfo = buildShareInfo(shareType);

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareInfo.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareInfo.getTitle();
            msg.description = shareInfo.getDesc();
            Bitmap bitmap = null;
            if (TextUtils.isEmpty(shareInfo.getImageUri())) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            } else {
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(shareInfo.getImageUri()))) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (FileNotFoundException e1) {
                    logger.error(e1);
                    e1.printStackTrace();
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                } catch (IOException e1) {
                    logger.error(e1);
                }
            }
            msg.setThumbImage(bitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            return api.sendReq(req);
        } else {
            logger.debug("没有安装微信");
            ToastUtil.showCenterToast("您未安装微信客户端，无法进行分享");
        }
        return false;
    }
    /**
     * Appends the current time in milliseconds to the type; with a null type only the time
     * remains, e.g. "12345".
     */
    public static String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Each share type reads its own SysConfig keys and falls back to the same default title,
     * description and download link, so an unset key still gives a usable share.
     */
    private static AppShareInfo buildShareInfo(int shareType) {
        AppShareInfo shareInfo = new AppShareInfo();
        if (shareTypeApp == shareType) {
            shareInfo.setTitle(SysConfig.getString("KEY_SHARE_TITLE", "强烈推荐一款提高孩子学习效率和解放家长的APP！"));
            shareInfo.setDesc(SysConfig.getString("KEY_SHARE_DESC", "乐学通，面向小学，初中及高中学生的在线学习工具APP！"));
            shareInfo.setUrl(SysConfig.getString("KEY_SHARE_LINK", "https://web.studyapp.example/app/download/download.html"));
        } else if (shareTypeBs == shareType) {
            shareInfo.setTitle(SysConfig.getString("KEY_SHARE_BS_TITLE", "强烈推荐一款提高孩子学习效率和解放家长的APP！"));
            shareInfo.setDesc(SysConfig.getString("KEY_SHARE_BS_DESC", "乐学通，面向小学，初中及高中学生的在线学习工具APP！"));
            shareInfo.setUrl(SysConfig.getString("KEY_SHARE_BS_LINK", "https://web.studyapp.example/app/download/download.html"));
        } else if (shareTypeTx == shareType) {
            shareInfo.setTitle(SysConfig.getString("KEY_SHARE_TX_TITLE", "强烈推荐一款提高孩子学习效率和解放家长的APP！"));
            shareInfo.setDesc(SysConfig.getString("KEY_SHARE_TX_DESC", "乐学通，面向小学，初中及高中学生的在线学习工具APP！"));
            shareInfo.setUrl(SysConfig.getString("KEY_SHARE_TX_LINK", "https://web.studyapp.example/app/download/download.html"));
        } else if (shareTypeFreeVip == shareType) {
            shareInfo.setTitle(SysConfig.getString("FREE_VIP_SHARE_TITLE", "强烈推荐一款提高孩子学习效率和解放家长的APP！"));
            shareInfo.setDesc(SysConfig.getString("FREE_VIP_SHARE_DESC", "乐学通，面向小学，初中及高中学生的在线学习工具APP！"));
            shareInfo.setUrl(SysConfig.getString("FREE_VIP_SHARE_PAGE_REDIRECT_URL", "https://web.studyapp.example/app/download/download.html"));
            // The only branch that sets an image; the QQ and WeChat methods treat the empty image
            // of the other types as a signal to use their own defaults.
            shareInfo.setImageUri(SysConfig.getString("FREE_VIP_SHARE_PAGE_PIC_URL", "https://web.studyapp.example/app/img/logo512.png"));
        }
        return shareInfo;
    }

    /**
     * Has to be called from the host activity's onActivityResult for QQ replies to reach the
     * listeners; request code 11101 goes to the login listener, 10103 and 10104 to the share
     * listener, and every other code is ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11101) {
            //登录qq返回
            if (tencent != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
            }
        } else if (requestCode == 10103 || requestCode == 10104) {
            //分享qq返回
            if (tencent != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
            }
        }
    }
    /**
     * Turns a WeChat error code into a toast; the share listener below posts these same codes, so
     * QQ and WeChat results share one set of values.
     */
    public static void handleWeChatResult(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                logger.debug("分享成功");
                ToastUtil.showCenterToast("分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                logger.debug("分享取消");
                ToastUtil.showCenterToast("分享取消");
                break;
            // A denied request is shown with the same cancel message as a user cancel.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                logger.debug("分享取消");
                ToastUtil.showCenterToast("分享取消");
                break;
            // Any other code is only logged and shows no toast.
            default:
                logger.debug("default:" + errCode);
                break;
        }
    }

    /**
     * Every outcome other than onComplete shows the same cancelled-authorisation toast.
     */
    public static class QqLoginListener implements IUiListener {
        @Override
        public void onError(UiError e) {
            logger.debug("QQ登录授权报错:" + e.errorDetail);
            ToastUtil.showCenterToast("您已取消授权");
        }

        @Override
        public void onWarning(int i) {
            logger.debug("QQonWarning:" + i);
            ToastUtil.showCenterToast("您已取消授权");
        }

        @Override
        public void onComplete(Object o) {
            logger.debug("QQ授权成功:" + o.toString());
            try {
                JSONObject jsonObject = new JSONObject(o.toString());
                ProgressDialogUtil.show(context);
                AccountManager.getInstance().loginByQq(jsonObject.optString("access_token"), loginCallback);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
            logger.debug("QQ登录授权取消");
            ToastUtil.showCenterToast("您已取消授权");
        }
    }

    /**
     * Reposts each QQ share outcome on EventBus under "BC_SHARE_RESULT": error as ERR_AUTH_DENIED,
     * success as ERR_OK, cancel as ERR_USER_CANCEL.
     */
    static class ShareResultListener implements IUiListener {
        @Override
        public void onError(UiError e) {
            logger.debug("分享取消");
            EventBus.getDefault().post(new KeyValue<Integer>("BC_SHARE_RESULT", BaseResp.ErrCode.ERR_AUTH_DENIED));
        }

        /**
         * Warnings are only logged and post no event, so subscribers hear nothing in this case.
         */
        @Override
        public void onWarning(int i) {
            logger.debug("onWarning:" + i);
        }

        @Override
        public void onComplete(Object o) {
            logger.debug("分享成功");
            EventBus.getDefault().post(new KeyValue<Integer>("BC_SHARE_RESULT", BaseResp.ErrCode.ERR_OK));
        }

        @Override
        public void onCancel() {
            logger.debug("分享取消");
            EventBus.getDefault().post(new KeyValue<Integer>("BC_SHARE_RESULT", BaseResp.ErrCode.ERR_USER_CANCEL));

        }
    }
}
