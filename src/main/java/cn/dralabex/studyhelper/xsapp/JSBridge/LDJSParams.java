package cn.dralabex.studyhelper.xsapp.JSBridge;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * The parameters a page passed with one bridge call, as a JSON object.
 */
public class LDJSParams {
    static Logger logger = Logger.getLogger("LDJSParams");

    private final JSONObject json;

    public LDJSParams(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** The value under key, or null when the page did not pass it. */
    public Object jsonParamForkey(String key) {
        return json.opt(key);
    }

    public void printParams() {
        logger.debug("params:" + json);
    }
}
