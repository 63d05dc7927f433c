/*
 * Converts custom filters between the stored CustomFilter model and the form used outside it.
 * fromCustomFilter turns a model into a CustomFilterDto and maps the model's boolean conditions
 * flag to the text "or" or "and". fromMap works the other way: it builds a model from a decoded
 * request map and turns each nested condition map into a Condition through ConditionDto.
 */
package com.samsung.solution.app.devicemgt.central.localapi.model;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.ConditionDto;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomFilterDto {
    private Long id;
    private String name;
    private String description;
    /**
     * Set to "or" when the model's conditions flag is true, otherwise "and".
     */
    private String filterCombination; // "or" | "and"
    private List<ConditionDto> properties;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setProperties(List<ConditionDto> conditions) {
        properties = conditions;
    }

    public List<ConditionDto> getProperties() {
        return properties;
    }

    public void setFilterCombination(String filterCombination) {
        this.filterCombination = filterCombination;
    }

    public String getFilterCombination() {
        return filterCombination;
    }

    /**
     * properties stays null when the model has no conditions list, so an absent list stays apart
     * from an empty one.
     */
    public static CustomFilterDto fromCustomFilter(CustomFilter customFilter) {
        CustomFilterDto customFilterDto = new CustomFilterDto();

        customFilterDto.setId(customFilter.getResourceId());
        customFilterDto.setName(customFilter.getName());
        customFilterDto.setDescription(customFilter.getDisplayDescription());
        if (customFilter.isConditionsOperation()) {
            customFilterDto.setFilterCombination("or");
        }
        else {
            customFilterDto.setFilterCombination("and");
        }
        if (customFilter.getConditions() != null) {
            customFilterDto.setProperties(new ArrayList<ConditionDto>());
            for (Condition condition : customFilter.getConditions()) {
                customFilterDto.getProperties().add(ConditionDto.fromCondition(condition));
            }
        }

        return customFilterDto;
    }

    /**
     * Reads the keys "id", "filterMatch", "filterName" and "properties", and ignores any
     * description. "id" must be a String, and "filterMatch" and "filterName" must be present, or
     * the cast or toString call throws.
     */
    @SuppressWarnings("unchecked")
    public static CustomFilter fromMap(Map<String, Object> customFilterDto) {
        CustomFilter customFilter = new CustomFilter();
        String resourceIdStr = (String) customFilterDto.get("id");
        if (resourceIdStr != null) {
            customFilter.setResourceId(Long.parseLong(resourceIdStr));
        }

        String filterMatch = customFilterDto.get("filterMatch").toString();
        // Only the exact text "or" sets the flag; "and", "OR" or any other value clears it.
        customFilter.setConditionsOperation("or".equals(filterMatch));
        customFilter.setName(customFilterDto.get("filterName").toString());
        // Expects an Object array whose elements are maps; each is converted in array order.
        Object[] conditionDtos = (Object[]) customFilterDto.get("properties");
        List<Condition> conditions = new ArrayList<Condition>();
        if (conditionDtos != null) {
            for (Object conditionDtoObj : conditionDtos) {
                Map<String, Object> conditionDtoMap = (Map<String, Object>) conditionDtoObj;
                ConditionDto conditionDto = ConditionDto.fromMap(conditionDtoMap);
                conditions.add(conditionDto.toCondition(null));
            }
            // When "properties" is missing, the model's conditions are never set at all, rather
            // than set to an empty list.
            customFilter.setConditions(conditions);
        }

        return customFilter;
    }

}
