/*
 * Carries a filter condition as three strings (property id, compound option and value) and
 * converts between that flat form and the typed Condition subclasses. toCondition picks the
 * subclass from the compound option and parses the value string into that subclass's type.
 * fromCondition goes the other way and renders the value back to a string. fromMap fills the three
 * fields from a map. A round trip relies on each subclass's string form matching what toCondition
 * parses, such as the yyyy-MM-dd HH:mm:ss date pattern and the pipe-separated IP range.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.hugeids.HugeDoubleIDsBeanUtils;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.DeviceTypeEnum;
import net.obsalio.devicemanagement.types.IDevice;

public class ConditionDto {
    private String property;

    /**
     * Operator code whose prefix (STR, NUM, INT, DATE, ENUM, IP), or exact equality with
     * BooleanCondition.BOOL_EQ, selects the Condition subclass built in toCondition.
     */
    private String compoundOption;

    /**
     * The string value of the property value.
     */
    private String propertyValue;

    public ConditionDto() {
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getProperty() {
        return property;
    }

    public void setCompoundOption(String compoundOption) {
        this.compoundOption = compoundOption;
    }

    public String getCompoundOption() {
        return compoundOption;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    /**
     * This method converts an instance of ConditionDto to a subclass of Condition.
     * 
     * @return A Condition subclass instance.
     * @throws IllegalArgumentException if the compound option is missing or unknown, or the value cannot be parsed.
     */
    public Condition toCondition(JunctionCondition parent) {
        Condition c = null;
        String co = getCompoundOption();
        if (co == null) {
            throw new IllegalArgumentException();
        }

        String prop = getProperty();
        String propValue = getPropertyValue();
        // Prefixes are tested in this order with startsWith, so the first matching branch wins;
        // the boolean case needs an exact match and is tried last.
        if (co.startsWith("STR")) {
            c = new StringCondition(prop, co, propValue);
        } else if (co.startsWith("NUM")) {
            Long propValueLong = 0L;
            try {
                // An unparsable or null value is rejected instead of filtering on zero.
                propValueLong = Long.parseLong(propValue);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(e);
            }
            c = new NumberCondition(prop, co, propValueLong);
        } else if (co.startsWith("INT")) {
            // INT parses into an int, so a value such as "3000000000" that NUM accepts as a long
            // fails here and becomes an IllegalArgumentException.
            Integer propValueInteger = 0;
            try {
                propValueInteger = Integer.parseInt(propValue);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(e);
            }

            c = new IntegerCondition(prop, co, propValueInteger);
        } else if (co.startsWith("DATE")) {
            // A parse failure is rejected instead of comparing against the current time.
            Calendar propValueCal = Calendar.getInstance();
            try {
                // The pattern must stay identical to the one DateTimeCondition.getStringValue
                // formats with, or values written by fromCondition would no longer parse.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(propValue);
                propValueCal.setTime(date);
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
            c = new DateTimeCondition(prop, co, propValueCal);
        } else if (co.startsWith("ENUM")) {
            c = new EnumCondition(prop, co, propValue);
        } else if (co.startsWith("IP")) {
            String[] range = propValue.split("\\|");
            c = new IpRangeCondition(prop, IDeviceProperties.IpAddress.getId(), co, range[0],
                    (range.length > 1) ? range[1] : null);
        } else if (co.equals(BooleanCondition.BOOL_EQ)) {
            // A boolean condition on the device type property becomes a DeviceTypeCondition
            // against DeviceTypeEnum.Local. Only "true" (case-insensitive) maps to DT_ENUM_EQ. Any
            // other text, including null, maps to DT_ENUM_NE because Boolean.parseBoolean returns
            // false for it.
            if (IDevice.IDeviceHostManagedPropertyIds.DeviceType.getId().equals(getProperty())) {
                c = new DeviceTypeCondition(prop, (Boolean.parseBoolean(propValue)) ? DeviceTypeCondition.DT_ENUM_EQ
                        : DeviceTypeCondition.DT_ENUM_NE, DeviceTypeEnum.Local);
            } else {
                c = new BooleanCondition(prop, co, Boolean.parseBoolean(propValue));
            }
        } else {
            throw new IllegalArgumentException("Unknown condition");
        }
        return c;
    }

    public static ConditionDto fromCondition(Condition c) {
        ConditionDto dto = new ConditionDto();

        dto.compoundOption = c.getCompoundOption();
        dto.property = c.getProperty();

        if (c instanceof IpRangeCondition) {
            IpRangeCondition irCond = (IpRangeCondition) c;
            // Only the IP_RANGE option carries an upper bound; other IP options keep just the
            // lower bound, matching the single-element split in toCondition.
            if (irCond.getCompoundOption().equals(IpRangeCondition.IP_RANGE)) {
                dto.propertyValue = irCond.getFromRange() + "|" + irCond.getToRange();
            } else {
                dto.propertyValue = irCond.getFromRange();
            }
        } else if (c instanceof DeviceTypeCondition) {
            // Special case for local devices: a device type condition is
            // converted to a boolean condition.
            dto.compoundOption = BooleanCondition.BOOL_EQ;
            // DT_ENUM_EQ yields "true" and any other option yields "false", which toCondition maps
            // back to DT_ENUM_EQ or DT_ENUM_NE.
            dto.propertyValue = Boolean.toString(DeviceTypeCondition.DT_ENUM_EQ.equals(c.getCompoundOption()));
        } else {
            dto.propertyValue = c.getStringValue();
        }
        return dto;
    }

    public static ConditionDto fromMap(Map<String, Object> map) {
        ConditionDto dto = new ConditionDto();

        // The checked reflection exceptions from HugeDoubleIDsBeanUtils.copyProperties are wrapped
        // in RuntimeException, so callers see only unchecked failures.
        try {
            HugeDoubleIDsBeanUtils.copyProperties(dto, map);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }

        return dto;
    }
}
