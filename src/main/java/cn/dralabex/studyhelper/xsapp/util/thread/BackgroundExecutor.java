package cn.dralabex.studyhelper.xsapp.util.thread;

/**
 * The app's shared pool for short background jobs.
 */
public class BackgroundExecutor extends BoundedExecutor {

    private static final BackgroundExecutor instance = new BackgroundExecutor();

    private BackgroundExecutor() {
        super(4, 4, 30000L);
    }

    public static BackgroundExecutor getInstance() {
        return instance;
    }
}
