package com.brinedor.wallpaper;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host does for every job test: the stand-in server behind the JVM's http proxy (so the
 * app's hard-coded hosts reach it), and the main looper run while the app's background threads work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedTest {

    protected static StandInServer server;

    @BeforeClass
    public static void serve() throws IOException {
        if (server == null) {
            server = StandInServer.start(new File("stubs/data"));
        }
        proxyTo(server);
    }

    /** Points the app's http traffic at the given stand-in server. */
    protected static void proxyTo(StandInServer target) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(target.getPort()));
    }

    /** Runs the main looper, 50 ms of its clock at a time, until the condition holds; fails after 30 s. */
    protected static void runUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            step();
        }
    }

    /** Runs the main looper for the given time of its clock, letting background work land meanwhile. */
    protected static void runFor(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
