package lmsstandin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the licence server (LMS) that 060's and 064's LmsClient ask at the setting
 * "xoahappmgt.lms.uri" (this machine, http://127.0.0.1, when it is not set): an HTTP server that
 * refuses every call (/version, /activate, /deactivate, /confirm) with 403 and the reason
 * LICENSE_NOT_FOUND, so that no transaction is opened and no key is issued. The paths asked are kept
 * ({@link #asked()}). Run: {@code java -cp ... lmsstandin.LmsStandIn [port]} (80 when none is given).
 */
public class LmsStandIn {

    private final HttpServer server;

    private final List<String> asked = new CopyOnWriteArrayList<String>();

    public LmsStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] reason = "LICENSE_NOT_FOUND".getBytes("ASCII");
            exchange.sendResponseHeaders(403, reason.length);
            exchange.getResponseBody().write(reason);
            exchange.close();
        });
        server.start();
    }

    /** The calls refused so far, as "METHOD /path". */
    public List<String> asked() {
        return asked;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new LmsStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 80);
    }
}
