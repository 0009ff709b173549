package com.pelnotra.galaxys8plus.edgestyles8;

/**
 * An album, artist, genre or playlist row: the album adapters show the name, MyArtAdapter the
 * status. ID is the media store id whose album art is loaded.
 */
public class ListItemsAl {
	private String name;
	private String status;
	private long ID;

	public ListItemsAl(String name, String status, long ID) {
		this.name = name;
		this.status = status;
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public long getID() {
		return ID;
	}
}
