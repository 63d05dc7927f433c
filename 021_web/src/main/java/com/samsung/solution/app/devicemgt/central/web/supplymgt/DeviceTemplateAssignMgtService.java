/*
 * Backs the listing that links devices to supply threshold templates. Listing, assignment and id
 * loading pass straight through to the template manager, with device id arrays wrapped as lists
 * first. Column definitions come from the portal's property listing menu for the device
 * association type, combined with six default column ids. The template lookup converts a device's
 * template into a DTO whose thresholds are three rows of per-supply levels.
 */
package com.samsung.solution.app.devicemgt.central.web.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.columns.ColumnModel;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.ISupplyThresholdTemplateManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SuppliesThresholdTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.web.dto.SuppliesThresholdTemplateDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public class DeviceTemplateAssignMgtService {

    /**
     * Both collaborators are supplied once, through the constructor.
     */
    private ISupplyThresholdTemplateManager supplyThresholdTemplateManager;
    private IRemoteUiPortalService remoteUiPortalService;

    /**
     * Resource key passed to the portal service to fetch the property listing menu.
     */
    private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";
    /**
     * Default column ids for the device association list, in this order, handed to ColumnModel
     * together with the resource menu.
     */
    private static final String[] DEFAULT_COLUMN_IDS = {
            IDeviceProperties.SerialNumber.getId(),
            IDeviceProperties.ModelName.getId(),
            IDeviceProperties.IpAddress.getId(),
            IDeviceProperties.Location.getId(),
            SuppliesThresholdTemplate.TemplateName.getId(),
            IDeviceAssociatedWithTemplate.AssignedDate.getId()
    };

    public DeviceTemplateAssignMgtService(ISupplyThresholdTemplateManager supplyThresholdTemplateManager,
                                          IRemoteUiPortalService remoteUiPortalService) {
        this.supplyThresholdTemplateManager = supplyThresholdTemplateManager;
        this.remoteUiPortalService = remoteUiPortalService;
    }

    /**
     * Returns the manager's rows unchanged: each row is a map, and the result carries the full
     * total.
     */
    public ListWithTotal<Map<String, Object>> getListForDeviceAssociatedWithTemplate(SupplyListSettings listSettings) throws SupplyManagementException {
        return supplyThresholdTemplateManager.getListForDeviceAssociatedWithTemplate(listSettings);
    }

    public void assignThresholdTemplateToDevice(Long[] deviceIds, Long templateId, Long managedDomain) throws SupplyManagementException {
        // Arrays.asList makes a fixed-size list view over the array, so a null array fails here
        // before the manager is called.
        List<Long> deviceIdsList = Arrays.asList(deviceIds);
        this.supplyThresholdTemplateManager.assignTemplateToDevice(deviceIdsList, templateId, managedDomain);
    }

    /**
     * Takes no template id; only the device ids and the domain reach the manager.
     */
    public void unassignThresholdTemplateToDevice(Long[] deviceIds, Long managedDomain) throws SupplyManagementException {
        List<Long> deviceIdsList = Arrays.asList(deviceIds);
        this.supplyThresholdTemplateManager.unassignTemplateToDevice(deviceIdsList, managedDomain);
    }

    public ColumnModel getColumns() {
        // The menu is looked up by the resource key and the device association class name, then
        // merged with the default column ids.
        return ColumnModel.fromResourceMenu(remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING, IDeviceAssociatedWithTemplate.class.getName()), DEFAULT_COLUMN_IDS);
    }

    public List<Long> loadIds(SupplyListSettings listSettings) throws SupplyManagementException {
        // Returns the ids the manager selects for the given list settings, for example to act on
        // every matching row rather than one page.
        return supplyThresholdTemplateManager.loadIdsForDeviceTemplateAssign(listSettings);
    }

    /**
     * Returns null when the manager finds no template for the device in the domain. Otherwise it
     * returns a DTO holding the name, description, formatted dates, default flag and three
     * threshold rows.
     */
    public SuppliesThresholdTemplateDTO getThresholdTemplate(Long deviceId, Long managedDomainId) {
        SuppliesThresholdTemplateDTO retVal = null;
        Map<String, Object> emptyEntry = null;
        Map<String, Object> lowEntry = null;
        Map<String, Object> warningEntry = null;
        // Created even when no template is found; in that case it is simply dropped and null is
        // returned.
        List<Map<String, Object>> thresholdElement = new ArrayList<>();
        SuppliesThresholdTemplate template = supplyThresholdTemplateManager.getThresholdTemplateOfDevice(deviceId, managedDomainId);
        if (template != null) {
            retVal = new SuppliesThresholdTemplateDTO();
            emptyEntry = new HashMap<>();
            lowEntry = new HashMap<>();
            warningEntry = new HashMap<>();

            // Each row map carries a "criteria" tag ("empty", "low" or "warning") plus nine supply
            // keys, each filled from the matching template getter for that level.
            emptyEntry.put("criteria", "empty");
            emptyEntry.put("tonerC", template.getTonerCEmptyLevel());
            emptyEntry.put("tonerM", template.getTonerMEmptyLevel());
            emptyEntry.put("tonerY", template.getTonerYEmptyLevel());
            emptyEntry.put("tonerK", template.getTonerKEmptyLevel());
            emptyEntry.put("fuser", template.getFuserEmptyLevel());
            emptyEntry.put("developer", template.getDeveloperEmptyLevel());
            emptyEntry.put("opc", template.getOpcEmptyLevel());
            emptyEntry.put("transfer", template.getTransferEmptyLevel());
            emptyEntry.put("other", template.getOtherEmptyLevel());

            lowEntry.put("criteria", "low");
            lowEntry.put("tonerC", template.getTonerCLowLevel());
            lowEntry.put("tonerM", template.getTonerMLowLevel());
            lowEntry.put("tonerY", template.getTonerYLowLevel());
            lowEntry.put("tonerK", template.getTonerKLowLevel());
            lowEntry.put("fuser", template.getFuserLowLevel());
            lowEntry.put("developer", template.getDeveloperLowLevel());
            lowEntry.put("opc", template.getOpcLowLevel());
            lowEntry.put("transfer", template.getTransferLowLevel());
            lowEntry.put("other", template.getOtherLowLevel());

            warningEntry.put("criteria", "warning");
            warningEntry.put("tonerC", template.getTonerCWarningLevel());
            warningEntry.put("tonerM", template.getTonerMWarningLevel());
            warningEntry.put("tonerY", template.getTonerYWarningLevel());
            warningEntry.put("tonerK", template.getTonerKWarningLevel());
            warningEntry.put("fuser", template.getFuserWarningLevel());
            warningEntry.put("developer", template.getDeveloperWarningLevel());
            warningEntry.put("opc", template.getOpcWarningLevel());
            warningEntry.put("transfer", template.getTransferWarningLevel());
            warningEntry.put("other", template.getOtherWarningLevel());

            // Row order is warning, low, empty, so index 0 is the warning row and index 2 the
            // empty row. Code that reads rows by position depends on this order.
            thresholdElement.add(warningEntry);
            thresholdElement.add(lowEntry);
            thresholdElement.add(emptyEntry);

            retVal.setTemplateName(template.getTemplateName());
            retVal.setTemplateDesc(template.getTemplateDesc());
            // Both dates are formatted by the manager, passing null as the second argument, rather
            // than formatted here.
            retVal.setCreateDate(supplyThresholdTemplateManager.getDateTimeAsFormat(template.getCreateDate(), null));
            retVal.setModifyDate(supplyThresholdTemplateManager.getDateTimeAsFormat(template.getModifyDate(), null));
            retVal.setDefaultTemplate(template.getDefaultTemplate());
            retVal.setThresholdElement(thresholdElement);
        }
        return retVal;
    }
}
