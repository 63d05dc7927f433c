/*
 * Translates the unit of the printed-pages counter between the framework PagesPrintedUnitEnum and
 * the integer code the device attribute carries. getXoaPropertyValue reads an Integer from the
 * device and picks the enum constant. getSopApiPropertyValue turns the enum back into the same
 * integer, so the two switches must stay in step. Codes the switches do not list, and values of
 * the wrong class, raise DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceProperties.PagesPrintedUnitEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts the unit of the pages printed counter between the framework enum and the device value in both directions.
 * Device values are the Printer MIB PrtMarkerCounterUnitTC numbers.
 */
public class PagesPrintedUnitAdapter extends SimpleSopapiAdapter<PagesPrintedUnitEnum, Integer> {

	public PagesPrintedUnitAdapter(IProperty<PagesPrintedUnitEnum> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected PagesPrintedUnitEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		// The switch unboxes the Integer. Only the ten listed codes map to a unit, so gaps such as
		// 10 or 12 to 15 land in default.
		if (sopapiValue instanceof Integer) {
			// Worked case: a device value of 8 returns Sheets, and Sheets sent back becomes 8
			// again in getSopApiPropertyValue.
			switch ((Integer) sopapiValue) {
			case 3: return PagesPrintedUnitEnum.TenThousandthsOfInches;
			case 4: return PagesPrintedUnitEnum.Micrometers;
			case 5: return PagesPrintedUnitEnum.Characters;
			case 6: return PagesPrintedUnitEnum.Lines;
			case 7: return PagesPrintedUnitEnum.Impressions;
			case 8: return PagesPrintedUnitEnum.Sheets;
			case 9: return PagesPrintedUnitEnum.DotRow;
			case 11: return PagesPrintedUnitEnum.Hours;
			case 16: return PagesPrintedUnitEnum.Feet;
			case 17: return PagesPrintedUnitEnum.Meters;
			default:
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Unknown value: " + sopapiValue);
			}
		}
		// Reached when the device value is not an Integer. A Long 8 is refused even though 8 is a
		// listed code.
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
	}

	@Override
	protected Integer getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A missing host value is sent as null without the class check.
		if (unithruValue == null) {
			return null;
		}
		if (unithruValue instanceof PagesPrintedUnitEnum) {
			switch ((PagesPrintedUnitEnum) unithruValue) {
			case TenThousandthsOfInches: return 3;
			case Micrometers: return 4;
			case Characters: return 5;
			case Lines: return 6;
			case Impressions: return 7;
			case Sheets: return 8;
			case DotRow: return 9;
			case Hours: return 11;
			case Feet: return 16;
			case Meters: return 17;
			// Reached only by a constant with no code here. Such a constant is refused and not
			// sent as some other unit.
			default:
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Unknown value: " + unithruValue);
			}
		}
		// This direction names the host property id in the message, while failures in the device
		// direction name the destination address.
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getHostProperty().getId() + "  has incorrect class: " + unithruValue.getClass());
	}
}
