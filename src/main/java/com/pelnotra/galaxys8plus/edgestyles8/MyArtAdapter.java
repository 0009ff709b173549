/*
 * Binds ListItemsAl entries to artist_list rows, each showing only the item's status text, with no
 * image loading. A row is marked selected when its position equals focusedItem. focusedItem is
 * never changed in this class, so only position 0 is selected. clearAdapter empties the list
 * passed to the constructor.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MyArtAdapter extends RecyclerView.Adapter<MyArtAdapter.ListRowViewHolder> {
    ArrayList<MediaItem> listOfSongs;
    private List<ListItemsAl> listItemsList;
    int pastVisiblesItems;
    int visibleItemCount;
    int totalItemCount;
    private boolean loading = true;
    private Context mContext;
    private int focusedItem = 0;
    private int previousPosition = 0;
    private ListItemsAl currentItem;
    private Bitmap albumArt;

    /**
     * Holds the caller's list, not a copy, so clearAdapter affects the caller.
     */
    public MyArtAdapter(Context context, List<ListItemsAl> listItemsList) {
        this.listItemsList = listItemsList;
        mContext = context;

    }


    @Override
    public ListRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent leaves the row root's layout size attributes unapplied.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.artist_list, null);
        ListRowViewHolder mh = new ListRowViewHolder(v, mContext);

        return mh;
    }

    @Override
    public void onBindViewHolder(final ListRowViewHolder listRowViewHolder, int i) {
        final ListItemsAl listItem = listItemsList.get(i);


        // Sets selection on every bind, so a recycled view drops a selected state it had at
        // another position.
        listRowViewHolder.itemView.setSelected(focusedItem == i);
        listRowViewHolder.getLayoutPosition();


        currentItem = listItemsList.get(i);
        // The row text comes from getStatus, not getName, and currentItem is overwritten on each
        // bind.
        listRowViewHolder.title.setText(currentItem.getStatus());

        previousPosition = i;

    }


    private void animate(View viewToAnimate, boolean forward) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.zom_in);
        viewToAnimate.startAnimation(animation);
    }

    public void clearAdapter() {
        // Clears the list in place and then asks the RecyclerView to rebind everything.
        listItemsList.clear();
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows.
        return (null != listItemsList ? listItemsList.size() : 0);
    }


    public class ListRowViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        protected TextView title;
        protected TextView artistText;
        protected LayoutInflater inflater = LayoutInflater.from(mContext);
        protected TextView subtitle;
        private RelativeLayout min;


        public ListRowViewHolder(View view, Context context) {
            super(view);
            // Only the vcvcvc text view is looked up. The other view fields stay null.
            title = view.findViewById(R.id.vcvcvc);
        }
    }
}
