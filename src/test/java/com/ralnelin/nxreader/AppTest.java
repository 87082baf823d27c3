package com.ralnelin.nxreader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import books.example.BooksServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralnelin.nxreader.been.User;
import com.ralnelin.nxreader.common.ReaderApplication;
import com.ralnelin.nxreader.data.user.UserManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the books.example stand-in server on a free loopback port for each test class and routes the app's
 * requests to it through the JVM proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BooksServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BooksServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs what a test left queued, such as ButterKnife re-enabling clicks after the last one. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in server's data of that name, changed in place by a test. */
    protected static JsonElement data(String name) throws Exception {
        Field f = BooksServer.class.getDeclaredField("data");
        f.setAccessible(true);
        return ((JsonObject) f.get(server)).get(name);
    }

    /** Stores the seeded author as the logged-in user. */
    protected static void login() {
        User user = new User();
        user.userId = "1001";
        user.userName = "writer";
        user.password = "secret";
        user.encryptId = "enc-writer";
        UserManager.saveUser(ReaderApplication.getInstance(), user);
    }

    /** Runs the main looper until the condition holds, while replies come back from the server. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for a reply");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
