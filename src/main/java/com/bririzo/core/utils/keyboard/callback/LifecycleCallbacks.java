/*
 * Detects the soft keyboard appearing and disappearing in one resumed activity by comparing the
 * window's visible display frame height between global layout passes, and reports heights to a
 * KeyboardListener. As application activity lifecycle callbacks, it attaches its layout listener
 * in onActivityResumed only when no decor view is watched yet and the content tree holds at least
 * one KeyboardInputListener view. It detaches the listener when that same activity is destroyed.
 * decorView is the shared state: it gates registration, is read on each layout pass, and is
 * cleared on teardown so a later activity can be picked up.
 */
package com.bririzo.core.utils.keyboard.callback;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.bririzo.core.edit.KeyboardInputListener;
import com.bririzo.core.utils.keyboard.listener.KeyboardListener;

import androidx.core.view.WindowInsetsControllerCompat;

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private Window window;

    public Window getWindow() {
        return window;
    }

    private KeyboardListener keyboardListener;

    /**
     * Non-null while a decor view is being watched; while it is set, onActivityResumed returns at
     * once for every other activity.
     */
    private volatile View decorView;

    public WindowInsetsControllerCompat getController() {
        return controller;
    }

    private WindowInsetsControllerCompat controller;

    /**
     * The visible height must change by more than this many pixels between two layout passes to
     * count as the keyboard showing or hiding.
     */
    public final int MIN_KEYBOARD_HEIGHT_PX = 100;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (decorView != null){
            return;
        }
        // An activity with no KeyboardInputListener view gets no listener and decorView stays
        // null, so a later resumed activity can still be watched.
        int count = traverseViewGroup(activity.findViewById(android.R.id.content));
        if (count > 0){
            decorView = activity.getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Counts descendants at any depth that implement KeyboardInputListener, but not the passed
     * view itself. For example, a FrameLayout holding a LinearLayout with two such inputs returns
     * 2. A null or non-group view returns 0.
     */
    public int traverseViewGroup(View view){
        if (view == null){
            return 0;
        }
        if (view instanceof ViewGroup){
            int count = 0;
            for (int i = 0;i < ((ViewGroup) view).getChildCount(); i++){
                View childView = ((ViewGroup) view).getChildAt(i);
                if (childView instanceof KeyboardInputListener){
                    count += 1;
                }
                if (childView instanceof ViewGroup){
                    count += traverseViewGroup(((ViewGroup) view).getChildAt(i));
                }
            }
            return count;
        }else {
            return 0;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleanup runs only for the activity whose decor view is currently watched.
        if (decorView != null && decorView == activity.getWindow().getDecorView()){
            if (decorView != null){
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
            window = null;
            decorView = null;
        }
    }

    public void setKeyboardListener(KeyboardListener keyboardListener){
        this.keyboardListener = keyboardListener;
    }

    public View getDecorView() {
        return decorView;
    }

    public final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener(){
        // Zero until the first layout pass, which only records the height and reports nothing.
        private int lastVisibleDecorViewHeight;
        private final Rect windowVisibleDisplayFrame = new Rect();

        @Override
        public void onGlobalLayout() {

            if (decorView == null){
                return;
            }
            decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
            final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

            if (lastVisibleDecorViewHeight != 0) {
                // A shrink of more than 100 px means the keyboard is shown. The height is the
                // decor height minus the frame bottom, for example 2000 - 1200 = 800, and it is
                // reported together with that bottom.
                if (lastVisibleDecorViewHeight > visibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX) {
                    final int currentKeyboardHeight = decorView.getHeight() - windowVisibleDisplayFrame.bottom;
                    if (keyboardListener != null){
                        keyboardListener.onKeyBoardHeightChange(currentKeyboardHeight, windowVisibleDisplayFrame.bottom);
                    }
                } else if (lastVisibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX < visibleDecorViewHeight) {
                    if (keyboardListener != null){
                        //键盘消失，重置界面
                        keyboardListener.onKeyBoardHeightChange(0, 0);
                    }
                }
            }
            // Updated on every pass, including changes under the threshold, so each comparison is
            // against the previous layout only.
            lastVisibleDecorViewHeight = visibleDecorViewHeight;
        }
    };
}
