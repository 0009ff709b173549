/*
 * Shows a borderless dialog with a track's details and artist image, and opens Main2Activity for
 * the artist when its button is pressed. The constructor only stores the strings and the bitmap.
 * onCreate inflates the layout, binds each stored value to its view and wires the button.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

public class CustomDialogClass extends Dialog  {

    private Activity activity;
    private Button gotob;
    private TextView nameView, artistNameView, lengthView, composerView, genreView;
    private String name, aname, len, gen, com;
    private ImageView artistImageView;
    private Spinner spinner;
    private Bitmap artistBitmap;
    static String sharedText;

    /**
     * The argument order is name, aname, len, com, gen, then the artist image.
     */
    public CustomDialogClass(Activity activity, String name,String aname,String len,String com,String gen,Bitmap artistBitmap) {
        super(activity);
        this.activity = activity;
        this.name = name;
        this.gen = gen;
        this.com = com;
        this.aname = aname;
        this.len = len;
        this.artistBitmap = artistBitmap;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws. The
        // transparent window background removes the default dialog frame, so only the layout's own
        // views draw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.custom_activity);

        nameView = findViewById(R.id.name);
        artistNameView = findViewById(R.id.aname);
        composerView = findViewById(R.id.cname);
        genreView = findViewById(R.id.gname);
        lengthView = findViewById(R.id.lname);

        gotob = findViewById(R.id.gotob);
        artistImageView = findViewById(R.id.artistimage);
        // A null bitmap leaves the image view empty.
        artistImageView.setImageBitmap(artistBitmap);

        nameView.setText(name);
        genreView.setText(gen);
        lengthView.setText(len);
        composerView.setText(com);
        artistNameView.setText(aname);


        gotob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extra under key "name" carries aname, the same string shown in
                // artistNameView, not the value held in name.
                Intent i = new Intent(activity, Main2Activity.class);
                Bundle g = new Bundle();
                g.putString("name",aname);
                i.putExtras(g);
                activity.startActivity(i);
            }
        });

    }

}
