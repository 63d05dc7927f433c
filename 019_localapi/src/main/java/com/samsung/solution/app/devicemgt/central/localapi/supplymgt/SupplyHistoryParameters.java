/*
 * Extends the device history parameters with four supply filters: supply type, toner colorant,
 * supply state and event type. Both constructors hand a JSON string or a map to the base class.
 * init calls the base init and then reads the supply keys, from a nested "custom" map when one is
 * present. Each filter is null both when its key is absent and when it is set to "all".
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.EventType;

import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

public class SupplyHistoryParameters extends DeviceHistoryParameters {

    private IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;
    private String colorantValue;
    private IMarkerSupplies.StatusEnum status;
    private EventType eventType;

    public SupplyHistoryParameters(String json) {
        super(json);
    }

    public SupplyHistoryParameters(Map<String, Object> map) {
        super(map);
    }

    @Override
    protected void init(Map<String, Object> map) {
        super.init(map);
        // After super.init has received the outer map, the four lookups below use the nested
        // "custom" map when that key exists. The cast fails if that value is not a map.
        if (map.containsKey("custom"))
            map = (Map<String, Object>) map.get("custom");
        String typeAsString = (String) map.get("supplyType");
        // valueOf needs the exact enum constant name and throws IllegalArgumentException
        // otherwise. For example, {"supplyType":"all"} or a missing key leaves suppliesType null,
        // and a non-String value fails the cast.
        this.suppliesType = (typeAsString != null && !typeAsString.equals("all")) ? IMarkerSupplies.MarkerSuppliesTypeEnum.valueOf(typeAsString) : null;
        typeAsString = (String) map.get("tonerType");
        // The colorant stays a raw string, so any value other than "all" is accepted without a
        // check.
        this.colorantValue = (typeAsString != null && !typeAsString.equals("all")) ? typeAsString : null;
        typeAsString = (String) map.get("supplyState");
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

    /**
     * Adds the four filters to the base description, and String.valueOf prints unset filters as
     * "null".
     */
    protected StringBuilder populate(StringBuilder strB) {

        return super.populate(strB).append(", suppliesType: ").append(String.valueOf(suppliesType)).append(", colorantValue: ").append(String.valueOf(colorantValue)).append(", status: ").append(String.valueOf(status)).append(", eventType: ").append(String.valueOf(eventType));

    }

}
