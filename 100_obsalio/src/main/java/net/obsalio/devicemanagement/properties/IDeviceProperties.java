/*
 * Declares the typed property keys that describe one device, as constants any code can reach
 * without an instance. Each constant pairs a string key with a value type through PropertyImpl,
 * and every key is "Device" followed by the constant's own name, for example SerialNumber under
 * "DeviceSerialNumber". Scalar properties come first, each nested enum sits just above the
 * property that takes it, and the list-typed properties at the end each hold a whole table of
 * entries of one element type.
 */
package net.obsalio.devicemanagement.properties;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.List;

import net.obsalio.devicemanagement.properties.types.EmailUserAddress;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.FtpServer;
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
import net.obsalio.devicemanagement.properties.types.LdapServer;
import net.obsalio.devicemanagement.properties.types.Pop3Server;
import net.obsalio.devicemanagement.properties.types.ScanDefault;
import net.obsalio.devicemanagement.properties.types.SmbServer;
import net.obsalio.devicemanagement.properties.types.SmtpServer;
import net.obsalio.devicemanagement.properties.types.SnmpV1Credential;
import net.obsalio.devicemanagement.properties.types.SnmpV3Credential;
import net.obsalio.devicemanagement.properties.types.SvcService;
import net.obsalio.devicemanagement.properties.types.TrapReceiver;
import net.obsalio.devicemanagement.properties.types.TrapServer;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Interface fields are implicitly public, static and final, so each constant is built once when
 * the interface is initialized and every caller shares that one instance; nested enums are
 * implicitly static as well.
 */
public interface IDeviceProperties {

	IProperty<String> SerialNumber = new PropertyImpl<String>("DeviceSerialNumber");
	/**
	 * Uptime is typed Calendar, the same type as DateAdded and LastUpdateDate below, so it reaches
	 * callers as a Calendar object rather than as a number.
	 */
	IProperty<Calendar> SystemUpTime = new PropertyImpl<Calendar>("DeviceSystemUpTime");
	IProperty<String> SystemDescription = new PropertyImpl<String>("DeviceSystemDescription");
	IProperty<String> IpAddress = new PropertyImpl<String>("DeviceIpAddress");
	IProperty<String> SubnetMask = new PropertyImpl<String>("DeviceSubnetMask");
	IProperty<String> GatewayAddress = new PropertyImpl<String>("DeviceGatewayAddress");
	/**
	 * Integer caps at 2,147,483,647, while the page counters below are Long, whose range reaches
	 * 9,223,372,036,854,775,807, so a count beyond the first limit only fits in those.
	 */
	IProperty<Integer> MemorySize = new PropertyImpl<Integer>("DeviceMemorySize");
	IProperty<Boolean> DuplexSupported = new PropertyImpl<Boolean>("DeviceDuplexSupported");
	IProperty<String> Contact = new PropertyImpl<String>("DeviceContact"); 
	IProperty<String> HostName = new PropertyImpl<String>("DeviceHostName");
	IProperty<String> Location = new PropertyImpl<String>("DeviceLocation");
	IProperty<String> ModelName = new PropertyImpl<String>("DeviceModelName");
	IProperty<String> Manufacturer = new PropertyImpl<String>("DeviceManufacturer");
	IProperty<String> ImageUrl = new PropertyImpl<String>("DeviceImageUrl");
	IProperty<Boolean> IsColor = new PropertyImpl<Boolean>("DeviceIsColor");
	/**
	 * A ByteArrayInputStream keeps a read position, so once one reader has consumed the image, a
	 * later read() on the same stream object returns -1 at once unless reset() is called first.
	 */
	IProperty<ByteArrayInputStream> ImageBinary = new PropertyImpl<ByteArrayInputStream>("DeviceImageBinary");
	IProperty<String> PrinterDetectedErrorState = new PropertyImpl<String>("DevicePrinterDetectedErrorState");
	IProperty<String> MacAddress = new PropertyImpl<String>("DeviceMacAddress");
	IProperty<String> ConsoleDisplayBufferText = new PropertyImpl<String>("DeviceConsoleDisplayBufferText");
	IProperty<Long> PagesPrinted = new PropertyImpl<Long>("DevicePagesPrinted");
	IProperty<Long> PagesPrintedSincePowerOn = new PropertyImpl<Long>("DevicePagesPrintedSincePowerOn");

	/**
	 * Ten units, whose ordinal() follows declaration order: TenThousandthsOfInches is 0 and Meters
	 * is 9, and inserting a constant anywhere but the end shifts the ordinal of each one after it.
	 */
	enum PagesPrintedUnitEnum {
		TenThousandthsOfInches,
		Micrometers,
		Characters,
		Lines,
		Impressions,
		Sheets,
		DotRow,
		Hours,
		Feet,
		Meters		
	}

	IProperty<PagesPrintedUnitEnum> PagesPrintedUnit = new PropertyImpl<PagesPrintedUnitEnum>("DevicePagesPrintedUnit");
	IProperty<String> EngineFirmwareVersion = new PropertyImpl<String>("DeviceEngineFirmwareVersion");
	IProperty<String> NicFirmwareVersion = new PropertyImpl<String>("DeviceNicFirmwareVersion");
	IProperty<String> OsFirmwareVersion = new PropertyImpl<String>("DeviceOsFirmwareVersion");
	IProperty<EnabledEnum> ConsoleLocked = new PropertyImpl<EnabledEnum>("DeviceConsoleLocked");
	IProperty<EnabledEnum> UsbDirectPrintingEnabled = new PropertyImpl<EnabledEnum>("DeviceUsbDirectPrintingEnabled");

	enum DeviceStatusEnum {
		Unknown,
		Running,
		Warning,
		Testing,
		Down	
	}

	IProperty<DeviceStatusEnum> Status = new PropertyImpl<DeviceStatusEnum>("DeviceStatus");

	enum DeviceConnectionStateEnum {
		Active,
		Disconnected
	}

	IProperty<DeviceConnectionStateEnum> ConnectionState = new PropertyImpl<DeviceConnectionStateEnum>("DeviceConnectionState");

	/**
	 * A separate type from DeviceStatusEnum even though both declare Unknown: the two Unknown
	 * constants are unequal values with different ordinals, 1 here after Other and 0 in
	 * DeviceStatusEnum.
	 */
	enum PrinterStatusEnum {
		Other,
		Unknown,
		Idle,
		Printing,
		WarmUp	
	}

	IProperty<PrinterStatusEnum> PrinterStatus = new PropertyImpl<PrinterStatusEnum>("DevicePrinterStatus");
	IProperty<EnabledEnum> ConsolePanelLocked = new PropertyImpl<EnabledEnum>("DeviceConsolePanelLocked");
	/**
	 * Typed as String, whereas IDeviceSystemProperties.ClockMode takes ClockModeEnum; their keys,
	 * "DeviceClockMode" and "SystemClockMode", differ, so they are two separate properties.
	 */
	IProperty<String> ClockMode = new PropertyImpl<String>("DeviceClockMode");
	IProperty<Calendar> DateAdded = new PropertyImpl<Calendar>("DeviceDateAdded");
	IProperty<Calendar> LastUpdateDate = new PropertyImpl<Calendar>("DeviceLastUpdateDate");
	IProperty<Long> PagesPrintedMono = new PropertyImpl<Long>("DevicePagesPrintedMono");
	IProperty<Long> PagesPrintedColor = new PropertyImpl<Long>("DevicePagesPrintedColor");

	/**
	 * Each table property is typed as a List with one element type chosen per table, so the whole
	 * list, not a single entry, is the property's value.
	 */
	IProperty<List<IAlert>> AlertTable = new PropertyImpl<List<IAlert>>("DeviceAlertTable");
	IProperty<List<IMarkerSupplies>> MarkerSuppliesTable = new PropertyImpl<List<IMarkerSupplies>>("DeviceMarkerSuppliesTable");
	IProperty<List<IStorageFile>> StorageFilesTable = new PropertyImpl<List<IStorageFile>>("DeviceStorageFilesTable");
	IProperty<List<IMarkerCounterUnit>> CountersTable = new PropertyImpl<List<IMarkerCounterUnit>>("DeviceCountersTable");
	IProperty<List<SnmpV1Credential>> SnmpV1CredentialTable = new PropertyImpl<List<SnmpV1Credential>>("DeviceSnmpV1CredentialTable");
	IProperty<List<SnmpV3Credential>> SnmpV3CredentialTable = new PropertyImpl<List<SnmpV3Credential>>("DeviceSnmpV3CredentialTable");
	IProperty<List<SmtpServer>> SmtpServersTable = new PropertyImpl<List<SmtpServer>>("DeviceSmtpServersTable");
	IProperty<List<Pop3Server>> Pop3ServersTable = new PropertyImpl<List<Pop3Server>>("DevicePop3ServersTable");
	IProperty<List<ScanDefault>> ScanDefaultTable = new PropertyImpl<List<ScanDefault>>("DeviceScanDefaultTable");
	IProperty<List<LdapServer>> LdapServersTable = new PropertyImpl<List<LdapServer>>("DeviceLdapServersTable");
	IProperty<List<IRawPrinting>> RawPrintingTable = new PropertyImpl<List<IRawPrinting>>("DeviceRawPrintingTable");
	IProperty<List<SvcService>> SvcServiceTable = new PropertyImpl<List<SvcService>>("DeviceSvcServiceTable");
	IProperty<List<TrapServer>> TrapServersTable = new PropertyImpl<List<TrapServer>>("DeviceTrapServersTable");
	IProperty<List<IInputTray>> InputTraysTable = new PropertyImpl<List<IInputTray>>("DeviceInputTraysTable");
	IProperty<List<IOutputTray>> OutputTraysTable = new PropertyImpl<List<IOutputTray>>("DeviceOutputTraysTable");
	IProperty<List<EmailUserAddress>> EmailUserAddressTable = new PropertyImpl<List<EmailUserAddress>>("DeviceEmailUserAddressTable");
	IProperty<List<FtpServer>> FtpServerTable = new PropertyImpl<List<FtpServer>>("DeviceFtpServerTable");
	IProperty<List<SmbServer>> SmbServersTable = new PropertyImpl<List<SmbServer>>("DeviceSmbServersTable");
	IProperty<List<TrapReceiver>> TrapReceiversTable = new PropertyImpl<List<TrapReceiver>>("DeviceTrapReceiversTable");

	IProperty<List<IStorage>> StorageTable = new PropertyImpl<List<IStorage>>("DeviceStorageTable");
	IProperty<List<INetworkInterface>> NetworkInterfaceTable = new PropertyImpl<List<INetworkInterface>>("DeviceNetworkInterfaceTable");
	IProperty<List<IChannelProtocol>> ChannelProtocolTable = new PropertyImpl<List<IChannelProtocol>>("DeviceChannelProtocolTable");

}
