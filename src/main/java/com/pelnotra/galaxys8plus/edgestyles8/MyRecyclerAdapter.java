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

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.ListRowViewHolder> implements FastScroller.SectionIndexer {


    ArrayList<MediaItem> listOfSongs;
    private List<ListItems> listItemsList;
    int pastVisiblesItems;
    int visibleItemCount;
    int totalItemCount;
    private boolean loading = true;
    private Context mContext;
    private int focusedItem = 0;
    private int previousPosition = 0;
    private ListItems currentItem;
    private Bitmap albumArt;
    private int currentPosition;

    public MyRecyclerAdapter(Context context, List<ListItems> listItemsList) {

        // Stores the caller's list reference, so clearAdapter empties it for the caller too.
        this.listItemsList = listItemsList;
        mContext = context;

    }


    @Override
    public ListRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null root means the row root's layout size attributes are not turned into layout
        // params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_list, null);
        ListRowViewHolder mh = new ListRowViewHolder(v, mContext);
        currentItem = listItemsList.get(i);

        return mh;
    }

    @Override
    public void onBindViewHolder(final ListRowViewHolder listRowViewHolder, int i) {
        final ListItems listItem = listItemsList.get(i);
        // focusedItem stays 0 in this class, so only the first row is marked selected, and
        // recycled views lose any earlier selection.
        listRowViewHolder.itemView.setSelected(focusedItem == i);
        listRowViewHolder.getLayoutPosition();
        // currentPosition is the last bound position. LoadImage compares its pos against it when
        // the art arrives.
        currentPosition = i;


        currentItem = listItemsList.get(i);
        listRowViewHolder.title.setText(currentItem.getName());
        listRowViewHolder.subtitle.setText(currentItem.getStatus());
        listRowViewHolder.profileText.setText(currentItem.getProfilePic());
        // The color is reset on every bind, so a recycled row always gets the same title color.
        listRowViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.www));
        previousPosition = i;
    }


    private void animate(View viewToAnimate, boolean forward) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.zom_in);
        viewToAnimate.startAnimation(animation);
    }

    public void clearAdapter() {
        // Empties the list in place and notifies the RecyclerView, so the count drops to 0.
        listItemsList.clear();
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // Treats a null list as having no rows.
        return (null != listItemsList ? listItemsList.size() : 0);
    }

    @Override
    public String getSectionText(int pos) {

            // Returns the first character of the name: "Believer" gives "B". An empty name makes
            // charAt(0) throw StringIndexOutOfBoundsException.
            currentItem = listItemsList.get(pos);
            return String.valueOf(currentItem.getName().charAt(0));

    }


    /**
     * Holds the target view, album ID and position so the result can be matched to a row on the
     * main thread.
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
            // Fills PlayerConstants.SONGS_LIST only when it is empty.
            if (PlayerConstants.SONGS_LIST.size() <= 0) {
                PlayerConstants.SONGS_LIST = UtilFunctions.getAlbumList(mContext);
            }
            listOfSongs = PlayerConstants.ALBUMB_LIST;
            Log.d("as", "ontheway  " + pos);
            // Also stores the bitmap in the adapter-wide albumArt field, which each task
            // overwrites.
            albumArt = UtilFunctions.getAlbumart(mContext, albumId);
            return albumArt;

        }

        @Override
        protected void onPostExecute(Bitmap result) {


            if (result != null&&imv!=null&&(currentPosition > (pos - 2)||(currentPosition < (pos + 2)))) {
                imv.setVisibility(View.VISIBLE);
                imv.setImageBitmap(result);
            } else {

                // Sets the track drawable as the background when no bitmap came back.
                imv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.track));
            }
        }

    }


    public class ListRowViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        protected TextView title;
        protected LayoutInflater inflater = LayoutInflater.from(mContext);
        protected TextView subtitle;
        private RelativeLayout min;
        protected TextView profileText;


        public ListRowViewHolder(View view, Context context) {
            super(view);
            title = view.findViewById(R.id.songname);
            subtitle = view.findViewById(R.id.wwww);
            profileText = view.findViewById(R.id.arrtrec);
            // Every id looked up here must exist in custom_list, or the matching field is null.
            min = view.findViewById(R.id.mainin);
        }
    }
}
