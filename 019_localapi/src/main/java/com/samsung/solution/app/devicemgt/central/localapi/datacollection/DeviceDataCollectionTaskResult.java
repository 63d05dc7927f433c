/*
 * Collects the property results gathered for each device, keyed by device id, where each result
 * carries a ResultEnum status and a property value. The constructors start from an empty map or
 * from a copy of a given map. addResults merges each new batch into what the device already holds:
 * successful values already held win, and failed ones are replaced. getResultForDevice reads the
 * merged set back.
 */
package com.samsung.solution.app.devicemgt.central.localapi.datacollection;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;

public class DeviceDataCollectionTaskResult {

    private transient Map<Long, Set<Result<ResultEnum, IProperty<?>>>> result;

    public DeviceDataCollectionTaskResult() {
        result = new HashMap<Long, Set<Result<ResultEnum, IProperty<?>>>>();
    }

    public DeviceDataCollectionTaskResult(
            Map<Long, Set<Result<ResultEnum, IProperty<?>>>> result) {
        // Makes a shallow copy, so later puts do not change the caller's map, but the per-device
        // sets are still shared; a null map throws.
        this.result = new HashMap<Long, Set<Result<ResultEnum, IProperty<?>>>>(
                result);
    }

    public void addResults(Long deviceId,
            Collection<Result<ResultEnum, IProperty<?>>> newProperties) {
        // A null device id or a null batch leaves the map unchanged.
        if (deviceId != null && newProperties != null) {
            Set<Result<ResultEnum, IProperty<?>>> currentProperties = result
                    .get(deviceId);

            if (currentProperties == null) {
                // The first batch for a device is stored as a copied set, without any filtering.
                result.put(deviceId, new HashSet<Result<ResultEnum, IProperty<?>>>(
                        newProperties));
            } else {
                // Rebuilds the set: Ok entries are kept and failed ones are dropped, but their ids
                // are remembered so matching new results can take their place.
                Set<Result<ResultEnum, IProperty<?>>> resultProperties = new HashSet<Result<ResultEnum, IProperty<?>>>();
                Set<String> failedPropertyIds = new HashSet<String>();
                Set<String> currentPropertyIds = new HashSet<String>();

                for (Result<ResultEnum, IProperty<?>> currentResult : currentProperties) {
                    IProperty<?> currentResultValue = currentResult.getValue();

                    // Entries with a null value are dropped and their ids are not tracked.
                    if (currentResult.getValue() != null) {
                        if (ResultEnum.Ok.equals(currentResult.getResult())) {
                            resultProperties.add(currentResult);
                        } else {
                            failedPropertyIds.add(currentResultValue.getId());
                        }

                        currentPropertyIds.add(currentResultValue.getId());

                    }
                }

                for (Result<ResultEnum, IProperty<?>> newResult : newProperties) {
                    IProperty<?> resultValue = newResult.getValue();
                    if (newResult.getValue() != null) {
                        // Example: held {a Ok, b failed} plus new {a, b, c} gives {old a, new b,
                        // new c}. A new result whose id was held as Ok is ignored.
                        if (currentPropertyIds.contains(resultValue.getId())) {
                            if (failedPropertyIds.contains(resultValue.getId())) {
                                // We replace properties of the same id in case
                                // of failure
                                resultProperties.add(newResult);
                            }
                        } else {
                            resultProperties.add(newResult);
                        }
                    }
                }

                result.put(deviceId, resultProperties);
            }
        }
    }

    public Collection<Result<ResultEnum, IProperty<?>>> getResultForDevice(
            Long deviceId) {
        // Returns the stored set itself rather than a copy, and null for a device that never got a
        // batch.
        return result.get(deviceId);
    }
}
