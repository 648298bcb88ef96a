package uz.pdp.loanme;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;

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

    /** A small PNG of one colour, as a picture on the phone. */
    public static byte[] png(int argb) throws IOException {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 4; x++) for (int y = 0; y < 4; y++) image.setRGB(x, y, argb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Lets Picasso's threads work while the main looper runs, until the image view with that id in within shows a picture of that colour. */
    public static boolean shows(View within, int id, int argb) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ImageView view = within.findViewById(id);
            Drawable drawable = view == null ? null : view.getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1) == argb) return true;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    private static Object clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }
}
