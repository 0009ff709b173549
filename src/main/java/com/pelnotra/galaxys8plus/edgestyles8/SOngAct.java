/*
 * Runs the now-playing screen of a music player. It picks the current song from one of the shared
 * lists in PlayerConstants, chosen by the song type in the launch intent and indexed by
 * SONG_NUMBER, then shows its title, artist and artwork. Play, pause, seek, next and previous
 * actions are forwarded to Controls. Shuffle and repeat choices are saved in their own preference
 * files and read again on each next press. An update broadcast and a progress Handler placed in
 * PlayerConstants keep the views in step with playback. After each artwork change, a background
 * task shrinks and blurs the art into the backdrop image.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Player screen. Most fields are static so that updateUI, changeButton and changeUI can be
 * called without an instance; they act on the views of the most recently created screen.
 */
public class SOngAct extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    private static TextView nameofmusic,artistname;
    private static Context context;
    /**
     * Current song. updateUI and both dialog click handlers write it and then read it straight
     * away.
     */
    private static MediaItem data;
    SeekBar progressBar,volumeSeekbar;
    /**
     * albumArt holds the current song's art and is set in updateUI and the info handler. BlurTask
     * reads it on a worker thread, uses bitmap as its working copy and leaves the result in
     * blurredArt.
     */
    private static Bitmap bitmap,blurredArt,albumArt;
    private static Context appContext;


    /**
     * Action that mReceiver answers. The broadcast's int extra "ii" becomes the song type passed
     * to updateUI.
     */
    public static final String mBupdate = "com.fourhorsemen.broadcast.UPDATE";

    private static ImageButton btnpause,btnplay,btnprevious,btnnext;
    private AudioManager audioManager;

    private ImageButton floating,info,shuffle,repeat;

    public static final String SHUFFLE = "shuffle";
    public static final String REPEAT = "repeat";

    /**
     * Playlist database handle. updateUI opens a new one only when the stored status is 5;
     * otherwise the handle from an earlier call is reused.
     */
    private static PlayHanSong playlistDb;

    private static final String NOTI = "noti";
    /**
     * The "noti" preferences hold "status", set to the song type (5 for a playlist) before the
     * service is started, and "name", which is passed to PlayHanSong.
     */
    private static SharedPreferences prefs;

    /**
     * Selects the list: 0 SONGS_LIST, 1 ALBUMB, 2 SONG_LIST_ART, 3 GENRE_SONGS, 4 PLAYL. Any other
     * value leaves data as it was.
     */
    private static int songType=0;

    private static TextView textBufferDuration, textDuration;

    private static ImageView mainimage,mainimage2,mainimage3;
    private RelativeLayout rootLayout;

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Bundle.getInt returns 0 when "ii" is absent, so such a broadcast shows the song from
            // SONGS_LIST.
            if (intent.getAction().equals(mBupdate)) {
                updateUI(intent.getExtras().getInt("ii"));
            }
        }
    };
    private IntentFilter mIntentFilter;
    /**
     * Refreshes the screen from the service state each time it returns to the foreground. The
     * progress handler is replaced here so that it writes to this instance's views.
     */
    @Override
    protected void onResume() {
        registerReceiver(mReceiver, mIntentFilter);
        super.onResume();
        try {
            boolean isServiceRunning = UtilFunctions
                    .isServiceRunning(SongService.class.getName(),
                            getApplicationContext());

            // The song details are redrawn only while SongService runs, but the play/pause buttons
            // are refreshed either way.
            if (isServiceRunning) {
                updateUI(songType);
            }
            changeButton();

            // msg.obj must be an Integer[] of at least three values. The first two are formatted
            // by UtilFunctions.getDuration into the current and full time labels; the third
            // becomes the seek bar position.
            PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    Integer[] data = (Integer[]) msg.obj;
                    textBufferDuration.setText(UtilFunctions.getDuration(data[0]));
                    textDuration.setText(UtilFunctions.getDuration(data[1]));
                    progressBar.setProgress(data[2]);
                }
            };

        } catch (Exception e) {

        }

    }

    /**
     * Installs the same progress handler that onResume installs.
     */
    private void init() {


        PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                Integer[] data = (Integer[]) msg.obj;
                textBufferDuration.setText(UtilFunctions.getDuration(data[0]));
                textDuration.setText(UtilFunctions.getDuration(data[1]));
                progressBar.setProgress(data[2]);
            }
        };

    }

    @Override
    public void onStart() {
        registerReceiver(mReceiver, mIntentFilter);
        super.onStart();
    }
    @Override
    public void onStop() {
        // Stops update broadcasts from reaching this screen while it is not visible.
        unregisterReceiver(mReceiver);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0,0);
        setContentView(R.layout.activity_song);

        // The filter must exist before onStart and onResume register mReceiver with it.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(mBupdate);
        prefs = getSharedPreferences(NOTI, Context.MODE_PRIVATE);
        // appContext and context both hold this activity so that the static methods, BlurTask and
        // blur can reach resources and views.
        appContext = this;

        floating = findViewById(R.id.fab);

        context = this;
        // The song type from the launching intent's "int" extra picks the list used by every
        // handler below.
        songType = getIntent().getExtras().getInt("int");
        progressBar= findViewById(R.id.brightbar2);
        volumeSeekbar= findViewById(R.id.volume);

        info= findViewById(R.id.info);

        shuffle= findViewById(R.id.shuffle);

        // The shuffle flag lives in its own preference file, "shuffle", under the same key, and
        // defaults to off.
        boolean shuffleOn=getSharedPreferences(SHUFFLE, Context.MODE_PRIVATE).getBoolean(SHUFFLE, false);

        if(shuffleOn){
            shuffle.setImageDrawable(getResources().getDrawable(R.drawable.shuffle_on));
        }
        else{
            shuffle.setImageDrawable(getResources().getDrawable(R.drawable.shuffle_off));
        }

        // Flips the stored flag and the icon. The next button rereads the flag on every press, so
        // the change applies from the next skip.
        shuffle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                boolean shuffleOn=getSharedPreferences(SHUFFLE, Context.MODE_PRIVATE).getBoolean(SHUFFLE, false);
                if(shuffleOn){
                    SharedPreferences.Editor editor=getSharedPreferences(SHUFFLE, Context.MODE_PRIVATE).edit();
                    editor.putBoolean(SHUFFLE, false);
                    shuffle.setImageDrawable(getResources().getDrawable(R.drawable.shuffle_off));
                    editor.commit();
                }
                else{
                    SharedPreferences.Editor editor=getSharedPreferences(SHUFFLE, Context.MODE_PRIVATE).edit();
                    editor.putBoolean(SHUFFLE, true);
                    editor.commit();
                    shuffle.setImageDrawable(getResources().getDrawable(R.drawable.shuffle_on));
                }
            }
        });

        repeat= findViewById(R.id.repeat);

        SharedPreferences repeatPrefs=getSharedPreferences(REPEAT, Context.MODE_PRIVATE);

        // Repeat is stored as a string with three states: "on", "one", and anything else, which is
        // shown as off.
        if(repeatPrefs.getString(REPEAT,"off").equals("on")){
            repeat.setImageDrawable(getResources().getDrawable(R.drawable.srepeat_on));
        }
        else if(repeatPrefs.getString(REPEAT,"off").equals("one")){
            repeat.setImageDrawable(getResources().getDrawable(R.drawable.srepeat_one));
        }
        else{
            repeat.setImageDrawable(getResources().getDrawable(R.drawable.srepeat_off));
        }

        // Cycles on to one, one to off, and off (or unset) to on, saving each state with its
        // matching icon.
        repeat.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                SharedPreferences repeatPrefs=getSharedPreferences(REPEAT, Context.MODE_PRIVATE);

                if(repeatPrefs.getString(REPEAT,"off").equals("on")){

                    SharedPreferences.Editor editor=getSharedPreferences(REPEAT, Context.MODE_PRIVATE).edit();
                    editor.putString(REPEAT,"one");
                    repeat.setImageDrawable(getResources().getDrawable(R.drawable.srepeat_one));
                    editor.commit();
                }
                else if(repeatPrefs.getString(REPEAT,"off").equals("one")){
                    SharedPreferences.Editor editor=getSharedPreferences(REPEAT, Context.MODE_PRIVATE).edit();
                    editor.putString(REPEAT, "off");
                    editor.commit();
                    repeat.setImageDrawable(getResources().getDrawable(R.drawable.srepeat_off));

                }
                else{
                    SharedPreferences.Editor editor=getSharedPreferences(REPEAT, Context.MODE_PRIVATE).edit();
                    editor.putString(REPEAT, "on");
                    editor.commit();

                    repeat.setImageDrawable(getResources().getDrawable(R.drawable.srepeat_on));
                }


            }
        });



        floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same list mapping as updateUI so the dialog shows the song currently
                // on screen.
                if (songType == 0) {
                    data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                } else if (songType == 1) {
                    data = PlayerConstants.ALBUMB.get(PlayerConstants.SONG_NUMBER);
                } else if (songType == 2) {
                    data = PlayerConstants.SONG_LIST_ART.get(PlayerConstants.SONG_NUMBER);
                } else if (songType == 3) {
                    data = PlayerConstants.GENRE_SONGS.get(PlayerConstants.SONG_NUMBER);
                } else if (songType == 4) {
                    data = PlayerConstants.PLAYL.get(PlayerConstants.SONG_NUMBER);
                }

                // Builds the add dialog from the selected song's fields, including album id,
                // duration and path. If songType is outside 0 to 4, data is whatever song was last
                // selected.
                CustomDialogPlayAddClass addDialog=new CustomDialogPlayAddClass(SOngAct.this,data.toString(), data.getArtist(), data.getAlbum(),  data.getComposer(), data.getAlbumId(), data.getDuration(), data.getPath());
                addDialog.show();
            }
        });

        info.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if (songType == 0) {
                    data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                } else if (songType == 1) {
                    data = PlayerConstants.ALBUMB.get(PlayerConstants.SONG_NUMBER);
                } else if (songType == 2) {
                    data = PlayerConstants.SONG_LIST_ART.get(PlayerConstants.SONG_NUMBER);
                } else if (songType == 3) {
                    data = PlayerConstants.GENRE_SONGS.get(PlayerConstants.SONG_NUMBER);
                } else if (songType == 4) {
                    data = PlayerConstants.PLAYL.get(PlayerConstants.SONG_NUMBER);
                }

                // Looks up art for the selected song and falls back to the bundled blurback image
                // when the song has none.
                albumArt = UtilFunctions.getAlbumart(context, data.getAlbumId());
                Bitmap art;
                if(albumArt!=null){
                    art=albumArt;
                }
                else {
                    art=BitmapFactory.decodeResource(context
                            .getResources(), R.drawable.blurback);
                }

                CustomDialogClass dialog = new CustomDialogClass(SOngAct.this, data.getTitle(), data.getArtist(), UtilFunctions.getDuration(data.getDuration()), data.getComposer(), data.album, art);
                dialog.show();
            }
        });
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            // The seek bar range mirrors the music stream's volume steps. For example, a stream
            // with 15 steps gives positions 0 to 15, and each position is passed directly as the
            // new volume.
            volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));


            volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar arg0) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar arg0) {

                }

                @Override
                public void onProgressChanged(SeekBar arg0, int progress,
                                              boolean arg2) {
                    // Flag value 0 changes the volume without showing the system volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        // The song progress bar reports to this activity. Only onStopTrackingTouch acts, so a seek
        // happens once, when the user releases the thumb.
        progressBar.setOnSeekBarChangeListener(this);
        mainimage= findViewById(R.id.mainimage);
        // All three image views start with the placeholder until art is loaded.
        mainimage.setImageDrawable(getResources().getDrawable(R.drawable.blurback));
        mainimage2= findViewById(R.id.artist);
        mainimage2.setImageDrawable(getResources().getDrawable(R.drawable.blurback));
        mainimage3= findViewById(R.id.mainimage2);
        mainimage3.setImageDrawable(getResources().getDrawable(R.drawable.blurback));
        btnnext= findViewById(R.id.btnnext);
        btnprevious= findViewById(R.id.btnPrevious);
        btnpause= findViewById(R.id.btnpause);
        textBufferDuration = findViewById(R.id.current);
        textDuration = findViewById(R.id.full);
        btnplay= findViewById(R.id.btnplay);
        nameofmusic= findViewById(R.id.nameofmusicww);
        artistname= findViewById(R.id.artistname);

        // Starts a blur of whatever albumArt holds now, or of blurback when it is null, before any
        // updateUI call sets new art.
        execute();
        rootLayout = findViewById(R.id.root_layout);


        // Play is visible first; changeButton swaps it for pause once SONG_PAUSED is false.
        btnplay.setVisibility(View.VISIBLE);

        btnpause.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                    Controls.pauseControl(getApplicationContext());
            }
        });

        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the service already running, play only resumes through Controls and keeps
                // the current index.
                boolean isServiceRunning = UtilFunctions
                        .isServiceRunning(SongService.class.getName(),
                                SOngAct.this);

                if (isServiceRunning) {
                    Controls.playControl(getApplicationContext());
                } else {
                    // With no service running, playback starts from index 0 of the current list.
                    // Status is set to that list's status (5 for a playlist) before the service
                    // starts, so updateUI reloads the playlist.
                    PlayerConstants.SONG_PAUSED = false;
                    PlayerConstants.SONG_NUMBER = 0;

                    SharedPreferences.Editor editor = getSharedPreferences(NOTI, Context.MODE_PRIVATE).edit();
                    editor.putInt("status", songType == 4 ? 5 : songType);
                    editor.commit();

                    Intent i = new Intent(SOngAct.this, SongService.class);
                    startService(i);

                    // Updates the buttons and song details at once instead of waiting for a
                    // broadcast.
                    SOngAct.changeButton();
                    SOngAct.updateUI(SOngAct.songType);
                }
            }

        });

        btnprevious.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               // Previous needs only the song type; shuffle and repeat are not consulted.
               Controls.previousControl(getApplicationContext(), songType);
            }
        });

        btnnext.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Reads shuffle and repeat fresh on each press, so toggles made since onCreate
                // take effect.
                boolean shuffleOn;
                String repeatMode;

                SharedPreferences shufflePrefs=getSharedPreferences(SHUFFLE, Context.MODE_PRIVATE);
                boolean stored=shufflePrefs.getBoolean(SHUFFLE,
                        false);
                if(stored){
                    shuffleOn=true;
                }
                else{
                    shuffleOn=false;
                }

                SharedPreferences repeatPrefs=getSharedPreferences(REPEAT, Context.MODE_PRIVATE);

                // Every branch reads the same stored value, so repeatMode is the raw string, or
                // "off" when unset.
                if(repeatPrefs.getString(REPEAT,"off").equals("on")){
                    repeatMode=repeatPrefs.getString(REPEAT,"off");
                }
                else if(repeatPrefs.getString(REPEAT,"off").equals("one")){
                    repeatMode=repeatPrefs.getString(REPEAT,"off");
                }
                else{
                    repeatMode=repeatPrefs.getString(REPEAT,"off");
                }
                Controls.nextControl(getApplicationContext(), songType, shuffleOn, repeatMode);
            }
        });
    }
    /**
     * Refreshes title, artist and artwork for the current song and stores the song type. Any
     * exception, such as an index out of range, is swallowed and leaves the screen partly or
     * wholly unchanged.
     */
    public static void updateUI(int type) {

        try {
            songType = type;
            // Each branch reads index SONG_NUMBER of its own list. For example, type 3 with
            // SONG_NUMBER 2 shows GENRE_SONGS.get(2).
            if (songType == 0) {
                data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                nameofmusic.setText(data.getTitle());
                artistname.setText(data.getArtist());
            }

            else if (songType == 1) {
                data = PlayerConstants.ALBUMB.get(PlayerConstants.SONG_NUMBER);
                Log.d("asd", "5548458");
                nameofmusic.setText(data.getTitle());
                artistname.setText(data.getArtist());
            } else if (songType == 2) {
                data = PlayerConstants.SONG_LIST_ART.get(PlayerConstants.SONG_NUMBER);
                Log.d("asd", "5548458");
                nameofmusic.setText(data.getTitle());
                artistname.setText(data.getArtist());
            } else if (songType == 3) {
                data = PlayerConstants.GENRE_SONGS.get(PlayerConstants.SONG_NUMBER);
                Log.d("asd", "5548458");
                nameofmusic.setText(data.getTitle());
                artistname.setText(data.getArtist());
            }
            else if (songType == 4) {
                // Opens a fresh database handle only for status 5, passing the stored "name" as
                // both arguments.
                if(prefs.getInt("status", 0)==5){
                    playlistDb=new PlayHanSong(appContext, prefs.getString("name",""), prefs.getString("name",""));
                }
                // The playlist is reloaded from the database on every update, and PLAYL is
                // replaced by the result.
                PlayerConstants.PLAYL=playlistDb.getAllContacts();
                data=PlayerConstants.PLAYL.get(PlayerConstants.SONG_NUMBER);
                // For playlist songs, title, artist and album share the title view, and the artist
                // view keeps its previous text.
                nameofmusic.setText(data.getTitle()+" "+data.getArtist()+"-"+data.getAlbum());
            }

            // Art is looked up with the context of the most recent screen, for whichever list
            // branch set data.
            albumArt = UtilFunctions.getAlbumart(context, data.getAlbumId());

            if(albumArt!=null){
                Log.d("dd", "idu");
                mainimage2.setImageBitmap(albumArt);
                mainimage.setImageBitmap(albumArt);
            }
            else{
                mainimage2.setImageBitmap(BitmapFactory.decodeResource(context
                        .getResources(), R.drawable.blurback));
                mainimage.setImageBitmap(BitmapFactory.decodeResource(context
                        .getResources(), R.drawable.blurback));
            }

            // The blur is started after albumArt is set, so the backdrop follows the new song.
            execute();

        }catch (Exception e){}
    }
    /**
     * Each call starts a new BlurTask. All tasks read and write the same static bitmap fields.
     */
    public static void execute(){
        new BlurTask().execute();
    }
    /**
     * Shows exactly one of the pause and play buttons, chosen by SONG_PAUSED.
     */
    public static void changeButton() {
        if (PlayerConstants.SONG_PAUSED) {
            btnpause.setVisibility(View.GONE);
            btnplay.setVisibility(View.VISIBLE);
        } else {
            btnpause.setVisibility(View.VISIBLE);
            btnplay.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the song details first and then the buttons.
     */
    public static void changeUI(int i) {

        SOngAct.updateUI(i);

        changeButton();

    }

    private void circularRevealActivity() {

        // The reveal grows from the top-left corner at (0,0), out to a radius equal to the larger
        // side over 250 ms. For example, a 1080x1920 layout reveals out to 1920.
        int cx = rootLayout.getWidth() / 2;
        int cy = rootLayout.getHeight() / 2;

        float finalRadius = Math.max(rootLayout.getWidth(), rootLayout.getHeight());

        // create the animator for this view (the start radius is zero)
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(rootLayout, 0, 0, 0, finalRadius);
        circularReveal.setDuration(250);

        // make the view visible and start the animation
        rootLayout.setVisibility(View.VISIBLE);
        circularReveal.start();
    }

    /**
     * doInBackground builds blurredArt from albumArt off the UI thread. onPostExecute then shows
     * it in mainimage3 and fades mainimage in, on the UI thread.
     */
    private static class BlurTask extends AsyncTask<Void, Void, Void> {

        //this method will be running on UI thread

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Uses albumArt as it stands when the task runs, which may be newer than when the task
            // was started.
            if(albumArt!=null){
                bitmap=albumArt;
            }
            else {
                bitmap=BitmapFactory.decodeResource(context
                        .getResources(), R.drawable.blurback);
            }

            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            // Fits the art inside a 50x50 box while keeping its aspect ratio. A 400x200 image has
            // ratio 2 and becomes 50x25; a 200x400 image has ratio 0.5 and becomes 25x50.
            float bitmapRatio = (float) width / (float) height;
            int newWidth = 50, newHeight = 50;
            if (bitmapRatio > 1) {
                newHeight = (int) (newWidth / bitmapRatio);
            } else {
                newWidth = (int) (newHeight * bitmapRatio);
            }
            // A filtered downscale cuts the pixel count, so the blur that follows works on a tiny
            // image.
            blurredArt = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

            blurredArt = blur(blurredArt);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so the views can be touched here.
            mainimage3.setVisibility(View.VISIBLE);
            mainimage3.setImageBitmap(blurredArt);
            mainimage.startAnimation(AnimationUtils.loadAnimation(context,
                    R.anim.fade_in_slow));

        }

    }
    /**
     * Doubles the size without filtering, so 50x25 becomes 100x50. It then applies a RenderScript
     * intrinsic blur of radius 20 and returns the blurred bitmap.
     */
    public static Bitmap blur(Bitmap image) {

        float scale = 2f;
        int outWidth = Math.round(image.getWidth() * scale);
        int outHeight = Math.round(image.getHeight() * scale);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, outWidth, outHeight, false);

        // The output bitmap is created from the scaled input and receives the blurred pixels
        // through tmpOut.copyTo.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        // A new RenderScript context is created on every call and destroyed after the copy.
        RenderScript rs = RenderScript.create(context);

        // Element U8_4 means four 8-bit channels per pixel, the layout used for the bitmap
        // allocations.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // Set the radius of the Blur
        theIntrinsic.setRadius(20);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // The allocations, script and RenderScript context are all released once the result is
        // copied out, so only outputBitmap remains.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outputBitmap;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the user lets go, passing the bar position unchanged to Controls.
        Controls.seekSong(getApplicationContext(), seekBar.getProgress());
    }
}
