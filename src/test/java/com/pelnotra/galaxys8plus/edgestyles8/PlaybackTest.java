/*
 * Checks playback end to end: SongService and Controls driven from the mini player, the player
 * screen, the notification's actions, headset keys and incoming calls. The six sample songs play
 * on Robolectric's MediaPlayer, whose playback time advances with the main looper, so wait()
 * drives both the service's one-second progress reports and song completion. playing(n) is the
 * shared check: SONG_NUMBER is n, the player's source is song n's path, it is playing and
 * SONG_PAUSED is false.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.pelnotra.galaxys8plus.edgestyles8.host.ServiceHost;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Playback: SongService and Controls, driven from the mini player, the player screen, the
 * notification, the headset and incoming calls.
 */
public class PlaybackTest extends AppTestBase {

	/**
	 * The screens' art tasks run at once, so their fade-ins (which move the clock) end within the
	 * settle() that follows.
	 */
	@Before
	public void runTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static MediaPlayer mp() {
		return ReflectionHelpers.getField(ServiceHost.get(SongService.class), "mp");
	}

	/** Song n of all songs is playing. */
	static void playing(int n) {
		assertEquals(n, PlayerConstants.SONG_NUMBER);
		// Compared as a DataSource, the form in which the shadow records setDataSource(path).
		assertEquals(DataSource.toDataSource(PlayerConstants.SONGS_LIST.get(n).getPath()), shadowOf(mp()).getDataSource());
		assertTrue(mp().isPlaying());
		assertFalse(PlayerConstants.SONG_PAUSED);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	static void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
	}

	/** Opens the app and plays from the mini player. */
	static MukyaAct play() {
		MukyaAct main = launch();
		// SONG_NUMBER starts at 0 from AppTestBase, so this plays the first song.
		click(main, R.id.btnplay);
		return main;
	}

	/** The player screen, opened on the playing all-songs list. */
	static SOngAct screen() {
		play();
		SOngAct s = Robolectric.buildActivity(SOngAct.class, new Intent(app(), SOngAct.class).putExtra("int", 0)).setup().get();
		settle();
		return s;
	}

	@Test
	public void playFromMiniPlayer() {
		MukyaAct main = play();
		playing(0);
		assertEquals(View.GONE, shown(main, R.id.btnplay));
		assertEquals(View.VISIBLE, shown(main, R.id.btnpause));
	}

	@Test
	public void pauseAndPlayAgain() {
		MukyaAct main = play();
		click(main, R.id.btnpause);
		assertEquals(State.PAUSED, shadowOf(mp()).getState());
		assertTrue(PlayerConstants.SONG_PAUSED);
		assertEquals(View.VISIBLE, shown(main, R.id.btnplay));
		click(main, R.id.btnplay);
		playing(0);
	}

	@Test
	public void nextAndPreviousOnPlayerScreen() {
		SOngAct s = screen();
		click(s, R.id.btnnext);
		playing(1);
		assertEquals("City Lights", text(s, R.id.nameofmusicww));
		click(s, R.id.btnPrevious);
		playing(0);
	}

	@Test
	public void seekBarSeeksAndProgressShows() {
		SOngAct s = screen();
		SeekBar bar = (SeekBar) s.findViewById(R.id.brightbar2);
		bar.setProgress(50);
		s.onStopTrackingTouch(bar);
		settle();
		// With the bar at 50 on the 185000 ms first song, SongService seeks to 185000 × 50 / 100 =
		// 92500 ms.
		assertEquals(92500, mp().getCurrentPosition());
		wait(1);
		// One second later the progress runnable reports 93500 ms, shown as 1:33, and the 185000
		// ms length shows as 3:05.
		assertEquals("1:33", text(s, R.id.current));
		assertEquals("3:05", text(s, R.id.full));
	}

	@Test
	public void completionGoesNextAndStopsAfterLast() {
		MukyaAct main = play();
		// Song 0 lasts 185 s, so its completion has already moved on to song 1.
		wait(185);
		playing(1);
		// The other five lengths in seconds, 1051 in all, play songs 1 to 5; after the last one,
		// with shuffle and repeat at their defaults of off, SONG_NUMBER stays at 5 and the player
		// is paused.
		wait(212 + 240 + 198 + 176 + 225);
		assertEquals(5, PlayerConstants.SONG_NUMBER);
		assertTrue(PlayerConstants.SONG_PAUSED);
		assertFalse(mp().isPlaying());
		assertEquals(View.VISIBLE, shown(main, R.id.btnplay));
	}

	@Test
	public void notificationActions() throws Exception {
		play();
		SongService service = ServiceHost.get(SongService.class);
		Notification n = shadowOf(service).getLastForegroundNotification();
		assertEquals("Blue Morning", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		String titles = "";
		for (Notification.Action a : n.actions) {
			titles += a.title + " ";
		}
		// The second action reads Pause while playing; the order is previous, play or pause, next,
		// close.
		assertEquals("Previous Pause Next Close ", titles);
		n.actions[2].actionIntent.send();
		settle();
		playing(1);
		n = shadowOf(service).getLastForegroundNotification();
		assertEquals("City Lights", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The player is kept before Close, because mp() cannot reach it once the service is gone;
		// onDestroy releases it, which leaves it in END.
		MediaPlayer player = mp();
		n.actions[3].actionIntent.send();
		settle();
		assertNull(ServiceHost.get(SongService.class));
		assertEquals(State.END, shadowOf(player).getState());
	}

	static void press(int key) {
		// Calls the receiver directly with a key-down media button intent, the way a headset press
		// arrives.
		new NotificationBroadcast().onReceive(app(), new Intent(Intent.ACTION_MEDIA_BUTTON)
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		settle();
	}

	@Test
	public void headsetButtons() {
		play();
		press(KeyEvent.KEYCODE_HEADSETHOOK);
		assertTrue(PlayerConstants.SONG_PAUSED);
		assertFalse(mp().isPlaying());
		press(KeyEvent.KEYCODE_MEDIA_NEXT);
		playing(1);
	}

	static void ring(boolean pauseOnCall) {
		// Stores the pause-on-call choice as "status" in the "service" preferences.
		app().getSharedPreferences("service", 0).edit().putBoolean("status", pauseOnCall).commit();
		ShadowTelephonyManager tm = shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE));
		tm.setCallState(TelephonyManager.CALL_STATE_IDLE);
		// The receiver gets the broadcast while the state is still idle, and ringing is set only
		// afterwards, so any pause has to come from what the receiver leaves reacting to later
		// state changes.
		new CallReceiver().onReceive(app(), new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		tm.setCallState(TelephonyManager.CALL_STATE_RINGING);
		settle();
	}

	@Test
	public void callPausesOnlyWhenSwitchedOn() {
		play();
		ring(false);
		playing(0);
		ring(true);
		assertTrue(PlayerConstants.SONG_PAUSED);
		assertFalse(mp().isPlaying());
	}

	static int image(Activity a, int id) {
		return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playerScreen() {
		SOngAct s = screen();
		assertEquals("Blue Morning", text(s, R.id.nameofmusicww));
		assertEquals("Ana Reyes", text(s, R.id.artistname));
		click(s, R.id.shuffle);
		assertTrue(app().getSharedPreferences("shuffle", 0).getBoolean("shuffle", false));
		// Shuffle turns on and stores true; repeat then cycles through on, one and off, storing
		// each mode and showing its icon.
		assertEquals(R.drawable.shuffle_on, image(s, R.id.shuffle));
		String[] modes = { "on", "one", "off" };
		int[] images = { R.drawable.srepeat_on, R.drawable.srepeat_one, R.drawable.srepeat_off };
		for (int i = 0; i < 3; i++) {
			click(s, R.id.repeat);
			assertEquals(modes[i], app().getSharedPreferences("repeat", 0).getString("repeat", null));
			assertEquals(images[i], image(s, R.id.repeat));
		}
		// Info opens a CustomDialogClass with the song's name and its 3:05 length, and the
		// dialog's button opens the artist's Main2Activity.
		click(s, R.id.info);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof CustomDialogClass);
		assertEquals("Blue Morning", ((android.widget.TextView) d.findViewById(R.id.name)).getText().toString());
		assertEquals("3:05", ((android.widget.TextView) d.findViewById(R.id.lname)).getText().toString());
		d.findViewById(R.id.gotob).performClick();
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(Main2Activity.class.getName(), i.getComponent().getClassName());
		assertEquals("Ana Reyes", i.getStringExtra("name"));
	}

	static void next(boolean shuffle, String repeat) {
		Controls.nextControl(app(), 0, shuffle, repeat);
		settle();
	}

	@Test
	public void rulesOfNextAndPrevious() {
		play();
		PlayerConstants.SONG_NUMBER = 4;
		next(false, "off");
		playing(5);
		Controls.pauseControl(app());
		// Paused on the last song with repeat off, next stays on 5 and does not play.
		next(false, "off");
		assertEquals(5, PlayerConstants.SONG_NUMBER);
		assertFalse(mp().isPlaying());
		// Repeat one replays the same song, repeat on wraps from 5 to 0, and previous on song 0
		// stays on 0.
		next(false, "one");
		playing(5);
		next(false, "on");
		playing(0);
		Controls.previousControl(app(), 0);
		settle();
		playing(0);
		boolean random = false;
		// Ten shuffled steps each change the song, and at least one differs from the plain next
		// (was + 1) % 6, which shows the pick is not simply sequential.
		for (int i = 0; i < 10; i++) {
			int was = PlayerConstants.SONG_NUMBER;
			next(true, "off");
			assertNotEquals(was, PlayerConstants.SONG_NUMBER);
			playing(PlayerConstants.SONG_NUMBER);
			random |= PlayerConstants.SONG_NUMBER != (was + 1) % 6;
		}
		assertTrue(random);
	}
}
