/*
 * Checks the exit status of the migration progress client, started in a separate JVM with the port
 * as its only argument. One test plays the progress server: it accepts a single connection,
 * expects the four bytes SEND, answers 42 and closes. The other test gives the client a port where
 * nothing listens.
 */
package com.samsung.solutions.migration.socket.client;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Job 72: the migration progress query exits with the percent that the progress server answers. */
public class SocketClientTest {

    private int runClient(int port) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                SocketClient.class.getName(), String.valueOf(port)).inheritIO().start();
        // A client that hangs is killed, so the test fails instead of waiting forever.
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new AssertionError("client did not end");
        }
        return p.exitValue();
    }

    @Test
    public void exitsWithTheServersPercent() throws Exception {
        // Port 0 picks a free port, and the loopback address with a backlog of 1 serves the single
        // local client.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try (Socket s = server.accept()) {
                    InputStream in = s.getInputStream();
                    byte[] request = new byte[4];
                    // read may return fewer bytes than asked for, so the loop goes on until all
                    // four request bytes have arrived.
                    int n = 0;
                    while (n < 4) n += in.read(request, n, 4 - n);
                    assertEquals("SEND", new String(request, "UTF-8"));
                    OutputStream out = s.getOutputStream();
                    // The reply has no line end, and the socket closes when the try block ends,
                    // right after the reply is flushed.
                    out.write("42".getBytes("UTF-8"));
                    out.flush();
                } catch (Exception e) {
                    // Wrapped because a Runnable lambda cannot throw checked exceptions.
                    throw new RuntimeException(e);
                }
            });
            t.start();
            assertEquals(42, runClient(server.getLocalPort()));
            // Waits for the server thread to finish before the server socket closes.
            t.join();
        }
    }

    @Test
    public void exitsWithMinusOneWhenNoServerAnswers() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The client exits with -1. On POSIX systems a process status keeps only its low 8 bits,
        // so -1 reads as 255.
        assertEquals(255, runClient(port));
    }
}
