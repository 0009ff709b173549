/*
 * Runs the single Robolectric test in this class as a command-line program. main passes the
 * song-list path through a system property, because JUnitCore creates the test class itself and
 * cannot take arguments. launch then loads the songs, builds MukyaAct and prints the tab titles,
 * the song rows that are laid out, and the mini player text. The exit status is 0 only if the test
 * succeeded.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotra.galaxys8plus.edgestyles8.host.MediaStoreStandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric, the host here, as Android's launcher would: fills the media
 * store stand-in from a song list file (title, artist, album, genre, duration in ms, composer,
 * path), gives MediaPlayer the media info of each song, launches MukyaAct and prints what the main
 * screen shows. Usage: Start SONG_LIST_FILE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Start {

	public static void main(String[] args) {
		System.setProperty("songs", args[0]);
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Any failure gives exit status 1, with its stack trace printed to stderr.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Puts the songs of the list file into the media store, as the phone's media scanner would, and
	 * their media info into MediaPlayer.
	 */
	public static void loadSongs(String file) throws Exception {
		// The provider must be registered before any insert, so the resolver calls below reach
		// MediaStoreStandIn under the "media" authority.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Map<String, Uri> genres = new HashMap<String, Uri>();
		List<String> lines = Files.readAllLines(Paths.get(file));
		// The first line is skipped as a header. Each other line is split on every comma with no
		// quoting, so a field must not contain a comma, and a line with fewer than seven fields
		// throws ArrayIndexOutOfBoundsException.
		for (String line : lines.subList(1, lines.size())) {
			String[] f = line.split(",");
			ContentValues song = new ContentValues();
			song.put(MediaStore.Audio.Media.TITLE, f[0]);
			song.put(MediaStore.Audio.Media.ARTIST, f[1]);
			song.put(MediaStore.Audio.Media.ALBUM, f[2]);
			// The duration is parsed as a long here and again as an int for MediaInfo below, so a
			// value above Integer.MAX_VALUE throws there.
			song.put(MediaStore.Audio.Media.DURATION, Long.parseLong(f[4]));
			song.put(MediaStore.Audio.Media.COMPOSER, f[5]);
			song.put(MediaStore.Audio.Media.DATA, f[6]);
			song.put(MediaStore.Audio.Media.IS_MUSIC, 1);
			// The new song's id is taken from the last segment of the returned uri, which the
			// provider builds by appending the row id.
			long id = Long.parseLong(resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song).getLastPathSegment());
			// Each genre name is inserted only once. Its members uri is cached, so two songs of
			// genre "Jazz" both join the same genre row.
			if (!genres.containsKey(f[3])) {
				ContentValues genre = new ContentValues();
				genre.put(MediaStore.Audio.Genres.NAME, f[3]);
				Uri uri = resolver.insert(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, genre);
				genres.put(f[3], MediaStore.Audio.Genres.Members.getContentUri("external",
						Long.parseLong(uri.getLastPathSegment())));
			}
			ContentValues member = new ContentValues();
			member.put(MediaStore.Audio.Genres.Members.AUDIO_ID, id);
			resolver.insert(genres.get(f[3]), member);
			// Media info is keyed by the file path, so a MediaPlayer given that path reports this
			// duration. The 0 is passed as the preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f[6]),
					new ShadowMediaPlayer.MediaInfo(Integer.parseInt(f[4]), 0));
		}
	}

	@Test
	public void launch() throws Exception {
		loadSongs(System.getProperty("songs"));
		MukyaAct main = Robolectric.buildActivity(MukyaAct.class).setup().get();
		// Runs the work posted during setup before the views are read.
		shadowOf(Looper.getMainLooper()).idle();

		// The first child of the tab bar holds the tab views; each one is cast to TextView to read
		// its title.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
		StringBuilder titles = new StringBuilder("Tabs:");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			titles.append("  ").append(((TextView) tabs.getChildAt(i)).getText());
		}
		System.out.println(titles);
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		RecyclerView songs = (RecyclerView) pager.getChildAt(0).findViewById(R.id.list);
		System.out.println("Songs:");
		// getChildCount counts only the rows attached after layout, not the adapter's items, so a
		// long list prints only the rows that fit on the screen.
		for (int i = 0; i < songs.getChildCount(); i++) {
			System.out.println("  " + ((TextView) songs.getChildAt(i).findViewById(R.id.songname)).getText() + " - "
					+ ((TextView) songs.getChildAt(i).findViewById(R.id.wwww)).getText());
		}
		System.out.println("Mini player: " + ((TextView) main.findViewById(R.id.nameofmusic)).getText());
	}
}
