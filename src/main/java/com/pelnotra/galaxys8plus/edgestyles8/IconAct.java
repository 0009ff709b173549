/*
 * Configures a screen-edge overlay, drawn as a system alert window, that is either a coloured
 * strip or a draggable handle. The switch picks the mode, stored as "bool" in the "onoff"
 * preferences. prepareStrip links three seek bars to the strip's height, width and top offset,
 * saved in "noic". prepareHandle builds a handle whose vertical offset is saved in "icon" on
 * release. Hadu is stopped while this screen is open and restarted on leaving if it was running at
 * creation. Pausing or going back removes the overlay and finishes the activity.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class IconAct extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    private Toolbar toolbar;
    private RelativeLayout invi;
    private TextView drag;
    private SwitchCompat switchCompat;
    /**
     * Holds the handle view imageView2 and is obtained in prepareHandle.
     */
    WindowManager bubbleWindowManager;

    /**
     * imageView is the strip overlay and imageView2 the handle overlay. wallpaper shows the
     * current system wallpaper behind the controls.
     */
    private ImageView imageView, wallpaper, imageView2;
    /**
     * This is the layout of whichever overlay prepareStrip or prepareHandle built last. The
     * seek-bar and touch handlers change it in place and then call updateViewLayout.
     */
    WindowManager.LayoutParams params;
    WindowManager overlayWindowManager;
    /**
     * maxWidth is a quarter of the screen width and is the upper end of the width seek bar.
     */
    private int pos, maxWidth;
    private SeekBar widthBar, heightBar, yPositionBar;
    private SharedPreferences onOffPrefs;
    /**
     * Records whether Hadu was running when the activity was created, which decides whether it is
     * started again on leaving.
     */
    private Boolean stat;
    /**
     * These are preference file names. ICON keeps the handle's y, NOIC keeps the strip's y, width
     * and height, and ONOFF keeps the mode flag "bool".
     */
    public static final String ICON = "icon";
    public static final String NOIC = "noic";
    public static final String ONOFF = "onoff";
    public static final String MY_PREFS_NAME = "MyPrefsFile2323";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon);
        onOffPrefs = getSharedPreferences(ONOFF, Context.MODE_PRIVATE);

        toolbar = findViewById(R.id.toolbaricon);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setTitle("Icon Settings");

        // Read before Hadu is stopped, so stat reflects the state from before this screen changed
        // it.
        stat = isMyServiceRunning(Hadu.class);
        if(isMyServiceRunning(Hadu.class))
        {
            stopService(new Intent(IconAct.this,Hadu.class));
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        drag = findViewById(R.id.drag);
        invi = findViewById(R.id.invi);
        switchCompat = findViewById(R.id.sqitchmain);
        heightBar = findViewById(R.id.brightbar2);
        widthBar = findViewById(R.id.brightbar3);
        yPositionBar = findViewById(R.id.brightbar4);
        if (switchCompat != null) {
            switchCompat.setOnCheckedChangeListener(this);
        }
        // The listener is attached before this point. So setChecked(true) on an unchecked switch
        // reaches prepareHandle() via onCheckedChanged, while the off branch calls prepareStrip()
        // directly. "bool" defaults to true here but to false in onBackPressed and onPause.
        if (onOffPrefs.getBoolean("bool", true)) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
            prepareStrip();
        }
        wallpaper= findViewById(R.id.wallpaper);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        wallpaper.setImageDrawable(wallpaperDrawable);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Only the overlay of the mode stored in "bool" is removed. A missing key counts as strip
        // mode.
        if (onOffPrefs.getBoolean("bool", false)) {
            if (imageView2 != null) {

                Log.d("back","sfdssdf");
                bubbleWindowManager.removeView(imageView2);
                // Cleared so the following onPause does not remove it a second time
                imageView2 = null;
            }
        } else {
            if (imageView != null) {
                overlayWindowManager.removeView(imageView);
                imageView = null;
            }
        }

        if(stat)
        {
            startService(new Intent(IconAct.this,Hadu.class));
        }
        finish();
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // This runs on every route out of the screen, including after onBackPressed, where the
        // removed view was already set to null and is skipped.
        if (onOffPrefs.getBoolean("bool", false)) {
            if (imageView2 != null) {

                bubbleWindowManager.removeView(imageView2);
            }
        } else {
            if (imageView != null) {
                overlayWindowManager.removeView(imageView);
            }
        }
        // startService on an already running Hadu only delivers another start request, so calling
        // it from both onBackPressed and onPause does not create a second instance.
        if(stat)
        {
            startService(new Intent(IconAct.this,Hadu.class));
        }
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor;
        // commit() writes synchronously, so the mode is stored before the overlays are rebuilt.
        editor = getSharedPreferences(ONOFF, Context.MODE_PRIVATE).edit();
        if (isChecked) {
            Log.d("asasdasdasdasdasda","asdasdasd");
            editor.putBoolean("bool", true);
            editor.commit();
            // The strip view, if one was built, is removed before the handle is added.
            if (imageView != null) {
                overlayWindowManager.removeView(imageView);
            }
            prepareHandle();
        } else {
            editor.putBoolean("bool", false);
            editor.commit();
            if (imageView2 != null) {
                bubbleWindowManager.removeView(imageView2);
            }
            prepareStrip();
        }
    }

    /**
     * Builds the strip from saved or default sizes, shows its seek bars and adds it as an overlay.
     * For example, on a 1080 by 2220 screen with nothing saved, maxWidth is 1080 / 4 = 270. That
     * gives a width of 135, a height of 2220 and y 1110, so the strip is 135 px wide and starts
     * 1110 px from the top at the right edge.
     */
    public void prepareStrip() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // This constructor leaves width and height at MATCH_PARENT, and both are replaced below
        // with the saved sizes.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        SharedPreferences noic = getSharedPreferences(NOIC, Context.MODE_PRIVATE);
        maxWidth = width / 4;
        int y = noic.getInt("y", height / 2);
        int w = noic.getInt("width", maxWidth / 2);
        int h = noic.getInt("height", height);
        Log.d(y + "", w + "   " + h);
        params.y = y;
        // TOP | RIGHT makes y an offset from the top edge and anchors the strip to the right edge.
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.height = h;
        params.width = w;
        overlayWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        imageView = new ImageView(this);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        invi.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        drag.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
        drag.setVisibility(View.GONE);

        // Each bar's range matches its value. Height and y run from 0 to the screen height and
        // width runs from 0 to maxWidth. Each bar starts at the saved value, with the same default
        // used above.
        heightBar.setMax(height);
        heightBar.setProgress(noic.getInt("height", height));
        yPositionBar.setMax(height);
        yPositionBar.setProgress(noic.getInt("y", height / 2));
        widthBar.setMax(maxWidth);
        widthBar.setProgress(noic.getInt("width", maxWidth / 2));

        imageView.setBackgroundColor(getResources().getColor(R.color.lightorange));
        // The view is attached here, and updateViewLayout in the seek-bar handlers works only on
        // an attached view.
        overlayWindowManager.addView(imageView, params);
        invi.setVisibility(View.VISIBLE);

        heightBar.setOnSeekBarChangeListener(this);
        // Each change resizes the live strip at once and commits the value under the matching
        // "noic" key, so the next prepareStrip restores it.
        widthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                params.width = progress;
                overlayWindowManager.updateViewLayout(imageView, params);
                SharedPreferences.Editor editor = getSharedPreferences(NOIC, Context.MODE_PRIVATE).edit();
                editor.putInt("width", params.width);
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        yPositionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                params.y = progress;
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                overlayWindowManager.updateViewLayout(imageView, params);
                SharedPreferences.Editor editor = getSharedPreferences(NOIC, Context.MODE_PRIVATE).edit();
                editor.putInt("y", params.y);
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("a", +params.y + "    " + seekBar.getProgress());
            }
        });

    }

    /**
     * Hides the strip controls, shows the drag hint, and adds the draggable handle at its saved
     * vertical offset.
     */
    public void prepareHandle() {
        invi.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
        invi.setVisibility(View.GONE);
        drag.setVisibility(View.VISIBLE);
        drag.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        SharedPreferences icn = getSharedPreferences(ICON, Context.MODE_PRIVATE);
        params.y = icn.getInt("y", 0);
        // CENTER_VERTICAL makes y an offset from the screen's vertical centre, so the default of 0
        // places the handle at mid-height on the right edge.
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        bubbleWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        imageView2 = new ImageView(this);
        imageView2.setLayoutParams(new ViewGroup.LayoutParams(50, 150));
        imageView2.setImageResource(R.drawable.custom_move);
        bubbleWindowManager.addView(imageView2, params);
        imageView2.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on ACTION_DOWN lets the view receive the MOVE and UP events
                    // that follow.
                    case MotionEvent.ACTION_DOWN:
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;

                    // The offset is saved only when the finger lifts, not on each move.
                    case MotionEvent.ACTION_UP:
                        SharedPreferences.Editor editor = getSharedPreferences(ICON, Context.MODE_PRIVATE).edit();
                        editor.putInt("y", params.y);
                        editor.commit();

                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // The new offset is the start offset plus the finger's vertical travel.
                        // Starting at y 0 with a touch at 800 px, a move to 950 px gives y 150,
                        // which is 150 px below centre. x is pinned to 0, so the handle stays on
                        // the right edge.
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        params.x = 0;
                        bubbleWindowManager.updateViewLayout(imageView2, params);
                        return true;
                }
                return false;
            }
        });


    }

    /**
     * This handles the height bar. Like the width and y handlers in prepareStrip, it resizes the
     * strip at once and commits "height" to the "noic" preferences.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        params.height = progress;
        overlayWindowManager.updateViewLayout(imageView, params);
        SharedPreferences.Editor editor = getSharedPreferences(NOIC, Context.MODE_PRIVATE).edit();
        editor.putInt("height", params.height);
        editor.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Compares the fully qualified class name with each running service the ActivityManager
     * reports, and Integer.MAX_VALUE asks for the whole list.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
