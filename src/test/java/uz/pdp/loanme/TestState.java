package uz.pdp.loanme;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.utils.SharePreference;

/**
 * The app keeps its database, preferences and Firebase client in static singletons that would
 * outlive one test's application: each test starts by clearing them, then creates the manifest's
 * content providers (Picasso's, Firebase's), as the system does when the app starts.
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
        clear(Picasso.class, "singleton");
        MainActivity.instance = null;
        NavigationActivity.user = null;
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class), info.authority);
        }
    }

    private static Object clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }
}
