package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.util.Collection;
import java.util.HashSet;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;

/**
 * Flat view of one managed device for the UI, filled from an IResource through createFrom.
 */
public class DeviceDTO {

  /**
   * Directly passed properties.
   */
  private String status;
  private Long id;
  private String modelName;
  private String ipAddress;
  private String serialNumber;
  private String macAddress;
  /**
   * -1 marks a toner level that was never set; createFrom does not set any toner field, so these
   * stay at -1 unless a setter is called.
   */
  private Number tonerC = -1;
  private Number tonerM = -1;
  private Number tonerY = -1;
  private Number tonerK = -1;

  /**
   * Shared static set returned as is by the getter, so anything a caller adds to it is seen by
   * every later caller.
   */
  private static Collection<IProperty<?>> requiredIDeviceProperties = new HashSet<IProperty<?>>();
  static {
    requiredIDeviceProperties.add(IDeviceProperties.HostName);
    requiredIDeviceProperties.add(IDeviceProperties.Location);
    requiredIDeviceProperties.add(IDeviceProperties.MacAddress);
    requiredIDeviceProperties.add(IDeviceProperties.SerialNumber);
    requiredIDeviceProperties.add(IDeviceProperties.Status);
    requiredIDeviceProperties.add(IDeviceProperties.ModelName);
    requiredIDeviceProperties.add(IDeviceProperties.MarkerSuppliesTable);
  }

  public static Collection<IProperty<?>> getRequiredDeviceProperties() {
    return requiredIDeviceProperties;
  }

  /**
   * Only status, id, IP, MAC, model and serial are copied; IpAddress is read here even though it
   * is not in the required property set.
   */
  public static DeviceDTO createFrom(IResource iDevice) {
    DeviceDTO device = new DeviceDTO();

    final IDeviceProperties.DeviceStatusEnum deviceStatusEnum =
        iDevice.getPropertyValue(IDeviceProperties.Status);

    // A device reporting no status is shown as Warning rather than left empty.
    final String status =
        deviceStatusEnum == null ? IDeviceProperties.DeviceStatusEnum.Warning.toString()
            : deviceStatusEnum.toString();

    device.setStatus(status);
    device.setId(iDevice.getResourceId());
    device.setIpAddress(iDevice.getPropertyValue(IDeviceProperties.IpAddress));
    device.setMacAddress(iDevice.getPropertyValue(IDeviceProperties.MacAddress));
    device.setModelName(iDevice.getPropertyValue(IDeviceProperties.ModelName));
    device.setSerialNumber(iDevice.getPropertyValue(IDeviceProperties.SerialNumber));

    return device;
  }

  /**
   * @param status the status to set
   */
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * @return the status
   */
  public String getStatus() {
    return this.status;
  }

  /**
   * @param id the id to set
   */
  public void setId(Long id) {
    this.id = id;
  }

  /**
   * @return the id
   */
  public Long getId() {
    return this.id;
  }

  /**
   * @param modelName the modelName to set
   */
  public void setModelName(String modelName) {
    this.modelName = modelName;
  }

  /**
   * @return the modelName
   */
  public String getModelName() {
    return this.modelName;
  }

  /**
   * @param ipAddress the ipAddress to set
   */
  public void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  /**
   * @return the ipAddress
   */
  public String getIpAddress() {
    return this.ipAddress;
  }

  /**
   * @param serialNumber the serialNumber to set
   */
  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  /**
   * @return the serialNumber
   */
  public String getSerialNumber() {
    return this.serialNumber;
  }

  /**
   * @param macAddress the macAddress to set
   */
  public void setMacAddress(String macAddress) {
    this.macAddress = macAddress;
  }

  /**
   * @return the macAddress
   */
  public String getMacAddress() {
    return this.macAddress;
  }

  /**
   * Level as a percentage of capacity, for example 450 of 900 gives 50; a null level, a null
   * capacity or a zero capacity gives 0.
   */
  private static byte calculatePercent(IMarkerSupplies markerSupply) {

    if ((markerSupply.getPrtMarkerSuppliesLevel() != null)
        && (markerSupply.getPrtMarkerSuppliesMaxCapacity() != null)
        && (markerSupply.getPrtMarkerSuppliesMaxCapacity() != 0)) {
      // The cast keeps only the low byte, so a result above 127 wraps to a negative value.
      return
          (byte) ((markerSupply.getPrtMarkerSuppliesLevel() * 100) / markerSupply
              .getPrtMarkerSuppliesMaxCapacity());
    }

    return 0;
  }

  /**
   * @param tonerC the tonerC to set
   */
  public void setTonerC(Number tonerC) {
    this.tonerC = tonerC;
  }

  /**
   * @return the tonerC
   */
  public Number getTonerC() {
    return this.tonerC;
  }

  /**
   * @param tonerM the tonerM to set
   */
  public void setTonerM(Number tonerM) {
    this.tonerM = tonerM;
  }

  /**
   * @return the tonerM
   */
  public Number getTonerM() {
    return this.tonerM;
  }

  /**
   * @param tonerY the tonerY to set
   */
  public void setTonerY(Number tonerY) {
    this.tonerY = tonerY;
  }

  /**
   * @return the tonerY
   */
  public Number getTonerY() {
    return this.tonerY;
  }

  /**
   * @param tonerK the tonerK to set
   */
  public void setTonerK(Number tonerK) {
    this.tonerK = tonerK;
  }

  /**
   * @return the tonerK
   */
  public Number getTonerK() {
    return this.tonerK;
  }

}
