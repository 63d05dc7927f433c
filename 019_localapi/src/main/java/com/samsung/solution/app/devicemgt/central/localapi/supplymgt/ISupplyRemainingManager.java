/*
 * Declares the service behind the supply remaining list: paged listing driven by
 * SupplyListSettings, per-supply level history, status summaries and detail views. Helpers that
 * build listing restrictions, ordering and filter properties are exposed alongside the listing
 * methods. They take a listing service and the same settings object. Paged results come back as a
 * ListWithTotal of maps, one map per row.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.web.dto.RemainingHistoryDTO;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface ISupplyRemainingManager {

    ListWithTotal<Map<String, Object>> getRemainingList(SupplyListSettings supplyListSettings) throws SupplyManagementException;

    /**
     * Declared to throw a bare Exception, so callers must catch broadly.
     */
    RemainingHistoryDTO getLevelHistory(long remainingId) throws Exception;

    ListWithTotal<Map<String, Object>> getMoreLevelHistory(SupplyListSettings supplyListSettings);

    String getDateTimeAsFormat(Calendar someCalendar, String format);

    /**
     * Takes the listing service that the restrictions are built for, and passes on its
     * ListingException.
     */
    List<Object> prepareRestrictions(IListingService<IResource> listingService, SupplyListSettings settings) throws ListingException;

    List<ListingOrder> prepareOrderingForDevice(SupplyListSettings settings);

    List<IProperty<?>> getFilterForListingService();

    /**
     * Takes the same SupplyListSettings as the list methods, and reports failures as
     * SupplyManagementException.
     */
    List<Long> loadIds(SupplyListSettings settings) throws SupplyManagementException;

    /**
     * Returns the result to display the devices which has different supply status summary
     *
     * @param supplyListSettings
     * @return list of devices information
     * @throws SupplyManagementException
     */
    List<Map<String, Object>> getSuppliesStatusSummary(SupplyListSettings supplyListSettings) throws SupplyManagementException;

    /**
     * Gets supply management device details
     *
     * @param remainingId
     * @return Map of supplies
     * @throws net.obsalio.ext.types.AbstractBaseException
     */
    ListWithTotal<Map<String, Object>> getSuppliesDetail(Long remainingId) throws AbstractBaseException;

}
