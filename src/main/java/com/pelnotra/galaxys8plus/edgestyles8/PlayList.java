package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The PLAYLIST tab: the playlists of PlayHan, under a header that creates one
 * (CustomDialogPlayClass); a tap shows a playlist's songs (PLAYL), and a tap there plays one
 * ("noti" status 5 with the playlist's "name").
 */
public class PlayList extends ListFrag {

	private static PlayList shown;
	private List<String> playlists;
	private String name;

	/**
	 * Refreshes the shown list of playlists.
	 */
	public static void prepare(Context context) {
		if (shown != null && shown.top) {
			shown.showTop();
		}
	}

	@Override
	void showTop() {
		shown = this;
		topHeader = "+ New playlist";
		playlists = new ArrayList<String>();
		for (PlayListItems playlist : new PlayHan(getActivity()).getAllContacts()) {
			playlists.add(playlist.getName());
		}
		show(new MyArtAdapter(getActivity(), names(playlists)), null);
	}

	@Override
	void onHeader() {
		if (top) {
			new CustomDialogPlayClass(getActivity()).show();
		} else {
			showTop();
		}
	}

	@Override
	void onRow(int position) {
		if (top) {
			name = playlists.get(position);
			PlayerConstants.PLAYL = new PlayHanSong(getActivity(), name, name).getAllContacts();
			show(new MyRecyclerAdapter(getActivity(), rows(PlayerConstants.PLAYL)), name);
		} else {
			getActivity().getSharedPreferences("noti", Context.MODE_PRIVATE).edit().putString("name", name).commit();
			SongService.play(getActivity(), 5, position);
		}
	}
}
