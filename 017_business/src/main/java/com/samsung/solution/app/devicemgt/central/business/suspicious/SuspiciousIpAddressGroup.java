package com.samsung.solution.app.devicemgt.central.business.suspicious;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.spi.listing.ListingIterator;

/**
 * Checks if device ip address is in another device currently disconnected. If it does, device shall be added to group
 * otherwise should be deleted. If device has changed its network address, call check device on other devices to know if
 * they are still at same ip. If moving devices around changes the network IP of another device in the network, alarm should
 * rise.
 */
public class SuspiciousIpAddressGroup implements ISuspiciousVirtualGroup {

	/** 
	 * Checks if a disconnected device shares its ip address with another device. If it does, device shall
	 * be added to group otherwise should be deleted from this suspicious group.
	 * @param device The device that should be checked against the suspicious ip address settings.
	 * @param listingManagerService Needed to get further properties of eventually related devices.
	 * @return A {@link SuspiciousCheckResult} telling to delete or add the device from this suspicious group.
	 * @throws ListingException 
	 */
	@SuppressWarnings("unchecked")
	public SuspiciousCheckResult checkDevice(StorableDevice device, IListingManagerService listingManagerService)
			throws ListingException {
		
		SuspiciousCheckResult result = new SuspiciousCheckResult();
		IListingService<IDevice> deviceListingService = listingManagerService.<IDevice>getService(IDevice.class.getName());
		// Only a disconnected device is tested for a shared address; a connected device is
		// deleted from this group here.
		if(device.getDeviceConnectionState() == IDeviceProperties.DeviceConnectionStateEnum.Disconnected) {

			// A filter from 0 with -1 and no sort is passed together with an equality restriction
			// on the device's IP address.
			IQueryFilter sameIpAddressFilter = deviceListingService.instanceQueryFilter(0, -1, null, new ArrayList(Arrays.asList(
					deviceListingService.getRestrictionFactory().eq(IDeviceProperties.IpAddress.getId(), device.getDeviceIpAddress()))));

			Long sameIpCount = deviceListingService.getTotal(sameIpAddressFilter);

			GroupDeviceAssociation assn = new GroupDeviceAssociation(device, StorableDeviceGroup.DeviceGroupType.VIRTUAL_SUSPICIOUS_IP);
			// The count includes the device itself, so more than one means another device reports
			// the same address.
			if(sameIpCount > 1) {
				result.appendToAddDevices(assn);
			} else {
				result.appendToDeleteDevices(assn);
			}
		} else {
			result.appendToDeleteDevices(new GroupDeviceAssociation(device, StorableDeviceGroup.DeviceGroupType.VIRTUAL_SUSPICIOUS_IP));
		}

		if(device.isIpChangedInLastUpdate()) {
			// Clearing the flag first stops the recursive calls below from re-entering this branch
			// for the same device.
			device.resetIpChanged(); // must be done, otherwise the recursion on other device checkDevice will always be true and will go out of control.
			//do a subquery to get all disconnected devices.
			IQueryFilter disconnectedDevicesFilter = deviceListingService.instanceQueryFilter(0, -1, null, new ArrayList(Arrays.asList(
					deviceListingService.getRestrictionFactory().eq(IDeviceProperties.ConnectionState.getId(), IDeviceProperties.DeviceConnectionStateEnum.Disconnected))));


			// Each disconnected device is checked again, because this device's new address may now
			// clash with theirs. Their results are merged into this result.
			Iterator<IDevice> deviceIterator = new ListingIterator(disconnectedDevicesFilter, deviceListingService);

			while(deviceIterator.hasNext()) {
				IDevice iDevice = deviceIterator.next();
				StorableDevice dev = null;
				// Listing entries that are not StorableDevice are skipped, since the check needs
				// the stored device fields.
				if(iDevice instanceof StorableDevice) {
					dev = (StorableDevice)iDevice;
					result.append(checkDevice(dev, listingManagerService));
				}
			}

		}

		return result;
	}



	/**
	 * Updates the settings applied to this group.
	 * @param settings Settings in which the settings of this group shall be saved in/applied from
	 */
	public void updateStatusSettings(DeviceStatusSettings settings) {
		// no setting needed to be changed for this.
	}
}
