/*
 * Starts a one-connection SMTP server on a free loopback port and points this JVM's mail.smtp.host
 * and mail.smtp.port at it. It then sends through UsageTrackerImpl and checks the protocol lines
 * the server recorded. The earlier property values are put back afterwards, because system
 * properties are shared by everything running in the JVM.
 */
package com.samsung.solution.bcps.usagetracker.core.impl;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The usage tracker's export mail: the exported file goes attached to each address of the list
 * through the SMTP server of this JVM's mail settings; a malformed address gives error code -1.
 */
public class UsageTrackerEmailTest {

    @Test
    public void theExportIsMailedWithItsFileAndABadAddressIsRefused() throws Exception {
        File export = File.createTempFile("usage-export", ".csv");
        Files.write(export.toPath(), "user,pages\ncarol,12\n".getBytes(StandardCharsets.UTF_8));
        // These are saved so finally can put them back; a null value means the property was not
        // set.
        String host = System.getProperty("mail.smtp.host");
        String port = System.getProperty("mail.smtp.port");
        // Port 0 lets the system pick a free port; binding to loopback keeps the server local.
        try (ServerSocket smtp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            final List<String> received = Collections.synchronizedList(new java.util.ArrayList<String>());
            // serve accepts only one connection, so the -1 call below must fail before it
            // connects; the second call's conversation is the one recorded.
            Thread server = new Thread(() -> serve(smtp, received));
            server.start();
            System.setProperty("mail.smtp.host", "127.0.0.1");
            System.setProperty("mail.smtp.port", String.valueOf(smtp.getLocalPort()));

            UsageTrackerImpl usageTracker = new UsageTrackerImpl();
            // A malformed from address has to give -1 without any mail being sent.
            assertEquals(-1, usageTracker.sendEmailWithAttachments("not an address@@", Arrays.asList("ann@site.test"),
                    "x", "x", new String[0]));
            assertEquals(0, usageTracker.sendEmailWithAttachments("printer@site.test", Arrays.asList("ann@site.test", "bob@site.test"),
                    "[2026-11 to 2026-12] UsageTracker Exported Data", "<<< UsageTracker Exported Data >>>",
                    new String[] {export.getPath()}));
            // Waits up to 5 seconds for the server thread to finish after QUIT, so the assertions
            // see every line.
            server.join(5000);

            // Each address in the list must appear as its own RCPT TO command.
            assertTrue(received.contains("RCPT TO:<ann@site.test>"));
            assertTrue(received.contains("RCPT TO:<bob@site.test>"));
            assertTrue(received.contains("Subject: [2026-11 to 2026-12] UsageTracker Exported Data"));
            // The file name is one parameter inside a longer header line, so the whole joined list
            // is searched rather than one whole line.
            assertTrue(received.toString().contains("filename=" + export.getName()));
        } finally {
            restore("mail.smtp.host", host);
            restore("mail.smtp.port", port);
            export.delete();
        }
    }

    /**
     * setProperty does not accept a null value, so a property that was unset before is cleared
     * instead.
     */
    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /** One SMTP conversation: every line the client sends is kept. */
    private static void serve(ServerSocket smtp, List<String> received) {
        // The socket is closed when the conversation ends, whether by QUIT, end of stream, or an
        // error.
        try (Socket s = smtp.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.US_ASCII);
            // The client waits for this 220 greeting before it sends any command.
            out.write("220 test SMTP\r\n");
            out.flush();
            boolean data = false;
            for (String line; (line = in.readLine()) != null; ) {
                received.add(line);
                String reply = null;
                // While in DATA mode no line gets a reply until the lone "." that ends the
                // message, which is answered with 250.
                if (data) {
                    if (line.equals(".")) {
                        data = false;
                        reply = "250 queued";
                    }
                } else if (line.startsWith("DATA")) {
                    data = true;
                    reply = "354 go on";
                } else {
                    reply = line.startsWith("QUIT") ? "221 bye" : "250 OK";
                }
                if (reply != null) {
                    out.write(reply + "\r\n");
                    out.flush();
                }
                // Ends the loop after the 221 reply has been flushed.
                if (line.startsWith("QUIT")) {
                    break;
                }
            }
        } catch (Exception e) {
            // The error is recorded in the list instead of being thrown, because an exception on
            // this thread would not fail the test.
            received.add("server failed: " + e);
        }
    }
}
