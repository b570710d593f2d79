package com.zalneno.viewingujarati;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.zalneno.viewingujarati.extra.AppPrefrence;
import com.zalneno.viewingujarati.extra.HellperClass;
import com.zalneno.viewingujarati.fragment.HomeFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import webservice.WebService;

/**
 * Starts the app as a person would (the launcher intent, the guide's pages, Go) against the
 * web-service replacement, started once in-process.
 */
public class AppTestSupport {
    public static WebService server;

    /** The server's files, copied so that a test can edit the feed as its operator would. */
    public static final Path SERVER_DIR = Path.of("target/test-server");

    public static WebService server() throws Exception {
        if (server == null) {
            Files.createDirectories(SERVER_DIR.resolve("images"));
            try (Stream<Path> files = Files.walk(Path.of("stubs/server"))) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    Path target = SERVER_DIR.resolve(Path.of("stubs/server").relativize(file));
                    Files.createDirectories(target.getParent());
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            server = new WebService(SERVER_DIR);
            server.start(80, 443, Path.of("target/stub-keystore.jks"));
        }
        return server;
    }

    /** Writes the feed with texts replaced (pairs of from, to), as the operator would edit it. */
    public static void editFeed(String... fromTo) throws Exception {
        server();
        String feed = Files.readString(Path.of("stubs/server/feed.json"));
        for (int i = 0; i < fromTo.length; i += 2) {
            feed = feed.replace(fromTo[i], fromTo[i + 1]);
        }
        Files.writeString(SERVER_DIR.resolve("feed.json"), feed);
    }

    /** The app keeps state in statics, which live on between tests in one JVM. */
    public static void resetStatics() {
        MainActivity.frgmentState = "home";
        MainActivity.count = 0;
        HellperClass.messageArrayList.clear();
        HellperClass.needToNotify = false;
        HellperClass.currentOpenMessage = -1;
        GoogleApiClient.signedIn = false;
        HomeFragment.fontSize = 18;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /** A user known to the server, signed in on the device; returns the user id. */
    public static String signIn(String gplusId) throws Exception {
        String userId = server().login(gplusId);
        AppPrefrence prefs = new AppPrefrence(context());
        prefs.setUserId(userId);
        prefs.setGoogleLogin(true);
        return userId;
    }

    /** A form POST to the web service, as the app sends it; returns the reply. */
    public static String post(String url, String form) throws Exception {
        server();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations run to their end and draws the screen, as a device's next frame would. */
    public static Bitmap render(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The launcher intent opens the guide; Next to the last page, then Go. */
    public static HintActivity launchGuide() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        @SuppressWarnings("unchecked")
        Class<HintActivity> launcher = (Class<HintActivity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    public static ActivityController<MainActivity> startMain() throws Exception {
        HintActivity hint = launchGuide();
        View next = hint.findViewById(R.id.nextImageView);
        for (int i = 0; i < 3; i++) {
            next.performClick();
            render(hint);
        }
        hint.findViewById(R.id.goButton).performClick();
        Intent main = shadowOf(hint).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }
}
