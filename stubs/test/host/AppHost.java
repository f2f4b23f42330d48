/*
 * Brings the app up under Robolectric for the tests and the start command: startServer binds the
 * shared generation server once per JVM, prepareDevice makes the advertising-id service unbindable
 * and sets up the Facebook init provider, and launch runs the splash until it starts the main
 * screen, then builds MainActivity from that intent. idle drives the main looper in 20 ms slices
 * so background threads can post back.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalnezo.aiart.activity.MainActivity;
import com.dalnezo.aiart.activity.SplashActivity;
import com.facebook.internal.FacebookInitProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.GenerationServer;

/**
 * Stand-in for the device that hosts the app: starts the stand-in generation server, then runs
 * MyApplication and SplashActivity under Robolectric as a launcher would, up to the main screen.
 * Run by the start command (see README); the tests use its helpers to start the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp", shadows = MediaScanner.class)
public class AppHost {
    /** The port in stubs/assets/ct_mco.png (setting 30021). */
    public static final int PORT = 18763;
    public static GenerationServer server;

    /** Starts the stand-in server once per JVM; a copy already listening is used as it is. */
    public static synchronized GenerationServer startServer() throws IOException {
        if (server == null) {
            try {
                server = GenerationServer.start(PORT, new File("stubs/assets"));
            } catch (BindException e) {
                // started by another sandbox of this JVM
            }
        }
        return server;
    }

    /** What the device does before Application.onCreate, and what Play services would answer. */
    public static void prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.dalnezo.aiart.FacebookInitProvider");
    }

    /** Runs the main looper, with short pauses for background threads, for about millis. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Launches the app at its launcher and follows it to the main screen. */
    public static MainActivity launch() throws Exception {
        startServer();
        prepareDevice();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        Intent next = null;
        // Each idle(20) takes at least 20 ms, so the 250 polls give start-up at least five
        // seconds.
        for (int i = 0; i < 250 && next == null; i++) {
            idle(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) throw new AssertionError("start-up never opened the main screen");
        // the splash has finished itself: the system destroys it
        controller.pause().stop().destroy();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Each shown view: its class, id name and text. */
    public static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                // an id made at run time
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), indent + "  ", out);
        }
    }

    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        idle(500);
        StringBuilder screen = new StringBuilder();
        describe(main.getWindow().getDecorView(), "", screen);
        System.out.println("== " + main.getClass().getSimpleName() + " ==\n" + screen);
        System.out.println("screenshot: " + screenshot(main, "main-screen.png").getAbsolutePath());
        System.out.println("server log:\n  " + String.join("\n  ", server == null ? java.util.List.of() : server.log()));
    }
}
