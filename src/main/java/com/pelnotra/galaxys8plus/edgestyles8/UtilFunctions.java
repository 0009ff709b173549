package com.pelnotra.galaxys8plus.edgestyles8;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads the phone's media store: the songs, albums, artists and genres, and album art.
 */
public class UtilFunctions {

	private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

	/**
	 * True when a service of this class name is running.
	 */
	public static boolean isServiceRunning(String className, Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (className.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * All the music in the media store, by title.
	 */
	public static ArrayList<MediaItem> listOfSongs(Context context) {
		return songs(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null);
	}

	/**
	 * The songs of the given uri (the audio media, or a genre's members) that match the selection,
	 * by title.
	 */
	public static ArrayList<MediaItem> songs(Context context, Uri uri, String selection, String[] args) {
		ArrayList<MediaItem> list = new ArrayList<MediaItem>();
		Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.COMPOSER, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.ALBUM_ID }, selection, args, MediaStore.Audio.Media.TITLE);
		if (c == null) {
			return list;
		}
		while (c.moveToNext()) {
			MediaItem item = new MediaItem();
			item.setId(c.getLong(0));
			item.setTitle(c.getString(1));
			item.setArtist(c.getString(2));
			item.setAlbum(c.getString(3));
			item.setComposer(c.getString(4));
			item.setPath(c.getString(5));
			item.setDuration(c.getLong(6));
			item.setAlbumId(c.getLong(7));
			list.add(item);
		}
		c.close();
		return list;
	}

	/**
	 * One entry an album (album, artist, and the album's id as id and albumId), by album name.
	 */
	public static ArrayList<MediaItem> getAlbumList(Context context) {
		ArrayList<MediaItem> list = new ArrayList<MediaItem>();
		Cursor c = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
						MediaStore.Audio.Albums.ARTIST }, null, null, MediaStore.Audio.Albums.ALBUM);
		if (c == null) {
			return list;
		}
		while (c.moveToNext()) {
			MediaItem item = new MediaItem();
			item.setId(c.getLong(0));
			item.setAlbumId(c.getLong(0));
			item.setTitle(c.getString(1));
			item.setAlbum(c.getString(1));
			item.setArtist(c.getString(2));
			list.add(item);
		}
		c.close();
		return list;
	}

	/**
	 * The artists (id and artist) or genres (id and title) of the media store, by name.
	 */
	public static ArrayList<MediaItem> names(Context context, Uri uri, String column) {
		ArrayList<MediaItem> list = new ArrayList<MediaItem>();
		Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.Audio.Media._ID, column },
				null, null, column);
		if (c == null) {
			return list;
		}
		while (c.moveToNext()) {
			MediaItem item = new MediaItem();
			item.setId(c.getLong(0));
			item.setTitle(c.getString(1));
			item.setArtist(c.getString(1));
			list.add(item);
		}
		c.close();
		return list;
	}

	/**
	 * The album's art, or null when it has none.
	 */
	public static Bitmap getAlbumart(Context context, long albumId) {
		try {
			InputStream in = context.getContentResolver().openInputStream(
					ContentUris.withAppendedId(ALBUM_ART, albumId));
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Milliseconds as m:ss, or h:mm:ss from an hour on.
	 */
	public static String getDuration(long milliseconds) {
		long seconds = milliseconds / 1000;
		if (seconds >= 3600) {
			return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}
}
