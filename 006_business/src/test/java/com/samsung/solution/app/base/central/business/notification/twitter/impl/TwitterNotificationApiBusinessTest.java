package com.samsung.solution.app.base.central.business.notification.twitter.impl;

import static org.junit.Assert.*;

import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeProxyServerConfig;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationOauthDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationOauthDTO;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import org.junit.Test;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/**
 * Job 32 (offline): the OAuth PIN flow of Twitter notifications. The configured proxy is an HTTP
 * server on 127.0.0.1 that answers the OAuth requests, so nothing leaves this machine: a PIN without a
 * request token is refused, the request token gives the authorisation URL and the PIN gives the
 * access token and screen name stored for the managed domain.
 */
public class TwitterNotificationApiBusinessTest {

    @Test
    public void thePinFlowStoresTheAccessTokenOfTheManagedDomain() throws Exception {
        List<String> requests = new ArrayList<>();
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = (path.endsWith("/request_token") ? "oauth_token=req-1&oauth_token_secret=req-secret&oauth_callback_confirmed=true"
                    : path.endsWith("/access_token") ? "oauth_token=acc-1&oauth_token_secret=acc-secret&user_id=42&screen_name=fleetbot"
                    : "{\"id\":42,\"screen_name\":\"fleetbot\",\"created_at\":\"Sat Dec 12 10:00:00 +0000 2026\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        try {
            BeProxyServerConfig viaLocal = new BeProxyServerConfig();
            viaLocal.setProxyUsed(true);
            viaLocal.setHttpProxyHost("127.0.0.1");
            viaLocal.setHttpProxyPort(proxy.getAddress().getPort());
            AtomicReference<TwitterNotificationOauthDTO> stored = new AtomicReference<>();
            ITwitterNotificationOauthDao oauthDao = Fakes.of(ITwitterNotificationOauthDao.class,
                    "retrieveTwitterNotificationOauth", (Function<Object[], Object>) a -> stored.get(),
                    "createTwitterNotificationOauth", (Function<Object[], Object>) a -> { stored.set((TwitterNotificationOauthDTO) a[0]); return null; });
            IMessageCode code = Fakes.of(IMessageCode.class, "getMessageFormat", new MessageFormat("twitter error"));
            TwitterNotificationApiBusiness twitter = new TwitterNotificationApiBusiness(Fakes.of(LogService.class), oauthDao,
                    Fakes.of(IProxyServerManagerDao.class, "getServerProperties", viaLocal), null,
                    Fakes.of(IMessageCodeManagerService.class, "instance", code));

            try {
                twitter.getOAuthAccessToken("1234", 7L);
                fail("a PIN without a request token is refused");
            } catch (TwitterNotificationException expected) {
                assertTrue(requests.isEmpty());
            }

            assertEquals("http://api.twitter.com/oauth/authorize?oauth_token=req-1", twitter.getRequestTokenURL("consumer-key", "consumer-secret", 7L));
            assertEquals("consumer-key", stored.get().getConsumerKey());
            assertEquals(Long.valueOf(7L), stored.get().getManagedDomainResourceId());

            assertTrue(twitter.getOAuthAccessToken("1234", 7L));
            assertEquals("acc-1", stored.get().getAccessToken());
            assertEquals("acc-secret", stored.get().getAccessSecret());
            assertEquals("fleetbot", stored.get().getScreenName());
            assertTrue(requests.get(1), requests.get(1).startsWith("/oauth/access_token ") && requests.get(1).contains("oauth_token=\"req-1\""));
            assertTrue(requests.get(2), requests.get(2).startsWith("/1/account/verify_credentials.json ") && requests.get(2).contains("oauth_token=\"acc-1\""));
        } finally {
            proxy.stop(0);
        }
    }
}
