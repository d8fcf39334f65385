/*
 * Catches any uncaught exception in the app, writes a crash report to a log file, relaunches the
 * app and then kills the process. init must be called with a Context before a crash, because
 * handleException needs it for the toast and the relaunch; init also saves the previous default
 * handler. On a crash, uncaughtException calls handleException, which logs the trace, shows a
 * toast on a fresh looper thread, fills customInfo through collectCrashInfo, and writes it via
 * saveCrashInfo and writeLogFile. The single eager instance owns customInfo, so every crash in the
 * process reuses the same map.
 */
package app.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import app.paths.FilePaths;
import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.Md5Utils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * <p>
 * 主要功能:全局异常捕获类,在程序发生未捕获异常的时候,将对应的异常信息和设备信息
 * 写到日志文件中,供开发者找到错误原因,然后重启程序
 */
@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Tag for this class's error logs; handleException logs the trace under the literal tag
     * "CrashHandler" instead.
     */
    public static String TAG = "AppCrash";
    // 系统默认的UncaughtException处理器
    private Thread.UncaughtExceptionHandler defaultHandler;

    // CrashHandler实例
    private static CrashHandler instance = new CrashHandler();

    // 发生 Crash 的程序上下文
    private Context context;

    // 保存崩溃信息
    private Map<String, String> customInfo = new HashMap<String, String>();

    // 格式化时间
    private DateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Private so the eager static instance returned by getInstance is the only one.
     */
    private CrashHandler() {
    }


    public static CrashHandler getInstance() {
        return instance;
    }


    /**
     * 处理异常
     */
    private boolean handleException(Throwable throwable){
        // Returning false for a null throwable is the only path on which uncaughtException hands
        // off to the saved default handler.
        if(throwable==null){
            return false;
        }

        Log.e("CrashHandler", Log.getStackTraceString(throwable));

        try{
            // Toast.makeText needs a thread with a prepared Looper, so a new thread prepares one
            // and loops to show the toast while this thread goes on to write the log.
            new Thread(){
                public void run(){
                    Looper.prepare();
                    Toast.makeText(context, "很抱歉,程序出现异常.", Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();
            // Must run before saveCrashInfo, which writes every entry present in customInfo at
            // that moment.
            collectCrashInfo(context);
            /**存储日志文件**/
            saveCrashInfo(throwable);
            //重启app
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity Context,
            // and CLEAR_TASK drops the old task so the app starts fresh.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launchIntent);
            // Gives the relaunch and toast a second to proceed; uncaughtException then waits 3
            // more seconds before killing the process.
            SystemClock.sleep(1000);

        } catch (Exception e) {
            // Failures here are only printed; the method still returns true, so the process is
            // killed rather than passed to the default handler.
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Turns the throwable into one report: the trace followed by a full trace for each cause in
     * its chain, escaped onto one line, plus its MD5 so identical crashes can be matched. Returns
     * the log file name, or null after the fallback write in the catch block.
     */
    private String saveCrashInfo(Throwable ex) throws IOException {

        StringBuffer result=new StringBuffer();

        try{
            StringWriter writer = new StringWriter();
            PrintWriter printWriter=new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            Throwable cause=ex.getCause();
            while(cause!=null){
                cause.printStackTrace(printWriter);
                cause=cause.getCause();
            }
            printWriter.flush();
            printWriter.close();
            // Escaping keeps each value on one line of the key=value format, e.g. "E\n  at X"
            // becomes "E\\n  at X".
            String crashInfo=writer.toString().replace("\n","\\n");

            crashInfo = Md5Utils2.md5(crashInfo);

            // The keys are fixed, so each crash overwrites the values left in the map by an
            // earlier one.
            customInfo.put("crash_stack_info_md5",crashInfo);
            customInfo.put("crash_stack_info", writer.toString().replace("\n","\\n"));

            // HashMap order is unspecified, so the order of lines in the file can vary between
            // reports.
            for (Map.Entry<String, String> entry : customInfo.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                result.append(key + "=" + value + "\n");
            }
            return writeLogFile(result.toString());
        }catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
            // The fallback file holds whatever lines were appended before the failure, followed by
            // this marker line.
            result.append("an error occured while writing file...\r\n");
            writeLogFile(result.toString());
        }
        return null;
    }

    /**
     * Creates the crash-log directory if needed and writes the text to a new "<uuid>.log" there,
     * returning only the file name. The path is joined by plain concatenation, so crashLogDir must
     * end with a separator. Because the name is a random UUID, append mode in practice still
     * creates a new file.
     */
    private String writeLogFile(String crashinfo) throws IOException {
        //使用uuid作为文件名称
        String uuid = UUID.randomUUID().toString();
        String fileName = uuid + ".log";
        String path = FilePaths.crashLogDir();
        File dir = new File(path);
        if(!dir.exists()){
            dir.mkdirs();
        }

        FileOutputStream fos = new FileOutputStream(path+fileName,true);
        try {
            // getBytes() encodes with the platform default charset.
            fos.write(crashinfo.getBytes());
            fos.flush();
        } finally {
            fos.close();
        }
        return fileName;
    }

    /**
     * 收集崩溃信息
     */
    public void collectCrashInfo(Context ctx){

        customInfo.put("crash_date_time", DateUtils.formatDateTime(new Date()));
        customInfo.put("crash_app_channel", "3");
        customInfo.put("crash_app_version", "2070003");
        customInfo.put("crash_app_phonenum", UserPrefs.getAccountPhone());
        customInfo.put("crash_app_userId",UserPrefs.getAccountUserId());
        StringBuffer device_info = new StringBuffer();
        // Every static field declared on Build is read by reflection and added as "name:value,". A
        // field whose read or toString throws, such as one holding null, is logged and left out.
        Field[] fields = Build.class.getDeclaredFields();
        for(Field field:fields){
            try{
                field.setAccessible(true);
                device_info.append(field.getName() + ":" + field.get(null).toString()+",");
            }catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
        customInfo.put("crash_device_info", device_info.toString());
        customInfo.put("crash_device_id", UserPrefs.getDeviceId());
        // An empty sub-user id is stored as the placeholder "无" instead of an empty string.
        customInfo.put("crash_customer_id","".equals(UserPrefs.getAccountSubUserId())?"无":UserPrefs.getAccountSubUserId());
    }

    /**
     * 初始化
     */
    public void init(Context ctx){
        // The context is kept for the whole process life. The previous handler is saved so it can
        // still receive crashes that handleException declines.
        this.context=ctx;
        this.defaultHandler=Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Only a declined throwable is forwarded, and only when a previous handler existed;
        // otherwise control falls through and the process is killed.
        if(!handleException(e)) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
                return;
            }
        }
        SystemClock.sleep(3000); // 让程序继续运行3秒再退出，保证文件保存
        // Ends the process directly after the wait, with System.exit(1) as a second way out.
        Process.killProcess(Process.myPid());
        System.exit(1);
    }
}
