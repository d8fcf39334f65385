/*
 * Stores the signed-in user's session data, account profile, per-screen choices and study-playback
 * settings in one private SharedPreferences file named by prefsFileName, opened through the
 * application instance held in appContext. Each setting is a pair of static accessors over a key
 * constant, and each pair delegates to the generic getX/putX helpers at the end; those helpers
 * open the file through getPreferences and commit every write synchronously. Some keys are built
 * at call time by appending a suffix such as a version, tag, file name or the result of
 * getAccountKey, so one prefix covers many stored entries. clearAccount removes the login fields
 * and a set of customizable settings so their getters fall back to defaults. getPreferenceKeys
 * gathers the customizable keys, including every stored entry under the per-textbook and summary
 * prefixes.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * All members are static and every accessor reaches the same file name, so every caller of this
 * class reads and writes one shared set of entries.
 */
public class UserPrefs {

    /**
     * Changing this name makes every getter return its default, because the existing file would no
     * longer be opened.
     */
    private static final String prefsFileName = "USER_DATA";
    /**
     * Captured once when the class initializes and dereferenced by getPreferences on every access,
     * so it must already hold the running application before the first getter or setter runs.
     */
    private static MainApplication appContext = MainApplication.getInstance();

    // ===========================启动页相关设置==========================
    private static final String KEY_APP_SHOW_GUIDE_PAGE = "APP_SHOW_GUIDE_PAGE_V20400";

    /**
     * Defaults to true, so the guide counts as due on a fresh install or whenever this exact key
     * string is absent; existing entries are found only by this text, so editing the string makes
     * every install read true again.
     */
    public static boolean isShowGuidePage() {
        return getBoolean(KEY_APP_SHOW_GUIDE_PAGE, true);
    }

    public static void setShowGuidePage(boolean showGuidePage) {
        putBoolean(KEY_APP_SHOW_GUIDE_PAGE, showGuidePage);
    }

    // ===========================app相关设置==========================
    private static final String KEY_APP_SHOW_TIP = "APP_SHOW_TIP";

    public static boolean isShowTip() {
        // Reads false when the key was never written.
        return getBoolean(KEY_APP_SHOW_TIP, false);
    }

    public static void setShowTip(boolean showTip) {
        putBoolean(KEY_APP_SHOW_TIP, showTip);
    }


    private static final String KEY_APP_TOKEN = "APP_TOKEN";
    private static final String KEY_APP_TOKEN_UPDATE_TIME = "APP_TOKEN_UPDATE_TIME";
    private static final String KEY_APP_TOKEN_EXPIRE_TIME = "APP_TOKEN_EXPIRE_TIME";

    /**
     * Returns the empty string, not null, when no token is stored, so callers can test emptiness
     * without a null check; clearAccount removes the entry and brings this default back.
     */
    public static String getAppToken() {
        return getString(KEY_APP_TOKEN, "");
    }

    public static void setAppToken(String value) {
        putString(KEY_APP_TOKEN, value);
    }

    /**
     * clearAccount writes epoch milliseconds from Date.getTime() here, so values written by other
     * callers are only comparable with it if they use the same unit.
     */
    public static void setAppTokenUpdateTime(long value) {
        putLong(KEY_APP_TOKEN_UPDATE_TIME, value);
    }

    /**
     * Written with putInt, so the entry is an int; SharedPreferences throws ClassCastException
     * when a key is read with a different type than it was written, so any reader must use getInt.
     */
    public static void setAppTokenExpireTime(int value) {
        putInt(KEY_APP_TOKEN_EXPIRE_TIME, value);
    }

    private static final String KEY_APP_ACCESS_POINTS = "APP_ACCESS_POINTS";

    /**
     * Kept as a single string and returned as raw text; any structure inside it is left to the
     * caller to parse.
     */
    public static String getAppAccessPoints() {
        return getString(KEY_APP_ACCESS_POINTS, "");
    }

    public static void setAppAccessPoints(String value) {
        putString(KEY_APP_ACCESS_POINTS, value);
    }

    private static final String KEY_BD_TOKEN = "BD_TOKEN";
    private static final String KEY_BD_TOKEN_UPDATE_TIME = "BD_TOKEN_UPDATE_TIME";

    public static String getBdToken() {
        return getString(KEY_BD_TOKEN, "");
    }

    public static void setBdToken(String value) {
        putString(KEY_BD_TOKEN, value);
    }

    /**
     * Reads 0 when no update time was ever stored, which no epoch-millisecond time written after
     * the start of 1970 can equal.
     */
    public static long getBdTokenUpdateTime() {
        return getLong(KEY_BD_TOKEN_UPDATE_TIME, 0);
    }

    public static void setBdTokenUpdateTime(long value) {
        putLong(KEY_BD_TOKEN_UPDATE_TIME, value);
    }

    private static final String KEY_SYS_DEVICEID = "SYS_DEVICEID";

    /**
     * clearAccount does not touch this key, so the stored device id survives a logout.
     */
    public static String getDeviceId() {
        return getString(KEY_SYS_DEVICEID, "");
    }

    public static void setDeviceId(String value) {
        putString(KEY_SYS_DEVICEID, value);
    }

    // ===========================账号相关设置==========================
    public static void clearAccount() {
        // Each remove call opens its own editor and commits at once, so the keys are deleted one
        // at a time rather than in a single batch. Only the token value goes here; the token
        // expiry entry stays in the file.
        remove(KEY_APP_TOKEN);
        // Instead of deleting the update time, the current epoch-millisecond time is written, so
        // after logout this entry records when the token was cleared.
        setAppTokenUpdateTime(new Date().getTime());
        // Removing each account field returns its getter to its default, for example
        // getAccountType gives 0 and getAccountNickName gives the empty string.
        remove(KEY_ACCOUNT_TYPE);
        remove(KEY_ACCOUNT_NICK_NAME);
        remove(KEY_ACCOUNT_USER_ID);
        remove(KEY_ACCOUNT_HEAD_URL);
        // Once both phone and user id are gone, getAccountKey returns the empty string, so
        // per-account getters such as isToAppMark read the bare prefix; entries saved under the
        // old suffix stay in the file and are read again if the same phone or user id is stored
        // later.
        remove(KEY_ACCOUNT_PHONE);
        remove(KEY_ACCOUNT_SUB_USER_ID);

        // From here on, customized settings are reset to their getter defaults: getSongZiCount
        // reads 0, getVipState reads "0", and isCustomerTxZhShowPinyin reads true again.
        remove(KEY_SONG_ZI_COUNT);
        remove(KEY_VIP_STATE);
        remove(KEY_CUSTOMER_TX_ZH_SHOW_PINYIN);
        remove(KEY_CUSTOMER_TX_ZH_SHOW_WORD);
        remove(KEY_CUSTOMER_TX_EN_SHOW_WORDDESC);
        remove(KEY_CUSTOMER_TX_EN_SHOW_WORD);
        remove(KEY_CUSTOMER_TX_PLAY_WORDDESC);
        remove(KEY_CUSTOMER_TX_PLAY_WORD);
        remove(KEY_FIRST_MODIFY_TX_PLAY_SETTING);
        remove(KEY_CUSTOMER_TX_SHOE_WORD_TYPE);
        // After these removals the fuzzy getters return their built-in pair lists and the switch
        // reads "1".
        remove(KEY_CUSTOMER_FUZZY_SWITCH);
        remove(KEY_CUSTOMER_FUZZY_SHENGMU);
        remove(KEY_CUSTOMER_FUZZY_YUNMU);
        remove(KEY_CUSTOMER_FUZZY_YINJIE);
        // With this entry gone, getCustomerTcStagesCode falls back to the semester short name from
        // UserSubInfoManager.
        remove(KEY_CUSTOMER_TC_STAGES_CODE);
        remove(KEY_IN_TX_MODEL_SETTING);
        remove(KEY_CUSTOMER_TX_TO_NEXT_WORD_WAY_TYPE);
        remove(KEY_CUSTOMER_TX_PER_WORD_NUM);
        remove(KEY_CUSTOMER_TX_PER_WORD_PAUSE_SEC);
        remove(KEY_CLICK_LANREVIA_COUNT);
        remove(KEY_CLICK_LANREVIA_ALL_VIEW_COUNT);
        // Per-textbook entries, summary entries and account-suffixed entries are not listed here,
        // so they outlive this call.
        remove(KEY_CLICK_LANREVIA_COUNT_TRANSID);
    }

    private static final String KEY_ACCOUNT_TYPE = "ACCOUNT_TYPE";

    /**
     * Reads 0 when no type is stored, which is also the state after clearAccount.
     */
    public static int getAccountType() {
        return getInt(KEY_ACCOUNT_TYPE, 0);
    }

    public static void setAccountType(int value) {
        putInt(KEY_ACCOUNT_TYPE, value);
    }

    private static final String KEY_ACCOUNT_NICK_NAME = "ACCOUNT_NICK_NAME";

    public static String getAccountNickName() {
        return getString(KEY_ACCOUNT_NICK_NAME, "");
    }

    public static void setAccountNickName(String value) {
        putString(KEY_ACCOUNT_NICK_NAME, value);
    }

    private static final String KEY_ACCOUNT_HEAD_URL = "ACCOUNT_HEAD_URL";

    public static String getAccountHeadUrl() {
        return getString(KEY_ACCOUNT_HEAD_URL, "");
    }

    public static void setAccountHeadUrl(String value) {
        putString(KEY_ACCOUNT_HEAD_URL, value);
    }

    /**
     * The stored text is ACCOUNT_USERID, without the underscore the constant name has; existing
     * entries are found only by this text, so editing it would leave them unread.
     */
    private static final String KEY_ACCOUNT_USER_ID = "ACCOUNT_USERID";

    public static String getAccountUserId() {
        return getString(KEY_ACCOUNT_USER_ID, "");
    }

    public static void setAccountUserId(String value) {
        putString(KEY_ACCOUNT_USER_ID, value);
    }

    private static final String KEY_ACCOUNT_SUB_USER_ID = "ACCOUNT_SUB_USERID";

    public static String getAccountSubUserId() {
        return getString(KEY_ACCOUNT_SUB_USER_ID, "");
    }

    public static void setAccountSubUserId(String value) {
        putString(KEY_ACCOUNT_SUB_USER_ID, value);
    }

    private static final String KEY_ACCOUNT_PHONE = "ACCOUNT_PHONE";

    /**
     * Also read directly by getAccountKey, which prefers this value over the user id.
     */
    public static String getAccountPhone() {
        return getString(KEY_ACCOUNT_PHONE, "");
    }

    public static void setAccountPhone(String value) {
        putString(KEY_ACCOUNT_PHONE, value);
    }
    private static final String KEY_VIP_STATE = "SP_VIP_STATE";

    /**
     * Kept as text with default "0", so callers compare strings rather than numbers; clearAccount
     * resets it to "0".
     */
    public static String getVipState() {
        return getString(KEY_VIP_STATE, "0");
    }

    public static void setVipState(String value) {
        putString(KEY_VIP_STATE, value);
    }

    /**
     * Existing entries are stored under exactly this text, so editing the string would leave
     * current counts unread.
     */
    private static final String KEY_SONG_ZI_COUNT = "SP_ACOOUNT_SONG_ZI_COUNT";

    public static void setSongZiCount(int songZiCount) {
        putInt(KEY_SONG_ZI_COUNT, songZiCount);
    }

    public static int getSongZiCount() {
        return getInt(KEY_SONG_ZI_COUNT, 0);
    }

    private static final String KEY_VIP_EXPIRE_TIME = "SP_VIP_EXPIRE_TIME";

    /**
     * Reads 0 when nothing is stored; unlike the VIP state, this entry is not removed by
     * clearAccount.
     */
    public static long getVipExpireTime() {
        return getLong(KEY_VIP_EXPIRE_TIME, 0);
    }

    public static void setVipExpireTime(long value){
        putLong(KEY_VIP_EXPIRE_TIME, value);
    }

    private static final String KEY_UPGRADE_NO_MUST_ALERT = "SP_UPGRADE_NO_MUST_ALERT";

    /**
     * The version is appended with no separator, so version 12 reads the key
     * SP_UPGRADE_NO_MUST_ALERT12; each version keeps its own flag, and a version never seen before
     * starts at false.
     */
    public static boolean isUpgradeNoMustAlert(int version) {
        return getBoolean(KEY_UPGRADE_NO_MUST_ALERT + version, false);
    }

    public static void setUpgradeNoMustAlert(int version, boolean value) {
        putBoolean(KEY_UPGRADE_NO_MUST_ALERT + version, value);
    }

    // Account phone, falling back to the user id; used to scope per-account keys
    public static String getAccountKey() {
        // Phone takes priority over the user id. For example, an empty phone with user id "u42"
        // gives "u42", while a phone "p1" gives "p1" whatever the user id is. If both are empty
        // the result is "", and account-scoped keys become their bare prefix. Because the result
        // is computed at each call, storing a phone after the user id changes the suffix, and
        // entries saved under the user id are no longer read.
        String key = getString(KEY_ACCOUNT_PHONE, "");
        if (TextUtils.isEmpty(key)) {
            key = getString(KEY_ACCOUNT_USER_ID, "");
        }
        return key;
    }

    private static final String KEY_LD_NEW = "SP_LD_NEW";

    public static boolean isLdNew() {
        return getBoolean(KEY_LD_NEW, false);
    }

    public static void setLdNew(boolean ldNew) {
        putBoolean(KEY_LD_NEW, ldNew);
    }


    private static final String KEY_LD_TEXT_BOOK_NAME = "LD_TEXTBOOK_NAME_CHINESE";

    /**
     * getPreferenceKeys lists this key among the customizable ones, although clearAccount leaves
     * it in place.
     */
    public static String getLdTextbookNameChinese() {
        return getString(KEY_LD_TEXT_BOOK_NAME, "");
    }

    public static void setLdTextbookNameChinese(String value) {
        putString(KEY_LD_TEXT_BOOK_NAME, value);
    }

    private static final String KEY_LD_LOOP_MOD = "SP_LD_LOOP_MOD";

    public static boolean isLdLoopMod() {
        return getBoolean(KEY_LD_LOOP_MOD, false);
    }

    public static void setLdLoopMod(boolean ldLoopMod) {
        putBoolean(KEY_LD_LOOP_MOD, ldLoopMod);
    }

    private static final String KEY_LS_LOOP_MOD = "SP_LS_LOOP_MOD";

    public static boolean isLsLoopMod() {
        return getBoolean(KEY_LS_LOOP_MOD, false);
    }

    public static void setLsLoopMod(boolean value) {
        putBoolean(KEY_LS_LOOP_MOD, value);
    }


    private static final String KEY_SHOW_GGHP_DIALOG_TIME = "SP_SHOW_GGHP_DIALOG_TIME";

    /**
     * Scoped to the current account: with getAccountKey returning "u42" the entry is
     * SP_SHOW_GGHP_DIALOG_TIMEu42. The suffix is read at call time, so a value written while
     * logged out is not seen after login.
     */
    public static String getShowGghpDialogTime() {
        return getString(KEY_SHOW_GGHP_DIALOG_TIME + getAccountKey(), "");
    }

    public static void setShowGghpDialogTime(String value) {
        // The getter only finds this value if the same account key is in effect when it is read.
        putString(KEY_SHOW_GGHP_DIALOG_TIME + getAccountKey(), value);
    }

    private static final String KEY_SHOW_HINT_FOR_TAG = "SP_IS_SHOW_HINT_FOR_TAG";

    /**
     * The tag is appended as is; a null tag becomes the text "null" through string concatenation,
     * so every call with a null tag shares one entry.
     */
    public static boolean isShowHintForTag(String tag) {
        return UserPrefs.getBoolean(KEY_SHOW_HINT_FOR_TAG + tag, false);
    }

    public static void setShowHintForTag(String tag, boolean value) {
        UserPrefs.putBoolean(KEY_SHOW_HINT_FOR_TAG + tag, value);
    }

    private static final String KEY_TO_APP_MARK = "SP_TO_APP_MARK";

    public static boolean isToAppMark() {
        // Account-scoped like getShowGghpDialogTime, default false; each account keeps its own
        // flag.
        return UserPrefs.getBoolean(KEY_TO_APP_MARK + getAccountKey(), false);
    }

    public static void setToAppMark(boolean isToAppMark) {
        UserPrefs.putBoolean(KEY_TO_APP_MARK + getAccountKey(), isToAppMark);
    }


    private static final String KEY_IS_SHOW_NO_SUPPER_PAD_DIALOG = "SP_IS_SHOW_NO_SUPPER_PAD_DIALOG";

    public static boolean isShowNoSupperPadDialog() {
        // Reads false until setShowNoSupperPadDialog stores a value; not scoped to the account.
        return UserPrefs.getBoolean(KEY_IS_SHOW_NO_SUPPER_PAD_DIALOG, false);
    }

    public static void setShowNoSupperPadDialog(boolean value) {
        UserPrefs.putBoolean(KEY_IS_SHOW_NO_SUPPER_PAD_DIALOG, value);
    }


    private static final String KEY_LANREVIA_LIST_SWITCH_PAGE = "SP_LANREVIA_LIST_SWITCH_PAGE";

    public static String getLanreviaListSwitchPage() {
        // The page is stored as text with default "0", so a caller that needs a number has to
        // convert it.
        return UserPrefs.getString(KEY_LANREVIA_LIST_SWITCH_PAGE, "0");
    }

    public static void setLanreviaListSwitchPage(String value) {
        UserPrefs.putString(KEY_LANREVIA_LIST_SWITCH_PAGE, value);
    }

    private static final String KEY_LANREVIA_SELECT_CATEGORY = "SP_LANREVIA_SELECT_CATEGORY";

    public static String getLanreviaSelectCategory() {
        // The selected ids are kept as one string and returned empty when nothing was saved.
        return UserPrefs.getString(KEY_LANREVIA_SELECT_CATEGORY, "");
    }

    public static void setLanreviaSelectCategory(String ids) {
        UserPrefs.putString(KEY_LANREVIA_SELECT_CATEGORY, ids);
    }

    private static final String KEY_IS_INTO_LANREVIA_IMPORT_HINT = "SP_IS_INTO_LANREVIA_IMPORT_HINT";

    public static boolean isIntoLanreviaImportHint() {
        return UserPrefs.getBoolean(KEY_IS_INTO_LANREVIA_IMPORT_HINT, false);
    }

    public static void setIntoLanreviaImportHint(boolean isShow) {
        UserPrefs.putBoolean(KEY_IS_INTO_LANREVIA_IMPORT_HINT, isShow);
    }

    private final static String KEY_UP_ADV_SIGN_VALUE = "SP_UP_ADV_SIGN_VALUE";

    public static String getUpAdvSignValue() {
        return UserPrefs.getString(KEY_UP_ADV_SIGN_VALUE, "");
    }

    public static void setUpAdvSignValue(String value) {
        UserPrefs.putString(KEY_UP_ADV_SIGN_VALUE, value);
    }

    // ===========================提示广告显示的次数===============================================
    private final static String KEY_SHOW_ADV_COUNT = "SP_SHOW_ADV_COUNT_";

    public static int getShowAdvCount(String value) {
        // The argument follows the trailing underscore of the prefix, e.g. "home" reads
        // SP_SHOW_ADV_COUNT_home; each distinct argument keeps its own count, starting at 0.
        return UserPrefs.getInt(KEY_SHOW_ADV_COUNT + value, 0);
    }

    public static void setShowAdvCount(String value, int count) {
        // No increment happens here; a caller that counts must read getShowAdvCount, add to it and
        // write the result back.
        UserPrefs.putInt(KEY_SHOW_ADV_COUNT + value, count);
    }

    // 模糊音配置
    private static final String KEY_CUSTOMER_FUZZY_SWITCH = "KEY_CUSTOMER_FUZZY_SWITCH";//模糊音开关
    private static final String KEY_CUSTOMER_FUZZY_SHENGMU = "KEY_CUSTOMER_FUZZY_SHENGMU";//声母模糊配置
    private static final String KEY_CUSTOMER_FUZZY_YUNMU = "KEY_CUSTOMER_FUZZY_YUNMU";//韵母模糊配置
    private static final String KEY_CUSTOMER_FUZZY_YINJIE = "KEY_CUSTOMER_FUZZY_YINJIE";//音节模糊配置

    public static String getCustomerFuzzySwitch() {
        // Default "1" applies until a value is stored and again after clearAccount removes it.
        return UserPrefs.getString(KEY_CUSTOMER_FUZZY_SWITCH, "1");
    }

    public static void setCustomerFuzzySwitch(String value) {
        UserPrefs.putString(KEY_CUSTOMER_FUZZY_SWITCH, value);
    }

    public static String getCustomerFuzzyShengmu() {
        // When nothing is stored the built-in default is a comma-separated list of from=to pairs;
        // a stored value replaces the whole list rather than merging with it.
        return UserPrefs.getString(KEY_CUSTOMER_FUZZY_SHENGMU, "zh=z,ch=c,sh=s,n=l,h=f,r=l");
    }

    public static void setCustomerFuzzyShengmu(String value) {
        UserPrefs.putString(KEY_CUSTOMER_FUZZY_SHENGMU, value);
    }

    public static String getCustomerFuzzyYunmu() {
        // Same comma-separated from=to format and replace-not-merge behaviour as
        // getCustomerFuzzyShengmu, with its own built-in list.
        return UserPrefs.getString(KEY_CUSTOMER_FUZZY_YUNMU, "ang=an,eng=en,ing=in,iang=ian,uang=uan,an=ai");
    }

    public static void setCustomerFuzzyYunmu(String value) {
        UserPrefs.putString(KEY_CUSTOMER_FUZZY_YUNMU, value);
    }

    public static String getCustomerFuzzyYinjie() {
        // Same format as the other fuzzy lists; clearAccount restores this default list.
        return UserPrefs.getString(KEY_CUSTOMER_FUZZY_YINJIE, "hui=fei,hu=fu,huang=wang");
    }

    public static void setCustomerFuzzyYinjie(String value) {
        UserPrefs.putString(KEY_CUSTOMER_FUZZY_YINJIE, value);
    }

    private static final String KEY_CUSTOMER_TC_STAGES_CODE = "KEY_CUSTOMER_TC_STAGES_CODE";
    public static String getCustomerTcStagesCode() {
        // The fallback expression is evaluated on every call, even when a stored value exists,
        // because Java evaluates arguments before getString runs; this method therefore depends on
        // UserSubInfoManager at each read.
        return UserPrefs.getString(KEY_CUSTOMER_TC_STAGES_CODE, UserSubInfoManager.getInstance().getGradeSemesterInfo().getSemesterShortName());
    }

    //是否是第一次修改播放设置
    private static final String KEY_FIRST_MODIFY_TX_PLAY_SETTING = "SP_FIRST_MODIFY_TX_PLAY_SETTING";

    public static boolean isFirstModifyTxPlaySetting() {
        // Reads false when absent; clearAccount removes it, so each logout returns it to false.
        return UserPrefs.getBoolean(KEY_FIRST_MODIFY_TX_PLAY_SETTING, false);
    }

    public static void setFirstModifyTxPlaySetting(boolean value) {
        UserPrefs.putBoolean(KEY_FIRST_MODIFY_TX_PLAY_SETTING, value);

    }

    /**
     * The display and playback flags below are saved as the strings "1" and "0" rather than as
     * booleans; they must keep using getString/putString, since reading them with getBoolean would
     * throw ClassCastException.
     */
    private static final String KEY_CUSTOMER_TX_ZH_SHOW_PINYIN = "KEY_CUSTOMER_TX_ZH_SHOW_PINYIN";
    private static final String KEY_CUSTOMER_TX_ZH_SHOW_WORD = "KEY_CUSTOMER_TX_ZH_SHOW_WORD";
    private static final String KEY_CUSTOMER_TX_EN_SHOW_WORDDESC = "KEY_CUSTOMER_TX_EN_SHOW_WORDDESC";
    private static final String KEY_CUSTOMER_TX_EN_SHOW_WORD = "KEY_CUSTOMER_TX_EN_SHOW_WORD";
    private static final String KEY_CUSTOMER_TX_PLAY_WORDDESC = "KEY_CUSTOMER_TX_PLAY_WORDDESC";
    private static final String KEY_CUSTOMER_TX_PLAY_WORD = "KEY_CUSTOMER_TX_PLAY_WORD";
    private static final String KEY_CUSTOMER_TX_SHOE_WORD_TYPE = "KEY_CUSTOMER_TX_SHOE_WORD_TYPE";
    private static final String KEY_CUSTOMER_TX_TO_NEXT_WORD_WAY_TYPE = "KEY_CUSTOMER_TX_TO_NEXT_WORD_WAY_TYPE";
    private static final String KEY_CUSTOMER_TX_PER_WORD_NUM = "KEY_CUSTOMER_TX_PER_WORD_NUM";
    private static final String KEY_CUSTOMER_TX_PER_WORD_PAUSE_SEC = "KEY_CUSTOMER_TX_PER_WORD_PAUSE_SEC";
    private static final String KEY_IN_TX_MODEL_SETTING = "KEY_IN_TX_MODEL_SETTING";
    private static final String KEY_SHOW_TX_MODE_HINT = "KEY_SHOW_TX_MODE_HINT";

    public static boolean isCustomerTxZhShowPinyin() {
        // Only the exact text "1" counts as true, and any other stored text reads as false; an
        // absent key yields the default "1", i.e. true.
        return UserPrefs.getString(KEY_CUSTOMER_TX_ZH_SHOW_PINYIN, "1").equals("1");
    }

    public static void setCustomerTxZhShowPinyin(boolean value) {
        UserPrefs.putString(KEY_CUSTOMER_TX_ZH_SHOW_PINYIN, value ? "1" : "0");
    }

    public static boolean isCustomerTxZhShowWord() {
        // An absent key yields "0", so this flag starts false, the opposite of the pinyin flag.
        return UserPrefs.getString(KEY_CUSTOMER_TX_ZH_SHOW_WORD, "0").equals("1");
    }

    public static void setCustomerTxZhShowWord(boolean value) {
        UserPrefs.putString(KEY_CUSTOMER_TX_ZH_SHOW_WORD, value ? "1" : "0");
    }

    public static boolean isCustomerTxEnShowWordDesc() {
        // Starts true when absent, like the pinyin flag.
        return UserPrefs.getString(KEY_CUSTOMER_TX_EN_SHOW_WORDDESC, "1").equals("1");
    }

    public static void setCustomerTxEnShowWordDesc(boolean value) {
        UserPrefs.putString(KEY_CUSTOMER_TX_EN_SHOW_WORDDESC, value ? "1" : "0");
    }

    public static boolean isCustomerTxEnShowWord() {
        // Starts false when absent.
        return UserPrefs.getString(KEY_CUSTOMER_TX_EN_SHOW_WORD, "0").equals("1");
    }

    public static void setCustomerTxEnShowWord(boolean value) {
        UserPrefs.putString(KEY_CUSTOMER_TX_EN_SHOW_WORD, value ? "1" : "0");
    }

    public static boolean isCustomerTxPlayWordDesc() {
        // Starts true when absent; the setter maps true to "1" and false to "0".
        return UserPrefs.getString(KEY_CUSTOMER_TX_PLAY_WORDDESC, "1").equals("1");
    }

    public static void setCustomerTxPlayWordDesc(boolean value) {
        UserPrefs.putString(KEY_CUSTOMER_TX_PLAY_WORDDESC, value ? "1" : "0");
    }

    public static boolean isCustomerTxPlayWord() {
        // Starts false when absent.
        return UserPrefs.getString(KEY_CUSTOMER_TX_PLAY_WORD, "0").equals("1");
    }

    public static void setCustomerTxPlayWord(boolean value) {
        UserPrefs.putString(KEY_CUSTOMER_TX_PLAY_WORD, value ? "1" : "0");
    }

    public static String getCustomerTxShoeWordType() {
        // The default is the comma-separated text "2,3,4"; the stored value is returned as raw
        // text for the caller to split.
        return UserPrefs.getString(KEY_CUSTOMER_TX_SHOE_WORD_TYPE, "2,3,4");
    }

    public static void setCustomerTxShoeWordType(String value) {
        UserPrefs.putString(KEY_CUSTOMER_TX_SHOE_WORD_TYPE, value);
    }

    public static String getCustomerTxToNextWordWayType() {
        // Reads "AUTO" when nothing is stored or after clearAccount.
        return UserPrefs.getString(KEY_CUSTOMER_TX_TO_NEXT_WORD_WAY_TYPE, "AUTO");
    }

    public static void setCustomerTxToNextWordWayType(String value) {
        UserPrefs.putString(KEY_CUSTOMER_TX_TO_NEXT_WORD_WAY_TYPE, value);
    }

    public static String getCustomerTxPerWordNum() {
        // The count is kept as text with default "2"; a caller that needs an int must parse it and
        // handle non-numeric text.
        return UserPrefs.getString(KEY_CUSTOMER_TX_PER_WORD_NUM, "2");
    }

    public static void setCustomerTxPerWordNum(String value) {
        UserPrefs.putString(KEY_CUSTOMER_TX_PER_WORD_NUM, value);
    }

    public static String getCustomerTxPerWordPauseSec() {
        // Also stored as text, with default "5".
        return UserPrefs.getString(KEY_CUSTOMER_TX_PER_WORD_PAUSE_SEC, "5");
    }

    public static void setCustomerTxPerWordPauseSec(String value) {
        UserPrefs.putString(KEY_CUSTOMER_TX_PER_WORD_PAUSE_SEC, value);
    }

    public static boolean isInTxModelSetting() {
        // Stored as a real boolean, unlike the string flags above; clearAccount resets it to
        // false.
        return UserPrefs.getBoolean(KEY_IN_TX_MODEL_SETTING, false);
    }

    public static void setInTxModelSetting(boolean value) {
        UserPrefs.putBoolean(KEY_IN_TX_MODEL_SETTING, value);
    }

    public static boolean isShowTxModeHint() {
        // Defaults to true; this key is neither removed by clearAccount nor listed by
        // getPreferenceKeys.
        return UserPrefs.getBoolean(KEY_SHOW_TX_MODE_HINT, true);
    }

    public static void setShowTxModeHint(boolean value) {
        UserPrefs.putBoolean(KEY_SHOW_TX_MODE_HINT, value);
    }

    private static final String KEY_TX_ONE_LEVEL_CATEGORY_TYPE = "TX_ONE_LEVEL_CATEGORY_TYPE";

    public static int getTxOneLevelCategoryType() {
        // Reads 0 when unset.
        return UserPrefs.getInt(KEY_TX_ONE_LEVEL_CATEGORY_TYPE, 0);
    }

    public static void setTxOneLevelCategoryType(int value) {
        UserPrefs.putInt(KEY_TX_ONE_LEVEL_CATEGORY_TYPE, value);
    }

    private static final String KEY_TX_SWITCH_PAGE = "TX_SWITCH_PAGE";

    public static int getTxSwitchPage() {
        return UserPrefs.getInt(KEY_TX_SWITCH_PAGE, 0);
    }

    public static void setTxSwitchPage(int value) {
        UserPrefs.putInt(KEY_TX_SWITCH_PAGE, value);
    }

    private static final String KEY_TX_TWO_LEVEL_CATEGORY_TYPE = "TX_TWO_LEVEL_CATEGORY_TYPE";

    public static int getTxTwoLevelCategoryType(int typeValue) {
        // One entry per typeValue, appended with no separator: typeValue 2 reads
        // TX_TWO_LEVEL_CATEGORY_TYPE2 and falls back to 5 when unset.
        return UserPrefs.getInt(KEY_TX_TWO_LEVEL_CATEGORY_TYPE + typeValue, 5);
    }

    public static void setTxTwoLevelCategoryType(int typeValue, int value) {
        UserPrefs.putInt(KEY_TX_TWO_LEVEL_CATEGORY_TYPE + typeValue, value);
    }

    private static final String KEY_IS_FIRST_SHOW_HINT = "TX_IS_FIRST_SHOW_HINT";

    public static boolean isTxIsFirstShowHint() {
        // Defaults to true until setTxIsFirstShowHint stores false.
        return UserPrefs.getBoolean(KEY_IS_FIRST_SHOW_HINT, true);
    }

    public static void setTxIsFirstShowHint(boolean value) {
        UserPrefs.putBoolean(KEY_IS_FIRST_SHOW_HINT, value);
    }


    private static final String KEY_CUSTOMER_TX_SUMMARY = "KEY_CUSTOMER_TX_SUMMARY";

    public static String getCustomerTxSummary(String key) {
        // An underscore joins prefix and key, e.g. key "u1" reads KEY_CUSTOMER_TX_SUMMARY_u1;
        // getPreferenceKeys finds these entries by the prefix with that underscore.
        return UserPrefs.getString(KEY_CUSTOMER_TX_SUMMARY + "_" + key, "");
    }

    public static void setCustomerTxSummary(String key, String value) {
        UserPrefs.putString(KEY_CUSTOMER_TX_SUMMARY + "_" + key, value);
    }

    private static final String KEY_SP_UP_DEBUG_FILE_URL = "sp_up_debug_file_url";
    private static final String KEY_SP_UP_DEBUG_FILE_LINE_NUM = "sp_up_debug_file_line_num";

    public static String getUpDebugFileUrl() {
        return getString(KEY_SP_UP_DEBUG_FILE_URL, "");
    }
    public static void setUpDebugFileUrl(String url) {
        putString(KEY_SP_UP_DEBUG_FILE_URL, url);
    }

    public static int getUpDebugFileLineNum(String fileName) {
        // One counter per file name, default 0 for a file never recorded; e.g. "a.log" reads
        // sp_up_debug_file_line_num followed directly by a.log.
        return getInt(KEY_SP_UP_DEBUG_FILE_LINE_NUM + fileName, 0);
    }
    public static void setUpDebugFileLineNum(String fileName, int lineNum) {
        putInt(KEY_SP_UP_DEBUG_FILE_LINE_NUM + fileName, lineNum);
    }


    private static final String KEY_RE_CITE_SWITCH_PAGE = "RECITE_SWITCH_PAGE";

    public static int getReciteSwitchPage() {
        // Reads 0 when unset.
        return UserPrefs.getInt(KEY_RE_CITE_SWITCH_PAGE, 0);
    }

    public static void setReciteSwitchPage(int value) {
        UserPrefs.putInt(KEY_RE_CITE_SWITCH_PAGE, value);
    }

    private static final String KEY_MY_ZSD_SELECT_TAB = "SP_MY_ZSD_SELECT_TAB";

    public static int getMyZsdSelectTab() {
        return UserPrefs.getInt(KEY_MY_ZSD_SELECT_TAB, 0);
    }

    public static void setMyZsdSelectTab(int value) {
        UserPrefs.putInt(KEY_MY_ZSD_SELECT_TAB, value);
    }

    private static final String KEY_MY_ERROR_WORD_SELECT_TAB = "SP_MY_ERROR_WORD_SELECT_TAB";

    public static String getMyErrorWordSelectTab() {
        // Stored as text with default "1".
        return UserPrefs.getString(KEY_MY_ERROR_WORD_SELECT_TAB, "1");
    }

    public static void setMyErrorWordSelectTab(String value) {
        UserPrefs.putString(KEY_MY_ERROR_WORD_SELECT_TAB, value);
    }

    private static final String KEY_APP_DO_WORK_COMPLETE = "SP_DO_WORK_COMPLETE";

    public static int getDoWorkComplete() {
        // Account-scoped through getAccountKey, so each phone or user id keeps its own value,
        // starting at 0.
        return UserPrefs.getInt(KEY_APP_DO_WORK_COMPLETE + getAccountKey(), 0);
    }

    public static void setDoWorkComplete(int doWorkComplete) {
        UserPrefs.putInt(KEY_APP_DO_WORK_COMPLETE + getAccountKey(), doWorkComplete);
    }

    private static final String KEY_LANREVIA_SHOW_GUIDE = "SP_IS_SHOW_LANREVIA_GUIDE";

    public static boolean isShowLanreviaGuide() {
        // Reads false when unset.
        return UserPrefs.getBoolean(KEY_LANREVIA_SHOW_GUIDE, false);
    }

    public static void setShowLanreviaGuide(boolean value) {
        UserPrefs.putBoolean(KEY_LANREVIA_SHOW_GUIDE, value);
    }

    private static final String KEY_LANREVIA_SHOW_CUSTOM_GUIDE = "SP_IS_SHOW_CUSTOM_LANREVIA_GUIDE";

    public static boolean isShowCustomLanreviaGuide() {
        return UserPrefs.getBoolean(KEY_LANREVIA_SHOW_CUSTOM_GUIDE, false);
    }

    public static void setShowCustomLanreviaGuide(boolean value) {
        UserPrefs.putBoolean(KEY_LANREVIA_SHOW_CUSTOM_GUIDE, value);
    }

    private static final String KEY_LANREVIA_SHOW_HINT_DIALOG = "SP_IS_SHOW_LANREVIA_HINT_DIALOG";

    public static boolean isShowLanreviaHintDialog() {
        return UserPrefs.getBoolean(KEY_LANREVIA_SHOW_HINT_DIALOG, false);
    }

    public static void setShowLanreviaHintDialog(boolean value) {
        UserPrefs.putBoolean(KEY_LANREVIA_SHOW_HINT_DIALOG, value);
    }

    private static final String KEY_STUDIO_SHOW_HINT = "SP_SHOW_STUDIO_HINT";

    public static boolean isShowStudioHint() {
        return UserPrefs.getBoolean(KEY_STUDIO_SHOW_HINT, false);
    }

    public static void setShowStudioHint(boolean value) {
        UserPrefs.putBoolean(KEY_STUDIO_SHOW_HINT, value);
    }

    private static final String KEY_TDC_STUDIO_INDEX = "SP_TDC_STUDIO_INDEX";

    public static int getTdcStudioIndex() {
        // Reads 0 when unset.
        return UserPrefs.getInt(KEY_TDC_STUDIO_INDEX, 0);
    }

    public static void setTdcStudioIndex(int value) {
        UserPrefs.putInt(KEY_TDC_STUDIO_INDEX, value);
    }

    private static final String KEY_CUSTOMER_XXZL_GRADE = "KEY_CUSTOMER_XXZL_GRADE";
    private static final String KEY_CUSTOMER_XXZL_SEMESTER = "KEY_CUSTOMER_XXZL_SEMESTER";
    private static final String KEY_CUSTOMER_XXZL_ADDRESS_PID_NAME = "KEY_CUSTOMER_XXZL_ADDRESS_PID_NAME";
    private static final String KEY_CUSTOMER_XXZL_ADDRESS_ID_NAME = "KEY_CUSTOMER_XXZL_ADDRESS_ID_NAME";
    /**
     * This prefix ends in an underscore, and getPreferenceKeys matches stored keys that contain
     * it, so every textbook id saved through setCustomerXxzlTextbookId is reported there.
     */
    private static final String KEY_CUSTOMER_XXZL_TEXTBOOK_ID = "KEY_CUSTOMER_XXZL_TEXTBOOK_ID_";

    public static String getCustomerXxzlGrade() {
        // Returns the empty string when no grade was chosen.
        return getString(KEY_CUSTOMER_XXZL_GRADE, "");
    }

    public static void setCustomerXxzlGrade(String value) {
        putString(KEY_CUSTOMER_XXZL_GRADE, value);
    }

    public static String getCustomerXxzlSemester() {
        return getString(KEY_CUSTOMER_XXZL_SEMESTER, "");
    }

    public static void setCustomerXxzlSemester(String value) {
        putString(KEY_CUSTOMER_XXZL_SEMESTER, value);
    }

    public static String getCustomerXxzlAddressPidName() {
        return getString(KEY_CUSTOMER_XXZL_ADDRESS_PID_NAME, "");
    }

    public static void setCustomerXxzlAddressPidName(String value) {
        putString(KEY_CUSTOMER_XXZL_ADDRESS_PID_NAME, value);
    }

    public static String getCustomerXxzlAddressIdName() {
        return getString(KEY_CUSTOMER_XXZL_ADDRESS_ID_NAME, "");
    }

    public static void setCustomerXxzlAddressIdName(String value) {
        putString(KEY_CUSTOMER_XXZL_ADDRESS_ID_NAME, value);
    }

    public static String getCustomerXxzlTextbookId(String key) {
        // The key follows the prefix's underscore directly, e.g. key "math" reads
        // KEY_CUSTOMER_XXZL_TEXTBOOK_ID_math.
        return getString(KEY_CUSTOMER_XXZL_TEXTBOOK_ID + key, "");
    }

    public static void setCustomerXxzlTextbookId(String key, String value) {
        putString(KEY_CUSTOMER_XXZL_TEXTBOOK_ID + key, value);
    }

    private static final String KEY_XXZL_SELECT_CATEGORY = "SP_XXZL_SELECT_CATEGORY";
    public static String getXxzlSelectCategory() {
        return getString(KEY_XXZL_SELECT_CATEGORY, "");
    }
    public static void setXxzlSelectCategory(String value) {
        putString(KEY_XXZL_SELECT_CATEGORY, value);
    }

    private static final String KEY_XXZL_SEARCH_HISTORY = "SP_XXZL_SEARCH_HISTORY";
    public static String getXxzlSearchHistory() {
        // The history is one string, and any list structure inside it is left to the caller's
        // format.
        return getString(KEY_XXZL_SEARCH_HISTORY, "");
    }
    public static void setXxzlSearchHistory(String value) {
        putString(KEY_XXZL_SEARCH_HISTORY, value);
    }


    private static final String KEY_CUSTOMER_LANREVIA_GRADE = "KEY_CUSTOMER_LANREVIA_GRADE";
    private static final String KEY_CUSTOMER_LANREVIA_SEMESTER = "KEY_CUSTOMER_LANREVIA_SEMESTER";
    /**
     * Like the other textbook-id prefix, it ends in an underscore and is matched by
     * getPreferenceKeys against every stored key.
     */
    private static final String KEY_CUSTOMER_LANREVIA_TEXTBOOK_ID = "KEY_CUSTOMER_LANREVIA_TEXTBOOK_ID_";
    private static final String KEY_CLICK_LANREVIA_COUNT = "SP_CLICK_LANREVIA_COUNT";

    public static String getCustomerLanreviaGrade() {
        return getString(KEY_CUSTOMER_LANREVIA_GRADE, "");
    }

    public static void setCustomerLanreviaGrade(String value) {
        putString(KEY_CUSTOMER_LANREVIA_GRADE, value);
    }

    public static String getCustomerLanreviaSemester() {
        return getString(KEY_CUSTOMER_LANREVIA_SEMESTER, "");
    }

    public static void setCustomerLanreviaSemester(String value) {
        putString(KEY_CUSTOMER_LANREVIA_SEMESTER, value);
    }

    public static String getCustomerLanreviaTextbookId(String key) {
        return getString(KEY_CUSTOMER_LANREVIA_TEXTBOOK_ID + key, "");
    }

    public static void setCustomerLanreviaTextbookId(String key, String value) {
        putString(KEY_CUSTOMER_LANREVIA_TEXTBOOK_ID + key, value);
    }

    public static int getLanreviaClickCount() {
        // Reads 0 when unset; clearAccount removes it, so the count restarts after logout.
        return getInt(KEY_CLICK_LANREVIA_COUNT, 0);
    }

    public static void setLanreviaClickCount(int clickCount) {
        putInt(KEY_CLICK_LANREVIA_COUNT, clickCount);
    }

    private static final String KEY_CLICK_LANREVIA_ALL_VIEW_COUNT = "SP_CLICK_LANREVIA_ALL_VIEW_COUNT";

    public static int getLanreviaAllViewCount() {
        return getInt(KEY_CLICK_LANREVIA_ALL_VIEW_COUNT, 0);
    }

    public static void setLanreviaAllViewCount(int clickCount) {
        putInt(KEY_CLICK_LANREVIA_ALL_VIEW_COUNT, clickCount);
    }

    private static final String KEY_CLICK_LANREVIA_COUNT_TRANSID = "SP_CLICK_LANREVIA_COUNT_TRANSID";

    public static String getLanreviaCountTransId() {
        // Returns the empty string when unset or after clearAccount.
        return UserPrefs.getString(KEY_CLICK_LANREVIA_COUNT_TRANSID, "");
    }

    public static void setLanreviaCountTransId(String ids) {
        UserPrefs.putString(KEY_CLICK_LANREVIA_COUNT_TRANSID, ids);
    }

    //===========================账号设置==========================
    private static final String KEY_ACCOUNT_TEXT_BOOK_INFO_NAME = "ACCOUNT_TEXT_BOOK_INFO_NAME";

    public static String getAccountTextBookInfoName(String key) {
        // The key argument is appended with no separator, so key "3" reads
        // ACCOUNT_TEXT_BOOK_INFO_NAME3; these entries are neither removed by clearAccount nor
        // reported by getPreferenceKeys.
        return getString(KEY_ACCOUNT_TEXT_BOOK_INFO_NAME + key, "");
    }

    public static void setAccountTextBookInfoName(String key, String value) {
        putString(KEY_ACCOUNT_TEXT_BOOK_INFO_NAME + key, value);
    }

    private static final String KEY_ACCOUNT_TEXT_BOOK_INFO_EXTRA_NAME = "ACCOUNT_TEXT_BOOK_INFO_EXTRA_NAME";

    public static String getAccountTextBookInfoExtraName(String key) {
        return getString(KEY_ACCOUNT_TEXT_BOOK_INFO_EXTRA_NAME + key, "");
    }

    public static void setAccountTextBookInfoExtraName(String key, String value) {
        putString(KEY_ACCOUNT_TEXT_BOOK_INFO_EXTRA_NAME + key, value);
    }

    private static final String KEY_ACCOUNT_COURSE_STUDIO_ID = "ACCOUNT_COURSE_STUDIO_ID";

    public static String getAccountCourseStudioId(String key) {
        // Same direct-append scheme: one entry per key argument, empty when missing.
        return getString(KEY_ACCOUNT_COURSE_STUDIO_ID + key, "");
    }

    public static void setAccountCourseStudioId(String key, String value) {
        putString(KEY_ACCOUNT_COURSE_STUDIO_ID + key, value);
    }

    private static final String KEY_ACCOUNT_COURSE_STUDIO_NAME = "ACCOUNT_COURSE_STUDIO_NAME";

    public static String getAccountCourseStudioName(String key) {
        return getString(KEY_ACCOUNT_COURSE_STUDIO_NAME + key, "");
    }

    public static void setAccountCourseStudioName(String key, String value) {
        putString(KEY_ACCOUNT_COURSE_STUDIO_NAME + key, value);
    }

    private static final String KEY_ACCOUNT_TEXT_BOOK_STUDIO_NAME = "ACCOUNT_TEXT_BOOK_STUDIO_NAME";

    public static String getAccountTextBookStudioName(String key) {
        return getString(KEY_ACCOUNT_TEXT_BOOK_STUDIO_NAME + key, "");
    }

    public static void setAccountTextBookStudioName(String key, String value) {
        putString(KEY_ACCOUNT_TEXT_BOOK_STUDIO_NAME + key, value);
    }


    private static final String KEY_ACCOUNT_IS_FIRST_INIT_GRADE_V160 = "ACCOUNT_IS_FIRST_INIT_GRADE_V160";

    public static boolean isAccountIsFirstInitGradeV160() {
        // Reads false when unset.
        return UserPrefs.getBoolean(KEY_ACCOUNT_IS_FIRST_INIT_GRADE_V160, false);
    }

    public static void setAccountIsFirstInitGradeV160(boolean value) {
        UserPrefs.putBoolean(KEY_ACCOUNT_IS_FIRST_INIT_GRADE_V160, value);
    }

    private static final String KEY_ACCOUNT_SEMESTER = "ACCOUNT_SEMESTER";//学期

    public static String getAccountSemester() {
        // Stored as text with default "0".
        return getString(KEY_ACCOUNT_SEMESTER, "0");
    }

    public static void setAccountSemester(String value) {
        putString(KEY_ACCOUNT_SEMESTER, value);
    }

    private static final String KEY_ACCOUNT_GRADE = "ACCOUNT_GRADE";//年级

    public static String getAccountGrade() {
        // Stored as text with default "7".
        return getString(KEY_ACCOUNT_GRADE, "7");
    }

    public static void setAccountGrade(String value) {
        putString(KEY_ACCOUNT_GRADE, value);
    }

    private static final String KEY_ACCOUNT_SELECT_BS_SYS_ENGLISH_CATEGORY = "ACCOUNT_SELECT_BS_SYS_ENGLISH_CATEGORY";
    public static String getAccountSelectBsSysEnglishCategory(String age, String semester) {
        // Age and semester are appended in that order with no separator, e.g. age "7" and semester
        // "1" read ACCOUNT_SELECT_BS_SYS_ENGLISH_CATEGORY71.
        return getString(KEY_ACCOUNT_SELECT_BS_SYS_ENGLISH_CATEGORY + age + semester, "");
    }
    public static void setAccountSelectBsSysEnglishCategory(String age, String semester, String ids) {
        putString(KEY_ACCOUNT_SELECT_BS_SYS_ENGLISH_CATEGORY + age + semester, ids);
    }


    private static final String KEY_ACCOUNT_YYTL_TEXT_BOOK_INFO_NAME = "ACCOUNT_YYTL_TEXT_BOOK_INFO_NAME";

    public static String getAccountYytlTextBookInfoName() {
        return getString(KEY_ACCOUNT_YYTL_TEXT_BOOK_INFO_NAME, "");
    }

    public static void setAccountYytlTextBookInfoName(String value) {
        putString(KEY_ACCOUNT_YYTL_TEXT_BOOK_INFO_NAME, value);
    }

    /**
     * In this class no accessor reads or writes this key; its only use here is as one of the fixed
     * names returned by getPreferenceKeys.
     */
    private static final String KEY_LD_AUDIO_CONFIG_OPTION_SF = "LD_AUDIO_CONFIG_OPTION_SPEED";

    // ===========================语音播放模式==============================
    private static final String KEY_MP3_VOICE_PLAY_MODE = "KEY_MP3_VOICE_PLAY_MODE";

    public static String getMp3VoicePlayMode() {
        // Reads "PLAY_MODE_NEXT" when unset.
        return UserPrefs.getString(KEY_MP3_VOICE_PLAY_MODE, "PLAY_MODE_NEXT");
    }

    public static void setMp3VoicePlayMode(String value) {
        UserPrefs.putString(KEY_MP3_VOICE_PLAY_MODE, value);
    }


    private static final String KEY_MULTIPLE_PRINT_CHINA_SELECT_TAB = "KEY_MULTIPLE_PRINT_CHINA_SELECT_TAB";

    public static int getMultiplePrintChinaSelectTab() {
        // Account-scoped, default 1: with account key "u42" the entry is
        // KEY_MULTIPLE_PRINT_CHINA_SELECT_TABu42.
        return getInt(KEY_MULTIPLE_PRINT_CHINA_SELECT_TAB + getAccountKey(), 1);
    }

    public static void setMultiplePrintChinaSelectTab(int value) {
        putInt(KEY_MULTIPLE_PRINT_CHINA_SELECT_TAB + getAccountKey(), value);
    }

    private static final String KEY_MULTIPLE_PRINT_ENGLISH_SELECT_TAB = "KEY_MULTIPLE_PRINT_ENGLISH_SELECT_TAB";

    public static int getMultiplePrintEnglishSelectTab() {
        // Account-scoped like the Chinese tab, but with default 3.
        return getInt(KEY_MULTIPLE_PRINT_ENGLISH_SELECT_TAB + getAccountKey(), 3);
    }

    public static void setMultiplePrintEnglishSelectTab(int value) {
        putInt(KEY_MULTIPLE_PRINT_ENGLISH_SELECT_TAB + getAccountKey(), value);
    }

    private static final String KEY_SHOW_TEXT_BOOK_LEARN_INTRODUCE = "showTextBookLearnIntroduce";

    public static boolean isShowTextBookLearnIntroduce() {
        // Reads false when unset.
        return getBoolean(KEY_SHOW_TEXT_BOOK_LEARN_INTRODUCE, false);
    }

    public static void setShowTextBookLearnIntroduce(boolean value) {
        putBoolean(KEY_SHOW_TEXT_BOOK_LEARN_INTRODUCE, value);
    }

    private static final String KEY_ERROR_WORD_HINT = "SP_ERROR_WORD_HINT";

    public static boolean isErrorWordHint() {
        return UserPrefs.getBoolean(KEY_ERROR_WORD_HINT, false);
    }

    public static void setErrorWordHint(boolean value) {
        UserPrefs.putBoolean(KEY_ERROR_WORD_HINT, value);
    }

    // Keys of the user-customizable settings, plus every stored per-textbook and summary key
    public static List<String> getPreferenceKeys() {
        // The fixed keys go first and are added whether or not they are stored, so the list can
        // name keys that have no entry.
        List<String> keys = new ArrayList<>();
        //模糊
        keys.add(KEY_CUSTOMER_FUZZY_SWITCH);
        keys.add(KEY_CUSTOMER_FUZZY_SHENGMU);
        keys.add(KEY_CUSTOMER_FUZZY_YUNMU);
        keys.add(KEY_CUSTOMER_FUZZY_YINJIE);
        keys.add(KEY_CUSTOMER_TX_ZH_SHOW_PINYIN);
        keys.add(KEY_CUSTOMER_TX_ZH_SHOW_WORD);
        keys.add(KEY_CUSTOMER_TX_EN_SHOW_WORDDESC);
        keys.add(KEY_CUSTOMER_TX_EN_SHOW_WORD);
        keys.add(KEY_CUSTOMER_TX_PLAY_WORDDESC);
        keys.add(KEY_CUSTOMER_TX_PLAY_WORD);
        keys.add(KEY_CUSTOMER_TX_SHOE_WORD_TYPE);
        keys.add(KEY_CUSTOMER_TX_TO_NEXT_WORD_WAY_TYPE);
        keys.add(KEY_CUSTOMER_TX_PER_WORD_NUM);
        keys.add(KEY_CUSTOMER_TX_PER_WORD_PAUSE_SEC);
        //阶段
        keys.add(KEY_CUSTOMER_TC_STAGES_CODE);
        keys.add(KEY_CUSTOMER_XXZL_GRADE);
        keys.add(KEY_CUSTOMER_XXZL_SEMESTER);
        keys.add(KEY_CUSTOMER_XXZL_ADDRESS_PID_NAME);
        keys.add(KEY_CUSTOMER_XXZL_ADDRESS_ID_NAME);
        keys.add(KEY_LD_AUDIO_CONFIG_OPTION_SF);
        keys.add(KEY_LD_TEXT_BOOK_NAME);
        keys.add(KEY_CUSTOMER_LANREVIA_GRADE);
        keys.add(KEY_CUSTOMER_LANREVIA_SEMESTER);
        // Every stored key is scanned, and the map's iteration order is not defined, so the
        // matched keys follow the fixed ones in no particular order.
        Map<String, ?> all = getPreferences().getAll();
        for (String key : all.keySet()) {
            // contains is used rather than startsWith, so the prefix can appear anywhere in a key;
            // the three checks are independent, so a key matching two of them is added twice.
            if (key.contains(KEY_CUSTOMER_XXZL_TEXTBOOK_ID)) {
                keys.add(key);
            }
            if (key.contains(KEY_CUSTOMER_TX_SUMMARY + "_")) {
                keys.add(key);
            }
            if(key.contains(KEY_CUSTOMER_LANREVIA_TEXTBOOK_ID)){
                keys.add(key);
            }
        }
        return keys;
    }


    public static boolean getBoolean(String key, boolean defaultValue) {
        // If a key was written with a different type, SharedPreferences throws ClassCastException
        // instead of returning defaultValue.
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // Each put opens a fresh editor and commits it, which writes to disk synchronously on the
        // calling thread, so a run of setters performs one disk write per setter.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putInt(String key, int value) {
        // Same open-edit-commit sequence as putBoolean.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // A null value passed to the editor removes the key, after which getString returns the
        // caller's default.
        editor.putString(key, value);
        editor.commit();
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Removing an absent key still commits, but it changes no entry.
        editor.remove(key);
        editor.commit();
    }

    private static SharedPreferences getPreferences() {
        // MODE_PRIVATE limits the file to this app; the platform caches the SharedPreferences
        // object per file name, so repeated calls here return the same in-memory instance.
        return appContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }
}
