package com.pelnotra.galaxys8plus.edgestyles8;

import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The ALBUMB tab: the albums as a grid with their art; a tap shows the album's songs (ALBUMB),
 * and a tap there plays one (list type 1).
 */
public class AllAlbumb extends ListFrag {

	@Override
	void showTop() {
		PlayerConstants.ALBUMB_LIST = UtilFunctions.getAlbumList(getActivity());
		list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		show(new MyAlbumbAdapter(getActivity(), albums(PlayerConstants.ALBUMB_LIST)), null);
	}

	@Override
	void onRow(int position) {
		if (!top) {
			SongService.play(getActivity(), 1, position);
			return;
		}
		MediaItem album = PlayerConstants.ALBUMB_LIST.get(position);
		PlayerConstants.ALBUMB = UtilFunctions.songs(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Audio.Media.ALBUM_ID + " = ?", new String[] { String.valueOf(album.getAlbumId()) });
		list.setLayoutManager(new LinearLayoutManager(getActivity()));
		show(new MyRecyclerAdapterAlb(getActivity(), rows(PlayerConstants.ALBUMB)), album.getAlbum());
	}
}
