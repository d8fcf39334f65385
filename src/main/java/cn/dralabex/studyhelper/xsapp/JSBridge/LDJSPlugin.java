package cn.dralabex.studyhelper.xsapp.JSBridge;

import com.tencent.smtt.sdk.WebView;

/**
 * HybridSDK通讯类
 * 
 */
public class LDJSPlugin {

	
	
	public LDJSActivityInterface activityInterface;
	
	public WebView webView;
	
	
	/**
	 * 保存宿主与WebView，然后调用pluginInitialize
	 * 
	 * @param activityInterface
	 * @param webView
	 */
	public final void privateInitialize(LDJSActivityInterface activityInterface, WebView webView) {
		this.activityInterface = activityInterface;
		this.webView = webView;
		// The fields are assigned first so that pluginInitialize overrides can use the WebView and
		// host.
		this.pluginInitialize();
	}
	
	protected void pluginInitialize() {
		
	}
	
	
	/**
     * 被JSBridge调用：
     *      根据服务名称，执行相应的本地方法
     * 
     * 
     * @param actionName            本地接口服务名称（功能）
     * @param args              本地接口服务参数
     * @param callbackContext   返回（回调）
     */
    public boolean execute(String actionName, LDJSParams args, LDJSCallbackContext callbackContext) {
        // The base class handles no action. Subclasses override this and return true for actions
        // they serve.
        return false;
    }
	
}
