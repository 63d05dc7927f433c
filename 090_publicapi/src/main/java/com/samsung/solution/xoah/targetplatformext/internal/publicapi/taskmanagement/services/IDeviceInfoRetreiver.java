package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services;

import java.util.List;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV2ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Base interface for all implementations of devices manager service, that allows to get device and device properties.
 *
 *
 */

public interface IDeviceInfoRetreiver
{
   /**
    * Return pdssdk device corresponding to given id.
    */
   IDevice getDeviceById(Long id);
   /**
    * Return a list of pdssdk device corresponding to given id list.
    */
   List<IDevice> getDeviceListByIds(List<Long> ids);

   /**
    * Looks up a device by network address instead of id.
    */
   IDevice getDeviceByIp(String ipAddress);

   /**
    * Single-setting getters are deprecated. The array variants below return every configured
    * setting of a kind.
    */
   @Deprecated
   ISnmpV1ConnectionSetting getSnmpV1ConnectionSetting(IDevice device);

   @Deprecated
   ISnmpV3ConnectionSetting getSnmpV3ConnectionSetting(IDevice device);

   @Deprecated
   ITcpIpConnectionSetting getTcpIpConectionSetting(IDevice device);

   /**
    * Returns the connection setting used to reach the device over the XOA site connection.
    */
   IXoaSiteConnectionSetting getIXoaSiteConnectionSetting(IDevice device);

   String getDeviceIpAddress(IDevice device);

   String getDeviceModelName(IDevice device);

   /**
    * The three firmware getters below give the engine, NIC and OS versions, matching the
    * before/after fields of FirmwareUpdateVersionMessage.
    */
   String getDeviceEngineFirmwareVersion(IDevice device);

   String getDeviceNicFirmwareVersion(IDevice device);

   String getDeviceOsFirmwareVersion(IDevice device);

   /**
    * Array form of the SNMP and TCP/IP getters. A device can hold several settings of each kind.
    */
   ISnmpV1ConnectionSetting[] getSnmpV1ConnectionSettings(IDevice device);

   ISnmpV2ConnectionSetting[] getSnmpV2ConnectionSettings(IDevice device);

   ISnmpV3ConnectionSetting[] getSnmpV3ConnectionSettings(IDevice device);

   ITcpIpConnectionSetting[] getTcpIpConnectionSettings(IDevice device);

   /**
    * The setting is returned as a String, not a boolean, so callers parse the value themselves.
    */
   String getEnableDeviceFileStorage(IDevice device);

   /**
    * Returns device with matched serial number
    * @param serialNumber
    * @return device with matched serial number
    */
   IDevice getDeviceBySerialNumber(String serialNumber);
}
