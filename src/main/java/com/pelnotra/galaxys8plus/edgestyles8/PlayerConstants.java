package com.pelnotra.galaxys8plus.edgestyles8;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared playback state read and written by the player screen and its static helpers, so each
 * field holds one value across all screens.
 */
public class PlayerConstants {
    /** Contains list of all songs available on device */
    public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<MediaItem>();
    public static ArrayList<MediaItem> ALBUMB= new ArrayList<MediaItem>();
    public static ArrayList<MediaItem> ARTIST = new ArrayList<MediaItem>();
    public static ArrayList<MediaItem> GENRE = new ArrayList<MediaItem>();
    /**
     * Replaced with a fresh list from the playlist store whenever the player screen refreshes with
     * song type 4, so a saved reference can go stale.
     */
    public static List<MediaItem> PLAYL=new ArrayList<>();
    public static List<MediaItem> PLAYLIST=new ArrayList<>();
    /** Store the song index which is to be played (song paused or unselected) */
    public static int SONG_NUMBER = 0;
    public static int PROGRESS=0;
    public static ArrayList<MediaItem> ALBUMB_LIST = new ArrayList<MediaItem>();
    public static ArrayList<MediaItem> ALBUMB_LIST_ART = new ArrayList<MediaItem>();
    public static ArrayList<MediaItem> SONG_LIST_ART = new ArrayList<MediaItem>();
    public static ArrayList<MediaItem> GENRE_SONGS = new ArrayList<MediaItem>();
    public static boolean SONG_PAUSED = true;
    public static boolean SONG_CHANGED = false;
    /** Handler to update UI timer, progress bar etc,. */
    public static Handler SEEKBAR_HANDLER;
    /**
     * Messages must carry an Integer[] of three values: two durations for the timer labels and the
     * seek bar position.
     */
    public static Handler PROGRESSBAR_HANDLER;
    public static Handler SONG_CHANGE_HANDLER;
    public static Handler PLAY_PAUSE_HANDLER;
}
