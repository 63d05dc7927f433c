// Printer-platform stand-in (not product code): the printer's own site manager parts, each in a
// bundle of its own as the printer would install them: 086's SiteConfigurationManager (the site's
// registration, a properties file in the bundle's private storage) as ISiteConfigurationManager, and
// 044's HeartbeatProvider as IHeartbeatProviderStatus (pinging again when the site configuration
// changes). The parts' own wiring is not in the tree, so this names it. The heartbeat pings the
// central server only when the printer has the site messaging services (ISender, IXoaSiteManagerService);
// the stand-in has none, so the site reads "not connected".
package printerstandin;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.Timer;

import com.samsung.solution.app.sitemgt.site.business.HeartbeatProvider;
import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.IHeartbeatProviderStatus;
import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;
import com.samsung.solution.xoah.spireq.site.business.config.SiteConfigurationManager;

import net.obsalio.persistence.PersistenceManager;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteManagerService;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;

final class StandInSite {

    static final String CONFIGURATION_BUNDLE = "sitemgt.site.configuration";
    static final String BUSINESS_BUNDLE = "sitemgt.site.business";
    private static final long HEARTBEAT_PERIOD = 60000L;

    private StandInSite() {
    }

    @SuppressWarnings("unchecked")
    static void start(BundleContext platform, EventAdmin eventAdmin) throws Exception {
        BundleContext configuration = install(platform, CONFIGURATION_BUNDLE);
        ISiteConfigurationManager siteConfigurationManager = new SiteConfigurationManager(
                (PersistenceManager) service(configuration, PersistenceManager.class), eventAdmin);
        configuration.registerService(ISiteConfigurationManager.class.getName(), siteConfigurationManager, null);

        BundleContext business = install(platform, BUSINESS_BUNDLE);
        ISender<String> sender = (ISender<String>) service(business, ISender.class);
        IXoaSiteManagerService siteManagerService = (IXoaSiteManagerService) service(business, IXoaSiteManagerService.class);
        HeartbeatProvider heartbeat = new HeartbeatProvider(sender, siteManagerService, siteConfigurationManager);
        business.registerService(IHeartbeatProviderStatus.class.getName(), heartbeat, null);
        if (sender != null && siteManagerService != null) {
            Hashtable<String, Object> topics = new Hashtable<String, Object>();
            topics.put(EventConstants.EVENT_TOPIC, ISiteConfigurationManager.EVENT_TOPIC + "*");
            business.registerService(EventHandler.class.getName(), heartbeat, topics);
            new Timer("site heartbeat", true).schedule(heartbeat, 0, HEARTBEAT_PERIOD);
        } else {
            PrinterStandIn.log("site: no ISender/IXoaSiteManagerService on the printer, the heartbeat does not ping");
        }
        PrinterStandIn.log("site: " + CONFIGURATION_BUNDLE + " registers ISiteConfigurationManager, "
                + BUSINESS_BUNDLE + " IHeartbeatProviderStatus");
    }

    private static BundleContext install(BundleContext platform, String symbolicName) throws Exception {
        Bundle bundle = platform.installBundle("printerstandin:" + symbolicName,
                new ByteArrayInputStream(Device.bundleJar(symbolicName, null)));
        bundle.start();
        return bundle.getBundleContext();
    }

    private static Object service(BundleContext context, Class<?> type) {
        ServiceReference ref = context.getServiceReference(type.getName());
        return ref == null ? null : context.getService(ref);
    }
}
