/*
 * Extends the device parameters with the same four supply filters as SupplyHistoryParameters, read
 * by an identical init override. A missing key or "all" leaves a filter null. Any other value must
 * be an exact enum constant name, except the colorant, which is kept as given.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceParameters;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.EventType;

import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

public class SupplyParameters extends DeviceParameters {

    private IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;
    private String colorantValue;
    private IMarkerSupplies.StatusEnum status;
    private EventType eventType;

    public SupplyParameters(String json) {
        super(json);
    }

    public SupplyParameters(Map<String, Object> map) {
        super(map);
    }

    @Override
    protected void init(Map<String, Object> map) {
        super.init(map);
        // Once the base init has received the outer map, the keys are read from the nested
        // "custom" map when it is present.
        if (map.containsKey("custom"))
            map = (Map<String, Object>) map.get("custom");
        String typeAsString = (String) map.get("supplyType");
        this.suppliesType = (typeAsString != null && !typeAsString.equals("all")) ? IMarkerSupplies.MarkerSuppliesTypeEnum.valueOf(typeAsString) : null;
        typeAsString = (String) map.get("tonerType");
        this.colorantValue = (typeAsString != null && !typeAsString.equals("all")) ? typeAsString : null;
        typeAsString = (String) map.get("supplyState");
        // Example: "all" leaves status null, while an unknown name makes valueOf throw
        // IllegalArgumentException.
        this.status = (typeAsString != null && !typeAsString.equals("all")) ? IMarkerSupplies.StatusEnum.valueOf(typeAsString) : null;
        typeAsString = (String) map.get("eventType");
        this.eventType = (typeAsString != null && !typeAsString.equals("all")) ? EventType.valueOf(typeAsString) : null;
    }

    public IMarkerSupplies.MarkerSuppliesTypeEnum getSuppliesType() {
        return suppliesType;
    }

    public String getColorantValue() {
        return colorantValue;
    }

    public IMarkerSupplies.StatusEnum getStatus() {
        return status;
    }

    public EventType getEventType() {
        return eventType;
    }
}
