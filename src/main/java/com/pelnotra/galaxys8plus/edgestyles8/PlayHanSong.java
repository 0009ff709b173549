package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper whose database file and table name both come from the caller, so each instance works on
 * its own table in its own database.
 */
public class PlayHanSong extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static  String DATABASE_sNAME ;
	// Contacts table name

	private String TABLE_CONTACTS;

	// Contacts Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_COM = "com";
	private static final String KEY_PATH = "path";
	private static final String KEY_ART = "art";
	private static final String KEY_ALB = "alb";
	private static final String KEY_DUR = "dur";
	private static final String KEY_ARTID = "artid";



	public PlayHanSong(Context context, String place, String dbName) {
		super(context, dbName, null, DATABASE_VERSION);
		// The table name is assigned after super() and before onCreate can use it.
		// SQLiteOpenHelper opens the database lazily, on the first getWritableDatabase or
		// getReadableDatabase call. Quoted, so that a playlist name with spaces is one table name.
		TABLE_CONTACTS="\"" + place.replace("\"", "\"\"") + "\"";
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order fixes the indexes read back: 0 id, 1 name, 2 com, 3 path, 4 art, 5 alb, 6
		// dur, 7 artid.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_NAME + " TEXT, "
				+ KEY_COM +  " TEXT, "
				+ KEY_PATH + " TEXT, "
				+ KEY_ART + " TEXT, "
				+ KEY_ALB + " TEXT, "
				+ KEY_DUR + " INTEGER, "
				+ KEY_ARTID + " INTEGER )";
		db.execSQL(CREATE_CONTACTS_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

		// Create tables again
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new contact
	public void addContact(MediaItem contact) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// art receives the artist, artid receives the album id, and id is left to SQLite.
		values.put(KEY_NAME,	contact.getTitle());
		values.put(KEY_ALB,		contact.getAlbum());
		values.put(KEY_ART,		contact.getArtist());
		values.put(KEY_COM, 	contact.getComposer());
		values.put(KEY_PATH,	contact.getPath());
		values.put(KEY_ARTID, 	contact.getAlbumId());
		values.put(KEY_DUR, 	contact.getDuration());



		// Inserting Row
		db.insert(TABLE_CONTACTS, null, values);
		db.close(); // Closing database connection
	}

	// Getting single contact
	public MediaItem getContact(int id) {
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE " + KEY_ID + "=" + id;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		MediaItem contact = new MediaItem();
		// No matching row yields an empty MediaItem rather than null.
		if (cursor.moveToFirst()) {

			// Indexes follow the create order. dur and artid go through Long.parseLong, so a row
			// with a null there throws NumberFormatException.
			contact.setId(Integer.parseInt(cursor.getString(0)));
			contact.setTitle(cursor.getString(1));
			contact.setAlbum(cursor.getString(5));
			contact.setArtist(cursor.getString(4));
			contact.setPath(cursor.getString(3));
			contact.setAlbumId(Long.parseLong(cursor.getString(7)));
			contact.setDuration(Long.parseLong(cursor.getString(6)));
			contact.setComposer(cursor.getString(2));
		}
		cursor.close();
		return contact;
	}

	// Getting All Contacts
	public List<MediaItem> getAllContacts() {
		List<MediaItem> contactList = new ArrayList<MediaItem>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				MediaItem contact = new MediaItem();
				// Same column mapping as getContact. Rows come back in the cursor's order.
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setTitle(cursor.getString(1));
				contact.setAlbum(cursor.getString(5));
				contact.setArtist(cursor.getString(4));
				contact.setPath(cursor.getString(3));
				contact.setAlbumId(Long.parseLong(cursor.getString(7)));
				contact.setDuration(Long.parseLong(cursor.getString(6)));
				contact.setComposer(cursor.getString(2));

				// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return contact list
		return contactList;
	}

	// Updating single contact
	public int updateContact(String name, String number, int ma) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);

		// updating row
		return db.update(TABLE_CONTACTS, values, KEY_ID + " = " + String.valueOf(ma+1),null );

	}
	// Deleting single contact
	public void deleteContact(int idd) {
		SQLiteDatabase db = this.getWritableDatabase();
		// idd is matched against the stored id as given.
		db.delete(TABLE_CONTACTS, KEY_ID + " = " + idd, null);
		db.close();
	}


	// Getting contacts Count
	public int getContactsCount() {
		// Counts by loading all rows and taking the cursor's row count.
		String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();
		// return count
		return count;
	}
}
