package com.pelnotra.galaxys8plus.edgestyles8;

import android.provider.MediaStore;

/**
 * The GENRE tab: the genres; a tap shows the genre's songs (GENRE_SONGS), and a tap there plays
 * one (list type 3).
 */
public class Genre extends ListFrag {

	@Override
	void showTop() {
		PlayerConstants.GENRE = UtilFunctions.names(getActivity(), MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
				MediaStore.Audio.Genres.NAME);
		show(new MyArtAdapter(getActivity(), names(titles(PlayerConstants.GENRE))), null);
	}

	@Override
	void onRow(int position) {
		if (!top) {
			SongService.play(getActivity(), 3, position);
			return;
		}
		MediaItem genre = PlayerConstants.GENRE.get(position);
		PlayerConstants.GENRE_SONGS = UtilFunctions.songs(getActivity(),
				MediaStore.Audio.Genres.Members.getContentUri("external", genre.getId()), null, null);
		show(new MyRecyclerAdapter(getActivity(), rows(PlayerConstants.GENRE_SONGS)), genre.getTitle());
	}
}
