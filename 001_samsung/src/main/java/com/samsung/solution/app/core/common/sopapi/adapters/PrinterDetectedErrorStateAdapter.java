package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Arrays;
import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Converts hrPrinterDetectedErrorState octets into the hex text the host keeps. The octets are
 * written last first, so that the host reads the first octet as the high byte: lowPaper (first
 * bit of the first octet) becomes 0x8000. A printer that sends the first octet alone has the second octet's
 * bits clear: door open (0x08) becomes 0x0800.
 */
public class PrinterDetectedErrorStateAdapter extends SimpleSopapiAdapter<String, byte[]> {

	public PrinterDetectedErrorStateAdapter(IProperty<String> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	private static byte[] reverse(byte[] bytes) {
		byte[] result = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			result[i] = bytes[bytes.length - 1 - i];
		}
		return result;
	}

	@Override
	protected String getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue instanceof byte[]) {
			byte[] octets = (byte[]) sopapiValue;
			return new String(Hex.encodeHex(reverse(Arrays.copyOf(octets, Math.max(2, octets.length)))));
		}
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
	}

	@Override
	protected byte[] getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue == null) {
			return null;
		}
		if (unithruValue instanceof String) {
			try {
				return reverse(Hex.decodeHex(((String) unithruValue).toCharArray()));
			} catch (DecoderException e) {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getHostProperty().getId() + "  has incorrect value: " + unithruValue, e);
			}
		}
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getHostProperty().getId() + "  has incorrect class: " + unithruValue.getClass());
	}
}
