/*
 * Filters the songs of PlayerConstants.SONGS_LIST as the user types and plays a chosen result.
 * Each text change lowercases the query and rebuilds found along with a new adapter; a tap maps
 * the row back to its index in SONGS_LIST and plays list type 0 from there.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Search: what is typed filters the songs by title or artist; a tap plays the song found.
 */
public class SearchAct extends AppCompatActivity {

    /**
     * Holds the very MediaItem objects of SONGS_LIST; MediaItem does not override equals, so
     * indexOf finds a result by identity.
     */
    private final List<MediaItem> found = new ArrayList<MediaItem>();
    private RecyclerView results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        results = findViewById(R.id.results);
        results.setLayoutManager(new LinearLayoutManager(this));
        ListFrag.onRows(results, new ListFrag.RowListener() {
            @Override
            public void onRow(int position) {
                SongService.play(SearchAct.this, 0, PlayerConstants.SONGS_LIST.indexOf(found.get(position)));
            }
        });
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().toLowerCase());
            }
        });
        // An empty query matches every song, so the screen opens with the whole list.
        filter("");
    }

    private void filter(String text) {
        found.clear();
        for (MediaItem song : PlayerConstants.SONGS_LIST) {
            // String.valueOf turns a null title or artist into the text "null" instead of
            // throwing.
            if (String.valueOf(song.getTitle()).toLowerCase().contains(text)
                    || String.valueOf(song.getArtist()).toLowerCase().contains(text)) {
                found.add(song);
            }
        }
        results.setAdapter(new MyRecyclerAdapterSearch(this, ListFrag.rows(found)));
    }
}
