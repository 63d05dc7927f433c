/*
 * Maps the fax receive mode between ReceiveModeEnum on the framework side and Fax.ReceiveMode on
 * the device side. getSopApiPropertyValue converts outgoing host values and getXoaPropertyValue
 * converts incoming device values. The two switches pair the three constants one to one, so a
 * value survives a round trip. Null yields null both ways. The wrong class, or a constant with no
 * case, throws DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Fax;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceFaxProperties.ReceiveModeEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts fax receive mode between the framework enum and the device enum in both directions.
 */
public class ReceiveModeAdapter extends SimpleSopapiAdapter<ReceiveModeEnum, Fax.ReceiveMode> {

	public ReceiveModeAdapter(IProperty<ReceiveModeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Fax.ReceiveMode getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A null host value skips the checks and reaches return null.
		if (unithruValue != null) {
			if (unithruValue instanceof ReceiveModeEnum) {
				ReceiveModeEnum realValue = (ReceiveModeEnum) unithruValue;

				// Tel, Fax and AnswerFax each get their own device constant. The case label Fax is
				// the enum constant, while Fax.ReceiveMode names the device class.
				switch (realValue) {
				case Tel: return Fax.ReceiveMode.TEL;
				case Fax: return Fax.ReceiveMode.FAX;
				case AnswerFax: return Fax.ReceiveMode.ANSWER_FAX;
				// A constant with no case above is refused rather than sent as another mode.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// The message names the destination address and the class received.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected ReceiveModeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Fax.ReceiveMode) {
				Fax.ReceiveMode realValue = (Fax.ReceiveMode) sopapiValue;

				// Mirror of the outgoing switch, so ANSWER_FAX comes back as AnswerFax.
				switch (realValue) {
				case TEL: return ReceiveModeEnum.Tel;
				case FAX: return ReceiveModeEnum.Fax;
				case ANSWER_FAX: return ReceiveModeEnum.AnswerFax;
				default:
					// Any device constant beyond the three mapped above is refused here.
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		}
		return null;
	}
}
