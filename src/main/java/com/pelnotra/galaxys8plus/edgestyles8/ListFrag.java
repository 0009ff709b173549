package com.pelnotra.galaxys8plus.edgestyles8;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of MukyaAct's pager: a list with the fast scroller, and a header line above it that leads
 * back from a drill-down, or holds the tab's own action (topHeader). Taps on rows come to onRow;
 * top tells whether the tab's own list or a drill-down is shown.
 */
public abstract class ListFrag extends Fragment {

	/**
	 * Takes a tap on a row.
	 */
	interface RowListener {
		void onRow(int position);
	}

	protected RecyclerView list;
	protected TextView header;
	protected boolean top;
	protected String topHeader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		header = view.findViewById(R.id.header);
		list = view.findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager(getActivity()));
		((FastScroller) view.findViewById(R.id.fastscroll)).setRecyclerView(list);
		onRows(list, new RowListener() {
			@Override
			public void onRow(int position) {
				ListFrag.this.onRow(position);
			}
		});
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onHeader();
			}
		});
		showTop();
		return view;
	}

	/**
	 * Shows the tab's own list.
	 */
	abstract void showTop();

	abstract void onRow(int position);

	void onHeader() {
		showTop();
	}

	/**
	 * Shows the adapter's rows: the tab's own list when title is null, else a drill-down into
	 * title.
	 */
	void show(RecyclerView.Adapter<?> adapter, String title) {
		top = title == null;
		String text = top ? topHeader : "< " + title;
		header.setText(text);
		header.setVisibility(text == null ? View.GONE : View.VISIBLE);
		list.setAdapter(adapter);
	}

	/**
	 * Hands each tap on a row of the list to the listener, with the row's position.
	 */
	static void onRows(final RecyclerView list, final RowListener listener) {
		list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(final View view) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onRow(list.getChildAdapterPosition(view));
					}
				});
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
			}
		});
	}

	/**
	 * Song rows: title, artist and album.
	 */
	static List<ListItems> rows(List<MediaItem> songs) {
		List<ListItems> rows = new ArrayList<ListItems>();
		for (MediaItem song : songs) {
			rows.add(new ListItems(song.getTitle(), song.getArtist(), song.getAlbum()));
		}
		return rows;
	}

	/**
	 * Album rows: album, artist and the album's id.
	 */
	static List<ListItemsAl> albums(List<MediaItem> albums) {
		List<ListItemsAl> rows = new ArrayList<ListItemsAl>();
		for (MediaItem album : albums) {
			rows.add(new ListItemsAl(album.getAlbum(), album.getArtist(), album.getAlbumId()));
		}
		return rows;
	}

	/**
	 * Name rows (artists, genres, playlists), which MyArtAdapter shows as status.
	 */
	static List<ListItemsAl> names(List<String> names) {
		List<ListItemsAl> rows = new ArrayList<ListItemsAl>();
		for (String name : names) {
			rows.add(new ListItemsAl(name, name, 0));
		}
		return rows;
	}

	static List<String> titles(List<MediaItem> items) {
		List<String> titles = new ArrayList<String>();
		for (MediaItem item : items) {
			titles.add(item.getTitle());
		}
		return titles;
	}
}
