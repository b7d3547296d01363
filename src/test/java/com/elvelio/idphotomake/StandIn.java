package com.elvelio.idphotomake;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Request;
import okio.Buffer;

/**
 * Test helpers: the photo-service stand-in (stubs/server), a photo to make, the requests the app
 * sends, and waiting for work that OkHttp and Glide finish on other threads. As surefire's run
 * listener it starts the stand-in before any test, so its certificate is in the trust store when
 * the first HTTP client is made.
 */
public final class StandIn extends RunListener {
    /** The beauty version of the Beauty stand-in: the service answering it gives local mode. */
    public static final int LOCAL = 3;
    public static final int ONLINE = 2;

    private static Process server;
    private static String running = "";
    /** The paths whose response bodies the UI thread read from the network, since record(). */
    public static final List<String> READ_ON_UI_THREAD = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void testRunStarted(Description description) throws Exception {
        launch(ONLINE, true);
    }

    /**
     * Makes the stand-in answer this beauty version, with or without the spec service. Its state
     * lives in the copy of this class that the system class loader holds, outside Robolectric's
     * sandboxes.
     */
    public static void start(int beautyVersion, boolean specService) throws Exception {
        ClassLoader.getSystemClassLoader().loadClass(StandIn.class.getName())
                .getMethod("launch", int.class, boolean.class).invoke(null, beautyVersion, specService);
    }

    /**
     * Runs the stand-in in a process of its own (in this JVM, Robolectric's Conscrypt provider
     * would take over the server's TLS), restarting it when the settings change.
     */
    public static synchronized void launch(int beautyVersion, boolean specService) throws Exception {
        String settings = beautyVersion + (specService ? "" : " api-only");
        if (server != null && server.isAlive() && running.equals(settings)) {
            return;
        }
        if (server == null) {
            Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
        } else {
            server.destroy();
            server.waitFor();
        }
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "PhotoServiceStandIn", String.valueOf(beautyVersion)));
        if (!specService) {
            command.add("api-only");
        }
        server = new ProcessBuilder(command).inheritIO().start();
        running = settings;
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException e) {
                if (!server.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the stand-in did not start", e);
                }
                Thread.sleep(100);
            }
        }
    }

    /**
     * Records "path body" of each request that the app's shared client sends from now on, and in
     * READ_ON_UI_THREAD the responses whose bodies it reads on the UI thread.
     */
    public static List<String> record() {
        IDPmakeApp app = IDPmakeApp.getInstance();
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        app.httpClient = app.getHttpClient().newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            Buffer body = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(body);
            }
            sent.add(request.url().encodedPath() + " " + body.readUtf8());
            return chain.proceed(request);
        }).eventListener(new EventListener() {
            @Override
            public void responseBodyEnd(Call call, long byteCount) {
                if (Looper.getMainLooper().isCurrentThread()) {
                    READ_ON_UI_THREAD.add(call.request().url().encodedPath());
                }
            }
        }).build();
        READ_ON_UI_THREAD.clear();
        return sent;
    }

    /** A 600x800 JPEG: a skin-coloured face on a dark coat over a light wall. */
    public static String photo(File dir) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(220, 220, 210));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(40, 40, 60));
        canvas.drawRect(100, 520, 500, 800, paint);
        paint.setColor(Color.rgb(200, 160, 130));
        canvas.drawOval(180, 180, 420, 520, paint);
        File file = new File(dir, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * Runs the main looper's due work until the condition holds, for at most 20 s. The clock
     * stands still: work posted with a delay waits for the test to move it.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
