/*
 * Builds one artist's screen from the "name" extra. Albums are filtered from the full album list
 * by exact artist match into ALBUMB_LIST_ART for a horizontal strip. Songs are queried from the
 * media store with the artist as a selection argument into SONG_LIST_ART, and a tap on a song row
 * plays that position of list type 2.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One artist's screen (extra "name"): the artist's albums (ALBUMB_LIST_ART) in a strip and songs
 * (SONG_LIST_ART); a tap on a song plays it (list type 2).
 */
public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        String name = getIntent().getExtras().getString("name");
        ((TextView) findViewById(R.id.title)).setText(name);

        // A fresh list each time, so albums of a previously opened artist do not remain in it.
        PlayerConstants.ALBUMB_LIST_ART = new ArrayList<MediaItem>();
        for (MediaItem album : UtilFunctions.getAlbumList(this)) {
            if (name.equals(album.getArtist())) {
                PlayerConstants.ALBUMB_LIST_ART.add(album);
            }
        }
        RecyclerView albums = findViewById(R.id.albums);
        albums.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albums.setAdapter(new MyAlbumHoriAdapter(this, ListFrag.albums(PlayerConstants.ALBUMB_LIST_ART)));

        // The name goes in as a "?" argument, so quotes in an artist's name need no escaping.
        PlayerConstants.SONG_LIST_ART = UtilFunctions.songs(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.ARTIST + " = ?", new String[] { name });
        RecyclerView songs = findViewById(R.id.songs);
        songs.setLayoutManager(new LinearLayoutManager(this));
        songs.setAdapter(new MyRecyclerAdapterArt(this, ListFrag.rows(PlayerConstants.SONG_LIST_ART)));
        ListFrag.onRows(songs, new ListFrag.RowListener() {
            @Override
            public void onRow(int position) {
                SongService.play(Main2Activity.this, 2, position);
            }
        });
    }
}
