/*
 * Checks whether a device currently shows one configured trouble and, if it does, returns the
 * persisted descriptor for it. The device's alert table entries are matched against a group/code
 * pair, and its detected-error bits are tested. The constructor flags choose the test: an alert
 * match, an error-bit match, or, when both flags are false, both together. The static persistence
 * object is shared by every instance and must be set through setDescriptorPersist before
 * getTroubles finds a match.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptor;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptorPersist;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.devicemanagement.types.IDevice;

import org.apache.commons.codec.DecoderException;

public class DefaultTroubleResolver extends TroubleResolver {

	/**
	 * Static, so one persistence object serves all resolvers. While it is null, any match in
	 * getTroubles throws a NullPointerException.
	 */
	private static ITroubleDescriptorPersist descriptorPersist;

	private IAlert.GroupEnum alertGroup;
	private IAlert.CodeEnum alertCode;
	private DetectedErrorState detectedError;
	private boolean alertOnly;
	private boolean printerErrorOnly;
	private ITroubleDescriptor troubleDescriptor;

	public DefaultTroubleResolver(
			IAlert.GroupEnum alertGroup,
			IAlert.CodeEnum alertCode,
			DetectedErrorState detectedError,
			boolean alertOnly,
			boolean printerErrorOnly,
			ITroubleDescriptor troubleDescriptor) {
		this.alertCode = alertCode;
		this.alertGroup = alertGroup;
		this.detectedError = detectedError;
		this.alertOnly = alertOnly;
		this.printerErrorOnly = printerErrorOnly;
		this.troubleDescriptor = troubleDescriptor;
	}

	@Override
	public Collection<ITroubleDescriptor> getTroubles(IDevice device) {
		List<IAlert> alertTable = device
				.getPropertyValue(IDeviceProperties.AlertTable);
		// A device with no alert table never reports this trouble, even when only the error bits
		// are tested.
		if (alertTable == null) {
			return null;
		}
		IAlert.GroupEnum deviceAlertGroup = null;
		IAlert.CodeEnum deviceAlertCode = null;
		if (alertOnly) {
			for (IAlert alert : alertTable) {
				deviceAlertGroup = alert.getPrtAlertGroup();
				deviceAlertCode = alert.getPrtAlertCode();
				// Enum identity comparison; the first matching entry decides.
				if (alertGroup == deviceAlertGroup
						&& alertCode == deviceAlertCode) {

					final ITroubleDescriptor td = descriptorPersist
							.getPersistentTroubleDescriptor(troubleDescriptor,
									device);

					return Arrays.asList(td);
				}
			}
		}
	
		String deviceDetectedError = device.getPropertyValue(IDeviceProperties.PrinterDetectedErrorState);
	
		// If decoding fails, errors stays 0, so the bit tests below fail unless detectedError's id
		// is itself 0.
		int errors = 0;
		
		try {
			errors = buildPrinterError(deviceDetectedError);
		} catch (DecoderException e) {

			e.printStackTrace();
		}

		
		// Every bit of the id must be set. With id 0x06, errors 0x04 gives 0x04 and no match,
		// while errors 0x0E gives 0x06 and a match.
		if (printerErrorOnly && (errors & (detectedError.getId())) == detectedError.getId()) {
			final ITroubleDescriptor td = descriptorPersist
					.getPersistentTroubleDescriptor(troubleDescriptor, device);
			return Arrays.asList(td);
		}
		// With both flags false, an alert entry must match and the error bits must also be set.
		if (!alertOnly && !printerErrorOnly) {
			for (IAlert alert : alertTable) {
				deviceAlertGroup = alert.getPrtAlertGroup();
				deviceAlertCode = alert.getPrtAlertCode();
				if (alertGroup == deviceAlertGroup
						&& alertCode == deviceAlertCode) {
					if((errors & (detectedError.getId())) == detectedError.getId()) {

					final ITroubleDescriptor td = descriptorPersist
							.getPersistentTroubleDescriptor(troubleDescriptor,
									device);

					return Arrays.asList(td);
					}
				}
			}
		}
		// null, not an empty collection, signals that the trouble is absent.
		return null;
	}

	public static void setDescriptorPersist(
			ITroubleDescriptorPersist descriptorPersist) {
		DefaultTroubleResolver.descriptorPersist = descriptorPersist;
	}

	public static ITroubleDescriptorPersist getDescriptorPersist() {
		return descriptorPersist;
	}
}
