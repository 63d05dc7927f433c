package twitterstandin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the Twitter server (an outside server the central server's Twitter notification talks to):
 * the OAuth 1.0a PIN flow and the v1 REST calls that 006's TwitterNotificationApiBusiness makes through
 * twitter4j 2.2.6, on an HTTP server on 127.0.0.1. twitter4j is pointed at it by its own settings
 * (system properties, see {@link #settings()}). One account, whose screen name is given; it issues its own
 * request tokens, PINs and access tokens and answers only calls that carry them; its followers are the screen
 * names given after it:
 * POST /oauth/request_token (a consumer key in the OAuth header), GET /oauth/authorize?oauth_token= (the
 * page that shows the PIN, as Twitter's did once the user allowed the application), POST
 * /oauth/access_token (the request token and its PIN as oauth_verifier), and with an access token
 * GET /1/account/verify_credentials.json, GET /1/followers/ids.json (of the account, one page), GET
 * /1/users/show.json (of a follower), POST /1/direct_messages/new.json, POST /1/statuses/update.json.
 * The messages and tweets it gets are kept ({@link #received()}).
 */
public class TwitterStandIn {

    private final String screenName;
    private final long userId = 1000 + (System.nanoTime() & 0xffff);
    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong(1);
    /** request token -> [secret, consumer key, PIN] */
    private final Map<String, String[]> requestTokens = new ConcurrentHashMap<String, String[]>();
    /** access token -> consumer key */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /** follower's user id -> screen name */
    private final Map<Long, String> followers = new LinkedHashMap<Long, String>();

    public TwitterStandIn(String screenName, String... followers) throws IOException {
        this(screenName, 0, followers);
    }

    public TwitterStandIn(String screenName, int port, String... followers) throws IOException {
        this.screenName = screenName;
        for (String follower : followers) {
            this.followers.put(id(follower), follower);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Runs the stand-in for the README's start: {@code <screen name> <port> [follower ...]}; prints the central server's -D settings. */
    public static void main(String[] args) throws IOException {
        TwitterStandIn standIn = new TwitterStandIn(args[0], Integer.parseInt(args[1]), java.util.Arrays.copyOfRange(args, 2, args.length));
        standIn.start();
        StringBuilder settings = new StringBuilder();
        for (Map.Entry<String, String> setting : standIn.settings().entrySet()) {
            settings.append(" -D").append(setting.getKey()).append('=').append(setting.getValue());
        }
        System.out.println("[twitter stand-in] @" + args[0] + " on 127.0.0.1:" + standIn.port() + "; start the central server with" + settings);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** twitter4j's settings (system property names) that send its calls here. */
    public Map<String, String> settings() {
        String base = "http://127.0.0.1:" + port();
        Map<String, String> settings = new HashMap<String, String>();
        settings.put("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
        settings.put("twitter4j.oauth.authorizationURL", base + "/oauth/authorize");
        settings.put("twitter4j.oauth.accessTokenURL", base + "/oauth/access_token");
        settings.put("twitter4j.oauth.authenticationURL", base + "/oauth/authenticate");
        settings.put("twitter4j.restBaseURL", base + "/1/");
        return settings;
    }

    /** What it got: "DM @<recipient> from @<sender>: <text>" and "Tweet from @<sender>: <text>". */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<String>(received);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = params(exchange);
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if ("POST".equals(method) && path.equals("/oauth/request_token")) {
                if (params.get("oauth_consumer_key") == null) {
                    answer(exchange, 401, "text/plain", "consumer key missing");
                    return;
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                String pin = String.valueOf(1000000 + (long) (Math.random() * 9000000));
                requestTokens.put(token, new String[] { UUID.randomUUID().toString(), params.get("oauth_consumer_key"), pin });
                answer(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + requestTokens.get(token)[0]
                        + "&oauth_callback_confirmed=true");
            } else if ("GET".equals(method) && path.equals("/oauth/authorize")) {
                String[] request = requestTokens.get(String.valueOf(params.get("oauth_token")));
                if (request == null) {
                    answer(exchange, 404, "text/plain", "unknown request token");
                    return;
                }
                answer(exchange, 200, "text/html", "<html><body><p>@" + screenName
                        + " allowed the application. Enter this PIN there:</p><code id=\"oauth_pin\">" + request[2]
                        + "</code></body></html>");
            } else if ("POST".equals(method) && path.equals("/oauth/access_token")) {
                String[] request = requestTokens.get(String.valueOf(params.get("oauth_token")));
                if (request == null || !request[1].equals(params.get("oauth_consumer_key"))
                        || !request[2].equals(params.get("oauth_verifier"))) {
                    answer(exchange, 401, "text/plain", "invalid request token or PIN");
                    return;
                }
                requestTokens.remove(params.get("oauth_token"));
                String token = userId + "-" + UUID.randomUUID().toString().replace("-", "");
                accessTokens.put(token, request[1]);
                answer(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID()
                        + "&user_id=" + userId + "&screen_name=" + screenName);
            } else if (!path.startsWith("/1/")) {
                answer(exchange, 404, "text/plain", "not found");
            } else if (params.get("oauth_token") == null || !String.valueOf(accessTokens.get(params.get("oauth_token")))
                    .equals(params.get("oauth_consumer_key"))) {
                answer(exchange, 401, "application/json", "{\"error\":\"Could not authenticate you.\",\"request\":\"" + path + "\"}");
            } else if ("GET".equals(method) && path.equals("/1/account/verify_credentials.json")) {
                answer(exchange, 200, "application/json", user(userId, screenName).toString());
            } else if ("GET".equals(method) && path.equals("/1/followers/ids.json") && String.valueOf(userId).equals(params.get("user_id"))) {
                answer(exchange, 200, "application/json", new JSONObject().put("ids", followers.keySet())
                        .put("previous_cursor", 0).put("next_cursor", 0).toString());
            } else if ("GET".equals(method) && path.equals("/1/users/show.json") && params.get("user_id") != null
                    && followers.containsKey(Long.valueOf(params.get("user_id")))) {
                answer(exchange, 200, "application/json", user(Long.valueOf(params.get("user_id")), followers.get(Long.valueOf(params.get("user_id")))).toString());
            } else if ("POST".equals(method) && path.equals("/1/direct_messages/new.json") && params.get("screen_name") != null) {
                String text = params.get("text");
                String recipient = params.get("screen_name");
                received.add("DM @" + recipient + " from @" + screenName + ": " + text);
                long recipientId = id(recipient);
                JSONObject message = new JSONObject().put("id", ids.getAndIncrement()).put("text", text)
                        .put("sender_id", userId).put("recipient_id", recipientId).put("created_at", date())
                        .put("sender_screen_name", screenName).put("recipient_screen_name", recipient)
                        .put("sender", user(userId, screenName)).put("recipient", user(recipientId, recipient));
                answer(exchange, 200, "application/json", message.toString());
            } else if ("POST".equals(method) && path.equals("/1/statuses/update.json") && params.get("status") != null) {
                received.add("Tweet from @" + screenName + ": " + params.get("status"));
                JSONObject status = new JSONObject().put("id", ids.getAndIncrement()).put("text", params.get("status"))
                        .put("created_at", date()).put("user", user(userId, screenName));
                answer(exchange, 200, "application/json", status.toString());
            } else {
                answer(exchange, 404, "application/json", "{\"error\":\"Not found\",\"request\":\"" + path + "\"}");
            }
        } catch (RuntimeException e) {
            answer(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static JSONObject user(long id, String screenName) {
        return new JSONObject().put("id", id).put("name", screenName).put("screen_name", screenName)
                .put("created_at", date());
    }

    /** A user's id other than the account's, from the screen name. */
    private static long id(String screenName) {
        return 2000 + (screenName.hashCode() & 0xffff);
    }

    private static String date() {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The query, the form body and the OAuth Authorization header's parameters, in one map. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        decode(exchange.getRequestURI().getRawQuery(), "&", params);
        try (InputStream in = exchange.getRequestBody()) {
            decode(new String(in.readAllBytes(), "UTF-8"), "&", params);
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("OAuth ")) {
            decode(authorization.substring(6).replace("\"", ""), ",", params);
        }
        return params;
    }

    private static void decode(String text, String separator, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split(separator)) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq).trim(), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void answer(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
