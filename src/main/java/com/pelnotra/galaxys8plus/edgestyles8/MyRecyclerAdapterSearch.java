/*
 * Binds ListItems into custom_list rows for a search result list, putting name, status and
 * profile-pic text into three TextViews, and returns each name's first character as section text
 * for a FastScroller. The shared currentItem field is overwritten by holder creation, binding and
 * section lookup alike. onBindViewHolder keeps the last bound position in currentPosition. A
 * LoadImage task compares that position with its own when its bitmap arrives. LoadImage loads one
 * album's art on a background thread and then sets either that image or the track drawable as
 * background.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class MyRecyclerAdapterSearch extends RecyclerView.Adapter<MyRecyclerAdapterSearch.ListRowViewHolder> implements FastScroller.SectionIndexer {

    /**
     * Stored by reference, so clearAdapter empties the same list the caller passed in.
     */
    private List<ListItems> listItemsList;
    private Context mContext;
    /**
     * Updated on every bind; LoadImage's onPostExecute compares it with the position the task was
     * built for.
     */
    private int currentPosition;
    /**
     * Assigned on the background thread inside doInBackground.
     */
    private Bitmap albumArt;
    private ListItems currentItem;
    ArrayList<MediaItem> listOfSongs;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private boolean loading = true;


    public class ListRowViewHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected TextView statusView;
        protected TextView artistView;
        private ImageView albumArtView;
        private RelativeLayout mainLayout;
        /**
         * Built from the adapter's context each time a holder is created.
         */
        protected LayoutInflater inflater = LayoutInflater.from(mContext);



        /**
         * Finds the row's views once, so recycled holders bind without further lookups.
         */
        public ListRowViewHolder(View view, Context mContext1) {
            super(view);

            this.title = view.findViewById(R.id.songname);
            this.statusView = view.findViewById(R.id.wwww);
            this.artistView = view.findViewById(R.id.arrtrec);
            this.mainLayout = view.findViewById(R.id.mainin);

        }
    }

    public MyRecyclerAdapterSearch(Context context, List<ListItems> listItemsList) {
        this.listItemsList = listItemsList;
        this.mContext = context;


    }

    @Override
    public ListRowViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View itemRow1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_list, null);
        ListRowViewHolder mm = new ListRowViewHolder(itemRow1, mContext);
        currentItem = listItemsList.get(i);

        return mm;
    }
    private int focusedItem = 0;
    private int previousPosition = 0;

    @Override
    public void onBindViewHolder(final ListRowViewHolder listRowViewHolder, int i) {
        ListItems singleRow = listItemsList.get(i);
        // Recycled holders get their selected state reset here, so only position focusedItem (0 by
        // default) appears selected.
        listRowViewHolder.itemView.setSelected(focusedItem == i);
        int p=listRowViewHolder.getLayoutPosition();
        // This is the last position bound, which during a fast scroll need not be a row on screen.
        this.currentPosition = i;
        currentItem = listItemsList.get(i);
        listRowViewHolder.title.setText(currentItem.getName());
        listRowViewHolder.statusView.setText(currentItem.getStatus());
        // Text from getProfilePic goes into the third TextView.
        listRowViewHolder.artistView.setText(currentItem.getProfilePic());
        // Applied on every bind so a reused row's title colour is always reset.
        listRowViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.www));

        previousPosition = i;
    }

    /**
     * Each call loads the zom_in animation again; the forward flag is ignored.
     */
    private void animate(View viewToAnimate, boolean forward) {

            Animation animation;

            animation = AnimationUtils.loadAnimation(mContext, R.anim.zom_in);
            viewToAnimate.startAnimation(animation);

    }


    public void clearAdapter() {
        // Empties the backing list itself, then notifies so the RecyclerView drops every row.
        listItemsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items.
        return (null != listItemsList ? listItemsList.size() : 0);
    }

    @Override
    public String getSectionText(int i) {
        currentItem = listItemsList.get(i);
        // A name such as "Zebra" gives "Z"; an empty name throws from charAt(0).
        return String.valueOf(currentItem.getName().charAt(0));
    }

    class LoadImage extends AsyncTask<Object, Void, Bitmap> {
        private ImageView imageView;
        private String path;
        private int position;
        private long albumId;

        public LoadImage(ImageView imageView, long albumId, int position) {
            this.imageView = imageView;
            this.position=position;
            this.albumId=albumId;

        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            // Loads the album list into SONGS_LIST only the first time, while it is still empty.
            if (PlayerConstants.SONGS_LIST.size()<=0){
                PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumList(mContext);
            }

            ArrayList<MediaItem> albumList =PlayerConstants.ALBUMB_LIST;
            Log.d("as", "ontheway  "+ position);
            MyRecyclerAdapterSearch.this.albumArt = UtilFunctions.getAlbumart(mContext,albumId);
            return albumArt;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // By the time this runs on the UI thread, later binds may already have moved
            // currentPosition.
            if (bitmap != null && imageView != null && (currentPosition>position-2||currentPosition<position+2)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            } else {
                // With no bitmap, the track drawable becomes the view's background instead.
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.track));
            }
        }
    }

}
