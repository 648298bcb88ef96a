package uz.pdp.loanme;

import android.database.sqlite.SQLiteOpenHelper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import java.lang.reflect.Field;

import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.utils.SharePreference;

/**
 * The app keeps its database, preferences and Firebase client in static singletons that would
 * outlive one test's application: each test starts by clearing them.
 */
public final class TestState {
    private TestState() {
    }

    public static void reset() throws Exception {
        SQLiteOpenHelper helper = (SQLiteOpenHelper) clear(DBHelper.class, "helper");
        if (helper != null) helper.close();
        clear(SharePreference.class, "sharePreference");
        clear(FirebaseDatabase.class, "instance");
        clear(FirebaseStorage.class, "instance");
        MainActivity.instance = null;
        NavigationActivity.user = null;
    }

    private static Object clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }
}
