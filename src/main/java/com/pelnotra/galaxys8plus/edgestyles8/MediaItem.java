package com.pelnotra.galaxys8plus.edgestyles8;

/**
 * One song of the media store, or one album, artist or genre entry of ALBUMB_LIST, ARTIST and
 * GENRE. albumId is the id of the song's album, or of the album itself for an album entry.
 */
public class MediaItem {
	private long id;
	private String title;
	private String artist;
	String album;
	private String composer;
	private String path;
	private long duration;
	private long albumId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getComposer() {
		return composer;
	}

	public void setComposer(String composer) {
		this.composer = composer;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getAlbumId() {
		return albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	@Override
	public String toString() {
		return title;
	}
}
