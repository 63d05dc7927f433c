/*
 * Translates device-error request names into trouble properties, and numeric descriptor codes into
 * error-code names. getDeviceErrorPropertyId and getDeviceErrorIPropertyValue accept the same
 * seven names and map them to the same DeviceTrouble constants. One returns the id and the other
 * returns the property itself, so a new name belongs in both.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;

import net.obsalio.ext.types.IProperty;

public class DeviceErrorPropertyGroup {
	public static String getDeviceErrorPropertyId(String property_p) {
		// Unmatched names return null, and a null name throws NullPointerException at the first
		// equals.
		String property = null;
		
		// Matching is exact and case-sensitive, so "begindate" falls through to null.
		if (property_p.equals("BeginDate")) {
			property = DeviceTrouble.DateBegin.getId();
		} else if (property_p.equals("Colorant")) {
			property = DeviceTrouble.MarkerColorantValue.getId();
		} else if (property_p.equals("Severity")) {
			property = DeviceTrouble.SeverityLevel.getId();
		} else if (property_p.equals("Description")) {
			property = DeviceTrouble.Description.getId();
		} else if (property_p.equals("ErrorCode")) {
			property = DeviceTrouble.Code.getId();
		} else if (property_p.equals("DateAdded")) {
			// "DateAdded" and "BeginDate" are aliases: both resolve to DateBegin, so either name
			// gives the same property.
			property = DeviceTrouble.DateBegin.getId();
		} else if (property_p.equals("DateClosed")) {
			property = DeviceTrouble.DateEnd.getId();
		}
		
		return property;
	}
	
	/** return IProperty value according property_p */
	public static IProperty<?> getDeviceErrorIPropertyValue(String property_p) {
		// Returns the DeviceTrouble constant itself rather than its id; unmatched names return
		// null.
		IProperty<?> property = null;
		
		if (property_p.equals("BeginDate")) {
			property = DeviceTrouble.DateBegin;
		} else if (property_p.equals("Colorant")) {
			property = DeviceTrouble.MarkerColorantValue;
		} else if (property_p.equals("Severity")) {
			property = DeviceTrouble.SeverityLevel;
		} else if (property_p.equals("Description")) {
			property = DeviceTrouble.Description;
		} else if (property_p.equals("ErrorCode")) {
			property = DeviceTrouble.Code;
		} else if (property_p.equals("DateAdded")) {
			property = DeviceTrouble.DateBegin;
		} else if (property_p.equals("DateClosed")) {
			property = DeviceTrouble.DateEnd;
		}
		
		return property;
	}
	
	/** return name of error code according to its descriptor code*/
	public static String getDeviceErrorCodeName(int descriptorCode) {
		// Descriptor codes are sparse and the cases are not in numeric order, so look up a code by
		// its value. For example, 121 returns "TonerLow" and 300 returns
		// "InvalidMachineSerialNumber".
		switch (descriptorCode) {
	   		case 0:
	   			return "Other";
	   		case 1:
	   			return "DoorOpened";
	   		case 10:
	   			return "TrayOpened";
	   		case 5:
	   			return "PaperJam";
	   		case 25:
	   			return "BypassTrayReplaced";
	   		case 15:
	   			return "OutputTrayFull";
	   		case 20:
	   			return "FinisherStackerTrayFull";
	   		case 30:
	   			return "PaperSizeMismatched";
	   		case 35:
	   			return "TrayObstraction";
	   		case 100:
	   			return "NoPaper";
	   		case 105:
	   			return "LowPaper";
	   		case 120:
	   			return "TonerNo";
	   		case 121:
	   			return "TonerLow";
	   		case 122:
	   			return "TonerLowEarlyWarning";
	   		case 125:
	   			return "TonerCartridgeMissing";
	   		case 130:
	   			return "TonerCartridgeNotFound";
	   		case 135:
	   			return "TonerSensingProblem";
	   		case 145:
	   			return "TonerCartridgeLifeOver";
	   		case 150:
	   			return "WasteTankFullOrOpen";
	   		case 155:
	   			return "DrumCartridgeLow";
	   		case 160:
	   			return "DrumCartridgeOver";
	   		case 165:
	   			return "DrumCartridgeFailure";
	   		case 170:
	   			return "CommunicationError";
	   		case 180:
	   			return "FinisherPaddleFailed";
	   		case 190:
	   			return "DuplexFanLocked";
	   		case 200:
	   			return "TemperaturMaintainingFailed";
	   		case 201:
	   			return "TemperaturExeeded";
	   		case 202:
	   			return "FuserUnitDetectionFailed";
	   		case 300:
	   			return "InvalidMachineSerialNumber";
	   		case 302:
	   			return "TemperatureSensorFailure";
	   		case 303:
	   			return "EmbeddedFaxFailure";
	   		case 304:
	   			return "HDDDetectionFailure";
	   		case 305:
	   			return "MasterControlerBoardSoftLocked";
	   		case 306:
	   			return "MainMotorFailure";
	   		case 307:
	   			return "ITBError";
	   		case 308:
	   			return "LaserScannerFailure";
	   		case 309:
	   			return "ScanerCarriageLocked";
	   		case 400:
	   			return "FDIFailur";
	   		case 401:
	   			return "MemoryAccessFailure";
	   		// Any unlisted code, such as 2 or a negative number, throws a RuntimeException whose
	   		// message ends with the code, for example "There is no such error code: 2". There is
	   		// no null or fallback result.
	   		default:
	   			throw new RuntimeException("There is no such error code: " +descriptorCode);
		}
	}
}
