/*
 * Shows album entries in a vertical albumb_list layout, using the same bind-then-load flow as the
 * horizontal album adapter. Each bind clears the art, tags the art view with its position, sets
 * the name and queues a LoadImage task that fetches art by album ID off the main thread. Art is
 * applied only if the view's tag still equals the task's position. The task may fill
 * PlayerConstants.ALBUMB_LIST on first use and indexes it by adapter position.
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

public class MyAlbumbAdapter extends RecyclerView.Adapter<MyAlbumbAdapter.ListRowViewHolder> {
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
     * Keeps a reference to the caller's list, so clearing here empties it for the caller too.
     */
    public MyAlbumbAdapter(Context context, List<ListItemsAl> listItemsList) {
        this.listItemsList = listItemsList;
        mContext = context;

    }


    @Override
    public ListRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The null parent means the row root's layout size attributes are not applied as layout
        // params during inflation.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.albumb_list, null);
        ListRowViewHolder mh = new ListRowViewHolder(v, mContext);

        return mh;
    }

    @Override
    public void onBindViewHolder(final ListRowViewHolder listRowViewHolder, int i) {
        final ListItemsAl listItem = listItemsList.get(i);

        Log.d("new", i + "");
        listRowViewHolder.getLayoutPosition();
        // Clears the previous position's art from the recycled view before the new task starts.
        listRowViewHolder.albumb.setImageDrawable(null);
        currentPosition = i;
        // The tag pairs the view with position i. If the view is rebound from 4 to 12, the tag
        // becomes 12, and a late task for 4 finds a mismatch and leaves the view alone.
        listRowViewHolder.albumb.setTag(i);
        currentItem = listItemsList.get(i);
        listRowViewHolder.title.setText(currentItem.getName());

        // Each bind queues another task, so scrolling back over a row loads its art again.
        new LoadImage(listRowViewHolder.albumb, currentItem.getID(), i).execute();
        if (placeholderBitmap != null)
            listRowViewHolder.albumb.setImageBitmap(placeholderBitmap);
        previousPosition = i;

    }


    private void animate(View viewToAnimate, boolean forward) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.zom_in);
        viewToAnimate.startAnimation(animation);
    }

    public void clearAdapter() {
        // Clears the shared list object and then refreshes the RecyclerView, so getItemCount
        // returns 0.
        listItemsList.clear();
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list was given.
        return (null != listItemsList ? listItemsList.size() : 0);
    }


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

            // Builds the shared album list only if it is empty, and the tasks that follow reuse
            // it.
            if (PlayerConstants.ALBUMB_LIST.size() <= 0) {
                PlayerConstants.ALBUMB_LIST = UtilFunctions.getAlbumList(mContext);
            }
            listOfSongs = PlayerConstants.ALBUMB_LIST;
            Log.d("as", "ontheway  " + pos);
            // Throws IndexOutOfBoundsException on the worker thread if pos is not below the shared
            // list's size.
            MediaItem o = listOfSongs.get(pos);
            // Also stores the bitmap in the albumArt field, which each task rewrites.
            albumArt = UtilFunctions.getAlbumart(mContext, albumId);
            return albumArt;

        }

        @Override
        protected void onPostExecute(Bitmap result) {


            // There is no fallback here. When no bitmap comes back, or the row was rebound to
            // another position (its art view's tag), the row keeps what its latest bind set.
            if (result != null&&imv!=null&&imv.getTag().equals(pos)) {
                // Forces the view visible in case it was hidden, then shows the loaded art.
                imv.setVisibility(View.VISIBLE);
                imv.setImageBitmap(result);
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
        protected LayoutInflater inflater = LayoutInflater.from(mContext);
        private ImageView albumb;
        private RelativeLayout min;


        public ListRowViewHolder(View view, Context context) {
            super(view);
            title = view.findViewById(R.id.name);
            // findViewById returns null when the layout lacks these ids, which would make
            // onBindViewHolder throw.
            albumb = view.findViewById(R.id.albumbim);
        }
    }
}
