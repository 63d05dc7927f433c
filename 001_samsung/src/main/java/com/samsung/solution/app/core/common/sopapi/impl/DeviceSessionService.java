/*
 * Wraps a DeviceSessionImplementation created in the constructor and forwards the device
 * operations to it unchanged: attribute reads and writes, test pages, CSV and firmware
 * transactions, SNMP settings and capability checks. It also keeps the session's SNMP plug-ins in
 * step with OSGi services registered under the SnmpPlugin class. Spring calls afterPropertiesSet,
 * which subscribes to service events filtered on that class and then adds services already
 * registered; destroy unsubscribes. Registration and unregistration events reach the add and
 * remove helpers, which share one mutex and one set so the set and the wrapped session change
 * together. The public plug-in add and remove methods throw, so the registry is the only source of
 * plug-ins.
 */
package com.samsung.solution.app.core.common.sopapi.impl;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.device.TestPageType;
import com.samsung.dpd.sopapi.device.impl.DeviceSessionImplementation;
import com.samsung.dpd.sopapi.http.CsvConfigurationTransaction;
import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.dpd.sopapi.http.FirmwareInstallationTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.dpd.sopapi.snmp.SnmpSessionFactory;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * 'Server side' version of DPD SOP API Device Session
 */
public class DeviceSessionService implements DeviceSession, ServiceListener, InitializingBean, DisposableBean {
    /**
     * The single wrapped session, never replaced, so every forwarded call and every plug-in change
     * reaches the same object.
     */
    private final DeviceSession deviceSession;
    private final BundleContext bundleContext;
    /**
     * Guards externalPlugIns together with the wrapped session's plug-ins, because service events
     * can arrive on framework threads while the startup scan is still adding services.
     */
    private final Object plugInsOperationMutex = new Object();
    /**
     * The plug-in instances handed to the wrapped session. The boolean returned by add is how a
     * second report of the same instance is detected.
     */
    private final Collection<SnmpPlugin> externalPlugIns = new HashSet<SnmpPlugin>();
    private final LogService logService;

    /**
     * bundleContext may be null; then both lifecycle methods do nothing and no plug-in is ever
     * added.
     */
    public DeviceSessionService(BundleContext bundleContext, LogService logService) {
        this.bundleContext = bundleContext;
        this.logService = logService;

        deviceSession = new DeviceSessionImplementation();
    }

    @Override
    public void destroy() throws Exception {
        if (this.bundleContext != null) {
            this.bundleContext.removeServiceListener(this);
        }
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // The listener is registered before the scan so that a service registered in between is
        // not missed. A service seen by both the listener and the scan is rejected as a repeat in
        // addSnmpPlugIn.
        if (this.bundleContext != null) {
            this.bundleContext.addServiceListener(this,
                    "(objectClass=com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin)");

            addAlreadyExistingSnmpPlugIns();
        }
    }

    @Override
    public void serviceChanged(ServiceEvent event) {
        // Only registration and unregistration are handled; MODIFIED events are ignored, so a
        // change to a service's properties leaves the plug-in set as it is.
        if (ServiceEvent.REGISTERED == event.getType()) {
            addSnmpPlugIn(event.getServiceReference());
        } else if (ServiceEvent.UNREGISTERING == event.getType()) {
            removeSnmpPlugIn(event.getServiceReference());
        }
    }

    private void addAlreadyExistingSnmpPlugIns() throws InvalidSyntaxException {
        // A null class name with an objectClass filter asks for all matching services; the
        // framework returns null rather than an empty array when there are none, hence the check
        // below.
        ServiceReference[] serviceReferences = this.bundleContext
                .getServiceReferences((String) null, "(objectClass=com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin)");

        if (null != serviceReferences) {
            for (ServiceReference registeredService : serviceReferences) {
                addSnmpPlugIn(registeredService);
            }
        }
    }

    /**
     * Registration and scan may both report the same service, so the set rejects the repeat and
     * the session gets each plug-in once. A repeat is logged at error level and its extra service
     * use is released.
     */
    private void addSnmpPlugIn(ServiceReference registeredService) {
        synchronized (this.plugInsOperationMutex) {
            // Taking the service counts a use against this bundle. For an accepted plug-in that
            // use is kept while it stays in the set.
            Object foundService = this.bundleContext.getService(registeredService);
            if (foundService instanceof SnmpPlugin) {
                final SnmpPlugin serviceInstance = (SnmpPlugin) foundService;
                if (this.externalPlugIns.add(serviceInstance)) {
                    this.deviceSession.addSnmpPlugin(serviceInstance);
                } else {
                    this.logService.log(LogService.LOG_ERROR, "The Service with id=["
                            + serviceInstance.getPluginIdentifier() + "] tried to be added twice");
                    this.bundleContext.ungetService(registeredService);
                }
            } else {
                // This branch is also taken when getService returns null, for example when the
                // service has gone away before it is looked up.
                this.logService.log(LogService.LOG_ERROR,
                        "The service told it's com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin"
                                + " instance, but actually it's " + foundService);
            }
        }
    }

    private void removeSnmpPlugIn(ServiceReference registeredService) {
        synchronized (this.plugInsOperationMutex) {
            try {
                // Looks the service up again to obtain the same instance that was added; a null
                // result falls into the error branch.
                Object foundService = this.bundleContext.getService(registeredService);
                if (foundService instanceof SnmpPlugin) {
                    final SnmpPlugin serviceInstance = (SnmpPlugin) foundService;
                    // The result of remove is not checked, so the wrapped session is asked to
                    // remove the plug-in even when this set never held it.
                    externalPlugIns.remove(serviceInstance);

                    this.deviceSession.removeSnmpPlugin(serviceInstance);
                } else {
                    this.logService.log(LogService.LOG_ERROR,
                            "The service told it's com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin"
                                    + " instance, but actually it's " + foundService);
                }
            } finally {
                // Releases the use taken by the lookup above, including when the lookup or the
                // removal throws.
                this.bundleContext.ungetService(registeredService);
            }
        }
    }

    @Override
    public void addSnmpPlugin(SnmpPlugin snmpPlugin) {
        // Manual changes would let the set and the wrapped session drift apart, so only OSGi
        // events may change the plug-ins.
        throw new UnsupportedOperationException(
                "DeviceSessionService doesn't support manual add SNMP plug-in");
    }

    @Override
    public void removeSnmpPlugin(SnmpPlugin snmpPlugin) {
        throw new UnsupportedOperationException(
                "DeviceSessionService doesn't support manual remove SNMP plug-in");
    }

    @Override
    public Attribute getAttribute(DeviceLocator deviceLocator, String attributeName) {
        // This and the methods below pass their arguments, results and exceptions straight through
        // to the wrapped session.
        return this.deviceSession.getAttribute(deviceLocator, attributeName);
    }

    @Override
    public Attribute[] getAttributes(DeviceLocator deviceLocator, String[] attributeNames) {
        return this.deviceSession.getAttributes(deviceLocator, attributeNames);
    }

    @Override
    public List<SetOperationResult> setAttributes(DeviceLocator deviceLocator,
        List<SetOperationValue> setOperationValues) {
        return this.deviceSession.setAttributes(deviceLocator, setOperationValues);
    }

    @Override
    public void printTestPage(DeviceLocator deviceLocator, TestPageType testPageType) throws ConnectException,
        UnsupportedOperationException {
        this.deviceSession.printTestPage(deviceLocator, testPageType);
    }

    @Override
    public CsvConfigurationTransaction createCsvConfigurationTransaction(
        DeviceLocatorNetwork deviceLocator,
        final CsvConfigurationType type, String ewsLogin, String ewsPassword)
        throws TransactionException {
        // The locator-based overload; the next method builds the same kind of transaction from
        // host, port and TLS flag, with the credentials and type in a different order.
        return this.deviceSession.createCsvConfigurationTransaction(deviceLocator, type,
                ewsLogin, ewsPassword);
    }

    @Override
    public CsvConfigurationTransaction createCsvConfigurationTransaction(
            String hostName, int port, Boolean isTlsEnabledBoolean, String ewsLogin, String ewsPassword,
            final CsvConfigurationType type)
            throws TransactionException {
        return this.deviceSession.createCsvConfigurationTransaction(hostName, port, isTlsEnabledBoolean, ewsLogin, ewsPassword,
                type);
    }

    @Override
    public FirmwareInstallationTransaction createFirmwareInstallationTransaction(
        DeviceLocatorNetwork deviceLocator,
        String ewsLogin,
        String ewsPassword) throws TransactionException {
        // EWS credentials are passed through as given and are not checked or stored here.
        return this.deviceSession.createFirmwareInstallationTransaction(deviceLocator, ewsLogin,
                ewsPassword);
    }

    @Override
    public void setSnmpTimeout(int timeout) {
        // Changes the timeout on the one wrapped session, which every caller of this object
        // shares.
        this.deviceSession.setSnmpTimeout(timeout);
    }

    @Override
    public void setSnmpRetryCount(int retryCount) {
        // Same shared effect as the timeout: the retry count applies to all later SNMP calls made
        // through this object.
        this.deviceSession.setSnmpRetryCount(retryCount);
    }

    @Override
    public boolean isFirmwareUpdateSupported(DeviceLocator deviceLocator)
        throws ConnectException,
        UnknownHostException {
        // The connection exceptions declared by this and the following capability checks come from
        // the wrapped session and are not caught here.
        return this.deviceSession.isFirmwareUpdateSupported(deviceLocator);
    }

    @Override
    public boolean isFileStorageSupported(DeviceLocator deviceLocator) throws ConnectException,
        UnknownHostException {
        return this.deviceSession.isFileStorageSupported(deviceLocator);
    }

    @Override
    public boolean isEamSupported(DeviceLocator deviceLocator) throws ConnectException,
        UnknownHostException {
        return this.deviceSession.isEamSupported(deviceLocator);
    }

    @Override
    public boolean isAccSupported(DeviceLocator deviceLocator) throws ConnectException,
        UnknownHostException {
        return this.deviceSession.isAccSupported(deviceLocator);
    }

    @Override
    public SnmpSessionFactory getSnmpSessionFactory() {
        // Returns the wrapped session's own factory object rather than one built here.
        return this.deviceSession.getSnmpSessionFactory();
    }
}
