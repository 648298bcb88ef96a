package uz.pdp.loanme;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.Security;
import uz.pdp.loanme.models.User;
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

    /** Ali Valiyev, signed in on this device as user u1 with the given currency: his users/u1. */
    public static DatabaseReference signIn(String valyuta) {
        DBHelper.getHelper(RuntimeEnvironment.getApplication())
                .insertUser(new Security(1, "Ali Valiyev", "+998901234567", 1234, 0, "u1"));
        DatabaseReference user = FirebaseDatabase.getInstance().getReference("users/u1");
        user.setValue(new User("+998901234567", "x", "Ali", "Valiyev", "", valyuta, "", ""));
        return user;
    }

    /** Runs what is posted to the main looper, the Firebase stand-in's callbacks among it. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Firebase stand-in's data at path, as a listener gets it. */
    public static DataSnapshot read(String path) {
        DataSnapshot[] out = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return out[0];
    }

    private static Object clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }
}
