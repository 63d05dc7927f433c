// The site manager's start: the central server's host (centralserver.Host) in the role "site", with
// the site's parts (Host.SITE_PARTS) as bundles, an embedded Tomcat on its own port (site.http.port,
// default 8080) and its own install area (site/ under the repo root, or -Dosgi.install.area). It
// reaches the central server over JMS once registered (085's register page). Run it from the repo root.
package sitemanager;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import centralserver.CentralServer;

public final class SiteManager {

    private SiteManager() {
    }

    /** Starts the site manager; it runs until Ctrl-C. */
    public static void main(String[] args) throws Exception {
        final CentralServer site = CentralServer.start(new File(System.getProperty("user.dir")), "site");
        final CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                site.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopped.countDown();
        }));
        System.out.println("[site] contexts: " + site.contexts() + "; Ctrl-C stops the site manager");
        stopped.await();
    }
}
