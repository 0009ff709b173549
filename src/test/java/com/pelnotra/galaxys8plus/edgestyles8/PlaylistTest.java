/*
 * Robolectric tests of the playlist tab, which is page 4 of the main activity: creating playlists
 * from the tab's header dialog, renaming entries through PlayHan and PlayHanSong, adding the
 * playing song to a playlist from the player screen's fab, and playing a song from a playlist. The
 * static helpers drive the UI in a fixed order: header opens the dialog, create saves a name, row
 * lays the list out and reads a cell, and player opens SOngAct. The tests then check the database
 * counts, the "noti" preferences and the foreground notification of SongService.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotra.galaxys8plus.edgestyles8.host.ServiceHost;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PlaylistTest extends AppTestBase {

	/**
	 * The header is looked up in the list's parent, so it must be a sibling view of the
	 * RecyclerView in the same page layout.
	 */
	static TextView header(RecyclerView list) {
		return (TextView) ((View) list.getParent()).findViewById(R.id.header);
	}

	/** Opens the new-playlist dialog from the tab's header and saves name. */
	static Dialog create(RecyclerView list, String name) {
		header(list).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit)).setText(name);
		// The dialog is returned so callers can check whether save closed it: a refused name
		// leaves it showing.
		dialog.findViewById(R.id.save).performClick();
		settle();
		return dialog;
	}

	/** Lays the list out again and gives the text of view id in row i. */
	static String row(RecyclerView list, int i, int id) {
		// RecyclerView makes view holders only for rows it has laid out, and
		// findViewHolderForAdapterPosition gives null for any other row. A fixed 1000 by 4000 box
		// is used so the rows exist before reading one.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
	}

	/** Opens the player screen from the mini player. */
	static SOngAct player(MukyaAct main) {
		main.findViewById(R.id.imageround).performClick();
		// Runs the main looper 600 ms ahead, so work the click posted with a delay up to that has
		// run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// Robolectric only records started activities, so the intent main started is built into a
		// running SOngAct here.
		return Robolectric.buildActivity(SOngAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void headerCreatesPlaylistAndRefusesEmptyName() {
		MukyaAct main = launch();
		RecyclerView list = page(main, 4);
		assertEquals("+ New playlist", header(list).getText().toString());
		// An empty name keeps the dialog open, shows the toast and stores nothing.
		assertTrue(create(list, "").isShowing());
		assertEquals("Please enter a valid name", ShadowToast.getTextOfLatestToast());
		assertTrue(new PlayHan(main).getAllContacts().isEmpty());
		assertFalse(create(list, "Road").isShowing());
		assertEquals("Road", row(list, 0, R.id.vcvcvc));
		assertEquals(1, list.getAdapter().getItemCount());
		// " road" closes the dialog, yet the count checked after it stays 1. A leading space and a
		// different case do not add a second "Road".
		assertFalse(create(list, " road").isShowing());
		// A name of only spaces is refused like an empty one.
		assertTrue(create(list, "   ").isShowing());
		assertEquals(1, new PlayHan(main).getContactsCount());
		// "Ro" is a prefix of "Road" but is still added, as row 1.
		create(list, "Ro");
		assertEquals("Ro", row(list, 1, R.id.vcvcvc));
		assertEquals(2, new PlayHan(main).getContactsCount());
	}

	@Test
	public void updateContactRenamesTheRow() {
		PlayHan lists = new PlayHan(RuntimeEnvironment.getApplication());
		lists.addContact(new PlayListItems("Road", null, null));
		// updateContact reports 1 changed row, and the renamed entry is then read back with
		// getContact(1).
		assertEquals(1, lists.updateContact("Trip", null, 0));
		assertEquals("Trip", lists.getContact(1).getName());
		PlayHanSong road = new PlayHanSong(RuntimeEnvironment.getApplication(), "Road", "Road");
		road.addContact(PlayerConstants.SONGS_LIST.get(0));
		assertEquals(1, road.updateContact("Morning", null, 0));
		assertEquals("Morning", road.getContact(1).getTitle());
	}

	/** In a new process the player screen of a playlist plays the playlist's first song. */
	@Test
	public void playerScreenPlaysItsPlaylistWithNoService() {
		MukyaAct main = launch();
		PlayHanSong road = new PlayHanSong(main, "Road", "Road");
		road.addContact(PlayerConstants.SONGS_LIST.get(4));
		main.getSharedPreferences("noti", 0).edit().putString("name", "Road").commit();
		// Clearing this static field makes SOngAct start without any value left from an earlier
		// activity in the same JVM, as in a fresh process.
		ReflectionHelpers.setStaticField(SOngAct.class, "playlistDb", null);
		SOngAct s = Robolectric.buildActivity(SOngAct.class, new Intent(main, SOngAct.class).putExtra("int", 4)).setup().get();
		s.findViewById(R.id.btnplay).performClick();
		settle();
		// No service was started before the play button, so a non-null SongService here was
		// started by that click. Its title comes from SONGS_LIST.get(4), the only song added to
		// "Road".
		Notification playing = shadowOf(ServiceHost.get(SongService.class)).getLastForegroundNotification();
		assertEquals("Late Train", playing.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Late Train The Night Owls-After Hours", text(s, R.id.nameofmusicww));
	}

	@Test
	public void fabAddsPlayingSongToChosenPlaylist() {
		MukyaAct main = launch();
		// Starts playback of row 1 of the all-songs list ("City Lights", as SongsTest shows), so
		// the player screen has a playing song to add.
		tap(page(main, 0), 1);
		RecyclerView list = page(main, 4);
		create(list, "Road");
		player(main).findViewById(R.id.fab).performClick();
		ListView lists = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lists);
		assertEquals("Road", lists.getItemAtPosition(0));
		lists.performItemClick(null, 0, 0);
		settle();
		// Called only to lay the list out, so tap can reach row 0.
		row(list, 0, R.id.vcvcvc);
		tap(list, 0);
		assertEquals("< Road", header(list).getText().toString());
		assertEquals("City Lights", row(list, 0, R.id.songname));
		// The opened playlist holds exactly the one song added through the fab.
		assertEquals(1, list.getAdapter().getItemCount());
	}

	@Test
	public void tapInPlaylistPlaysItsSong() {
		MukyaAct main = launch();
		new PlayHan(main).addContact(new PlayListItems("Road", null, null));
		PlayHanSong road = new PlayHanSong(main, "Road", "Road");
		road.addContact(PlayerConstants.SONGS_LIST.get(0));
		road.addContact(PlayerConstants.SONGS_LIST.get(4));
		RecyclerView list = page(main, 4);
		tap(list, 0);
		// Songs 0 and 4 were added in that order, so "Late Train" is row 1 of the opened playlist.
		assertEquals("Late Train", row(list, 1, R.id.songname));
		tap(list, 1);
		SharedPreferences noti = main.getSharedPreferences("noti", 0);
		assertEquals(5, noti.getInt("status", 0));
		// Tapping a playlist song stores the playlist's name under "name" in the "noti"
		// preferences.
		assertEquals("Road", noti.getString("name", null));
		assertFalse(PlayerConstants.SONG_PAUSED);
		Notification playing = shadowOf(ServiceHost.get(SongService.class)).getLastForegroundNotification();
		assertEquals("Late Train", playing.extras.getString(Notification.EXTRA_TITLE));
		String shown = "Late Train The Night Owls-After Hours";
		assertEquals(shown, text(main, R.id.nameofmusic));
		// The mini player and the player screen show the same title, artist and album text.
		assertEquals(shown, text(player(main), R.id.nameofmusicww));
	}

	@Test
	public void playlistNamedWithSpaceOpens() {
		MukyaAct main = launch();
		RecyclerView list = page(main, 4);
		create(list, "Road Trip");
		// Lays the list out so tap can reach row 0; the test checks that a name containing a space
		// still opens.
		row(list, 0, R.id.vcvcvc);
		tap(list, 0);
		assertEquals("< Road Trip", header(list).getText().toString());
	}
}
