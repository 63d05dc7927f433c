/*
 * Converts input-tray table rows between the SOPAPI InputTray attribute and the host IInputTray
 * type. getUntithruPropertyTableItem wraps each SOPAPI row in the nested InputTray class. That
 * class's constructor copies the plain fields and maps the capacity unit, status and tray type
 * enums. getSopApiPropertyTableItem goes the other way: it fills a new SOPAPI object through
 * setters and the nested class's static convert helpers. In both directions a null row gives null,
 * and a row of the wrong class throws IncorrectReturnedValueException. An unmapped status or tray
 * type always throws, but an unmapped capacity unit becomes null when read and throws when
 * written.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.InputTray.CapacityUnit;
import com.samsung.dpd.sopapi.attributes.InputTray.Type;
import com.samsung.dpd.sopapi.attributes.SubUnitStatus;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.types.IInputTray;
import net.obsalio.devicemanagement.properties.types.SubUnitStatusEnum;
import net.obsalio.ext.types.IProperty;

public class InputTraysTableAdapter extends TableSopapiAdapter<IInputTray, com.samsung.dpd.sopapi.attributes.InputTray> {

	
	public InputTraysTableAdapter(IProperty<List<IInputTray>> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	/**
	 * Read direction. The returned object is a fixed snapshot, so later changes made to the SOPAPI
	 * row through its setters are not seen through it.
	 */
	@Override
	protected IInputTray getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if(tableItem != null) {
			if(tableItem instanceof com.samsung.dpd.sopapi.attributes.InputTray) {
				// The nested constructor can itself throw DeviceManagementException for a status
				// or type it has no case for, and that exception leaves this method unchanged.
				return new InputTraysTableAdapter.InputTray((com.samsung.dpd.sopapi.attributes.InputTray) tableItem);
			} else {
				// A non-null row that is not a SOPAPI InputTray is rejected here rather than
				// skipped.
				throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects ("+getSopapiAttributeName()+")");
			}
		} else {
			return null;
		}
	}

	/**
	 * Write direction. It accepts any IInputTray implementation, not only the nested class, and
	 * builds a fresh SOPAPI row one field at a time.
	 */
	@Override
	protected com.samsung.dpd.sopapi.attributes.InputTray getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if(tableItem != null) {
			if(tableItem instanceof IInputTray) {
				IInputTray iInputTray = (IInputTray) tableItem;
				com.samsung.dpd.sopapi.attributes.InputTray inputTray = new com.samsung.dpd.sopapi.attributes.InputTray();
				// The three enum fields go through the static helpers, which return null for null
				// and throw for a value with no case. The eight plain fields are copied as they
				// are, nulls included.
				inputTray.setCapacityUnit(InputTray.convertToCapacityUnit(iInputTray.getCapacityUnit()));
				inputTray.setCurrentLevel(iInputTray.getCurrentLevel());
				inputTray.setDescription(iInputTray.getDescription());
				inputTray.setMaxCapacity(iInputTray.getMaxCapacity());
				inputTray.setMediaName(iInputTray.getMediaName());
				inputTray.setMediaType(iInputTray.getMediaType());
				inputTray.setModel(iInputTray.getModel());
				inputTray.setName(iInputTray.getName());
				inputTray.setSerialNumber(iInputTray.getSerialNumber());
				inputTray.setStatus(InputTray.convertToStatus(iInputTray.getStatus()));
				inputTray.setType(InputTray.convertToType(iInputTray.getType()));
				return inputTray;
			} else {
				throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects ("+getSopapiAttributeName()+")");
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Implementation for InputTray.
	 *
	 */
	public static class InputTray implements IInputTray {
		/**
		 * Every field is final and set once in the constructor. Each enum switch below must
		 * therefore assign its field on every branch or throw; a case that only breaks would not
		 * compile.
		 */
		private final CapacityUnitEnum capacityUnit;
		private final Integer currentLevel;
		private final String description;
		private final Integer maxCapacity;
		private final String mediaName;
		private final String model;
		private final String name;
		private final String serialNumber;
		private final TypeEnum type;
		private final SubUnitStatusEnum status;
		private final String mediaType;
		
		public InputTray(com.samsung.dpd.sopapi.attributes.InputTray tableItem) throws DeviceManagementException {
			this.currentLevel = tableItem.getCurrentLevel();
			this.description = tableItem.getDescription();
			this.maxCapacity = tableItem.getMaxCapacity();
			this.mediaName = tableItem.getMediaName();
			this.mediaType = tableItem.getMediaType();
			this.model = tableItem.getModel();
			this.name = tableItem.getName();
			this.serialNumber = tableItem.getSerialNumber();
			
			// The four known capacity units map one to one, and a null unit stays null.
			CapacityUnit capacityUnitReaded = tableItem.getCapacityUnit();
			if(capacityUnitReaded != null) {
				switch(capacityUnitReaded) {
					case METERS: {
						this.capacityUnit = CapacityUnitEnum.meeters;
						break;
					}
					case MICROMETERS: {
						this.capacityUnit = CapacityUnitEnum.micrometers;
						break;
					}
					case SHEETS: {
						this.capacityUnit = CapacityUnitEnum.sheets;
						break;
					}
					case TEN_THOUSANDTHS_OF_INCHES: {
						this.capacityUnit = CapacityUnitEnum.tenThousandthsOfInches;
						break;
					}
					// A CapacityUnit with no case here is stored as null instead of failing,
					// unlike status and type below.
					default: {
						this.capacityUnit = null;
						break;
					}
				}
			} else {
				this.capacityUnit = null;
			}
			
			// The seven status values map one to one, and a null status stays null.
			SubUnitStatus statusReaded = tableItem.getStatus(); 
			if(statusReaded != null) {
				switch(statusReaded) {
					case AVAILABLE_AND_ACTIVE: {
						this.status = SubUnitStatusEnum.AvailableAndActive;
						break;
					}
					case AVAILABLE_AND_BUSY: {
						this.status = SubUnitStatusEnum.AvailableAndBusy;
						break;
					}
					case AVAILABLE_AND_IDLE: {
						this.status = SubUnitStatusEnum.AvailableAndIdle;
						break;
					}
					case AVAILABLE_AND_STANDBY: {
						this.status = SubUnitStatusEnum.AvailableAndStandby;
						break;
					}
					case UNAVAILABLE_AND_ONREQUEST: {
						this.status = SubUnitStatusEnum.UnAvailableAndOnRequest;
						break;
					}
					case UNAVAILABLE_BECAUSE_BROKEN: {
						this.status = SubUnitStatusEnum.UnavailableBecauseBroken;
						break;
					}
					case UNKNOWN: {
						this.status = SubUnitStatusEnum.Unknown;
						break;
					}
					default: {
						// An unlisted status aborts the whole row conversion, so one unexpected
						// value makes getUntithruPropertyTableItem throw for that row.
						throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: "+statusReaded);
					}
				}
			} else {
				this.status = null;
			}
			
			// Tray type follows the same pattern: seven values mapped, null kept, and anything
			// else thrown as UnsupportedProperty.
			Type typeReaded = tableItem.getType();
			if(typeReaded != null) {
				switch(typeReaded) {
					case CONTINUOUS_FAN_FOLD: {
						this.type = TypeEnum.ContinousFanFold;
						break;
					}
					case CONTINUOUS_ROLL: {
						this.type = TypeEnum.ContinousRoll;
						break;
					}
					case OTHER: {
						this.type = TypeEnum.Other;
						break;
					}
					case SHEET_FEED_AUTO_NON_REMOVABLE_TRAY: {
						this.type = TypeEnum.SheetFeedAutoNonRemoveableTray;
						break;
					}
					case SHEET_FEED_AUTO_REMOVABLE_TRAY: {
						this.type = TypeEnum.SheetFeedAutoRemoveableTray;
						break;
					}
					case SHEET_FEED_MANUAL: {
						this.type = TypeEnum.SheetFeedManual;
						break;
					}
					case UNKNOWN: {
						this.type = TypeEnum.Unknown;
						break;
					}
					default: {
						throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: "+typeReaded);
					}
				}
			} else {
				this.type = null;
			}
		}

		/**
		 * Inverse of the constructor's capacity mapping, used by getSopApiPropertyTableItem.
		 * Unlike the constructor, it throws for an unlisted value. A unit that was read as null
		 * therefore writes back as null, but a host-side value outside the four cases cannot be
		 * written.
		 */
		public static CapacityUnit convertToCapacityUnit(CapacityUnitEnum capacityUnit) throws DeviceManagementException {
			if(capacityUnit != null) {
				switch(capacityUnit) {
					case meeters: {
						return CapacityUnit.METERS;
					}
					case micrometers: {
						return CapacityUnit.MICROMETERS;
					}
					case sheets: {
						return CapacityUnit.SHEETS;
					}
					case tenThousandthsOfInches: {
						return CapacityUnit.TEN_THOUSANDTHS_OF_INCHES;
					}
					default: {
						throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: "+capacityUnit);
					}
				}
			} else {
				return null;
			}
		}
		/**
		 * Inverse of the constructor's status mapping. Its seven cases mirror that mapping
		 * exactly, so a status converts to the same constant and back; for example,
		 * AVAILABLE_AND_BUSY becomes AvailableAndBusy and then AVAILABLE_AND_BUSY again.
		 */
		public static SubUnitStatus convertToStatus(SubUnitStatusEnum status) throws DeviceManagementException {
			if(status != null) {
				switch(status) {
					case AvailableAndActive: {
						return SubUnitStatus.AVAILABLE_AND_ACTIVE;
					}
					case AvailableAndBusy: {
						return SubUnitStatus.AVAILABLE_AND_BUSY;
					}
					case AvailableAndIdle: {
						return SubUnitStatus.AVAILABLE_AND_IDLE;
					}
					case AvailableAndStandby: {
						return SubUnitStatus.AVAILABLE_AND_STANDBY;
					}
					case UnAvailableAndOnRequest: {
						return SubUnitStatus.UNAVAILABLE_AND_ONREQUEST;
					}
					case UnavailableBecauseBroken: {
						return SubUnitStatus.UNAVAILABLE_BECAUSE_BROKEN;
					}
					case Unknown: {
						return SubUnitStatus.UNKNOWN;
					}
					default: {
						throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: "+status);
					}
				}
			} else {
				return null;
			}
		}
		
		/**
		 * Inverse of the constructor's type mapping, with the same null-in, null-out and
		 * throw-on-unlisted rules as convertToStatus.
		 */
		public static Type convertToType(TypeEnum type) throws DeviceManagementException {
			if(type != null) {
				switch(type) {
					case ContinousFanFold: {
						return Type.CONTINUOUS_FAN_FOLD;
					}
					case ContinousRoll: {
						return Type.CONTINUOUS_ROLL;
					}
					case Other: {
						return Type.OTHER;
					}
					case SheetFeedAutoNonRemoveableTray: {
						return Type.SHEET_FEED_AUTO_NON_REMOVABLE_TRAY;
					}
					case SheetFeedAutoRemoveableTray: {
						return Type.SHEET_FEED_AUTO_REMOVABLE_TRAY;
					}
					case SheetFeedManual: {
						return Type.SHEET_FEED_MANUAL;
					}
					case Unknown: {
						return Type.UNKNOWN;
					}
					default: {
						throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: "+type);
					}
				}
			} else {
				return null;
			}
		}
		
		/**
		 * The getters below return the values fixed at construction. They include nulls for fields
		 * the SOPAPI row left empty and, for the capacity unit, for values that could not be
		 * mapped.
		 */
		@Override
		public CapacityUnitEnum getCapacityUnit() {
			return capacityUnit;
		}

		@Override
		public Integer getCurrentLevel() {
			return currentLevel;
		}

		@Override
		public String getDescription() {
			return description;
		}

		@Override
		public Integer getMaxCapacity() {
			return maxCapacity;
		}

		@Override
		public String getMediaName() {
			return mediaName;
		}

		@Override
		public String getModel() {
			return model;
		}
		
		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getSerialNumber() {
			return serialNumber;
		}

		@Override
		public TypeEnum getType() {
			return type;
		}

		@Override
		public SubUnitStatusEnum getStatus() {
			return status;
		}

		@Override
		public String getMediaType() {
			return mediaType;
		}
	}
}
