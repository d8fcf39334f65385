/*
 * Receives IWXAPI callbacks: onCreate builds the API with the app id from SysConfig and hands the
 * launching intent to handleIntent, which calls onReq or onResp here. onResp branches on response
 * type: a successful auth passes its code to AccountManager.loginByWechat, pay and share results
 * are posted on the default EventBus as KeyValue pairs, and mini-program results are only logged.
 * Every response then finishes the activity.
 */
package cn.dralabex.studyhelper.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.paths.SysConfig;
import app.share.ThirdPartyShare;

import org.greenrobot.eventbus.EventBus;
import org.apache.log4j.Logger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    public Logger logger = Logger.getLogger(this.getClass().getSimpleName());

	// IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, SysConfig.getString("WX_APPID", "YOUR_WX_APPID"), true);
        // Passing this makes the SDK deliver its request or response to the methods below.
        api.handleIntent(getIntent(), this);
		
	}

	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK starts login; denial shows a toast, cancel only logs, and other codes do
		// nothing before the activity finishes.
		if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){ //微信授权返回
			switch(resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED :
				logger.debug("微信拒绝授权");
				ToastUtil.showCenterToast("您已拒绝授权");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL :
				logger.debug("微信取消授权");
				break;
			case BaseResp.ErrCode.ERR_OK :
				logger.debug("微信授权成功");
				String code = ((SendAuth.Resp) resp).code;
                // The dialog uses ThirdPartyShare.context, since this activity is finished at the
                // end of onResp.
                ProgressDialogUtil.show(ThirdPartyShare.context);
				AccountManager.getInstance().loginByWechat(code, ThirdPartyShare.loginCallback);
				break;
			}
        }else if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){ //微信支付返回
            logger.debug("支付结果：" + resp.errCode);
            // Subscribers receive the raw errCode under the same key that WXPayEntryActivity uses.
            EventBus.getDefault().post(new KeyValue<>("BC_WX_PAY_RESULT", resp.errCode));
        }
		else if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { //分享返回结果
			switch (resp.errCode){
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    logger.debug("分享取消");
					break;

				case BaseResp.ErrCode.ERR_USER_CANCEL:
                    logger.debug("分享取消");
					break;

				case BaseResp.ErrCode.ERR_OK:
                    logger.debug("分享成功");
					break;
				default:
                    logger.debug("default:" + resp.errStr);
					break;
			}
            // Posted after the switch, so every share errCode, including cancel, reaches
            // subscribers under BC_SHARE_RESULT.
            EventBus.getDefault().post(new KeyValue<>("BC_SHARE_RESULT", resp.errCode));
        }
        else if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){ //微信小程序返回
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp)resp;
            String extraData =launchMiniProResp.extMsg;
            logger.debug("MiniProgram extraData:" + extraData);
        }
		// Reached for all response types, including unmatched ones.
		this.finish();
	}
	
}
