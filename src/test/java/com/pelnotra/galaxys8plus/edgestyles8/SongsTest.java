/*
 * Checks that the all-songs tab lists six songs and that tapping one starts SongService unpaused
 * and shows that song in the mini player.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.pelnotra.galaxys8plus.edgestyles8.host.ServiceHost;

import org.junit.Test;

public class SongsTest extends AppTestBase {

	@Test
	public void tapInAllSongsPlaysThatSong() {
		MukyaAct main = launch();
		RecyclerView list = page(main, 0);
		assertEquals(6, list.getAdapter().getItemCount());
		tap(list, 1);
		// A non-null instance means the tap started the service.
		assertTrue(ServiceHost.get(SongService.class) != null);
		assertFalse(PlayerConstants.SONG_PAUSED);
		assertEquals("City Lights The Night Owls-After Hours", text(main, R.id.nameofmusic));
	}
}
