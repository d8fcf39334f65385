/*
 * Handles the JS bridge action "closeCurTab" by posting the "event_close_routerprx" event on
 * EventBus, then replies success with retCode 0 and an empty errMsg. Any other action returns
 * false.
 */
package cn.dralabex.studyhelper.xsapp.plugins;

import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSCallbackContext;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSParams;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSPlugin;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import lombok.SneakyThrows;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AppPlugin extends LDJSPlugin {
    public AppPlugin () {

    }

    /**
     * Lombok's SneakyThrows lets the checked JSONException from put pass through without a throws
     * clause.
     */
    @SneakyThrows
    @Override
    public boolean execute(String action, LDJSParams args, LDJSCallbackContext callbackContext) {
        args.printParams();
        JSONObject jsonObject = new JSONObject();
        if (action.equals("closeCurTab")) {
            EventBus.getDefault().post(new KeyValue<String>("event_close_routerprx"));
            jsonObject.put("retCode", 0);
            jsonObject.put("errMsg", "");
            callbackContext.success(jsonObject);
            return true;
        }
        return false;
    }
}
