package com.pelnotra.galaxys8plus.edgestyles8;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Edge handle service. While it runs it keeps an overlay on the right edge of the screen, laid
 * out from the prefs IconAct writes: the handle image when "bool" in "onoff" is on, otherwise a
 * transparent strip sized by "noic". Touching the overlay opens MukyaAct.
 */
public class Hadu extends Service implements View.OnTouchListener {
    WindowManager windowManager;
    WindowManager.LayoutParams params;
    View handle;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        if (getSharedPreferences(IconAct.ONOFF, Context.MODE_PRIVATE).getBoolean("bool", true)) {
            // Same placement as IconAct.prepareHandle: y 0 with CENTER_VERTICAL is mid-height.
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.custom_move);
            handle = imageView;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            params.y = getSharedPreferences(IconAct.ICON, Context.MODE_PRIVATE).getInt("y", 0);
        } else {
            // Same defaults as IconAct.prepareStrip, but the strip is invisible.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            int maxWidth = width / 4;
            SharedPreferences noic = getSharedPreferences(IconAct.NOIC, Context.MODE_PRIVATE);
            handle = new View(this);
            handle.setBackgroundColor(Color.TRANSPARENT);
            params.width = noic.getInt("width", maxWidth / 2);
            params.height = noic.getInt("height", height);
            params.y = noic.getInt("y", height / 2);
            params.gravity = Gravity.TOP | Gravity.RIGHT;
        }
        handle.setOnTouchListener(this);
        windowManager.addView(handle, params);
    }

    /** A touch opens the player; a service has no task of its own, hence NEW_TASK. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Intent intent = new Intent(this, MukyaAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (handle != null) {
            windowManager.removeView(handle);
            handle = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
