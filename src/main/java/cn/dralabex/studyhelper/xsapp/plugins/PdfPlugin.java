/*
 * Dispatches three JS bridge actions. getCurrentPage sends its arguments and callback inside an
 * EventBus event and does not answer here. getTotalPages posts an event and answers retCode 0 at
 * once, without any page count. getSystemTips answers with the configured reminder text, or the
 * built-in default when none is set. Unknown actions return false.
 */
package cn.dralabex.studyhelper.xsapp.plugins;

import cn.dralabex.studyhelper.xsapp.JSBridge.EventLDJSParams;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSCallbackContext;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSParams;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSPlugin;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import app.paths.SysConfig;

import lombok.SneakyThrows;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PdfPlugin extends LDJSPlugin {
    public PdfPlugin() {

    }

    @SneakyThrows
    @Override
    public boolean execute(String action, LDJSParams args, LDJSCallbackContext callbackContext) {
        args.printParams();
        JSONObject jsonObject = new JSONObject();
        if (action.equals("getCurrentPage")) {
            EventLDJSParams eventLDJSParams = new EventLDJSParams();
            eventLDJSParams.args = args;
            eventLDJSParams.callbackContext = callbackContext;
            // The callback context travels inside the event, so the subscriber that receives it
            // must send the reply.
            EventBus.getDefault().post(new KeyValue<>("event_getCurrentPage", eventLDJSParams));
        } else if (action.equals("getTotalPages")) {
            EventBus.getDefault().post(new KeyValue<>("event_getTotalPages"));
            jsonObject.put("retCode", 0);
            jsonObject.put("errMsg", "");
            callbackContext.success(jsonObject);
        } else if (action.equals("getSystemTips")) {
            callbackContext.success(SysConfig.getString(SysConfig.xxzlContentReminderKey,
                    "此内容来源于互联网，版权归原作者所有，示例学堂APP只是做了整合显示，如若侵权，在首页点击客服联系我们。"));
        } else {
            return false;
        }
        return true;
    }
}
