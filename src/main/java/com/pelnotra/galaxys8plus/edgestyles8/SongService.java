package com.pelnotra.galaxys8plus.edgestyles8;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.List;

/**
 * Plays song SONG_NUMBER of the list of the "noti" prefs' "status" with a MediaPlayer, and takes
 * Controls' song changes, play, pause and seek through the handlers of PlayerConstants. It shows
 * a notification with the song and its buttons, sends the progress to PROGRESSBAR_HANDLER and
 * keeps the screens in step.
 */
public class SongService extends Service implements MediaPlayer.OnCompletionListener {

	private static final String NOTI = "noti";
	private static final int NOTIFICATION_ID = 1;

	private MediaPlayer mp;
	private MediaItem song;
	/**
	 * The screens' list type: 0 all songs, 1 album, 2 artist, 3 genre, 4 playlist.
	 */
	private int type;
	private final Handler handler = new Handler();

	private final Runnable progress = new Runnable() {
		@Override
		public void run() {
			if (song != null && PlayerConstants.PROGRESSBAR_HANDLER != null && !PlayerConstants.SONG_PAUSED) {
				int position = mp.getCurrentPosition();
				int duration = mp.getDuration();
				Integer[] data = { position, duration, duration > 0 ? (int) (position * 100L / duration) : 0 };
				PlayerConstants.PROGRESSBAR_HANDLER.sendMessage(
						PlayerConstants.PROGRESSBAR_HANDLER.obtainMessage(0, data));
			}
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * The list of a list type, or of a "noti" status (5 is the playlist named by "name").
	 */
	static List<MediaItem> listOf(Context context, int type) {
		switch (type) {
		case 0:
			return PlayerConstants.SONGS_LIST;
		case 1:
			return PlayerConstants.ALBUMB;
		case 2:
			return PlayerConstants.SONG_LIST_ART;
		case 3:
			return PlayerConstants.GENRE_SONGS;
		default:
			SharedPreferences prefs = context.getSharedPreferences(NOTI, Context.MODE_PRIVATE);
			if (prefs.getInt("status", 0) == 5) {
				String name = prefs.getString("name", "");
				PlayerConstants.PLAYL = new PlayHanSong(context, name, name).getAllContacts();
			}
			return PlayerConstants.PLAYL;
		}
	}

	/**
	 * Plays row position of the list of the given "noti" status.
	 */
	static void play(Context context, int status, int position) {
		PlayerConstants.SONG_NUMBER = position;
		PlayerConstants.SONG_PAUSED = false;
		context.getSharedPreferences(NOTI, Context.MODE_PRIVATE).edit().putInt("status", status).commit();
		context.startService(new Intent(context, SongService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mp = new MediaPlayer();
		mp.setOnCompletionListener(this);
		PlayerConstants.SONG_CHANGE_HANDLER = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				type = (Integer) msg.obj == 5 ? 4 : (Integer) msg.obj;
				playSong();
				return true;
			}
		});
		PlayerConstants.PLAY_PAUSE_HANDLER = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (song == null) {
					return true;
				}
				if (msg.obj.equals("play")) {
					mp.start();
				} else {
					mp.pause();
				}
				PlayerConstants.SONG_PAUSED = !msg.obj.equals("play");
				showNotification();
				tellScreens();
				return true;
			}
		});
		PlayerConstants.SEEKBAR_HANDLER = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (song != null) {
					mp.seekTo((int) (mp.getDuration() * (long) (Integer) msg.obj / 100));
				}
				return true;
			}
		});
		handler.post(progress);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int status = getSharedPreferences(NOTI, Context.MODE_PRIVATE).getInt("status", 0);
		type = status == 5 ? 4 : status;
		playSong();
		return START_STICKY;
	}

	private void playSong() {
		try {
			song = listOf(this, type).get(PlayerConstants.SONG_NUMBER);
			mp.reset();
			mp.setDataSource(song.getPath());
			mp.prepare();
			mp.start();
			PlayerConstants.SONG_PAUSED = false;
			showNotification();
		} catch (Exception e) {
			Log.e("SongService", "cannot play song " + PlayerConstants.SONG_NUMBER, e);
			PlayerConstants.SONG_PAUSED = true;
		}
		tellScreens();
	}

	/**
	 * Goes on to the next song as Controls' next does; after the last one with repeat off, the
	 * player stays paused.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		PlayerConstants.SONG_PAUSED = true;
		Controls.nextControl(this, type, getSharedPreferences("shuffle", Context.MODE_PRIVATE).getBoolean("shuffle", false),
				getSharedPreferences("repeat", Context.MODE_PRIVATE).getString("repeat", "off"));
		if (PlayerConstants.SONG_PAUSED) {
			showNotification();
			tellScreens();
		}
	}

	private void showNotification() {
		boolean paused = PlayerConstants.SONG_PAUSED;
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.track)
				.setContentTitle(song.getTitle())
				.setContentText(song.getArtist())
				.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MukyaAct.class), 0))
				.addAction(0, "Previous", action("previous"))
				.addAction(0, paused ? "Play" : "Pause", action(paused ? "play" : "pause"))
				.addAction(0, "Next", action("next"))
				.addAction(0, "Close", action("delete"))
				.build();
		startForeground(NOTIFICATION_ID, notification);
	}

	private PendingIntent action(String name) {
		Intent intent = new Intent("com.fourhorsemen.muiscplayer." + name).setClass(this, NotificationBroadcast.class);
		return PendingIntent.getBroadcast(this, name.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * The UPDATE broadcast redraws the started screens; the buttons of each created screen follow
	 * SONG_PAUSED.
	 */
	private void tellScreens() {
		sendBroadcast(new Intent(MukyaAct.mBupdate).putExtra("ii", type));
		try {
			MukyaAct.changeButton();
		} catch (NullPointerException e) {
			// no main screen was created
		}
		try {
			SOngAct.changeButton();
		} catch (NullPointerException e) {
			// no player screen was created
		}
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(progress);
		PlayerConstants.SONG_CHANGE_HANDLER = null;
		PlayerConstants.PLAY_PAUSE_HANDLER = null;
		PlayerConstants.SEEKBAR_HANDLER = null;
		mp.release();
		PlayerConstants.SONG_PAUSED = true;
		stopForeground(true);
		tellScreens();
		super.onDestroy();
	}
}
