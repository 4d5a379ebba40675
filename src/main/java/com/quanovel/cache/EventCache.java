/*
 * Keeps events in an SQLite table as Java-serialized blobs, each tagged with the row id of a
 * serialized bundle-info map, and mirrors at most MAX_EVENTS of them in an in-memory list. The
 * constructor hashes the bundle info's string form and reuses the matching bundle row or inserts a
 * new one. It then deletes the other bundle rows that no event points to, and loads the first
 * MAX_EVENTS events. add writes a row and then appends to the list, removeEvents deletes by id and
 * reloads the list from the table, and getBundleInfo reads an event's map back. All public methods
 * synchronize on the instance.
 */
package com.quanovel.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanovel.lib.model.Event;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Caches event objects in memory and in an SQLite database, together with
 * the bundle info they were recorded with.
 */
@SuppressWarnings("unchecked")
public class EventCache<T extends Event> extends SQLiteOpenHelper {
	private static final String logTag = EventCache.class.getSimpleName();

	// Table and column names
	private static final String EVENT_TABLE_NAME = "event";
	private static final String EVENT_ID = "id";
	private static final String EVENT_BUNDLE_INFO_ID = "bundle_info_id";
	private static final String EVENT_DATA = "data";

	private static final String BUNDLE_INFO_TABLE_NAME = "bundle_info";
	private static final String BUNDLE_INFO_ID = "id";
	private static final String BUNDLE_INFO_HASH = "hash";
	private static final String BUNDLE_INFO_DATA = "data";

	/**
	 * Changing this number makes SQLiteOpenHelper call onUpgrade, which drops both tables and with
	 * them every cached event.
	 */
	private static final int VERSION = 2;
	/**
	 * Caps both the in-memory list and the LIMIT of each event query, so size() never reports more
	 * than 50 even when the table holds more rows.
	 */
	private static final int MAX_EVENTS = 50;

	/**
	 * Field initializers run right after super(...) returns, so the database is open, and onCreate
	 * or onUpgrade has run, before the constructor body queries it.
	 */
	private SQLiteDatabase database = getWritableDatabase();

	// Cached events
	private List<T> events;
	/**
	 * Row id of the current bundle info, written with every added event; it is -1 when the
	 * constructor's insert returned -1.
	 */
	private long bundleInfoId;

	// Constructors

	public EventCache(Context context, String databaseName,
			final Map<String, Object> bundleInfo) {
		super(context, databaseName, null, VERSION);

		// Maps whose toString output is equal share one row; because toString follows iteration
		// order, the same entries in another order give another hash.
		String hash = md5Hex(bundleInfo.toString());
		Cursor c = database.query(BUNDLE_INFO_TABLE_NAME, null,
				BUNDLE_INFO_HASH + " = '" + hash + "'", null, null, null, null,
				"1");
		// The query is limited to one row, so only the first match is used; its id is read as an
		// int.
		if (c.getCount() > 0) {
			c.moveToNext();
			bundleInfoId = c.getInt(c.getColumnIndex(BUNDLE_INFO_ID));
		} else {
			ContentValues values = new ContentValues(2);
			values.put(BUNDLE_INFO_HASH, hash);
			values.put(BUNDLE_INFO_DATA, serialize(bundleInfo));
			Logger.info(logTag, "Will try to persist bundle info");
			bundleInfoId = database.insert(BUNDLE_INFO_TABLE_NAME, null,
					values);
			if (bundleInfoId != -1) {
				Logger.info(logTag, "Did persist bundle info. ID: "
						+ bundleInfoId);
			} else {
				Logger.warn(logTag, "Did fail to persist bundle info. Bundle info: "
						+ bundleInfo.toString());
			}
		}
		c.close();
		// Every other bundle row is a candidate for purging, and it is kept only if some event
		// still references its id.
		Cursor cBundle = database.query(BUNDLE_INFO_TABLE_NAME, null,
				BUNDLE_INFO_HASH + " != '" + hash + "'", null, null, null, null,
				null);
		
		// purge unused bundle info
		int affectedRows = 0;
		StringBuilder deleteIds = new StringBuilder();
		if (cBundle.getCount() > 0) {
			int idIdx = cBundle.getColumnIndex(BUNDLE_INFO_ID);
			cBundle.moveToFirst();
			while (!cBundle.isAfterLast()) {
				long id = cBundle.getLong(idIdx);
				String selectQuery = EVENT_BUNDLE_INFO_ID + " = "
						+ id;
				Cursor cEvent = database.query(EVENT_TABLE_NAME, null, selectQuery,
						null, null, null, null);
				// Unreferenced ids are joined with ", " for the IN clause, e.g. ids 3 and 7 give
				// "3, 7".
				if (cEvent.getCount() == 0) {
					if (deleteIds.length() != 0) {
						deleteIds.append(", ");
					}
					deleteIds.append(id);
					affectedRows++;
				}
				cEvent.close();
				cBundle.moveToNext();
			}
		}
		cBundle.close();
		if (deleteIds.length() > 0) {
			Logger.info(logTag, "Will try to delete " + affectedRows + " unused bundle info from the db. ID: " + deleteIds.toString());
			// The count is overwritten by the rows SQLite actually deleted, replacing the number
			// collected above.
			affectedRows = database.delete(BUNDLE_INFO_TABLE_NAME, BUNDLE_INFO_ID
					+ " IN (" + deleteIds.toString() + ")", null);
			if (affectedRows > 0) {
				Logger.info(logTag, "Did delete " + affectedRows + " unused bundle info from the db.");
			}
		}
		

		// Loaded only after the purge, so the list starts with the first MAX_EVENTS rows in the
		// table's default order.
		this.events = queryEvents(this.database, EVENT_TABLE_NAME);
	}

	// Cache events in memory and on disk

	public synchronized final int add(T event) {
		// Returns 1 only when the insert succeeds; a null serialization, an insert returning -1,
		// or any exception leaves 0.
		int result = 0;
		byte[] data = serialize(event);

		if (data != null) {
			try {
				ContentValues values = new ContentValues(1);
				values.put(EVENT_DATA, data);
				values.put(EVENT_BUNDLE_INFO_ID, bundleInfoId);
				Logger.info(logTag, "Will try to persist event to db.");
				long insertId = database
						.insert(EVENT_TABLE_NAME, null, values);
				if (insertId != -1) {
					Logger.info(logTag, "Did persist event to db. ID: " + insertId);
					// The id and bundle id are set on the event only after a successful insert, so
					// removeEvents can later find its row.
					event.setId(insertId);
					event.setBundleInfoId(bundleInfoId);
					result = 1;
					// Once the list is full, new events are stored only in the table; they reach
					// memory when removeEvents reloads the list.
					if (this.events.size() < MAX_EVENTS) {
						this.events.add(event);
					}
				} else {
					Logger.warn(logTag, "Did fail to persist event to db. Event: " + event);
				}
			} catch (Exception e) {
				// Database can not be opened
				Logger.warn("Database can not be opened", e);
			}
		}
		return result;
	}

	/**
	 * Returns -1 when no event carries a row id other than -1; otherwise it returns the number of
	 * rows deleteEvents removed.
	 */
	public synchronized final int removeEvents(T[] eventVector) {
		StringBuilder deleteIdBuf = new StringBuilder();
		int affectedRows = -1;

		for (T event : eventVector) {
			long id = event.getId();
			// Events never persisted keep id -1 and are skipped, e.g. ids 4, -1 and 9 build "4,9".
			if (id != -1) {
				if (deleteIdBuf.length() != 0) {
					deleteIdBuf.append(',');
				}
				deleteIdBuf.append(String.valueOf(id));
			}
		}
		
		String deleteIds = deleteIdBuf.toString();
		if (deleteIds.length() != 0) {
			Logger.info(logTag, "Will try to delete " + eventVector.length + " events from the db. ID: " + deleteIds);
			affectedRows = deleteEvents(deleteIds);
			this.events.removeAll(Arrays.asList(eventVector));
			if (affectedRows != eventVector.length) {
				Logger.info(logTag, "Failed to delete "
						+ (eventVector.length - affectedRows) + " events from the db.");
				// database and memory not in sync
				Logger.error(logTag, "Error keeping data in sync with db.");
			} else {
				Logger.info(logTag, "Did delete " + affectedRows + " events " + deleteIds + " from the db.");
			}

			// The reload replaces the list with the table's first MAX_EVENTS rows, so rows that
			// were over the cap move into memory after a delete.
			this.events = loadEvents(EVENT_TABLE_NAME);
		}

		return affectedRows;
	}

	/**
	 * Indexes only the in-memory list, so valid indexes run from 0 to size() - 1.
	 */
	public synchronized final T getEvent(int index) {
		return this.events.get(index);
	}
	
	/**
	 * Returns null when the query throws, when no row has the event's bundle id, or when the blob
	 * cannot be deserialized.
	 */
	public synchronized final Map<String, Object> getBundleInfo(T event) {
		Map<String, Object> result = null;
		Cursor cBundleInfo = null;
		try {
			cBundleInfo = database.query(BUNDLE_INFO_TABLE_NAME, null,
					BUNDLE_INFO_ID + " = " + event.getBundleInfoId(), null, null,
					null, null, "1");
		} catch (SQLException e) {
			// Database can not be opened
			Logger.warn("Database can not be opened", e);
			return result;
		}
		if (cBundleInfo.getCount() == 0) {
			cBundleInfo.close();
			return null;
		}
		int bundleDataIdx = cBundleInfo.getColumnIndex(BUNDLE_INFO_DATA);
		cBundleInfo.moveToFirst();
		result = deserializeBundleInfo(cBundleInfo.getBlob(bundleDataIdx));
		cBundleInfo.close();
		return result;
	}

	public synchronized final int size() {
		return this.events.size();
	}

	/**
	 * Bundle-info rows are left in place; the next construction purges those that no event
	 * references.
	 */
	public synchronized final void clear() {
		Logger.info(logTag, "Will delete " + this.events.size() + " events from memory cache.");
		this.events.clear();
		Logger.info(logTag, "Did delete events from memory cache.");
		try {
			Logger.info(logTag, "Will delete events from db.");
			int affectedRows = database.delete(EVENT_TABLE_NAME, null, null);
			Logger.info(logTag, "Did delete " + affectedRows + " events from db.");
		} catch (Exception e) {
			// Database can not be opened
			Logger.warn("Database can not be opened", e);
		}
	}

	/**
	 * Runs when the database file is first created; the exception is rethrown after logging, so
	 * opening the database fails instead of continuing without tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + EVENT_TABLE_NAME
					+ " (" + EVENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ EVENT_BUNDLE_INFO_ID + " INTEGER NOT NULL, " + EVENT_DATA
					+ " BLOB NOT NULL);");
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ BUNDLE_INFO_TABLE_NAME + " (" + BUNDLE_INFO_ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + BUNDLE_INFO_HASH
					+ " VARCHAR NOT NULL, " + BUNDLE_INFO_DATA
					+ " BLOB NOT NULL);");
		} catch (SQLiteException sqle) {
			Logger.error("Error creating database", sqle);
			throw sqle;
		}
	}

	/**
	 * Any version change discards all data and rebuilds the same schema as onCreate, so the two
	 * sets of statements have to be kept identical.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			db.execSQL("DROP TABLE IF EXISTS " + EVENT_TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + BUNDLE_INFO_TABLE_NAME);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + EVENT_TABLE_NAME
					+ " (" + EVENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ EVENT_BUNDLE_INFO_ID + " INTEGER NOT NULL, " + EVENT_DATA
					+ " BLOB NOT NULL);");
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ BUNDLE_INFO_TABLE_NAME + " (" + BUNDLE_INFO_ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + BUNDLE_INFO_HASH
					+ " VARCHAR NOT NULL, " + BUNDLE_INFO_DATA
					+ " BLOB NOT NULL);");
		} catch (SQLiteException sqle) {
			Logger.error("Error upgrading database", sqle);
			throw sqle;
		}
	}

	// Serialization

	private static byte[] serialize(Object object) {
		byte[] data = null;
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(stream);
			oos.writeObject(object);
			oos.close();
			data = stream.toByteArray();
		} catch (IOException e) {
			Logger.warn(
					"Did fail to serialize object",
					e);
		}
		return data;
	}

	/**
	 * Returns null on any failure, including a class that can no longer be loaded; queryEvents
	 * then skips that row.
	 */
	private static Event deserializeEvent(byte[] data) {
		Event item = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(
					new ByteArrayInputStream(data));
			item = (Event) ois.readObject();
			ois.close();
		} catch (ClassNotFoundException e) {
			Logger.warn("Unknown class de-serializing object", e);
		} catch (Throwable t) {
			Logger.error("Error adding item from SQLite cache.", t);
		}
		return item;
	}

	private static Map<String, Object> deserializeBundleInfo(byte[] data) {
		Map<String, Object> bundleInfo = null; 
		try {
			ObjectInputStream ois = new ObjectInputStream(
					new ByteArrayInputStream(data));
			bundleInfo = (Map<String, Object>) ois.readObject();
			ois.close();
		} catch (ClassNotFoundException e) {
			Logger.warn("Unknown class de-serializing object", e);
		} catch (Throwable t) {
			Logger.error("Error adding item from SQLite cache.", t);
		}
		return bundleInfo;
	}

	/**
	 * No ORDER BY is given, so which MAX_EVENTS rows come back depends on SQLite's default order;
	 * a failed query yields an empty list.
	 */
	private synchronized List<T> queryEvents(SQLiteDatabase database, String table) {
		Cursor c;
		try {
			c = database.query(table, null, null, null, null, null, null,
					String.valueOf(MAX_EVENTS));
		} catch (SQLException e) {
			// Database can not be opened
			Logger.warn("Database can not be opened", e);
			c = null;
		}
		List<T> events = new ArrayList<T>(MAX_EVENTS);
		if (c != null && c.getCount() != 0) {
			int idIdx = c.getColumnIndex(EVENT_ID);
			int bundleInfoIdIdx = c.getColumnIndex(EVENT_BUNDLE_INFO_ID);
			int dataIdx = c.getColumnIndex(EVENT_DATA);

			c.moveToFirst();
			while (!c.isAfterLast()) {
				// The row id is read as an int and widened back to long by setId.
				int id = c.getInt(idIdx);
				long bundleInfoId = c.getLong(bundleInfoIdIdx);
				T event = (T) deserializeEvent(c.getBlob(dataIdx));
				if (event != null) {
					event.setId(id);
					event.setBundleInfoId(bundleInfoId);
					events.add(event);
				}
				c.moveToNext();
			}
			c.close();
		} else if (c != null) {
			c.close();
		}
		return events;
	}
	
	private synchronized List<T> loadEvents(String table) {
		List<T> events;
		try {
			events = this.loadEventsSafely(this.database, table);
		} catch (SQLException e) {
			// Database can not be opened
			Logger.warn("Database can not be opened", e);
			events = null;
		}
		return events;
	}

	private synchronized List<T> loadEventsSafely(SQLiteDatabase database,
			String table) {
		return this.queryEvents(database, table);
	}

	/**
	 * Returns the number of deleted rows, or 0 when the delete throws.
	 */
	private int deleteEvents(String deleteIds) {
		try {
			return this.database.delete(EVENT_TABLE_NAME, EVENT_ID
					+ " IN (" + deleteIds + ")", null);
		} catch (Exception e) {
			// Database can not be opened
			Logger.warn("Database can not be opened", e);
			return 0;
		}
	}

	/**
	 * Produces 32 lowercase hex characters, or an empty string if MD5 is unavailable; the input is
	 * encoded with the platform default charset.
	 */
	private static final String md5Hex(String in) {
		byte[] defaultBytes = in.getBytes();
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(defaultBytes);
			byte messageDigest[] = algorithm.digest();
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF stops negative bytes from sign-extending, and the padding
				// keeps two digits, e.g. byte 0x0A gives "a", then "0a".
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2) {
					h = "0" + h;
				}
				hexString.append(h);
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException nsae) {
			nsae.printStackTrace();
		}
		return "";
	}
}
