/*
 * Converts the rows of a counter table between SOP API Counter objects and host IMarkerCounterUnit
 * objects, one item at a time in each direction. Incoming Counter items are wrapped in
 * MarkerCounterUnit, whose constructor maps five enum attributes into host enums and keeps the
 * value. Outgoing IMarkerCounterUnit items are rebuilt into a new Counter through the static
 * convertTo methods of that class. In both directions a null item or attribute stays null, an item
 * of the wrong type raises IncorrectReturnedValueException, and an enum constant with no mapping
 * raises DeviceManagementException. The forward switches in the constructor and the reverse
 * switches in the convertTo methods are separate tables, so a constant added to one side needs an
 * entry in both.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Counter;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.ext.types.IProperty;

/**
 * The first type argument is the host item type and the second is the SOP API item type, matching
 * the return types of the two overrides below.
 */
public class CountersTableAdapter extends TableSopapiAdapter<IMarkerCounterUnit, Counter> {

	/**
	 * The host property holds a list of IMarkerCounterUnit. The attribute name is kept by the base
	 * class and read back through getSopapiAttributeName for error messages.
	 */
	public CountersTableAdapter(IProperty<List<IMarkerCounterUnit>> hostProperty, String sopapiAttributeName) 
	{
		super(hostProperty, sopapiAttributeName);
	}

	/**
	 * Turns one raw item from the SOP API side into a host item. A null item returns null. A
	 * Counter is wrapped in a new MarkerCounterUnit, which can itself throw
	 * DeviceManagementException if it meets an unmapped constant. Any other type raises
	 * IncorrectReturnedValueException, with the item's toString and the attribute name in the
	 * message.
	 */
	@Override
	protected IMarkerCounterUnit getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if (tableItem == null) return null;
		if (tableItem instanceof Counter) 
		{
			return new MarkerCounterUnit((Counter) tableItem);
		}
		else throw new IncorrectReturnedValueException("The returned value (" + tableItem + ") doesn't contain IMarkerCounterUnit objects (" + getSopapiAttributeName() + ")");
	}
	
	/**
	 * Immutable IMarkerCounterUnit built once from a Counter. After construction it keeps only the
	 * converted values and no reference to the Counter. Its static convertTo methods perform the
	 * inverse mappings that getSopApiPropertyTableItem uses.
	 */
	static class MarkerCounterUnit implements IMarkerCounterUnit {
		
		/**
		 * Each enum field is null when the matching Counter attribute was null. A null field means
		 * the attribute was absent, not that its value is unknown.
		 */
		private final net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.ColorEnum color;
		private final net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.DuplexEnum duplex;
		private final net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum jobType;
		private final net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.MediaSizeEnum mediaSize;
		private final net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum unit;
		/**
		 * The value is taken from the Counter unchanged, so it may be null, and no range check is
		 * applied to it.
		 */
		private final Long value;
		
		/**
		 * Maps the attributes in a fixed order: color, duplex, job type, media size, then unit.
		 * The first unmapped constant throws, so the caller never receives a partly filled object.
		 * For example, a Counter with MONO_COLOR, a null duplex and PRINT yields MonoColor, null
		 * and Print.
		 */
		public MarkerCounterUnit(Counter tableItem) throws DeviceManagementException {
			
			value = tableItem.getValue();
			
			Counter.Color color = tableItem.getColor();
			// The else branch that assigns null is required because the field is final. Java needs
			// every final field definitely assigned on every path, and the default branch does not
			// need an assignment because it throws. The same pattern repeats for each attribute
			// below.
			if (color != null) switch (color) {
			case FULL_COLOR:
				this.color = IMarkerCounterUnit.ColorEnum.FullColor;
				break;
			case MONO_COLOR:
				this.color = IMarkerCounterUnit.ColorEnum.MonoColor;
				break;
			case SINGLE_COLOR:
				this.color = IMarkerCounterUnit.ColorEnum.SingleColor;
				break;
			// This default branch is reached only if Counter.Color has a constant not listed
			// above. The message then names that constant.
			default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + color);
			}
			else this.color = null;
			
			Counter.Duplex duplex = tableItem.getDuplex();
			if (duplex != null) switch (duplex) {
			case DUPLEX:
				this.duplex = IMarkerCounterUnit.DuplexEnum.Duplex;
				break;
			case DUPLEX_SINGLE:
				this.duplex = IMarkerCounterUnit.DuplexEnum.DuplexSingle;
				break;
			case SIMPLEX:
				this.duplex = IMarkerCounterUnit.DuplexEnum.Simplex;
				break;
			default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + duplex);
			}
			else this.duplex = null;
			
			Counter.JobType jobType = tableItem.getJobType();
			if (jobType != null) switch (jobType) {
			case COPY:
				this.jobType = IMarkerCounterUnit.JobTypeEnum.Copy;
				break;
			case DIGITAL_RECEIVE:
				this.jobType = IMarkerCounterUnit.JobTypeEnum.DigitalReceive;
				break;
			case DIGITAL_SEND:
				this.jobType = IMarkerCounterUnit.JobTypeEnum.DigitalSend;
				break;
			case FAX_OUT:
				this.jobType = IMarkerCounterUnit.JobTypeEnum.FaxOut;
				break;
			case FAX_IN:
				this.jobType = IMarkerCounterUnit.JobTypeEnum.FaxIn;
				break;
			case LOCAL_STORAGE:
				this.jobType = IMarkerCounterUnit.JobTypeEnum.LocalStorage;
				break;
			case PRINT:
				this.jobType = IMarkerCounterUnit.JobTypeEnum.Print;
				break;
			case REPORT:
				this.jobType = IMarkerCounterUnit.JobTypeEnum.Report;
				break;
			case SCAN:
				this.jobType = IMarkerCounterUnit.JobTypeEnum.Scan;
				break;
			default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + jobType);
			}
			else this.jobType = null;
			
			Counter.MediaSize mediaSize = tableItem.getMediaSize();
			// The host and SOP API constant names differ in case and sometimes in spelling, so
			// each pair is written out explicitly. Read the pairs line by line rather than
			// assuming a renaming rule.
			if (mediaSize != null) switch (mediaSize) {
			case A3:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.A3;
				break;
			case A3OVER:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.A30Over;
				break;
			case A4:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.A4;
				break;
			case A4P:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.A4P;
				break;
			case A6:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.A6;
				break;
			case A5:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.A5;
				break;
			case A5P:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.A5P;
				break;
			case B5ENVELOPE:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.B5Envelope;
				break;
			case C5:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.C5;
				break;
			case C6:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.C6;
				break;
			case COM10:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.Com10;
				break;
			case CUSTOM:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.Custom;
				break;
			case DL:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.DL;
				break;
			case EXECUTIVE:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.Executive;
				break;
			case EXECUTIVEP:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.Executivep;
				break;
			case FOLIO:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.Folio;
				break;
			case ISOB5:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.IsoB5;
				break;
			case JISB4:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.JisB4;
				break;
			case JISB5:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.JisB5;
				break;
			case JISB5P:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.JisB5P;
				break;
			case JPOST:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.JPost;
				break;
			case JPOSTD:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.JPostD;
				break;
			case LARGE:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.Large;
				break;
			case LEDGER:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.Ledger;
				break;
			case LEGAL:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.Legal;
				break;
			case LETTER:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.Letter;
				break;
			case LETTERP:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.LetterP;
				break;
			case MONARCH:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.Monarch;
				break;
			case POSTA6:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.PostA6;
				break;
			case SMALL:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.Small;
				break;
			case STATEMENT:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.Statement;
				break;
			case STATEMENTP:
				this.mediaSize = IMarkerCounterUnit.MediaSizeEnum.Statementp;
				break;
			default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + mediaSize);
			}
			else this.mediaSize = null;
			
			Counter.Unit unit = tableItem.getUnit();
			// UNKNOWN and OTHER are ordinary constants that map to Unknown and Other. They are
			// distinct from a null unit, which leaves the field null.
			if (unit != null) switch (unit) {
			case FEET:
				this.unit = IMarkerCounterUnit.UnitEnum.Feet;
				break;
			case HOURS:
				this.unit = IMarkerCounterUnit.UnitEnum.Hours;
				break;
			case HUNDRETHS_OF_FLUID_OUNCES:
				this.unit = IMarkerCounterUnit.UnitEnum.HundrethsOfFluidOunces;
				break;
			case IMPRESSIONS:
				this.unit = IMarkerCounterUnit.UnitEnum.Impressions;
				break;
			case ITEMS:
				this.unit = IMarkerCounterUnit.UnitEnum.Items;
				break;
			case METERS:
				this.unit = IMarkerCounterUnit.UnitEnum.Meters;
				break;
			case MICROMETERS:
				this.unit = IMarkerCounterUnit.UnitEnum.Micrometers;
				break;
			case OTHER:
				this.unit = IMarkerCounterUnit.UnitEnum.Other;
				break;
			case PERCENT:
				this.unit = IMarkerCounterUnit.UnitEnum.Percent;
				break;
			case SHEETS:
				this.unit = IMarkerCounterUnit.UnitEnum.Sheets;
				break;
			case TEN_THOUSANDTHS_OF_INCHES:
				this.unit = IMarkerCounterUnit.UnitEnum.TenThousandthsOfInches;
				break;
			case TENTHS_OF_GRAMS:
				this.unit = IMarkerCounterUnit.UnitEnum.TenthsOfGrams;
				break;
			case TENTHS_OF_MILLILITERS:
				this.unit = IMarkerCounterUnit.UnitEnum.TenthsOfMilliliters;
				break;
			case THOUSANDTHS_OF_OUNCES:
				this.unit = IMarkerCounterUnit.UnitEnum.ThousandthsOfOunces;
				break;
			case UNKNOWN:
				this.unit = IMarkerCounterUnit.UnitEnum.Unknown;
				break;
			default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + unit);
			}
			else this.unit = null;
		}
		
		/**
		 * Inverse of the constructor's color switch. Null maps to null, FullColor maps to
		 * FULL_COLOR, and any unlisted host constant throws DeviceManagementException.
		 */
		public static Counter.Color convertToColor(net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.ColorEnum color) throws DeviceManagementException {
			if (color != null) switch (color) { 
			case FullColor:		return Counter.Color.FULL_COLOR;	
			case MonoColor:		return Counter.Color.MONO_COLOR;	
			case SingleColor:	return Counter.Color.SINGLE_COLOR;	
			default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + color);
			}
			else return null;
		}
		
		/**
		 * Inverse of the constructor's duplex switch, with the same null and unmapped-constant
		 * handling as convertToColor.
		 */
		public static Counter.Duplex convertToDuplex(net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.DuplexEnum duplex) throws DeviceManagementException {
			if (duplex != null) switch (duplex) { 
			case Duplex:		return Counter.Duplex.DUPLEX;	
			case DuplexSingle:	return Counter.Duplex.DUPLEX_SINGLE;	
			case Simplex:		return Counter.Duplex.SIMPLEX;	
			default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + duplex);
			}
			else return null;
		}
		
		/**
		 * Inverse of the media size switch, with each host constant returning its SOP API
		 * counterpart. For example, A30Over returns A3OVER, and Statementp returns STATEMENTP.
		 */
		public static Counter.MediaSize convertToMediaSize(net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.MediaSizeEnum mediaSize) throws DeviceManagementException {
			if (mediaSize != null) switch (mediaSize) {
			case A3:			return Counter.MediaSize.A3;			
			case A30Over:		return Counter.MediaSize.A3OVER;			
			case A4:			return Counter.MediaSize.A4;			
			case A4P:			return Counter.MediaSize.A4P;			
			case A6:			return Counter.MediaSize.A6;			
			case A5:			return Counter.MediaSize.A5;			
			case A5P:			return Counter.MediaSize.A5P;			
			case B5Envelope:	return Counter.MediaSize.B5ENVELOPE;			
			case C5:			return Counter.MediaSize.C5;			
			case C6:			return Counter.MediaSize.C6;			
			case Com10:			return Counter.MediaSize.COM10;			
			case Custom:		return Counter.MediaSize.CUSTOM;			
			case DL:			return Counter.MediaSize.DL;			
			case Executive:		return Counter.MediaSize.EXECUTIVE;			
			case Executivep:	return Counter.MediaSize.EXECUTIVEP;			
			case Folio:			return Counter.MediaSize.FOLIO;			
			case IsoB5:			return Counter.MediaSize.ISOB5;			
			case JisB4:			return Counter.MediaSize.JISB4;			
			case JisB5:			return Counter.MediaSize.JISB5;			
			case JisB5P:		return Counter.MediaSize.JISB5P;			
			case JPost:			return Counter.MediaSize.JPOST;			
			case JPostD:		return Counter.MediaSize.JPOSTD;			
			case Large:			return Counter.MediaSize.LARGE;			
			case Ledger:		return Counter.MediaSize.LEDGER;			
			case Legal:			return Counter.MediaSize.LEGAL;			
			case Letter:		return Counter.MediaSize.LETTER;			
			case LetterP:		return Counter.MediaSize.LETTERP;			
			case Monarch:		return Counter.MediaSize.MONARCH;			
			case PostA6:		return Counter.MediaSize.POSTA6;			
			case Small:			return Counter.MediaSize.SMALL;			
			case Statement:		return Counter.MediaSize.STATEMENT;			
			case Statementp:	return Counter.MediaSize.STATEMENTP;			
			default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + mediaSize);
			}
			else return null;
		}
		
		/**
		 * Inverse of the job type switch. Null maps to null, and an unlisted constant throws.
		 */
		public static Counter.JobType convertToJobType(net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum jobType) throws DeviceManagementException {
			if (jobType != null) switch (jobType) {
			case Copy:				return Counter.JobType.COPY;		
			case DigitalReceive:	return Counter.JobType.DIGITAL_RECEIVE;		
			case DigitalSend:		return Counter.JobType.DIGITAL_SEND;		
			case FaxOut:			return Counter.JobType.FAX_OUT;		
			case FaxIn:				return Counter.JobType.FAX_IN;		
			case LocalStorage:		return Counter.JobType.LOCAL_STORAGE;		
			case Print:				return Counter.JobType.PRINT;		
			case Report:			return Counter.JobType.REPORT;		
			case Scan:				return Counter.JobType.SCAN;		
			default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + jobType);
			}
			else return null;
		}
		
		/**
		 * Inverse of the unit switch, covering the same fifteen constants that the constructor
		 * maps.
		 */
		public static Counter.Unit convertToUnit(net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum unit) throws DeviceManagementException {
			if (unit != null) switch (unit) {
			case Feet:					return Counter.Unit.FEET;			
			case Hours:					return Counter.Unit.HOURS;			
			case HundrethsOfFluidOunces:return Counter.Unit.HUNDRETHS_OF_FLUID_OUNCES;			
			case Impressions:			return Counter.Unit.IMPRESSIONS;			
			case Items:					return Counter.Unit.ITEMS;			
			case Meters:				return Counter.Unit.METERS;			
			case Micrometers:			return Counter.Unit.MICROMETERS;			
			case Other:					return Counter.Unit.OTHER;			
			case Percent:				return Counter.Unit.PERCENT;			
			case Sheets:				return Counter.Unit.SHEETS;			
			case TenThousandthsOfInches:return Counter.Unit.TEN_THOUSANDTHS_OF_INCHES;			
			case TenthsOfGrams:			return Counter.Unit.TENTHS_OF_GRAMS;			
			case TenthsOfMilliliters:	return Counter.Unit.TENTHS_OF_MILLILITERS;			
			case ThousandthsOfOunces:	return Counter.Unit.THOUSANDTHS_OF_OUNCES;			
			case Unknown:				return Counter.Unit.UNKNOWN;			
			default: throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + unit);
			}
			else return null;
		}

		/**
		 * The getters return the stored values exactly as converted and substitute no defaults for
		 * nulls.
		 */
		public net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.ColorEnum getColor() {
			return color;
		}

		public net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.DuplexEnum getDuplex() {
			return duplex;
		}

		public net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum getJobType() {
			return jobType;
		}

		public net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.MediaSizeEnum getMediaSize() {
			return mediaSize;
		}

		public net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum getUnit() {
			return unit;
		}
		
		public Long getValue() {
			return value;
		}
	}

	/**
	 * Turns one host item back into a SOP API Counter. It accepts any IMarkerCounterUnit
	 * implementation, not only MarkerCounterUnit, and reads each attribute through the interface
	 * getters.
	 */
	@Override
	protected Counter getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException 
	{
        if (tableItem == null) return null;
        if (tableItem instanceof IMarkerCounterUnit) 
        {
        	IMarkerCounterUnit markerCounterTableItem = (IMarkerCounterUnit) tableItem;
			// A fresh Counter is created for each item. If any conversion below throws, this
			// Counter is discarded and nothing is returned.
			Counter counter = new Counter();
			counter.setColor(MarkerCounterUnit.convertToColor(markerCounterTableItem.getColor()));
			counter.setDuplex(MarkerCounterUnit.convertToDuplex(markerCounterTableItem.getDuplex()));
			counter.setJobType(MarkerCounterUnit.convertToJobType(markerCounterTableItem.getJobType()));
			counter.setMediaSize(MarkerCounterUnit.convertToMediaSize(markerCounterTableItem.getMediaSize()));
			counter.setUnit(MarkerCounterUnit.convertToUnit(markerCounterTableItem.getUnit()));
			// The value is copied unchanged, so a null value on the host item stays null on the
			// Counter.
			counter.setValue(markerCounterTableItem.getValue());
			
            return counter;
        }
        else throw new IncorrectReturnedValueException("The returned value (" + tableItem + ") doesn't contain IMarkerCounterUnit objects (" + getSopapiAttributeName() + ")");
	}
}
