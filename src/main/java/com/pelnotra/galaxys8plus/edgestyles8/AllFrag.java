package com.pelnotra.galaxys8plus.edgestyles8;

/**
 * The ALL SONGS tab: every song; a tap plays it (list type 0).
 */
public class AllFrag extends ListFrag {

	@Override
	void showTop() {
		show(new MyRecyclerAdapter(getActivity(), rows(PlayerConstants.SONGS_LIST)), null);
	}

	@Override
	void onRow(int position) {
		SongService.play(getActivity(), 0, position);
	}
}
