package com.pelnotra.galaxys8plus.edgestyles8;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelnotra.galaxys8plus.edgestyles8.host.ServiceHost;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Puts the sample songs into the media store stand-in and clears the app's shared state, which
 * outlives a test in the same sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void loadSongs() throws Exception {
		ServiceHost.reset();
		PlayerConstants.SONG_NUMBER = 0;
		PlayerConstants.SONG_PAUSED = true;
		PlayerConstants.SONG_CHANGE_HANDLER = null;
		PlayerConstants.PLAY_PAUSE_HANDLER = null;
		PlayerConstants.SEEKBAR_HANDLER = null;
		PlayerConstants.PROGRESSBAR_HANDLER = null;
		PlayerConstants.ALBUMB_LIST = new ArrayList<MediaItem>();
		Start.loadSongs("start/songs.csv");
	}

	/** Runs what is posted and the services the app started or stopped. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		ServiceHost.run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MukyaAct launch() {
		MukyaAct main = Robolectric.buildActivity(MukyaAct.class).setup().get();
		settle();
		return main;
	}

	/** The list of the pager's page. */
	static RecyclerView page(MukyaAct main, int page) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		pager.setCurrentItem(page, false);
		settle();
		RecyclerView list = (RecyclerView) ((MukyaAct.ViewPagerAdapter) pager.getAdapter()).getItem(page).getView()
				.findViewById(R.id.list);
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		return list;
	}

	/** Taps row position of the list, then lets the app act. */
	static void tap(RecyclerView list, int position) {
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		settle();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
