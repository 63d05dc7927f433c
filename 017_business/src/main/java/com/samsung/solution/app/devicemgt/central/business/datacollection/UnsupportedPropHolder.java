/*
 * Records, per data-collection service, the properties that service has been marked as not
 * supporting, and answers later lookups. Services are keyed by provider id joined to service id.
 * Each inner concurrent map works as a set whose values are placeholder objects.
 */
package com.samsung.solution.app.devicemgt.central.business.datacollection;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;

public class UnsupportedPropHolder {
    private final ConcurrentMap<String, ConcurrentMap<IProperty<?>, Object>> propMap
            = new ConcurrentHashMap<String, ConcurrentMap<IProperty<?>, Object>>();


    private String getKeyForService(IDeviceDataCollectionSpiService dataCollectionSpiService){
        return dataCollectionSpiService.getProviderId() + dataCollectionSpiService.getId();
    }

    public boolean isNotSupported(IDeviceDataCollectionSpiService dataCollectionSpiService, IProperty<?> prop){
        ConcurrentMap<IProperty<?>, Object> propSet = propMap.get(getKeyForService(dataCollectionSpiService));
        return propSet != null && propSet.containsKey(prop);
    }

    public void addNotSupported(IDeviceDataCollectionSpiService dataCollectionSpiService, IProperty<?> prop){
        String key = getKeyForService(dataCollectionSpiService);
        ConcurrentMap<IProperty<?>, Object> propSet = propMap.get(key);
        if(propSet == null){
            ConcurrentMap<IProperty<?>, Object> value = new ConcurrentHashMap<IProperty<?>, Object>();
            // putIfAbsent settles races. If another thread stored a map first, that stored map is
            // used, so no marked property is lost.
            propSet = propMap.putIfAbsent(key, value);
            if(propSet == null){
                propSet = value;
            }
        }
        propSet.put(prop, new Object());
    }
}
