/*
 * Declares management of supplies threshold templates: listing, viewing, saving and deleting them,
 * and assigning them to or unassigning them from devices and models. Deletion, assignment and
 * lookup by device or model take a managed domain id alongside the target ids. List views take
 * SupplyListSettings and return ListWithTotal. They come with matching loadIds methods and
 * listing-service helpers for restrictions and ordering.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.IModelAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SuppliesThresholdTemplate;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface ISupplyThresholdTemplateManager {

    ListWithTotal<Map<String, Object>> getThresholdTemplateList(SupplyListSettings settings) throws SupplyManagementException;

    SuppliesThresholdTemplate getThresholdTemplateDetails(Long templateId, Long managedDomainId);

    void saveThresholdTempalte(SuppliesThresholdTemplate settings) throws SupplyManagementException;

    /**
     * managedDomainId is a primitive long here, unlike the boxed Long in the assignment methods,
     * so null cannot be passed.
     */
    void deleteThresholdTemplate(List<Long> selectedThresholdTemplateList,long managedDomainId) throws SupplyManagementException;

    void assignTemplateToDevice(List<Long> deviceIdList,Long templateId,Long managedDomainId);

    /**
     * Unlike assignTemplateToDevice, this takes an overWriteAllDeviceSettings flag and may throw
     * SupplyManagementException.
     */
    void assignTemplateToModel(List<Long> ModelIdList,Long templateId,Long managedDomainId,boolean overWriteAllDeviceSettings) throws SupplyManagementException;

    void unassignTemplateToDevice(List<Long> deviceIdList,Long managedDomainId) throws SupplyManagementException;

    void unassignTemplateToModel(List<Long> modelIdList,Long managedDomainId) throws SupplyManagementException;

    ListWithTotal<Map<String, Object>> getListForDeviceAssociatedWithTemplate(SupplyListSettings supplyListSettings) throws SupplyManagementException;

    SuppliesThresholdTemplate getThresholdTemplateOfDevice(Long deviceId, Long managedDomainId);

    ListWithTotal<IModelAssociatedWithTemplate> getListForModelAssociatedWithTemplate(SupplyListSettings supplyListSettings) throws SupplyManagementException;

    SuppliesThresholdTemplate getThresholdTemplateOfModel(Long modelId, Long managedDomainId);

    List<Long> loadIdsForDeviceTemplateAssign(SupplyListSettings settings) throws SupplyManagementException;

    /**
     * Unlike the other two loadIds methods, this declares no checked exception.
     */
    List<Long> loadIdsForModelTemplateAssign(SupplyListSettings settings);

    List<Long> loadIdsForThresholdTemplate(SupplyListSettings settings) throws SupplyManagementException;

    /**
     * Has the same signature as getDateTimeAsFormat in ISupplyRemainingManager.
     */
    String getDateTimeAsFormat(Calendar someCalendar, String format);

    List<IProperty<?>> getFilterForDevicetemplateListingservice();
    
    List<Object> prepareRestrictionsForDeviceTemplate(IListingService<IResource> listingService, SupplyListSettings settings) throws ListingException;
    
    List<Object> prepareRestrictionsForModelTemplate(IListingService<IResource> listingService, SupplyListSettings settings) throws ListingException;

    List<ListingOrder> prepareOrderingForDeviceTemplate(SupplyListSettings settings);

    /**
     * NullPointerException appears in the throws clause, but because it is unchecked, callers are
     * not forced to catch it.
     */
    void saveThresholdTemplateAsDefault(Long id) throws SupplyManagementException, NullPointerException;

}
