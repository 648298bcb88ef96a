package uz.pdp.loanme.libs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens (and on first use creates) the local database with its security table, and keeps it
 * open for writing in mDatabase.
 */
public class DBHelper extends SQLiteOpenHelper {

    protected SQLiteDatabase mDatabase;

    public DBHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
        mDatabase = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE security (id INTEGER PRIMARY KEY AUTOINCREMENT, fullname TEXT, "
                + "phone_number TEXT, pin_code INTEGER, finger_print INTEGER, user_id TEXT)");
    }

    /**
     * There is only version 1, so there is nothing to upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
