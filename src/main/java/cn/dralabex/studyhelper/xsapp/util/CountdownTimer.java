/*
 * Counts down to a fixed end time by repeatedly posting one Handler message. On each delivery the
 * handler reads the elapsed-realtime clock, calls onTick with the time left and reposts itself,
 * until no time is left and onFinish is called. start fixes the end time and posts the first
 * message. cancel sets a flag and removes pending messages, and the handler checks that flag under
 * the same lock, so a message reposted during onTick stops at its next delivery. onTick and
 * onFinish run while the timer's monitor is held.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer { //倒计时类
    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeMillis;
    private boolean cancelled =false;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture; //总的长度
        this.countDownInterval = countDownInterval; //每次走间隔
    }

    public final synchronized void cancel()
    {
        cancelled =true;
        handler.removeMessages(1);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountdownTimer start()
    {
        cancelled =false;
        // A zero or negative length finishes at once, synchronously inside start, without posting
        // anything.
        if(millisInFuture<=0)
        {
            onFinish();
            return this;
        }
        stopTimeMillis= SystemClock.elapsedRealtime()+millisInFuture;
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    /**
     * Created with no Looper argument, the Handler uses the Looper of the thread that constructs
     * the timer, so every callback runs on that thread.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTimer.this) {
                if(cancelled) return;

                final long millisLeft=stopTimeMillis-SystemClock.elapsedRealtime();

                if(millisLeft<=0)
                {
                    onFinish();
                }
                else{
                    long lastTickStart=SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    long lastTickDuration=SystemClock.elapsedRealtime()-lastTickStart;
                    long delay;

                    // When less than one interval remains, it waits only for the remaining time
                    // minus the tick's own cost, never below 0, so the next delivery lands at the
                    // end and calls onFinish.
                    if(millisLeft<countDownInterval)
                    {
                        delay=millisLeft-lastTickDuration;
                        if(delay<0)
                            delay=0;
                    }
                    else{
                        // Example with interval 1000: an onTick taking 30 ms gives a delay of 970.
                        // One taking 2500 ms gives -1500, raised to -500 and then 500, so missed
                        // ticks are skipped rather than queued.
                        delay=countDownInterval-lastTickDuration;
                        while(delay<0)
                            delay+=countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(1),delay);
                }
            }
        }
    };
}
