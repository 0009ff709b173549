/*
 * Lists the media store's artists and opens each one's own screen: showTop fills
 * PlayerConstants.ARTIST and shows its titles, and onRow reads the tapped artist back from that
 * same list by position.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * The ARTIST tab: the artists; a tap opens Main2Activity for that artist.
 */
public class Artist extends ListFrag {

	@Override
	void showTop() {
		PlayerConstants.ARTIST = UtilFunctions.names(getActivity(), MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
				MediaStore.Audio.Artists.ARTIST);
		show(new MyArtAdapter(getActivity(), names(titles(PlayerConstants.ARTIST))), null);
	}

	@Override
	void onRow(int position) {
		Intent i = new Intent(getActivity(), Main2Activity.class);
		Bundle b = new Bundle();
		b.putString("name", PlayerConstants.ARTIST.get(position).getArtist());
		i.putExtras(b);
		startActivity(i);
	}
}
