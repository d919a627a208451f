/*
 * Opens the SQLite file Notification.db at schema version 3 and defines its single notification
 * table, with one row per notification holding text, styling, icon, sound and action columns.
 */
package app.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationDbHelper extends SQLiteOpenHelper {

	public NotificationDbHelper(Context context) {
		super(context, "Notification.db", null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE notification (" +
						"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
						"title TEXT," +
						"time LONG," +
						"actions TEXT," +
						"actions_text TEXT," +
						"color INTEGER," +
						"actions_dismiss TEXT," +
						"led_color INTEGER," +
						"custom_id TEXT," +
						"small_icon TEXT," +
						"large_icon TEXT," +
						"actions_collapse TEXT," +
						"sound TEXT," +
						"content TEXT" +
						")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int previousVersion, int currentVersion) {
		// Any version change discards all stored notifications and rebuilds the empty table.
		db.execSQL("DROP TABLE IF EXISTS notification");
		onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int previousVersion, int currentVersion) {
		// Reuses the rebuild so a downgrade doesn't hit the base class's default exception.
		onUpgrade(db, previousVersion, currentVersion);
	}
}
