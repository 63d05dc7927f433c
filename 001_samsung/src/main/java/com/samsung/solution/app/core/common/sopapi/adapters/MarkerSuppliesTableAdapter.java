/*
 * Converts marker-supply table rows between two forms: the sopapi attribute type
 * com.samsung.dpd.sopapi.attributes.MarkerSupplies and the device-management interface
 * IMarkerSupplies. Reading goes through getUntithruPropertyTableItem, which wraps a sopapi row in
 * the nested read-only MarkerSupplies class, whose constructor copies plain values and maps each
 * sopapi enum to the matching interface enum. Writing goes through getSopApiPropertyTableItem,
 * which fills a new sopapi row through setters and uses the nested class's static convertTo*
 * methods for the reverse enum mapping. In both directions a null enum stays null, and an enum
 * constant without a case raises DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Calendar;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.ext.types.IProperty;

/**
 * Binds the generic table adapter to the IMarkerSupplies and sopapi MarkerSupplies pair; the host
 * property holds a List<IMarkerSupplies>, and the two overrides below convert single rows for it.
 */
public class MarkerSuppliesTableAdapter extends
        TableSopapiAdapter<IMarkerSupplies, com.samsung.dpd.sopapi.attributes.MarkerSupplies> {

    /**
     * Read-only IMarkerSupplies built once from a sopapi row; every field is final and set only in
     * the constructor, so a change on the device shows up only in a newly built instance.
     */
    public static class MarkerSupplies implements IMarkerSupplies {

        /**
         * Plain values taken over from the sopapi row with no conversion; each may be null when
         * the row's getter returns null.
         */
        private final Integer emptyPages;
        private final String firstMachineSerialNumber;
        private final Calendar firstUsedDate;
        private final Calendar installedDate;
        private final String lastMachineSerialNumber;
        private final Calendar lastUsedDate;
        private final Integer lowPages;
        private final Integer lowThreshold;
        /**
         * The five enum-typed fields (class, supply unit, type, recycled, status) hold the
         * interface-side translation of the sopapi enums and are null when the sopapi value is
         * null.
         */
        private final MarkerSuppliesClassEnum prtMarkerSuppliesClass;
        private final Integer prtMarkerSuppliesColorantIndex;
        private final String prtMarkerSuppliesDescription;
        /**
         * Filled from the sopapi getIndex, not from a getter with a matching name.
         */
        private final Integer prtMarkerSuppliesIndex;
        private final Integer prtMarkerSuppliesLevel;
        private final Integer prtMarkerSuppliesMarkerIndex;
        private final Integer prtMarkerSuppliesMaxCapacity;
        private final MarkerSuppliesSupplyUnitEnum prtMarkerSuppliesSupplyUnit;
        private final MarkerSuppliesTypeEnum prtMarkerSuppliesType;
        private final Integer ratedPages;
        private final RecycledEnum recycled;
        private final String serialNumber;
        private final StatusEnum status;
        private final String supplierId;
        private final Integer totalPages;
        private final String vendorId;
        /**
         * Filled from the sopapi getColor; it has no counterpart setter call in
         * getSopApiPropertyTableItem.
         */
        private final String prtMarkerColorantValue;

        /**
         * Copies all plain values first, then translates the five enums in a fixed order (status,
         * recycled, type, supply unit, class); the first unmapped constant throws out of the
         * constructor and no instance is created.
         */
        public MarkerSupplies(
                com.samsung.dpd.sopapi.attributes.MarkerSupplies tableItem)
                throws DeviceManagementException {

            // Boxed Integer fields keep a null from the sopapi row as null instead of turning it
            // into 0.
            emptyPages = tableItem.getEmptyPages();
            firstMachineSerialNumber = tableItem.getFirstMachineSerialNumber();
            firstUsedDate = tableItem.getFirstUsedDate();
            installedDate = tableItem.getInstalledDate();
            lastMachineSerialNumber = tableItem.getLastMachineSerialNumber();
            lastUsedDate = tableItem.getLastUsedDate();
            lowPages = tableItem.getLowPages();
            lowThreshold = tableItem.getLowThreshold();
            // Sopapi getters drop the prtMarkerSupplies prefix, so getColorantIndex, getIndex and
            // getMarkerIndex feed the prefixed fields below.
            prtMarkerSuppliesColorantIndex = tableItem.getColorantIndex();
            // The description and max capacity keep the MarkerSupplies part in their sopapi getter
            // names, unlike the index getters.
            prtMarkerSuppliesDescription = tableItem
                    .getMarkerSuppliesDescription();
            prtMarkerSuppliesIndex = tableItem.getIndex();
            prtMarkerSuppliesLevel = tableItem.getMarkerSuppliesLevel();
            prtMarkerSuppliesMarkerIndex = tableItem.getMarkerIndex();
            prtMarkerSuppliesMaxCapacity = tableItem
                    .getMarkerSuppliesMaxCapacity();
            ratedPages = tableItem.getRatedPages();
            serialNumber = tableItem.getSerialNumber();
            supplierId = tableItem.getSupplierId();
            totalPages = tableItem.getTotalPages();
            vendorId = tableItem.getVendorId();
            // The colorant value is read here only; the write path never sends it back to the
            // sopapi row.
            prtMarkerColorantValue = tableItem.getColor();

            // Maps each sopapi Status constant by name to StatusEnum, for example LOW becomes
            // StatusEnum.Low; convertToStatus maps Low back to LOW, so a row survives a read and
            // write round trip.
            com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status itemStatus = tableItem.getStatus();
            if (itemStatus != null) {
                switch (itemStatus) {
                    case OTHER:
                        status = StatusEnum.Other;
                        break;
                    case UNKNOWN:
                        status = StatusEnum.Unknown;
                        break;
                    case READY:
                        status = StatusEnum.Ready;
                        break;
                    case LOW:
                        status = StatusEnum.Low;
                        break;
                    case EMPTY:
                        status = StatusEnum.Empty;
                        break;
                    case NOT_SUPPORTED:
                        status = StatusEnum.NotSupported;
                        break;

                    case MISSING:
                        status = StatusEnum.Missing;
                        break;

                    // Reached only by a Status constant that has no case above; the message
                    // carries the constant's name so the caller can see which value failed.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + itemStatus);
                }
            } else {
                // Each branch must assign the final field exactly once, so the null case is
                // written out; the throwing default needs no assignment because it leaves the
                // constructor.
                status = null;
            }

            // Three Recycled constants are mapped; NOT_SUPPORTED becomes
            // RecycledEnum.NotSupported, which differs from a null field meaning the row gave no
            // value.
            com.samsung.dpd.sopapi.attributes.MarkerSupplies.Recycled itemRecycled = tableItem.getRecycled();
            if (itemRecycled != null) {
                switch (itemRecycled) {
                    case RECYCLED:
                        recycled = RecycledEnum.Recycled;
                        break;
                    case GENUINE:
                        recycled = RecycledEnum.Genuine;
                        break;
                    case NOT_SUPPORTED:
                        recycled = RecycledEnum.NotSupported;
                        break;

                    // Any Recycled constant outside the three cases fails the whole construction
                    // rather than leaving the field null.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + itemRecycled);
                }
            } else {
                // A missing recycled value stays null, distinct from RecycledEnum.NotSupported.
                recycled = null;
            }

            // Largest mapping: each sopapi MarkerSuppliesType constant goes to the same-named
            // MarkerSuppliesTypeEnum constant in camel case, for example WASTE_TONER becomes
            // WasteToner; the case list must stay in step with convertToType for round trips to
            // hold.
            com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType type = tableItem.getMarkerSuppliesType();
            if (type != null) {
                switch (type) {
                    case OTHER:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Other;
                        break;
                    case UNKNOWN:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Unknown;
                        break;
                    case TONER:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Toner;
                        break;
                    case WASTE_TONER:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.WasteToner;
                        break;
                    case INK:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Ink;
                        break;
                    case INK_CARTRIDGE:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.InkCartridge;
                        break;
                    case INK_RIBBON:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.InkRibbon;
                        break;
                    case WASTE_INK:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.WasteInk;
                        break;
                    case OPC:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Opc;
                        break;
                    case DEVELOPER:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Developer;
                        break;
                    case FUSER_OIL:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.FuserOil;
                        break;
                    case SOLID_WAX:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.SolidWax;
                        break;
                    case RIBBON_WAX:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.RibbonWax;
                        break;
                    case WASTE_WAX:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.WasteWax;
                        break;
                    // UNKNOWN_VALUE has its own target, UnknownValue, separate from UNKNOWN to
                    // Unknown; merging them would lose that difference on the way back through
                    // convertToType.
                    case UNKNOWN_VALUE:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.UnknownValue;
                        break;
                    case FUSER:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Fuser;
                        break;
                    case CORONA_WIRE:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.CoronaWire;
                        break;
                    case FUSER_OIL_WICK:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.FuserOilWick;
                        break;
                    case CLEANER_UNIT:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.CleanerUnit;
                        break;
                    case FUSER_CLEANING_PAD:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.FuserCleaningPad;
                        break;
                    case TRANSFER_UNIT:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.TransferUnit;
                        break;
                    case TONER_CARTRIDGE:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.TonerCartridge;
                        break;
                    case FUSER_OILER:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.FuserOiler;
                        break;
                    case WATER:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Water;
                        break;
                    case WASTE_WATER:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.WasteWater;
                        break;
                    case GLUE_WATER_ADDITIVE:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.GlueWaterAdditive;
                        break;
                    case WASTE_PAPER:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.WastePaper;
                        break;
                    case BINDING_SUPPLY:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.BindingSupply;
                        break;
                    case BANDING_SUPPLY:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.BandingSupply;
                        break;
                    case STITCHING_WIRE:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.StitchingWire;
                        break;
                    case SHRINK_WRAP:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.ShrinkWrap;
                        break;
                    case PAPER_WRAP:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.PaperWrap;
                        break;
                    case STAPLES:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Staples;
                        break;
                    case INSERTS:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Inserts;
                        break;
                    case COVERS:
                        prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Covers;
                        break;

                    // A type constant with no case, for instance one added to the sopapi enum
                    // later, ends here and aborts building the row.
                    default:
                        throw new DeviceManagementException(
                                null,
                                DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: "
                                        + type);
                }
            } else {
                // No type from the row gives a null field, and convertToType later turns that null
                // back into null.
                prtMarkerSuppliesType = null;
            }

            // Maps the unit that the level and max capacity values are counted in; the numbers
            // themselves are copied unchanged, so a level of 50 with Percent and with Sheets stay
            // 50 in both cases.
            com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit unit = tableItem.getMarkerSuppliesSupplyUnit();
            if (unit != null) {
                switch (unit) {
                    case OTHER:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Other;
                        break;
                    case UNKNOWN:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Unknown;
                        break;
                    case TEN_THOUSANDTHS_OF_INCHES:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.TenThousandthsOfInches;
                        break;
                    case MICROMETERS:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Micrometers;
                        break;
                    case IMPRESSIONS:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Impressions;
                        break;
                    case SHEETS:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Sheets;
                        break;
                    case HOURS:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Hours;
                        break;
                    case THOUSANDTHS_OF_OUNCES:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.ThousandthsOfOunces;
                        break;
                    case TENTHS_OF_GRAMS:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.TenthsOfGrams;
                        break;
                    // The target constant is spelled HundrethsOfFluidOnces, and
                    // convertToSupplyUnit uses the same spelling for the reverse case.
                    case HUNDRETHS_OF_FLUID_OUNCES:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.HundrethsOfFluidOnces;
                        break;
                    case TENTHS_OF_MILLILITERS:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.TenthsOfMilliliters;
                        break;
                    case FEET:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Feet;
                        break;
                    case METERS:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Meters;
                        break;
                    case ITEMS:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Items;
                        break;
                    case PERCENT:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Percent;
                        break;
                    case UNKNOWN_VALUE:
                        prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.UnknownValue;
                        break;

                    // A supply unit constant with no case aborts construction with
                    // UnsupportedProperty.
                    default:
                        throw new DeviceManagementException(
                                null,
                                DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: "
                                        + unit);
                }
            } else {
                prtMarkerSuppliesSupplyUnit = null;
            }

            // Only three class constants are mapped; OTHER, RECEPTACLE_THAT_IS_FILLED and
            // SUPPLY_THAT_IS_CONSUMED go to Other, ReceptacleThatIsFilled and
            // SupplyThatIsConsumed.
            com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesClass sClass = tableItem.getMarkerSuppliesClass();
            if (sClass != null) {
                switch (sClass) {
                    case OTHER:
                        prtMarkerSuppliesClass = MarkerSuppliesClassEnum.Other;
                        break;
                    case RECEPTACLE_THAT_IS_FILLED:
                        prtMarkerSuppliesClass = MarkerSuppliesClassEnum.ReceptacleThatIsFilled;
                        break;
                    case SUPPLY_THAT_IS_CONSUMED:
                        prtMarkerSuppliesClass = MarkerSuppliesClassEnum.SupplyThatIsConsumed;
                        break;

                    // Any other class constant throws, as in the four switches above.
                    default:
                        throw new DeviceManagementException(
                                null,
                                DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: "
                                        + sClass);
                }
            } else {
                prtMarkerSuppliesClass = null;
            }

        }

        /**
         * Reverse of the status switch in the constructor, used when a row is written; null in
         * gives null out, and a StatusEnum constant with no case throws UnsupportedProperty.
         */
        public static com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status convertToStatus(
                StatusEnum status) throws DeviceManagementException {

            if (status != null) {

                switch (status) {
                    case Other:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.OTHER;
                    case Unknown:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.UNKNOWN;
                    case Ready:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.READY;
                    case Low:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.LOW;
                    case Empty:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.EMPTY;
                    case NotSupported:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.NOT_SUPPORTED;
                    case Missing:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.MISSING;

                    // Unmapped StatusEnum constants stop the write before the sopapi row is
                    // returned.
                    default:
                        throw new DeviceManagementException(
                                null,
                                DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + status);
                }
            }

            // Reached only for a null input, since every non-null branch either returns or throws.
            return null;
        }

        /**
         * Reverse of the recycled switch; Recycled, Genuine and NotSupported map back to RECYCLED,
         * GENUINE and NOT_SUPPORTED, null maps to null, and anything else throws.
         */
        public static com.samsung.dpd.sopapi.attributes.MarkerSupplies.Recycled convertToRecycled(
                RecycledEnum recycled) throws DeviceManagementException {

            if (recycled != null) {

                switch (recycled) {
                    case Recycled:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Recycled.RECYCLED;
                    case Genuine:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Recycled.GENUINE;
                    case NotSupported:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Recycled.NOT_SUPPORTED;

                    default:
                        throw new DeviceManagementException(
                                null,
                                DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + recycled);
                }
            }

            return null;
        }

        /**
         * Reverse of the type switch; each case returns the sopapi constant with the same name in
         * upper case with underscores, for example TonerCartridge gives TONER_CARTRIDGE, and null
         * passes through as null.
         */
        public static com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType convertToType(
                MarkerSuppliesTypeEnum type) throws DeviceManagementException {

            if (type != null) {

                switch (type) {
                    case Other:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.OTHER;
                    case Unknown:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.UNKNOWN;
                    case Toner:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.TONER;
                    case WasteToner:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.WASTE_TONER;
                    case Ink:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.INK;
                    case InkCartridge:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.INK_CARTRIDGE;
                    case InkRibbon:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.INK_RIBBON;
                    case WasteInk:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.WASTE_INK;
                    case Opc:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.OPC;
                    case Developer:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.DEVELOPER;
                    case FuserOil:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.FUSER_OIL;
                    case SolidWax:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.SOLID_WAX;
                    case RibbonWax:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.RIBBON_WAX;
                    case WasteWax:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.WASTE_WAX;
                    case UnknownValue:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.UNKNOWN_VALUE;
                    case Fuser:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.FUSER;
                    case CoronaWire:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.CORONA_WIRE;
                    case FuserOilWick:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.FUSER_OIL_WICK;
                    case CleanerUnit:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.CLEANER_UNIT;
                    case FuserCleaningPad:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.FUSER_CLEANING_PAD;
                    case TransferUnit:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.TRANSFER_UNIT;
                    case TonerCartridge:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.TONER_CARTRIDGE;
                    case FuserOiler:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.FUSER_OILER;
                    case Water:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.WATER;
                    case WasteWater:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.WASTE_WATER;
                    case GlueWaterAdditive:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.GLUE_WATER_ADDITIVE;
                    case WastePaper:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.WASTE_PAPER;
                    case BindingSupply:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.BINDING_SUPPLY;
                    case BandingSupply:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.BANDING_SUPPLY;
                    case StitchingWire:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.STITCHING_WIRE;
                    case ShrinkWrap:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.SHRINK_WRAP;
                    case PaperWrap:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.PAPER_WRAP;
                    case Staples:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.STAPLES;
                    case Inserts:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.INSERTS;
                    case Covers:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType.COVERS;

                    // A MarkerSuppliesTypeEnum constant with no case throws instead of sending a
                    // guessed value to the device.
                    default:
                        throw new DeviceManagementException(
                                null,
                                DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + type);
                }
            }

            return null;
        }

        /**
         * Reverse of the supply unit switch, case for case, including UnknownValue to
         * UNKNOWN_VALUE; null passes through and unmapped constants throw.
         */
        public static com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit convertToSupplyUnit(
                MarkerSuppliesSupplyUnitEnum unit)
                throws DeviceManagementException {

            if (unit != null) {

                switch (unit) {
                    case Other:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.OTHER;
                    case Unknown:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.UNKNOWN;
                    case TenThousandthsOfInches:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.TEN_THOUSANDTHS_OF_INCHES;
                    case Micrometers:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.MICROMETERS;
                    case Impressions:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.IMPRESSIONS;
                    case Sheets:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.SHEETS;
                    case Hours:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.HOURS;
                    case ThousandthsOfOunces:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.THOUSANDTHS_OF_OUNCES;
                    case TenthsOfGrams:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.TENTHS_OF_GRAMS;
                    case HundrethsOfFluidOnces:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.HUNDRETHS_OF_FLUID_OUNCES;
                    case TenthsOfMilliliters:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.TENTHS_OF_MILLILITERS;
                    case Feet:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.FEET;
                    case Meters:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.METERS;
                    case Items:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.ITEMS;
                    case Percent:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.PERCENT;
                    case UnknownValue:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit.UNKNOWN_VALUE;

                    default:
                        throw new DeviceManagementException(
                                null,
                                DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + unit);
                }
            }

            return null;
        }

        /**
         * Reverse of the class switch for the three mapped constants; null passes through and any
         * other constant throws UnsupportedProperty.
         */
        public static com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesClass convertToSuppliesClass(
                MarkerSuppliesClassEnum sClass)
                throws DeviceManagementException {

            if (sClass != null) {

                switch (sClass) {
                    case Other:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesClass.OTHER;
                    case ReceptacleThatIsFilled:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesClass.RECEPTACLE_THAT_IS_FILLED;
                    case SupplyThatIsConsumed:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesClass.SUPPLY_THAT_IS_CONSUMED;

                    default:
                        throw new DeviceManagementException(
                                null,
                                DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + sClass);
                }
            }

            return null;
        }

        /**
         * The getters below return the fields as set in the constructor and do no conversion or
         * lookup.
         */
        @Override
        public Integer getEmptyPages() {
            return emptyPages;
        }

        @Override
        public String getFirstMachineSerialNumber() {
            return firstMachineSerialNumber;
        }

        @Override
        public Calendar getFirstUsedDate() {
            return firstUsedDate;
        }

        @Override
        public Calendar getInstalledDate() {
            return installedDate;
        }

        @Override
        public String getLastMachineSerialNumber() {
            return lastMachineSerialNumber;
        }

        @Override
        public Calendar getLastUsedDate() {
            return lastUsedDate;
        }

        @Override
        public Integer getLowPages() {
            return lowPages;
        }

        @Override
        public Integer getLowThreshold() {
            return lowThreshold;
        }

        /**
         * Returns the already-translated interface enum, not the sopapi one;
         * convertToSuppliesClass is needed to go back.
         */
        @Override
        public MarkerSuppliesClassEnum getPrtMarkerSuppliesClass() {
            return prtMarkerSuppliesClass;
        }

        @Override
        public Integer getPrtMarkerSuppliesColorantIndex() {
            return prtMarkerSuppliesColorantIndex;
        }

        @Override
        public String getPrtMarkerSuppliesDescription() {
            return prtMarkerSuppliesDescription;
        }

        /**
         * Holds the value read from the sopapi getIndex, and is written back through setIndex.
         */
        @Override
        public Integer getPrtMarkerSuppliesIndex() {
            return prtMarkerSuppliesIndex;
        }

        @Override
        public Integer getPrtMarkerSuppliesLevel() {
            return prtMarkerSuppliesLevel;
        }

        @Override
        public Integer getPrtMarkerSuppliesMarkerIndex() {
            return prtMarkerSuppliesMarkerIndex;
        }

        @Override
        public Integer getPrtMarkerSuppliesMaxCapacity() {
            return prtMarkerSuppliesMaxCapacity;
        }

        @Override
        public MarkerSuppliesSupplyUnitEnum getPrtMarkerSuppliesSupplyUnit() {
            return prtMarkerSuppliesSupplyUnit;
        }

        @Override
        public MarkerSuppliesTypeEnum getPrtMarkerSuppliesType() {
            return prtMarkerSuppliesType;
        }

        @Override
        public Integer getRatedPages() {
            return ratedPages;
        }

        @Override
        public RecycledEnum getRecycled() {
            return recycled;
        }

        @Override
        public String getSerialNumber() {
            return serialNumber;
        }

        @Override
        public StatusEnum getStatus() {
            return status;
        }

        @Override
        public String getSupplierId() {
            return supplierId;
        }

        @Override
        public Integer getTotalPages() {
            return totalPages;
        }

        @Override
        public String getVendorId() {
            return vendorId;
        }

        /**
         * Holds the value read from the sopapi getColor; it is not passed to any setter on the
         * write path.
         */
        @Override
        public String getPrtMarkerColorantValue() {
            return prtMarkerColorantValue;
        }
    }

    /**
     * Passes the host property, a list of IMarkerSupplies rows, and the sopapi attribute name
     * straight to the table base class; the name is also used in the error messages below.
     */
    public MarkerSuppliesTableAdapter(
            final IProperty<List<IMarkerSupplies>> hostProperty,
            final String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Read direction: turns one raw row object into an IMarkerSupplies, or null for a null row.
     */
    @Override
    protected IMarkerSupplies getUntithruPropertyTableItem(Object tableItem)
            throws DeviceManagementException {

        // A null row is passed through as null instead of raising an error.
        if (tableItem == null) {
            return null;
        }

        // Only the sopapi MarkerSupplies type is accepted; the wrapper constructor may still throw
        // DeviceManagementException for an enum value it cannot map.
        if (tableItem instanceof com.samsung.dpd.sopapi.attributes.MarkerSupplies) {
            return new MarkerSupplies(
                    (com.samsung.dpd.sopapi.attributes.MarkerSupplies) tableItem);
        }

        // Any other object type is rejected with the attribute name in the message; the message
        // text mentions Storage objects although this adapter handles marker supplies.
        throw new IncorrectReturnedValueException(
                "The returned value doesn't contain Storage objects ("
                        + getSopapiAttributeName() + ")");
    }

    /**
     * Write direction: builds a new sopapi row from any IMarkerSupplies, not only the nested
     * class, by calling its getters one by one.
     */
    @Override
    protected com.samsung.dpd.sopapi.attributes.MarkerSupplies getSopApiPropertyTableItem(
            Object tableItem) throws DeviceManagementException {

        // A null input gives a null row, matching the read direction.
        if (tableItem == null) {
            return null;
        }

        // The check is on the interface, so rows from other IMarkerSupplies implementations are
        // converted too.
        if (tableItem instanceof IMarkerSupplies) {
            IMarkerSupplies markerSuppliesTableItem = (IMarkerSupplies) tableItem;
            // A fresh sopapi object is filled and returned on every call; if a conversion below
            // throws, this half-filled object is dropped and never returned.
            com.samsung.dpd.sopapi.attributes.MarkerSupplies markerSupplies = new com.samsung.dpd.sopapi.attributes.MarkerSupplies();

            // Plain values are handed over as returned by the interface getters, so nulls reach
            // the sopapi setters unchanged.
            markerSupplies.setColorantIndex(markerSuppliesTableItem
                    .getPrtMarkerSuppliesColorantIndex());
            markerSupplies.setEmptyPages(markerSuppliesTableItem
                    .getEmptyPages());
            markerSupplies
                    .setFirstMachineSerialNumber(markerSuppliesTableItem
                            .getFirstMachineSerialNumber());
            markerSupplies.setFirstUsedDate(markerSuppliesTableItem
                    .getFirstUsedDate());
            // The prefixed interface index feeds the unprefixed sopapi setIndex, the reverse of
            // the constructor's getIndex read.
            markerSupplies.setIndex(markerSuppliesTableItem
                    .getPrtMarkerSuppliesIndex());
            markerSupplies.setInstalledDate(markerSuppliesTableItem
                    .getInstalledDate());
            markerSupplies
                    .setLastMachineSerialNumber(markerSuppliesTableItem
                            .getLastMachineSerialNumber());
            markerSupplies.setLastUsedDate(markerSuppliesTableItem
                    .getLastUsedDate());
            markerSupplies.setLowPages(markerSuppliesTableItem.getLowPages());
            markerSupplies.setLowThreshold(markerSuppliesTableItem
                    .getLowThreshold());
            markerSupplies.setMarkerIndex(markerSuppliesTableItem
                    .getPrtMarkerSuppliesMarkerIndex());
            // The five enum setters go through the static convertTo* methods, which can throw
            // UnsupportedProperty for an unmapped constant and so stop the whole conversion.
            markerSupplies.setMarkerSuppliesClass(MarkerSupplies
                    .convertToSuppliesClass(markerSuppliesTableItem
                            .getPrtMarkerSuppliesClass()));
            markerSupplies
                    .setMarkerSuppliesDescription(markerSuppliesTableItem
                            .getPrtMarkerSuppliesDescription());
            markerSupplies.setMarkerSuppliesLevel(markerSuppliesTableItem
                    .getPrtMarkerSuppliesLevel());
            markerSupplies.setMarkerSuppliesMaxCapacity(markerSuppliesTableItem
                    .getPrtMarkerSuppliesMaxCapacity());
            markerSupplies
                    .setMarkerSuppliesSupplyUnit(MarkerSupplies
                            .convertToSupplyUnit(markerSuppliesTableItem
                                    .getPrtMarkerSuppliesSupplyUnit()));
            markerSupplies.setMarkerSuppliesType(MarkerSupplies
                    .convertToType(markerSuppliesTableItem
                            .getPrtMarkerSuppliesType()));
            markerSupplies.setRatedPages(markerSuppliesTableItem
                    .getRatedPages());
            markerSupplies.setRecycled(MarkerSupplies
                    .convertToRecycled(markerSuppliesTableItem.getRecycled()));
            markerSupplies.setSerialNumber(markerSuppliesTableItem
                    .getSerialNumber());
            // Status is converted last among the enums; a failure here comes after earlier setters
            // have already run on the discarded object.
            markerSupplies.setStatus(MarkerSupplies
                    .convertToStatus(markerSuppliesTableItem.getStatus()));
            markerSupplies
                    .setSupplierId(markerSuppliesTableItem.getSupplierId());
            markerSupplies.setTotalPages(markerSuppliesTableItem
                    .getTotalPages());
            markerSupplies.setVendorId(markerSuppliesTableItem.getVendorId());

            // The returned row lacks only the colorant value among the fields the nested class
            // reads.
            return markerSupplies;
        }

        // Same rejection as the read direction, naming the attribute; the message wording refers
        // to Storage objects.
        throw new IncorrectReturnedValueException(
                "The returned value doesn't contain Storage objects ("
                        + getSopapiAttributeName() + ")");
    }

}
