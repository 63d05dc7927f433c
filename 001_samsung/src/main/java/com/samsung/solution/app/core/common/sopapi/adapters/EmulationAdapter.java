/*
 * Pairs the twenty-one EmulationEnum cases listed, from Auto to Tiff, one-to-one with the
 * Printer.Emulation constants, so converting to the device side and back returns the same
 * constant. Pairs are matched by explicit cases, not by name. A constant added to either enum
 * therefore needs a case in both switches, or it falls to default and throws. Null converts to
 * null in both directions. A wrong class also throws a DeviceManagementException coded
 * UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Printer;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties.EmulationEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts printer default emulation between the framework enum and the device enum in both directions.
 */
public class EmulationAdapter extends SimpleSopapiAdapter<EmulationEnum, Printer.Emulation> {

	/**
	 * Hands all three arguments to SimpleSopapiAdapter; this class holds no fields.
	 */
	public EmulationAdapter(IProperty<EmulationEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Host-to-device direction that ignores the device collection. Examples: EmulationEnum.PclXl
	 * gives Printer.Emulation.PCLXL and Ps3SwRender gives PS3SWRENDER.
	 */
	@Override
	protected Printer.Emulation getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// A null host value falls through to return null rather than being rejected.
		if (unithruValue != null) {
			if (unithruValue instanceof EmulationEnum) {
				EmulationEnum realValue = (EmulationEnum) unithruValue;

				// Each case returns directly, so no fall-through between cases can occur.
				switch (realValue) {
				case Auto: return Printer.Emulation.AUTO;
				case Pcl5e: return Printer.Emulation.PCL5E;
				case Pcl4: return Printer.Emulation.PCL4;
				case Wps3: return Printer.Emulation.WPS3;
				case Wps6: return Printer.Emulation.WPS6;
				case Ksc5843: return Printer.Emulation.KSC5843;
				case Kssm: return Printer.Emulation.KSSM;
				case Ksc5895: return Printer.Emulation.KSC5895;
				case Hwp: return Printer.Emulation.HWP;
				case PclXl: return Printer.Emulation.PCLXL;
				case Psii: return Printer.Emulation.PSII;
				case HexDump: return Printer.Emulation.HEXDUMP;
				case Epson: return Printer.Emulation.EPSON;
				case Ps3SwRender: return Printer.Emulation.PS3SWRENDER;
				case PostScript: return Printer.Emulation.POSTSCRIPT;
				case ColorGdi: return Printer.Emulation.COLORGDI;
				case Spl: return Printer.Emulation.SPL;
				case IbmProPrint: return Printer.Emulation.IBMPROPRINT;
				case Pcl: return Printer.Emulation.PCL;
				case Pdf: return Printer.Emulation.PDF;
				case Tiff: return Printer.Emulation.TIFF;
				// Only an EmulationEnum constant with no case above reaches this branch. It throws
				// so the missing mapping is reported instead of reading as an absent value.
				default:
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			} else {
				// Any non-null value that is not an EmulationEnum is rejected, with its class and
				// the destination address in the message.
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	/**
	 * Reverse direction under the same null and error rules. Example:
	 * Printer.Emulation.IBMPROPRINT gives EmulationEnum.IbmProPrint.
	 */
	@Override
	protected EmulationEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Printer.Emulation) {
				Printer.Emulation realValue = (Printer.Emulation) sopapiValue;

				switch (realValue) {
				case AUTO: return EmulationEnum.Auto;
				case PCL5E: return EmulationEnum.Pcl5e;
				case PCL4: return EmulationEnum.Pcl4;
				case WPS3: return EmulationEnum.Wps3;
				case WPS6: return EmulationEnum.Wps6;
				case KSC5843: return EmulationEnum.Ksc5843;
				case KSSM: return EmulationEnum.Kssm;
				case KSC5895: return EmulationEnum.Ksc5895;
				case HWP: return EmulationEnum.Hwp;
				case PCLXL: return EmulationEnum.PclXl;
				case PSII: return EmulationEnum.Psii;
				case HEXDUMP: return EmulationEnum.HexDump;
				case EPSON: return EmulationEnum.Epson;
				case PS3SWRENDER: return EmulationEnum.Ps3SwRender;
				case POSTSCRIPT: return EmulationEnum.PostScript;
				case COLORGDI: return EmulationEnum.ColorGdi;
				case SPL: return EmulationEnum.Spl;
				case IBMPROPRINT: return EmulationEnum.IbmProPrint;
				case PCL: return EmulationEnum.Pcl;
				case PDF: return EmulationEnum.Pdf;
				case TIFF: return EmulationEnum.Tiff;
				// Only a Printer.Emulation constant without a case above throws here.
				default:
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
