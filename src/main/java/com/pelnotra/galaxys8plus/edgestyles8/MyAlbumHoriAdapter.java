/*
 * Shows album entries in a horizontal RecyclerView. Each bind puts the album name in the row's
 * text view, tags the art view with the bound position, and starts a LoadImage task that fetches
 * the album's art by ID on a worker thread. When the task finishes, it compares that tag with its
 * own position before setting the bitmap, so art meant for a recycled row is not shown. LoadImage
 * fills the shared PlayerConstants.ALBUMB_LIST when it is empty and indexes it by adapter
 * position, so the adapter's list and that shared list must line up.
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

public class MyAlbumHoriAdapter extends RecyclerView.Adapter<MyAlbumHoriAdapter.ListRowViewHolder> {
    ArrayList<MediaItem> listOfSongs;
    private List<ListItemsAl> listItemsList;
    int pastVisiblesItems;
    int visibleItemCount;
    int totalItemCount;
    private boolean loading = true;
    private Context mContext;
    private int focusedItem = 0;
    private int previousPosition = 0;
    private ImageView placeholderView;
    private Bitmap placeholderBitmap;
    private ListItemsAl currentItem;
    private int currentPosition;
    private Bitmap albumArt;

    /**
     * Stores the caller's list object itself, not a copy, so clearAdapter empties the caller's
     * list as well.
     */
    public MyAlbumHoriAdapter(Context context, List<ListItemsAl> listItemsList) {
        this.listItemsList = listItemsList;
        mContext = context;

    }


    @Override
    public ListRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // With a null root, the row's own layout_width and layout_height attributes are not turned
        // into layout params at inflation time.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.albumb_list_hori, null);
        ListRowViewHolder mh = new ListRowViewHolder(v, mContext);

        return mh;
    }

    @Override
    public void onBindViewHolder(final ListRowViewHolder listRowViewHolder, int position) {
        final ListItemsAl listItem = listItemsList.get(position);

        Log.d("new", position + "");
        listRowViewHolder.getLayoutPosition();
        // Removes the art a recycled view still shows from its earlier position, so it does not
        // linger while the new load runs.
        listRowViewHolder.albumb.setImageDrawable(null);
        // currentPosition is the last bound position. The art view's tag holds its row's position,
        // so a LoadImage sets art only while its row still shows that position.
        currentPosition = position;
        listRowViewHolder.albumb.setTag(position);
        currentItem = listItemsList.get(position);
        listRowViewHolder.title.setText(currentItem.getName());

        // A new task is queued on every bind, including rebinds of positions already loaded,
        // because no bitmap is cached here.
        new LoadImage(listRowViewHolder.albumb, currentItem.getID(), position).execute();
        if (placeholderBitmap != null)
            listRowViewHolder.albumb.setImageBitmap(placeholderBitmap);
        previousPosition = position;

    }


    private void animate(View viewToAnimate, boolean forward) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.zom_in);
        viewToAnimate.startAnimation(animation);
    }

    public void clearAdapter() {
        // Empties the list in place and then notifies the RecyclerView, so the next layout sees a
        // count of 0.
        listItemsList.clear();
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (null != listItemsList ? listItemsList.size() : 0);
    }


    /**
     * Captures the view, album ID and position at bind time. The view can be rebound before the
     * task ends, which is why onPostExecute checks the tag.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {
        private String path;
        private ImageView imv;
        private int pos;
        private long albumId;


        public LoadImage(ImageView img, long id, int position) {
            this.imv = img;
            this.pos = position;
            this.albumId = id;
        }

        @Override

        protected Bitmap doInBackground(Object... params) {
            final ArrayList<MediaItem> listOfSongs;

            // Loads the shared album list only when it is empty, so later tasks reuse the first
            // result.
            if (PlayerConstants.ALBUMB_LIST.size() <= 0) {
                PlayerConstants.ALBUMB_LIST = UtilFunctions.getAlbumList(mContext);
            }
            listOfSongs = PlayerConstants.ALBUMB_LIST;
            // pos must be below the shared list's size, or get throws IndexOutOfBoundsException on
            // the worker thread.
            MediaItem o = listOfSongs.get(pos);
            // The bitmap is also written to the adapter-wide albumArt field, which each task
            // overwrites.
            albumArt = UtilFunctions.getAlbumart(mContext, albumId);
            return albumArt;

        }

        /**
         * Runs on the main thread. The tag is a boxed Integer, so equals compares values: a view
         * bound at 3 and rebound at 10 holds tag 10, and the task for 3 skips its bitmap.
         */
        @Override
        protected void onPostExecute(Bitmap result) {


            // When no bitmap comes back, or the row was rebound, it gets the blurback background.
            if (result != null&&imv!=null&&imv.getTag().equals(pos)) {
                imv.setVisibility(View.VISIBLE);
                imv.setImageBitmap(result);
            } else {
                imv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.blurback));
            }
        }


    }

    private class AsyncCaller extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... args) {

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

    }

    public class ListRowViewHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        /**
         * The initializer reads the outer adapter's mContext, so a holder can only be built from
         * an adapter instance.
         */
        protected LayoutInflater inflater = LayoutInflater.from(mContext);
        private ImageView albumb;
        private RelativeLayout min;


        public ListRowViewHolder(View view, Context context) {
            super(view);
            // The row layout must contain name and albumbim, or these fields stay null and binding
            // throws NullPointerException.
            title = view.findViewById(R.id.name);
            albumb = view.findViewById(R.id.albumbim);
        }
    }
}
