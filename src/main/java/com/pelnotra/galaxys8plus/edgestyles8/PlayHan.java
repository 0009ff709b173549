package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for database "playaahh" with one table "lish" holding rows of (id, name).
 */
public class PlayHan extends SQLiteOpenHelper{

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name

	private static final String DATABASE_NAME = "playaahh";


	// Contacts table name
	private static final String TABLE_CONTACTS = "lish";

	// Contacts Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";




	public PlayHan(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is INTEGER PRIMARY KEY, so SQLite assigns it when addContact leaves it out. Version 1
		// with drop-and-recreate in onUpgrade means an upgrade loses every stored row.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_NAME + " TEXT "+ ")";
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
	public void addContact(PlayListItems contact) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Only the name is written; the id comes from SQLite.
		values.put(KEY_NAME, contact.getName());

		// Inserting Row
		db.insert(TABLE_CONTACTS, null, values);
		db.close(); // Closing database connection
	}

	// Getting single contact
	public PlayListItems getContact(int id) {
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE " + KEY_ID + "=" + id;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		PlayListItems contact = new PlayListItems();
		// When no row matches, an empty PlayListItems is returned, never null.
		if (cursor.moveToFirst()) {

			// The id is read as a string and parsed back to int.
			contact.setID(Integer.parseInt(cursor.getString(0)));
			contact.setName(cursor.getString(1));

		}
		cursor.close();
		return contact;
	}

	// Getting All Contacts
	public List<PlayListItems> getAllContacts() {
		List<PlayListItems> contactList = new ArrayList<PlayListItems>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				PlayListItems contact = new PlayListItems();
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));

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
		// Targets the row whose id is ma + 1; for example, ma = 0 updates id 1.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);

		// updating row
		return db.update(TABLE_CONTACTS, values, KEY_ID + " = " + String.valueOf(ma+1),null );

	}
	// Deleting single contact
	public void deleteContact(int idd) {
		SQLiteDatabase db = this.getWritableDatabase();
		// idd is used as the stored id directly, without the +1 offset applied in updateContact.
		db.delete(TABLE_CONTACTS, KEY_ID + " = " + idd, null);
		db.close();
	}


	// Getting contacts Count
	public int getContactsCount() {
		// The count is taken by selecting every row and reading the cursor's size.
		String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();
		// return count
		return count;
	}

}
