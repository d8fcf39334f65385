/*
 * Recognizes text in a local image by sending it to an HTTP OCR service. recognizeAsync runs on an
 * AsyncTask: it gets a token from getAccessToken, calls recognize, stores the result in the
 * instance field, then reports success or failure on the main thread. getAccessToken uses the
 * token cached in UserPrefs and asks HttpManager for a new one when it is empty or past its stored
 * time. recognize sends the image as a form post through HttpUtil and turns the reply into an
 * OcrResult, returning null on an error code or any exception.
 */
package app.ocr;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.net.api.HttpManager;
import app.ocr.result.OcrResult;
import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.xsapp.util.FileUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduOcr {

    static Logger LOGGER = Logger.getLogger("BDOcrMaager");

    public BaiduOcr() {

    }

    private static BaiduOcr instance;

    /**
     * Written by the background step and read in onPostExecute; recognizeAsync reports only its
     * latest value.
     */
    private OcrResult result;

    public interface OcrCallback {
        public void onSuccess(OcrResult ocrResult);
        public void onFailure();
    }

    public static OcrResult recognize(String token,Uri imgUri,String fileId)  {
        try {
            // 本地文件路径
            byte[] imgData =  FileUtil.readFileBytes(imgUri.getPath());
            String imgStr = Base64Util.encode(imgData);
            // Base64 text can contain '+', '/' and '=', so it is URL-encoded before going into the
            // form body.
            String param = "image=" + URLEncoder.encode(imgStr, "UTF-8");
            String params = param+"&detect_direction=true&language_type=CHN_ENG&paragraph=true";
            // The host can be overridden through the "studyhelper.baiduHost" system property;
            // HttpUtil appends the token as a query parameter.
            String result = HttpUtil.post("https://" + System.getProperty("studyhelper.baiduHost", "aip.baidubce.com") + "/rest/2.0/ocr/v1/general_basic", token, params);
            LOGGER.debug("百度ocr结果:"+result);
            JSONObject jsonObject=new JSONObject(result);
            // optInt gives 0 when error_code is absent, so a reply without it counts as success;
            // any other code falls through to return null.
            int code = jsonObject.optInt("error_code");
            if(code==0){
                OcrResult ocrResult=new OcrResult();
                JSONArray wordsResult = jsonObject.optJSONArray("words_result");
                JSONArray paragraphsResult = jsonObject.optJSONArray("paragraphs_result");
                List<String> words = new ArrayList<>();
                List<int[]> paragraphs = new ArrayList<>();

                // If words_result or paragraphs_result is missing, optJSONArray gives null and the
                // resulting exception makes the method return null.
                for (int i=0;i<wordsResult.length();i++){
                    JSONObject wordsObj = wordsResult.optJSONObject(i);
                    String word = wordsObj.optString("words");
                    words.add(word);
                }
                // Each paragraph becomes an array of indexes into words, e.g. words_result_idx
                // [0,1] means the first two recognized lines.
                for (int i=0;i<paragraphsResult.length();i++){
                    JSONObject paragraphsObj = paragraphsResult.optJSONObject(i);
                    JSONArray words_result_idx = paragraphsObj.optJSONArray("words_result_idx");
                    int[] para =new int[words_result_idx.length()];
                    for (int j=0;j<words_result_idx.length();j++){
                        int idx = words_result_idx.getInt(j);
                        para[j]=idx;
                    }
                    paragraphs.add(para);
                }

                ocrResult.setRawResponse(result);
                ocrResult.setWords(words);
                ocrResult.setParagraphs(paragraphs);
                return ocrResult;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAccessToken(){
        // The stored update time is compared with the current time in milliseconds, so it acts as
        // the expiry instant.
        if(TextUtils.isEmpty(UserPrefs.getBdToken())
                ||new Date().getTime()>UserPrefs.getBdTokenUpdateTime()){
            LOGGER.debug("token为空或过期 time:"+UserPrefs.getBdTokenUpdateTime());
            // After a successful refresh the token is read back from UserPrefs; on failure the
            // empty string tells recognizeAsync to report failure.
            if(HttpManager.getInstance().getBDToken()){
                return UserPrefs.getBdToken();
            }
            return "";
        }else{
            LOGGER.debug("返回bd_access_token");
            return UserPrefs.getBdToken();
        }
    }

    public static BaiduOcr getInstance(){
        if(instance==null){
            instance=new BaiduOcr();
        }
        return instance;
    }

    public void recognizeAsync(final Uri imgUri, final String fileId, final OcrCallback callback) {
        new AsyncTask<String,Void,Boolean>(){

            @Override
            protected Boolean doInBackground(String... strings) {
                String token = getAccessToken();
                if(TextUtils.isEmpty(token)){
                    return false;
                }

                result = recognize(token,imgUri,fileId);
                return result!=null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // The Boolean parameter hides the field, so BaiduOcr.this.result is needed to pass
                // the OCR result.
                if(result){
                    callback.onSuccess(BaiduOcr.this.result);
                }else{
                    callback.onFailure();
                }
                super.onPostExecute(result);
            }
        }.execute("");
    }
}
