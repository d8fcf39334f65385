/*
 * Builds string paths for the app's local cache files, for shared files under public storage, and
 * for remote upload object keys, and creates the cache folders. Most local paths start from the
 * static cacheDir, with each folder method appending a fixed subfolder and a trailing slash. The
 * ForUrl and Path methods add a name hashed from a URL path or from text content, so the same
 * input always maps to the same cache file. The object-key methods join the account sub-user id
 * with a compact timestamp and a random UUID. Only ensureDir and createAllDirs touch the file
 * system; the other methods just build strings, so the folders must exist before files are written
 * to them.
 */
package app.paths;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.Md5Utils2;

import app.prefs.UserPrefs;

import java.io.File;
import java.util.UUID;

/**
 * 应用本地文件路径集中管理：提供各类缓存/临时目录的路径拼接方法，
 * 并负责在启动时创建必要目录（createAllDirs）。
 */
public class FilePaths {
    // cacheDir = /sdcard/android/data/app_package_name/cache/
    public static File cacheDir = MainApplication.getInstance().getExternalCacheDir();

    public static String picDir() {
        return cacheDir + "/pic/";
    }

    /**
     * Names the file by the MD5 of the URL's path component only, so two URLs that differ just in
     * host or query string share one cached file in the ellador folder.
     */
    public static String ellaDorFileForUrl(String vUrl) {
        Uri vMp3Uri = Uri.parse(vUrl);
        String vMp3FileName = com.tencent.smtt.utils.Md5Utils.getMD5(vMp3Uri.getPath());
        return ellaDorDir() + vMp3FileName;
    }

    public static String getStorageRoot(Context context) {

        // Chooses a root in three cases: mounted storage on Android Q or newer gives the public
        // Downloads folder, mounted storage on older versions gives the external storage root, and
        // unmounted storage falls back to the system root directory on any version. The context
        // argument is not read.
        File directory_path = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) :

                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?

                        Environment.getExternalStorageDirectory() :
                        Environment.getRootDirectory();
        return directory_path.toString();
    }

    public static String tmpDir() {
        return cacheDir + "/tmp/";
    }

    public static String tmpVoiceDir() {
        return cacheDir + "/tmpVoice/";
    }


    public static String txPrintFilePath(String vUrl) {
        // Same naming as ellaDorFileForUrl: the MD5 of the URL path only, plus ".pdf".
        String strFileName = com.tencent.smtt.utils.Md5Utils.getMD5(Uri.parse(vUrl).getPath()) + ".pdf";
        return cacheDir + "/txPrintFile/" + strFileName;
    }

    public static String txVoiceDir() {
        return cacheDir + "/txvoice/";
    }

    /**
     * Hashes the content and the type joined with no separator, so the same text cached under two
     * types yields two different .pcm files in txvoice.
     */
    public static String txVoicePcmPath(String vContent, String vType) {
        return txVoiceDir() + Md5Utils2.md5Hex(vContent + vType) + ".pcm";
    }

    /**
     * Uses the same content hash but without the type and with a .tmp extension, so every type of
     * the same text shares one temporary file.
     */
    public static String txVoiceTmpPath(String vContent) {
        return txVoiceDir() + Md5Utils2.md5Hex(vContent) + ".tmp";
    }

    public static String uploadPicDir() {
        return cacheDir + "/upload/uploadPic/";
    }

    public static String uploadTmpPicDir() {
        return cacheDir + "/upload/uploadTmpPic/";
    }

    public static String uploadTmpVoiceDir() {
        return cacheDir + "/upload/uploadTmpVoice/";
    }

    public static String uploadTXTmpVoiceDir() {
        return cacheDir + "/upload/uploadTXTmpVoice/";
    }

    public static String uploadTXVoiceDir() {
        return cacheDir + "/upload/uploadTXVoice/";
    }

    public static String uploadVoiceDir() {
        return cacheDir + "/upload/uploadVoice/";
    }

    public static String lanreviaDir() {
        return cacheDir + "/lanrevia/";
    }

    /**
     * Uses the same path-only MD5 naming as ellaDorFileForUrl, places the file in the lanrevia
     * folder and adds no extension.
     */
    public static String lanreviaFileForUrl(String vUrl) {
        Uri vMp3Uri = Uri.parse(vUrl);
        String vMp3FileName = com.tencent.smtt.utils.Md5Utils.getMD5(vMp3Uri.getPath());
        return lanreviaDir() + vMp3FileName;
    }


    /**
     * The given file name is appended right after the hash with no separator, so a fileName of
     * "a.doc" gives a name of the form hash plus "a.doc" inside xxzlfile.
     */
    public static String xxzlFilePath(String fileName, String vUrl) {
        String strFileName = com.tencent.smtt.utils.Md5Utils.getMD5(Uri.parse(vUrl).getPath()) + fileName;
        return cacheDir + "/xxzlfile/" + strFileName;
    }


    /**
     * Shared paths sit under getStorageRoot instead of cacheDir, so createAllDirs does not create
     * their folders, and the result changes with the Android version and the storage state.
     */
    public static String sharedFilePath(String fileName) {
        return getStorageRoot(MainApplication.getInstance()) + "/zhixing//file/" + fileName;
    }

    /**
     * fileId is prefixed to the file name without a separator, which keeps pictures that have the
     * same name but different ids apart.
     */
    public static String sharedPicPath(String fileName, String fileId) {
        return getStorageRoot(MainApplication.getInstance()) + "/zhixing//pic/" + fileId + fileName;
    }

    public static String yytlFilePath(String vUrl) {
        String strFileName = com.tencent.smtt.utils.Md5Utils.getMD5(Uri.parse(vUrl).getPath()) + ".pdf";
        return cacheDir + "/yytlFile/" + strFileName;
    }

    /**
     * Does nothing while external storage is not mounted, and ignores the result of mkdirs, so
     * callers cannot tell from this call whether the folder now exists.
     */
    public static void ensureDir(String vDir) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File vFile = new File(vDir);
        if (!vFile.exists()) vFile.mkdirs();
    }

    /**
     * Creates each subfolder that this class's cache path methods point into, but not the shared
     * storage folders. Running it again is harmless because ensureDir skips folders that already
     * exist.
     */
    public static void createAllDirs() {

        ensureDir(cacheDir + "/log/");
        ensureDir(cacheDir + "/crashlog/");
        ensureDir(cacheDir + "/pic/");
        ensureDir(cacheDir + "/download/");
        ensureDir(cacheDir + "/apk/");
        ensureDir(cacheDir + "/txvoice/");
        ensureDir(cacheDir + "/kcfile/");
        ensureDir(cacheDir + "/kcfileImport/");
        ensureDir(cacheDir + "/upload/uploadPic/");
        ensureDir(cacheDir + "/upload/uploadTmpPic/");
        ensureDir(cacheDir + "/upload/uploadVoice/");
        ensureDir(cacheDir + "/upload/uploadTmpVoice/");
        ensureDir(cacheDir + "/upload/uploadTXVoice/");
        ensureDir(cacheDir + "/upload/uploadTXTmpVoice/");
        ensureDir(cacheDir + "/lsvoice/");
        ensureDir(cacheDir + "/tmp/");
        ensureDir(cacheDir + "/tmpVoice/");
        ensureDir(cacheDir + "/xxzlfile/");
        ensureDir(cacheDir + "/txPrintFile/");
        ensureDir(cacheDir + "/yytlFile/");
        ensureDir(cacheDir + "/ldvoice/");
        ensureDir(cacheDir + "/ellador/");
        ensureDir(cacheDir + "/lanrevia/");
        ensureDir(cacheDir + "/kwgdvoice/");

    }

    public static String picFilePath(String fileName) {
        return picDir() + "/" + fileName;
    }

    public static String apkDir() {
        return cacheDir + "/apk/";
    }

    public static String apkFilePath(String fileName) {
        return apkDir() + fileName + ".apk";
    }

    /**
     * getPath gives the same text as the File string concatenation used by the other folder
     * methods.
     */
    public static String crashLogDir() {
        return cacheDir.getPath() + "/crashlog/";
    }

    public static String downloadDir() {
        return cacheDir + "/download/";
    }

    public static String kcFileDir() {
        return cacheDir + "/kcfile/";
    }

    /**
     * Course data files are keyed by the MD5 hex of the title, so two courses with the same title
     * share one .data file.
     */
    public static String kcDataPath(String vTitle) {
        return kcFileDir() + Md5Utils2.md5Hex(vTitle) + ".data";
    }

    public static String kcFileImportDir() {
        return cacheDir + "/kcfileImport/";
    }

    /**
     * photoPath is appended as is, so a value that contains slashes points into nested folders
     * below kcfileImport instead of naming a single file.
     */
    public static String kcImportPngPath(String photoPath) {
        return kcFileImportDir() + photoPath + ".png";
    }

    public static String kwgdVoiceFileForUrl(String vUrl) {
        Uri vMp3Uri = Uri.parse(vUrl);
        String vMp3FileName = com.tencent.smtt.utils.Md5Utils.getMD5(vMp3Uri.getPath());
        return kwgdVoiceDir() + vMp3FileName;
    }

    public static String kwgdVoiceDir() {
        return cacheDir + "/kwgdvoice/";
    }



    public static String ldVoiceDir() {
        return cacheDir + "/ldvoice/";
    }

    public static String ldVoicePcmPath(String vContent) {
        return ldVoiceDir() + Md5Utils2.md5Hex(vContent) + ".pcm";
    }

    /**
     * Returns only a file name; callers combine it with logDir to get a full path.
     */
    public static String debugLogName() {
        return "debug.log";
    }

    public static String logDir() {
        return cacheDir + "/log/";
    }

    public static String lsVoiceDir() {
        return cacheDir + "/lsvoice/";
    }

    /**
     * Uses the same joined content-and-type hashing as txVoicePcmPath, but stores the file in the
     * lsvoice folder.
     */
    public static String lsVoicePcmPath(String vContent, String vType) {
        return lsVoiceDir() + Md5Utils2.md5Hex(vContent + vType) + ".pcm";
    }

    /**
     * These are remote object keys, not local paths. Each call appends a compact timestamp and a
     * fresh random UUID with no separator, so repeated calls in the same second still get distinct
     * keys; feedback, head-image and course keys carry no extension.
     */
    public static String newFeedbackObjectKey() {
        return "US/" + UserPrefs.getAccountSubUserId() + "/feedBack/" + DateUtils.formatNowCompact() + UUID.randomUUID().toString();
    }

    public static String newHeadImgObjectKey() {
        return "US/" + UserPrefs.getAccountSubUserId() + "/headImg/" + DateUtils.formatNowCompact() + UUID.randomUUID().toString();
    }

    public static String kcObjectKey(String courseNo) {
        return "KC/" + UserPrefs.getAccountSubUserId() + "/" + courseNo + "/" + DateUtils.formatNowCompact() + UUID.randomUUID().toString();
    }

    public static String repeatContentObjectKey(String resourceType) {
        return "RepeatContent/" + UserPrefs.getAccountSubUserId() + "/" + resourceType + "/" + DateUtils.formatNowCompact() + UUID.randomUUID().toString() + ".mp3";
    }

    /**
     * Unlike the other upload keys, this one is grouped by book number and leaves out the account
     * sub-user id.
     */
    public static String readAudioObjectKey(String bookNo) {
        return "BS/READAUDIO/" + bookNo + "/" + DateUtils.formatNowCompact() + UUID.randomUUID().toString() + ".pcm";
    }

    public static String txObjectKey(String resourceType) {
        return "TX/" + UserPrefs.getAccountSubUserId() + "/" + resourceType + "/" + DateUtils.formatNowCompact() + UUID.randomUUID().toString() + ".pcm";
    }

    /**
     * Has no timestamp or UUID, so the same id and group name always give the same key.
     */
    public static String lanreviaObjectKey(String vId, String vGroupName) {
        return "LanreVia/" + UserPrefs.getAccountSubUserId() + "/" + vId + "/" + vGroupName;
    }


    public static String ellaDorDir() {
        return cacheDir + "/ellador/";
    }

}
