package app.aliyunlog;

import android.content.Context;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import app.paths.FilePaths;
import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;

/**
 * Event reports. Each report becomes one log record (event code, value, user, device, time) that is
 * queued and, once started, handed to the log store. The Aliyun log service can't be had here, so
 * the store is the local file FilePaths.logDir()/event.log, one JSON record a line.
 */
public class AliyunLogReporter {
    static Logger logger = Logger.getLogger("AliyunLogReporter");

    private static final AliyunLogReporter instance = new AliyunLogReporter();

    private final LinkedBlockingQueue<JSONObject> queue = new LinkedBlockingQueue<>();
    private Context context;
    private Thread sender;

    public static AliyunLogReporter getInstance() {
        return instance;
    }

    public void initClients(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts handing queued records to the store; records reported before are kept until then. */
    public synchronized void start() {
        if (sender != null) {
            return;
        }
        sender = new Thread("AliyunLogReporter") {
            @Override
            public void run() {
                while (true) {
                    try {
                        send(queue.take());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        sender.setDaemon(true);
        sender.start();
    }

    public void reportEvent(String event, String value) {
        JSONObject log = new JSONObject();
        try {
            log.put("event", event);
            log.put("value", value);
            log.put("time", DateUtils.formatDateTime(new Date()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        report(log);
    }

    /** Queues one record, adding the user and device it came from. */
    void report(JSONObject log) {
        try {
            log.put("userId", UserPrefs.getAccountUserId());
            log.put("subUserId", UserPrefs.getAccountSubUserId());
            log.put("deviceId", UserPrefs.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.debug("reportEvent " + log);
        queue.offer(log);
    }

    private void send(JSONObject log) {
        try (FileWriter writer = new FileWriter(FilePaths.logDir() + "event.log", true)) {
            writer.write(log.toString() + "\n");
        } catch (IOException e) {
            logger.error("send", e);
        }
    }
}
