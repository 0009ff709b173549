/*
 * Shows a list of ListItems as rows inflated from custom_list, writing each item's name, status
 * and profile-pic text into three TextViews, and gives a FastScroller the first character of each
 * name as its section text. onCreateViewHolder, onBindViewHolder and getSectionText all overwrite
 * the shared currentItem field. onBindViewHolder also stores the last bound position in
 * currentPosition, which a LoadImage task reads on the UI thread once its bitmap is ready.
 * LoadImage fetches album art for one albumId on a background thread and then shows either that
 * bitmap or the track drawable.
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

public class MyRecyclerAdapterArt extends RecyclerView.Adapter<MyRecyclerAdapterArt.ListRowViewHolder> implements FastScroller.SectionIndexer {

    /**
     * Held by reference, so clearAdapter empties the caller's list object as well.
     */
    private List<ListItems> listItemsList;
    private Context mContext;
    /**
     * Position of the most recent onBindViewHolder call; compared with a LoadImage's own position
     * when its result arrives.
     */
    private int currentPosition;
    /**
     * Written from LoadImage's background thread and returned by that same call.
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
         * Built when the holder is constructed, from the adapter's mContext.
         */
        protected LayoutInflater inflater = LayoutInflater.from(mContext);



        /**
         * Row views are looked up once per holder, so every later bind of a recycled row reuses
         * them.
         */
        public ListRowViewHolder(View view, Context mContext1) {
            super(view);

            this.title = view.findViewById(R.id.songname);
            this.statusView = view.findViewById(R.id.wwww);
            this.artistView = view.findViewById(R.id.arrtrec);
            this.mainLayout = view.findViewById(R.id.mainin);

        }
    }

    public MyRecyclerAdapterArt(Context context, List<ListItems> listItemsList) {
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
        // Holders are recycled, so this also clears the selected state on a row that was selected
        // at another position.
        listRowViewHolder.itemView.setSelected(focusedItem == i);
        int p=listRowViewHolder.getLayoutPosition();
        // Holds the latest bound position, not the row that is on screen, because RecyclerView may
        // bind rows out of order.
        this.currentPosition = i;
        currentItem = listItemsList.get(i);
        listRowViewHolder.title.setText(currentItem.getName());
        listRowViewHolder.statusView.setText(currentItem.getStatus());
        // The third TextView shows the text returned by getProfilePic.
        listRowViewHolder.artistView.setText(currentItem.getProfilePic());
        // The colour is set on every bind, so a recycled row never keeps a colour from an earlier
        // use.
        listRowViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.www));

        previousPosition = i;
    }

    /**
     * Loads zom_in afresh on each call; forward is not read.
     */
    private void animate(View viewToAnimate, boolean forward) {

            Animation animation;
            animation = AnimationUtils.loadAnimation(mContext, R.anim.zom_in);
            viewToAnimate.startAnimation(animation);

    }


    /**
     * Clears the list in place and notifies, after which getItemCount returns 0 and every row is
     * removed.
     */
    public void clearAdapter() {
        listItemsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != listItemsList ? listItemsList.size() : 0);
    }

    @Override
    public String getSectionText(int i) {
        // For a name "Bohemian" the section text is "B"; an empty name makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        currentItem = listItemsList.get(i);
        return String.valueOf(currentItem.getName().charAt(0));
    }

    /**
     * Loads one album's art away from the UI thread and then applies it to imageView on the UI
     * thread.
     */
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
            // The album list is loaded only when SONGS_LIST is empty, so later tasks skip that
            // query.
            if (PlayerConstants.SONGS_LIST.size()<=0){
                PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumList(mContext);
            }

            ArrayList<MediaItem> albumList =PlayerConstants.ALBUMB_LIST;
            Log.d("as", "ontheway  "+ position);
            MyRecyclerAdapterArt.this.albumArt = UtilFunctions.getAlbumart(mContext,albumId);
            return albumArt;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread, where currentPosition has already been changed by any binds
            // that happened while the task was working.
            if (bitmap != null && imageView != null && (currentPosition>position-2||currentPosition<position+2)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            } else {
                // When no bitmap was loaded, the track drawable is set as the background and the
                // image is left unchanged.
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.track));
            }
        }
    }

}
