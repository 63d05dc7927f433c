/*
 * Converts between the CustomFilter entity and this DTO in both directions. fromCustomFilter
 * copies id, name and display description and converts the junction through JunctionDto.
 * toCustomFilter sets id, name and a junction condition, then links the junction back to the
 * filter and rebuilds its child conditions with their parent set.
 */
package com.samsung.solution.app.devicemgt.central.localapi.model;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.ConditionDto;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.JunctionCondition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.JunctionDto;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;

import java.util.ArrayList;
import java.util.List;

public class CustomFilterDto {

    private Long id;

    private String name;

    private String description;

    private JunctionDto junction;

    /**
     * Returns the junction Dto
     * 
     * @return the junction.
     */
    public JunctionDto getJunction() {
        return junction;
    }

    /**
     * Sets the junction
     * 
     * @param junction
     *            the junction to set
     */
    public void setJunction(JunctionDto junction) {
        this.junction = junction;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public static CustomFilterDto fromCustomFilter(CustomFilter customFilter) {
        CustomFilterDto customFilterDto = new CustomFilterDto();
        customFilterDto.setId(customFilter.getResourceId());
        customFilterDto.setName(customFilter.getName());
        customFilterDto.setDescription(customFilter.getDisplayDescription());

        customFilterDto.setJunction(JunctionDto.fromCondition(customFilter.getJunction()));

        return customFilterDto;
    }

    public CustomFilter toCustomFilter() {
        CustomFilter customFilter = new CustomFilter();
        customFilter.setResourceId(this.getId());

        // Requires a non-null junction whose toCondition yields a JunctionCondition, or this line
        // throws.
        JunctionCondition jc = (JunctionCondition) this.getJunction().toCondition(null);
        customFilter.setName(this.getName());

        // Links both directions so the junction and the filter reference each other.
        jc.setCustomFilter(customFilter);
        customFilter.setJunction(jc);

        List<Condition> conditions = new ArrayList<>();
        List<ConditionDto> conditionDtos = this.getJunction().getConditions();
        // With no child DTOs the junction keeps whatever conditions toCondition produced;
        // otherwise they are replaced by freshly converted children whose parent is this junction.
        if (conditionDtos != null) {
            for (ConditionDto conditionDto : conditionDtos) {
                Condition condition = conditionDto.toCondition(null);
                condition.setParent(customFilter.getJunction());
                conditions.add(condition);
            }
            customFilter.getJunction().setConditions(conditions);
        }

        return customFilter;
    }

}
