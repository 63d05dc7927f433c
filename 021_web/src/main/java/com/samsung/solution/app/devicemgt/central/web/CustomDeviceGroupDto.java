/*
 * Holds a device group's id, parent id, name, description, filter match value and condition
 * records, and builds one from a loosely typed map such as a parsed request body. fromMap reads
 * fixed keys, converts numbers to longs and copies each nested condition map into a ConditionDto
 * bean by matching property names.
 */
package com.samsung.solution.app.devicemgt.central.web;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.ConditionDto;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class CustomDeviceGroupDto {
    private Long id;
    private Long parentId;
    private String name;
    private String description;
    private String filterMatch;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Condition records for the group; fromMap leaves this null, not an empty list, when the map
     * has no properties key.
     */
    private List<ConditionDto> properties;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilterMatch() {
        return filterMatch;
    }

    public void setFilterMatch(String filterMatch) {
        this.filterMatch = filterMatch;
    }

    public List<ConditionDto> getProperties() {
        return properties;
    }

    public void setProperties(List<ConditionDto> properties) {
        this.properties = properties;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getParentId() {
        return parentId;
    }

    /**
     * Fills every field except description. Example: {id: 5, groupName: "Lab", filterMatch: "x",
     * parentId: 1} gives id 5, name "Lab", filterMatch "x", parentId 1 and null properties.
     */
    public static CustomDeviceGroupDto fromMap(Map<String, Object> map) {
        CustomDeviceGroupDto customDeviceGroupDto = new CustomDeviceGroupDto();

        // id is optional: a missing key leaves it null, and any Number type, Integer or Long, is
        // accepted through longValue.
        Number id = (Number) map.get("id");
        if (id != null) {
            customDeviceGroupDto.setId(id.longValue());
        }

        // filterMatch, groupName and parentId are required; a missing key raises
        // NullPointerException from toString or longValue.
        String filterMatch = map.get("filterMatch").toString();
        customDeviceGroupDto.setFilterMatch(filterMatch);
        customDeviceGroupDto.setName(map.get("groupName").toString());
        customDeviceGroupDto.setParentId(((Number) map.get("parentId")).longValue());

        // properties must arrive as an Object array whose elements are maps; any other type fails
        // the cast with ClassCastException.
        Object[] conditionDtos = (Object[]) map.get("properties");
        List<ConditionDto> conditions = new ArrayList<ConditionDto>();
        if (conditionDtos != null) {
            for (Object conditionDtoObj : conditionDtos) {
                ConditionDto conditionDto = new ConditionDto();
                Map<String, Object> conditionMap = (Map<String, Object>) conditionDtoObj;
                try {
                    // Copies each map entry onto the ConditionDto property of the same name; the
                    // checked reflection failures are rethrown as IllegalArgumentException so
                    // callers deal with one unchecked type.
                    PropertyUtils.copyProperties(conditionDto, conditionMap);
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalArgumentException(e);
                } catch (NoSuchMethodException e) {
                    throw new IllegalArgumentException(e);
                }
                conditions.add(conditionDto);
            }
            customDeviceGroupDto.setProperties(conditions);
        }
        return customDeviceGroupDto;
    }
}
