// Printer-platform stand-in (not product code): the printer's app container. The apps here are
// started by the stand-in itself: it lists the apps it runs (ENABLED, each with its licence from the
// licence container) and installs no app packages (installing needs signed packages the stand-in
// does not verify).
package printerstandin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.XOAAppException;
import net.obsalio.app.XOAAppException.EXOAAppExceptionCode;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.application.EAppState;
import net.obsalio.app.application.configuration.AppConfigDescriptor;
import net.obsalio.app.application.configuration.AppConfiguration;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.codesign.CodeSign;
import net.obsalio.app.dependency.Dependency;
import net.obsalio.app.job.AppJob;
import net.obsalio.app.license.License;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.app.par.AppPackage;

import org.osgi.framework.Bundle;

/**
 * Keeps the apps that add registers in a synchronized list, each starting ENABLED and reading its
 * licence from the licence container on every getLicense call. Listing returns a copy, bundle
 * lookup always gives an empty list, and loading, installing and uninstalling all throw the same
 * OTHER_ERROR exception built by refused().
 */
final class StandInAppContainer implements XOAAppContainer {

    private final XOALicenseContainer licenses;
    private final List<Application> apps = Collections.synchronizedList(new ArrayList<Application>());

    StandInAppContainer(XOALicenseContainer licenses) {
        this.licenses = licenses;
    }

    /** An app the stand-in runs: its internal id (VendorRegId_AppRegId), name and version. */
    void add(String id, String name, String version) {
        apps.add(new App(id, name, version));
    }

    public List<Application> getAllApplications() {
        return new ArrayList<Application>(apps);
    }

    public List<Application> getApplications(Bundle bundle) {
        return Collections.emptyList();
    }

    public AppPackage loadAppPackage(InputStream rawStream) throws XOAAppException {
        throw refused();
    }

    public List<AppJob> installAppPackage(AppPackage appPackage) throws XOAAppException {
        throw refused();
    }

    public AppJob uninstall(Application app) throws XOAAppException {
        throw refused();
    }

    private static XOAAppException refused() {
        return new XOAAppException("the printer stand-in installs no app packages", EXOAAppExceptionCode.OTHER_ERROR, null);
    }

    private final class App implements Application {
        private final String id;
        private final String name;
        private final String version;
        private volatile EAppState state = EAppState.ENABLED;

        App(String id, String name, String version) {
            this.id = id;
            this.name = name;
            this.version = version;
        }

        public String getMetaInfo(EAppKey key) {
            return key == EAppKey.ID ? id : key == EAppKey.NAME ? name : key == EAppKey.VERSION ? version : null;
        }

        public License getLicense() {
            return licenses.getLicense(id);
        }

        public CodeSign getCodeSign() {
            return null;
        }

        public Dependency getDependency() {
            return null;
        }

        public List<BundleInfo> getAllBundleInfo() {
            return Collections.emptyList();
        }

        public void enable() {
            state = EAppState.ENABLED;
        }

        public void disable() {
            state = EAppState.DISABLED;
        }

        public EAppState getState() {
            return state;
        }

        public List<AppConfiguration> getConfigurations() {
            return Collections.emptyList();
        }

        public AppConfiguration addConfiguration(AppConfigDescriptor descriptor) {
            throw new UnsupportedOperationException("the printer stand-in keeps no app configurations");
        }
    }
}
