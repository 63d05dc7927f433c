package com.samsung.solution.app.devicemgt.central.web.configuration.cloning;

import com.samsung.solution.app.devicemgt.central.localapi.cloning.CloningException;
import com.samsung.solution.app.devicemgt.central.localapi.cloning.CloningFileInfo;
import com.samsung.solution.app.devicemgt.central.localapi.cloning.ICloningManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceGroupInfo;
import com.samsung.solution.app.devicemgt.central.web.configuration.DeviceConfigurationCategoryDto;
import com.samsung.solution.app.devicemgt.central.web.configuration.DeviceConfigurationDescriptorDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;

/**
 * Service which contains cloning file and cloning devices processing logic
 *
 */
@SuppressWarnings("unchecked")
public class DeviceCloningService {

    final private IListingManagerService listingManagerService;
    final private ICloningManager cloningManager;
    final private IDeviceConfigurationParametersService configurationParametersService;
    final private LogService logService;


    public DeviceCloningService(IListingManagerService listingManagerService, LogService logService, ICloningManager cloningManager, IDeviceConfigurationParametersService configurationParametersService) {
        this.listingManagerService = listingManagerService;
        this.logService = logService;
        this.cloningManager = cloningManager;
        this.configurationParametersService = configurationParametersService;
    }

    /**
     * Returns information about model group and device objects for requested device ids
     * @param deviceIds list with device ids which info is reauested
     * @return collection of information about model groups and devices
     * @throws ListingException
     */
    public Collection<DeviceModelInfo> getDevicesGroupInfo(Collection<Long> deviceIds) throws ListingException {
        Map<String, DeviceModelInfo> resultMap = new HashMap<>();
        Map<String, IDeviceGroup> deviceGroups = getModelGroups();

        IListingService<IDevice> service = listingManagerService.getService(IDevice.class.getName());
        List<Object> criteriaList = new ArrayList<>();
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        // Only devices from the requested ids whose manufacturer starts with "Samsung" are listed;
        // the others are dropped silently.
        criteriaList.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), deviceIds));
        criteriaList.add(restrictionFactory.like(IDeviceProperties.Manufacturer.getId(), "Samsung%"));
        Iterator<IDevice> iterator = service.getIterator(criteriaList);
        while (iterator.hasNext()) {
            IDevice device = iterator.next();
            String modelName = device.getPropertyValue(IDeviceProperties.ModelName);
            DeviceModelInfo deviceGroupInfo = null;
            // Devices with no model name or an empty one are skipped and appear in no group.
            if (modelName != null && modelName.length() > 0) {
                deviceGroupInfo = resultMap.get(modelName);
                if (deviceGroupInfo == null) {
                    IDeviceGroup deviceGroup = deviceGroups.get(modelName);
                    // A model with no matching virtual model group is logged and its devices are
                    // left out. The next device of the same model looks the group up again and
                    // logs again.
                    if (deviceGroup == null) {
                        logService.log(LogService.LOG_ERROR, "Can't find model group for model: \"" + modelName + "\"");
                        continue;
                    }
                    ArrayList<Long> devices = new ArrayList<>();
                    deviceGroupInfo = new DeviceModelInfo(modelName, deviceGroup.getResourceId(), devices);
                    // One entry per model name; later devices of the same model are appended to
                    // it. For example, ids 1, 2 and 3 with models A, A and B give two entries, A
                    // holding [1, 2] and B holding [3].
                    resultMap.put(modelName, deviceGroupInfo);
                }
                deviceGroupInfo.addDevice(device.getResourceId());
            }
        }
        // The order follows the HashMap and is not stable; the result is empty when nothing
        // matched.
        return resultMap.values();
    }

    /**
     * Return all model group info
     * @return collection of model groups
     * @throws ListingException
     */
    public List<DeviceGroupInfo> getModelGroupInfo() throws ListingException {
        Map<String, IDeviceGroup> modelMap = getModelGroups();
        List<DeviceGroupInfo> result = new ArrayList<>(modelMap.size());
        for (IDeviceGroup deviceGroup : modelMap.values()) {
            DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
            deviceGroupInfo.setId(deviceGroup.getResourceId());
            deviceGroupInfo.setName(deviceGroup.getName());
            // Every entry is typed as a virtual model group, matching the filter in
            // getModelGroups.
            deviceGroupInfo.setType(StorableDeviceGroup.DeviceGroupType.VIRTUAL_MODEL_GROUP.toString());
            result.add(deviceGroupInfo);

        }
        return result;
    }

    /**
     * Return all model groups objects. Key values is name of model group
     * @return map with model group objects
     * @throws ListingException
     */
    private Map<String, IDeviceGroup> getModelGroups() throws ListingException {
        IListingService<IDeviceGroup> service = listingManagerService.getService(IDeviceGroup.class.getName());
        List<Object> criteriaList = new ArrayList<>();
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        criteriaList.add(restrictionFactory.eq(StorableDeviceGroup.groupTypeIdProperty.getId(), StorableDeviceGroup.DeviceGroupType.VIRTUAL_MODEL_GROUP));
        Iterator<IDeviceGroup> iterator = service.getIterator(criteriaList);
        Map<String, IDeviceGroup> result = new HashMap<>();
        while (iterator.hasNext()) {
            IDeviceGroup deviceGroup = iterator.next();
            // Keyed by group name, so if two groups share a name the later one from the iterator
            // replaces the earlier.
            result.put(deviceGroup.getName(), deviceGroup);
        }
        return result;
    }

    /**
     * Upload cloning data(settings) from device as cloning file
     * @param deviceId - device on which cloning data from read
     * @param descriptorId - descriptor id whose first supported property is read as cloning data
     * @throws CloningException
     */
    public void uploadCloningDataFromDevice(Long deviceId, String descriptorId) throws CloningException {
        IDeviceConfigurationItemDescriptor descriptor = configurationParametersService.getDescriptorById(descriptorId);
        if (descriptor != null) {
            Collection<IProperty<?>> properties = descriptor.getSupportedProperties();
            // Only the first supported property is uploaded; an unknown descriptor id or an empty
            // property set uploads nothing.
            for (Iterator<IProperty<?>> iterator = properties.iterator(); iterator.hasNext(); ) {
                IProperty<? extends Object> property = iterator.next();
                cloningManager.uploadCloningDataFromDevice(deviceId, property);
                break;
            }
        }

    }

    /**
     * Upload cloning data(settings) from user file
     * @param deviceModel target device model
     * @param fileName name of file from used
     * @param fileContent content of file
     * @param cloningDataType type of cloning data
     * @param comment comment to cloning data model
     * @throws CloningException
     */
    public void uploadCloningDataFromFile(String deviceModel, String fileName, InputStream fileContent, String cloningDataType, String comment) throws CloningException {
        cloningManager.uploadCloningDataFromFile(deviceModel, fileName, fileContent, cloningDataType, comment);
    }

    /**
     * Gets a complete list with all available cloning file info
     * @param storeRequest  request from ext store
     * @return list with all cloning file info (and total count of file info found)
     */
    public ListWithTotal<CloningFileInfo> getCloningFileInfo(StoreRequest storeRequest) throws CloningException {
        return new ListWithTotal<>(
                getCloningFileInfoList(storeRequest.getDeviceModel(), storeRequest.getSearch(), storeRequest.getFileType(), storeRequest.getStart(), storeRequest.getLimit(), storeRequest.getSort(), storeRequest.getDir()),
                getTotalCloningFileInfo(storeRequest.getDeviceModel() , storeRequest.getSearch(), storeRequest.getFileType(), storeRequest.getStart(), storeRequest.getLimit(), storeRequest.getSort(), storeRequest.getDir()));
    }

    /**
     * Gets IDs of all files selected depending on the criteria from the ExtJs side
     * @return list with all cloning file IDs (only valid for the current filter)
     */
    public List<Long> getCloningFileInfoIds(StoreRequest storeRequest) throws CloningException {
        // Fetches every matching row from offset 0 up to Integer.MAX_VALUE, so the ids cover the
        // whole filter and not only the current page.
        List<CloningFileInfo> cloningFileInfoList = cloningManager.getCloningFileInfoList(storeRequest.getDeviceModel() , storeRequest.getSearch(), storeRequest.getFileType(), 0, Integer.MAX_VALUE, storeRequest.getSort(), storeRequest.getDir());
        List<Long> result = new ArrayList<>(cloningFileInfoList.size());
        for (CloningFileInfo fileInfo : cloningFileInfoList) {
            result.add(fileInfo.getId());
        }
        return result;
    }

    /**
     * Gets a list with all available cloning file info, filtered by parameters
     * @return list with all cloning file info
     */
    public List<CloningFileInfo> getCloningFileInfoList(String deviceModel, String search, String fileTypeFilter, int skip, int limit, String sort, String dir) throws CloningException {
        return cloningManager.getCloningFileInfoList(deviceModel, search, fileTypeFilter, skip, limit, sort, dir);
    }

    /**
     * Gets total amount of cloning files in the store
     * @return count of cloning files
     */
    public long getTotalCloningFileInfo(String deviceModel, String search, String fileTypeFilter, int skip, int limit, String sort, String dir) throws CloningException {
        return cloningManager.getTotalCloningFileInfo(deviceModel, search, fileTypeFilter, skip, limit, sort, dir);
    }

    /**
     * Delete files identified by IDs
     * @param ids list with IDs
     * @throws CloningException
     */
    public void deleteFiles(List<Integer> ids) throws CloningException
    {
        // Files are removed one at a time; if one removal throws, the later ids are not processed.
        for (Integer i : ids) {
            cloningManager.removeCloningFile(i.longValue());
        }
    }

    /**
     * Returns information about cloning files based on file identifiers
     * @param fileIds list with file IDs
     * @return info about cloning files based on file identifiers
     * @throws CloningException
     */
    public List<CloningFileInfo> getFilesInfo(List<Integer> fileIds) throws CloningException {
        ArrayList<Long> arrayList = new ArrayList<>(fileIds.size());
        for (Integer i : fileIds) {
            // The manager expects Long ids, so each Integer is widened first.
            arrayList.add(Long.valueOf(i));
        }
        return cloningManager.getFileInfoList(arrayList);
    }

    /**
     * Returns all currently available device models in system
     * @param managedDomainResourceId domain which are viewed
     * @return all currently available device models in system
     * @throws CloningException
     */
    public List<String> getAvailableDeviceModels(Long managedDomainResourceId) throws CloningException {
        return cloningManager.getAvailableDeviceModels(managedDomainResourceId);
    }

    /**
     * Return all  cloning parameters from hidden-internal category
     * @return list with cloning parameters category and parameters
     */
    public List<DeviceConfigurationCategoryDto> getCloningConfigurationItems() {
        List<DeviceConfigurationCategoryDto> result = new ArrayList<>();
        // Cloning parameters live only under the "hidden-internal" category; when it is absent the
        // list is empty.
        DeviceConfigurationCategory hiddenCategory = getConfigCategoryById("hidden-internal");
        if (hiddenCategory != null) {
            Collection<DeviceConfigurationCategory> configCategories = hiddenCategory.getChildren();
            for (DeviceConfigurationCategory configCategory : configCategories) {
                result.add(createConfigurationCategoryDto(configCategory));
            }
        }
        return result;

    }


    /**
     * Returns category from its id
     */
    private DeviceConfigurationCategory getConfigCategoryById(String categoryId) {
        return configurationParametersService.getConfigurationCategoryById(categoryId);
    }


    /**
     * Create device category DTO from DeviceConfigurationCategory

     * @return DeviceConfigurationCategoryDto
     */
    private DeviceConfigurationCategoryDto createConfigurationCategoryDto(final DeviceConfigurationCategory category) {
        DeviceConfigurationCategoryDto categoryDto = new DeviceConfigurationCategoryDto(category);
        // Setting children:
        // --create list for tree node children
        List<DeviceConfigurationCategory> categoryChildren = category.getChildren();
        List<DeviceConfigurationCategoryDto> categoryDtoChildren =
                new ArrayList<>();
        if (categoryChildren != null) {
            // --fill the list of tree node children
            for (DeviceConfigurationCategory unfilledCategoryChild : categoryChildren) {
                // Recursion follows the category tree, so it ends only where a category has no
                // children.
                categoryDtoChildren.add(createConfigurationCategoryDto(unfilledCategoryChild));
            }
        }
        // --set tree node children
        categoryDto.setChildren(categoryDtoChildren);

        // Setting configuration descriptors
        List<IDeviceConfigurationItemDescriptor> descriptors = category.getConfigurationDescriptors();
        List<DeviceConfigurationDescriptorDto> descriptorsDto = new ArrayList<>();
        if (descriptors != null) {
            for (IDeviceConfigurationItemDescriptor descriptor : descriptors) {
                // The second argument is passed as null for every descriptor in the cloning tree.
                descriptorsDto.add(new DeviceConfigurationDescriptorDto(descriptor, null));
            }

        } else {
            // This message is logged for any category that has no descriptor list, and not only
            // for the hidden root.
            logService.log(LogService.LOG_ERROR, "Can not get cloning (hidden) category");

        }
        categoryDto.setConfigurationDescriptors(descriptorsDto);
        return categoryDto;
    }


}
