// Printer-platform stand-in (not product code): the panel's event manager of each app bundle: it
// keeps the event topics the app registers and the app's registration, and hands on the panel's
// event processor.
package printerstandin;

import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.ui.local.definition.eventmanager.EventManager;
import net.obsalio.ui.local.definition.eventmanager.EventProcessor;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;

/**
 * Each bundle gets its own EventManager holding that bundle's context. Put merges new topics over
 * earlier ones and returns a copy of the whole table, and all managers share one panel processor.
 */
final class StandInEventManager implements ServiceFactory {

    private final EventProcessor panel;

    StandInEventManager(EventProcessor panel) {
        this.panel = panel;
    }

    public Object getService(Bundle bundle, ServiceRegistration registration) {
        return new OfBundle(bundle.getBundleContext());
    }

    public void ungetService(Bundle bundle, ServiceRegistration registration, Object service) {
    }

    private final class OfBundle implements EventManager {
        private final BundleContext context;
        private final Hashtable<String, Object> topics = new Hashtable<String, Object>();
        private volatile ServiceRegistration registration;

        OfBundle(BundleContext context) {
            this.context = context;
        }

        public synchronized Dictionary<String, Object> put(Dictionary<String, Object> registerTopics) {
            for (java.util.Enumeration<String> keys = registerTopics.keys(); keys.hasMoreElements();) {
                String key = keys.nextElement();
                topics.put(key, registerTopics.get(key));
            }
            return new Hashtable<String, Object>(topics);
        }

        public BundleContext getBundleContext() {
            return context;
        }

        public void setServiceRegistration(ServiceRegistration registration) {
            this.registration = registration;
        }

        public EventProcessor getEventProcessor() {
            return panel;
        }
    }
}
