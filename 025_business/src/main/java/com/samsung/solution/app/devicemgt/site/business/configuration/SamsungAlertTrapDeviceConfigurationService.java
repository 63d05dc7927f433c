/*
 * Configures a device, over a device session, to send SNMP alert traps to this host or to stop
 * sending them. configure reads the first property, requires an AlertTrapEnum value and builds a
 * template trap-server entry for the local address. If the device lists an enabled row-operation
 * table for the trap-server list, it creates or deletes rows with row-operation requests before
 * writing. Otherwise it rewrites an existing row in place. The lookup helpers pick the target row,
 * and updateValueOnDevice copies the template onto it before the whole list is written back.
 */
package com.samsung.solution.app.devicemgt.site.business.configuration;

import com.samsung.dpd.sopapi.attributes.DeviceInfo;
import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.RowOperationTable;
import com.samsung.dpd.sopapi.attributes.RowOperationType;
import com.samsung.dpd.sopapi.attributes.TrapServer;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters.AlertTrapEnum;
import com.samsung.solution.app.devicemgt.site.business.datacollection.SamsungDeviceDataCollectionService;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceConfigurationSpiService;

import org.snmp4j.smi.OID;

/**
 * SPI service for samsung device configuration.
 */
public class SamsungAlertTrapDeviceConfigurationService implements IDeviceConfigurationSpiService {

    /**
     * Shared by every call on this instance; each configure call first sets it up for that call's
     * connection settings.
     */
    private final DeviceSession deviceSession;
    /**
     * Used both to recognise the matching row-operation table and as the attribute that reads and
     * writes the trap-server list.
     */
    private static final String sopApiPropertyName = "trapServers";

    /**
     * Constructor
     *
     * @param deviceSession - DeviceSession
     */
    public SamsungAlertTrapDeviceConfigurationService(final DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    /**
     * Returns one Result for the first property only: Ok, or Failed carrying an
     * UnsupportedProperty or "SNMP error" exception. Connection, authentication, interrupt and
     * local-address failures are thrown as DeviceManagementException instead of being returned.
     */
    @Override
    public Collection<Result<ResultEnum, IProperty<?>>> configure(final Collection<IConnectionSetting> deviceConnectionSettings, final Collection<IProperty<?>> properties) throws DeviceManagementException {
        // Must run before any getAttribute or setAttributes call, because it both builds the
        // locator and prepares deviceSession for these connection settings.
        final DeviceLocator deviceLocator = SamsungDeviceDataCollectionService.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);
        List<RowOperationTable> rowOperationTables = null;
        @SuppressWarnings("unchecked")
        List<DeviceInfo> deviceTable = null;

        final Collection<Result<ResultEnum, IProperty<?>>> configurationResult = new ArrayList<>();
        try {
            IProperty<?> property = null;
            Object value = null;
            // Only the first element is used and any later properties are ignored; an empty
            // collection leaves property null and ends in the exception below.
            if (properties.iterator().hasNext()) {
                property = properties.iterator().next();
                value = property.getValue();
            }
            // A missing property or null value is thrown rather than reported as a Failed result.
            if (property == null || value == null) {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, " no parameter was specifyed");
            }
            // A value of any other type yields a Failed result without contacting the device.
            if (!(value instanceof AlertTrapEnum)) {
                configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(), new DeviceManagementException(null,
                        DeviceManagementExceptionCode.UnsupportedProperty, "the " + property.getId() + " is unsupported")));
                return configurationResult;
            }

            // This machine's address as InetAddress.getLocalHost resolves it; it is both the value
            // written and the key used to find this host's existing row.
            final InetAddress addr = InetAddress.getLocalHost();
            final TrapServer storedTrapServer = new TrapServer();
            storedTrapServer.setAddress(addr.getHostAddress());
            // 162 is the standard SNMP trap port; of the four event flags below, only printer
            // alerts are switched on.
            storedTrapServer.setPort(162);
            storedTrapServer.setCommunityName("public");
            storedTrapServer.setEnableServer(Enabled.ENABLE);
            storedTrapServer.setSentForPrinterAlert(Enabled.ENABLE);
            storedTrapServer.setSentForAuthFailure(Enabled.DISABLE);
            storedTrapServer.setSentForColdStart(Enabled.DISABLE);
            storedTrapServer.setSentForWarmStart(Enabled.DISABLE);

            // A null or empty list here selects the direct-rewrite path in the else branch instead
            // of row operations.
            rowOperationTables = (List<RowOperationTable>) deviceSession.getAttribute(deviceLocator, "rowOperationTables").getValue();

            if (rowOperationTables != null && !rowOperationTables.isEmpty()) {
                for (RowOperationTable rowOperationTable : rowOperationTables) {
                    // Every branch inside ends in break or return, so only the first enabled
                    // matching table is handled. If none matches, nothing is written and the call
                    // still reports Ok.
                    if (rowOperationTable.getEnabled() == Enabled.ENABLE && rowOperationTable.getTable().equals(sopApiPropertyName)) {
                        final String RowOperationName = "scmHrNetworkSNMPTrapTable";
                        List<TrapServer> trapServers = (List<TrapServer>) deviceSession.getAttribute(deviceLocator, sopApiPropertyName).getValue();
                        // Zero-based position of the row whose address equals this host's, or -1
                        // when there is none.
                        int index = getHostIndex(trapServers, addr);

                        // Remove deletes the row only if this host is already listed; a Remove for
                        // a host not listed changes nothing, and any other value goes on to the
                        // create/update path below.
                        if (AlertTrapEnum.Remove.equals(value) && index < 0) {
                            break;
                        }
                        if (AlertTrapEnum.Remove.equals(value) && index >= 0) {
                            // Stays -1 when no device entry has that type OID, and then the row
                            // instance holds only the row position.
                            int index2 = -1;
                            final String DEVICE_TYPE_T_OID_OSOP = "1.3.6.1.2.1.25.3.1.4";
                            deviceTable = (List<DeviceInfo>) deviceSession.getAttribute(deviceLocator, "deviceInfo").getValue();
                            for (DeviceInfo deviceInfo : deviceTable) {
                                if (DEVICE_TYPE_T_OID_OSOP.equals(deviceInfo.getDeviceTypeOID())) {
                                    index2 = deviceInfo.getDeviceIndex();
                                    break;
                                }
                            }

                            // The row instance is the device index of the first
                            // "1.3.6.1.2.1.25.3.1.4" entry, when one exists, followed by the
                            // 1-based position of this host's row; for example, device index 1 and
                            // the third server give "1.3".
                            OID rowIndex = new OID();
                            if (index2 != -1) {
                                rowIndex.append(index2);
                            }
                            // The row position is one more than the list index.
                            rowIndex.append(index + 1);

                            // The current serial number is read fresh and sent back together with
                            // the row request in the same set.
                            int setSerialNo = (Integer) deviceSession.getAttribute(deviceLocator, "setSerialNo").getValue();
                            final List<SetOperationValue> deleteTrap = new ArrayList<>();
                            deleteTrap.add(new SetOperationValue("setSerialNo", setSerialNo));
                            deleteTrap.add(new SetOperationValue("rowOperationName", RowOperationName));
                            deleteTrap.add(new SetOperationValue("rowObjectInstance", rowIndex.toString()));
                            deleteTrap.add(new SetOperationValue("rowOperationType", RowOperationType.DELETE_ROW));
                            // A single set request carries the serial number, table name, row
                            // instance and delete operation.
                            List<SetOperationResult> rowOperationResult = deviceSession.setAttributes(deviceLocator, deleteTrap);

                            // Any failed item returns Failed at once; otherwise the break below
                            // leaves the loop and the call reports Ok.
                            for (SetOperationResult setOperationResult : rowOperationResult) {
                                if (!setOperationResult.isSuccess()) {
                                    configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(), new DeviceManagementException(null,
                                            DeviceManagementExceptionCode.Unknown, "SNMP error")));
                                    return configurationResult;
                                }
                            }
                            break;
                        }

                        // Reached for any value other than Remove when this host has no row; the
                        // create request names no instance, so the device chooses where the row
                        // goes.
                        if (index < 0) {
                            int setSerialNo = (Integer) deviceSession.getAttribute(deviceLocator, "setSerialNo").getValue();

                            final List<SetOperationValue> setCosmosValues = new ArrayList<>();
                            setCosmosValues.add(new SetOperationValue("setSerialNo", Integer.valueOf(setSerialNo)));
                            setCosmosValues.add(new SetOperationValue("rowOperationName", RowOperationName));
                            setCosmosValues.add(new SetOperationValue("rowOperationType", RowOperationType.CREATE_ROW));
                            final List<SetOperationResult> rowOperationResult = deviceSession.setAttributes(deviceLocator, setCosmosValues);
                            for (SetOperationResult setOperationResult : rowOperationResult) {
                                if (!setOperationResult.isSuccess()) {

                                    // A failed create does not end the call: it falls back to the
                                    // first disabled row, and when there is none, index stays -1
                                    // and the last row is overwritten below.
                                    index = getDisabledHostIndex(trapServers);
                                    break;
                                }
                            }
                            // Give the device time to add the created row.
                            Thread.sleep(5000);
                        }
                        // Read again so that a row created above is in the list; the earlier list
                        // object is not used after this.
                        trapServers = (List<TrapServer>) deviceSession.getAttribute(deviceLocator, sopApiPropertyName).getValue();

                        // A found row (this host's or the disabled fallback) is overwritten.
                        // Otherwise the last row in the freshly read list is overwritten.
                        if (index >= 0) {
                            updateValueOnDevice(storedTrapServer, trapServers.get(index));
                        } else {
                            updateValueOnDevice(storedTrapServer, trapServers.get(trapServers.size() - 1));
                        }

                        // The whole list, unchanged rows included, is written back in one set
                        // request.
                        final List<SetOperationValue> setCosmosValues = new ArrayList<>();
                        setCosmosValues.add(new SetOperationValue(sopApiPropertyName, trapServers));
                        List<SetOperationResult> rowOperationResult = deviceSession.setAttributes(deviceLocator, setCosmosValues);
                        for (SetOperationResult setOperationResult : rowOperationResult) {
                            if (!setOperationResult.isSuccess()) {
                                configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(), new DeviceManagementException(null,
                                        DeviceManagementExceptionCode.Unknown, "SNMP error")));
                                return configurationResult;
                            }
                        }

                        break;
                    }
                }
            } else {

                // On this path rows are never created or deleted; only rows already present are
                // rewritten.
                final List<SetOperationValue> setCosmosValues = new ArrayList<>();
                // read trapServers table
                List<TrapServer> trapServers = (List<TrapServer>) deviceSession.getAttribute(deviceLocator, sopApiPropertyName).getValue();
                // A null list is reported as a Failed result, not thrown.
                if (trapServers == null) {
                    configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(), new DeviceManagementException(null,
                            DeviceManagementExceptionCode.Unknown, "SNMP error")));
                    return configurationResult;

                }
                int index = getHostIndex(trapServers, addr);

                // Add with an existing row for this host refreshes that row with the template, so
                // repeating Add keeps one row per host.
                if (AlertTrapEnum.Add.equals(value)) {
                    if (index >= 0) {
                        updateValueOnDevice(storedTrapServer, trapServers.get(index));
                        setCosmosValues.add(new SetOperationValue(sopApiPropertyName, trapServers));
                        List<SetOperationResult> rowOperationResult = deviceSession.setAttributes(deviceLocator, setCosmosValues);
                        for (SetOperationResult setOperationResult : rowOperationResult) {
                            if (!setOperationResult.isSuccess()) {
                                configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(), new DeviceManagementException(null,
                                        DeviceManagementExceptionCode.Unknown, "SNMP error")));
                                return configurationResult;
                            }
                        }
                    } else {
                        index = getHostIndex(trapServers, "0.0.0.0");
                        if (index < 0) {
                            index = getDisabledHostIndex(trapServers);
                        }
                        if (index < 0) {
                            index = trapServers.size() - 1; // Set SOP to last SNMP trapserver
                        }
                        updateValueOnDevice(storedTrapServer, trapServers.get(index));
                        setCosmosValues.add(new SetOperationValue(sopApiPropertyName, trapServers));
                        List<SetOperationResult> rowOperationResult = deviceSession.setAttributes(deviceLocator, setCosmosValues);
                        for (SetOperationResult setOperationResult : rowOperationResult) {
                            if (!setOperationResult.isSuccess()) {
                                configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(), new DeviceManagementException(null,
                                        DeviceManagementExceptionCode.Unknown, "SNMP error")));
                                return configurationResult;
                            }
                        }
                    }
                } else {
                    if (index >= 0) {
                        trapServers.get(index).setAddress("0.0.0.0");
                        trapServers.get(index).setEnableServer(Enabled.DISABLE);
                        trapServers.get(index).setCommunityName("");
                        setCosmosValues.add(new SetOperationValue(sopApiPropertyName, trapServers));
                        List<SetOperationResult> rowOperationResult = deviceSession.setAttributes(deviceLocator, setCosmosValues);
                        for (SetOperationResult setOperationResult : rowOperationResult) {
                            if (!setOperationResult.isSuccess()) {
                                configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(), new DeviceManagementException(null,
                                        DeviceManagementExceptionCode.Unknown, "SNMP error")));
                                return configurationResult;
                            }
                        }
                    }
                }
            }
            // Reached by every path that does not return early, including a Remove for a host that
            // is not listed.
            configurationResult.add(new Result<>(property, ResultEnum.Ok, getId(), getProviderId()));
        } catch (ConnectException e) {
            // Connection and authentication failures both map to ConnectionError and keep the
            // original exception as the cause.
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, e);
        } catch (AuthenticationException e) {
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, e);
        } catch (InterruptedException e) {
            // An interrupt abandons the configuration and is reported as an error.
            Thread.currentThread().interrupt(); // Restore the interrupted status
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, e);
        } catch (UnknownHostException e) {
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, e);
        }
        return configurationResult;
    }

    /**
     * Linear scan comparing the textual form of the given address with each row's address string.
     * Returns the first matching index, or -1.
     */
    private int getHostIndex(final List<TrapServer> trapServers, final InetAddress device) {
        int i = 0;
        for (TrapServer trapServer : trapServers) {
            if (device.getHostAddress().equals(trapServer.getAddress())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    private int getHostIndex(final List<TrapServer> trapServers, final String device) {
        int i = 0;
        for (TrapServer trapServer : trapServers) {
            if (device.equals(trapServer.getAddress())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Returns the first row whose enable flag is DISABLE, or -1. Calling equals on the constant
     * means a row with no flag simply does not match.
     */
    private int getDisabledHostIndex(final List<TrapServer> trapServers) {
        int i = 0;
        for (TrapServer trapServer : trapServers) {
            if (Enabled.DISABLE.equals(trapServer.getEnableServer())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Copies the eight template fields onto the device row object in place, so the list later
     * passed to setAttributes carries the change. Does nothing when either argument is not a
     * TrapServer.
     */
    private void updateValueOnDevice(final Object valueToBeStoredObject, final Object valueOnDeviceObject) throws DeviceManagementException {
        if ((valueToBeStoredObject instanceof TrapServer) && (valueOnDeviceObject instanceof TrapServer)) {
            final TrapServer valueToBeStored = (TrapServer) valueToBeStoredObject;
            final TrapServer valueOnDevice = (TrapServer) valueOnDeviceObject;

            valueOnDevice.setAddress(valueToBeStored.getAddress());
            valueOnDevice.setPort(valueToBeStored.getPort());
            valueOnDevice.setCommunityName(valueToBeStored.getCommunityName());
            valueOnDevice.setEnableServer(valueToBeStored.getEnableServer());
            valueOnDevice.setSentForWarmStart(valueToBeStored.getSentForWarmStart());
            valueOnDevice.setSentForPrinterAlert(valueToBeStored.getSentForPrinterAlert());
            valueOnDevice.setSentForAuthFailure(valueToBeStored.getSentForAuthFailure());
            valueOnDevice.setSentForColdStart(valueToBeStored.getSentForColdStart());
        }
    }

    /**
     * The class name serves as the service id reported in every Result this class builds.
     */
    @Override
    public String getId() {
        return SamsungAlertTrapDeviceConfigurationService.class.getName();
    }

    /**
     * Constant provider id, reported together with getId in each Result.
     */
    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "SOP API";
    }

    /**
     * Names the SPI interface that this class implements.
     */
    @Override
    public String getServiceClassName() {
        return IDeviceConfigurationSpiService.class.getName();
    }
}
