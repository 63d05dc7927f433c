/*
 * Answers a data collection request by finding, among the SPI services given at construction, the
 * one whose id and provider id match the request. It asks that service to collect the requested
 * properties and wraps each result so it can be sent back in a reply. onRequest drives the flow:
 * it resolves the service, turns the requested property ids into property objects, calls collect
 * with the request's connection settings, and passes the results through the conversion step.
 * Results for one of ten known table properties have their rows copied into the matching table
 * classes of the common business package; other results are wrapped unchanged. Exceptions raised
 * on the way become a reply carrying an exception code instead of propagating to the caller.
 */
package com.samsung.solution.app.devicemgt.site.business.datacollection;

import com.samsung.solution.app.devicemgt.common.business.DeviceManagementSendableResult;
import com.samsung.solution.app.devicemgt.common.business.datacollection.DataCollectionReply;
import com.samsung.solution.app.devicemgt.common.business.datacollection.DataCollectionRequest;
import com.samsung.solution.app.devicemgt.common.business.tables.Alert;
import com.samsung.solution.app.devicemgt.common.business.tables.ChannelProtocol;
import com.samsung.solution.app.devicemgt.common.business.tables.InputTray;
import com.samsung.solution.app.devicemgt.common.business.tables.MarkerCounterUnit;
import com.samsung.solution.app.devicemgt.common.business.tables.MarkerSupplies;
import com.samsung.solution.app.devicemgt.common.business.tables.NetworkInterface;
import com.samsung.solution.app.devicemgt.common.business.tables.OutputTray;
import com.samsung.solution.app.devicemgt.common.business.tables.RawPrinting;
import com.samsung.solution.app.devicemgt.common.business.tables.Storage;
import com.samsung.solution.app.devicemgt.common.business.tables.StorageFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.devicemanagement.properties.types.IChannelProtocol;
import net.obsalio.devicemanagement.properties.types.IInputTray;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.properties.types.INetworkInterface;
import net.obsalio.devicemanagement.properties.types.IOutputTray;
import net.obsalio.devicemanagement.properties.types.IRawPrinting;
import net.obsalio.devicemanagement.properties.types.IStorage;
import net.obsalio.devicemanagement.properties.types.IStorageFile;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * The Site Replier for the Site<->Cloud Device Management Service Data Collection SPI 
 */
public class SiteDataCollectionReplier implements IReplier<DataCollectionRequest, DataCollectionReply> {

    /**
     * Candidate services searched on each request by getDataCollectionService; the collection is
     * held as given, so services added to or removed from it later are seen by the next request.
     */
    private final Collection<IDeviceDataCollectionSpiService> dataCollectionSpiServices;
    /**
     * Receives debug messages for each request and conversion, and error messages for every
     * failure path before the error reply is built.
     */
    private final LogService logService;

    /**
     * Creates the replier
     * 
     * @param dataCollectionSpiServices
     *            - available SPI for Data Collection
     * @param logService
     *            - logging
     */
    public SiteDataCollectionReplier(Collection<IDeviceDataCollectionSpiService> dataCollectionSpiServices, LogService logService) {
        this.dataCollectionSpiServices = dataCollectionSpiServices;
        this.logService = logService;
    }

    /**
     * Builds the reply in three outcomes: converted results on success, Unknown when no service
     * matches, or the code taken from a caught exception. Because the debug log already reads the
     * request inside the try, a null request fails there with a NullPointerException that the last
     * catch turns into an Unknown reply.
     */
    @Override
    public DataCollectionReply onRequest(IXoaSiteConnectionSetting siteConnectionSetting, DataCollectionRequest request) {
        try {
            logService.log(LogService.LOG_DEBUG, "DataCollection request for " + request.getRemoteDataCollectionSpiServiceId() + " "
                    + request.getRemoteDataCollectionSpiServiceProviderId());

            // First match wins; a null service id or provider id also yields null here, so both
            // cases end in the same not-found reply below.
            IDeviceDataCollectionSpiService remoteService = getDataCollectionService(request.getRemoteDataCollectionSpiServiceId(),
                    request.getRemoteDataCollectionSpiServiceProviderId());

            // A missing service is not an exception here, so it is reported through the Unknown
            // code directly rather than reaching the catch blocks.
            if (remoteService == null) {
                logService.log(LogService.LOG_ERROR, "The Requested Service Not Found");
                return new DataCollectionReply(DeviceManagementExceptionCode.Unknown);
            }

            // Arguments are evaluated left to right: the connection settings are read, then the
            // property ids are converted, which throws if they are null, and only then is collect
            // called. A null result collection from collect is tolerated by the conversion and
            // gives an empty reply.
            return new DataCollectionReply(convertTheValuesToSendable(remoteService.collect(request.getAllConnectionSettings(),
                    createCollectionOfIProperty(request.getPropertyIds()))));

        } catch (DeviceManagementException e) {
            // Covers the null property id case from createCollectionOfIProperty and any
            // DeviceManagementException from collect; the reply keeps whatever code the exception
            // carries instead of flattening it to Unknown.
            logService.log(LogService.LOG_ERROR, "Exception " + e.getMessage(), e);
            return new DataCollectionReply(e.getDeviceManagementExceptionCode());
        } catch (ClassCastException e) {
            // A failed cast in collect or in the conversion is logged with its stack trace and
            // mapped to Unknown, the same code the general handler below uses.
            logService.log(LogService.LOG_ERROR, "Exception " + e.getMessage(), e);
            return new DataCollectionReply(DeviceManagementExceptionCode.Unknown);
        } catch (Exception e) {
            // Catches any remaining exception, including null pointer failures from a null request
            // or null service collection, so the caller always gets a reply object; errors that
            // are not exceptions are not caught.
            logService.log(LogService.LOG_ERROR, "Exception " + e.getMessage(), e);
            return new DataCollectionReply(DeviceManagementExceptionCode.Unknown);
        }
    }

    /**
     * Converts every non-null result with convertTheValueToSendable and returns them in a new set;
     * null entries are skipped and a null input gives an empty set, never null.
     */
    private Collection<DeviceManagementSendableResult<ResultEnum, IProperty<?>>> convertTheValuesToSendable(
            Collection<Result<ResultEnum, IProperty<?>>> resultList) {
        // A HashSet gives no iteration order, so results may reach the receiver in a different
        // order than collect returned them; whether two equal-looking results collapse into one
        // depends on the equals and hashCode of DeviceManagementSendableResult.
        Collection<DeviceManagementSendableResult<ResultEnum, IProperty<?>>> returnList = new HashSet<DeviceManagementSendableResult<ResultEnum, IProperty<?>>>();

        if (resultList != null) {
            logService.log(LogService.LOG_DEBUG, "Convert Values to sendable");

            // Each result is converted on its own, so a table value that fails conversion produces
            // a Failed entry for that property only and does not stop the others.
            for (Result<ResultEnum, IProperty<?>> result : resultList) {
                if (result != null) {
                    returnList.add(convertTheValueToSendable(result));
                }
            }
        } else {
            // Logged at debug level only; the empty set returned below is indistinguishable in the
            // reply from a service that collected nothing.
            logService.log(LogService.LOG_DEBUG, "Convert Values - properties == null");
        }
        return returnList;
    }

    /**
     * Chooses a conversion by comparing the result's property id with each known table property in
     * turn; the first id that matches decides the branch, and an id matching none of them is
     * wrapped as it is. A result without a property is wrapped unchanged before any id comparison
     * is made.
     */
    private DeviceManagementSendableResult<ResultEnum, IProperty<?>> convertTheValueToSendable(Result<ResultEnum, IProperty<?>> unconvertedResult) {
        // Read once and reused by every id comparison below; a null property here would otherwise
        // fail the first getId call.
        IProperty<?> unconvertedProperty = unconvertedResult.getValue();

        if (unconvertedProperty == null) {
            // The original result is wrapped as is, so its status and ids pass through untouched
            // when no property came back.
            return new DeviceManagementSendableResult<ResultEnum, IProperty<?>>(unconvertedResult);
        }

        // Handling the IAlert conversion 
        if (IDeviceProperties.AlertTable.getId().equals(unconvertedProperty.getId())) {

            // Alert table branch: the value must be a List, and every row that is an IAlert is
            // copied into a new Alert; rows of any other type, including nulls, are silently
            // dropped. Example: a list of three rows where one is a plain string yields a property
            // holding two Alert copies, still reported through the original result.
            Object value = unconvertedProperty.getValue();
            if (value instanceof List<?>) {
                List<?> table = (List<?>) value;
                List<IAlert> resultPropertyValue = new ArrayList<IAlert>();
                for (Object tableItem : table) {
                    if (tableItem instanceof IAlert) {
                        resultPropertyValue.add(new Alert((IAlert) tableItem));
                    }
                }
                // The new property is built from the table definition rather than reusing the
                // unconverted property, so only the copied rows travel in the reply, alongside the
                // original result.
                return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.AlertTable.createPropertyWithValue(resultPropertyValue),
                        unconvertedResult);
            }
            // A matching id whose value is not a List, including a null value, is reported as
            // Failed with UnsupportedProperty and an empty property, keeping the service id and
            // provider id of the original result.
            return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.AlertTable.createPropertyWithValue(null),
                    ResultEnum.Failed, unconvertedResult.getServiceId(), unconvertedResult.getProviderId(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }

        // Handling the IMarkerSupplies conversion 
        if (IDeviceProperties.MarkerSuppliesTable.getId().equals(unconvertedProperty.getId())) {

            // Marker supplies table: same pattern, keeping only rows that are IMarkerSupplies and
            // copying each into MarkerSupplies; a non-list value gives a Failed,
            // UnsupportedProperty result.
            Object value = unconvertedProperty.getValue();
            if (value instanceof List<?>) {
                List<?> table = (List<?>) value;
                List<IMarkerSupplies> resultPropertyValue = new ArrayList<IMarkerSupplies>();
                for (Object tableItem : table) {
                    if (tableItem instanceof IMarkerSupplies) {
                        resultPropertyValue.add(new MarkerSupplies((IMarkerSupplies) tableItem));
                    }
                }
                return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.MarkerSuppliesTable
                        .createPropertyWithValue(resultPropertyValue), unconvertedResult);
            }
            return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.MarkerSuppliesTable
                    .createPropertyWithValue(null), ResultEnum.Failed, unconvertedResult.getServiceId(), unconvertedResult.getProviderId(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }

        // Handling the IInputTray conversion 
        if (IDeviceProperties.InputTraysTable.getId().equals(unconvertedProperty.getId())) {

            // Input trays table: rows that are IInputTray are copied into InputTray and others
            // dropped; a non-list value fails the same way as the alert branch.
            Object value = unconvertedProperty.getValue();
            if (value instanceof List<?>) {
                List<?> table = (List<?>) value;
                List<IInputTray> resultPropertyValue = new ArrayList<IInputTray>();
                for (Object tableItem : table) {
                    if (tableItem instanceof IInputTray) {
                        resultPropertyValue.add(new InputTray((IInputTray) tableItem));
                    }
                }
                return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.InputTraysTable
                        .createPropertyWithValue(resultPropertyValue), unconvertedResult);
            }
            return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.InputTraysTable
                    .createPropertyWithValue(null), ResultEnum.Failed, unconvertedResult.getServiceId(), unconvertedResult.getProviderId(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }

        // Handling the IOutputTray conversion 
        if (IDeviceProperties.OutputTraysTable.getId().equals(unconvertedProperty.getId())) {

            // Output trays table: only IOutputTray rows survive, each copied into OutputTray, with
            // an empty list returned if no row has that type.
            Object value = unconvertedProperty.getValue();
            if (value instanceof List<?>) {
                List<?> table = (List<?>) value;
                List<IOutputTray> resultPropertyValue = new ArrayList<IOutputTray>();
                for (Object tableItem : table) {
                    if (tableItem instanceof IOutputTray) {
                        resultPropertyValue.add(new OutputTray((IOutputTray) tableItem));
                    }
                }
                return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.OutputTraysTable
                        .createPropertyWithValue(resultPropertyValue), unconvertedResult);
            }
            return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.OutputTraysTable
                    .createPropertyWithValue(null), ResultEnum.Failed, unconvertedResult.getServiceId(), unconvertedResult.getProviderId(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }

        // Handling the INetworkInterface conversion 
        if (IDeviceProperties.NetworkInterfaceTable.getId().equals(unconvertedProperty.getId())) {

            // Network interface table: rows that are INetworkInterface are copied into
            // NetworkInterface; a value of any other shape gives the UnsupportedProperty failure.
            Object value = unconvertedProperty.getValue();
            if (value instanceof List<?>) {
                List<?> table = (List<?>) value;
                List<INetworkInterface> resultPropertyValue = new ArrayList<INetworkInterface>();
                for (Object tableItem : table) {
                    if (tableItem instanceof INetworkInterface) {
                        resultPropertyValue.add(new NetworkInterface((INetworkInterface) tableItem));
                    }
                }
                return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.NetworkInterfaceTable
                        .createPropertyWithValue(resultPropertyValue), unconvertedResult);
            }
            return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.NetworkInterfaceTable
                    .createPropertyWithValue(null), ResultEnum.Failed, unconvertedResult.getServiceId(), unconvertedResult.getProviderId(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }

        // Handling the IMarkerCounterUnit conversion 
        if (IDeviceProperties.CountersTable.getId().equals(unconvertedProperty.getId())) {

            // Counters table: its rows are IMarkerCounterUnit entries, copied into
            // MarkerCounterUnit; note the property is named CountersTable while the row type is
            // the marker counter unit.
            Object value = unconvertedProperty.getValue();
            if (value instanceof List<?>) {
                List<?> table = (List<?>) value;
                List<IMarkerCounterUnit> resultPropertyValue = new ArrayList<IMarkerCounterUnit>();
                for (Object tableItem : table) {
                    if (tableItem instanceof IMarkerCounterUnit) {
                        resultPropertyValue.add(new MarkerCounterUnit((IMarkerCounterUnit) tableItem));
                    }
                }
                return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.CountersTable
                        .createPropertyWithValue(resultPropertyValue), unconvertedResult);
            }
            return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.CountersTable
                    .createPropertyWithValue(null), ResultEnum.Failed, unconvertedResult.getServiceId(), unconvertedResult.getProviderId(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }

        // Handling the IRawPrinting conversion 
        if (IDeviceProperties.RawPrintingTable.getId().equals(unconvertedProperty.getId())) {

            // Raw printing table: rows that are IRawPrinting are copied into RawPrinting and
            // non-matching rows are skipped without logging.
            Object value = unconvertedProperty.getValue();
            if (value instanceof List<?>) {
                List<?> table = (List<?>) value;
                List<IRawPrinting> resultPropertyValue = new ArrayList<IRawPrinting>();
                for (Object tableItem : table) {
                    if (tableItem instanceof IRawPrinting) {
                        resultPropertyValue.add(new RawPrinting((IRawPrinting) tableItem));
                    }
                }
                return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.RawPrintingTable
                        .createPropertyWithValue(resultPropertyValue), unconvertedResult);
            }
            return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.RawPrintingTable
                    .createPropertyWithValue(null), ResultEnum.Failed, unconvertedResult.getServiceId(), unconvertedResult.getProviderId(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }

        // Handling the IStorage conversion 
        if (IDeviceProperties.StorageTable.getId().equals(unconvertedProperty.getId())) {

            // Storage table: rows that are IStorage are copied into Storage; a null or non-list
            // value yields a Failed result with an empty property.
            Object value = unconvertedProperty.getValue();
            if (value instanceof List<?>) {
                List<?> table = (List<?>) value;
                List<IStorage> resultPropertyValue = new ArrayList<IStorage>();
                for (Object tableItem : table) {
                    if (tableItem instanceof IStorage) {
                        resultPropertyValue.add(new Storage((IStorage) tableItem));
                    }
                }
                return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.StorageTable
                        .createPropertyWithValue(resultPropertyValue), unconvertedResult);
            }
            return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.StorageTable
                    .createPropertyWithValue(null), ResultEnum.Failed, unconvertedResult.getServiceId(), unconvertedResult.getProviderId(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }

        // Handling the IStorageFile conversion 
        if (IDeviceProperties.StorageFilesTable.getId().equals(unconvertedProperty.getId())) {

            // Storage files table: rows that are IStorageFile are copied into StorageFile,
            // following the same drop-and-copy rule as every branch above.
            Object value = unconvertedProperty.getValue();
            if (value instanceof List<?>) {
                List<?> table = (List<?>) value;
                List<IStorageFile> resultPropertyValue = new ArrayList<IStorageFile>();
                for (Object tableItem : table) {
                    if (tableItem instanceof IStorageFile) {
                        resultPropertyValue.add(new StorageFile((IStorageFile) tableItem));
                    }
                }
                return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.StorageFilesTable
                        .createPropertyWithValue(resultPropertyValue), unconvertedResult);
            }
            return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.StorageFilesTable
                    .createPropertyWithValue(null), ResultEnum.Failed, unconvertedResult.getServiceId(), unconvertedResult.getProviderId(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }

        // Handling the IChannelProtocol conversion 
        if (IDeviceProperties.ChannelProtocolTable.getId().equals(unconvertedProperty.getId())) {

            // Channel protocol table, the last table checked: rows that are IChannelProtocol are
            // copied into ChannelProtocol; if no branch matched by this point the result falls
            // through and is wrapped unchanged.
            Object value = unconvertedProperty.getValue();
            if (value instanceof List<?>) {
                List<?> table = (List<?>) value;
                List<IChannelProtocol> resultPropertyValue = new ArrayList<IChannelProtocol>();
                for (Object tableItem : table) {
                    if (tableItem instanceof IChannelProtocol) {
                        resultPropertyValue.add(new ChannelProtocol((IChannelProtocol) tableItem));
                    }
                }
                return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.ChannelProtocolTable
                        .createPropertyWithValue(resultPropertyValue), unconvertedResult);
            }
            return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(IDeviceProperties.ChannelProtocolTable
                    .createPropertyWithValue(null), ResultEnum.Failed, unconvertedResult.getServiceId(), unconvertedResult.getProviderId(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }

        // In regular cases 
        return new DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>(unconvertedResult);
    }

    /**
     * Linear search over the constructor's collection, needing both ids to match exactly and
     * case-sensitively; if either id is null it returns null without iterating. A null collection
     * would throw here, which onRequest turns into an Unknown reply.
     */
    private IDeviceDataCollectionSpiService getDataCollectionService(String serviceId, String providerId) {
        if (serviceId != null && providerId != null) {
            for (IDeviceDataCollectionSpiService dataCollectionSpiService : dataCollectionSpiServices) {
                if (serviceId.equals(dataCollectionSpiService.getId()) && providerId.equals(dataCollectionSpiService.getProviderId())) {
                    return dataCollectionSpiService;
                }
            }
        }
        return null;
    }

    /**
     * Package-private so it can be used outside this class; wraps each requested id in a new
     * PropertyImpl so collect receives property objects rather than strings.
     */
    Collection<IProperty<?>> createCollectionOfIProperty(Collection<String> collection) throws DeviceManagementException {
        if (collection != null) {
            // Built as a set, so whether repeated ids in the request reach collect once or twice
            // depends on how PropertyImpl implements equals and hashCode; an empty id collection
            // gives an empty set.
            Collection<IProperty<?>> result = new HashSet<IProperty<?>>();
            for (String id : collection) {
                // A null id is passed to PropertyImpl as it is; any check on it is left to that
                // constructor.
                result.add(new PropertyImpl(id));
            }
            return result;
        }
        // Thrown rather than returning an empty set, so a request without property ids ends in the
        // DeviceManagementException handler of onRequest, which replies with this exception's
        // code.
        throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, "The requested properites is null");
    }

}
