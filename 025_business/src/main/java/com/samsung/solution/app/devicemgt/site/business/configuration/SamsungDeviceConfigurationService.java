/*
 * Applies a batch of requested property values to one device through a device session, reading
 * each affected device attribute once, merging every new value into it and writing all of them
 * back in one setAttributes call. Each property id is looked up in a static table of adapters;
 * sortPropertiesBySopapiAttributeNames groups the properties by the attribute their adapter names,
 * and createSettersAndResultMapping reads those attributes, lets each adapter fold its value into
 * the read object and records which property owns each write address. configure drives the
 * sequence: it builds a locator, sends the collected setters, matches each per-attribute outcome
 * back to its property by name, and marks every property left without an outcome as Failed.
 */
package com.samsung.solution.app.devicemgt.site.business.configuration;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.solution.app.core.common.sopapi.adapters.AltitudeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ClockModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ColorRegisterAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ConsoleLanguageAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.CopierDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.CopierOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnablePrintSendErrorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnablePrintSendReportAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EthernetSpeedAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.FaxDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.FaxDuplexAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.FaxResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.IntegerAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.OperationAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterColorModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterDuplexAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterOrientationAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ReceiveModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.RestartAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.RingerAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScannerColorModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScannerOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScannerResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SlpMessageTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SpeakerAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.StringAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.TransparentAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ClearDocboxAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.DateAndTimeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.EnableEditFromAddressAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.KerberosPortAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.KerberosRealmAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.KerberosUriAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.RawTcpIpEnabledAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.RawTcpIpPortAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToFtpDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToFtpDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToFtpDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToFtpDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScannerFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SecureReleaseModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerAuthenticationEnabledAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerConnectionTimeoutAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerLoginAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerMaxMessageSizeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPasswordAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3AuthenticationEnabledAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3LoginAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3PasswordAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3PortAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3UriAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPortAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerUriAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SnmpV3CredentialsAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.TwoFactorAuthenticationAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.UserAuthenticationAdapter;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties;
import com.samsung.solution.app.devicemgt.site.business.datacollection.SamsungDeviceDataCollectionService;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceActions;
import net.obsalio.devicemanagement.properties.IDeviceCopyProperties;
import net.obsalio.devicemanagement.properties.IDeviceEwsProperties;
import net.obsalio.devicemanagement.properties.IDeviceFaxProperties;
import net.obsalio.devicemanagement.properties.IDeviceNetworkProperties;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceScan2EmailProperties;
import net.obsalio.devicemanagement.properties.IDeviceScanProperties;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceConfigurationSpiService;

/**
 * Configuration provider for the device-management service interface; an instance holds only its
 * session, while the property-to-adapter table is static and shared by every instance, so all
 * instances map ids the same way.
 */
public class SamsungDeviceConfigurationService implements IDeviceConfigurationSpiService {

  /**
   * Maps a property id to the adapter that knows which device attribute holds that property and
   * how to merge a new value into it. It is filled once in the static block and only read
   * afterwards, by get calls in the two methods below. An id with no entry here matches neither
   * adapter branch, so that property gets no setter and configure reports it as
   * UnsupportedProperty. A later put with an id already present would replace the earlier adapter,
   * so each id has at most one adapter.
   */
  private static final Map<String, SopapiAdapter<?, ?>> namesMapping = new HashMap<String, SopapiAdapter<?, ?>>();

  static {
      // Device actions
      namesMapping.put(IDeviceActions.Restart.getId(), new RestartAdapter(IDeviceActions.Restart, "actions", "restart"));

      // Device properties
      namesMapping.put(IDeviceProperties.HostName.getId(), new StringAdapter(IDeviceProperties.HostName, "hostName"));
      // Entries such as this one give the adapter a single name string, while most entries below
      // pass a group name and a field name; in this class those strings reach only the adapter's
      // constructor, so how they become an attribute name or write address is decided inside the
      // adapter.
      namesMapping.put(IDeviceProperties.Location.getId(), new StringAdapter(IDeviceProperties.Location, "location"));
      namesMapping.put(IDeviceProperties.Contact.getId(), new StringAdapter(IDeviceProperties.Contact, "contact"));
      // AssetNumber and DistributorName both pass the group "system". If their adapters report the
      // same attribute name, say A, both properties land in one list under A, A is read once, the
      // second adapter fills the object the first one already filled, and a single setter for A
      // carries both edits.
      namesMapping.put(IDeviceSystemProperties.AssetNumber.getId(), new StringAdapter(IDeviceSystemProperties.AssetNumber, "system", "assetNumber"));
      namesMapping.put(IDeviceSystemProperties.DistributorName.getId(), new StringAdapter(IDeviceSystemProperties.DistributorName, "system", "distributorName"));

      // Device system Properties
      namesMapping.put(IDeviceSystemProperties.ClockMode.getId(),
              new ClockModeAdapter(IDeviceSystemProperties.ClockMode, "system", "clockMode"));
      // Each key is the getId() of the same constant that is passed as the adapter's first
      // argument, which keeps the lookup key and the adapter's own property in step; a mismatch
      // would make a property resolve to an adapter built for a different one.
      namesMapping.put(IDeviceSystemProperties.PowerSaveTimeout.getId(),
              new IntegerAdapter(IDeviceSystemProperties.PowerSaveTimeout, "system", "powerSaveTimeout"));
      // Print-job timeout is one of the integer-valued system fields; like the power-save timeout
      // above it uses the generic IntegerAdapter rather than a dedicated one.
      namesMapping.put(IDeviceSystemProperties.PrintJobTimeout.getId(),
              new IntegerAdapter(IDeviceSystemProperties.PrintJobTimeout, "system", "printJobTimeout"));
      // The altitude setting has its own adapter type instead of the generic integer or enum
      // adapters, so its value conversion lives in that adapter.
      namesMapping.put(IDeviceSystemProperties.AltitudeAdjust.getId(),
              new AltitudeAdapter(IDeviceSystemProperties.AltitudeAdjust, "system", "altitudeAdjust"));
      // EnabledEnumAdapter entries are the on/off settings; the same adapter type is reused below
      // for every enable flag that needs no special conversion.
      namesMapping.put(IDeviceSystemProperties.EnableAutoContinue.getId(),
              new EnabledEnumAdapter(IDeviceSystemProperties.EnableAutoContinue, "system", "enableAutoContinue"));
      namesMapping.put(IDeviceSystemProperties.EnableTonerSave.getId(),
              new EnabledEnumAdapter(IDeviceSystemProperties.EnableTonerSave, "system", "enableTonerSave"));
      namesMapping.put(IDeviceSystemProperties.EnableKeySound.getId(),
              new EnabledEnumAdapter(IDeviceSystemProperties.EnableKeySound, "system", "enableKeySound"));
      namesMapping.put(IDeviceSystemProperties.EnableAlarmSound.getId(),
              new EnabledEnumAdapter(IDeviceSystemProperties.EnableAlarmSound, "system", "enableAlarmSound"));
      // The fax speaker and ringer settings are registered among the system properties but still
      // pass the "fax" group, so they group with the other fax entries if their adapters resolve
      // to the same attribute.
      namesMapping.put(
              IDeviceFaxProperties.OutEnableSpeaker.getId(),
              new SpeakerAdapter(IDeviceFaxProperties.OutEnableSpeaker, "fax", "outEnableSpeaker"));
      namesMapping.put(IDeviceFaxProperties.InEnableRinger.getId(),
              new RingerAdapter(IDeviceFaxProperties.InEnableRinger, "fax", "inEnableRinger"));
      // Color registration has a dedicated adapter, separate from the four per-color entries
      // further down.
      namesMapping.put(IDeviceSystemProperties.ColorRegister.getId(),
              new ColorRegisterAdapter(IDeviceSystemProperties.ColorRegister, "system", "colorRegister"));
      // Unlike the neighbouring system entries, this adapter receives only one string and no group
      // name.
      namesMapping.put(IDeviceProperties.UsbDirectPrintingEnabled.getId(),
              new EnabledEnumAdapter(IDeviceProperties.UsbDirectPrintingEnabled, "usbDirectPrintingEnable"));

     // Device print properties
      namesMapping.put(IDevicePrintProperties.ColorMode.getId(),
              new PrinterColorModeAdapter(IDevicePrintProperties.ColorMode, "printer", "colorMode"));
      namesMapping.put(IDevicePrintProperties.DefaultDuplex.getId(),
              new PrinterDuplexAdapter(IDevicePrintProperties.DefaultDuplex, "printer", "defaultDuplex"));
      namesMapping.put(IDevicePrintProperties.DefaultOrientation.getId(),
              new PrinterOrientationAdapter(IDevicePrintProperties.DefaultOrientation, "printer", "defaultOrientation"));
      // Printer darkness has its own adapter, distinct from the copier and fax darkness adapters
      // registered later, even though all three pass the field name "darkness".
      namesMapping.put(IDevicePrintProperties.Darkness.getId(),
              new PrinterDarknessAdapter(IDevicePrintProperties.Darkness, "printer", "darkness"));

      // Device system Properties
      namesMapping.put(IDeviceSystemProperties.EnableAutoCR.getId(),
              new EnabledEnumAdapter(IDeviceSystemProperties.EnableAutoCR, "system", "enableAutoCR"));

      // Device system Properties - Color
      namesMapping.put(IDeviceSystemProperties.ColorBlack.getId(),
              new ColorAdapter(IDeviceSystemProperties.ColorBlack, "system", "colorBlack"));
      namesMapping.put(IDeviceSystemProperties.ColorCyan.getId(),
              new ColorAdapter(IDeviceSystemProperties.ColorCyan, "system", "colorCyan"));
      namesMapping.put(IDeviceSystemProperties.ColorMagenta.getId(),
              new ColorAdapter(IDeviceSystemProperties.ColorMagenta, "system", "colorMagenta"));
      namesMapping.put(IDeviceSystemProperties.ColorYellow.getId(),
              new ColorAdapter(IDeviceSystemProperties.ColorYellow, "system", "colorYellow"));

      // Device copy properties
      namesMapping.put(IDeviceCopyProperties.Enabled.getId(),
              new EnabledEnumAdapter(IDeviceCopyProperties.Enabled, "copier", "enable"));
      // Copier darkness and original type use copier-specific adapters, while the copier enable
      // flag above uses the generic enum adapter.
      namesMapping.put(IDeviceCopyProperties.Darkness.getId(),
              new CopierDarknessAdapter(IDeviceCopyProperties.Darkness, "copier", "darkness"));
      namesMapping.put(IDeviceCopyProperties.OriginalType.getId(),
              new CopierOriginalTypeAdapter(IDeviceCopyProperties.OriginalType, "copier", "originalType"));

      // Device fax properties
      namesMapping.put(IDeviceFaxProperties.Enabled.getId(),
              new EnabledEnumAdapter(IDeviceFaxProperties.Enabled, "fax", "enabled"));
      // Fax identity strings use the plain StringAdapter, so any format the device expects is up
      // to that adapter.
      namesMapping.put(IDeviceFaxProperties.MachineId.getId(),
              new StringAdapter(IDeviceFaxProperties.MachineId, "fax", "machineId"));
      namesMapping.put(IDeviceFaxProperties.MachinePhoneNumber.getId(),
              new StringAdapter(IDeviceFaxProperties.MachinePhoneNumber, "fax", "machinePhoneNumber"));
      namesMapping.put(IDeviceFaxProperties.Darkness.getId(),
              new FaxDarknessAdapter(IDeviceFaxProperties.Darkness, "fax", "darkness"));
      // Fax resolution uses a fax-specific adapter; the scanner and scan-to-destination
      // resolutions below use their own.
      namesMapping.put(IDeviceFaxProperties.Resolution.getId(),
              new FaxResolutionAdapter(IDeviceFaxProperties.Resolution, "fax", "resolution"));
      namesMapping.put(IDeviceFaxProperties.OutMaxRedialCount.getId(),
              new IntegerAdapter(IDeviceFaxProperties.OutMaxRedialCount, "fax", "outMaxRedialCount"));
      namesMapping.put(IDeviceFaxProperties.OutRedialInterval.getId(),
              new IntegerAdapter(IDeviceFaxProperties.OutRedialInterval, "fax", "outRedialInterval"));
      namesMapping.put(IDeviceFaxProperties.OutPrefixNumber.getId(),
              new StringAdapter(IDeviceFaxProperties.OutPrefixNumber, "fax", "outPrefixNumber"));
      namesMapping.put(IDeviceFaxProperties.OutEnableEcm.getId(),
              new EnabledEnumAdapter(IDeviceFaxProperties.OutEnableEcm, "fax", "outEnableEcm"));
      // This fax report setting uses EnablePrintSendReportAdapter, whereas the similarly named
      // scan-to-email report setting below uses EnablePrintSendErrorAdapter.
      namesMapping.put(IDeviceFaxProperties.OutEnablePrintSendReport.getId(),
              new EnablePrintSendReportAdapter(IDeviceFaxProperties.OutEnablePrintSendReport, "fax", "outEnablePrintSendReport"));
      namesMapping.put(IDeviceFaxProperties.InReceiveMode.getId(),
              new ReceiveModeAdapter(IDeviceFaxProperties.InReceiveMode, "fax", "inReceiveMode"));
      namesMapping.put(IDeviceFaxProperties.InRingCount.getId(),
              new IntegerAdapter(IDeviceFaxProperties.InRingCount, "fax", "inRingCount"));
      namesMapping.put(IDeviceFaxProperties.InEnableReceiveStartCode.getId(),
              new EnabledEnumAdapter(IDeviceFaxProperties.InEnableReceiveStartCode, "fax", "inEnableReceiveStartCode"));
      // The start code is an integer while its enable flag is a separate enum entry above, so
      // switching the feature on and setting the code are two properties that may share one
      // attribute.
      namesMapping.put(IDeviceFaxProperties.InReceiveStartCode.getId(),
              new IntegerAdapter(IDeviceFaxProperties.InReceiveStartCode, "fax", "inReceiveStartCode"));
      namesMapping.put(IDeviceFaxProperties.InEnableAutoReduction.getId(),
              new EnabledEnumAdapter(IDeviceFaxProperties.InEnableAutoReduction, "fax", "inEnableAutoReduction"));
      namesMapping.put(IDeviceFaxProperties.InDiscardSize.getId(),
              new IntegerAdapter(IDeviceFaxProperties.InDiscardSize, "fax", "inDiscardSize"));
      namesMapping.put(IDeviceFaxProperties.InDefaultDuplex.getId(),
              new FaxDuplexAdapter(IDeviceFaxProperties.InDefaultDuplex, "fax", "inDefaultDuplex"));

      // Device scan properties
      namesMapping.put(IDeviceScanProperties.Enable.getId(),
              new EnabledEnumAdapter(IDeviceScanProperties.Enable, "scanner", "enable"));
      // Scanner defaults all pass the group "scanner"; the file format entry further down joins
      // them with its own adapter.
      namesMapping.put(IDeviceScanProperties.OriginalType.getId(),
              new ScannerOriginalTypeAdapter(IDeviceScanProperties.OriginalType, "scanner", "originalType"));
      namesMapping.put(IDeviceScanProperties.Resolution.getId(),
              new ScannerResolutionAdapter(IDeviceScanProperties.Resolution, "scanner", "resolution"));
      namesMapping.put(IDeviceScanProperties.ColorMode.getId(),
              new ScannerColorModeAdapter(IDeviceScanProperties.ColorMode, "scanner", "colorMode"));

      // Device scan 2 email properties
      namesMapping.put(IDeviceScan2EmailProperties.Enabled.getId(),
              new EnabledEnumAdapter(IDeviceScan2EmailProperties.Enabled, "scan2Email", "enable"));

      // Device service Properties
      namesMapping.put(IDeviceServiceProperties.ScanToFtpEnable.getId(),
              new EnabledEnumAdapter(IDeviceServiceProperties.ScanToFtpEnable, "service", "scanToFtpEnable"));
      // Scan-to-FTP and scan-to-SMB enable flags and timeouts pass the "service" group; the
      // destination-specific defaults for these services are registered later with argument-less
      // adapters.
      namesMapping.put(IDeviceServiceProperties.ScanToFtpConnectionTimeout.getId(),
              new IntegerAdapter(IDeviceServiceProperties.ScanToFtpConnectionTimeout, "service", "scanToFtpConnectionTimeout"));
      namesMapping.put(IDeviceServiceProperties.ScanToSmbEnable.getId(),
              new EnabledEnumAdapter(IDeviceServiceProperties.ScanToSmbEnable, "service", "scanToSmbEnable"));
      namesMapping.put(IDeviceServiceProperties.ScanToSmbConnectionTimeout.getId(),
              new IntegerAdapter(IDeviceServiceProperties.ScanToSmbConnectionTimeout, "service", "scanToSmbConnectionTimeout"));

      // Device Scan 2 Email Properties
      namesMapping.put(IDeviceScan2EmailProperties.FromAddress.getId(),
              new StringAdapter(IDeviceScan2EmailProperties.FromAddress, "scan2Email", "fromAddress"));
      namesMapping.put(IDeviceScan2EmailProperties.EnableCopyToSender.getId(),
              new EnabledEnumAdapter(IDeviceScan2EmailProperties.EnableCopyToSender, "scan2Email", "enableCopyToSender"));
      namesMapping.put(
              IDeviceScan2EmailProperties.Subject.getId(),
              new StringAdapter(IDeviceScan2EmailProperties.Subject, "scan2Email", "subject"));
      namesMapping.put(IDeviceScan2EmailProperties.EnableDefaultBodyText.getId(),
              new EnabledEnumAdapter(IDeviceScan2EmailProperties.EnableDefaultBodyText, "scan2Email", "enableDefaultBodyText"));
      namesMapping.put(IDeviceScan2EmailProperties.BodyText.getId(),
              new StringAdapter(IDeviceScan2EmailProperties.BodyText, "scan2Email", "bodyText"));
      // The scan-to-email send report uses EnablePrintSendErrorAdapter, not the report adapter
      // used for fax.
      namesMapping.put(IDeviceScan2EmailProperties.EnablePrintSendReport.getId(),
              new EnablePrintSendErrorAdapter(IDeviceScan2EmailProperties.EnablePrintSendReport, "scan2Email", "enablePrintSendReport"));

      // Device Network Properties
      namesMapping.put(IDeviceNetworkProperties.EthernetSpeed.getId(),
              new EthernetSpeedAdapter(IDeviceNetworkProperties.EthernetSpeed, "network", "ethernetSpeed"));
      namesMapping.put(IDeviceNetworkProperties.IpFilteringEnable.getId(),
              new EnabledEnumAdapter(IDeviceNetworkProperties.IpFilteringEnable, "network", "ipFilteringEnable"));
      namesMapping.put(IDeviceNetworkProperties.IppEnable.getId(),
              new EnabledEnumAdapter(IDeviceNetworkProperties.IppEnable, "network", "ippEnable"));
      namesMapping.put(IDeviceNetworkProperties.IppPrinterName.getId(),
              new StringAdapter(IDeviceNetworkProperties.IppPrinterName, "network", "ippPrinterName"));
      namesMapping.put(IDeviceNetworkProperties.IppPrinterUri.getId(),
              new StringAdapter(IDeviceNetworkProperties.IppPrinterUri, "network", "ippPrinterUri"));
      namesMapping.put(IDeviceNetworkProperties.IppPrinterInfo.getId(),
              new StringAdapter(IDeviceNetworkProperties.IppPrinterInfo, "network", "ippPrinterInfo"));
      namesMapping.put(IDeviceNetworkProperties.IppPrinterMoreInfoUri.getId(),
              new StringAdapter(IDeviceNetworkProperties.IppPrinterMoreInfoUri, "network", "ippPrinterMoreInfoUri"));
      namesMapping.put(IDeviceNetworkProperties.IppPrinterLocation.getId(),
              new StringAdapter(IDeviceNetworkProperties.IppPrinterLocation, "network", "ippPrinterLocation"));
      namesMapping.put(IDeviceNetworkProperties.IppMultipleOperationTimeout.getId(),
              new IntegerAdapter(IDeviceNetworkProperties.IppMultipleOperationTimeout, "network", "ippMultipleOperationTimeout"));
      namesMapping.put(IDeviceNetworkProperties.IppJobHistoryTimeout.getId(),
              new IntegerAdapter(IDeviceNetworkProperties.IppJobHistoryTimeout, "network", "ippJobHistoryTimeout"));
      namesMapping.put(IDeviceNetworkProperties.IppMessageFromOperator.getId(),
              new StringAdapter(IDeviceNetworkProperties.IppMessageFromOperator, "network", "ippMessageFromOperator"));
      namesMapping.put(IDeviceNetworkProperties.LprEnable.getId(),
              new EnabledEnumAdapter(IDeviceNetworkProperties.LprEnable, "network", "lprEnable"));
      namesMapping.put(IDeviceNetworkProperties.LprPort.getId(),
              new IntegerAdapter(IDeviceNetworkProperties.LprPort, "network", "lprPort"));
      namesMapping.put(IDeviceNetworkProperties.SlpEnable.getId(),
              new EnabledEnumAdapter(IDeviceNetworkProperties.SlpEnable, "network", "slpEnable"));
      namesMapping.put(IDeviceNetworkProperties.SlpPort.getId(),
              new IntegerAdapter(IDeviceNetworkProperties.SlpPort, "network", "slpPort"));
      namesMapping.put(IDeviceNetworkProperties.SlpMessageType.getId(),
              new SlpMessageTypeAdapter(IDeviceNetworkProperties.SlpMessageType, "network", "slpMessageType"));
      namesMapping.put(IDeviceNetworkProperties.SlpMulticastRadius.getId(),
              new IntegerAdapter(IDeviceNetworkProperties.SlpMulticastRadius, "network", "slpMulticastRadius"));
      namesMapping.put(IDeviceNetworkProperties.SlpRegistrationLifetime.getId(),
              new IntegerAdapter(IDeviceNetworkProperties.SlpRegistrationLifetime, "network", "slpRegistrationLifetime"));
      namesMapping.put(IDeviceNetworkProperties.AuthenticationTrapsEnable.getId(),
              new EnabledEnumAdapter(IDeviceNetworkProperties.AuthenticationTrapsEnable, "network", "authenticationTrapsEnable"));
      namesMapping.put(IDeviceNetworkProperties.DnsRegistrationEnable.getId(),
              new EnabledEnumAdapter(IDeviceNetworkProperties.DnsRegistrationEnable, "network", "dnsRegistrationEnable"));
      namesMapping.put(IDeviceNetworkProperties.DomainName.getId(),
              new StringAdapter(IDeviceNetworkProperties.DomainName, "network", "domainName"));
      namesMapping.put(IDeviceNetworkProperties.TcpIpPrimaryDnsServer.getId(),
              new StringAdapter(IDeviceNetworkProperties.TcpIpPrimaryDnsServer, "network", "tcpipPrimaryDnsServer"));
      namesMapping.put(IDeviceNetworkProperties.TcpIpSecondaryDnsServer.getId(),
              new StringAdapter(IDeviceNetworkProperties.TcpIpSecondaryDnsServer, "network", "tcpipSecondaryDnsServer"));
      namesMapping.put(IDeviceNetworkProperties.TcpIpPrimaryWinsServer.getId(),
              new StringAdapter(IDeviceNetworkProperties.TcpIpPrimaryWinsServer, "network", "tcpipPrimaryWinsServer"));
      namesMapping.put(IDeviceNetworkProperties.TcpIpSecondaryWinsServer.getId(),
              new StringAdapter(IDeviceNetworkProperties.TcpIpSecondaryWinsServer, "network", "tcpipSecondaryWinsServer"));
      // The key is the DnsEnable constant while the field string differs from its name; lookups go
      // only by the constant's id, and the string is handed to the adapter unchanged.
      namesMapping.put(IDeviceNetworkProperties.DnsEnable.getId(),
              new EnabledEnumAdapter(IDeviceNetworkProperties.DnsEnable, "network", "mdnsEnable"));
      namesMapping.put(IDeviceNetworkProperties.SsdpEnable.getId(),
              new EnabledEnumAdapter(IDeviceNetworkProperties.SsdpEnable, "network", "ssdpEnable"));
      namesMapping.put(IDeviceNetworkProperties.UpnpSsdpRadius.getId(),
              new IntegerAdapter(IDeviceNetworkProperties.UpnpSsdpRadius, "network", "upnpSsdpRadius"));

      // Device System Properties
      namesMapping.put(IDeviceSystemProperties.FwUpdateEnable.getId(),
              new EnabledEnumAdapter(IDeviceSystemProperties.FwUpdateEnable, "system", "fwUpdateEnable"));

      // Device Ews Properties
      namesMapping.put(IDeviceEwsProperties.EnablePassword.getId(),
              new EnabledEnumAdapter(IDeviceEwsProperties.EnablePassword, "ews", "enablePassword"));
      // The web-server login name and password are plain StringAdapter entries, so their values
      // pass through the same read-fill-write path as any other string.
      namesMapping.put(IDeviceEwsProperties.LoginName.getId(),
              new StringAdapter(IDeviceEwsProperties.LoginName, "ews", "loginName"));
      namesMapping.put(IDeviceEwsProperties.Password.getId(),
              new StringAdapter(IDeviceEwsProperties.Password, "ews", "password"));

      // Device non-XOA Parameters
      namesMapping.put(IDeviceConfigurationParameters.ManualImageOverwrite.getId(), new OperationAdapter(
              IDeviceConfigurationParameters.ManualImageOverwrite, "actions", "imageOverwrite"));

      // From here on the keys come from IDeviceConfigurationParameters; several of these adapters
      // are imported from the nonxoa adapter package.
      namesMapping.put(IDeviceConfigurationParameters.ClearDocbox.getId(),
              new ClearDocboxAdapter(IDeviceConfigurationParameters.ClearDocbox, "service", "clearDocbox"));
      // The five custom fields differ only in the constant and the numbered field string.
      namesMapping.put(IDeviceConfigurationParameters.CustomField1.getId(),
              new StringAdapter(IDeviceConfigurationParameters.CustomField1, "system", "customString1"));
      namesMapping.put(IDeviceConfigurationParameters.CustomField2.getId(),
              new StringAdapter(IDeviceConfigurationParameters.CustomField2, "system", "customString2"));
      namesMapping.put(IDeviceConfigurationParameters.CustomField3.getId(),
              new StringAdapter(IDeviceConfigurationParameters.CustomField3, "system", "customString3"));
      namesMapping.put(IDeviceConfigurationParameters.CustomField4.getId(),
              new StringAdapter(IDeviceConfigurationParameters.CustomField4, "system", "customString4"));
      namesMapping.put(IDeviceConfigurationParameters.CustomField5.getId(),
              new StringAdapter(IDeviceConfigurationParameters.CustomField5, "system", "customString5"));
      // The date-and-time adapter is built with a single string and no group, like the other
      // single-string entries.
      namesMapping.put(IDeviceConfigurationParameters.DeviceDateAndTime.getId(),
              new DateAndTimeAdapter(IDeviceConfigurationParameters.DeviceDateAndTime, "prnDateAndTime"));
      namesMapping.put(IDeviceConfigurationParameters.HeldPrintJobTimeoutEnable.getId(),
              new EnabledEnumAdapter(IDeviceConfigurationParameters.HeldPrintJobTimeoutEnable, "system", "enableHeldPrintJobTimeout"));
      namesMapping.put(IDeviceConfigurationParameters.HeldPrintJobTimeout.getId(),
              new IntegerAdapter(IDeviceConfigurationParameters.HeldPrintJobTimeout, "system", "heldPrintJobTimeout"));
      namesMapping.put(IDeviceConfigurationParameters.FileFormat.getId(),
              new ScannerFileFormatAdapter(IDeviceConfigurationParameters.FileFormat, "scanner", "fileFormat"));
      // Adapters built with no arguments are told nothing here about their property or attribute,
      // so this put is the only place in this class that ties them to a property id.
      namesMapping.put(IDeviceConfigurationParameters.ScanToFtpDefaultOriginalType.getId(),
              new ScanToFtpDefaultOriginalTypeAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToFtpDefaultFileFormat.getId(),
              new ScanToFtpDefaultFileFormatAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToFtpDefaultScanColor.getId(),
              new ScanToFtpDefaultScanColorAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToFtpDefaultScanResolution.getId(),
              new ScanToFtpDefaultResolutionAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToSmbDefaultOriginalType.getId(),
              new ScanToSmbDefaultOriginalTypeAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToSmbDefaultFileFormat.getId(),
              new ScanToSmbDefaultFileFormatAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToSmbDefaultScanColor.getId(),
              new ScanToSmbDefaultScanColorAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToSmbDefaultScanResolution.getId(),
              new ScanToSmbDefaultResolutionAdapter());
      // The scan-to-server enable flag is a generic enum adapter, while its four defaults right
      // below use argument-less adapters.
      namesMapping.put(IDeviceConfigurationParameters.ScanToServerEnabled.getId(),
              new EnabledEnumAdapter(IDeviceConfigurationParameters.ScanToServerEnabled, "service", "scanToServerEnable"));
      namesMapping.put(IDeviceConfigurationParameters.ScanToServerDefaultOriginalType.getId(),
              new ScanToServerDefaultOriginalTypeAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToServerDefaultFileFormat.getId(),
              new ScanToServerDefaultFileFormatAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToServerDefaultScanColor.getId(),
              new ScanToServerDefaultScanColorAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToServerDefaultScanResolution.getId(),
              new ScanToServerDefaultResolutionAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToEmailDefaultOriginalType.getId(),
              new ScanToEmailDefaultOriginalTypeAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToEmailDefaultFileFormat.getId(),
              new ScanToEmailDefaultFileFormatAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToEmailDefaultScanColor.getId(),
              new ScanToEmailDefaultScanColorAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToEmailDefaultScanResolution.getId(),
              new ScanToEmailDefaultResolutionAdapter());
      namesMapping.put(IDeviceConfigurationParameters.ScanToEmailEnableEditFromAddress.getId(),
              new EnableEditFromAddressAdapter(IDeviceConfigurationParameters.ScanToEmailEnableEditFromAddress, "scan2Email", "enableEditFromAddress"));
      namesMapping.put(IDeviceConfigurationParameters.ScanToEmailDefaultDomain.getId(),
              new StringAdapter(IDeviceConfigurationParameters.ScanToEmailDefaultDomain, "scan2Email", "defaultDomain"));
      // This id passes the same two strings as the Scan2Email EnableDefaultBodyText entry above.
      // If both properties are requested together and their adapters yield the same destination
      // address, the one met second in createSettersAndResultMapping is skipped as a duplicate and
      // configure reports it as Failed.
      namesMapping.put(IDeviceConfigurationParameters.ScanToEmailEnableDefaultBodyText.getId(),
              new EnabledEnumAdapter(IDeviceConfigurationParameters.ScanToEmailEnableDefaultBodyText, "scan2Email", "enableDefaultBodyText"));
      // The SMTP and POP3 server settings all use argument-less adapters, one per field.
      namesMapping.put(IDeviceConfigurationParameters.SmtpServerAddress.getId(),
              new SmtpServerUriAdapter());
      namesMapping.put(IDeviceConfigurationParameters.SmtpServerPort.getId(),
              new SmtpServerPortAdapter());
      namesMapping.put(IDeviceConfigurationParameters.SmtpServerAuthenticationEnabled.getId(),
              new SmtpServerAuthenticationEnabledAdapter());
      namesMapping.put(IDeviceConfigurationParameters.SmtpServerLoginName.getId(),
              new SmtpServerLoginAdapter());
      namesMapping.put(IDeviceConfigurationParameters.SmtpServerLoginPassword.getId(),
              new SmtpServerPasswordAdapter());
      namesMapping.put(IDeviceConfigurationParameters.SmtpServerConnectionTimeout.getId(),
              new SmtpServerConnectionTimeoutAdapter());
      namesMapping.put(IDeviceConfigurationParameters.SmtpServerMaxMessageSize.getId(),
              new SmtpServerMaxMessageSizeAdapter());
      namesMapping.put(IDeviceConfigurationParameters.SmtpServerPop3AuthenticationEnabled.getId(),
              new SmtpServerPop3AuthenticationEnabledAdapter());
      namesMapping.put(IDeviceConfigurationParameters.SmtpServerPop3Address.getId(),
              new SmtpServerPop3UriAdapter());
      namesMapping.put(IDeviceConfigurationParameters.SmtpServerPop3Port.getId(),
              new SmtpServerPop3PortAdapter());
      namesMapping.put(IDeviceConfigurationParameters.SmtpServerPop3LoginName.getId(),
              new SmtpServerPop3LoginAdapter());
      namesMapping.put(IDeviceConfigurationParameters.SmtpServerPop3LoginPassword.getId(),
              new SmtpServerPop3PasswordAdapter());
      // The raw TCP/IP enable flag and port use argument-less adapters.
      namesMapping.put(IDeviceConfigurationParameters.RawTcpIpEnabled.getId(),
              new RawTcpIpEnabledAdapter());
      namesMapping.put(IDeviceConfigurationParameters.RawTcpIpPort.getId(),
              new RawTcpIpPortAdapter());
     // SNMPv3 enable passes the group "snmp3"; the credentials entry next uses an argument-less
     // adapter.
     namesMapping.put(IDeviceConfigurationParameters.SnmpV3Enabled.getId(),
              new EnabledEnumAdapter(IDeviceConfigurationParameters.SnmpV3Enabled, "snmp3", "enabled"));
      namesMapping.put(IDeviceConfigurationParameters.SnmpV3Credentials.getId(),
              new SnmpV3CredentialsAdapter());
      // The FTP server start, address and port entries each pass one string and no group.
      namesMapping.put(IDeviceConfigurationParameters.FtpServerStart.getId(),
              new EnabledEnumAdapter(IDeviceConfigurationParameters.FtpServerStart, "ftpServerStart"));
      namesMapping.put(IDeviceConfigurationParameters.FtpServerAddress.getId(),
              new StringAdapter(IDeviceConfigurationParameters.FtpServerAddress, "ftpServerName"));
      namesMapping.put(IDeviceConfigurationParameters.FtpServerPort.getId(),
              new IntegerAdapter(IDeviceConfigurationParameters.FtpServerPort, "ftpServerPort"));
      // The operation-panel password uses a plain StringAdapter with a single string.
      namesMapping.put(IDeviceConfigurationParameters.OperationPanelPassword.getId(),
              new StringAdapter(IDeviceConfigurationParameters.OperationPanelPassword, "opPanelPassword"));
      namesMapping.put(IDeviceConfigurationParameters.SecureReleaseMode.getId(),
              new SecureReleaseModeAdapter());
      namesMapping.put(IDeviceConfigurationParameters.TwoFactorAuthentication.getId(),
              new TwoFactorAuthenticationAdapter());
      // These three entries pass the group "secuThru" and mix integer and enum adapters.
      namesMapping.put(IDeviceConfigurationParameters.PrintJobRetentionPeriod.getId(),
              new IntegerAdapter(IDeviceConfigurationParameters.PrintJobRetentionPeriod, "secuThru", "retentionPeriod"));
      namesMapping.put(IDeviceConfigurationParameters.SmartRelease.getId(),
              new EnabledEnumAdapter(IDeviceConfigurationParameters.SmartRelease, "secuThru", "smartRelease"));
      namesMapping.put(IDeviceConfigurationParameters.TimeInterval.getId(),
              new IntegerAdapter(IDeviceConfigurationParameters.TimeInterval, "secuThru", "timeInterval"));
      // Kerberos adapters take the property plus an integer index: 0 for the main realm, uri and
      // port, and 1 to 3 for the numbered backups, so each uri and port pair passes the same
      // index.
      namesMapping.put(IDeviceConfigurationParameters.KerberosServerRealm.getId(),
              new KerberosRealmAdapter(IDeviceConfigurationParameters.KerberosServerRealm, 0));
      namesMapping.put(IDeviceConfigurationParameters.KerberosServerUri.getId(),
              new KerberosUriAdapter(IDeviceConfigurationParameters.KerberosServerUri, 0));
      namesMapping.put(IDeviceConfigurationParameters.KerberosServerPort.getId(),
              new KerberosPortAdapter(IDeviceConfigurationParameters.KerberosServerPort, 0));
      namesMapping.put(IDeviceConfigurationParameters.KerberosServerBackupUri1.getId(),
              new KerberosUriAdapter(IDeviceConfigurationParameters.KerberosServerBackupUri1, 1));
      namesMapping.put(IDeviceConfigurationParameters.KerberosServerBackupPort1.getId(),
              new KerberosPortAdapter(IDeviceConfigurationParameters.KerberosServerBackupPort1, 1));
      namesMapping.put(IDeviceConfigurationParameters.KerberosServerBackupUri2.getId(),
              new KerberosUriAdapter(IDeviceConfigurationParameters.KerberosServerBackupUri2, 2));
      namesMapping.put(IDeviceConfigurationParameters.KerberosServerBackupPort2.getId(),
              new KerberosPortAdapter(IDeviceConfigurationParameters.KerberosServerBackupPort2, 2));
      namesMapping.put(IDeviceConfigurationParameters.KerberosServerBackupUri3.getId(),
              new KerberosUriAdapter(IDeviceConfigurationParameters.KerberosServerBackupUri3, 3));
      namesMapping.put(IDeviceConfigurationParameters.KerberosServerBackupPort3.getId(),
              new KerberosPortAdapter(IDeviceConfigurationParameters.KerberosServerBackupPort3, 3));
      namesMapping.put(IDeviceConfigurationParameters.UserAuthentication.getId(),
              new UserAuthenticationAdapter());
      // This login-window uri entry passes one string, while the other XOA web entries below pass
      // the "system" group.
      namesMapping.put(IDeviceConfigurationParameters.XoaWebLoginWindowUri.getId(),
              new StringAdapter(IDeviceConfigurationParameters.XoaWebLoginWindowUri, "xoaWebLoginWindowUri"));
      namesMapping.put(IDeviceConfigurationParameters.XoaWebEnabled.getId(),
              new EnabledEnumAdapter(IDeviceConfigurationParameters.XoaWebEnabled, "system", "enableAcc"));
      namesMapping.put(IDeviceConfigurationParameters.XoaWebHomeURI.getId(),
              new StringAdapter(IDeviceConfigurationParameters.XoaWebHomeURI, "system", "xoaWebHomeURI"));
      namesMapping.put(IDeviceConfigurationParameters.XoaWebPort.getId(),
              new IntegerAdapter(IDeviceConfigurationParameters.XoaWebPort, "system", "xoaWebPort"));
      // Additional-property entries come from the locally imported IDeviceAdditionalProperties;
      // some pass the "ExtendedNetwork" group, others only one string.
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkTCPIPv4EnableWINS.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrNetworkTCPIPv4EnableWINS, "ExtendedNetwork", "scmHrNetworkTCPIPv4EnableWINS"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkTCPIPv6Enable.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrNetworkTCPIPv6Enable, "ExtendedNetwork", "scmHrNetworkTCPIPv6Enable"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkIPPServiceEnable.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrNetworkIPPServiceEnable, "scmHrNetworkIPPServiceEnable"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkTelnetEnable.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrNetworkTelnetEnable, "ExtendedNetwork", "scmHrNetworkTelnetEnable"));
      namesMapping.put(IDeviceAdditionalProperties.scmSvcHTTPEnable.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmSvcHTTPEnable, "scmSvcHTTPEnable"));
      namesMapping.put(IDeviceAdditionalProperties.scmSvcScan2TwainEnable.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmSvcScan2TwainEnable, "scmSvcScan2TwainEnable"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkWSDEnable.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrNetworkWSDEnable, "ExtendedNetwork", "scmHrNetworkWSDEnable"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkSNMPV1V2Enable.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrNetworkSNMPV1V2Enable, "scmHrNetworkSNMPV1V2Enable"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkCIFSEnable.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrNetworkCIFSEnable, "ExtendedNetwork", "scmHrNetworkCIFSEnable"));
      namesMapping.put(IDeviceAdditionalProperties.scmSvcPrintFromHTTPEnableDirect.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmSvcPrintFromHTTPEnableDirect, "scmSvcPrintFromHTTPEnableDirect"));
      namesMapping.put(IDeviceAdditionalProperties.scmSvcScan2TwainEnableSecurity.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmSvcScan2TwainEnableSecurity, "scmSvcScan2TwainEnableSecurity"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkSetIPEnable.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrNetworkSetIPEnable, "ExtendedNetwork", "scmHrNetworkSetIPEnable"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrSystemEnableCTS.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrSystemEnableCTS, "scmHrSystemEnableCTS"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkNTPBroadcast.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrNetworkNTPBroadcast, "scmHrNetworkNTPBroadcast"));
      // TransparentAdapter is built here with the property only and no attribute strings; at other
      // entries it also receives a group.
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkNTPEnable.getId(),
              new TransparentAdapter(IDeviceAdditionalProperties.scmHrNetworkNTPEnable));
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkNTPQueryInterval.getId(),
              new IntegerAdapter(IDeviceAdditionalProperties.scmHrNetworkNTPQueryInterval, "scmHrNetworkNTPQueryInterval"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkNTPAuthenticationType.getId(),
              new TransparentAdapter(IDeviceAdditionalProperties.scmHrNetworkNTPAuthenticationType));
      namesMapping.put(IDeviceAdditionalProperties.scmHrUSBDevicePortEnable.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrUSBDevicePortEnable, "scmHrUSB", "scmHrUSBDevicePortEnable"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrUSBHostPortEnable.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrUSBHostPortEnable, "scmHrUSB", "scmHrUSBHostPortEnable"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkEthernetEnable.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrNetworkEthernetEnable, "ExtendedNetwork", "scmHrNetworkEthernetEnable"));
      // This TransparentAdapter also receives the "ExtendedNetwork" group, unlike the
      // single-argument TransparentAdapter entries.
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkTCPIPAssignMethod.getId(),
              new TransparentAdapter(IDeviceAdditionalProperties.scmHrNetworkTCPIPAssignMethod, "ExtendedNetwork"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkTCPIPv6EnableDHCPv6.getId(),
              new TransparentAdapter(IDeviceAdditionalProperties.scmHrNetworkTCPIPv6EnableDHCPv6, "ExtendedNetwork"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrSystemPerformanceOptimization.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrSystemPerformanceOptimization, "scmHrSystemPerformanceOptimization"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrSystemEnableAdministratorModeTimeoutEnable.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmHrSystemEnableAdministratorModeTimeoutEnable, "scmHrSystemEnableAdministratorModeTimeoutEnable"));
      // The administrator-mode timeout value and its enable flag are separate entries with
      // separate adapters.
      namesMapping.put(IDeviceAdditionalProperties.scmHrSystemEnableAdministratorModeTimeout.getId(),
              new IntegerAdapter(IDeviceAdditionalProperties.scmHrSystemEnableAdministratorModeTimeout, "scmHrSystemEnableAdministratorModeTimeout"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrSystemLowPowerSaveTimeout.getId(),
              new IntegerAdapter(IDeviceAdditionalProperties.scmHrSystemLowPowerSaveTimeout, "scmHrSystemLowPowerSaveTimeout"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrSystemEnableEcoMode.getId(),
              new TransparentAdapter(IDeviceAdditionalProperties.scmHrSystemEnableEcoMode));
      namesMapping.put(IDeviceAdditionalProperties.scmHrFaxInEnableDialTone.getId(),
              new TransparentAdapter(IDeviceAdditionalProperties.scmHrFaxInEnableDialTone));
      namesMapping.put(IDeviceAdditionalProperties.scmSvcScan2ServerPrintConfirmationSheet.getId(),
              new TransparentAdapter(IDeviceAdditionalProperties.scmSvcScan2ServerPrintConfirmationSheet));
      namesMapping.put(IDeviceAdditionalProperties.scmSvcSecurityInformationHidingRestriction.getId(),
              new TransparentAdapter(IDeviceAdditionalProperties.scmSvcSecurityInformationHidingRestriction));
      namesMapping.put(IDeviceAdditionalProperties.scmSvcSecurityInformationHidingObscure.getId(),
              new TransparentAdapter(IDeviceAdditionalProperties.scmSvcSecurityInformationHidingObscure));
      // The fixed count for information hiding is an integer entry next to the two transparent
      // hiding settings.
      namesMapping.put(IDeviceAdditionalProperties.scmSvcSecurityInformationHidingObscureFixedCount.getId(),
              new IntegerAdapter(IDeviceAdditionalProperties.scmSvcSecurityInformationHidingObscureFixedCount, "scmSvcSecurityInformationHidingObscureFixedCount"));
      namesMapping.put(IDeviceAdditionalProperties.scmHrSystemDefaultPaperSize.getId(),
              new TransparentAdapter(IDeviceAdditionalProperties.scmHrSystemDefaultPaperSize));
      namesMapping.put(IDeviceAdditionalProperties.scmSvcSMTPServerEnableTLS.getId(),
              new EnabledEnumAdapter(IDeviceAdditionalProperties.scmSvcSMTPServerEnableTLS, "scmSvcSMTPServerEnableTLS"));
      // The NTP time zone is passed through a TransparentAdapter like the other NTP settings above
      // except the query interval.
      namesMapping.put(IDeviceAdditionalProperties.scmHrNetworkNTPTimeZone.getId(),
              new TransparentAdapter(IDeviceAdditionalProperties.scmHrNetworkNTPTimeZone));
      // The fully qualified name is needed because the simple name IDeviceAdditionalProperties
      // already refers to the imported interface from another package; ConsoleLanguageAdapter
      // takes no arguments.
      namesMapping.put(com.samsung.solution.app.core.common.propertiesext.IDeviceAdditionalProperties.prtConsoleLocalization.getId(),
              new ConsoleLanguageAdapter());
  }

  /**
   * Session used for every attribute read and for the batch write. configure hands it to the
   * locator factory before any read, so code that calls createSettersAndResultMapping directly
   * must have prepared the session and locator the same way first.
   */
  private final DeviceSession deviceSession;

  /**
   * Only stores the session; no device access happens until configure runs.
   */
  public SamsungDeviceConfigurationService(DeviceSession deviceSession) {
    this.deviceSession = deviceSession;
  }

  /**
   * Returns one result per requested property id: Ok or Failed from the device's per-attribute
   * outcome when its name matches a recorded address, otherwise Failed with UnsupportedProperty.
   * Connection and authentication errors during reading surface as a thrown
   * DeviceManagementException, not as per-property results.
   */
  @Override
  public Collection<Result<Result.ResultEnum, IProperty<?>>> configure(
      Collection<IConnectionSetting> deviceConnectionSettings,
      Collection<IProperty<?>> properties) throws DeviceManagementException {
    //Result
    final Map<String, Result<Result.ResultEnum, IProperty<?>>> result = new HashMap<>();

    // Must run before createSettersAndResultMapping, because the reads there go through the same
    // session and this locator.
    DeviceLocator deviceLocator =
            SamsungDeviceDataCollectionService.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);
    // Keys are the write addresses computed by the adapters, values the property that owns each
    // address; the name of each outcome from setAttributes is matched against these keys, so an
    // address that does not match an outcome name leaves its property without a result.
    final Map<String, IProperty<?>> resultMapping = new HashMap<>();
    // Filled by createSettersAndResultMapping with one setter per attribute to write; an empty
    // list means nothing is sent to the device.
    final List<SetOperationValue> setters = new ArrayList<>();
    createSettersAndResultMapping(deviceConnectionSettings, properties,
            deviceLocator, setters, resultMapping);

    //Now send all request in one packet
    if(!setters.isEmpty()) {
      // All setters go in one call, so one round trip carries every change; the returned list has
      // one entry per outcome the device reports.
      List<SetOperationResult> propertyResults = deviceSession.setAttributes(deviceLocator, setters);
      for (SetOperationResult setResult : propertyResults) {
        // For example, if an outcome is named N and N was recorded as a write address, the
        // property stored under N gets the result; names not recorded are passed over.
        final IProperty<?> setProperty = resultMapping.get(setResult.getName());
        //Some errors/responses may refer to sub-objects rather than properties
        if (setProperty != null) {
          // Results are keyed by property id, so if two write addresses mapped to the same
          // property, the outcome read last would replace the first.
          if (setResult.isSuccess()) {
            // Each result is stamped with this service's id and provider id so callers can tell
            // which provider handled it.
            result.put(setProperty.getId(), new Result<Result.ResultEnum, IProperty<?>>(setProperty, Result.ResultEnum.Ok, getId(), getProviderId()));
          } else { //Error
            // The failure carries the device's error code in its message with code Unknown, since
            // nothing here classifies the code further.
            result.put(setProperty.getId(), new Result<Result.ResultEnum, IProperty<?>>(setProperty, Result.ResultEnum.Failed, getId(), getProviderId(),
                new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    "SNMP exception. error code is:" + setResult.getErrorCode())));
          }
        }
      }
    }
    //and anything else that was not mapped to a result fail
    for (IProperty<?> property: properties) {
      // Only properties without a result get this fallback, so device outcomes are never
      // overwritten. With inputs A, B and C where A succeeded, B failed and C had no adapter, only
      // C is added here. Properties skipped as duplicates or whose adapter threw during filling
      // also end up here, with the same unsupported message.
      if (!result.containsKey(property.getId())) {
        result.put(property.getId(), new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Failed, getId(), getProviderId(),
                new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "This property cannot be configured")));
      }
    }

    // Collecting the values means a property id repeated in the input yields one result, because
    // results were keyed by id.
    return new HashSet<>(result.values());
  }

  /**
   * Groups the properties by the device attribute their adapter reads from, so each attribute is
   * fetched once. Simple adapters contribute their attribute name; complex adapters contribute
   * their primary attribute and also add a placeholder under each subsidiary attribute, so those
   * get read too. Properties with no adapter are dropped, and every key in the returned map is an
   * attribute to be read.
   */
  private Map<String, Collection<IProperty<?>>> sortPropertiesBySopapiAttributeNames(Collection<IProperty<?>> properties, DeviceLocator deviceLocator) throws DeviceManagementException {
    Map<String, Collection<IProperty<?>>> result = new HashMap<String, Collection<IProperty<?>>>();
    for (IProperty<?> property: properties) {
      // A null result from get fails both instanceof tests, so an unknown id adds nothing.
      final SopapiAdapter<?,?> adapter = namesMapping.get(property.getId());
      if (adapter instanceof SimpleSopapiAdapter) {
        final SimpleSopapiAdapter simpleSopapiAdapter = (SimpleSopapiAdapter)adapter;
        // Properties whose adapters report the same attribute name share one list; that sharing is
        // what lets several edits ride in one setter.
        final String attributeName = simpleSopapiAdapter.getSopapiAttributeName();
        final Collection<IProperty<?>> correspondingProperties = result.get(attributeName);
        if (correspondingProperties != null) {
          correspondingProperties.add(property);
        }
        else {
          // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList because
          // later properties for the same attribute are added to it.
          result.put(attributeName, new ArrayList<IProperty<?>>(Arrays.asList(property)));
        }
      }
      else if (adapter instanceof ComplexSopapiAdapter) {
        // Complex adapters need more than one attribute: a primary one that is written and
        // subsidiaries that supply context for locating the value.
        final ComplexSopapiAdapter<?, ?> complexSopapiAdapter = (ComplexSopapiAdapter)adapter;
        // The property itself is filed under the primary attribute only, so it is processed once
        // in the filling loop.
        String attributeName = complexSopapiAdapter.getPrimaryAttributeName();
        Collection<IProperty<?>> correspondingProperties = result.get(attributeName);
        if (correspondingProperties != null) {
          correspondingProperties.add(property);
        } else {
          result.put(attributeName, new ArrayList<IProperty<?>>(Arrays.asList(property)));
        }
        // A null subsidiary collection means only the primary attribute is needed.
        if (complexSopapiAdapter.getSubsidiaries() != null) {
          for (ComplexSopapiAdapter.Subsidiary subsidiary : complexSopapiAdapter.getSubsidiaries()) {
            attributeName = subsidiary.getSubsidiarySopapiAttributeName();
            correspondingProperties = result.get(attributeName);
            if (correspondingProperties != null) {
              // The placeholder holds only the subsidiary key; its job is to make the subsidiary
              // attribute appear as a key here so it is read. In the filling loop it is looked up
              // by that key like any property, and if no adapter matches it is skipped.
              correspondingProperties.add(new PropertyImpl(subsidiary.getSubsidiaryKey()));
            } else {
              // Same copy into a mutable ArrayList as for simple adapters, so further placeholders
              // or properties can be added to this list.
              result.put(attributeName, new ArrayList<IProperty<?>>(Arrays
                  .<IProperty<?>>asList(new PropertyImpl(subsidiary.getSubsidiaryKey()))));
            }
          }
        }
      }
    }

    // The map holds each attribute name once regardless of how many properties or placeholders
    // point at it.
    return result;
  }

  /**
   * Fills the caller's setters list and resultMapping, which act as outputs, from the requested
   * properties. It reads each needed attribute, lets every adapter merge its property's new value
   * into that attribute's current object, skips properties whose address was already claimed, and
   * finally turns every remaining attribute value into a setter. resultMapping should start empty,
   * because any key already present makes a property with that address be skipped.
   */
  public void createSettersAndResultMapping(Collection<IConnectionSetting> connectionSettings,
      Collection<IProperty<?>> properties, DeviceLocator deviceLocator, List<SetOperationValue> setters,
      Map<String, IProperty<?>> resultMapping) throws DeviceManagementException {
    try {
      // connectionSettings are not used for the grouping but are handed to each adapter during
      // filling.
      final Map<String, Collection<IProperty<?>>> propertiesBySopapiAttributeNames =
          sortPropertiesBySopapiAttributeNames(properties, deviceLocator);
      // attributesMap keeps the raw attributes read; valuesMap holds the working values that
      // adapters fill and that become the setters.
      final Map<String, Attribute> attributesMap = new HashMap<>();
      final Map<String, Object> valuesMap = new HashMap<String, Object>();
      for (Map.Entry<String, Collection<IProperty<?>>> attributeNameEntry :
           propertiesBySopapiAttributeNames.entrySet()) {
        // One read per distinct attribute name, however many properties share it.
        attributesMap.put(attributeNameEntry.getKey(), deviceSession.getAttribute(deviceLocator, attributeNameEntry.getKey()));
      }
      for(Map.Entry<String, Attribute> attributeEntry : attributesMap.entrySet()) {
        // Attributes whose read value is null get no valuesMap entry, so an adapter filling such
        // an attribute receives null as the obtained value, and unless some property fills it no
        // setter is produced for it.
        final Object readValue = attributeEntry.getValue().getValue();
        if (readValue != null) {
          valuesMap.put(attributeEntry.getKey(), readValue);
        }
      }
      // subsidiaryKeys collects attributes read only as context for complex adapters; generalKeys
      // collects attributes some property actually filled.
      final Collection<String> subsidiaryKeys = new HashSet<String>();
      // An attribute can be both a subsidiary of one property and the primary of another, which is
      // why the two sets are reconciled after the loop.
      final Collection<String> generalKeys = new HashSet<String>();
      // Attribute lists come out of a HashMap, so their order is unspecified; within one list
      // properties keep input order, and that decides which of two duplicates is kept.
      for (Map.Entry<String, Collection<IProperty<?>>> propertiesEntry : propertiesBySopapiAttributeNames.entrySet()) {
        for (IProperty<?> property : propertiesEntry.getValue()) {
          // The try sits per property, so one adapter failing does not stop the others.
          try {
            // Placeholders added for subsidiaries are looked up here by their key as well.
            final SopapiAdapter<?, ?> adapter = namesMapping.get(property.getId());
            if (adapter instanceof SimpleSopapiAdapter) {
              final SimpleSopapiAdapter simpleSopapiAdapter = (SimpleSopapiAdapter) adapter;
              // The destination address both marks a property as done and is the name expected
              // back from setAttributes.
              final String destinationAddress = ((SimpleSopapiAdapter) adapter).getDestinationAddress();
              // For example, if two properties resolve to the same destination address, the first
              // is recorded and the second is skipped; configure then reports the second as Failed
              // unless it shares the first one's id.
              if (resultMapping.containsKey(destinationAddress)) {
                continue; // Two equal properties have been passed. Do not process the second one
              }
              // This is the value read from the device, or the value already filled by an earlier
              // property of the same attribute, so edits to one attribute accumulate in order.
              final Object obtainedValue = valuesMap.get(propertiesEntry.getKey());
              final Object changed = property.getValue();
              // The adapter returns the merged object; whatever it returns replaces the working
              // value for this attribute.
              final Object filledValue = simpleSopapiAdapter.fillHostObjectWithNewSopApiValue(
                  connectionSettings, obtainedValue, changed);
              valuesMap.put(propertiesEntry.getKey(), filledValue);
              // Marking the attribute as filled keeps it in the batch even if it was also read as
              // a subsidiary.
              generalKeys.add(propertiesEntry.getKey());
              // Recorded only after filling succeeded, so a property whose adapter threw has no
              // address and gets the fallback result.
              resultMapping.put(destinationAddress, property);
            }
            else if (adapter instanceof ComplexSopapiAdapter) {
              final ComplexSopapiAdapter<?, ?> complexSopapiAdapter = (ComplexSopapiAdapter)adapter;
              // Holds, per subsidiary key, the current working value of that subsidiary attribute,
              // which the adapter uses to locate its value.
              final Map<String, Object> subsidiaryValues = new HashMap<String, Object>();
              if (complexSopapiAdapter.getSubsidiaries() != null) {
                for (ComplexSopapiAdapter.Subsidiary subsidiary : complexSopapiAdapter.getSubsidiaries()) {
                  // The value taken here may already be filled by another property if that
                  // attribute's list was processed earlier, so the context seen depends on
                  // iteration order.
                  subsidiaryValues.put(subsidiary.getSubsidiaryKey(),
                      valuesMap.get(subsidiary.getSubsidiarySopapiAttributeName()));
                  // Recorded so the attribute can be dropped from the batch later if no property
                  // filled it.
                  subsidiaryKeys.add(subsidiary.getSubsidiarySopapiAttributeName());
                }
              }
              // The primary attribute's current working value, read from the device or filled by
              // an earlier property.
              final Object obtainedValue = valuesMap.get(propertiesEntry.getKey());

              // The unique address is computed from the primary value and the subsidiary values,
              // so the same property can yield different addresses on different devices; it serves
              // both for duplicate detection and for matching the device's outcome.
              final String uniqueSopapiObjectAddress = ((ComplexSopapiAdapter) complexSopapiAdapter).computeUniqueAddress(obtainedValue, subsidiaryValues);
              // A second property resolving to an address already claimed is skipped, exactly as
              // for simple adapters.
              if (resultMapping.containsKey(uniqueSopapiObjectAddress)) {
                continue; // Two equal properties have been passed. Do not process the second one
              }

              final Object changed = property.getValue();
              // The complex fill also receives the subsidiary values, so the merge can depend on
              // attributes other than the one written.
              final Object filledValue = ((ComplexSopapiAdapter) complexSopapiAdapter).fillHostObjectWithNewSopApiValue(
                  connectionSettings, obtainedValue, changed, subsidiaryValues);
              // The filled object replaces the primary attribute's working value, so a later
              // property on the same attribute merges into it.
              valuesMap.put(propertiesEntry.getKey(), filledValue);
              generalKeys.add(propertiesEntry.getKey());
              // Recorded only after a successful fill, so a property whose adapter threw gets the
              // fallback result in configure.
              resultMapping.put(uniqueSopapiObjectAddress, property);
            }
          } catch (DeviceManagementException e) {
            // In case of errors, attempt to process other properties
          }
        }
      }

      // If attribute S was read only as a subsidiary it is dropped here; if some property also
      // filled S, S is in generalKeys and stays.
      subsidiaryKeys.removeAll(generalKeys); // Some of the subsidiary keys can be used as a general keys. Do not remove them!
      for (String key : subsidiaryKeys) {
        // Removing these keeps context-only attributes out of the batch, so they are not written
        // back.
        valuesMap.remove(key);
      }

      // One setter per remaining working value; this includes attributes that were read but not
      // changed because every property on them was skipped or threw, and those are sent with the
      // value read.
      for (Map.Entry<String,Object> filledValueEntry : valuesMap.entrySet()) {
        setters.add(new SetOperationValue(filledValueEntry.getKey(), filledValueEntry.getValue()));
      }

    } catch (ConnectException e) {
      // A connection failure from within this block becomes a DeviceManagementException with code
      // ConnectionError and the original cause, and the caller gets no setters or partial results
      // from it.
      throw new DeviceManagementException(null,
          DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
    } catch (AuthenticationException e) {
      // An authentication failure is given the same ConnectionError code, so callers cannot tell
      // it from a connection failure by code alone, only by the wrapped cause.
      throw new DeviceManagementException(null,
          DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
    }
  }

  /**
   * Returns a fixed label naming the protocol this provider uses.
   */
  @Override
  public String getAlgorithm() {
    return "SOP API";
  }

  /**
   * The class name serves as the service id, and it is stamped into every Result that configure
   * creates.
   */
  @Override
  public String getId() {
    return SamsungDeviceConfigurationService.class.getName();
  }

  /**
   * A fixed provider id, also stamped into every Result that configure creates.
   */
  @Override
  public String getProviderId() {
    return "Samsung.UniThru";
  }

  /**
   * Returns the name of the service interface this class implements, rather than its own class
   * name.
   */
  @Override
  public String getServiceClassName() {
    return IDeviceConfigurationSpiService.class.getName();
  }
}
