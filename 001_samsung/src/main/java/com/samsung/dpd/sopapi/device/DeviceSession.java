package com.samsung.dpd.sopapi.device;

import com.samsung.dpd.sopapi.http.CsvConfigurationTransaction;
import com.samsung.dpd.sopapi.http.CsvConfigurationType;
import com.samsung.dpd.sopapi.http.FirmwareInstallationTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.dpd.sopapi.snmp.SnmpSessionFactory;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A facade for DPD Device SOP API. An instance of <code>DeviceSession</code> represents a session. It is possible to ask a device for
 * attributes or set the attributes. A session can deal with several devices by itself, its physical counterpart is
 * connection. It is possible to access a single device with several sessions, but it is the programmer's responsibility
 * to ensure that such access is valid in terms of the device.
 */
public interface DeviceSession {
    /**
     * Returns an attribute that is assigned to <code>deviceLocator</code> and whose name is <code>attributeName</code>. It
     * is the programmer's responsibility to ensure the name is valid in the given context. It is allowed to create a
     * <code>DeviceSession</code> while no connection exists, in such cases attempt to read attribute's value will
     * result <code>ConnectException</code>.
     *
     * @param deviceLocator an entity that uniquely refers to the device
     * @param attributeName a valid attribute name
     * @return an attribute, assigned to <code>deviceLocator</code> and whose name is <code>attributeName</code>
     */
    Attribute getAttribute(DeviceLocator deviceLocator, String attributeName);

    /**
     * Returns the attributes of <code>deviceLocator</code> with the given names, in the same order; they are read
     * from the device together when the first of them is read.
     *
     * @param deviceLocator  an entity that uniquely refers to the device
     * @param attributeNames valid attribute names
     * @return attributes, one per name
     */
    Attribute[] getAttributes(DeviceLocator deviceLocator, String[] attributeNames);

    /**
     * Sets list of attributes. There is no requirement for these attributes to be assignet to any device for which there
     * is an attribute already created. This method will attempt to set all the attributes specified in
     * <code>values</code> to device, specified in <code>deviceLocator</code>. It is allowed to create a
     * <code>DeviceSession</code> while no connection exists. It is the programmer's responsibility to ensure that the
     * entity in <code>deviceLocator</code> uniquely refers to the device, and attribute names are correctly specified.
     *
     * @param deviceLocator an entity that uniquely refers to the device
     * @param values        attribute names and values
     * @return setting outcomings
     */
    List<SetOperationResult> setAttributes(DeviceLocator deviceLocator,
                                           List<SetOperationValue> values);

    /**
     * Prints test page to the device, represented by <code>deviceLocator</code>. Not all of the existing devices can support
     * this feature, so an attempt to print a test page to such a device will throw 'unsupported operation' exception.
     *
     * @param deviceLocator an entity that uniquely refers to the device
     * @param testPageType  primitive or extended test page
     * @throws ConnectException            when the device can not be found
     * @throws UnsupportedOperationException when the device does not support printing test pages or test page of requested type
     */
    void printTestPage(DeviceLocator deviceLocator,
                       TestPageType testPageType) throws ConnectException, UnsupportedOperationException;

    /**
     * Creates an instance of <code>CsvConfigurationTransaction</code>.
     * <p/>
     * It establishes configuration of the device by creating comma-separated values document that can be used as
     * a parameter for the following operations:
     * <ul><li>to get the device's own configuration parameters.
     * <li>to configure the device.</ul>
     *
     * @param deviceLocator an entity that uniquely refers to the device
     * @param type type of operation
     * @param ewsLogin EWS login
     * @param ewsPassword EWS password
     * @return <code>CsvConfigurationTransaction</code>.
     * @throws com.samsung.dpd.sopapi.http.TransactionException
     * @see com.samsung.dpd.sopapi.http.CsvConfigurationTransaction
     */
    CsvConfigurationTransaction createCsvConfigurationTransaction(DeviceLocatorNetwork deviceLocator,
                                                                  CsvConfigurationType type,
                                                                  String ewsLogin,
                                                                  String ewsPassword) throws TransactionException;

    /**
     * Creates an instance of <code>CsvConfigurationTransaction</code> for the device at the given host and port.
     * <p/>
     * It establishes configuration of the device by creating file in comma-separated values format that can be used as
     * a parameter for the following operations:
     * <ul><li>to get the device's configuration parameters.
     * <li>to configure the device.</ul>
     *
     * @param hostName host name of the device
     * @param port port of the device
     * @param isTLSeanbled whether TLS is enabled
     * @param ewsLdapUser EWS login
     * @param ewsLdapPassword EWS password
     * @param type type of operation

     * @return <code>CsvConfigurationTransaction</code>.
     */
    CsvConfigurationTransaction createCsvConfigurationTransaction(String hostName,
                                                                        int port,
                                                                        Boolean isTLSeanbled,
                                                                        String ewsLdapUser,
                                                                        String ewsLdapPassword,
                                                                        CsvConfigurationType type) throws TransactionException;

    /**
     * Creates an instance of <code>FirmwareInstallationTransaction</code>, using given username and password.
     *
     * @param deviceLocator locator like host name, port, etc
     * @param username login name
     * @param password password
     * @return an instance of <code>FirmwareInstallationTransaction</code>
     */
    FirmwareInstallationTransaction createFirmwareInstallationTransaction(DeviceLocatorNetwork deviceLocator,
                                                                          String username,
                                                                          String password) throws TransactionException;

    /**
     * Sets amount of time in milliseconds to block waiting for SNMP response from the device.
     *
     * @param timeout time interval in milliseconds
     */
    void setSnmpTimeout(int timeout);

    /**
     * SNMP request will retry {@code retryCount} times before giving up.
     *
     * @param retryCount the number of retries
     */
    void setSnmpRetryCount(int retryCount);

    /**
     * Registers a plugin to an SNMP subsystem.
     *
     * @param snmpPlugin an SNMP plugin
     */
    void addSnmpPlugin(SnmpPlugin snmpPlugin);

    /**
     * Unregisters SNMP plugin.
     *
     * @param snmpPlugin an SNMP plugin
     */
    void removeSnmpPlugin(SnmpPlugin snmpPlugin);



    /**
     * Checks if device supports firmware update at <code>deviceLocator</code>.
     *
     * @param deviceLocator locator like host name, port, etc.
     * @return true if firmware update is supported
     * @throws ConnectException
     * @throws UnknownHostException
     */
    @NotNull
    boolean isFirmwareUpdateSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException;

    /**
     * Checks if device supports file system at <code>deviceLocator</code>.
     *
     * @param deviceLocator locator like host name, port, etc.
     * @return true if file system is supported
     * @throws ConnectException
     * @throws UnknownHostException
     */
    @NotNull
    boolean isFileStorageSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException;

    /**
     * Checks if device supports EAM at <code>deviceLocator</code>.
     *
     * @param deviceLocator locator like host name, port, etc.
     * @return true if EAM is supported
     * @throws ConnectException
     * @throws UnknownHostException
     */
    @NotNull
    boolean isEamSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException;

    /**
     * Checks if device supports uploading data and account history at <code>deviceLocator</code>.
     *
     * @param deviceLocator locator like host name, port, etc.
     * @return true if uploading data and account history is supported
     * @throws ConnectException
     * @throws UnknownHostException
     */
    @NotNull
    boolean isAccSupported(DeviceLocator deviceLocator) throws ConnectException, UnknownHostException;

    /**
     * Returns an implementation-dependent instance of {@code SnmpSessionFactory}, allowing a user to manage it.
     *
     * @return an implementation-dependent instance of {@code SnmpSessionFactory}, allowing a user to manage it
     */
    SnmpSessionFactory getSnmpSessionFactory();
}
