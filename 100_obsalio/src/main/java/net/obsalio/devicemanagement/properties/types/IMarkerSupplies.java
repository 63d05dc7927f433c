/*
 * Describes one supply or waste receptacle of a device. It covers indexes, class, type, unit,
 * capacity and level, colorant, status and origin, identifiers of the supply and of the machines
 * it was used in, lifecycle dates and page-count figures. It has getters only, and implementations
 * decide where the values come from.
 */
package net.obsalio.devicemanagement.properties.types;

import java.util.Calendar;

public interface IMarkerSupplies {
    public enum MarkerSuppliesClassEnum {
        Other, SupplyThatIsConsumed, ReceptacleThatIsFilled
    }

    /**
     * Both Unknown and UnknownValue exist here and in the supply-unit enum, so a check for an
     * unknown type has to test both constants.
     */
    public enum MarkerSuppliesTypeEnum {
        Other, Unknown, Toner, WasteToner, Ink, InkCartridge, InkRibbon, WasteInk, Opc, Developer, FuserOil, SolidWax, RibbonWax, WasteWax, UnknownValue, Fuser, CoronaWire, FuserOilWick, CleanerUnit, FuserCleaningPad, TransferUnit, TonerCartridge, FuserOiler, Water, WasteWater, GlueWaterAdditive, WastePaper, BindingSupply, BandingSupply, StitchingWire, ShrinkWrap, PaperWrap, Staples, Inserts, Covers
    }

    public enum MarkerSuppliesSupplyUnitEnum {
        Other, Unknown, TenThousandthsOfInches, Micrometers, Impressions, Sheets, Hours, ThousandthsOfOunces, TenthsOfGrams, HundrethsOfFluidOnces, TenthsOfMilliliters, Feet, Meters, Items, Percent, UnknownValue
    }

    public enum StatusEnum {
        Other, Unknown, NotSupported, Ready, Low, Empty, Missing
    }

    public enum RecycledEnum {
        Genuine, Recycled, NotSupported
    }

    Integer getPrtMarkerSuppliesIndex();

    Integer getPrtMarkerSuppliesMarkerIndex();

    Integer getPrtMarkerSuppliesColorantIndex();

    MarkerSuppliesClassEnum getPrtMarkerSuppliesClass();

    MarkerSuppliesTypeEnum getPrtMarkerSuppliesType();

    String getPrtMarkerSuppliesDescription();

    MarkerSuppliesSupplyUnitEnum getPrtMarkerSuppliesSupplyUnit();

    /**
     * Capacity and level are Integer, not int, so either can be null. Check them before unboxing
     * or dividing one by the other.
     */
    Integer getPrtMarkerSuppliesMaxCapacity();

    Integer getPrtMarkerSuppliesLevel();

    String getPrtMarkerColorantValue();

    StatusEnum getStatus();

    RecycledEnum getRecycled();

    String getVendorId();

    String getSupplierId();

    String getSerialNumber();

    String getFirstMachineSerialNumber();

    String getLastMachineSerialNumber();

    Calendar getInstalledDate();

    Calendar getFirstUsedDate();

    Calendar getLastUsedDate();

    Integer getRatedPages();

    Integer getTotalPages();

    Integer getLowPages();

    Integer getEmptyPages();

    Integer getLowThreshold();
}
