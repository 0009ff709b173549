package com.pelnotra.galaxys8plus.edgestyles8;

/**
 * A playlist row of PlayHan: its id and name.
 */
public class PlayListItems {
	private int ID;
	private String name;

	public PlayListItems() {
	}

	/**
	 * status and profilePic are not stored; PlayHan keeps only the name.
	 */
	public PlayListItems(String name, String status, String profilePic) {
		this.name = name;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
