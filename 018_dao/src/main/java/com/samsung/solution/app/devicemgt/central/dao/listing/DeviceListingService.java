/*
 * Lists stored devices for a generic listing framework, as pages, full lists, totals, id lists or
 * projections. Each request is selected by a DeviceListingQueryFilter that this class builds and
 * the IDeviceRepository runs. Most public overloads fill in empty criteria, empty ordering,
 * default paging or a dropped property list, then pass control to a few core methods that either
 * hand the filter to the repository or wrap it in a ListingIterator that pages back through this
 * service. A static, unmodifiable set of supported properties, mirrored as a set of id strings,
 * backs getPropertyIds and supports. The remaining methods return fixed metadata describing the
 * service and how it joins with others.
 */
package com.samsung.solution.app.devicemgt.central.dao.listing;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.obsalio.devicemanagement.properties.IDeviceCopyProperties;
import net.obsalio.devicemanagement.properties.IDeviceEwsProperties;
import net.obsalio.devicemanagement.properties.IDeviceFaxProperties;
import net.obsalio.devicemanagement.properties.IDeviceLdapProperties;
import net.obsalio.devicemanagement.properties.IDeviceNetworkProperties;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceScan2EmailProperties;
import net.obsalio.devicemanagement.properties.IDeviceScanProperties;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ISubqueryRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.IJoinListingServiceSupport;
import net.obsalio.spi.listing.ListingIterator;

/**
 * Instance state is only the repository and the restriction factory, both fixed at construction.
 * Everything else is static or computed per call.
 */
public class DeviceListingService implements IListingService<IDevice>, IJoinListingServiceSupport {
    /**
     * Returned by getProviderId and printed by toString as the provider of this service.
     */
    public static final String SAMSUNG_PROVIDER_ID = "Samsung.UniThru";

    /**
     * The full set of properties this service reports and checks in supports. It is built once
     * from an array through a HashSet, so an entry listed twice is kept once. It is then wrapped
     * unmodifiable, so the set handed out by getPropertyIds cannot be changed through that
     * reference.
     */
    private static final Set<IProperty<?>> properties = Collections.unmodifiableSet(new HashSet<IProperty<?>>(Arrays.asList(new IProperty<?>[] { IDeviceCopyProperties.Enabled,
            IResource.IResourcePropertyIds.ResourceId, IResource.IResourcePropertyIds.ManagedDomainResourceId, IDeviceCopyProperties.Darkness,
            IDeviceCopyProperties.OriginalType, IDeviceEwsProperties.Enabled, IDeviceEwsProperties.EnableConfigurationRead,
            IDeviceEwsProperties.EnableConfigurationWrite, IDeviceEwsProperties.EnablePassword, IDeviceEwsProperties.LoginName,
            IDeviceEwsProperties.Password, IDeviceEwsProperties.Port, IDeviceEwsProperties.EnableSecureTls, IDeviceEwsProperties.SecureTlsPort,
            IDeviceEwsProperties.TlsCertificateValid, IDeviceEwsProperties.TlsCertificateUri, IDeviceEwsProperties.TlsCertificateHash,
            IDeviceEwsProperties.TlsPublicKey, IDeviceEwsProperties.LoginNameSupport, IDeviceEwsProperties.LoginPasswordSupport,
            IDeviceEwsProperties.SecureTlsCertificateUriSupport, IDeviceEwsProperties.SecureTlsCertificateHashSupport,
            IDeviceEwsProperties.SecureTlsPublicKeySupport, IDeviceFaxProperties.MachineId, IDeviceFaxProperties.MachinePhoneNumber,
            IDeviceFaxProperties.Resolution, IDeviceFaxProperties.Darkness, IDeviceFaxProperties.Enabled, IDeviceFaxProperties.InReceiveMode,
            IDeviceFaxProperties.InDefaultInputTray, IDeviceFaxProperties.InDiscardSize, IDeviceFaxProperties.InDefaultDuplex,
            IDeviceFaxProperties.InEnableAutoReduction, IDeviceFaxProperties.InEnableReceiveStartCode, IDeviceFaxProperties.InReceiveStartCode,
            IDeviceFaxProperties.InRingCount, IDeviceFaxProperties.InEnableRinger, IDeviceFaxProperties.OutEnableEcm,
            IDeviceFaxProperties.OutEnableTollSave, IDeviceFaxProperties.OutEnablePrintSendReport, IDeviceFaxProperties.OutPrefixNumber,
            IDeviceFaxProperties.OutRedialInterval, IDeviceFaxProperties.OutMaxRedialCount, IDeviceFaxProperties.OutTollSaveStartTime,
            IDeviceFaxProperties.OutTollSaveEndTime, IDeviceFaxProperties.OutEnableSpeaker, IDeviceLdapProperties.Enabled,
            IDeviceLdapProperties.ClearProperties, IDeviceLdapProperties.MaxLdapServer, IDeviceLdapProperties.UriSupport,
            IDeviceLdapProperties.RootDirectorySupport, IDeviceLdapProperties.AuthenticationTypeSupport, IDeviceLdapProperties.LoginNameSupport,
            IDeviceLdapProperties.PasswordSupport, IDeviceLdapProperties.ConnectionTimeoutSupport, IDeviceLdapProperties.MaxSearchResultsSupport,
            IDeviceLdapProperties.SearchTypeSupport, IDeviceNetworkProperties.IppEnable, IDeviceNetworkProperties.IppAuthenticationType,
            IDeviceNetworkProperties.SlpEnable, IDeviceNetworkProperties.LprEnable, IDeviceNetworkProperties.EthernetSpeed,
            IDeviceNetworkProperties.IpFilteringEnable, IDeviceNetworkProperties.DnsRegistrationEnable, IDeviceNetworkProperties.DomainName,
            IDeviceNetworkProperties.AuthenticationTrapsEnable, IDeviceNetworkProperties.AutoIpEnable, IDeviceNetworkProperties.DnsEnable,
            IDeviceNetworkProperties.SsdpEnable, IDeviceNetworkProperties.AppleTalkEnable, IDeviceNetworkProperties.AppleTalkLastErrorInfo,
            IDeviceNetworkProperties.AppleTalkPAPTimeout, IDeviceNetworkProperties.AppleTalkPrinterName, IDeviceNetworkProperties.AppleTalkPrinterType,
            IDeviceNetworkProperties.AppleTalkZipZone, IDeviceNetworkProperties.IppDriverInstaller, IDeviceNetworkProperties.IppManufacturerUri,
            IDeviceNetworkProperties.IppPrinterMoreInfoUri, IDeviceNetworkProperties.IppMultipleOperationTimeout,
            IDeviceNetworkProperties.IppMessageFromOperator, IDeviceNetworkProperties.IppPrinterInfo, IDeviceNetworkProperties.IppPrinterLocation,
            IDeviceNetworkProperties.IppPrinterName, IDeviceNetworkProperties.IppPrinterUri, IDeviceNetworkProperties.IppJobHistoryTimeout,
            IDeviceNetworkProperties.SlpMessageType, IDeviceNetworkProperties.SlpMulticastAddress, IDeviceNetworkProperties.SlpMulticastRadius,
            IDeviceNetworkProperties.SlpPort, IDeviceNetworkProperties.SlpRegistrationLifetime, IDeviceNetworkProperties.LprPort,
            IDeviceNetworkProperties.TcpIpv6Enable, IDeviceNetworkProperties.WirelessEnable, IDeviceNetworkProperties.TcpIpPrimaryDnsServer,
            IDeviceNetworkProperties.TcpIpSecondaryDnsServer, IDeviceNetworkProperties.TcpIpPrimaryWinsServer,
            IDeviceNetworkProperties.TcpIpSecondaryWinsServer, IDeviceNetworkProperties.UpnpSsdpRadius, IDevicePrintProperties.LayoutDuplexTopMargin,
            IDevicePrintProperties.LayoutDuplexLeftMargin, IDevicePrintProperties.LayoutShortEdgeBinding, IDevicePrintProperties.LayoutLongEdgeBinding,
            IDevicePrintProperties.LayoutSimplexTopMargin, IDevicePrintProperties.LayoutSimplexLeftMargin, IDevicePrintProperties.Resolution,
            IDevicePrintProperties.Darkness, IDevicePrintProperties.ColorMode, IDevicePrintProperties.DefaultDuplex,
            IDevicePrintProperties.DefaultOrientation, IDevicePrintProperties.DefaultEmulation, IDevicePrintProperties.MonoSpeed,
            IDevicePrintProperties.ColorSpeed, IDeviceProperties.Contact, IDeviceProperties.IpAddress, IDeviceProperties.HostName,
            IDeviceProperties.Location, IDeviceProperties.ModelName, IDeviceProperties.Manufacturer, IDeviceProperties.ImageUrl,
            IDeviceProperties.PrinterDetectedErrorState, IDeviceProperties.MacAddress, IDeviceProperties.ConsoleDisplayBufferText,
            IDeviceProperties.PagesPrinted, IDeviceProperties.PagesPrintedSincePowerOn, IDeviceProperties.PagesPrintedUnit,
            IDeviceProperties.EngineFirmwareVersion, IDeviceProperties.NicFirmwareVersion, IDeviceProperties.OsFirmwareVersion,
            IDeviceProperties.IsColor, IDeviceProperties.ConsoleLocked, IDeviceProperties.UsbDirectPrintingEnabled, IDeviceProperties.Status,
            IDeviceProperties.PrinterStatus, IDeviceProperties.ConsolePanelLocked, IDeviceProperties.ClockMode, IDeviceProperties.PagesPrintedMono,
            IDeviceProperties.PagesPrintedColor, IDeviceProperties.AlertTable, IDeviceProperties.MarkerSuppliesTable,
            IDeviceProperties.StorageFilesTable, IDeviceProperties.CountersTable, IDeviceProperties.SnmpV1CredentialTable,
            IDeviceProperties.SnmpV3CredentialTable, IDeviceProperties.SmtpServersTable, IDeviceProperties.Pop3ServersTable,
            IDeviceProperties.ScanDefaultTable, IDeviceProperties.LdapServersTable, IDeviceProperties.RawPrintingTable,
            IDeviceProperties.SvcServiceTable, IDeviceProperties.TrapServersTable, IDeviceProperties.InputTraysTable,
            IDeviceProperties.OutputTraysTable, IDeviceProperties.EmailUserAddressTable, IDeviceProperties.FtpServerTable,
            IDeviceProperties.SmbServersTable, IDeviceProperties.TrapReceiversTable, IDeviceProperties.StorageTable,
            IDeviceProperties.NetworkInterfaceTable, IDeviceProperties.ChannelProtocolTable, IDeviceScan2EmailProperties.Enabled,
            IDeviceScan2EmailProperties.ScanDefaultIndex, IDeviceScan2EmailProperties.FromAddress, IDeviceScan2EmailProperties.EnableCopyToSender,
            IDeviceScan2EmailProperties.Subject, IDeviceScan2EmailProperties.EnableDefaultBodyText, IDeviceScan2EmailProperties.BodyText,
            IDeviceScan2EmailProperties.EnablePrintSendReport, IDeviceScan2EmailProperties.ClearProperties, IDeviceScan2EmailProperties.SmtpServerIndex,
            IDeviceScan2EmailProperties.FromAddressSupport, IDeviceScan2EmailProperties.SubjectSupport, IDeviceScan2EmailProperties.BodyTextSupport,
            IDeviceScanProperties.Enable, IDeviceScanProperties.AdfCapacity, IDeviceScanProperties.AdfSpeed, IDeviceScanProperties.FileFormat,
            IDeviceScanProperties.OriginalType, IDeviceScanProperties.Resolution, IDeviceScanProperties.ColorMode,
            IDeviceServiceProperties.JobAccountingErrorReportEnable, IDeviceServiceProperties.JobAccountingReportLoginType,
            IDeviceServiceProperties.FtpEnable, IDeviceServiceProperties.SmbEnable, IDeviceServiceProperties.ScanToFtpEnable,
            IDeviceServiceProperties.ScanToFtpConnectionTimeout, IDeviceServiceProperties.ScanToFtpScanDefaultIndex,
            IDeviceServiceProperties.ScanToSmbEnable, IDeviceServiceProperties.ScanToSmbConnectionTimeout,
            IDeviceServiceProperties.ScanToSmbScanDefaultIndex, IDeviceServiceProperties.Pop3LoginName, IDeviceServiceProperties.Pop3Password,
            IDeviceServiceProperties.Pop3ServerUri, IDeviceServiceProperties.Pop3ServerPort, IDeviceServiceProperties.EmailMaxUserAddress,
            IDeviceServiceProperties.EmailEnableLdapFromAddress, IDeviceServiceProperties.FtpMaxFtpServer, IDeviceServiceProperties.SmbMaxSmbServer,
            IDeviceServiceProperties.Fax2EmailFileFormat, IDeviceServiceProperties.Fax2EmailEnableForwarding,
            IDeviceServiceProperties.Fax2EmailFromAddress, IDeviceServiceProperties.Fax2EmailRecipientAddress,
            IDeviceServiceProperties.Fax2EmailEnablePrintLocalCopy, IDeviceServiceProperties.Fax2EmailEnablePrintSendReport,
            IDeviceServiceProperties.ScanDefaultFileFormat, IDeviceServiceProperties.ScanDefaultOriginalType,
            IDeviceServiceProperties.ScanDefaultResolution, IDeviceServiceProperties.ScanDefaultColorMode,
            IDeviceServiceProperties.EnableDeviceJobAccounting, IDeviceServiceProperties.EnableDeviceFileStorage,
            IDeviceServiceProperties.ModuleVersion, IDeviceSystemProperties.ClockMode, IDeviceSystemProperties.ManufacturerName,
            IDeviceSystemProperties.DistributorName, IDeviceSystemProperties.ModelName, IDeviceSystemProperties.ModelVersion,
            IDeviceSystemProperties.EnableSoftwareUpdate, IDeviceSystemProperties.AssetNumber, IDeviceSystemProperties.IgnoreTonerLow,
            IDeviceSystemProperties.IgnoreTonerEmpty, IDeviceSystemProperties.FwUpdateEnable, IDeviceSystemProperties.ColorRegister,
            IDeviceSystemProperties.ColorBlack, IDeviceSystemProperties.ColorCyan, IDeviceSystemProperties.ColorMagenta,
            IDeviceSystemProperties.ColorYellow, IDeviceSystemProperties.ColorEnableCustom, IDeviceSystemProperties.EnableTonerSave,
            IDeviceSystemProperties.EnableTonerLowDisplay, IDeviceSystemProperties.JobOperationStatus,
            IDeviceSystemProperties.ConsoleSettingsTimeout, IDeviceSystemProperties.AltitudeAdjust,
            IDeviceSystemProperties.EnableAutoContinue, IDeviceSystemProperties.EnableAutoCR, IDeviceSystemProperties.PrintJobTimeout,
            IDeviceSystemProperties.PowerSaveTimeout, IDeviceSystemProperties.EnableTrayChaining, IDeviceSystemProperties.EnableKeySound,
            IDeviceSystemProperties.EnableAlarmSound, IDeviceSystemProperties.ModuleVersion, IDeviceProperties.SerialNumber,
            IDeviceProperties.SystemUpTime, IDeviceProperties.SystemDescription, IDeviceProperties.SubnetMask, IDeviceProperties.GatewayAddress,
            IDeviceProperties.MemorySize, IDeviceProperties.DuplexSupported, IDeviceProperties.ConnectionState, IDeviceProperties.DateAdded,
            IDeviceProperties.LastUpdateDate, IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds, IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds,
            IDevice.IDeviceHostManagedPropertyIds.DeviceType, IDeviceManager.deviceAvailabilityProperty,
            IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed,
            IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed, IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed,
            IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed, IDeviceAdditionalProperties.hddSize,
            IDeviceAdditionalProperties.LastUpdateWithDataDate,
            IDeviceAdditionalProperties.isNewDevice })));

    /**
     * Id strings of the properties above, used by supports to compare by id. Static initializers
     * run in textual order, so this field must stay after properties; placed above it, the
     * converter would receive null and return null, and supports would then fail with a
     * NullPointerException.
     */
    private static Set<String> propertyIds = convertIPropertiesToPropertyIds(properties);

    private final IDeviceRepository deviceRepository;
    /**
     * Created once per service. getRestrictionFactory returns this same instance, and
     * getListingByProperty builds its criteria through it.
     */
    private final DeviceListingRestrictionFactory restrictionFactory;

    public DeviceListingService(IDeviceRepository deviceRepository) {
        this.deviceRepository = deviceRepository;
        this.restrictionFactory = new DeviceListingRestrictionFactory();
    }

    /**
     * Maps each property to its getId value, so properties sharing an id collapse into one entry.
     * A null collection yields null rather than an empty set; supports checks for null before
     * calling, and the static initializer passes a non-null set.
     */
    private static Set<String> convertIPropertiesToPropertyIds (Collection<IProperty<?>> properties) {
        if (properties != null) {
            Set<String> result = new HashSet<String>();
            for (IProperty<?> property : properties) {
                result.add(property.getId());
            }
            return result;
        }
        return null;
    }

    /**
     * Iterates every device: an empty criteria list means no restriction. The chain continues
     * through the criteria-only overload, which adds an empty order list, to the overload that
     * builds the filter.
     */
    public Iterator<IDevice> getIterator() {
        List<Object> criteriaList = new ArrayList<Object>();
        return getIterator(criteriaList);
    }

    /**
     * Delegates to the no-argument form, so the property list does not change the result: every
     * device is iterated, unrestricted and unordered.
     */
    public Iterator<IDevice> getIterator(Collection<IProperty<?>> propertyList) {
        return getIterator();
    }

    /**
     * Supplies an empty order list so no ordering is requested, then builds the paged iterator.
     */
    public Iterator<IDevice> getIterator(List<Object> criteriaList) {
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        return getIterator(criteriaList, orderList);
    }

    /**
     * Every iterator built here starts at offset 0 with a page size of 100; ListingIterator is
     * handed this service, so it can fetch further pages through it. If building the filter
     * throws, the exception is rethrown wrapped in an IllegalStateException.
     */
    public Iterator<IDevice> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) {
        Iterator<IDevice> iterator = null;
        try {
            IQueryFilter queryFilter = instanceQueryFilter(0, 100, orderList, criteriaList);
            iterator = new ListingIterator<IDevice>(queryFilter, this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return iterator;
    }

    /**
     * As with the property-list overload above, the extra argument is not passed on; criteria and
     * ordering alone decide the iterator.
     */
    public Iterator<IDevice> getIterator(List<Object> criteriaList, List<ListingOrder> orderList, Collection<IProperty<?>> propertyList) {
        return getIterator(criteriaList, orderList);
    }

    /**
     * Builds a single equality restriction, property equals value, through this service's
     * restriction factory and lists every device that matches. The initial empty list is never
     * returned: either getListing's result replaces it or the catch throws.
     */
    public List<IDevice> getListingByProperty(String property, Object value) {
        List<IDevice> resourceList = Collections.emptyList();

        try {
            IRestrictionFactory restrictionFactory = getRestrictionFactory();
            List<Object> criteriaList = new ArrayList<Object>();
            criteriaList.add(restrictionFactory.eq(property, value));
            // A max result size of -1 is passed to ask for all matches, with no paging, and null
            // ordering. Any exception is rethrown wrapped in an IllegalStateException.
            IQueryFilter queryFilter = instanceQueryFilter(0, -1, null, criteriaList);
            resourceList = getListing(queryFilter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return resourceList;
    }

    /**
     * Passes the filter straight to the repository. Unlike getListing, no DeviceListingQueryFilter
     * check is made here, so other filter types reach the repository as they are.
     */
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        return deviceRepository.getResourceIdList(queryFilter);
    }

    /**
     * Also forwarded without a type check; the repository's result is returned as a plain Object.
     */
    public Object createDetachedFilter(IQueryFilter queryFilter) {
        return deviceRepository.createDetachedFilter(queryFilter);
    }

    /**
     * Looks a device up by any property, not only an id column: resourcePropertyName names the
     * property and resourceId is the value compared with eq. Failures from the listing arrive as
     * IllegalStateException. Example: if two devices share the given value, the listing has size 2
     * and null is returned.
     */
    public IDevice getResourceById(String resourcePropertyName, Object resourceId) {
        IDevice resource = null;
        List<IDevice> resourceList = getListingByProperty(resourcePropertyName, resourceId);
        // A device is returned only when exactly one row matches. Zero matches or several matches
        // yield null.
        if (resourceList != null && resourceList.size() == 1) {
            resource = resourceList.get(0);
        }
        return resource;
    }

    /**
     * The cast is needed because getListing(null) would match both the IQueryFilter and the
     * Collection overload and would not compile. It selects the filter form, which asks the
     * repository for an unfiltered listing.
     */
    public List<IDevice> getListing() {
        return getListing((IQueryFilter) null);
    }

    /**
     * Delegates to the unfiltered listing; the property list is not consulted.
     */
    public List<IDevice> getListing(Collection<IProperty<?>> propertyList) {
        return getListing();
    }

    /**
     * A null filter is passed to the repository as null, and a DeviceListingQueryFilter is cast
     * and passed on. Any other IQueryFilter implementation is rejected, because the repository
     * call takes this concrete type.
     */
    public List<IDevice> getListing(IQueryFilter queryFilter) {
        if(queryFilter == null) {
            return deviceRepository.getListing(null);
        } else if(queryFilter instanceof DeviceListingQueryFilter) {
            return deviceRepository.getListing((DeviceListingQueryFilter) queryFilter);
        } else {
            throw new IllegalArgumentException("queryFilter should be instance of DeviceListingQueryFilter");
        }
    }

    /**
     * Drops the property list and lists by the filter alone.
     */
    public List<IDevice> getListing(IQueryFilter queryFilter, Collection<IProperty<?>> propertyList) {
        return getListing(queryFilter);
    }

    /**
     * Returns the static unmodifiable set itself, so every instance hands out the same object.
     */
    public Collection<IProperty<?>> getPropertyIds() {
        return properties;
    }

    /**
     * Names IDevice, the type of the items this service lists. getEntityName instead names the
     * stored entity class.
     */
    public String getResourceClassName() {
        return IDevice.class.getName();
    }

    public IRestrictionFactory getRestrictionFactory() {
        return restrictionFactory;
    }

    /**
     * Counts matching devices through the repository. A null filter is replaced by one with offset
     * 0, max -1, no ordering and no criteria, so every device is counted.
     */
    public Long getTotal(IQueryFilter queryFilter) {
        if(queryFilter == null) {
            try {
                queryFilter = instanceQueryFilter(0, -1, null, null);
            } catch (ListingException le) {
                le.printStackTrace();
            }
        }
        if(queryFilter instanceof DeviceListingQueryFilter) {
            return deviceRepository.getTotalNumber((DeviceListingQueryFilter) queryFilter);
        } else {
            throw new IllegalArgumentException("queryFilter should be instance of DeviceListingQueryFilter");
        }
    }

    public DataModelEnum getDataModel() {
        return DataModelEnum.OneToOne;
    }

    /**
     * Passes null for the properties to load. Every filter this class builds for itself (iterator,
     * property lookup, default total) comes through this form, so none of them carries a property
     * selection.
     */
    public DeviceListingQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList, List<Object> criteria)
            throws ListingException {
        return instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);
    }

    /**
     * Returns a new DeviceListingQueryFilter, the only IQueryFilter type getListing and getTotal
     * accept, so filters meant for those methods must come from here. ListingException is
     * declared, so callers such as getIterator and getTotal must handle it.
     */
    public DeviceListingQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList, List<Object> criteria,
            Collection<IProperty<?>> propertiesToLoadList) throws ListingException {
        return new DeviceListingQueryFilter(from, maxResultSetSize, orderList, criteria, propertiesToLoadList);
    }

    public boolean isPrimary() {
        return true;
    }

    /**
     * Answers whether every given property is among this service's properties, compared by id
     * string, so a different property object with a known id still counts as supported. Example: a
     * collection holding IDeviceProperties.IpAddress and IDeviceFaxProperties.Resolution gives
     * true; adding any property whose id is not in propertyIds makes it false.
     */
    public boolean supports(Collection<IProperty<?>> properties) {
        // A null collection is unsupported. An empty one converts to an empty set, passes
        // containsAll and returns true.
        if (properties == null) {
            return false;
        }
        Collection<String> verifiedIds = convertIPropertiesToPropertyIds(properties);
        return propertyIds.containsAll(verifiedIds);
    }

    /**
     * A fixed label returned to callers and printed by toString.
     */
    public String getAlgorithm() {
        return "Hibernate";
    }

    /**
     * The fully qualified name of this class serves as the service id.
     */
    public String getId() {
        return DeviceListingService.class.getName();
    }

    public String getProviderId() {
        return SAMSUNG_PROVIDER_ID;
    }

    public String getServiceClassName() {
        return IListingService.class.getName();
    }

    /**
     * Prints six labelled lines, each ended by a newline, built from the accessors above, so the
     * output follows any change to them.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id: " + getId() + "\n");
        sb.append("providerId: " + getProviderId() + "\n");
        sb.append("serviceClassName: " + getServiceClassName() + "\n");
        sb.append("resourceClassName: " + getResourceClassName() + "\n");
        sb.append("primary: " + isPrimary() + "\n");
        sb.append("algorithm: " + getAlgorithm() + "\n");
        return sb.toString();
    }

    /**
     * Returns ids for the filter through the repository's getListingEx; the property list is not
     * passed on. Unlike getListing, the filter type is not checked here.
     */
    public List<Long> getResourceIds(IQueryFilter queryFilter, List<IProperty<?>> properties) {
        return deviceRepository.getListingEx(queryFilter);
    }

    /**
     * Creates a fresh DeviceListSubqueryRestrictions on each call, unlike the restriction factory,
     * which is built once per service.
     */
    @Override
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() {
        return new DeviceListSubqueryRestrictions();
    }

    /**
     * Names StorableDevice, the stored class, which differs from the IDevice name returned by
     * getResourceClassName.
     */
    @Override
    public String getEntityName() {
        return StorableDevice.class.getName();
    }

    /**
     * Forwards the filter and the property id strings to the repository and returns its result as
     * is; no filter type check is made.
     */
    @Override
    public List<Object> getProjectedListing(IQueryFilter queryFilter, List<String> propertyIds) {
        return deviceRepository.getListingProjected(queryFilter, propertyIds);
    }

    /**
     * Fixed to an inner join, alongside isNativeJoinEnabled, which always returns true.
     */
    @Override
    public JoinType getJoinType() {
        return JoinType.INNER_JOIN;
    }

    @Override
    public boolean isNativeJoinEnabled() {
        return true;
    }
}
