/*
 * Backs the device-management web screens with a service that turns client maps and ids into
 * listing queries for devices, device groups, virtual groups, discovery results and site managers,
 * and shapes the results into DTOs, maps and group trees. Before some reads it starts a
 * data-collection task through the task manager and waits for it, so the query after it reads
 * refreshed values. Group reads and device details run inside the shared TransactionTemplate,
 * which hands checked exceptions back as return values and rethrows them after the transaction
 * ends. Writes are passed on to the group, device, custom-filter and connection-settings
 * collaborators given to the constructor.
 */
package com.samsung.solution.app.devicemgt.central.web;

import com.samsung.solution.app.core.common.propertiesext.IDeviceAdditionalProperties;
import com.samsung.solution.app.devicemgt.central.localapi.CustomFilterException;
import com.samsung.solution.app.devicemgt.central.localapi.DeviceDeleteVeto;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceCustomFilterManager;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceGroupManager;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManagementService;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.UsageProperties;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IConnectionSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceTotalUsageRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.ConditionDto;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryConnectionSettingsProcessor;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.central.localapi.model.CustomFilterDto;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceDeleteVetoDTO;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceDetailDTO;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceGroupInfo;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.model.SimpleGroup;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import net.obsalio.aa.AaManager;
import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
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
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.columns.ColumnModel;
import net.obsalio.solutionplatform.columns.ColumnTreeItem;
import net.obsalio.solutionplatform.columns.IResouceLabelService;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Holds no per-request state: every field is set once, by the constructor or by
 * setResouceLabelService, and then only read, so calls share the same collaborators and the same
 * TransactionTemplate.
 */
public class DeviceManagementService implements IDeviceManagementService {

    /**
     * Whitelist of property ids that getDeviceList may pass to data collection when a refresh is
     * asked for. A requested column whose id is not here, and is not the aggregate status or toner
     * column, is still loaded from the listing but not refreshed from the device. The static block
     * fills it once; after that it is only read.
     */
    private static final Set<String> supportedNames = new HashSet<String>();

    /**
     * Passed as the timeout argument of waitForComplete in updateDeviceDetails only; the refresh
     * in getDeviceList waits with no such limit.
     */
    private static final Long DEVICE_DATA_COLLECTION_TIMEOUT = 30000L;

    /**
     * Filter type name.<p/>
     * Operation with filters : OR
     */
    private static final String OR_FILTER_MATCH = "or";
    /**
     * Filter type name.<p/>
     * Filter for showing New devices.
     */
    private static final String DEVICE_FILTER_NEW = "NEW";
    /**
     * Filter type name.<p/>
     * Filter for showing devices that support color print mode.
     */
    private static final String DEVICE_FILTER_COLOR = "COLOR";
    /**
     * Filter type name.<p/>
     * With this filter all devices are shown (no filtering).
     */
    private static final String DEVICE_FILTER_ALL = "ALL";

    /**
     * Resource menu used to retrieve the device list columns.
     */
    private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";

    /**
     * Time of device's 'new' status (in days).
     * In order to show status NEW to the user, we see if the date added is not older than NEW_DEVICE_PERIOD.
     */
    private static final int NEW_DEVICE_PERIOD = 14;
    /**
     * Default columns of the device list.
     */
    private static final String[] DEFAULT_COLUMN_IDS = new String[] {
            IDeviceProperties.HostName.getId(),
            IDeviceProperties.MacAddress.getId(),
            IDeviceProperties.IpAddress.getId(),
            IDeviceProperties.ModelName.getId() };

    /**
     * Properties collected from the device when its details are requested.
     */
    private static final Collection<IProperty<?>> DEVICE_DETAILS_PROPERTIES = Arrays
            .asList(new IProperty<?>[] { IDeviceAdditionalProperties.ConsoleTextBinary, IDeviceProperties.Location,
                    IDeviceProperties.HostName, IDeviceProperties.IpAddress, IDeviceProperties.MarkerSuppliesTable,
                    IDeviceProperties.Status, IDeviceProperties.InputTraysTable, IDeviceProperties.ImageBinary });

    static {
    	// Each entry is a property id string, so a property that appears under two interfaces with
    	// the same id is stored once in the set.
    	supportedNames.add( IDeviceProperties.PagesPrintedUnit.getId() );
    	supportedNames.add( IDeviceProperties.Contact.getId() );
    	supportedNames.add( IDeviceProperties.SerialNumber.getId() );
    	supportedNames.add( IDeviceProperties.SystemUpTime.getId() );
    	supportedNames.add( IDeviceProperties.HostName.getId() );
    	supportedNames.add( IDeviceProperties.Location.getId() );
    	supportedNames.add( IDeviceProperties.GatewayAddress.getId() );
    	supportedNames.add( IDeviceProperties.MemorySize.getId() );
    	supportedNames.add( IDeviceProperties.SystemDescription.getId() );
    	supportedNames.add( IDeviceProperties.SubnetMask.getId() );
    	supportedNames.add( IDeviceProperties.DuplexSupported.getId() );
    	supportedNames.add( IDeviceProperties.ModelName.getId() );
    	supportedNames.add( IDeviceProperties.Manufacturer.getId() );
    	supportedNames.add( IDeviceProperties.ImageUrl.getId() );
    	supportedNames.add( IDeviceProperties.PrinterDetectedErrorState.getId() );
    	supportedNames.add( IDeviceProperties.MacAddress.getId() );
    	supportedNames.add( IDeviceProperties.ConsoleDisplayBufferText.getId() );
    	supportedNames.add( IDeviceProperties.PagesPrinted.getId() );
    	supportedNames.add( IDeviceProperties.PagesPrintedSincePowerOn.getId() );
    	supportedNames.add( IDeviceProperties.EngineFirmwareVersion.getId() );
    	supportedNames.add( IDeviceProperties.NicFirmwareVersion.getId() );
    	supportedNames.add( IDeviceProperties.OsFirmwareVersion.getId() );
    	supportedNames.add( IDeviceProperties.ConsoleLocked.getId() );
    	supportedNames.add( IDeviceProperties.UsbDirectPrintingEnabled.getId() );
    	supportedNames.add( IDeviceProperties.Status.getId() );
    	supportedNames.add( IDeviceProperties.PrinterStatus.getId() );
    	supportedNames.add( IDeviceProperties.ConsolePanelLocked.getId() );
    	supportedNames.add( IDeviceProperties.ClockMode.getId() );
    	supportedNames.add( IDeviceProperties.PagesPrintedMono.getId() );
    	supportedNames.add( IDeviceProperties.PagesPrintedColor.getId() );
    	supportedNames.add( IDeviceProperties.MarkerSuppliesTable.getId() );
    	supportedNames.add( IDeviceProperties.StorageFilesTable.getId() );
    	supportedNames.add( IDeviceProperties.CountersTable.getId() );
    	supportedNames.add( IDeviceProperties.SmtpServersTable.getId() );
    	supportedNames.add( IDeviceProperties.Pop3ServersTable.getId() );
    	supportedNames.add( IDeviceProperties.ScanDefaultTable.getId() );
    	supportedNames.add( IDeviceProperties.LdapServersTable.getId() );
    	supportedNames.add( IDeviceProperties.RawPrintingTable.getId() );
    	supportedNames.add( IDeviceProperties.SvcServiceTable.getId() );
    	supportedNames.add( IDeviceProperties.TrapServersTable.getId() );
    	supportedNames.add( IDeviceProperties.InputTraysTable.getId() );
    	supportedNames.add( IDeviceProperties.OutputTraysTable.getId() );
    	supportedNames.add( IDeviceProperties.EmailUserAddressTable.getId() );
    	supportedNames.add( IDeviceProperties.FtpServerTable.getId() );
    	supportedNames.add( IDeviceProperties.SmbServersTable.getId() );
    	supportedNames.add( IDeviceProperties.TrapReceiversTable.getId() );
    	supportedNames.add( IDeviceProperties.StorageTable.getId() );
    	supportedNames.add( IDeviceProperties.NetworkInterfaceTable.getId() );
    	supportedNames.add( IDeviceProperties.ChannelProtocolTable.getId() );
    	supportedNames.add( IDeviceProperties.AlertTable.getId() );
    	supportedNames.add( IDeviceCopyProperties.Enabled.getId() );
    	supportedNames.add( IDeviceCopyProperties.OriginalType.getId() );
    	supportedNames.add( IDeviceCopyProperties.Darkness.getId() );
    	supportedNames.add( IDeviceEwsProperties.Port.getId() );
    	supportedNames.add( IDeviceEwsProperties.SecureTlsPort.getId() );
    	supportedNames.add( IDeviceEwsProperties.LoginNameSupport.getId() );
    	supportedNames.add( IDeviceEwsProperties.LoginPasswordSupport.getId() );
    	supportedNames.add( IDeviceEwsProperties.SecureTlsCertificateUriSupport.getId() );
    	supportedNames.add( IDeviceEwsProperties.SecureTlsCertificateHashSupport.getId() );
    	supportedNames.add( IDeviceEwsProperties.SecureTlsPublicKeySupport.getId() );
    	supportedNames.add( IDeviceEwsProperties.Enabled.getId() );
    	supportedNames.add( IDeviceEwsProperties.EnableConfigurationRead.getId() );
    	supportedNames.add( IDeviceEwsProperties.EnableConfigurationWrite.getId() );
    	supportedNames.add( IDeviceEwsProperties.EnablePassword.getId() );
    	supportedNames.add( IDeviceEwsProperties.EnableSecureTls.getId() );
    	supportedNames.add( IDeviceEwsProperties.LoginName.getId() );
    	supportedNames.add( IDeviceEwsProperties.Password.getId() );
    	supportedNames.add( IDeviceEwsProperties.TlsCertificateUri.getId() );
    	supportedNames.add( IDeviceEwsProperties.TlsCertificateHash.getId() );
    	supportedNames.add( IDeviceEwsProperties.TlsPublicKey.getId() );
    	supportedNames.add( IDeviceEwsProperties.TlsCertificateValid.getId() );
    	supportedNames.add( IDeviceFaxProperties.Resolution.getId() );
    	supportedNames.add( IDeviceFaxProperties.Enabled.getId() );
    	supportedNames.add( IDeviceFaxProperties.MachineId.getId() );
    	supportedNames.add( IDeviceFaxProperties.MachinePhoneNumber.getId() );
    	supportedNames.add( IDeviceFaxProperties.OutPrefixNumber.getId() );
    	supportedNames.add( IDeviceFaxProperties.InEnableAutoReduction.getId() );
    	supportedNames.add( IDeviceFaxProperties.InEnableReceiveStartCode.getId() );
    	supportedNames.add( IDeviceFaxProperties.OutEnableEcm.getId() );
    	supportedNames.add( IDeviceFaxProperties.OutTollSaveStartTime.getId() );
    	supportedNames.add( IDeviceFaxProperties.OutTollSaveEndTime.getId() );
    	supportedNames.add( IDeviceFaxProperties.OutEnableTollSave.getId() );
    	supportedNames.add( IDeviceFaxProperties.OutEnablePrintSendReport.getId() );
    	supportedNames.add( IDeviceFaxProperties.Darkness.getId() );
    	supportedNames.add( IDeviceFaxProperties.InReceiveMode.getId() );
    	supportedNames.add( IDeviceFaxProperties.InDefaultInputTray.getId() );
    	supportedNames.add( IDeviceFaxProperties.InDiscardSize.getId() );
    	supportedNames.add( IDeviceFaxProperties.InReceiveStartCode.getId() );
    	supportedNames.add( IDeviceFaxProperties.InRingCount.getId() );
    	supportedNames.add( IDeviceFaxProperties.OutRedialInterval.getId() );
    	supportedNames.add( IDeviceFaxProperties.OutMaxRedialCount.getId() );
    	supportedNames.add( IDeviceFaxProperties.InDefaultDuplex.getId() );
    	supportedNames.add( IDeviceFaxProperties.InEnableRinger.getId() );
    	supportedNames.add( IDeviceFaxProperties.OutEnableSpeaker.getId() );
    	supportedNames.add( IDeviceLdapProperties.Enabled.getId() );
    	supportedNames.add( IDeviceLdapProperties.SearchTypeSupport.getId() );
    	supportedNames.add( IDeviceLdapProperties.MaxLdapServer.getId() );
    	supportedNames.add( IDeviceLdapProperties.UriSupport.getId() );
    	supportedNames.add( IDeviceLdapProperties.RootDirectorySupport.getId() );
    	supportedNames.add( IDeviceLdapProperties.AuthenticationTypeSupport.getId() );
    	supportedNames.add( IDeviceLdapProperties.LoginNameSupport.getId() );
    	supportedNames.add( IDeviceLdapProperties.PasswordSupport.getId() );
    	supportedNames.add( IDeviceLdapProperties.ConnectionTimeoutSupport.getId() );
    	supportedNames.add( IDeviceLdapProperties.MaxSearchResultsSupport.getId() );
    	supportedNames.add( IDeviceLdapProperties.ClearProperties.getId() );
    	supportedNames.add( IDeviceNetworkProperties.IppEnable.getId() );
    	supportedNames.add( IDeviceNetworkProperties.SlpEnable.getId() );
    	supportedNames.add( IDeviceNetworkProperties.LprEnable.getId() );
    	supportedNames.add( IDeviceNetworkProperties.IpFilteringEnable.getId() );
    	supportedNames.add( IDeviceNetworkProperties.DnsRegistrationEnable.getId() );
    	supportedNames.add( IDeviceNetworkProperties.AuthenticationTrapsEnable.getId() );
    	supportedNames.add( IDeviceNetworkProperties.AutoIpEnable.getId() );
    	supportedNames.add( IDeviceNetworkProperties.DnsEnable.getId() );
    	supportedNames.add( IDeviceNetworkProperties.SsdpEnable.getId() );
    	supportedNames.add( IDeviceNetworkProperties.AppleTalkEnable.getId() );
    	supportedNames.add( IDeviceNetworkProperties.TcpIpv6Enable.getId() );
    	supportedNames.add( IDeviceNetworkProperties.WirelessEnable.getId() );
    	supportedNames.add( IDeviceNetworkProperties.DomainName.getId() );
    	supportedNames.add( IDeviceNetworkProperties.AppleTalkLastErrorInfo.getId() );
    	supportedNames.add( IDeviceNetworkProperties.AppleTalkPrinterName.getId() );
    	supportedNames.add( IDeviceNetworkProperties.AppleTalkPrinterType.getId() );
    	supportedNames.add( IDeviceNetworkProperties.AppleTalkZipZone.getId() );
    	supportedNames.add( IDeviceNetworkProperties.IppDriverInstaller.getId() );
    	supportedNames.add( IDeviceNetworkProperties.IppManufacturerUri.getId() );
    	supportedNames.add( IDeviceNetworkProperties.IppPrinterMoreInfoUri.getId() );
    	supportedNames.add( IDeviceNetworkProperties.IppMessageFromOperator.getId() );
    	supportedNames.add( IDeviceNetworkProperties.IppPrinterInfo.getId() );
    	supportedNames.add( IDeviceNetworkProperties.IppPrinterLocation.getId() );
    	supportedNames.add( IDeviceNetworkProperties.IppPrinterName.getId() );
    	supportedNames.add( IDeviceNetworkProperties.IppPrinterUri.getId() );
    	supportedNames.add( IDeviceNetworkProperties.SlpMulticastAddress.getId() );
    	supportedNames.add( IDeviceNetworkProperties.TcpIpPrimaryDnsServer.getId() );
    	supportedNames.add( IDeviceNetworkProperties.TcpIpSecondaryDnsServer.getId() );
    	supportedNames.add( IDeviceNetworkProperties.TcpIpPrimaryWinsServer.getId() );
    	supportedNames.add( IDeviceNetworkProperties.TcpIpSecondaryWinsServer.getId() );
    	supportedNames.add( IDeviceNetworkProperties.AppleTalkPAPTimeout.getId() );
    	supportedNames.add( IDeviceNetworkProperties.IppMultipleOperationTimeout.getId() );
    	supportedNames.add( IDeviceNetworkProperties.IppJobHistoryTimeout.getId() );
    	supportedNames.add( IDeviceNetworkProperties.SlpMulticastRadius.getId() );
    	supportedNames.add( IDeviceNetworkProperties.SlpPort.getId() );
    	supportedNames.add( IDeviceNetworkProperties.SlpRegistrationLifetime.getId() );
    	supportedNames.add( IDeviceNetworkProperties.LprPort.getId() );
    	supportedNames.add( IDeviceNetworkProperties.UpnpSsdpRadius.getId() );
    	supportedNames.add( IDeviceNetworkProperties.IppAuthenticationType.getId() );
    	supportedNames.add( IDeviceNetworkProperties.EthernetSpeed.getId() );
    	supportedNames.add( IDeviceNetworkProperties.SlpMessageType.getId() );
    	supportedNames.add( IDevicePrintProperties.MonoSpeed.getId() );
    	supportedNames.add( IDevicePrintProperties.LayoutDuplexTopMargin.getId() );
    	supportedNames.add( IDevicePrintProperties.LayoutDuplexLeftMargin.getId() );
    	supportedNames.add( IDevicePrintProperties.DefaultDuplex.getId() );
    	supportedNames.add( IDevicePrintProperties.LayoutShortEdgeBinding.getId() );
    	supportedNames.add( IDevicePrintProperties.LayoutLongEdgeBinding.getId() );
    	supportedNames.add( IDevicePrintProperties.LayoutSimplexTopMargin.getId() );
    	supportedNames.add( IDevicePrintProperties.LayoutSimplexLeftMargin.getId() );
    	supportedNames.add( IDevicePrintProperties.ColorSpeed.getId() );
    	supportedNames.add( IDevicePrintProperties.Resolution.getId() );
    	supportedNames.add( IDevicePrintProperties.Darkness.getId() );
    	supportedNames.add( IDevicePrintProperties.ColorMode.getId() );
    	supportedNames.add( IDevicePrintProperties.DefaultOrientation.getId() );
    	supportedNames.add( IDevicePrintProperties.DefaultEmulation.getId() );
    	supportedNames.add( IDeviceScan2EmailProperties.ScanDefaultIndex.getId() );
    	supportedNames.add( IDeviceScan2EmailProperties.SmtpServerIndex.getId() );
    	supportedNames.add( IDeviceScan2EmailProperties.FromAddress.getId() );
    	supportedNames.add( IDeviceScan2EmailProperties.Enabled.getId() );
    	supportedNames.add( IDeviceScan2EmailProperties.EnableCopyToSender.getId() );
    	supportedNames.add( IDeviceScan2EmailProperties.EnableDefaultBodyText.getId() );
    	supportedNames.add( IDeviceScan2EmailProperties.Subject.getId() );
    	supportedNames.add( IDeviceScan2EmailProperties.BodyText.getId() );
    	supportedNames.add( IDeviceScan2EmailProperties.ClearProperties.getId() );
    	supportedNames.add( IDeviceScan2EmailProperties.FromAddressSupport.getId() );
    	supportedNames.add( IDeviceScan2EmailProperties.SubjectSupport.getId() );
    	supportedNames.add( IDeviceScan2EmailProperties.BodyTextSupport.getId() );
    	supportedNames.add( IDeviceScanProperties.FileFormat.getId() );
    	supportedNames.add( IDeviceScanProperties.Enable.getId() );
    	supportedNames.add( IDeviceScanProperties.ColorMode.getId() );
    	supportedNames.add( IDeviceScanProperties.Resolution.getId() );
    	supportedNames.add( IDeviceScanProperties.AdfCapacity.getId() );
    	supportedNames.add( IDeviceScanProperties.AdfSpeed.getId() );
    	supportedNames.add( IDeviceScanProperties.OriginalType.getId() );
    	supportedNames.add( IDeviceServiceProperties.ScanDefaultResolution.getId() );
    	supportedNames.add( IDeviceServiceProperties.Fax2EmailFileFormat.getId() );
    	supportedNames.add( IDeviceServiceProperties.ScanDefaultFileFormat.getId() );
    	supportedNames.add( IDeviceServiceProperties.JobAccountingReportLoginType.getId() );
    	supportedNames.add( IDeviceServiceProperties.Fax2EmailEnableForwarding.getId() );
    	supportedNames.add( IDeviceServiceProperties.ScanDefaultColorMode.getId() );
    	supportedNames.add( IDeviceServiceProperties.ScanToFtpConnectionTimeout.getId() );
    	supportedNames.add( IDeviceServiceProperties.ScanToFtpScanDefaultIndex.getId() );
    	supportedNames.add( IDeviceServiceProperties.ScanToSmbConnectionTimeout.getId() );
    	supportedNames.add( IDeviceServiceProperties.ScanToSmbScanDefaultIndex.getId() );
    	supportedNames.add( IDeviceServiceProperties.Pop3LoginName.getId() );
    	supportedNames.add( IDeviceServiceProperties.Pop3Password.getId() );
    	supportedNames.add( IDeviceServiceProperties.Pop3ServerUri.getId() );
    	supportedNames.add( IDeviceServiceProperties.JobAccountingErrorReportEnable.getId() );
    	supportedNames.add( IDeviceServiceProperties.FtpEnable.getId() );
    	supportedNames.add( IDeviceServiceProperties.SmbEnable.getId() );
    	supportedNames.add( IDeviceServiceProperties.ScanToFtpEnable.getId() );
    	supportedNames.add( IDeviceServiceProperties.ScanToSmbEnable.getId() );
    	supportedNames.add( IDeviceServiceProperties.EmailEnableLdapFromAddress.getId() );
    	supportedNames.add( IDeviceServiceProperties.Fax2EmailEnablePrintLocalCopy.getId() );
    	supportedNames.add( IDeviceServiceProperties.Fax2EmailEnablePrintSendReport.getId() );
    	supportedNames.add( IDeviceServiceProperties.EnableDeviceJobAccounting.getId() );
    	supportedNames.add( IDeviceServiceProperties.EnableDeviceFileStorage.getId() );
    	supportedNames.add( IDeviceServiceProperties.Fax2EmailFromAddress.getId() );
    	supportedNames.add( IDeviceServiceProperties.Fax2EmailRecipientAddress.getId() );
    	supportedNames.add( IDeviceServiceProperties.ModuleVersion.getId() );
    	supportedNames.add( IDeviceServiceProperties.Pop3ServerPort.getId() );
    	supportedNames.add( IDeviceServiceProperties.EmailMaxUserAddress.getId() );
    	supportedNames.add( IDeviceServiceProperties.FtpMaxFtpServer.getId() );
    	supportedNames.add( IDeviceServiceProperties.SmbMaxSmbServer.getId() );
    	supportedNames.add( IDeviceServiceProperties.ScanDefaultOriginalType.getId() );
    	supportedNames.add( IDeviceSystemProperties.ColorRegister.getId() );
    	supportedNames.add( IDeviceSystemProperties.ColorBlack.getId() );
    	supportedNames.add( IDeviceSystemProperties.ColorCyan.getId() );
    	supportedNames.add( IDeviceSystemProperties.ColorMagenta.getId() );
    	supportedNames.add( IDeviceSystemProperties.ColorYellow.getId() );
    	supportedNames.add( IDeviceSystemProperties.JobOperationStatus.getId() );
    	supportedNames.add( IDeviceSystemProperties.AltitudeAdjust.getId() );
    	supportedNames.add( IDeviceSystemProperties.ManufacturerName.getId() );
    	supportedNames.add( IDeviceSystemProperties.DistributorName.getId() );
    	supportedNames.add( IDeviceSystemProperties.ModelName.getId() );
    	supportedNames.add( IDeviceSystemProperties.EnableSoftwareUpdate.getId() );
    	supportedNames.add( IDeviceSystemProperties.IgnoreTonerLow.getId() );
    	supportedNames.add( IDeviceSystemProperties.ClockMode.getId() );
    	supportedNames.add( IDeviceSystemProperties.IgnoreTonerEmpty.getId() );
    	supportedNames.add( IDeviceSystemProperties.FwUpdateEnable.getId() );
    	supportedNames.add( IDeviceSystemProperties.ColorEnableCustom.getId() );
    	supportedNames.add( IDeviceSystemProperties.EnableTonerSave.getId() );
    	supportedNames.add( IDeviceSystemProperties.EnableTonerLowDisplay.getId() );
    	supportedNames.add( IDeviceSystemProperties.EnableAutoContinue.getId() );
    	supportedNames.add( IDeviceSystemProperties.EnableAutoCR.getId() );
    	supportedNames.add( IDeviceSystemProperties.ConsoleSettingsTimeout.getId() );
    	supportedNames.add( IDeviceSystemProperties.PrintJobTimeout.getId() );
    	supportedNames.add( IDeviceSystemProperties.PowerSaveTimeout.getId() );
    	supportedNames.add( IDeviceSystemProperties.ModelVersion.getId() );
    	supportedNames.add( IDeviceSystemProperties.AssetNumber.getId() );
    	supportedNames.add( IDeviceSystemProperties.ModuleVersion.getId() );
    	supportedNames.add( IDeviceSystemProperties.EnableTrayChaining.getId() );
    	supportedNames.add( IDeviceSystemProperties.EnableKeySound.getId() );
    	supportedNames.add( IDeviceSystemProperties.EnableAlarmSound.getId() );
    	// The host-managed device type id sits in the same set as the device-reported properties,
    	// so it also passes the whitelist check in getDeviceList.
    	supportedNames.add( IDevice.IDeviceHostManagedPropertyIds.DeviceType.getId() );
    	
        // These three are also part of DEVICE_DETAILS_PROPERTIES, and adding them here lets the
        // same ids be refreshed from the device list when they are requested as columns.
        supportedNames.add(IDeviceProperties.IpAddress.getId());
        supportedNames.add(IDeviceProperties.ImageBinary.getId());
        supportedNames.add(IDeviceAdditionalProperties.ConsoleTextBinary.getId());
        
    }

    /**
     * object from Listing Service which is using to retrieve devices
     */
    private IListingManagerService listingManagerService;

    /**
     * Device group manager to manage devices groups collection
     */
    private IDeviceGroupManager deviceGroupManager;
    /**
     * Manager for devices information update / delete
     */
    private IDeviceManager deviceManager;

    /**
     * Used only by addDevice, to build the single-host discovery task.
     */
    private IDeviceDiscoveryService deviceDiscoveryService;

    /**
     * Stores default connection settings per managed domain; rewriteDefaultConnectionSettings
     * replaces them and loadDefaultConnectionSettings reads them back.
     */
    private final IConnectionSettingsRepository deviceConnectionSettingsRepository;

    /**
     * Source of the per-day page counts returned by getDeviceUsageSummary.
     */
    private final IDeviceTotalUsageRepository totalUsageRepository;

    /**
     * Supplies the resource menu that getColumns turns into the device list column model.
     */
    private IRemoteUiPortalService remoteUiPortalService;

    /**
     * Handles custom filter create, read, update and delete, and resolves numeric filter ids in
     * prepareDeviceListRestrictions.
     */
    private IDeviceCustomFilterManager deviceCustomFilterManager;

    /**
     * Writes the connection settings from the add-device dialog into the discovery parameters
     * built in addDevice.
     */
    private final IDiscoveryConnectionSettingsProcessor connectionSettingsProcessor;

    /**
     * Builds the message codes whose formatted text goes into each DeviceManagementException this
     * class throws.
     */
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Starts the data-collection and discovery tasks and blocks the caller until they complete,
     * with or without a timeout.
     */
    private final ITaskManagerService taskManagerService;

    /**
     * Creates the data-collection tasks for a set of device ids and properties, used by
     * getDeviceList and updateDeviceDetails.
     */
    private final IDeviceDataCollectionService dataCollectionService;

    /**
     * Built from the injected transaction manager and shared by getDeviceDetail, getGroups and
     * readInTransaction.
     */
    private final TransactionTemplate transactionTemplate;

    /**
     * Provides the authority checker that getColumns passes into the column model.
     */
    private AaManager aaManager;

    /**
     * Set only through its setter, so it stays null if the setter is never called, and it is
     * passed as it is into ColumnModel.fromResourceMenu.
     */
    private IResouceLabelService resouceLabelService;

    /**
     * Constructor
     *
     * @param listingManagerService         - listing manager service
     * @param deviceGroupManager            - device group manager
     * @param deviceManager                 - device manager
     * @param deviceDiscoveryService        - device discovery service
     * @param deviceCustomFilterManager     - device custom filter manager
     * @param deviceConnectionSettingsRepository - repository for working with device connection settings
     * @param totalUsageRepository          - repository for working with device usage history
     * @param remoteUiPortalService         - service for retrieving remote ui columns
     */
    public DeviceManagementService(IListingManagerService listingManagerService,
                                   IDeviceGroupManager deviceGroupManager,
                                   IDeviceManager deviceManager,
                                   IDeviceDiscoveryService deviceDiscoveryService,
                                   IDeviceCustomFilterManager deviceCustomFilterManager,
                                   IConnectionSettingsRepository deviceConnectionSettingsRepository,
                                   IDeviceTotalUsageRepository totalUsageRepository,
                                   IRemoteUiPortalService remoteUiPortalService,
                                   IDiscoveryConnectionSettingsProcessor connectionSettingsProcessor,
                                   IMessageCodeManagerService messageCodeManagerService,
                                   ITaskManagerService taskManagerService,
                                   IDeviceDataCollectionService dataCollectionService,
                                   PlatformTransactionManager platformTransactionManager,
                                   AaManager aaManager) {
        // Only stores references; no collaborator is called during construction.
        this.listingManagerService = listingManagerService;
        this.deviceGroupManager = deviceGroupManager;
        this.deviceManager = deviceManager;
        this.deviceDiscoveryService = deviceDiscoveryService;
        this.deviceCustomFilterManager = deviceCustomFilterManager;
        this.deviceConnectionSettingsRepository = deviceConnectionSettingsRepository;
        this.totalUsageRepository = totalUsageRepository;
        this.remoteUiPortalService = remoteUiPortalService;
        this.connectionSettingsProcessor = connectionSettingsProcessor;
        this.messageCodeManagerService = messageCodeManagerService;
        this.taskManagerService = taskManagerService;
        this.dataCollectionService = dataCollectionService;
        this.aaManager = aaManager;
        // The template keeps Spring's default propagation, so a template call made while a
        // transaction is already open joins it. This is why getGroups, called from rootGroup
        // inside readInTransaction, reads in the same transaction.
        this.transactionTemplate = new TransactionTemplate(platformTransactionManager);
    }

    /**
     * @param resouceLabelService - the device list's customised column labels
     */
    public void setResouceLabelService(IResouceLabelService resouceLabelService) {
        // Optional dependency injected after construction; getColumns uses whatever value it holds
        // at call time.
        this.resouceLabelService = resouceLabelService;
    }

    /**
     * Generation of device list Restrictions
     *
     * @param deviceListSettings - device list state and filtration information
     * @param listingService     - query filter
     * @return restrictions collection
     */
    public List<Object> prepareDeviceListRestrictions(DeviceListSettings deviceListSettings,
    		IListingService<IResource> listingService) throws ListingException {

        // Each block below adds at most one element, so the list holds between zero and four
        // restrictions, one per kind of setting that is present. The list is passed to
        // instanceQueryFilter as it is.
        List<Object> restrictions = new ArrayList<Object>();
        // Restrictions come from the factory of the same listing service that later runs the
        // query, so they are built for that service's property set.
        IRestrictionFactory rf = listingService.getRestrictionFactory();

        // Filtering by group id
        if (deviceListSettings.getDeviceGroupId() != 0) {
            // A group id of 0 means no group was chosen and skips this block. Otherwise, with
            // subgroups shown, AllGroupResourceIds matches devices anywhere below the group, and
            // without them GroupResourceIds matches only its direct members.
            IProperty<List<Long>> groupProperty = deviceListSettings.isShowDevicesFromSubgroups() ?
                    IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds :
                    IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;
            restrictions.add(rf.eq(groupProperty.getId(), deviceListSettings.getDeviceGroupId()));
        }

        // Filtering by the search properties
        if (StringUtils.isNotEmpty(deviceListSettings.getSearch())) {
            // The term is wrapped in % on both sides, so under LIKE-style matching it can appear
            // anywhere in the value. For example, a search for "lab" becomes "%lab%" and matches a
            // location such as "Main Lab 2".
            String search = "%" + deviceListSettings.getSearch() + "%";
            // Host name, model name, serial number, location and contact are joined by nested or
            // restrictions, so a device matches when any one of the five matches.
            Object commonCriterias = rf.or(
                    rf.or(rf.ilike(IDeviceProperties.HostName.getId(), search),
                            rf.or(rf.ilike(IDeviceProperties.ModelName.getId(), search),
                                    rf.ilike(IDeviceProperties.SerialNumber.getId(), search))),
                    rf.or(rf.ilike(IDeviceProperties.Location.getId(), search),
                            rf.ilike(IDeviceProperties.Contact.getId(), search)));
            // The IP address is searched only when the current column model holds an IpAddress
            // column. Checking this calls getColumns, so each search request also reads the remote
            // UI resource menu.
            if (columnsContainsIpAddress()) {
                commonCriterias = rf.or(commonCriterias, rf.ilike(IDeviceProperties.IpAddress.getId(), search));
            }
            // All five or six search alternatives go into the list as one element, so they stay
            // together as a single or-group.
            restrictions.add(commonCriterias);
        }

        // Filtering by the filter from the left panel
        if (deviceListSettings.getDeviceFilter() != null && !DEVICE_FILTER_ALL.equals(deviceListSettings.getDeviceFilter())) {
            // Filter names are compared with the enum names upper-cased under Locale.US, which
            // keeps the result the same on any default locale. For example, Disconnected becomes
            // "DISCONNECTED", so the client must send the upper-case form.
            if (DeviceAggregate.DeviceAggregateStatus.Disconnected.name().toUpperCase(Locale.US)
                    .equals(deviceListSettings.getDeviceFilter())) {
                // Disconnected is the one status filter that tests the device connection state
                // instead of the aggregate status property used for Warning, Normal and Error.
                restrictions.add(rf.eq(IDeviceProperties.ConnectionState.getId(),
                        IDeviceProperties.DeviceConnectionStateEnum.Disconnected));
            } else if (DeviceAggregate.DeviceAggregateStatus.Warning.name().toUpperCase(Locale.US)
                    .equals(deviceListSettings.getDeviceFilter())) {
                restrictions.add(rf.eq(DeviceAggregate.Status.getId(), DeviceAggregate.DeviceAggregateStatus.Warning));
            } else if (DeviceAggregate.DeviceAggregateStatus.Normal.name().toUpperCase(Locale.US)
                    .equals(deviceListSettings.getDeviceFilter())) {
                restrictions.add(rf.eq(DeviceAggregate.Status.getId(), DeviceAggregate.DeviceAggregateStatus.Normal));
            } else if (DeviceAggregate.DeviceAggregateStatus.Error.name().toUpperCase(Locale.US)
                    .equals(deviceListSettings.getDeviceFilter())) {
                restrictions.add(rf.eq(DeviceAggregate.Status.getId(), DeviceAggregate.DeviceAggregateStatus.Error));
            } else if (DEVICE_FILTER_COLOR.equals(deviceListSettings.getDeviceFilter())) {
                // Matches only devices whose IsColor property equals true.
                restrictions.add(rf.eq(IDeviceProperties.IsColor.getId(), true));
            }
            else if (DEVICE_FILTER_NEW.equals(deviceListSettings.getDeviceFilter())) {
                // Uses the same 14-day cutoff as getGroupNewCount, so the NEW filter and the
                // group's new-device count agree.
                restrictions.add(createNewDevicesRestriction(rf));
            } else if (StringUtils.isNumeric(deviceListSettings.getDeviceFilter())) {
                // A filter made only of digits, such as "42", is read as the id of a stored custom
                // filter. A filter string that matches none of the branches adds no restriction.
                long filterId = Long.parseLong(deviceListSettings.getDeviceFilter());
                CustomFilter customFilter = deviceCustomFilterManager.getCustomFilter(filterId);
                // The stored filter builds its own restriction with the same factory; when it
                // returns null, the custom filter narrows nothing.
                Object filterRestriction = customFilter.toListingServiceRestrictions(rf);
                if (filterRestriction != null) {
                    restrictions.add(filterRestriction);
                }
            }
        }

        // Filtering devices by devices ids explicitly
        if(deviceListSettings.getDeviceIds() != null && deviceListSettings.getDeviceIds().size() > 0) {
            // Incoming ids may be any Number subtype, because they come from a client map, so each
            // is converted to Long before the in restriction on the resource id is built.
            List<Long> deviceIds =  new ArrayList<Long>( deviceListSettings.getDeviceIds().size() );
            for(Number deviceId : deviceListSettings.getDeviceIds()) {
                deviceIds.add(deviceId.longValue());
            }

            restrictions.add( rf.in( IResource.IResourcePropertyIds.ResourceId.getId(), deviceIds ) );
        }

        // An empty list means no narrowing: the query then covers every device the listing service
        // returns.
        return restrictions;
    }

    /**
     * Builds the "new device" cutoff: the current time minus NEW_DEVICE_PERIOD days, with the time
     * of day kept. A device counts as new only when its DateAdded is strictly later, so one added
     * exactly 14 days ago to the millisecond is no longer new.
     */
    private static Object createNewDevicesRestriction(IRestrictionFactory restrictionFactory) throws ListingException {
        Calendar currentDate = Calendar.getInstance();
        currentDate.add(Calendar.DATE, -NEW_DEVICE_PERIOD);
        return restrictionFactory.gt(IDeviceProperties.DateAdded.getId(), currentDate);
    }

    /**
     * Device list ordering.
     *
     * @param deviceListSettings - device list state and filtration information
     * @return List of ListingOrder. Can be null.
     */
    static List<ListingOrder> prepareDeviceListOrdering(DeviceListSettings deviceListSettings) {
        // Returns null when no sort field is set, and that null goes straight to
        // instanceQueryFilter. Otherwise it returns a list with exactly one order.
        List<ListingOrder> orderList = null;
        if (deviceListSettings.getSortFieldName() != null) {
            orderList = new ArrayList<ListingOrder>();
            String sortField = deviceListSettings.getSortFieldName();
            if (deviceListSettings.getSortMode() != null) {
                // A sort mode is added after a dot to reach a sub-value of the field. For example,
                // field "status" with mode "severity" gives the order key "status.severity".
                sortField = sortField + "." + deviceListSettings.getSortMode();
            }

            // The second ListingOrder argument is the negation of the descending flag, so an unset
            // flag sorts ascending.
            orderList.add(new ListingOrder(sortField, !deviceListSettings.isSortFieldDescending()));
        }
        return orderList;
    }

    /**
     * Method allows to receive devices collection from ListingService.
     *
     * @param settings - device list state and filtration information
     * @return devices collection which will be transmitted to client
     * @throws net.obsalio.listing.ListingException - Listing Service exception
     * @throws net.obsalio.devicemanagement.DeviceManagementException, TaskManagerException
     */
    public ListWithTotal<Map<String, Object>> getDeviceList(Map<String, Object> settings)
            throws ListingException, DeviceManagementException, TaskManagerException {

        // All paging, sorting, filtering, column and refresh options come from the client map
        // through DeviceListSettings.
        DeviceListSettings deviceListSettings = DeviceListSettings.createFromMap(settings);

        // If no columns, or neither a group nor devices have been sent, return empty list
        Collection<String> columns = deviceListSettings.getColumns();
        // The request needs columns plus either a group id other than 0 or at least one device id;
        // otherwise it gets an empty page with total 0 and no query is run.
        boolean collectColumnValues = columns != null && columns.size() != 0;
        if (collectColumnValues){
            if (deviceListSettings.getDeviceGroupId() == 0 &&
                    (deviceListSettings.getDeviceIds() == null || deviceListSettings.getDeviceIds().size() == 0) ) {
                return new ListWithTotal<Map<String,Object>>(Collections.<Map<String,Object>>emptyList(), 0);
            }
        } else {
            return new ListWithTotal<Map<String,Object>>(Collections.<Map<String,Object>>emptyList(), 0);
        }

        // Each requested column id becomes a property that is both loaded by the listing and used
        // as a key in every returned row map.
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
        for (String column : columns) {
            propertiesToLoad.add(new PropertyImpl(column));
        }

        // Update of devices' information.
        if (deviceListSettings.getUpdateSelection()
                && deviceListSettings.getDeviceIds() != null
                && deviceListSettings.getDeviceIds().size() > 0) {

        	// Requested columns are mapped to properties the collector can refresh. The aggregate
        	// status column becomes Status plus PrinterStatus, the toner-level column becomes
        	// MarkerSuppliesTable, and any other column passes only if it is in supportedNames.
        	// For example, columns {HostName, aggregate Status, an unlisted id} give {HostName,
        	// Status, PrinterStatus}.
        	Set<IProperty<?>> propertiesToUpdate = new HashSet<IProperty<?>>();

        	for( IProperty<?> iProperty : propertiesToLoad ) {
        		if( DeviceAggregate.Status.getId().equals( iProperty.getId() ) ) {
                	propertiesToUpdate.add( new PropertyImpl( IDeviceProperties.Status.getId() ) );
                	propertiesToUpdate.add( new PropertyImpl( IDeviceProperties.PrinterStatus.getId() ) );
        		}
        		else if( DeviceAggregate.TonerLevels.getId().equals( iProperty.getId() ) ) {
               		propertiesToUpdate.add( new PropertyImpl( IDeviceProperties.MarkerSuppliesTable.getId() ) );
        		}
        		else if( supportedNames.contains( iProperty.getId() ) ) {
                	propertiesToUpdate.add( iProperty );
        		}
        	}

        	// Copies the client ids into Longs for the data-collection task, for the same reason
        	// as in prepareDeviceListRestrictions.
        	Iterator<Number> iterator = deviceListSettings.getDeviceIds().iterator();
        	Collection<Long> devices = new ArrayList<Long>();
        	while( iterator.hasNext() ) {
        		Number id = iterator.next();
        		Long deviceId = id.longValue();
        		devices.add( deviceId );
        	}
        	
            // A refresh task is created even when no column maps to a collectable property, in
            // which case the property set given to it is empty.
            final ITask task = this.dataCollectionService.createRunnableTask( devices, propertiesToUpdate );

            this.taskManagerService.start( task );
            // Blocks this request until the task completes, with no timeout passed, so the listing
            // below reads the values the task has just collected.
            this.taskManagerService.waitForComplete( task );
            
            // Empties the settings' own id list after the refresh, so
            // prepareDeviceListRestrictions adds no id restriction. The page is then chosen by
            // group, search and filter alone, and with group id 0 nothing limits it to a group.
            deviceListSettings.getDeviceIds().clear();
        }

        // A new listing service is requested for each call, with only the requested columns as
        // properties to load.
        IListingService<IResource> listingService = this.listingManagerService.getService( IDevice.class.getName(), propertiesToLoad );

        // Getting devices data
        int pageSize = deviceListSettings.getPageSize();
        // Page numbers start at 1. For example, page 3 with page size 25 gives offset 50, and the
        // query returns rows 50 to 74.
        int from = (deviceListSettings.getPageNumber() - 1) * pageSize;
        List<ListingOrder> orderList = prepareDeviceListOrdering(deviceListSettings);
        List<Object> restrictions = prepareDeviceListRestrictions(deviceListSettings, listingService);

        // Ordering can be null here, as returned by prepareDeviceListOrdering when no sort field
        // is set.
        IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions, propertiesToLoad);

        
        List<IResource> devices = listingService.getListing(queryFilter);
        // The initial capacity is the page size, the most rows one page can hold.
        List<Map<String, Object>> uiDevices = new ArrayList<Map<String,Object>>( deviceListSettings.getPageSize() );
        for( IResource device : devices ) {
            Map<String, Object> uiDevice = new HashMap<String, Object>();
            // Every row carries the resource id under "id", plus one entry per requested column. A
            // column with no value on the device is stored with the value the resource returns for
            // it.
            uiDevice.put("id", device.getResourceId());
            for( IProperty<?> prop : propertiesToLoad ) {
            	Object value = device.getPropertyValue( prop );
                uiDevice.put( prop.getId(), value );
            }
            uiDevices.add(uiDevice);
        }

        // The total is computed with the same query filter and covers every matching device, not
        // only this page, so the client can work out the page count.
        long total = listingService.getTotal(queryFilter);
        return new ListWithTotal<Map<String, Object>>(uiDevices, total);
    }

    /**
     * Returns the ids of every device matching the same group, search, filter and id settings as
     * getDeviceList, without paging, ordering or a data refresh. It uses the same early
     * empty-result rules.
     */
    public List<Long> loadIds(Map<String, Object> settings) throws ListingException {
        DeviceListSettings deviceListSettings = DeviceListSettings.createFromMap(settings);

        // If no columns, or neither a group nor devices have been sent, return empty list
        Collection<String> columns = deviceListSettings.getColumns();
        boolean collectColumnValues = columns != null && columns.size() != 0;
        if (collectColumnValues){
            if (deviceListSettings.getDeviceGroupId() == 0 && (deviceListSettings.getDeviceIds() == null || deviceListSettings.getDeviceIds().size() == 0) ) {
                return Collections.emptyList();
            }
        } else {
            return Collections.emptyList();
        }

        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
        for (String column : columns) {
            propertiesToLoad.add(new PropertyImpl(column));
        }
        // The aggregate status is always loaded here; getGroupStatusCount likewise loads it
        // alongside a restriction on it.
        propertiesToLoad.add(DeviceAggregate.Status);

        IListingService<IResource> listingService = this.listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);

        List<Object> restrictions = prepareDeviceListRestrictions(deviceListSettings, listingService);

        // Offset 0 and page size -1 are the arguments this class uses wherever it wants all
        // matches instead of a page.
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);

        return listingService.getResourceIdList(queryFilter);
    }

    /**
     * Refreshes the device first, then reads it. Data collection runs outside the transaction, and
     * the detail read runs inside one so the DTO is built while it is open.
     */
    public DeviceDetailDTO getDeviceDetail(final Long deviceId) throws AbstractBaseException {
        // executing task for data collection
        updateDeviceDetails(deviceId);

        // doInTransaction cannot throw the checked AbstractBaseException, so the callback returns
        // it as its result. Because the callback then ends normally, the transaction completes
        // without a rollback, and the exception is rethrown below once the transaction is over.
        Object result = this.transactionTemplate.execute(new TransactionCallback<Object>() {

            @Override
            public Object doInTransaction(TransactionStatus status) {
                try {
                    // Loads only the properties DeviceDetailDTO declares as required, so the DTO
                    // built from the resource has its inputs loaded.
                    IListingService<IResource> listingService = DeviceManagementService.this.listingManagerService.getService(IDevice.class.getName(),
                            DeviceDetailDTO.getRequiredDeviceProperties());

                    Object restriction = listingService.getRestrictionFactory().eq(
                            IResource.IResourcePropertyIds.ResourceId.getId(), deviceId);

                    @SuppressWarnings({ "unchecked" })
					Iterator<IResource> iterator = listingService.getIterator(Arrays.asList(restriction));

                    // An unknown device id makes the method return null, not throw.
                    if (!iterator.hasNext()) {
                        return null;
                    }
                    // Only the first match is used; a resource id restriction is expected to match
                    // at most one device.
                    return DeviceDetailDTO.createFrom(iterator.next());
                } catch (AbstractBaseException abe) {
                    return abe;
                }
            }
        });

        // The result is a DTO, an exception or null. Only the first two need handling; null falls
        // through to the final return.
        if (result instanceof DeviceDetailDTO) {
            return (DeviceDetailDTO) result;
        } else if (result instanceof AbstractBaseException) {
            throw (AbstractBaseException) result;
        }
        return null;
    }

    /**
     * Performs update of some device's properties with data collection service.
     *
     * @param deviceId - hostResourceId of device
     * @throws AbstractBaseException
     */
    private void updateDeviceDetails(Long deviceId) throws AbstractBaseException {
        // Collects only the fixed DEVICE_DETAILS_PROPERTIES for the one device, whatever the
        // detail screen later reads.
        final ITask task = dataCollectionService.createRunnableTask(Arrays.asList(deviceId), DEVICE_DETAILS_PROPERTIES );
        this.taskManagerService.start(task);
        // Unlike the device-list refresh, this wait passes DEVICE_DATA_COLLECTION_TIMEOUT, so one
        // slow device does not hold the detail request indefinitely.
        this.taskManagerService.waitForComplete(DEVICE_DATA_COLLECTION_TIMEOUT, task);
    }

    /**
     * @param deviceIds           - devices identifiers list
     * @param destinationGroupId  - destination group key
     * @throws Exception - if exception occurred
     */
    public void moveDevices(Long[] deviceIds, Long destinationGroupId) throws Exception {
        // Does nothing when the destination group is not found or is a dynamic auto group, whose
        // members are not assigned by hand. A null id array is also a no-op.
        IDeviceGroup destinationDeviceGroup = getDeviceGroupById(destinationGroupId);

        if (destinationDeviceGroup != null) {
            if (destinationDeviceGroup.isDynamicAutoGroup()) {
                return;
            }
            if (deviceIds != null) {
                // Ids that match no device are skipped. Each remaining device is passed to the
                // group manager on its own, one call per device.
                for (Long deviceId : deviceIds) {
                    IDevice device = getDeviceById(deviceId);
                    if (device != null) {
                        this.deviceGroupManager.moveDevice(device, destinationDeviceGroup);
                    }
                }
            }
        }
    }

    /**
     * There will be insert or update of group, depending on group id existing
     *
     * @param group - map of (key, value) representing new group to be created
     * @throws Exception in case of exception
     */
    public void createGroup(Map<String, Object> group) throws Exception {
        // The map's "id" entry decides between create and update: absent means create, and a
        // numeric string means update of that group.
        String groupIdStr = (String) group.get("id");
        if (groupIdStr == null) {
            // When creating, "parentId" must hold a Number; when no group has that id, nothing is
            // created and no error is raised.
            IDeviceGroup parent = getDeviceGroupById(((Number) group.get("parentId")).longValue());
            if (parent != null) {
                this.deviceGroupManager.createDeviceGroup((String) group.get("title"), (String) group.get("description"), parent);
            }
        } else {
            // The id arrives as a string and is parsed, so a non-numeric value raises
            // NumberFormatException before any update.
            long groupId = Long.parseLong(groupIdStr);

            // Only the title and description change; the parent and type of an existing group are
            // left as they are.
            this.deviceGroupManager.updateDeviceGroup(groupId, (String) group.get("title"), (String) group.get("description"));
        }
    }

    /**
     * Used to obtain by group id number of all devices contained in this group.
     *
     * @param groupId - group identifier.
     * @return count of devices in group
     * @throws net.obsalio.listing.ListingException - in case of any errors
     */
    private long getGroupTotalCount(Long groupId) throws ListingException {
        // Counts devices anywhere under the group, subgroups included, because the restriction
        // uses AllGroupResourceIds.
        IListingService<IDevice> listingService = this.listingManagerService.getService(IDevice.class.getName());

        List<Object> restrictions = new ArrayList<Object>();
        restrictions.add(listingService.getRestrictionFactory().eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), groupId));
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
        return listingService.getTotal(queryFilter);
    }

    /**
     *
     * @param groupId - group identifier
     * @return number of active devices in group (connection state = active)
     * @throws net.obsalio.listing.ListingException
     */
     private long getGroupOnCount(Long groupId) throws ListingException {
        // Counts the same devices as getGroupTotalCount, narrowed to connection state Active.
        IListingService<IDevice> listingService = this.listingManagerService.getService(IDevice.class.getName());

        List<Object> restrictions = new ArrayList<Object>();
        restrictions.add(listingService.getRestrictionFactory().eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), groupId));
        restrictions.add(listingService.getRestrictionFactory().eq(IDeviceProperties.ConnectionState.getId(), IDeviceProperties.DeviceConnectionStateEnum.Active));

        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
        return listingService.getTotal(queryFilter);
    }

    /**
     * Returns number of new devices in group
     *
     * @param groupId - group identifier
     * @return number of new devices in group
     * @throws ListingException
     */
    private long getGroupNewCount(Long groupId) throws ListingException {
        // Counts devices under the group whose DateAdded passes the 14-day cutoff from
        // createNewDevicesRestriction.
        IListingService<IDevice> listingService = this.listingManagerService.getService(IDevice.class.getName());
        List<Object> restrictions = new ArrayList<Object>();
        IRestrictionFactory rf = listingService.getRestrictionFactory();
        restrictions.add(rf.eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), groupId));
        restrictions.add(createNewDevicesRestriction(rf));
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
        return listingService.getTotal(queryFilter);
    }

    /**
     * @param groupId       - group identifier
     * @param status        - device status
     * @return count of devices in group satisfaction DeviceAggregateStatus status
     * @throws net.obsalio.listing.ListingException - in case of any errors
     */
    private long getGroupStatusCount(Long groupId, DeviceAggregate.DeviceAggregateStatus status) throws ListingException {
        // The aggregate status and group ids are loaded explicitly because this query restricts on
        // both.
        List<IProperty<?>> propertiesToLoad = new ArrayList<IProperty<?>>();
        propertiesToLoad.add(DeviceAggregate.Status);
        propertiesToLoad.add(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds);
        IListingService<IResource> listingService = this.listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);

        List<Object> restrictions = new ArrayList<Object>();
        restrictions.add(listingService.getRestrictionFactory().eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), groupId));
        restrictions.add(listingService.getRestrictionFactory().eq(DeviceAggregate.Status.getId(), status));
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
        return listingService.getTotal(queryFilter);
    }

    /**
     * Allows to obtain information from group.
     * @param groupId - group identifier
     * @return group information
     * @throws Exception
     */
    @Transactional(readOnly = true)
    @Override
    public DeviceGroupInfo getGroupInfo(Long groupId) throws Exception {
        // Returns null for an unknown group id. The device count covers subgroups, because it
        // comes from getGroupTotalCount.
        IDeviceGroup deviceGroup = getDeviceGroupById(groupId);
        DeviceGroupInfo result = null;

        if (deviceGroup != null) {
            result = new DeviceGroupInfo();
            result.setId(deviceGroup.getResourceId());
            result.setName(deviceGroup.getName());
            result.setDeviceCount(getGroupTotalCount(groupId));

            // Assumes every group from the listing is a StorableDeviceGroup; any other
            // implementation fails this cast with ClassCastException.
            StorableDeviceGroup storableGroup = (StorableDeviceGroup) deviceGroup;
            result.setType(storableGroup.getType().name());
        }
        return result;
    }

    /**
     * Return list groups by parent identifier
     *
     * @param parentId Parent group identifier
     * @return groups list
     * @throws AbstractBaseException if exception occurred
     */
    public List<SimpleGroup> getGroups(final Long parentId) throws AbstractBaseException {

        // Runs the query and the per-group conversion in one transaction, so the children and
        // counts read by groupToSimpleGroup are read while it is open. A checked exception is
        // returned and rethrown outside, as in getDeviceDetail.
        Object result = transactionTemplate.execute(new TransactionCallback<Object>() {
            @Override
            public Object doInTransaction(TransactionStatus status) {
                try {
                    IListingService<IDeviceGroup> listingService = DeviceManagementService.this.listingManagerService
                            .getService(IDeviceGroup.class.getName());

                    Object restriction;
                    // parentId is unboxed here, so it must not be null; the value 0 stands for the
                    // root and is turned into a restriction on a null parent.
                    if (parentId == 0) {
                        // we should load children of Root Group
                        // so we have to load groups, which have no parent
                        restriction = listingService.getRestrictionFactory().eq("storableParent.resourceId", null);
                    } else {
                        restriction = listingService.getRestrictionFactory().eq("storableParent.resourceId", parentId);
                    }

                    // Children are ordered by name ascending.
                    List<ListingOrder> order = Arrays.asList( new ListingOrder( "name", true ) );
                    IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, order, Arrays.asList( restriction ) );
                    List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
                    List<SimpleGroup> uiGroups = new ArrayList<SimpleGroup>(deviceGroups.size());
                    for( IDeviceGroup deviceGroup : deviceGroups ) {
                        // The parent id given to each child is the value passed in, so root
                        // children get parentId 0 here. vGroups instead leaves it unset for the
                        // same case.
                        SimpleGroup group = groupToSimpleGroup(deviceGroup, parentId);
                        uiGroups.add(group);
                    }

                    return uiGroups;
                } catch (AbstractBaseException e) {
                    return e;
                }
            }
        });

        if (result instanceof List) {
            // The successful result is always the list built above, so the raw cast is safe in
            // practice.
            return (List) result;
        } else if (result instanceof  AbstractBaseException) {
            throw (AbstractBaseException) result;
        }

        return null;
    }

    /**
     * Runs a read in the bean's transaction, as getGroups does (@Transactional has no effect on this bean): the groups'
     * children and conditions are read while their session is open.
     */
    @SuppressWarnings("unchecked")
    private <T> T readInTransaction(final Callable<T> read) throws Exception {
        // Catches every Exception from the read, unchecked ones included, and returns it as the
        // callback result. The transaction therefore ends without a rollback and the exception is
        // rethrown here afterwards.
        Object result = transactionTemplate.execute(new TransactionCallback<Object>() {
            @Override
            public Object doInTransaction(TransactionStatus status) {
                try {
                    return read.call();
                } catch (Exception e) {
                    return e;
                }
            }
        });
        // A read that returns an Exception object as its normal value would also be rethrown by
        // this check.
        if (result instanceof Exception) {
            throw (Exception) result;
        }
        // Unchecked cast: the caller's type parameter decides what the result is treated as, and a
        // mismatch shows up only where the caller uses it.
        return (T) result;
    }

    @SuppressWarnings( "unchecked" )
    @Transactional(readOnly = true)
    public Object loadGroupById(Long groupId) throws Exception {
        // Builds the group DTO inside readInTransaction so the conditions and parent read by
        // groupById come from an open session.
        return readInTransaction(() -> groupById(groupId));
    }

    /**
     * Only a StorableDeviceGroup is turned into a DTO. A missing group also ends in the
     * "unsupported type" error below, because instanceof is false for null.
     */
    private Object groupById(Long groupId) throws AbstractBaseException {
        IDeviceGroup group = this.getDeviceGroupById( groupId );

        if( group instanceof StorableDeviceGroup ) {
        	StorableDeviceGroup storableDeviceGroup = (StorableDeviceGroup) group;
            CustomDeviceGroupDto groupDto = new CustomDeviceGroupDto();
            // general properties
            groupDto.setId(storableDeviceGroup.getResourceId());
            groupDto.setName(storableDeviceGroup.getName());
            groupDto.setDescription(storableDeviceGroup.getDisplayDescription());
            // Only a true conditions-operation flag maps to OR_FILTER_MATCH; anything else is
            // reported as "and". createVGroup and saveVGroup read it back the same way, so any
            // string other than "or" means false.
            groupDto.setFilterMatch( storableDeviceGroup.isConditionsOperation() ? OR_FILTER_MATCH : "and" );
            // Reads the parent's id directly, so the group is expected to have a parent.
            groupDto.setParentId(storableDeviceGroup.getParent().getResourceId() );

            // convert property to UI-Friendly object
            List<ConditionDto> conditionDtos = new ArrayList<ConditionDto>();
            // Each stored condition is turned into a UI ConditionDto, in the order getConditions
            // returns them.
            for( Condition condition : storableDeviceGroup.getConditions() ) {
                conditionDtos.add( ConditionDto.fromCondition(condition) );
            }

            groupDto.setProperties(conditionDtos);

            return groupDto;
        }

        // The message format gets no arguments, so the message key must not expect any.
        IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                SeverityLevelEnum.Severe, "device.group.error.unsupported.type" );
        throw new DeviceManagementException( messageCode,
                DeviceManagementException.DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null) );
    }

    /**
     * Gets root group for specified managed domain
     * @param managedDomainResourceId - id of managed domain
     * @return root device group
     * @throws net.obsalio.ext.types.AbstractBaseException;
     */
    @Transactional(readOnly = true)
    public SimpleGroup getRootGroup(Long managedDomainResourceId) throws Exception {
        // Builds the root group and two levels below it inside one transaction; the nested
        // getGroups calls join it.
        return readInTransaction(() -> rootGroup(managedDomainResourceId));
    }

    /**
     * The root is the group in the given managed domain that has no parent and type ALL; when none
     * exists a High-severity error is thrown. When several match, the iterator's first one is
     * used.
     */
    private SimpleGroup rootGroup(Long managedDomainResourceId) throws AbstractBaseException {

        IListingService<IDeviceGroup> listingService = this.listingManagerService.getService(IDeviceGroup.class.getName());
        Object restrictionManagedDomain = listingService.getRestrictionFactory().eq(
        		IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainResourceId);
        Object restrictionNullParent = listingService.getRestrictionFactory().eq(StorableDeviceGroup.parentResourceIdProperty.getId(), null);
        Object restrictionNotAuto = listingService.getRestrictionFactory().eq(StorableDeviceGroup.groupTypeIdProperty.getId(), StorableDeviceGroup.DeviceGroupType.ALL );

        Iterator<IDeviceGroup> deviceGroupsIterator = listingService.getIterator(Arrays.asList(restrictionManagedDomain, restrictionNullParent, restrictionNotAuto));

        if (! deviceGroupsIterator.hasNext()) {
            // Root group does not exist
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.High, "device.group.error.root.notfound");
            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
        }

        IDeviceGroup deviceGroup = deviceGroupsIterator.next();
        // The root gets a null parent id, so groupToSimpleGroup leaves its parent unset.
        SimpleGroup group = groupToSimpleGroup(deviceGroup, null);
        // Loads the root's direct children through getGroups, each with its counts.
        List<SimpleGroup> list = getGroups(group.getId());

        if (list != null) {
            group.setChildren(list);

            for (SimpleGroup currGroup : list) {
                // Only GROUPED children get their own children loaded, so the tree goes two levels
                // below the root; other children keep hasChildren set but no child list.
                if (StorableDeviceGroup.DeviceGroupType.valueOf(currGroup.getType()) == StorableDeviceGroup.DeviceGroupType.GROUPED) {
                    currGroup.setChildren(getGroups(currGroup.getId()));
                }
            }
        }

        return group;
    }

    /**
     * gets root vgroups
     * @param managedDomainResourceId - id of managed domain
     * @return list of root virtual groups
     */
    @Transactional(readOnly = true)
    public List<SimpleGroup> getRootVGroups(Long managedDomainResourceId) throws Exception {
        return readInTransaction(() -> rootVGroups(managedDomainResourceId));
    }

    /**
     * Lists the top-level dynamic auto groups of a managed domain: parentless, auto, and of any
     * type except ALL.
     */
    private List<SimpleGroup> rootVGroups(Long managedDomainResourceId) throws Exception {
        IListingService<IDeviceGroup> listingService = this.listingManagerService.getService(IDeviceGroup.class.getName());
        // add restriction to only get groups from owned managed domain
        Object restrictionManagedDomain = listingService.getRestrictionFactory().eq("managedDomainResourceId", managedDomainResourceId);
        Object restrictionNullParent = listingService.getRestrictionFactory().eq("storableParent.resourceId", null);
        Object restrictionAutoGroup = listingService.getRestrictionFactory().eq("dynamicAutoGroup", true);
        Object restrictionNotAll = listingService.getRestrictionFactory().ne("type", StorableDeviceGroup.DeviceGroupType.ALL);
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restrictionManagedDomain, restrictionNullParent, restrictionAutoGroup, restrictionNotAll));
        List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
        List<SimpleGroup> groups = new ArrayList<SimpleGroup>(deviceGroups.size());
        // Holds the custom group while the others are collected. If more than one group has the
        // custom type, each later one replaces the earlier, so only the last one seen is appended.
        SimpleGroup customGroups = null;
        // No order is given to the query, so the non-custom groups keep the order the listing
        // returns.
        for( IDeviceGroup deviceGroup : deviceGroups ) {
            SimpleGroup group = groupToSimpleGroup(deviceGroup, null);
            // keep custom groups aside
            if (group.getType().equals(StorableDeviceGroup.DeviceGroupType.VIRTUAL_CUSTOM_GROUP.name())) {
                customGroups = group;
            }
            else {
                groups.add(group);
            }
        }

        // We need to put custom groups at the end of the list
        if (customGroups != null) {
            // The custom group always ends up last in the returned list.
            groups.add(customGroups);
        }

        return groups;
    }


    /**
     * gets vgroups by parent id
     * @param parentId - parent vgroup id
     * @return list of virtual groups
     */
    @Transactional(readOnly = true)
    public List<SimpleGroup> getVGroups(Long parentId) throws Exception {
        return readInTransaction(() -> vGroups(parentId));
    }

    /**
     * Unlike rootVGroups, this query restricts only the parent, with no managed-domain or type
     * restriction.
     */
    private List<SimpleGroup> vGroups(Long parentId) throws Exception {
        IListingService<IDeviceGroup> listingService = this.listingManagerService.getService(IDeviceGroup.class.getName());
        // we should load children of Root Group
        // so we have to load groups, which have no parent
        if (parentId == 0) {
            // Turns the root marker 0 into null for the parent restriction. Because the same
            // variable is passed below, root children come back with no parent id, unlike
            // getGroups.
            parentId = null;
        }
        Object restriction = listingService.getRestrictionFactory().eq("storableParent.resourceId", parentId);

        // Results are sorted by name ascending, the same as getGroups.
        List<ListingOrder> order = Arrays.asList( new ListingOrder( "name", true ) );
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, order, Arrays.asList( restriction ) );
        List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
        List<SimpleGroup> uiGroups = new ArrayList<SimpleGroup>();
        for( IDeviceGroup deviceGroup : deviceGroups ) {
            SimpleGroup group = groupToSimpleGroup(deviceGroup, parentId);
            uiGroups.add(group);
        }

        return uiGroups;
    }

    /**
     * create new virtual group
     * @param groupDto the dto of the virtual group
     */
    public void createVGroup( Map<String, Object> groupDto ) throws DeviceManagementException, ListingException {
        // The client map is parsed into the DTO, and each UI condition is turned back into a
        // stored Condition before the manager is called.
        CustomDeviceGroupDto customDeviceGroupDto = CustomDeviceGroupDto.fromMap(groupDto);
        List<Condition> conditions = new ArrayList<Condition>(customDeviceGroupDto.getProperties().size());
        for( ConditionDto conditionDto : customDeviceGroupDto.getProperties() ) {
            conditions.add(conditionDto.toCondition(null));
        }
        // The parent is looked up by id and passed on even when no group matches, in which case it
        // is null.
        IDeviceGroup parent = getDeviceGroupById( customDeviceGroupDto.getParentId() );

        // Only the exact string "or" selects OR; any other filter match, null included, gives
        // false.
        boolean operation = OR_FILTER_MATCH.equals(customDeviceGroupDto.getFilterMatch());
        this.deviceGroupManager.createVirtualDeviceGroup(customDeviceGroupDto.getName(), customDeviceGroupDto.getDescription(),
                parent, operation, conditions);
    }

    /**
     * saves virtual group
     * @param groupDto the dto of the virtual group
     */
    public void saveVGroup( Map<String, Object> groupDto ) throws DeviceManagementException, ListingException {
        // Same conversion as createVGroup, but it updates an existing virtual group by id and does
        // not look up or change the parent.
        CustomDeviceGroupDto customDeviceGroupDto = CustomDeviceGroupDto.fromMap(groupDto);

        List<Condition> conditions = new ArrayList<Condition>(customDeviceGroupDto.getProperties().size());
        for( ConditionDto conditionDto : customDeviceGroupDto.getProperties() ) {
            conditions.add(conditionDto.toCondition(null));
        }
        this.deviceGroupManager.updateVirtualDeviceGroup(customDeviceGroupDto.getId(),
                customDeviceGroupDto.getName(), customDeviceGroupDto.getDescription(), OR_FILTER_MATCH.equals(customDeviceGroupDto.getFilterMatch()), conditions);
    }

    /**
     * Removing group by identifier.
     *
     * @param groupId - group identifier we should delete
     * @throws Exception in case of any exception
     */
    public void removeGroup(Long groupId) throws Exception {
        // An unknown id is a silent no-op; what happens to subgroups and member devices is decided
        // by the group manager.
        IDeviceGroup group = getDeviceGroupById(groupId);
        if (group != null) {
            deviceGroupManager.deleteDeviceGroup(group);
        }
    }

    /**
     * Returns device with defined resourceId
     * @param  deviceId - resource id for device which should be obtained
     * @return Device object
     * @throws net.obsalio.listing.ListingException - in case of exception,
     */
    private IDevice getDeviceById(Long deviceId) throws ListingException {
        // Returns the first device with that resource id, or null when none exists.
        IListingService<IDevice> listingService = this.listingManagerService.getService(IDevice.class.getName());
        Object restriction = listingService.getRestrictionFactory().eq( IResource.IResourcePropertyIds.ResourceId.getId(), deviceId);
        @SuppressWarnings("unchecked")
		Iterator<IDevice> iterator = listingService.getIterator(Arrays.asList(restriction));
        if( iterator.hasNext() ) {
        	return iterator.next();
        }
        return null;
    }

    /**
     * Returns group with defined resourceId
     * @param  groupId - resource id for device group which should be obtained
     * @return Device group object
     * @throws net.obsalio.listing.ListingException - in case of exception,
     */
    private IDeviceGroup getDeviceGroupById(Long groupId) throws ListingException {
        IListingService<IDeviceGroup> listingService = this.listingManagerService.getService(IDeviceGroup.class.getName());
        // Matches on the string property "resourceId" and returns the first match or null, like
        // getDeviceById.
        Object restriction = listingService.getRestrictionFactory().eq( "resourceId", groupId);
        Iterator<IDeviceGroup> iterator = listingService.getIterator( Arrays.asList( restriction ) );
        if( iterator.hasNext() ) {
        	return iterator.next();
        }
        return null;
    }

    public Collection<DeviceDeleteVetoDTO> deleteDevices(Long[] deviceIds, boolean block) throws Exception {
    	// The device manager decides which deletions are vetoed; the block flag is passed on
    	// unchanged.
    	Collection<DeviceDeleteVeto> vetoes = this.deviceManager.deleteDevices( Arrays.asList( deviceIds ), block );
    	
    	// With no vetoes the shared empty list is returned; the loop below then has nothing to
    	// add, so that immutable list is never written to.
    	Collection<DeviceDeleteVetoDTO> dtos = !vetoes.isEmpty() ? new ArrayList<DeviceDeleteVetoDTO>( vetoes.size() ) : Collections.<DeviceDeleteVetoDTO>emptyList();
    	for( DeviceDeleteVeto deviceDeleteVeto : vetoes ) {
    		dtos.add( DeviceDeleteVetoDTO.create( deviceDeleteVeto )  );
    	}
        return dtos;
    }

    public void addDevice(DeviceConnectionSettingsDto connectionSettings) throws AbstractBaseException {

    	// The site manager name from the dialog becomes the discovery host id, through the small
    	// adapter class at the end of this file.
    	IXoaSiteConnectionSetting setting = new XoaSiteConnectionSetting( connectionSettings.getSiteManager() );
         Map<String, Collection<IProperty<?>>> parameters = new HashMap<String, Collection<IProperty<?>>>();

         // A single parameter collection holds the one host name plus the algorithm settings, and
         // the same collection is registered below under each enabled algorithm.
         Collection<IProperty<?>> params = new ArrayList<IProperty<?>>();

         // Set Collection of properties
         params.add(IDeviceDiscoveryAdditionalProperties.hostListCollection
                 .createPropertyWithValue(
                         Arrays.asList(connectionSettings.getHostName())));

         // Adds the algorithm-specific connection settings from the dialog to params, so they are
         // in place before params is shared.
         this.connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(params,
                 connectionSettings);
         // Preconfigure required Discovery Options
         if( Boolean.TRUE.equals( connectionSettings.getLocalWmiDeviceEnabled()) ) {
             // Boolean.TRUE.equals treats a null flag as disabled, so only an explicit true turns
             // on the local discovery algorithm.
             parameters.put(IDeviceDiscoveryAlgorithms.LocalCsv.getId(), params);
         }

        if( Boolean.TRUE.equals( connectionSettings.getSnmpV1V2Enabled()) || Boolean.TRUE.equals( connectionSettings.getSnmpV3Enabled()) ) {
            // Either SNMP variant enables the same algorithm; enabling both still registers it
            // once, because the map key is the algorithm id.
            parameters.put(IDeviceDiscoveryAlgorithms.Csv.getId(), params);
        }

        // With no algorithm enabled there is nothing to run, so this fails at once with the same
        // "not found on host" message used for failed discovery, with the host name as its
        // argument.
        if (parameters.isEmpty()) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.management.error.device.not.found.on.host");
            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(new Object[]{connectionSettings.getHostName()}));
        }

        ITask task = this.deviceDiscoveryService.createRunnableTask(setting, parameters);
        if( task instanceof ISpiTask ) {
            // A random UUID in the name keeps the names of concurrent single-device additions
            // distinct.
            task.setTaskName("Single_Addition_" + UUID.randomUUID());
            ((ISpiTask)task).setManagedDomainResourceId(connectionSettings.getManagedDomainResourceId());
            this.taskManagerService.start(task);
            // Blocks without a timeout until discovery finishes.
            this.taskManagerService.waitForComplete(task);

            // Only CompletedNoErrors and CompletedWithErrors count as finished. Any other
            // completed state is reported as the host not being found.
            if (task.getCompletedTaskState() != CompletedTaskStateEnum.CompletedNoErrors
                    && task.getCompletedTaskState() != CompletedTaskStateEnum.CompletedWithErrors) {
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                        SeverityLevelEnum.Normal, "device.management.error.device.not.found.on.host");
                throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                        messageCode.getMessageFormat().format(new Object[]{ connectionSettings.getHostName() } ));
            }

            // The discovery results written by the task are found by their track id, which is the
            // task's resource id.
            IListingService<DiscoveryResult> resultListingService = this.listingManagerService
                    .getService( DiscoveryResult.class.getName() );
            IRestrictionFactory restrictionFactory = resultListingService.getRestrictionFactory();
            @SuppressWarnings("unchecked")
			Iterator<DiscoveryResult> resultIterator =
                    resultListingService.getIterator(Arrays.asList(restrictionFactory.eq(
            			DiscoveryResult.discoveryTrackIdProperty.getId(), task.getResourceId())));

            // A finished task with no result record is also reported as the device not being found
            // on the host.
            if (!resultIterator.hasNext()) {
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                        SeverityLevelEnum.Normal, "device.management.error.device.not.found.on.host");
                throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                        messageCode.getMessageFormat().format(new Object[]{ connectionSettings.getHostName() } ));
            }

            // Only the first result is checked, since a single-host task is expected to give one.
            DiscoveryResult result = resultIterator.next();

            // Success means the result description is exactly the "new device" message key. Any
            // other description is itself used as the message key of the error, with the host name
            // as its argument.
            if (! "device.discovery.info.new.device".equals(result.getDescription())) {
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                        SeverityLevelEnum.Normal, result.getDescription());
                throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                        messageCode.getMessageFormat().format(new Object[]{ connectionSettings.getHostName() } ));
            }
        }
        else {
            // Reached when the discovery service returns a task that is not an ISpiTask, so its
            // managed domain cannot be set; nothing is started.
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.management.error.adding.device");
            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * @param groupDto Simple settings of group
     * @throws net.obsalio.devicemanagement.DeviceManagementException - in case of any errors
     */
    public void saveGroup(Map<String, Object> groupDto) throws DeviceManagementException {
    	// Unlike createGroup, the id comes from SimpleGroup.fromDto and this path only ever
    	// updates.
    	SimpleGroup group = SimpleGroup.fromDto(groupDto);
    	this.deviceGroupManager.updateDeviceGroup(group.getId(), group.getTitle(), group.getDescription());
    }

    /**
     * Convert DeviceGroup object into SimpleGroup for transmitting to client side.
     *
     * @param deviceGroup - device group object
     * @param parentId - parent identifier
     * @return SimpleGroup object
     * @throws AbstractBaseException if any error occurred
     */
    private SimpleGroup groupToSimpleGroup(IDeviceGroup deviceGroup, Long parentId) throws AbstractBaseException {
        // Turns one group into a SimpleGroup for the client. Each call runs five separate count
        // queries (total, active, error, warning and new), so a list of n groups costs 5n counts
        // plus the children lookup.
        SimpleGroup group = new SimpleGroup();
        group.setId(deviceGroup.getResourceId());
        group.setDescription(deviceGroup.getDisplayDescription());
        // A null parent id leaves the SimpleGroup's parent unset.
        if (parentId != null) {
            group.setParentId(parentId);
        }

        long childrenSize = deviceGroup.getChildren().size();
        boolean hasChildren =  childrenSize > 0;
        group.setHasChildren(hasChildren);
        // hasChildren and isBranch are set to the same value, both from the size of the stored
        // children collection.
        group.setIsBranch(hasChildren);

        // Every count includes devices in subgroups, because each count query uses
        // AllGroupResourceIds.
        group.setTotalCount(getGroupTotalCount(group.getId()));
        group.setOnCount(getGroupOnCount(group.getId()));
        group.setErrorCount(getGroupStatusCount(group.getId(), DeviceAggregate.DeviceAggregateStatus.Error));
        group.setWarningCount(getGroupStatusCount(group.getId(), DeviceAggregate.DeviceAggregateStatus.Warning));
        group.setNewCount(getGroupNewCount(group.getId()));

        // Assumes a StorableDeviceGroup, as getGroupInfo does, to read the type name.
        StorableDeviceGroup storableGroup = (StorableDeviceGroup) deviceGroup;
        group.setType(storableGroup.getType().name());
        group.setTitle(deviceGroup.getName());

        return group;
    }

    @Override
    public void rewriteDefaultConnectionSettings(DeviceConnectionSettingsDto connectionSettings) {
        // Deletes all of the domain's stored settings first, so the save that follows replaces
        // them instead of adding to them.
        deviceConnectionSettingsRepository.deleteConnectionSettingsForManagedDomain(
                connectionSettings.getManagedDomainResourceId()
        );
        // Stores every setting in the DTO, enabled or not, so disabled protocols keep their values
        // as defaults.
        deviceConnectionSettingsRepository.saveDefaultConnectionSettings(
                connectionSettings.getAllConnectionSettingsIgnoringEnabled(),
                connectionSettings.getManagedDomainResourceId()
        );
    }

    @Override
    public DeviceConnectionSettingsDto loadDefaultConnectionSettings(Long managedDomainResourceId) {
        // Builds the DTO from every stored setting for the domain.
        DeviceConnectionSettingsDto defaults = new DeviceConnectionSettingsDto(
                managedDomainResourceId,
                deviceConnectionSettingsRepository.loadAllDeviceConnectionSettingsForManagedDomain(managedDomainResourceId)
        );

        // The returned defaults always carry SNMP version 0, whatever the stored settings hold.
        defaults.setSnmpVersion(0);

        return defaults;
    }

    @Override
    public DeviceConnectionSettingsDto loadDeviceConnectionSettings(Long deviceId) throws ListingException {
        // Returns null for an unknown device id, not an exception.
        IDevice device = getDeviceById(deviceId);
        if (device != null) {
            return new DeviceConnectionSettingsDto(device);
        } else {
            return null;
        }
    }

    @Override
    public DeviceConnectionSettingsDto[] loadDeviceConnectionSettingsWithDefaults(Long deviceId) throws AbstractBaseException {
        // Index 0 holds the device's own settings and index 1 the defaults of the device's managed
        // domain.
        DeviceConnectionSettingsDto[] result = new DeviceConnectionSettingsDto[2];
        result[0] = loadDeviceConnectionSettings( deviceId );
        // Reads the managed domain from the device's settings, so the device is expected to exist.
        result[1] = loadDefaultConnectionSettings(result[0].getManagedDomainResourceId());
        return result;
    }

    public void saveConnectionSettingsForDevice(Long[] deviceIds, DeviceConnectionSettingsDto newConnectionSettingsDTO)
            throws ListingException, DeviceManagementException
    {
        // Updates every existing device among the ids with the same settings. Ids that match no
        // device are skipped and raise no error.
        IListingService<IDevice> listingService = this.listingManagerService.getService(IDevice.class.getName());

        Object restriction = listingService.getRestrictionFactory().in(IResource.IResourcePropertyIds.ResourceId.getId(), Arrays.asList(deviceIds));
        Iterator<IDevice> iterator = listingService.getIterator(Arrays.asList(restriction));

        // The settings collection is built once and shared by every device update in the loop.
        Collection<IConnectionSetting> newDeviceConnectionSettings = newConnectionSettingsDTO.getAllConnectionSettings();
        while (iterator.hasNext()) {
            final IDevice device = iterator.next();
            deviceManager.updateDeviceConnectionSettings(
                    device,
                    newDeviceConnectionSettings,
                    newConnectionSettingsDTO.getPropertiesWithDefaults()
            );
        }
    }

    @Override
    public ColumnModel getColumns() {
        // Builds the column model from the remote UI resource menu for device listings.
        // DEFAULT_COLUMN_IDS, the current authority checker and the label service are passed in
        // with it.
        return ColumnModel.fromResourceMenu(remoteUiPortalService.getResourceMenu(
                RESOURCE_PROPERTY_LISTING,
                IDevice.class.getName()
        ), DEFAULT_COLUMN_IDS, aaManager.getAuthorityChecker(), resouceLabelService);
    }

    private boolean columnsContainsIpAddress() {
        // Builds the full column model on each call; a missing column tree counts as no IpAddress
        // column.
        ColumnModel columns = getColumns();
        ColumnTreeItem columnTree = columns.getColumnTree();
        return columnTree != null && columnTree.containsItem(IDeviceProperties.IpAddress.getId());
    }

    @Override
    public void addCustomFilter(Long managedDomainResourceId, Map<String, Object> customFilterDto) throws CustomFilterException {
        // The managed domain from the argument is set after parsing, so it replaces any domain in
        // the client map.
        CustomFilter customFilter = CustomFilterDto.fromMap(customFilterDto);
        customFilter.setManagedDomainResourceId(managedDomainResourceId);
        deviceCustomFilterManager.addCustomFilter(customFilter);
    }

    @Override
    public void deleteCustomFilter(Long id) throws CustomFilterException {
        // Passes the id straight to the filter manager; any checks are left to it.
        deviceCustomFilterManager.deleteCustomFilter(id);
    }

    @Override
    public List<CustomFilterDto> getCustomFilters(Long managedDomainId) {
        // Each stored filter is turned into a DTO, in the order the manager returns them.
        List<CustomFilter> customFilters = deviceCustomFilterManager.getCustomFilters(managedDomainId);
        List<CustomFilterDto> result = new ArrayList<CustomFilterDto>(customFilters.size());
        for (CustomFilter customFilter: customFilters) {
            result.add( CustomFilterDto.fromCustomFilter(customFilter));
        }

        return result;
    }

    @Override
    public void updateCustomFilter(Map<String, Object> customFilterDto) throws CustomFilterException {
        // Unlike addCustomFilter, no managed domain is set here, so the parsed filter keeps
        // whatever the map gave it.
        CustomFilter customFilter = CustomFilterDto.fromMap(customFilterDto);
        deviceCustomFilterManager.updateCustomFilter(customFilter);
    }

    @Override
    public List<Map<String, Object>> getDeviceUsageSummary(Long groupId, Long fromMillis, Long toMillis) throws DeviceManagementException {
        // Returns an empty list, without querying, when either bound is missing or the range is
        // empty or reversed (from >= to).
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        if (fromMillis == null || toMillis == null || fromMillis >= toMillis) {
            return list;
        }

        // The millisecond bounds are turned into Calendars for the repository, using the default
        // time zone.
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(fromMillis);

        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(toMillis);

        // A null group id passes null for the group list; otherwise the single group is wrapped in
        // a one-element list.
        List<Map<String, Object>> res = totalUsageRepository.getTotalUsage(null, groupId == null ? null : Collections.singletonList(groupId), from, to);

        // Each repository row becomes a map with keys "day" (the Time value) and "number" (the
        // PageCount value), in the repository's order.
        for (Map<String, Object> entry : res) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("day", entry.get( UsageProperties.Time.getId() ) );
            data.put("number", entry.get(  UsageProperties.PageCount.getId() ) );
            list.add(data);
        }

        return list;
    }

    /**
     * Gets the list of site managers for the specified managed domain
     * @param managedDomainId  - managed domain id
     * @return the  list of site managers for the specified managed domain
     */
    @Override
    public List<String> getSiteManagersForManagedDomain(Long managedDomainId) throws Exception {
        // Returns an empty list when no listing service exists for sites; otherwise it returns the
        // names of the sites in the managed domain.
        IListingService<IXoaSite> listingService = this.listingManagerService.getService( IXoaSite.class.getName() );

        // The default is an immutable empty list and is replaced by a new list only when the
        // service exists.
        List<String> result = Collections.emptyList();
        if( listingService != null ) {
            IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
            @SuppressWarnings("unchecked")
			Iterator<IXoaSite> iterator = listingService.getIterator(Arrays.asList(restrictionFactory.eq(
                        IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId)));

            result = new ArrayList<String>();
            while (iterator.hasNext()) {
                result.add(iterator.next().getName());
            }
        }

        return result;
    }

    /**
     * Adapter that gives the discovery service a site connection setting whose host id is the site
     * manager name chosen in addDevice.
     */
    private static final class XoaSiteConnectionSetting implements IXoaSiteConnectionSetting {

        private final String siteManagerName;

        /**
         * Stores the name as it is; a null name becomes a null host id.
         */
        private XoaSiteConnectionSetting( String siteManagerName ) {
            super();
            this.siteManagerName = siteManagerName;
        }

        @Override
        public String getHostId() {
            // The host id is the site manager name, not a network address.
            return this.siteManagerName;
        }

    }

    @Override
    public Collection<Long> getUpdateDeviceIds(Collection<Long> ids) throws ListingException {

    	// Returns the subset of the given ids that still belong to existing devices. The set drops
    	// duplicates and does not keep the input order.
    	Set<Long> deviceIds = new HashSet<Long>();
    	
    	IListingService<IDevice> listingService = this.listingManagerService.getService( IDevice.class.getName() );
    	
        // A single in restriction checks all ids in one query, not one lookup per id.
        Object restriction = listingService.getRestrictionFactory().in( IResource.IResourcePropertyIds.ResourceId.getId(), ids );
        Iterator<IDevice> iterator = listingService.getIterator( Arrays.asList( restriction ) );
        while( iterator.hasNext() ) {
        	deviceIds.add( iterator.next().getResourceId() );
        }
    	return deviceIds;
    }

}
