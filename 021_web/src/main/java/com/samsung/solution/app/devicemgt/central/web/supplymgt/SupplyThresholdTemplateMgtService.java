/*
 * Web-facing service for supply threshold templates that delegates listing, saving, deleting and
 * id loading to ISupplyThresholdTemplateManager. getTemplateDetails reshapes one template's
 * per-supply warning, low and empty levels into three row maps for the client. Edit and copy both
 * go through saveThresholdTemplate, which builds the model from the DTO. Both collaborators are
 * set once in the constructor.
 */
package com.samsung.solution.app.devicemgt.central.web.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.columns.ColumnModel;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.ISupplyThresholdTemplateManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SuppliesThresholdTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.web.dto.SuppliesThresholdTemplateDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public class SupplyThresholdTemplateMgtService
{

    /**
     * Package-private, unlike the other field, so classes in the same package can reach it
     * directly.
     */
    ISupplyThresholdTemplateManager supplyThresholdTemplateManager;
    private IRemoteUiPortalService remoteUiPortalService;
    private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";
    private static final String[] DEFAULT_COLUMN_IDS =
        { SuppliesThresholdTemplate.TemplateName.getId(), SuppliesThresholdTemplate.CreateDate.getId(),
            SuppliesThresholdTemplate.ModifyDate.getId() };

    public SupplyThresholdTemplateMgtService(ISupplyThresholdTemplateManager supplyThresholdTemplateManager, IRemoteUiPortalService remoteUiPortalService)
    {
        this.supplyThresholdTemplateManager = supplyThresholdTemplateManager;
        this.remoteUiPortalService = remoteUiPortalService;
    }

    public ListWithTotal<Map<String, Object>> getThresholdTemplateList(SupplyListSettings listSettings)
        throws SupplyManagementException
    {
        return supplyThresholdTemplateManager.getThresholdTemplateList(listSettings);
    }

    /**
     * If the manager finds no template, the DTO is returned with no fields set, not even
     * resourceId, so callers must treat an empty DTO as not found.
     */
    public SuppliesThresholdTemplateDTO getTemplateDetails(Long resourceId, Long managedDomainId)
    {
        SuppliesThresholdTemplateDTO retVal = new SuppliesThresholdTemplateDTO();

        List<Map<String, Object>> thresholdElement = new ArrayList<Map<String, Object>>();

        SuppliesThresholdTemplate template = supplyThresholdTemplateManager.getThresholdTemplateDetails(resourceId,
            managedDomainId);

        if (template != null)
        {
            // Each map is one threshold level. It has a "flag" naming the level and one key per
            // supply kind: the four toners, fuser, developer, opc, transfer and other.
            Map<String, Object> emptyEntry = new HashMap<String, Object>();
            Map<String, Object> lowEntry = new HashMap<String, Object>();
            Map<String, Object> warningEntry = new HashMap<String, Object>();

            emptyEntry.put("flag", "empty");
            emptyEntry.put("tonerC", template.getTonerCEmptyLevel());
            emptyEntry.put("tonerM", template.getTonerMEmptyLevel());
            emptyEntry.put("tonerY", template.getTonerYEmptyLevel());
            emptyEntry.put("tonerK", template.getTonerKEmptyLevel());
            emptyEntry.put("fuser", template.getFuserEmptyLevel());
            emptyEntry.put("developer", template.getDeveloperEmptyLevel());
            emptyEntry.put("opc", template.getOpcEmptyLevel());
            emptyEntry.put("transfer", template.getTransferEmptyLevel());
            emptyEntry.put("other", template.getOtherEmptyLevel());

            lowEntry.put("flag", "low");
            lowEntry.put("tonerC", template.getTonerCLowLevel());
            lowEntry.put("tonerM", template.getTonerMLowLevel());
            lowEntry.put("tonerY", template.getTonerYLowLevel());
            lowEntry.put("tonerK", template.getTonerKLowLevel());
            lowEntry.put("fuser", template.getFuserLowLevel());
            lowEntry.put("developer", template.getDeveloperLowLevel());
            lowEntry.put("opc", template.getOpcLowLevel());
            lowEntry.put("transfer", template.getTransferLowLevel());
            lowEntry.put("other", template.getOtherLowLevel());

            warningEntry.put("flag", "warning");
            warningEntry.put("tonerC", template.getTonerCWarningLevel());
            warningEntry.put("tonerM", template.getTonerMWarningLevel());
            warningEntry.put("tonerY", template.getTonerYWarningLevel());
            warningEntry.put("tonerK", template.getTonerKWarningLevel());
            warningEntry.put("fuser", template.getFuserWarningLevel());
            warningEntry.put("developer", template.getDeveloperWarningLevel());
            warningEntry.put("opc", template.getOpcWarningLevel());
            warningEntry.put("transfer", template.getTransferWarningLevel());
            warningEntry.put("other", template.getOtherWarningLevel());

            // Rows are added in the order warning, low, empty, regardless of the order in which
            // the maps were filled, so the client receives them in that order.
            thresholdElement.add(warningEntry);
            thresholdElement.add(lowEntry);
            thresholdElement.add(emptyEntry);

            retVal.setTemplateName(template.getTemplateName());
            retVal.setTemplateDesc(template.getTemplateDesc());
            // Both dates go through the manager's formatter with null as the second argument; the
            // output format is whatever the manager chooses for that case.
            retVal.setCreateDate(supplyThresholdTemplateManager.getDateTimeAsFormat(template.getCreateDate(), null));
            retVal.setModifyDate(supplyThresholdTemplateManager.getDateTimeAsFormat(template.getModifyDate(), null));
            retVal.setDefaultTemplate(template.getDefaultTemplate());
            retVal.setThresholdElement(thresholdElement);
            // The resource id is copied from the argument, not read from the template, so the DTO
            // always carries the id that was requested.
            retVal.setResourceId(resourceId);
        }
        return retVal;
    }

    public void saveThresholdTemplate(Long managedDomainId, SuppliesThresholdTemplateDTO thresholdTemplateDto)
        throws SupplyManagementException
    {
        SuppliesThresholdTemplate thresholdTemplate = SuppliesThresholdTemplate.createTemplateFromDto(
            thresholdTemplateDto, managedDomainId);
        // There is no separate create or update call; saving runs through this one manager method.
        supplyThresholdTemplateManager.saveThresholdTempalte(thresholdTemplate);
    }

    public void editThresholdTemplate(Long managedDomainId, SuppliesThresholdTemplateDTO thresholdTemplateDto)
        throws SupplyManagementException
    {
        // Edit is the same operation as save, so whether a row is added or changed depends
        // entirely on the DTO and the manager.
        saveThresholdTemplate(managedDomainId, thresholdTemplateDto);
    }

    public void copyThresholdTemplate(Long managedDomainId, SuppliesThresholdTemplateDTO thresholdTemplateDto)
        throws SupplyManagementException
    {
        // A copy is never the default template. The flag is cleared on the caller's DTO itself, so
        // the caller sees the change after this returns.
        thresholdTemplateDto.setDefaultTemplate(false);
        saveThresholdTemplate(managedDomainId, thresholdTemplateDto);
    }

    public void deleteThresholdTemplate(Long[] templateIds, long managedDomain)
        throws SupplyManagementException
    {
        // Arrays.asList gives a fixed-size list backed by the array; a null array throws
        // NullPointerException here before the manager is called.
        List<Long> templateIdList = Arrays.asList(templateIds);
        supplyThresholdTemplateManager.deleteThresholdTemplate(templateIdList, managedDomain);
    }

    public ColumnModel getColumns()
    {
        // The menu is looked up under the template model's class name, not the manager's, so
        // template columns come from a different menu than the remaining-level columns.
        return ColumnModel.fromResourceMenu(remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING, SuppliesThresholdTemplate.class.getName()), DEFAULT_COLUMN_IDS);
    }

    public List<Long> loadIds(SupplyListSettings listSettings) throws SupplyManagementException
    {
        return supplyThresholdTemplateManager.loadIdsForThresholdTemplate(listSettings);
    }
}
