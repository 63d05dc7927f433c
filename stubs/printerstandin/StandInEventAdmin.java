// Printer-platform stand-in (not product code): the printer's EventAdmin. Hands each event to the
// registered EventHandler services whose "event.topics" (and "event.filter") match.
package printerstandin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;

/**
 * Posted events run in order on one daemon thread, and sent events run on the caller's thread.
 * Every delivery looks up the handlers afresh, and a RuntimeException from one handler is printed
 * without stopping delivery to the rest.
 */
final class StandInEventAdmin implements EventAdmin {

    private final BundleContext context;
    private final ExecutorService postQueue = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "printer-eventadmin");
        t.setDaemon(true);
        return t;
    });

    StandInEventAdmin(BundleContext context) {
        this.context = context;
    }

    @Override
    public void postEvent(final Event event) {
        postQueue.execute(() -> deliver(event));
    }

    @Override
    public void sendEvent(Event event) {
        deliver(event);
    }

    void shutdown() {
        postQueue.shutdownNow();
    }

    private void deliver(Event event) {
        ServiceReference[] refs;
        try {
            refs = context.getServiceReferences(EventHandler.class.getName(), null);
        } catch (Exception e) {
            return;
        }
        if (refs == null) {
            return;
        }
        for (ServiceReference ref : refs) {
            if (!matches(ref, event)) {
                continue;
            }
            EventHandler handler = (EventHandler) context.getService(ref);
            if (handler == null) {
                continue;
            }
            try {
                handler.handleEvent(event);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                context.ungetService(ref);
            }
        }
    }

    private boolean matches(ServiceReference ref, Event event) {
        Object topics = ref.getProperty("event.topics");
        String[] list = topics instanceof String ? new String[] { (String) topics }
                : topics instanceof String[] ? (String[]) topics : new String[0];
        boolean topicMatch = false;
        for (String t : list) {
            if (t.equals("*") || t.equals(event.getTopic())
                    || (t.endsWith("/*") && event.getTopic().startsWith(t.substring(0, t.length() - 1)))) {
                topicMatch = true;
                break;
            }
        }
        if (!topicMatch) {
            return false;
        }
        Object filter = ref.getProperty("event.filter");
        if (filter instanceof String) {
            try {
                Filter f = context.createFilter((String) filter);
                return event.matches(f);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }
}
