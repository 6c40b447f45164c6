package com.dormevio.zhiyue.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolia.library.TestPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stub.lock.StubLock;
import stub.server.StubServer;

/**
 * The start command (mvn -Pstart test): starts the backend stand-in with the seed data of
 * stubs/server and the seeded key's lock stand-in, runs the app in Robolectric as a phone would
 * start it with the seeded user signed in (its services, then its launcher), prints the texts on
 * the screen, the screen the launcher opens and the door unlocking, and writes a screenshot to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // Step order matters. The backend and its seed data come first. TestPhone.setUp runs
        // before the lock advertises, since it clears the SDK singletons. The user signs in before
        // onCreate, so start-up sees a signed-in user.
        ZhiyueApplication app = (ZhiyueApplication) RuntimeEnvironment.getApplication();
        StubServer server = TestBackend.start();
        server.seed(Paths.get("stubs/server/seed.json"));
        System.out.println("== backend stand-in: " + server.url());
        TestPhone.setUp(); // Bluetooth LE on, as on a phone
        StubLock lock = new StubLock("ISD40000001", "C0:FF:EE:00:00:01", "key-u1"); // the seeded key's lock
        lock.advertise();
        TestBackend.signIn("13800000001"); // the seeded user
        // Robolectric has already created the application, so this second onCreate reruns start-up
        // with the user signed in.
        app.onCreate(); // the app starts with the user signed in
        // Reads the started-service queue until it is empty, so a service started by another
        // service's create or startCommand is also run.
        for (Intent service = shadowOf(app).getNextStartedService(); service != null;
                service = shadowOf(app).getNextStartedService()) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            // flags 0 and startId 1, as for a first system start.
            Robolectric.buildService(type, service).create().startCommand(0, 1); // as the system starts it
            System.out.println("== service started: " + type.getSimpleName());
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // A fixed wait, not a condition. Each round moves the looper clock 50 ms and sleeps 20 ms,
        // so 5 s of wall time is at most about 250 rounds, or up to about 12.5 s of looper time.
        long end = System.currentTimeMillis() + 5000; // the first page loads from the backend
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();

        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + launcher.getSimpleName() + " shows: " + texts);

        // The decor view must have been laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png");
        // The launcher must have started another screen, or the null intent fails the run here.
        Intent splash = shadowOf(activity).getNextStartedActivity();
        System.out.println("== " + launcher.getSimpleName() + " opens: " + splash.getComponent().getShortClassName()
                + " " + splash.getExtras());
        System.out.println("== lock " + lock.device.getAddress() + " opened " + lock.unlockCount + " time(s); reports: "
                + server.items("unlock"));
        assertTrue(texts.contains("我关注的话题"));
        assertEquals(1, lock.unlockCount);
    }

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE is skipped along with
     * its whole subtree, and empty texts are left out.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
