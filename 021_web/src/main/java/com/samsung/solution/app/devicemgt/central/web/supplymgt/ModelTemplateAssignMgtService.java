/*
 * Adapts the supply threshold template manager to the model-to-template assignment screens.
 * Listing rows come back from the manager and are turned into string-keyed maps whose keys are the
 * three default column ids, and getColumns builds its column model from the same ids. Assign and
 * unassign requests turn their id arrays into lists and pass them straight to the manager.
 * getThresholdTemplate flattens a model's template into a DTO that holds one map per threshold
 * level. Both collaborators are set in the constructor and never reassigned.
 */
package com.samsung.solution.app.devicemgt.central.web.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.columns.ColumnModel;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.ISupplyThresholdTemplateManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.IModelAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SuppliesThresholdTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.web.dto.SuppliesThresholdTemplateDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.apache.commons.lang.ObjectUtils;

public class ModelTemplateAssignMgtService {

	private ISupplyThresholdTemplateManager supplyThresholdTemplateManager;
	private IRemoteUiPortalService remoteUiPortalService;

	private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";
	/**
	 * Position matters here: index 0 is the model name, 1 the template name and 2 the assigned
	 * date. The row builder reads values by these indexes and getColumns passes the same array as
	 * defaults, so a reorder changes both together.
	 */
	private static final String[] DEFAULT_COLUMN_IDS = {
			IDeviceProperties.ModelName.getId(),
			SuppliesThresholdTemplate.TemplateName.getId(),
			IModelAssociatedWithTemplate.AssignedDate.getId() };

	public ModelTemplateAssignMgtService(ISupplyThresholdTemplateManager supplyThresholdTemplateManager,
			IRemoteUiPortalService remoteUiPortalService) {
		this.supplyThresholdTemplateManager = supplyThresholdTemplateManager;
		this.remoteUiPortalService = remoteUiPortalService;
	}

	/**
	 * The manager pages and filters by listSettings. The total passed on is the manager's total,
	 * not the size of result, so paging still works after conversion. Each row also carries the
	 * association uid under "id".
	 */
	public ListWithTotal<Map<String, Object>> getListForModelAssociatedWithTemplate(SupplyListSettings listSettings)
			throws SupplyManagementException {
		List<Map<String, Object>> result = new ArrayList<>();
		ListWithTotal<IModelAssociatedWithTemplate> modelMappingList = this.supplyThresholdTemplateManager
				.getListForModelAssociatedWithTemplate(listSettings);
		Map<String, Object> entry;
		for (IModelAssociatedWithTemplate modelMappingInfo : modelMappingList.getList()) {
			entry = new HashMap<String, Object>();
			SuppliesThresholdTemplate template = modelMappingInfo.getThresholdTemplate();
			entry.put("id", modelMappingInfo.getUid());
			entry.put(DEFAULT_COLUMN_IDS[0], modelMappingInfo.getModelName());
			// A model with no template gets an empty string rather than null, so its template-name
			// cell shows blank.
			entry.put(DEFAULT_COLUMN_IDS[1], template == null ? "" : template.getTemplateName());
			Calendar assignedDate = modelMappingInfo.getAssignedDate();
			// A missing date also becomes an empty string; otherwise the Calendar itself is
			// stored, not formatted text.
			entry.put(DEFAULT_COLUMN_IDS[2], ObjectUtils.defaultIfNull(assignedDate, ""));
			result.add(entry);
		}

		return new ListWithTotal<Map<String, Object>>(result, modelMappingList.getTotal());
	}

	public void assignThresholdTemplateToModel(Long[] modelIds, Long templateId, Long managedDomain,
			boolean applyDevices) throws SupplyManagementException {
		// Arrays.asList wraps the array in a fixed-size list; a null modelIds throws
		// NullPointerException here, before the manager is called.
		List<Long> modelIdsList = Arrays.asList(modelIds);
		this.supplyThresholdTemplateManager.assignTemplateToModel(modelIdsList, templateId, managedDomain, applyDevices);
	}

	public void unassignThresholdTemplateToModel(Long[] associationIds, Long managedDomain)
			throws SupplyManagementException {
		// Unlike assign, this takes association ids (the "id" values from the listing rows), not
		// model ids.
		List<Long> associationIdsList = Arrays.asList(associationIds);
		this.supplyThresholdTemplateManager.unassignTemplateToModel(associationIdsList, managedDomain);
	}

	public ColumnModel getColumns() {
		// The menu is looked up by the listing resource key and the association interface's class
		// name, so its leaf ids are expected to match DEFAULT_COLUMN_IDS.
		return ColumnModel.fromResourceMenu(
				remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING,
						IModelAssociatedWithTemplate.class.getName()),
				DEFAULT_COLUMN_IDS);
	}

	public List<Long> loadIds(SupplyListSettings listSettings) {
		return supplyThresholdTemplateManager.loadIdsForModelTemplateAssign(listSettings);
	}

	/**
	 * Returns null when the manager finds no template for the model in that domain, so callers
	 * must check before use.
	 */
	public SuppliesThresholdTemplateDTO getThresholdTemplate(Long modelId, Long managedDomainId) {
		SuppliesThresholdTemplateDTO retVal = null;
		Map<String, Object> emptyEntry = null;
		Map<String, Object> lowEntry = null;
		Map<String, Object> warningEntry = null;
		List<Map<String, Object>> thresholdElement = null;
		SuppliesThresholdTemplate template = supplyThresholdTemplateManager.getThresholdTemplateOfModel(modelId,
				managedDomainId);
		if (template != null) {
			retVal = new SuppliesThresholdTemplateDTO();
			emptyEntry = new HashMap<String, Object>();
			lowEntry = new HashMap<String, Object>();
			warningEntry = new HashMap<String, Object>();
			thresholdElement = new ArrayList<Map<String, Object>>();

			// Each level map holds a "flag" naming the level, plus one value per supply kind under
			// fixed keys from tonerC to other; the low and warning maps below use the same keys.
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

			// The list order is warning, low, empty, the reverse of the order in which the maps
			// were filled.
			thresholdElement.add(warningEntry);
			thresholdElement.add(lowEntry);
			thresholdElement.add(emptyEntry);

			retVal.setTemplateName(template.getTemplateName());
			retVal.setTemplateDesc(template.getTemplateDesc());
			// The manager formats the dates here, so the DTO holds its output rather than the raw
			// date values.
			retVal.setCreateDate(supplyThresholdTemplateManager.getDateTimeAsFormat(template.getCreateDate(), null));
			retVal.setModifyDate(supplyThresholdTemplateManager.getDateTimeAsFormat(template.getModifyDate(), null));
			retVal.setDefaultTemplate(template.getDefaultTemplate());
			retVal.setThresholdElement(thresholdElement);
		}

		return retVal;
	}
}
