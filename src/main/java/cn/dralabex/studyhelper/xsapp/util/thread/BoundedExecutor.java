/*
 * Creates a ThreadPoolExecutor lazily on the first execute and builds a new one if the old one was
 * shut down or has terminated. It uses double-checked locking on a volatile field. The lock is the
 * class object, so all instances share it. Because the LinkedBlockingQueue is unbounded, the pool
 * never grows past corePoolSize.
 */
package cn.dralabex.studyhelper.xsapp.util.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BoundedExecutor {

    volatile ThreadPoolExecutor executor;

    private int corePoolSize;   // 核心线程数量

    private int maxPoolSize;     // 最大线程数量

    private  long keepAliveTime;    // 线程生命周期

    public BoundedExecutor(int corePoolSizeParam, int maxPoolSizeParam,
                           long keepAliveTimeParam) {
        this.corePoolSize = corePoolSizeParam;
        this.maxPoolSize = maxPoolSizeParam;
        this.keepAliveTime = keepAliveTimeParam;
    }

    /**
     * Invalid sizes only fail here, on the first execute: the ThreadPoolExecutor constructor
     * throws IllegalArgumentException when maxPoolSize is less than 1 or less than corePoolSize.
     */
    private void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (BoundedExecutor.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    ThreadFactory factory = Executors.defaultThreadFactory();
                    // keepAliveTime is read as milliseconds. DiscardPolicy drops rejected tasks
                    // without any error; with an unbounded queue, a task is rejected only once the
                    // pool is shutting down.
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                            keepAliveTime, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(), factory,
                            new ThreadPoolExecutor.DiscardPolicy());
                }
            }
        }
    }

    public void execute(final Runnable command) {
        ensureExecutor();
        executor.execute(command);
    }
}
