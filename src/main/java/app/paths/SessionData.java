/*
 * Holds mutable static state shared app-wide, along with prompt templates for permission messages
 * and two helpers that build display text. The content and list fields start null and stay null
 * until some caller assigns them, so readers must check for null. None of them is synchronized.
 * The helpers read account data from UserPrefs and build strings without touching these fields.
 */
package app.paths;

import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSItem;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundSource;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXItem;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.bean.yytl.TLCourseInfo;

import app.prefs.UserPrefs;

import java.util.List;

/**
 * 全局共享的会话状态与权限提示文案。
 */
public class SessionData {
    public static BSContent reciteContent = null;
    public static List<BSContent> reciteContents = null;
    public static AudioConfig audioConfig = null;
    /**
     * As a primitive double it starts at 0.0 rather than null until it is set.
     */
    public static double playbackRate;
    public static List<Paragraph> paragraphs = null;
    public static List<BSItem> bsItems = null;
    public static List<TXItem> txItems = null;
    public static List<TXWord> txWords = null;
    public static List<TLCourseInfo> tlCourseInfos = null;
    public static List<SoundSource> soundSources = null;
    public static String soundSpeed = null;


    /**
     * Each prompt is a String.format template with two %s slots: the permission name first, then
     * the feature or the purpose.
     */
    public static String permissionPromptWithFeature = "请在设置--应用--知行课堂-权限中开启“%s”权限，才能正常使用”%s”功能";

    public static String permissionPromptWithAction = "请在设置--应用--知行课堂-权限中开启“%s”权限，才能%s。";

    public static String permissionRequestPrompt = "【知行课堂】需要获取“%s”权限，才能正常使用”%s”功能";

    public static String permissionRequestAction = "【知行课堂】需要获取“%s”权限，才能%s。";

    public static String permissionPurposePrompt = "知行课堂需要获取您的“%s”权限，目的是为了%s。";

    /**
     * Prefers the stored account key. Without one, it takes the last four characters of the phone,
     * so an 11-character phone string gives its characters 8 to 11, and a phone of four or fewer
     * characters gives an empty string.
     */
    public static String getUserIdSuffix() {
        String vSuf = UserPrefs.getAccountKey();
        if (TextUtils.isEmpty(vSuf)){
            // 无账号标识时取手机号后四位
            String phone = UserPrefs.getAccountPhone();
            if (phone.length() > 4){

                vSuf = phone.substring(phone.length() - 4, phone.length());
            }else {

                vSuf = "";
            }
        }
        return vSuf;

    }

    /**
     * Appends only the non-empty parts in order, then always a dash and the book name. For example
     * ("A", "B", "C", "", "", "X") gives "ABC-X".
     */
    public static String buildLabel(String vStage, String vPublisher, String vGrade, String vStgkPublisher, String vStgkGrade, String vBookName) {
        StringBuffer vBuf = new StringBuffer();
        if (!TextUtils.isEmpty(vStage)) {
            vBuf.append(vStage);
        }
        if (!TextUtils.isEmpty(vPublisher)) {
            vBuf.append(vPublisher);
        }
        if (!TextUtils.isEmpty(vGrade)) {
            vBuf.append(vGrade);
        }
        // The two stgk values are added as one joined string whenever either of them is non-empty.
        if (!TextUtils.isEmpty(vStgkPublisher) || !TextUtils.isEmpty(vStgkGrade)) {
            vBuf.append(vStgkPublisher + vStgkGrade);
        }

        vBuf.append("-" + vBookName);

        return vBuf.toString();
    }
}
