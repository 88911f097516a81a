package io.dcloud.H5A3BA961.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;
import java.net.Socket;

/**
 * The start command (`mvn test-compile exec:exec`, README): starts the backend stand-in
 * (stubs/server) as its own process on this machine, then lets {@link AppLauncher} start the
 * launcher activity under Robolectric, and stops the stand-in when that is done.
 */
public final class LaunchMain {
    private LaunchMain() {
    }

    public static void main(String[] args) throws Exception {
        String port = System.getProperty("standin.port", "18080");
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "stubserver.Server", port, "stubs/server/seed.json")
                .inheritIO().start();
        Result result;
        try {
            waitForPort(Integer.parseInt(port));
            result = new JUnitCore().run(AppLauncher.class);
        } finally {
            server.destroy();
        }
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "Launch OK" : "Launch FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void waitForPort(int port) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the stand-in did not start on port " + port);
    }
}
