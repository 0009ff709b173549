package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.Context;
import android.os.Handler;

import java.util.Random;

/**
 * Play, pause, next, previous and seek, handed to the running SongService through its handlers.
 * Without a running service there is no handler, and nothing happens.
 */
public class Controls {

	private static final Random RANDOM = new Random();

	public static void playControl(Context context) {
		send(PlayerConstants.PLAY_PAUSE_HANDLER, "play");
	}

	public static void pauseControl(Context context) {
		send(PlayerConstants.PLAY_PAUSE_HANDLER, "pause");
	}

	/**
	 * Repeat "one" plays the same song again; shuffle picks another song of the list at random;
	 * otherwise the next song, and after the last one the first with repeat "on". With repeat "off"
	 * nothing follows the last song.
	 */
	public static void nextControl(Context context, int type, boolean shuffle, String repeat) {
		if (PlayerConstants.SONG_CHANGE_HANDLER == null) {
			return;
		}
		int size = SongService.listOf(context, type).size();
		int number = PlayerConstants.SONG_NUMBER;
		if (!repeat.equals("one")) {
			if (shuffle && size > 1) {
				number = (number + 1 + RANDOM.nextInt(size - 1)) % size;
			} else if (number < size - 1) {
				number++;
			} else if (repeat.equals("on") && size > 0) {
				number = 0;
			} else {
				return;
			}
		}
		PlayerConstants.SONG_NUMBER = number;
		PlayerConstants.SONG_PAUSED = false;
		send(PlayerConstants.SONG_CHANGE_HANDLER, type);
	}

	/**
	 * Steps back within the list; the first song plays again from its start.
	 */
	public static void previousControl(Context context, int type) {
		if (PlayerConstants.SONG_CHANGE_HANDLER == null) {
			return;
		}
		if (PlayerConstants.SONG_NUMBER > 0) {
			PlayerConstants.SONG_NUMBER--;
		}
		PlayerConstants.SONG_PAUSED = false;
		send(PlayerConstants.SONG_CHANGE_HANDLER, type);
	}

	/**
	 * progress is the seek bar's, from 0 to 100.
	 */
	public static void seekSong(Context context, int progress) {
		send(PlayerConstants.SEEKBAR_HANDLER, progress);
	}

	private static void send(Handler handler, Object what) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(0, what));
		}
	}
}
