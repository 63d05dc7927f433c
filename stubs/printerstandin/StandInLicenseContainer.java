// Printer-platform stand-in (not product code): the printer's licence container. It knows only the
// licence states a test's own call sets (set(...), through PrinterStandIn.setLicense); no start setting
// licenses an app: by default no app is licensed: asked for an app it was not set for, it answers state Unknown. It
// checks no keys and activates nothing: requests to activate, request or return a licence are refused.
package printerstandin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.ELicenseType;
import net.obsalio.app.license.License;
import net.obsalio.app.license.LicenseEventListener;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.app.license.XOALicenseException;
import net.obsalio.app.license.XOALicenseException.EXOALicenseExceptionCode;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

public final class StandInLicenseContainer implements XOALicenseContainer {

    private final Map<String, License> licenses = new ConcurrentHashMap<String, License>();
    private final EventAdmin eventAdmin;

    StandInLicenseContainer(EventAdmin eventAdmin) {
        this.eventAdmin = eventAdmin;
    }

    /** Sets what the container reports for an app, and tells the apps as the platform would. */
    public void set(String internalId, ELicenseState state) {
        License license = new SetLicense(internalId, state);
        if (state == ELicenseState.Unknown) {
            // back to no licence set for the app
            licenses.remove(internalId);
        } else {
            licenses.put(internalId, license);
        }
        Hashtable<String, Object> props = new Hashtable<String, Object>();
        props.put("license", license);
        eventAdmin.postEvent(new Event("system/ipc/LicenseEvent/" + state, props));
    }

    @Override
    public License getLicense(String internalId) {
        if (internalId == null) {
            return null;
        }
        // an app the run set no licence for is installed but not activated: its state is Unknown
        License license = licenses.get(internalId);
        return license != null ? license : new SetLicense(internalId, ELicenseState.Unknown);
    }

    @Override
    public List<License> getAllLicenses() {
        return new ArrayList<License>(licenses.values());
    }

    @Override
    public void activateLicense(License license, String newKey, String androidId) throws XOALicenseException {
        throw refused();
    }

    @Override
    @Deprecated
    public void activateLicense(License license) throws XOALicenseException {
        throw refused();
    }

    @Override
    public String requestLicense(License license, String androidId) throws XOALicenseException {
        throw refused();
    }

    @Override
    public void checkActivationKey(License license, String newKey, String androidId) throws XOALicenseException {
        throw refused();
    }

    @Override
    public String returnLicense(License license) throws XOALicenseException {
        throw refused();
    }

    @Override
    public String getMachineSerialNum() {
        return System.getProperty("printerstandin.serial", "printer-stand-in");
    }

    private static XOALicenseException refused() {
        return new XOALicenseException("the printer stand-in checks no keys", EXOALicenseExceptionCode.INVALID_ACTION, null);
    }

    private static final class SetLicense implements License {
        private final String appId;
        private final ELicenseState state;

        SetLicense(String appId, ELicenseState state) {
            this.appId = appId;
            this.state = state;
        }

        public String getAppId() { return appId; }
        public String getAppName() { return appId; }
        public String getAppVersion() { return null; }
        public ELicenseState getState() { return state; }
        public ELicenseType getType() { return null; }
        public Calendar getActivationDate() { return null; }
        public Calendar getExpireDate() { return null; }
        public int getWeekPeriod() { return 0; }
        public InputStream getEULA() { return null; }
        public int getUserLimit() { return 0; }
        public int getDeviceLimit() { return 0; }
        public byte[] getCustomData() { return null; }
        public void addLicenseEventListner(LicenseEventListener listener) { }
        public void removeLicenseEventListener(LicenseEventListener listener) { }
    }
}
