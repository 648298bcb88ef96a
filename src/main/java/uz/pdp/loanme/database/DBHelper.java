/*
 * Keeps one process-wide helper over the SQLite file "loan_me.db" and reads and writes rows of its
 * security table through the inherited mDatabase. getSecurity turns every row into a Security
 * object. Insert and update build their column values through getUserData, while update and delete
 * pick rows by id. Callers reach the instance only through getHelper, which creates it on first
 * use.
 */
package uz.pdp.loanme.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import uz.pdp.loanme.models.Security;

/** Local database
 *
 */
public class DBHelper extends uz.pdp.loanme.libs.DBHelper {

    @SuppressLint("StaticFieldLeak")
    private static DBHelper helper;

    /**
     * The first call creates the helper with the context it is given; later calls return that same
     * instance and ignore their context.
     */
    public static DBHelper getHelper(Context context){
        if (helper == null)
            helper = new DBHelper(context);
        return helper;
    }
    private DBHelper(Context context) {
        super(context, "loan_me.db");
    }

    /** Query of select All value of database
     * @return all rows of the security table
     */
    public ArrayList<Security> getSecurity(){
        ArrayList<Security> securities = new ArrayList<>();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM security", null);
        // On an empty table moveToFirst finds no row and isAfterLast is already true, so the loop
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            securities.add(new Security(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("fullname")),
                    cursor.getString(cursor.getColumnIndex("phone_number")),
                    cursor.getInt(cursor.getColumnIndex("pin_code")),
                    cursor.getInt(cursor.getColumnIndex("finger_print")),
                    cursor.getString(cursor.getColumnIndex("user_id"))
            ));
            cursor.moveToNext();
        }
        // The cursor is closed only after every row has been copied into the list.
        cursor.close();
        return securities;
    }
    /**
     * id is not put into the values, so update never rewrites a row's id and insert does not
     * supply one.
     */
    private ContentValues getUserData(Security security){
        ContentValues values = new ContentValues();
        values.put("fullname", security.getFullname());
        values.put("phone_number", security.getPhoneNumber());
        values.put("pin_code", security.getPinCode());
        values.put("finger_print", security.getFingerPrint());
        values.put("user_id", security.getUser_id());
        return values;
    }

    /** Also methods to InsertDataset, UpdateDataset, DeleteDataset Values in Locale Database
     * @param user
     */
    public void insertUser(Security user){mDatabase.insert("security", null, getUserData(user));}
    /**
     * Only rows whose id equals user.getId() change; if no row has that id, nothing is updated.
     */
    public void updateUser(Security user){mDatabase.update("security", getUserData(user), "id="+user.getId(), null);}
    public void deleteUser(Security user){mDatabase.delete("security", "id="+user.getId(), null);}
    /**
     * Removes every row but keeps the table itself.
     */
    public void clearUserDatabase(){mDatabase.execSQL("DELETE FROM security");}
}
