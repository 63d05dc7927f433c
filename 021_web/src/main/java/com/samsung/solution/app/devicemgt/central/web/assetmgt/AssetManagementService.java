/*
 * Builds a paged, localized history of asset changes for one device. getAssetHistory picks the
 * device's first group of type ALL. With that group's resource id and the device id, it reads one
 * page of day-history records and the overall count from the asset repository. Each record becomes
 * a DTO whose type label, and for group or registration changes whose old and new values, are
 * looked up in a resource bundle from the OSGi bundle kept at construction. A device without an
 * ALL group yields an empty list with count 0.
 */
package com.samsung.solution.app.devicemgt.central.web.assetmgt;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.IAssetRepository;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.Asset;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IResource;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.transaction.annotation.Transactional;

public class AssetManagementService {

    private IAssetRepository assetRepository;
    
    private IDeviceManager deviceRepository;
    
    /**
     * Source of the XOA resource bundle; only the three-argument constructor sets it.
     */
    private Bundle bundle;

    /**
     * Joined with XOA_RESOURCE_NAME into the path handed to OsgiUtils.loadResourceBundle on every
     * lookup.
     */
    private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";

    private static final String XOA_RESOURCE_NAME = "XOA";

    /**
     * Leaves both repositories and the bundle null.
     */
    public AssetManagementService() {
    }

    public AssetManagementService(IDeviceManager deviceRepository, 
            IAssetRepository assetRepository, 
            BundleContext bContext) {
        this.deviceRepository = deviceRepository;
        this.assetRepository = assetRepository;
        // Only the Bundle is kept; the context itself is not stored.
        this.bundle = bContext.getBundle();
    }
    
    @Transactional(readOnly = true)
    public AssetListDTO getAssetHistory(AssetViewSettingsDTO viewSettings) {
        
        // Stays null unless a group of type ALL is found, which skips the repository queries
        // below.
        Long groupAllId = null;
        IDevice iDevice = this.deviceRepository.getDevice(viewSettings.getDeviceId());
        Collection<IDeviceGroup>  groups = iDevice.getAllGroups();
        for (IDeviceGroup group : groups) {
            // Only StorableDeviceGroup exposes a group type, so other group kinds cannot be the
            // ALL group.
            if (! (group instanceof StorableDeviceGroup)) {
                continue;
            }
            
            StorableDeviceGroup.DeviceGroupType type = ((StorableDeviceGroup)group).getType();
            if (StorableDeviceGroup.DeviceGroupType.ALL.equals(type)) {
                groupAllId = group.getPropertyValue(IResource.IResourcePropertyIds.ResourceId);
                // The first ALL group found wins; later ones are ignored.
                break;
            }
        }
            
        
        // These defaults are what is returned when no ALL group exists: an immutable empty list
        // and a total of 0.
        Integer count = 0;
        List<AssetHistoryDTO> assetsDTO = Collections.emptyList();
        if (groupAllId != null){
            // start and limit page the records, while the count covers all of them: with start 20
            // and limit 10 at most 10 records come back even if the count is 57.
            List<Asset> assets = assetRepository.getDeviceAssetDayHistory(viewSettings.getDeviceId(), groupAllId, viewSettings.getStart(), viewSettings.getLimit());
            count = assetRepository.getDeviceAssetDayHistoryCount(viewSettings.getDeviceId(), groupAllId);

            // Swapped for a mutable list sized to the page, since the empty default cannot be
            // added to.
            assetsDTO= new ArrayList<AssetHistoryDTO> (assets.size());
            for (Asset asset : assets) {
                AssetHistoryDTO assetDTO = new AssetHistoryDTO();
                AssetChangeType type = asset.getType();
                // Change types outside these five branches leave the asset type label unset.
                if (type.equals(AssetChangeType.DEVICE_LOCATION)) {
                    assetDTO.setAssetType(getResourceString("devicemgm.assetmgt.device.location.displayname.key"));
                } else if (type.equals(AssetChangeType.DEVICE_REGISTRATION)) {
                    assetDTO.setAssetType(getResourceString("devicemgm.assetmgt.device.registration.displayname.key"));
                } else if(type.equals(AssetChangeType.DEVICE_IP)) {
                    assetDTO.setAssetType(getResourceString("devicemgm.assetmgt.device.ip.address.displayname.key"));
                } else if (type.equals(AssetChangeType.DEVICE_GROUPE_CHANGED)) {
                    assetDTO.setAssetType(getResourceString("devicemgm.assetmgt.device.group.displayname.key"));
                } else if ( type.equals(AssetChangeType.DEVICE_BILLING)) {
                    assetDTO.setAssetType(getResourceString("devicemgm.assetmgt.device.billing.displayname.key"));
                }
                assetDTO.setDate(asset.getDay());
                // Group and registration values are resource keys and get localized
                if (type.equals(AssetChangeType.DEVICE_GROUPE_CHANGED) || type.equals(AssetChangeType.DEVICE_REGISTRATION)) {
                    // A stored value with no bundle entry comes back unchanged as its own key.
                    assetDTO.setNewValue(getResourceString(asset.getNewValue()));
                    assetDTO.setOldValue(getResourceString(asset.getOldValue()));
                } else {
                    assetDTO.setNewValue(asset.getNewValue());
                    assetDTO.setOldValue(asset.getOldValue());
                }
                assetsDTO.add(assetDTO);
            }     
        }
        AssetListDTO  assetListDTO = new AssetListDTO();
        assetListDTO.setAssets(assetsDTO);
        assetListDTO.setTotalCount(count);
        return assetListDTO;
    }
    
    /**
     * Returns the bundle text for the key, or the key itself when the bundle has no such entry, or
     * an empty string when no bundle could be loaded.
     */
    private String getResourceString(final String resourceKey) {
        String sResult = "";
        final String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_RESOURCE_NAME;
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);

        if (resourceBundle != null) {
            try {
                sResult = resourceBundle.getString(resourceKey);
            } catch (MissingResourceException mre) {
                sResult = resourceKey;
            }

        }

        return sResult;
    }
}
