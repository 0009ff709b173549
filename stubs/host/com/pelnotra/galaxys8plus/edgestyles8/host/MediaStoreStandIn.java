// Stands in for the phone's part: the media store provider ("media" authority), used only under Robolectric.
package com.pelnotra.galaxys8plus.edgestyles8.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * The phone's media store as a SQLite-backed provider: songs (audio), albums, artists, genres with
 * their members, and album art files (openFile, which openInputStream on the albumart uri reaches). Register it
 * with {@code Robolectric.setupContentProvider(MediaStoreStandIn.class, "media")}.
 */
public class MediaStoreStandIn extends ContentProvider {
	public static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
	private static final int AUDIO = 1, ALBUMS = 2, ARTISTS = 3, GENRES = 4, MEMBERS = 5, ART = 6, ART_ID = 7;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "", AUDIO);
		add(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, "", ALBUMS);
		add(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, "", ARTISTS);
		add(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, "", GENRES);
		add(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, "/#/" + MediaStore.Audio.Genres.Members.CONTENT_DIRECTORY, MEMBERS);
		add(ALBUM_ART_URI, "", ART);
		add(ALBUM_ART_URI, "/#", ART_ID);
	}

	private SQLiteOpenHelper helper;

	private static void add(Uri base, String suffix, int code) {
		MATCHER.addURI(base.getAuthority(), base.getPath().substring(1) + suffix, code);
	}

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "mediastore.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT,"
						+ " album TEXT, composer TEXT, _data TEXT, duration INTEGER, album_id INTEGER,"
						+ " artist_id INTEGER, is_music INTEGER)");
				db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
				db.execSQL("CREATE TABLE genre_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, genre_id INTEGER, audio_id INTEGER)");
				db.execSQL("CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)");
				db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, COUNT(*) AS numsongs"
						+ " FROM audio GROUP BY album_id");
				db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist FROM audio GROUP BY artist_id");
				db.execSQL("CREATE VIEW genre_audio AS SELECT audio.*, audio._id AS audio_id, m.genre_id AS genre_id"
						+ " FROM audio JOIN genre_map m ON m.audio_id = audio._id");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table;
		switch (MATCHER.match(uri)) {
			case AUDIO: table = "audio"; break;
			case ALBUMS: table = "albums"; break;
			case ARTISTS: table = "artists"; break;
			case GENRES: table = "genres"; break;
			case MEMBERS:
				table = "genre_audio";
				selection = DatabaseUtils.concatenateWhere("genre_id = ?", selection);
				String[] genre = {uri.getPathSegments().get(3)};
				selectionArgs = selectionArgs == null ? genre : DatabaseUtils.appendSelectionArgs(genre, selectionArgs);
				break;
			default: throw new IllegalArgumentException("Unknown uri " + uri);
		}
		Cursor c = helper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues v = new ContentValues(values);
		long id;
		switch (MATCHER.match(uri)) {
			case AUDIO:
				if (!v.containsKey("album_id")) v.put("album_id", idFor(db, "album_id", "album", v.getAsString("album")));
				if (!v.containsKey("artist_id")) v.put("artist_id", idFor(db, "artist_id", "artist", v.getAsString("artist")));
				id = db.insertOrThrow("audio", null, v);
				break;
			case GENRES: id = db.insertOrThrow("genres", null, v); break;
			case MEMBERS:
				v.put("genre_id", Long.parseLong(uri.getPathSegments().get(3)));
				id = db.insertOrThrow("genre_map", null, v);
				break;
			case ART:
				db.insertWithOnConflict("album_art", null, v, SQLiteDatabase.CONFLICT_REPLACE);
				id = v.getAsLong("album_id");
				break;
			default: throw new IllegalArgumentException("Unknown uri " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	/** The id already given to this name, or the next free one. */
	private static long idFor(SQLiteDatabase db, String idColumn, String nameColumn, String name) {
		try (Cursor c = db.rawQuery("SELECT IFNULL((SELECT " + idColumn + " FROM audio WHERE " + nameColumn
				+ " IS ? LIMIT 1), (SELECT IFNULL(MAX(" + idColumn + "), 0) + 1 FROM audio))", new String[] {name})) {
			c.moveToFirst();
			return c.getLong(0);
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Only albumart/<id> uris open here, and any other uri throws FileNotFoundException;
		// Android's media provider also opens the files of audio items.
		if (MATCHER.match(uri) != ART_ID) throw new FileNotFoundException(uri.toString());
		try (Cursor c = helper.getReadableDatabase().query("album_art", new String[] {"_data"}, "album_id = ?",
				new String[] {Long.toString(ContentUris.parseId(uri))}, null, null, null)) {
			if (!c.moveToFirst() || c.isNull(0)) throw new FileNotFoundException("No album art for " + uri);
			return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	@Override
	public String getType(Uri uri) {
		// Gives null for every uri, where Android's media provider returns a MIME type for its
		// audio uris.
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Every update throws here, and so does every delete below, whereas Android's media store
		// supports both on its rows.
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
