package com.samsung.solution.app.devicemgt.central.localapi.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.DeviceMarkerSupplies;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTroubleSupplyLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.StatusEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Helpers of supply management: which supplies are traced, how their status is derived, and the
 * restrictions that select a supply family.
 */
public final class MarkerSuppliesUtils {

    /**
     * Keys of the threshold level maps, the ids of the supply levels: level 1 is the remaining
     * percentage at or below which a toner counts as empty, level 2 the one for low.
     */
    private static final String EMPTY_LEVEL_KEY = DeviceTroubleSupplyLevel.supplyLevel1.getId();
    private static final String LOW_LEVEL_KEY = DeviceTroubleSupplyLevel.supplyLevel2.getId();

    /**
     * Largest number of ids put in one IN restriction.
     */
    private static final int SUB_LIST_SIZE = 1000;

    private static final List<MarkerSuppliesTypeEnum> TONER_TYPES = Arrays.asList(MarkerSuppliesTypeEnum.Toner,
            MarkerSuppliesTypeEnum.TonerCartridge);

    private static final List<MarkerSuppliesTypeEnum> DRUM_TYPES = Arrays.asList(MarkerSuppliesTypeEnum.Opc,
            MarkerSuppliesTypeEnum.Developer);

    private MarkerSuppliesUtils() {
    }

    /**
     * Toner and toner cartridge.
     */
    public static boolean isToner(MarkerSuppliesTypeEnum type) {
        return TONER_TYPES.contains(type);
    }

    /**
     * The traced supplies: the toner family, waste toner, and the drum family (OPC and developer).
     */
    public static boolean isSupported(MarkerSuppliesTypeEnum type) {
        return isToner(type) || DRUM_TYPES.contains(type) || MarkerSuppliesTypeEnum.WasteToner.equals(type);
    }

    /**
     * The type whose name matches, ignoring case, or null.
     */
    public static MarkerSuppliesTypeEnum findSupplyTypeEnum(String name) {
        for (MarkerSuppliesTypeEnum type : MarkerSuppliesTypeEnum.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * The status whose name matches, ignoring case, or null.
     */
    public static StatusEnum findSupplyStatusEnum(String name) {
        for (StatusEnum status : StatusEnum.values()) {
            if (status.name().equalsIgnoreCase(name)) {
                return status;
            }
        }
        return null;
    }

    /**
     * Selects the family of the type on the lifecycle details' supply type: the toner family, the
     * drum family, or the type alone.
     */
    public static Object makeSupplyTypeRestriciton(IRestrictionFactory rf, MarkerSuppliesTypeEnum type)
            throws ListingException {
        return makeSupplyTypeRestriciton(rf, type, MarkerSuppliesLifecycleDetails.SuppliesType.getId());
    }

    /**
     * Selects the family of the type on the given property: the toner family, the drum family, or
     * the type alone.
     */
    public static Object makeSupplyTypeRestriciton(IRestrictionFactory rf, MarkerSuppliesTypeEnum type,
            String propertyId) throws ListingException {
        List<MarkerSuppliesTypeEnum> family = familyOf(type);
        if (family.size() == 1) {
            return rf.eq(propertyId, type);
        }
        return rf.or(rf.eq(propertyId, family.get(0)), rf.eq(propertyId, family.get(1)));
    }

    /**
     * The criteria form of makeSupplyTypeRestriciton.
     */
    public static Criterion makeSupplyTypeRestriciton(MarkerSuppliesTypeEnum type, String propertyId) {
        List<MarkerSuppliesTypeEnum> family = familyOf(type);
        if (family.size() == 1) {
            return Restrictions.eq(propertyId, type);
        }
        return Restrictions.or(Restrictions.eq(propertyId, family.get(0)), Restrictions.eq(propertyId, family.get(1)));
    }

    private static List<MarkerSuppliesTypeEnum> familyOf(MarkerSuppliesTypeEnum type) {
        if (isToner(type)) {
            return TONER_TYPES;
        }
        if (DRUM_TYPES.contains(type)) {
            return DRUM_TYPES;
        }
        return Arrays.asList(type);
    }

    /**
     * Splits the ids into lists of at most SUB_LIST_SIZE, keeping their order.
     */
    public static List<List<Long>> getSubLists(List<Long> ids) {
        List<List<Long>> result = new ArrayList<List<Long>>();
        if (ids == null) {
            return result;
        }
        for (int from = 0; from < ids.size(); from += SUB_LIST_SIZE) {
            result.add(new ArrayList<Long>(ids.subList(from, Math.min(from + SUB_LIST_SIZE, ids.size()))));
        }
        return result;
    }

    /**
     * Pages printed from the first update to the low level; 0 when unknown or negative.
     */
    public static Long getPageCountFromFirstUpdateToLow(long totalPages, Long pageCountOnFirstUpdate) {
        if (totalPages < 0 || pageCountOnFirstUpdate == null) {
            return 0L;
        }
        return Math.max(0L, totalPages - pageCountOnFirstUpdate);
    }

    /**
     * Pages printed from the low level to empty; 0 when unknown or negative.
     */
    public static Long getPageCountFromLowToEmpty(long totalPages, Long pageCountOnFirstUpdate,
            Long pageCountFromFirstUpdateToLow) {
        if (totalPages < 0 || pageCountOnFirstUpdate == null || pageCountFromFirstUpdateToLow == null) {
            return 0L;
        }
        return Math.max(0L, totalPages - (pageCountOnFirstUpdate + pageCountFromFirstUpdateToLow));
    }

    /**
     * Copies the reported supply and adds the device id and the level in percent.
     */
    public static DeviceMarkerSupplies convertOrigiToCustomMarkerSupplies(IDevice device, IMarkerSupplies origi) {
        DeviceMarkerSupplies supplies = new DeviceMarkerSupplies();
        supplies.setDeviceId(device.getResourceId());
        supplies.setPrtMarkerSuppliesIndex(origi.getPrtMarkerSuppliesIndex());
        supplies.setPrtMarkerSuppliesMarkerIndex(origi.getPrtMarkerSuppliesMarkerIndex());
        supplies.setPrtMarkerSuppliesColorantIndex(origi.getPrtMarkerSuppliesColorantIndex());
        supplies.setPrtMarkerSuppliesClass(origi.getPrtMarkerSuppliesClass());
        supplies.setPrtMarkerSuppliesType(origi.getPrtMarkerSuppliesType());
        supplies.setPrtMarkerSuppliesDescription(origi.getPrtMarkerSuppliesDescription());
        supplies.setPrtMarkerSuppliesSupplyUnit(origi.getPrtMarkerSuppliesSupplyUnit());
        supplies.setPrtMarkerSuppliesMaxCapacity(origi.getPrtMarkerSuppliesMaxCapacity());
        supplies.setPrtMarkerSuppliesLevel(origi.getPrtMarkerSuppliesLevel());
        supplies.setPrtMarkerColorantValue(origi.getPrtMarkerColorantValue());
        supplies.setStatus(origi.getStatus());
        supplies.setRecycled(origi.getRecycled());
        supplies.setVendorId(origi.getVendorId());
        supplies.setSupplierId(origi.getSupplierId());
        supplies.setSerialNumber(origi.getSerialNumber());
        supplies.setFirstMachineSerialNumber(origi.getFirstMachineSerialNumber());
        supplies.setLastMachineSerialNumber(origi.getLastMachineSerialNumber());
        supplies.setInstalledDate(origi.getInstalledDate());
        supplies.setFirstUsedDate(origi.getFirstUsedDate());
        supplies.setLastUsedDate(origi.getLastUsedDate());
        supplies.setRatedPages(origi.getRatedPages());
        supplies.setTotalPages(origi.getTotalPages());
        supplies.setLowPages(origi.getLowPages());
        supplies.setEmptyPages(origi.getEmptyPages());
        supplies.setLowThreshold(origi.getLowThreshold());
        supplies.setLevelAsPercent(levelAsPercent(origi.getPrtMarkerSuppliesLevel(), origi.getPrtMarkerSuppliesMaxCapacity()));
        return supplies;
    }

    /**
     * Level in percent of the capacity, truncated; a negative level (a status code) or an unknown
     * capacity gives the level unchanged.
     */
    private static Integer levelAsPercent(Integer level, Integer maxCapacity) {
        if (level == null || level < 0 || maxCapacity == null || maxCapacity <= 0) {
            return level;
        }
        return (int) (100L * level / maxCapacity);
    }

    /**
     * Status of a toner from its remaining percentage and the low and empty thresholds of the map;
     * a missing threshold is not applied.
     */
    public static StatusEnum checkSuppliesStatus(DeviceMarkerSupplies supplies, Map<String, Integer> thresholdLevel) {
        Integer remaining = supplies.getLevelAsPercent();
        if (remaining == null) {
            return StatusEnum.Unknown;
        }
        if (remaining == -2) {
            return StatusEnum.Missing;
        }
        if (remaining < 0) {
            return supplies.getStatus() != null ? supplies.getStatus() : StatusEnum.Unknown;
        }
        Integer empty = thresholdLevel == null ? null : thresholdLevel.get(EMPTY_LEVEL_KEY);
        Integer low = thresholdLevel == null ? null : thresholdLevel.get(LOW_LEVEL_KEY);
        if (empty != null && remaining <= empty) {
            return StatusEnum.Empty;
        }
        if (low != null && remaining <= low) {
            return StatusEnum.Low;
        }
        return StatusEnum.Ready;
    }

    /**
     * One line describing the supply, for the log.
     */
    public static String markerSuppliesToString(String name, IMarkerSupplies supplies) {
        if (supplies == null) {
            return name + ": null";
        }
        return name + ": type=" + supplies.getPrtMarkerSuppliesType() + ", colorant=" + supplies.getPrtMarkerColorantValue()
                + ", level=" + supplies.getPrtMarkerSuppliesLevel() + ", maxCapacity=" + supplies.getPrtMarkerSuppliesMaxCapacity()
                + ", status=" + supplies.getStatus() + ", serialNumber=" + supplies.getSerialNumber() + ", totalPages="
                + supplies.getTotalPages();
    }
}
