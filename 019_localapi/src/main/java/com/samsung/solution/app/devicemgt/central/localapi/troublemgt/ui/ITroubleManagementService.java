package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception.TroubleManagementException;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.xoacommunication.CommunicationException;

/**
 * Data manipulation API for application UI
 */
@SuppressWarnings("rawtypes")
public interface ITroubleManagementService
{
	/**
	 * @param domainId_p
	 * @return
	 */
	public DataResult getTroubleList(Long domainId_p);

	/**
	 * @param domainId_p
	 * @param troubleGroupId_p
	 * @return
	 */
	public DataResult getTroubleList(Long domainId_p, Long troubleGroupId_p);

	/**
	 * @param domainId_p
	 * @return
	 */
	public DataResult getGroupList(Long domainId_p);

	/**
	 * @param groupId_p
	 */
	public void removeGroup(Long groupId_p);

	/**
	 * @param codes_p
	 * @param groupId_p
	 */
    public void addTroublesToGroup(List<Integer> codes_p, Long groupId_p);

	/**
	 * @param troubleDTOs_p
	 * @return
	 */
	public DataResult updateTroubleList(List<TroubleDTO> troubleDTOs_p);

	/**
	 * @param GroupDTOs_p
	 * @param domainId_p
	 * @return
	 */
	public DataResult updateAlertCategory(List<GroupDTO> GroupDTOs_p, Long domainId_p);

	/**
	 * @param group_p
	 * @param domainId_p
	 * @return
	 */
	public DataResult addAlertCategory(GroupDTO group_p, Long domainId_p);

	/**
	 * @param GroupDTO_p
	 * @return
	 */
	public DataResult setAlertCategoryName(GroupDTO GroupDTO_p);

	/**
	 * @param groupId_p
	 * @return
	 */
	public DataResult deleteAlertCategory(Long groupId_p);

	/**
	 * Load device trouble list
	 *
	 * @param deviceResourceId_p
	 * @return
	 * @throws AbstractBaseException
	 */
	public List<DeviceTroubleDTO> getDeviceTroubleList(Long deviceResourceId_p)
			throws AbstractBaseException;

	/**
	 * @param participants_p
	 * @return
	 */
	public DataResult getUserEmails(List<Object> participants_p);

	/**
	 * Add new device toner levels
	 *
	 * @param tonerLevels_p
	 * @param selectedMatchingDeviceModelId_p
	 * @param deviceId_p
	 */
    public void setDeviceTonerLevels(Collection<Number> tonerLevels_p, Collection<Integer> selectedMatchingDeviceModelId_p, Long deviceId_p);

    /**
     * Get list of toner levels for devices in paged mode.
     *
     * @param settings_p
     * @return
     *
     * @throws ListingException
	 */
    @SuppressWarnings("unchecked")
    public ListWithTotal<Map<String, Object>> loadDeviceTonerLevelsList(UIRequestSettings settings_p)
        throws ListingException;

    /**
     * Get list of selected by user toner levels for devices.
     *
     * @param settings_p
     * @return
     *
     * @throws ListingException
     */
    public Collection<Long> loadDeviceTonerLevelsIds(UIRequestSettings settings_p)
	    throws ListingException;

    /**
     * Remove selected by user items with toner levels.
     *
     * @param tonerLevels_p
     */
    public void removeDeviceTonerLevels(Collection<Number> tonerLevels_p);

    /**
     * Load default toner levels for model with given id.
     *
     * @param deviceModelId_p
     *
     * @return
     */
    public Number[] loadDefaultTonerLevels(Long deviceModelId_p);

    /**
     * Get list of toner levels for modelgroups in paged mode.
     *
     * @param settings_p
     * @return
     *
     * @throws ListingException
	 */
    @SuppressWarnings("unchecked")
    public ListWithTotal<Map<String, Object>> loadGroupTonerLevelsList(UIRequestSettings settings_p)
        throws ListingException;

    /**
     * Get list of selected by user toner levels for modelgroups.
     *
     * @param settings_p
     * @return
     *
     * @throws ListingException
     */
    public Collection<Long> loadGroupTonerLevelsIds(UIRequestSettings settings_p) throws ListingException;

    /**
     * Get list of device modelgroups in paged mode.
     *
     * @param settings_p
     * @return
     *
     * @throws ListingException
	 */
    public ListWithTotal<DeviceModelGroupDTO> loadDeviceModelGroupList(UIRequestSettings settings_p) throws ListingException;


    /**
     * Get list of selected by user device modelgroups.
     *
     * @param settings_p
     * @return
     *
     * @throws ListingException
     */
    public Collection<Long> loadDeviceModelGroupIds(UIRequestSettings settings_p)
	    throws ListingException;

    /**
     * Set toner levels for selected by user modelgroup.
     *
     * @param tonerLevels_p
     * @param selectedMatchingDeviceModelId_p
     * @param modelGroupId_p
     */
    public void setGroupTonerLevels(Collection<Number> tonerLevels_p, Collection<Integer> selectedMatchingDeviceModelId_p, Long modelGroupId_p);

    /**
     * Remove selected by user items with toner levels.
     *
     * @param tonerLevels_p
     */
    public void removeGroupTonerLevels(Collection<Number> tonerLevels_p);

	/**
	 * @param listenTraps_p
	 * @param domainId_p
	 * @throws ListingException
	 * @throws CommunicationException
	 * @throws InterruptedException
	 * @throws TimeoutException
	 */
	public void setTrapsListenOption(Boolean listenTraps_p, Long domainId_p)
	    throws ListingException, CommunicationException, InterruptedException, TimeoutException;

	/**
	 * @param domainId_p
	 * @return
	 */
	public Boolean getTrapsListenOption(Long domainId_p);

	/**
	 * Load device trouble list
	 *
	 * @param deviceResourceId_p
	 * @return
	 * @throws AbstractBaseException
	 */
	public List<Map<String, Object>> getRawDeviceTrouble(Long deviceResourceId_p)
			throws AbstractBaseException;

	/**
	 * @param uiSettings_p
	 * @return
	 */
	public ListWithTotal<Map<String, Object>> getMoreDeviceTrouble(TroubleListSettings uiSettings_p);

	/**
	 * add or edit
	 * @param emailTemplateDTO_p
	 * @throws TroubleManagementException
	 */
	public abstract void saveEmailTemplate(EmailTemplateDTO emailTemplateDTO_p)
			throws TroubleManagementException;

	  /**
	 * @param domainId_p
	 * @param resourceId_p
	 * @return
     * @throws TroubleManagementException
     */
    public EmailTemplateDTO getEmailTemplate(Long domainId_p, Long resourceId_p) throws TroubleManagementException;

    /**
     * @param uiSettings_p
     * @return
     * @throws TroubleManagementException
     */
    public ListWithTotal<Map<String, Object>> getEmailTemplateList(
            TroubleListSettings uiSettings_p) throws TroubleManagementException;

    /**
     * @param uiSettings_p
     * @return
     * @throws TroubleManagementException
     */
    public List<Long> loadIdsForEmailTemplate(TroubleListSettings uiSettings_p)
            throws TroubleManagementException;

    /**
     * @param resourceIds_p
     * @param domainId_p
     * @throws TroubleManagementException
     */
    public void deleteEmailTemplate(Long[] resourceIds_p, Long domainId_p) throws TroubleManagementException;

}
