package com.fenravo.cashforyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** What the tests share: a fresh database from database.json, the device's ANDROID_ID, the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String DEVICE = "1111222233334444";
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() throws Exception {
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        device(DEVICE);
        SystemClock.setCurrentTimeMillis(1_797_000_000_000L); // the device's clock shows a real date
        ShadowChoreographer.setPaused(true); // frames come only as time passes: spinners would run the clock on
    }

    void device(String androidId) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /** The app as Android starts it: the activity that the package's launch intent names. */
    ActivityController<? extends Activity> launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    static Object db(String path) throws Exception {
        Field root = FirebaseDatabase.class.getDeclaredField("root");
        root.setAccessible(true);
        Object node = root.get(FirebaseDatabase.getInstance());
        for (String key : path.split("/")) {
            node = node == null ? null : ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    static void saveUser(String id, String earning) {
        FirebaseDatabase.getInstance().getReference().child("users").child(id)
                .setValue(new user("9876543210", "secret1", id, "123456", earning));
    }

    /** Lets time pass frame by frame, as on a device. */
    static void idle(long millis) {
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
