package com.pelnotra.galaxys8plus.edgestyles8;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

/**
 * Dialog that asks for a playlist name and stores a new playlist through PlayHan and PlayHanSong.
 */
public class CustomDialogPlayClass extends Dialog  {

    private Activity activity;
    private Button gotob;
    private PlayHan playlistDbHelper;
    private PlayListItems listItems;
    private EditText playlistNameEdit;
    private Boolean flag;

    public CustomDialogPlayClass(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_playlist);



        playlistNameEdit = findViewById(R.id.edit);

        gotob = findViewById(R.id.save);
        gotob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    playlistDbHelper = new PlayHan(activity);
                    List<PlayListItems> playList = playlistDbHelper.getAllContacts();
                    // An existing playlist matches when its trimmed, lower-cased name equals the
                    // typed text, trimmed and lower-cased: "rock" matches "Rock" but not
                    // "Classic Rock". A match closes the dialog and nothing is stored.
                    for (PlayListItems playlist : playList) {
                        String playlistName = playlist.getName().trim().toLowerCase();
                        if (playlistName.equals(playlistNameEdit.getText().toString().trim().toLowerCase())) {
                            dismiss();
                            return;
                        }
                    }

                    // A name that is empty or only spaces is refused.
                    if (playlistNameEdit.getText().toString().trim().equals("") || playlistNameEdit.getText().toString().equals(" ") || playlistNameEdit.getText().toString().equals(null)) {
                        Toast.makeText(activity, "Please enter a valid name", Toast.LENGTH_LONG).show();
                    } else {
                        listItems = new PlayListItems(playlistNameEdit.getText().toString(), null, null);
                        playlistDbHelper.addContact(listItems);
                        // The typed name is passed as both string arguments. PlayList.prepare
                        // runs before the dialog closes.
                        new PlayHanSong(activity, playlistNameEdit.getText().toString(), playlistNameEdit.getText().toString());
                        PlayList.prepare(activity);
                        dismiss();
                    }
                }

        });

    }

}
