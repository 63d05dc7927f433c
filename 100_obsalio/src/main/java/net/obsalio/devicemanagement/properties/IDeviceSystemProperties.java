/*
 * Declares typed keys for device system settings: clock mode, identity strings, toner and firmware
 * switches, colour calibration, job control, timeouts and sound options. Every key is "System"
 * plus the constant's name. ColorRegisterEnum and JobOperationEnum both begin with Other, Unknown,
 * NotSupported, Idle and InProgress before their own constants.
 */
package net.obsalio.devicemanagement.properties;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IDeviceSystemProperties {

	enum ClockModeEnum {
		Twelve,
		TwentyFour	
	}
	
	IProperty<ClockModeEnum> ClockMode = new PropertyImpl<ClockModeEnum>("SystemClockMode");
	IProperty<String> ManufacturerName = new PropertyImpl<String>("SystemManufacturerName");
	IProperty<String> DistributorName = new PropertyImpl<String>("SystemDistributorName");
	IProperty<String> ModelName = new PropertyImpl<String>("SystemModelName");
	IProperty<String> ModelVersion = new PropertyImpl<String>("SystemModelVersion");
	IProperty<EnabledEnum> EnableSoftwareUpdate = new PropertyImpl<EnabledEnum>("SystemEnableSoftwareUpdate");
	IProperty<String> AssetNumber = new PropertyImpl<String>("SystemAssetNumber");
	IProperty<EnabledEnum> IgnoreTonerLow = new PropertyImpl<EnabledEnum>("SystemIgnoreTonerLow");
	IProperty<EnabledEnum> IgnoreTonerEmpty = new PropertyImpl<EnabledEnum>("SystemIgnoreTonerEmpty");
	IProperty<EnabledEnum> FwUpdateEnable = new PropertyImpl<EnabledEnum>("SystemFwUpdateEnable");

	/**
	 * StartNow is its one constant beyond the five shared leading ones, at ordinal 5.
	 */
	enum ColorRegisterEnum {
		Other,
		Unknown,
		NotSupported,
		Idle,
		InProgress,
		StartNow	
	}
	
	IProperty<ColorRegisterEnum> ColorRegister = new PropertyImpl<ColorRegisterEnum>("SystemColorRegister");
	
	/**
	 * Eleven steps with Zero in the middle at ordinal 5, so ordinal() minus 5 gives the signed
	 * step: Minus5 gives 0 - 5 = -5 and Plus3 gives 8 - 5 = 3.
	 */
	enum ColorEnum {
		Minus5,
		Minus4,
		Minus3,
		Minus2,
		Minus1,
		Zero,
		Plus1,
		Plus2,
		Plus3,
		Plus4,
		Plus5
	}
	
	/**
	 * All four colour channels share ColorEnum, so any change to its constants applies to each of
	 * them.
	 */
	IProperty<ColorEnum> ColorBlack = new PropertyImpl<ColorEnum>("SystemColorBlack");
	IProperty<ColorEnum> ColorCyan = new PropertyImpl<ColorEnum>("SystemColorCyan");
	IProperty<ColorEnum> ColorMagenta = new PropertyImpl<ColorEnum>("SystemColorMagenta");
	IProperty<ColorEnum> ColorYellow = new PropertyImpl<ColorEnum>("SystemColorYellow");
	IProperty<EnabledEnum> ColorEnableCustom = new PropertyImpl<EnabledEnum>("SystemColorEnableCustom");
	IProperty<EnabledEnum> EnableTonerSave = new PropertyImpl<EnabledEnum>("SystemEnableTonerSave");
	IProperty<EnabledEnum> EnableTonerLowDisplay = new PropertyImpl<EnabledEnum>("SystemEnableTonerLowDisplay");

	/**
	 * Eleven constants; the six after InProgress, HoldJobs through PurgeJobs, take ordinals 5 to
	 * 10.
	 */
	enum JobOperationEnum {
		Other,
		Unknown,
		NotSupported,
		Idle,
		InProgress,
		HoldJobs,
		ReleaseJobs,
		PauseJobs,
		ResumeJobs,
		CancelJobs,
		PurgeJobs
	}
	
	IProperty<JobOperationEnum> JobOperationStatus = new PropertyImpl<JobOperationEnum>("SystemJobOperationStatus");
	IProperty<Integer> ConsoleSettingsTimeout = new PropertyImpl<Integer>("SystemConsoleSettingsTimeout");
	
	/**
	 * Normal is ordinal 0, so each High constant's ordinal equals the number in its name, for
	 * example High3 at ordinal 3.
	 */
	enum AltitudeEnum {
		Normal,
		High1,
		High2,
		High3,
		High4	
	}
	
	IProperty<AltitudeEnum> AltitudeAdjust = new PropertyImpl<AltitudeEnum>("SystemAltitudeAdjust");
	IProperty<EnabledEnum> EnableAutoContinue = new PropertyImpl<EnabledEnum>("SystemEnableAutoContinue");
	IProperty<EnabledEnum> EnableAutoCR = new PropertyImpl<EnabledEnum>("SystemEnableAutoCR");
	IProperty<Integer> PrintJobTimeout = new PropertyImpl<Integer>("SystemPrintJobTimeout");
	IProperty<Integer> PowerSaveTimeout = new PropertyImpl<Integer>("SystemPowerSaveTimeout");
	IProperty<EnabledEnum> EnableTrayChaining = new PropertyImpl<EnabledEnum>("SystemEnableTrayChaining");
	IProperty<EnabledEnum> EnableKeySound = new PropertyImpl<EnabledEnum>("SystemEnableKeySound");
	IProperty<EnabledEnum> EnableAlarmSound = new PropertyImpl<EnabledEnum>("SystemEnableAlarmSound");
	IProperty<String> ModuleVersion = new PropertyImpl<String>("SystemModuleVersion");	
}
