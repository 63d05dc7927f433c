package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.GetPrintJobProperty;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.JobTicket;
import com.sun.net.httpserver.HttpServer;

import testkit.Fakes;

/** A job fetched from a peer printer for the panel. */
public class HttpGetDataManagerTest {

    @Test(timeout = 60000)
    public void theRetryRedirectedAgainTellsTheJobFailed() throws Exception {
        // the peer redirects each request for a job
        HttpServer peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        peer.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Location", "https://127.0.0.1/");
            exchange.sendResponseHeaders(307, -1);
            exchange.close();
        });
        peer.start();
        try {
            final List<Event> events = new CopyOnWriteArrayList<Event>();
            PublishJobEvent publish = new PublishJobEvent();
            publish.setEventAdmin(Fakes.of(EventAdmin.class, "postEvent", (Function<Object[], Object>) a -> events.add((Event) a[0])));
            GetPrintJobManager manager = new GetPrintJobManager();
            GetPrintJobProviderImpl provider = new GetPrintJobProviderImpl();
            provider.setGetPrintJobManager(manager);
            manager.setGetPrintJobProvider(provider);
            manager.setPublishJobEvent(publish);
            JobTicket jt = new JobTicket();
            jt.setDeviceIP("127.0.0.1:" + peer.getAddress().getPort());
            jt.setJobID("job1");
            jt.setUserId("bob");
            jt.setAuthMode("true");
            // the retry over the other protocol, which the first request's redirect started
            new HttpGetDataManager(false, GetPrintJobProperty.WEB_PATH.toString(), jt, manager,
                    Fakes.of(BundleContext.class)).run();
            assertEquals(1, events.size());
            assertEquals(GetPrintJobProperty.TOPIC_ROOT.toString() + GetPrintJobProperty.TOPIC_EVENT_JOBERROR.toString(),
                    events.get(0).getTopic());
        } finally {
            peer.stop(0);
        }
    }
}
