/*
 * Offers the stored playlists as a list and adds one song to the chosen one. The constructor
 * copies the song's fields into a MediaItem, and onCreate reads the playlist names from PlayHan
 * into names. A tap looks up the name by position, stores the song through PlayHanSong, confirms
 * with a toast and closes the dialog.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that lists the playlists of PlayHan; choosing one stores the given song in it through
 * PlayHanSong.
 */
public class CustomDialogPlayAddClass extends Dialog {

    private Activity c;
    private MediaItem song;

    public CustomDialogPlayAddClass(Activity activity, String title, String artist, String album, String composer, long albumId, long duration, String path) {
        super(activity);
        this.c = activity;
        song = new MediaItem();
        song.setTitle(title);
        song.setArtist(artist);
        song.setAlbum(album);
        song.setComposer(composer);
        song.setAlbumId(albumId);
        song.setDuration(duration);
        song.setPath(path);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_playlist_add);

        // Final so the click listener can read it; row positions index it in the order
        // getAllContacts returned the playlists.
        final List<String> names = new ArrayList<String>();
        for (PlayListItems playlist : new PlayHan(c).getAllContacts()) {
            names.add(playlist.getName());
        }
        ListView lists = findViewById(R.id.lists);
        lists.setAdapter(new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1, names));
        lists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = names.get(position);
                // The playlist name is passed twice to PlayHanSong, the same way PlayList opens a
                // playlist's songs.
                new PlayHanSong(c, name, name).addContact(song);
                Toast.makeText(c, "Added to " + name, Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
