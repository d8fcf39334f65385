/*
 * Shows a volume level as one of six animated backgrounds, volume_0 to volume_5, and starts the
 * animation right after each change. setVolume takes raw level values and uses the thresholds 500,
 * 800, 1200, 1700 and 2000. setMp3Volue uses steps of 20 up to 100. Every call loads a new
 * drawable and restarts it from the first frame.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;

public class WaveImage extends AppCompatImageView {

    public WaveImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Thresholds are checked in rising order, so each value matches the first bound it is below.
     * For example, 1000 fails 500 and 800 but is under 1200, giving volume_2. Negative values give
     * volume_0, and 2000 or more gives volume_5.
     */
    public void setVolume(int x) {
        if (x < 500) {
            this.setBackground(ContextCompat.getDrawable(this.getContext(),R.drawable.volume_0));
        } else if (x < 800) {
            this.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.volume_1));
        } else if (x < 1200) {
            this.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.volume_2));
        } else if (x < 1700) {
            this.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.volume_3));
        } else if (x < 2000) {
            this.setBackground(ContextCompat.getDrawable(this.getContext(),R.drawable.volume_4));
        } else {
            this.setBackground(ContextCompat.getDrawable(this.getContext(),R.drawable.volume_5));
        }
        // The cast needs every volume drawable to be an animation list. Otherwise it throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) this.getBackground();
        animationDrawable.start();
    }

    /**
     * Same six images on a 0–100 scale. For example, 65 gives volume_3, 100 or more gives
     * volume_5, and anything under 20, including negatives, gives volume_0.
     */
    public void setMp3Volue( int volum) {
        if (volum < 20) {
            this.setBackground(ContextCompat.getDrawable(this.getContext(),R.drawable.volume_0));
        } else if (volum >= 20 && volum < 40) {
            this.setBackground(ContextCompat.getDrawable(this.getContext(),R.drawable.volume_1));
        } else if (volum >= 40 && volum < 60) {
            this.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.volume_2));
        } else if (volum >= 60 && volum< 80) {
            this.setBackground(ContextCompat.getDrawable(this.getContext(),R.drawable.volume_3));
        } else if (volum >= 80 && volum < 100) {
            this.setBackground(ContextCompat.getDrawable(this.getContext(),R.drawable.volume_4));
        } else {
            this.setBackground(ContextCompat.getDrawable(this.getContext(),R.drawable.volume_5));
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) this.getBackground();
        animationDrawable.start();
    }


}
