package com.norlavo.etoast2;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a toast's own view directly through the WindowManager, so the timing is controlled here
 * rather than by the system toast queue. Only one view is on screen at a time; the static fields
 * are shared by every instance.
 */
public class CustomToast {
    private static View contentView;
    
    private Long duration = 2000l;
    
    private WindowManager.LayoutParams layoutParams;
    
    private Toast toast;
    
    private CharSequence text;
    
    private static Timer timer;
    
    private WindowManager windowManager;
    
    private static Toast sShowingToast;
    
    private static Handler sHandler;
    
    /**
     * 创建CustomToast
     *
     * @param duration {@link Toast#LENGTH_SHORT} 或 {@link Toast#LENGTH_LONG}
     */
    private CustomToast(Context context, CharSequence text, int duration) {
        // Only LENGTH_SHORT and LENGTH_LONG are mapped; any other value keeps the 2000 ms default.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.text = text;
        // 设置持续时间
        if (duration == Toast.LENGTH_SHORT) {
            this.duration = 2000l;
        }
        else if (duration == Toast.LENGTH_LONG) {
            this.duration = 3500l;
        }
        
        // A view and layout are built only when nothing is showing. Otherwise this instance leaves
        // toast, contentView and layoutParams unset and show() reuses the toast that is already on
        // screen.
        if (sShowingToast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            contentView = toast.getView();
            // 设置布局
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // 设置布局
            layoutParams.format = PixelFormat.TRANSLUCENT;
            // Setting -1 here disables the window enter and exit animations.
            layoutParams.windowAnimations = -1;
            layoutParams.setTitle("EToast2");
            // The window never takes focus or touches, so input still reaches the app underneath,
            // and the screen stays on while it is shown.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.y = 200;
        }
        if (sHandler == null) {
            // The Handler binds to the looper of the thread that builds the first instance, so
            // dismiss() runs there when the timer fires.
            sHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    dismiss();
                }
            };
        }
    }
    
    /**
     * Make a standard toast that just contains a text view.
     *
     * @param context The context to use. Usually your {@link android.app.Application} or {@link android.app.Activity} object.
     * @param text The text to show. Can be formatted text.
     * @param duration How long to display the message. Either {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static CustomToast makeText(Context context, String text, int duration) {
        return new CustomToast(context, text, duration);
    }
    
    /**
     * Show the view for the specified duration.
     */
    public void show() {
        // The first call adds the view to the window. A later call while a toast is showing only
        // swaps its text and restarts the countdown.
        if (sShowingToast == null) {
            sShowingToast = toast;
            windowManager.addView(contentView, layoutParams);
            timer = new Timer();
            
        }
        else {
            // Cancels the previous countdown so the toast stays up for the full duration of the
            // newest text.
            timer.cancel();
            sShowingToast.setText(text);
        }
        
        timer = new Timer();
        // The task keeps this show's handler, as a dismiss on the main thread may clear sHandler
        // while the timer fires.
        final Handler handler = sHandler;
        timer.schedule(new TimerTask() {
            
            @Override
            public void run() {
                // Timer threads must not touch the window, so removal is handed to the handler.
                handler.sendEmptyMessage(1);
            }
        }, duration);
    }
    
    /**
     * Remove the view from the window and release the shared toast, timer and handler.
     */
    public void dismiss() {
        // A second dismiss finds the shared state released already.
        if (sShowingToast == null) {
            return;
        }
        // removeView throws IllegalArgumentException if the view is no longer attached; that case
        // is ignored so the shared state below is still reset.
        try {
            windowManager.removeView(contentView);
        }
        catch (IllegalArgumentException ignored) {}
        
        timer.cancel();
        sShowingToast.cancel();
        timer = null;
        toast = null;
        sShowingToast = null;
        contentView = null;
        // Clearing the handler means the next instance creates a fresh one.
        sHandler = null;
    }
}
