package app.speech.recognizer;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recognizer event's JSON: the candidate texts (best first), the result type, the error code
 * and description, and a tag naming the utterance it belongs to.
 */
public class AsrResult {
    private static final Logger logger = Logger.getLogger("AsrResult");

    private String[] results = new String[0];
    private String resultType = "";
    private int errorCode;
    private String desc = "";
    private String tag = "";

    /** Unreadable JSON gives a result with no texts and no error. */
    public static AsrResult parse(String json) {
        AsrResult result = new AsrResult();
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray texts = obj.optJSONArray("results_recognition");
            if (texts != null) {
                result.results = new String[texts.length()];
                for (int i = 0; i < texts.length(); i++) {
                    result.results[i] = texts.getString(i);
                }
            }
            result.resultType = obj.optString("result_type");
            result.errorCode = obj.optInt("error");
            result.desc = obj.optString("desc");
            JSONObject origin = obj.optJSONObject("origin_result");
            if (origin == null && obj.has("origin_result")) {
                origin = new JSONObject(obj.getString("origin_result"));
            }
            if (origin != null) {
                result.tag = origin.optString("sn");
            }
        } catch (JSONException e) {
            logger.warn("parse " + json, e);
        }
        return result;
    }

    public String[] getResults() {
        return results;
    }

    public String[] getWords() {
        return getResults();
    }

    public String getTag() {
        return tag;
    }

    public boolean isFinal() {
        return "final_result".equals(resultType);
    }

    public boolean isFinalResult() {
        return isFinal();
    }

    public boolean isLast() {
        return isFinal();
    }

    public boolean isIntermediate() {
        return "partial_result".equals(resultType);
    }

    /** Neither partial nor final: a result that carries no text to analyse. */
    public boolean isClear() {
        return !isFinal() && !isIntermediate();
    }

    public boolean hasError() {
        return errorCode != 0;
    }

    public boolean isError() {
        return hasError();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void reportError() {
        logger.warn("asr error " + errorCode + ": " + desc);
    }

    public void logError() {
        reportError();
    }

    /** Forgets the error once the caller has handled it. */
    public void reset() {
        errorCode = 0;
    }

    public void clear() {
        reset();
    }

    public void clearError() {
        reset();
    }
}
