package com.pelnotra.galaxys8plus.edgestyles8;

/**
 * A song row of the list adapters: name, status and profilePic are the row's three lines.
 */
public class ListItems {
	private String name;
	private String status;
	private String profilePic;

	public ListItems(String name, String status, String profilePic) {
		this.name = name;
		this.status = status;
		this.profilePic = profilePic;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public String getProfilePic() {
		return profilePic;
	}
}
