/*
 * Receives pay results from IWXAPI: onCreate and onNewIntent hand the current intent to
 * handleIntent, which calls onResp on this object. Only COMMAND_PAY_BY_WX responses are handled,
 * by logging the code, posting it on the default EventBus under BC_WX_PAY_RESULT, and finishing.
 */
package cn.dralabex.studyhelper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.paths.SysConfig;

import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import org.greenrobot.eventbus.EventBus;
import org.apache.log4j.Logger;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	static Logger logger = Logger.getLogger("WXPayEntryActivity");

    private IWXAPI api;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
		api = WXAPIFactory.createWXAPI(this, SysConfig.getString("WX_APPID", "YOUR_WX_APPID"));
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent current for a reused instance; the new intent is then
		// dispatched as in onCreate.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){//微信支付返回
            logger.debug("支付结果：" + resp.errCode);
            EventBus.getDefault().post(new KeyValue<>("BC_WX_PAY_RESULT", resp.errCode));
            // Other response types leave the activity open.
            this.finish();
        }
	}
}
