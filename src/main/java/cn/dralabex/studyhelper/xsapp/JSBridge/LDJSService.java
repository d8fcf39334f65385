/*
 * Reads the asset config once in the constructor into a map from plugin name to class name, then
 * serves each bridge URL the page loads through handleURLFromWebview. A call parses the URL,
 * creates the named plugin on first use and caches it, runs the action, and sends an error object
 * through the callback when no plugin handles it or anything throws. readyWithEventName fires its
 * event only after onWebPageFinished has been called, so the page must have finished loading
 * first.
 */
package cn.dralabex.studyhelper.xsapp.JSBridge;

import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The bridge between a web page and the native plugins. A page calls a plugin by loading
 * ldjsbridge://PLUGIN/ACTION?params=JSON&callbackId=ID; the plugin classes are named in an asset
 * ({"plugins":{"PLUGIN":"class name", ...}}) and each answers through its LDJSCallbackContext.
 */
public class LDJSService {
    static Logger logger = Logger.getLogger("LDJSService");

    public static final String SCHEME = "ldjsbridge";

    private final WebView webView;
    private final LDJSActivityInterface activityInterface;
    /**
     * Filled only by the constructor; it stays empty, or partly filled, when reading the config
     * fails, and then every plugin lookup misses.
     */
    private final Map<String, String> pluginClasses = new HashMap<>();
    /**
     * One instance per name, created on the first call and reused, so plugin state lasts across
     * calls on this WebView.
     */
    private final Map<String, LDJSPlugin> plugins = new HashMap<>();
    /**
     * Set only by onWebPageFinished; nothing shown clears it again.
     */
    private boolean pageFinished;

    public LDJSService(WebView webView, LDJSActivityInterface activityInterface, String configFile) {
        this.webView = webView;
        this.activityInterface = activityInterface;
        // The stream is closed by try-with-resources; a missing asset, bad JSON or absent plugins
        // key is logged, keeping whatever entries were already added.
        try (InputStream in = activityInterface.getContext().getAssets().open(configFile)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            JSONObject config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONObject("plugins");
            for (java.util.Iterator<String> it = config.keys(); it.hasNext(); ) {
                String name = it.next();
                pluginClasses.put(name, config.getString(name));
            }
        } catch (Exception e) {
            logger.error("LDJSService config " + configFile, e);
        }
    }

    /** Runs a bridge call and returns true when url is one; any other url is left to the page. */
    public boolean handleURLFromWebview(String url) {
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme())) {
            return false;
        }
        String pluginName = uri.getHost();
        String action = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        LDJSCallbackContext callbackContext = new LDJSCallbackContext(uri.getQueryParameter("callbackId"), webView);
        try {
            String params = uri.getQueryParameter("params");
            LDJSPlugin plugin = plugin(pluginName);
            // Short-circuits: an unknown plugin or an execute that returns false, meaning the
            // action was not handled, both produce the same error answer.
            if (plugin == null || !plugin.execute(action, new LDJSParams(params == null ? null : new JSONObject(params)), callbackContext)) {
                logger.warn("no plugin action " + pluginName + "/" + action);
                JSONObject error = new JSONObject();
                error.put(ErrorCode.RET_CODE, ErrorCode.GET_FAIL);
                error.put(ErrorCode.ERR_MSG, "no such action");
                callbackContext.success(error);
            }
        } catch (Exception e) {
            logger.error("handleURLFromWebview " + url, e);
            try {
                JSONObject error = new JSONObject();
                error.put(ErrorCode.RET_CODE, ErrorCode.GET_FAIL);
                error.put(ErrorCode.ERR_MSG, "bridge call failed");
                callbackContext.success(error);
            } catch (Exception callbackError) {
                logger.error("handleURLFromWebview callback " + url, callbackError);
            }
        }
        // True even after an error, because the URL used the bridge scheme and must not be loaded
        // as a page.
        return true;
    }

    private LDJSPlugin plugin(String name) throws Exception {
        LDJSPlugin plugin = plugins.get(name);
        if (plugin == null && pluginClasses.containsKey(name)) {
            // The class needs a no-argument constructor; it is initialized before caching, so if
            // privateInitialize throws nothing is stored and the next call tries again.
            plugin = (LDJSPlugin) Class.forName(pluginClasses.get(name)).getDeclaredConstructor().newInstance();
            plugin.privateInitialize(activityInterface, webView);
            plugins.put(name, plugin);
        }
        return plugin;
    }

    public void onWebPageFinished() {
        pageFinished = true;
    }

    /** Tells the loaded page that the bridge is ready by firing the named event on its document. */
    public void readyWithEventName(String eventName) {
        // Before the page has finished, the event is dropped rather than queued.
        if (pageFinished) {
            // quote escapes the name into a JavaScript string literal for the Event constructor.
            webView.loadUrl("javascript:document.dispatchEvent(new Event(" + JSONObject.quote(eventName) + "));");
        }
    }
}
