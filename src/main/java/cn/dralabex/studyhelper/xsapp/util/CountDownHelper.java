/*
 * Abstract countdown that wraps a CountdownTimer and forwards its ticks and its finish to the
 * subclass callbacks. Each tick stores the time left in remainingMillis, so cancel followed by
 * resume continues from the last tick. stopTimer and a natural finish reset remainingMillis to
 * millisInFuture. isStopped records whether a timer has been started and not yet cancelled or
 * stopped.
 */
package cn.dralabex.studyhelper.xsapp.util;

/**
 * 倒计时帮助类。
 *
 */
public abstract class CountDownHelper {

    private long millisInFuture;

    private long remainingMillis;

    private long countDownInterval;

    private boolean isStopped;

    private CountdownTimer timer;

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        this.countDownInterval = countDownInterval;
        this.isStopped = true;
        this.millisInFuture = millisInFuture;
        this.remainingMillis = millisInFuture;
    }

    public final long getRemainingMillis() {
        return remainingMillis;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final boolean isRunning() {
        return !isStopped;
    }

    public final void cancel() {
        // Unlike stopTimer, this leaves remainingMillis at the last tick so that resume can
        // continue from there.
        if (!isStopped) {
            try {
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isStopped = true;
        }
    }

    public final void resume() {
        if (!isRunning()) {
            startTimer(remainingMillis, countDownInterval);
        } else {
            start();
        }
    }

    public final void setRemainingMillis(long remainingMillis) {
        this.remainingMillis = remainingMillis;
    }

    public final void start() {
        startTimer(remainingMillis, countDownInterval);
    }
   
    /**
     * @param  remainingMillis 总时间
     * @param  countDownInterval 一次时长
     */
    public final synchronized void startTimer(long remainingMillis, long countDownInterval) {
        this.remainingMillis = remainingMillis;
        this.countDownInterval = countDownInterval;
        // Nothing starts unless both the original duration millisInFuture and the interval are
        // positive, even when remainingMillis is positive.
        if (millisInFuture > 0 && this.countDownInterval > 0) {
            if (!isStopped) {
                stopTimer();
            }

            if (isStopped) {
                // A new timer is built on every start; its tick updates remainingMillis before
                // calling the subclass, so getRemainingMillis is already current inside onTick.
                timer = new CountdownTimer(getRemainingMillis(), this.countDownInterval) {

                    @Override
                    public void onFinish() {
                        CountDownHelper.this.onFinish();
                        stopTimer();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        setRemainingMillis(millisUntilFinished);
                        CountDownHelper.this.onTick(millisUntilFinished);
                    }
                };

                try {
                    timer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isStopped = false;
            }
        }
    }

    public final void stopTimer() {
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isStopped = true;
        // Because of this reset, the next start or resume runs the full millisInFuture again.
        remainingMillis = millisInFuture;
    }
}
