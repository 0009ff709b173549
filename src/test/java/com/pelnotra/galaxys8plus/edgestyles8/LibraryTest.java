/*
 * Checks the album, artist and genre pages of the main screen's pager, the search screen and album
 * art, each ending in a song played from that list. Each play is checked through the "noti" status
 * the tap writes (1 album, 2 artist, 3 genre) and through the mini player's line, which reads
 * title, space, artist, dash, album. coastlineArt() puts art into the media store, and loaded()
 * waits for the rows' art tasks.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.galaxys8plus.edgestyles8.host.MediaStoreStandIn;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The library lists: albums, artists, genres and search, each played from as the app joins them.
 */
public class LibraryTest extends AppTestBase {

	/** Lays the list out again after its rows changed. */
	static RecyclerView lay(RecyclerView list) {
		// The fixed 1000 by 4000 layout makes the RecyclerView create holders for its rows;
		// without it, findViewHolderForAdapterPosition finds none.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		return list;
	}

	static RecyclerView list(Activity activity, int id) {
		return lay((RecyclerView) activity.findViewById(id));
	}

	static int status() {
		// Reads -1 when no status was written, so a missing write is not taken for status 0.
		return RuntimeEnvironment.getApplication().getSharedPreferences("noti", 0).getInt("status", -1);
	}

	@Test
	public void albumTapShowsItsSongsAndPlaysTypeOne() {
		MukyaAct main = launch();
		RecyclerView grid = page(main, 1);
		// Page 1 holds the three sample albums; tapping row 2 swaps the grid for that album's two
		// songs, also held in PlayerConstants.ALBUMB, and tapping one of them plays it with status
		// 1.
		assertEquals(3, grid.getAdapter().getItemCount());
		tap(grid, 2);
		assertEquals(2, lay(grid).getAdapter().getItemCount());
		assertEquals("Driftwood", PlayerConstants.ALBUMB.get(1).getTitle());
		tap(grid, 1);
		assertEquals(1, status());
		assertEquals("Driftwood Ana Reyes-Coastline", text(main, R.id.nameofmusic));
	}

	@Test
	public void artistTapOpensItsScreenWhichPlaysTypeTwo() {
		MukyaAct main = launch();
		tap(page(main, 2), 2);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Main2Activity.class.getName(), started.getComponent().getClassName());
		assertEquals("Volt", started.getStringExtra("name"));
		// Built from the intent that row 2 of the artist page started, the artist screen lists
		// that artist's one album and two songs, and tapping the second song plays it with status
		// 2.
		Main2Activity artist = Robolectric.buildActivity(Main2Activity.class, started).setup().get();
		assertEquals(1, list(artist, R.id.albums).getAdapter().getItemCount());
		assertEquals("Circuit", PlayerConstants.ALBUMB_LIST_ART.get(0).getAlbum());
		RecyclerView songs = list(artist, R.id.songs);
		assertEquals(2, songs.getAdapter().getItemCount());
		tap(songs, 1);
		assertEquals(2, status());
		assertEquals("Static Heart Volt-Circuit", text(main, R.id.nameofmusic));
	}

	@Test
	public void genreTapShowsItsSongsPlaysTypeThreeAndHeaderLeadsBack() {
		MukyaAct main = launch();
		RecyclerView list = page(main, 3);
		tap(list, 1);
		assertEquals(2, lay(list).getAdapter().getItemCount());
		tap(list, 0);
		assertEquals(3, status());
		assertEquals("Blue Morning Ana Reyes-Coastline", text(main, R.id.nameofmusic));
		// The header above a genre's songs names the genre, and clicking it brings back the three
		// genres sorted by name.
		View header = ((View) list.getParent()).findViewById(R.id.header);
		assertEquals("< Jazz", ((TextView) header).getText().toString());
		header.performClick();
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("Electronic", PlayerConstants.GENRE.get(0).getTitle());
	}

	@Test
	public void searchFiltersByTitleAndArtistAndPlaysTheSongFound() {
		MukyaAct main = launch();
		tap(page(main, 0), 0);
		main.findViewById(R.id.fab).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchAct.class.getName(), started.getComponent().getClassName());
		assertEquals(0, started.getIntExtra("int", -1));
		SearchAct search = Robolectric.buildActivity(SearchAct.class, started).setup().get();
		EditText box = (EditText) search.findViewById(R.id.search);
		// Upper-case ANA still finds two rows, so the filter ignores case.
		box.setText("ANA");
		assertEquals(2, list(search, R.id.results).getAdapter().getItemCount());
		box.setText("train");
		RecyclerView results = list(search, R.id.results);
		assertEquals(1, results.getAdapter().getItemCount());
		// Tapping result row 0 sets SONG_NUMBER to 4, the song's place in the whole list rather
		// than in the results.
		tap(results, 0);
		assertEquals(4, PlayerConstants.SONG_NUMBER);
		assertEquals("Late Train The Night Owls-After Hours", text(main, R.id.nameofmusic));
	}

	/** Gives album 1 (Coastline) art in the media store. */
	static void coastlineArt() throws Exception {
		// A real 2 by 2 PNG in a temp file, so the art decodes to a bitmap; its path goes in the
		// _data column of album 1's art row.
		File png = File.createTempFile("art", ".png");
		png.deleteOnExit();
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		ContentValues art = new ContentValues();
		art.put("album_id", 1);
		art.put("_data", png.getPath());
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStoreStandIn.ALBUM_ART_URI, art);
	}

	/** Waits for the LoadImage tasks started so far, then runs their results. */
	static void loaded() throws Exception {
		FutureTask<Void> loaded = new FutureTask<Void>(new Runnable() {
			public void run() {
			}
		}, null);
		// The serial executor runs tasks in the order they were given, so this empty task ends
		// only after every LoadImage task queued before it; get() blocks until then, and settle()
		// runs what those tasks posted.
		AsyncTask.SERIAL_EXECUTOR.execute(loaded); // after the rows' LoadImage tasks
		loaded.get();
		settle();
	}

	@Test
	public void albumArtComesFromTheMediaStoreAndShowsInTheGrid() throws Exception {
		coastlineArt();
		assertNotNull(UtilFunctions.getAlbumart(RuntimeEnvironment.getApplication(), 1));
		assertNull(UtilFunctions.getAlbumart(RuntimeEnvironment.getApplication(), 2));
		RecyclerView grid = page(launch(), 1);
		loaded();
		// Row 2 of the name-sorted grid is Coastline and row 0 is After Hours, which has no art.
		assertNotNull(art(grid, 2));
		assertNull(art(grid, 0));
	}

	/** A row rebound before its earlier art load ends shows no art of the album it showed before. */
	@Test
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void reboundRowGetsNoStaleArt() throws Exception {
		coastlineArt();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// Album 1 has art and album 2 has none; raw types let both adapters, whose holder types
		// differ, run the same steps.
		List<ListItemsAl> albums = Arrays.asList(new ListItemsAl("Coastline", null, 1), new ListItemsAl("After Hours", null, 2));
		for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[] { new MyAlbumbAdapter(a, albums),
				new MyAlbumHoriAdapter(a, albums) }) {
			RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(a), 0);
			adapter.onBindViewHolder(row, 0);
			// The row is rebound to the album without art before the first load has run, so a late
			// result must not put Coastline's art on it.
			adapter.onBindViewHolder(row, 1);
			loaded();
			assertNull(((ImageView) row.itemView.findViewById(R.id.albumbim)).getDrawable());
		}
	}

	static Object art(RecyclerView grid, int position) {
		return ((ImageView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.albumbim))
				.getDrawable();
	}
}
