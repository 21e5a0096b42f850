package com.valroren.huitao;

import android.os.Looper;

import com.valroren.huitao.stub.ApiServer;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts and stops the API server stand-in, and runs the main looper until a condition holds. */
public final class AppRun {
    private AppRun() {
    }

    private static ApiServer server;

    /** Starts the server on the shipped data (stubs/data), unless it already runs. */
    public static void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start();
        }
    }

    /** Starts the server anew on the given data folder. */
    public static void startServer(Path dataDir) throws Exception {
        stopServer();
        server = ApiServer.start(dataDir);
    }

    /** Stops the server, so that the app's requests fail until the next start. */
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for at most 30 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }
}
