/*
 * Serves device attribute reads and writes, test-page printing and capability checks, using SNMP
 * for network locators and WMI for local ones. getAttribute only creates an attribute object and
 * parks it in an ehcache-backed queue. When requestAttributeValue runs for one attribute, every
 * attribute still queued for the same device is removed and fetched with it in a single
 * getAttributes call, so reads requested together share one round trip. getRequestor picks the
 * transport on each call, and every SNMP session comes from one shared factory whose timeout,
 * retries and plugins the delegating setters change.
 */
package com.samsung.dpd.sopapi.device.impl;

import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorLocal;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.Requestor;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.device.TestPageType;
import com.samsung.dpd.sopapi.http.CsvConfigurationTransaction;
import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.dpd.sopapi.http.FirmwareInstallationTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.dpd.sopapi.snmp.SnmpSession;
import com.samsung.dpd.sopapi.snmp.SnmpSessionFactory;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;
import com.samsung.dpd.sopapi.wmi.RequestorWmi;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.sasl.AuthenticationException;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.jetbrains.annotations.NotNull;

public final class DeviceSessionImplementation implements DeviceSession {
    private static final Logger logger = Logger.getLogger(DeviceSessionImplementation.class.getName());

    /**
     * Used as a pending set of not-yet-loaded attributes: the attribute is the element key and the
     * value is always null. Entries expire after 10 seconds, or after 5 seconds unread (ehcache
     * time-to-live and time-to-idle, in seconds). An expired attribute is only left out of other
     * attributes' batches; it can still be loaded on its own.
     */
    private final Cache attributesQueue;
    private final SnmpSessionFactory snmpSessionFactory;

    public DeviceSessionImplementation() {
        //noinspection MagicNumber
        this.attributesQueue = new Cache(UUID.randomUUID().toString(), 60000, true, false, 10L, 5L);
        this.snmpSessionFactory = new SnmpSessionFactory();

        // The manually built cache only becomes usable once it is added to a manager, and the put,
        // getKeys and remove calls elsewhere depend on this registration.
        CacheManager cacheManager = CacheManager.create(DeviceSessionImplementation.class.getResource("/ehcache-failsafe.xml"));
        cacheManager.addCache(attributesQueue);
    }

    /**
     * Adapts an SnmpSession to the Requestor interface, so getRequestor can hand back one type for
     * both the SNMP and WMI paths.
     */
    private static class SnmpRequestor implements Requestor{
        private final SnmpSession snmpSession;

        private SnmpRequestor(SnmpSession snmpSession) {
            this.snmpSession = snmpSession;
        }

        @Override
        public Object[] getAttributes(String[] names) {
            return snmpSession.getAttributes(names);
        }

        @Override
        public List<SetOperationResult> setProperties(List<SetOperationValue> values) {
            return snmpSession.setProperties(values);
        }
    }

    @Override
    public Attribute getAttribute(DeviceLocator deviceLocator, String attributeName) {
        // Nothing is read from the device here; the attribute just joins the queue, so that a
        // later load can include it in a batch for its device.
        Attribute attribute = new AttributeImplementation(this, deviceLocator, attributeName);
        attributesQueue.put(new Element(attribute, null));
        return attribute;
    }

    @Override
    public Attribute[] getAttributes(DeviceLocator deviceLocator, String[] attributeNames) {
        // Each name gets its own queued attribute; if they are still queued when the first one is
        // loaded, all of them go out in one request.
        Attribute[] result = new Attribute[attributeNames.length];
        for (int i = 0; i < attributeNames.length; i++) {
            result[i] = getAttribute(deviceLocator, attributeNames[i]);
        }
        return result;
    }

    @Override
    public List<SetOperationResult> setAttributes(DeviceLocator deviceLocator, List<SetOperationValue> values) {
        try {
            // Writes are not queued and go to the device at once; UnknownHostException is wrapped
            // unchecked because this method declares no checked exceptions.
            return getRequestor(deviceLocator).setProperties(values);
        } catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void printTestPage(DeviceLocator deviceLocator, TestPageType testPageType) throws ConnectException, UnsupportedOperationException {
        try {
            // For local locators the cast to RequestorWmi holds because getRequestor builds a
            // RequestorWmi for them; testPageType is passed only on the SNMP branch.
            if(deviceLocator instanceof DeviceLocatorLocal) {
                final RequestorWmi requestor = (RequestorWmi) getRequestor(deviceLocator);
                requestor.printTestPage();
            } else {
                DeviceLocatorNetwork networkDeviceLocator = (DeviceLocatorNetwork) deviceLocator;
                SnmpSession snmpSession = snmpSessionFactory.createSession(networkDeviceLocator);
                snmpSession.printTestPage(testPageType);
            }
        } catch (UnknownHostException e) {
            // An unresolved host surfaces as ConnectException, so callers handle a single checked
            // failure type for both branches.
            throw new ConnectException();
        }
    }

    /**
     * A new requestor, and for network devices a new SNMP session, is built on every call; nothing
     * is reused between requests.
     */
    private Requestor getRequestor(DeviceLocator deviceLocator) throws UnknownHostException {
        if(deviceLocator instanceof DeviceLocatorNetwork) {
            return new SnmpRequestor(snmpSessionFactory.createSession((DeviceLocatorNetwork) deviceLocator));
        } else if(deviceLocator instanceof DeviceLocatorLocal) {
            DeviceLocatorLocal localDeviceLocator = (DeviceLocatorLocal) deviceLocator;
            return new RequestorWmi(localDeviceLocator.getHostName(), localDeviceLocator.getSerialNumber(), localDeviceLocator.getAccount(), localDeviceLocator.getPassword());
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Loads the value of the given attribute together with all queued attributes of the same device
     * in a single request.
     */
    void requestAttributeValue(AttributeImplementation attribute) {
        // An attribute that already holds a value, including a stored error, never triggers
        // another device request.
        if (attribute.valued) return;

        Set<AttributeImplementation> requestedAttributes = new HashSet<AttributeImplementation>();
        requestedAttributes.add(attribute);
        // getKeys returns the queued attributes at this moment; remove returning true decides
        // which caller claims an entry, so a queued attribute joins only the batch that removed
        // it. Example: with A(host1,"x"), B(host1,"y") and C(host2,"z") queued, loading A fetches
        // x and y, and C stays queued.
        List<AttributeImplementation> queuedAttributes = attributesQueue.getKeys();
        for (AttributeImplementation queuedAttribute : queuedAttributes) {
            if (!queuedAttribute.deviceLocator.equals(attribute.deviceLocator)) continue;
            if (attributesQueue.remove(queuedAttribute)) {
                requestedAttributes.add(queuedAttribute);
            }
        }

        // Keying by name removes duplicate names: two attributes both named "x" for the same
        // device cause one request for "x", and both receive that single value.
        Map<String, Object> values = new HashMap<String, Object>();
        for (AttributeImplementation requestedAttribute : requestedAttributes) {
            values.put(requestedAttribute.name, null);
        }

        // Names are taken in keySet order, and the device's answer must line up with them index by
        // index.
        String[] attributeNames = values.keySet().toArray(new String[values.size()]);
        Object[] attributeValues;
        try {
            attributeValues = getRequestor(attribute.deviceLocator).getAttributes(attributeNames);
        } catch (UnknownHostException e) {
            // A lookup failure does not throw here; each requested attribute instead stores its
            // own ConnectException as its value.
            attributeValues = new Object[attributeNames.length];
            for (int i = 0; i < attributeNames.length; i++)
                attributeValues[i] = new ConnectException();
        }
        // A reply of a different length cannot be matched to the names, so values are never
        // assigned partially.
        if (attributeNames.length != attributeValues.length)
            throw new IllegalStateException();
        for (int i = 0; i < attributeNames.length; i++) {
            values.put(attributeNames[i], attributeValues[i]);
        }
        for (AttributeImplementation queuedAttribute : requestedAttributes) {
            // Every attribute in the batch is marked valued, even when its value is an error, so
            // the check at the top keeps it from being requested again.
            queuedAttribute.value = values.get(queuedAttribute.name);
            queuedAttribute.valued = true;
            // Any locator that is not a network locator is treated as local when reading the host
            // name for the log line.
            if (logger.isLoggable(Level.FINE))
                logger.fine("Loaded attribute: [device: " + (attribute.deviceLocator instanceof DeviceLocatorNetwork ? ((DeviceLocatorNetwork)attribute.deviceLocator).getHostName() : ((DeviceLocatorLocal)attribute.deviceLocator).getHostName()) + ", attribute " + queuedAttribute.name + ": " + queuedAttribute.value + "]");
        }
    }


    @Override
    public CsvConfigurationTransaction createCsvConfigurationTransaction(DeviceLocatorNetwork deviceLocator,
                                                                         CsvConfigurationType configurationType,
                                                                         String ewsLogin,
                                                                         String ewsPassword) throws TransactionException {
        try {
            // Reading the value queues "ews" and loads it, possibly along with other queued
            // attributes of this device. Connection and authentication failures from that load are
            // rethrown as recoverable transaction errors.
            Attribute ewsAttribute = getAttribute(deviceLocator, "ews");
            return new CsvConfigurationTransaction(deviceLocator, (Ews) ewsAttribute.getValue(), configurationType, ewsLogin, ewsPassword);
        } catch (ConnectException e) {
            throw new TransactionException.HttpExceptionRecoverable(e);
        } catch (AuthenticationException e) {
            throw new TransactionException.HttpExceptionRecoverable(e);
        }
    }

    /**
     * Builds the transaction straight from the given host, port and TLS flag, without reading the
     * device's "ews" attribute first.
     */
    public CsvConfigurationTransaction createCsvConfigurationTransaction(String hostName,
                                                                         int port,
                                                                         Boolean isTlsEnabledBoolean,
                                                                         String ewsLogin,
                                                                         String ewsPassword,
                                                                         CsvConfigurationType type) throws TransactionException {
        return new CsvConfigurationTransaction(hostName, port, isTlsEnabledBoolean, ewsLogin, ewsPassword, type);
    }


    @Override
    public FirmwareInstallationTransaction createFirmwareInstallationTransaction(DeviceLocatorNetwork deviceLocator,
                                                                                 String ewsLogin,
                                                                                 String ewsPassword) throws TransactionException {
        try {
            Attribute ewsAttribute = getAttribute(deviceLocator, "ews");
            // The session itself is handed to the transaction, together with the "ews" value
            // loaded just before.
            return new FirmwareInstallationTransaction(this, deviceLocator, (Ews) ewsAttribute.getValue(), ewsLogin, ewsPassword);
        } catch (ConnectException e) {
            throw new TransactionException.HttpExceptionRecoverable(e);
        } catch (AuthenticationException e) {
            throw new TransactionException.HttpExceptionRecoverable(e);
        }
    }

    @Override
    public void setSnmpTimeout(int timeout) {
        // These four setters only forward to the shared factory that every createSession call in
        // this class uses.
        snmpSessionFactory.setSnmpTimeout(timeout);
    }

    @Override
    public void setSnmpRetryCount(int retryCount) {
        snmpSessionFactory.setSnmpRetryCount(retryCount);
    }

    @Override
    public void addSnmpPlugin(SnmpPlugin snmpPlugin) {
        snmpSessionFactory.addSnmpPlugin(snmpPlugin);
    }

    @Override
    public void removeSnmpPlugin(SnmpPlugin snmpPlugin) {
        snmpSessionFactory.removeSnmpPlugin(snmpPlugin);
    }

    /**
     * Checks if device supports firmware update at <code>deviceLocator</code>.
     *
     * @param deviceLocator locator like host name, port, etc.
     * @return true if firmware update is supported
     * @throws java.net.ConnectException
     * @throws java.net.UnknownHostException
     */
    @NotNull
    public boolean isFirmwareUpdateSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException {
        if(deviceLocator instanceof DeviceLocatorNetwork) {
            DeviceLocatorNetwork deviceLocatorNetwork = (DeviceLocatorNetwork) deviceLocator;
            SnmpSession snmpSession = snmpSessionFactory.createSession(deviceLocatorNetwork);
            Collection<String> plugins = snmpSession.getSupportedMibsIndentifiers();
            // A network device counts as supported only when its reported MIB identifiers include
            // "NewSamsungPrivateMib"; a null list means unsupported. Local devices always answer
            // false, and any other locator type is rejected.
            return plugins != null && plugins.contains("NewSamsungPrivateMib");
        } else if(deviceLocator instanceof DeviceLocatorLocal) {
            return false;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Checks if device supports file system at <code>deviceLocator</code>.
     *
     * @param deviceLocator locator like host name, port, etc.
     * @return true if file system is supported
     * @throws java.net.ConnectException
     * @throws java.net.UnknownHostException
     */
    @NotNull
    public boolean isFileStorageSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException {
        if(deviceLocator instanceof DeviceLocatorNetwork) {
            DeviceLocatorNetwork deviceLocatorNetwork = (DeviceLocatorNetwork) deviceLocator;
            SnmpSession snmpSession = snmpSessionFactory.createSession(deviceLocatorNetwork);
            Collection<String> plugins = snmpSession.getSupportedMibsIndentifiers();
            // Same test as the firmware check: the result rests only on the "NewSamsungPrivateMib"
            // identifier, so both checks always agree for the same device.
            return plugins != null && plugins.contains("NewSamsungPrivateMib");
        } else if(deviceLocator instanceof DeviceLocatorLocal) {
            return false;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Checks if device supports EAM at <code>deviceLocator</code>.
     *
     * @param deviceLocator locator like host name, port, etc.
     * @return true if EAM is supported
     * @throws java.net.ConnectException
     * @throws java.net.UnknownHostException
     */
    @NotNull
    public boolean isEamSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException {
        if(deviceLocator instanceof DeviceLocatorNetwork) {
            DeviceLocatorNetwork deviceLocatorNetwork = (DeviceLocatorNetwork) deviceLocator;
            SnmpSession snmpSession = snmpSessionFactory.createSession(deviceLocatorNetwork);
            Collection<String> plugins = snmpSession.getSupportedMibsIndentifiers();
            // Identical to the checks above, so EAM support is reported exactly when firmware
            // update and file storage are.
            return plugins != null && plugins.contains("NewSamsungPrivateMib");
        } else if(deviceLocator instanceof DeviceLocatorLocal) {
            return false;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Checks if device supports uploading data and account history at <code>deviceLocator</code>.
     *
     * @param deviceLocator locator like host name, port, etc.
     * @return true if uploading data and account history is supported
     * @throws java.net.ConnectException
     * @throws java.net.UnknownHostException
     */
    @NotNull
    public boolean isAccSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException {
        if(deviceLocator instanceof DeviceLocatorNetwork) {
            DeviceLocatorNetwork deviceLocatorNetwork = (DeviceLocatorNetwork) deviceLocator;
            SnmpSession snmpSession = snmpSessionFactory.createSession(deviceLocatorNetwork);
            Collection<String> plugins = snmpSession.getSupportedMibsIndentifiers();
            // Again the same MIB identifier test; it opens a fresh SNMP session on each call, as
            // the other three checks do.
            return plugins != null && plugins.contains("NewSamsungPrivateMib");
        } else if(deviceLocator instanceof DeviceLocatorLocal) {
            return false;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the same factory instance used internally, so changes made through it reach every
     * session this object creates later.
     */
    public SnmpSessionFactory getSnmpSessionFactory() {
        return snmpSessionFactory;
    }
}
