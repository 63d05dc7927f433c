/*
 * Mirrors a junction condition tree as DTOs and rebuilds it, recursing through nested junctions in
 * both directions. Conversion to a DTO copies the compound option and the children. Conversion
 * back creates a fresh junction and wires each rebuilt child's parent to it.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JunctionDto extends ConditionDto {

    private List<ConditionDto> conditions;

    public JunctionDto() {
        super();
    }

    public static JunctionDto fromCondition(JunctionCondition junctionCondition){

        return new JunctionDto(junctionCondition);

    }

    private JunctionDto(JunctionCondition junctionCondition) {

        // Always starts with a list, so a source junction whose children are null yields an empty
        // DTO list rather than null.
        conditions = new ArrayList<ConditionDto>();

        this.setCompoundOption(junctionCondition.getCompoundOption());
        if(junctionCondition.getConditions()!=null){
            for (Condition condition : junctionCondition.getConditions()) {
                if(condition instanceof JunctionCondition){
                    JunctionCondition junction = (JunctionCondition)condition;
                    conditions.add( JunctionDto.fromCondition(junction) );
                }else
                    conditions.add( ConditionDto.fromCondition(condition) );
            }
        }
    }


    public List<ConditionDto> getConditions() {
        return conditions;
    }

    public void setConditions(List<ConditionDto> conditions) {
        this.conditions = conditions;
    }

    @Override
    public Condition toCondition(JunctionCondition parent) {
        // The new junction is passed as parent while its children are rebuilt, so every node in
        // the rebuilt tree points to the junction that holds it.
        JunctionCondition junction = new JunctionCondition();
        junction.setCompoundOption(getCompoundOption());
        junction.setConditions(convertConditions(conditions, junction));
        junction.setParent(parent);
        return junction;
    }

    private List<Condition> convertConditions(List<ConditionDto> conditionDtos, JunctionCondition parent) {
        // A null DTO list becomes an immutable empty list, which the rebuilt junction then treats
        // as matching nothing.
        if(conditionDtos==null)
            return Collections.emptyList();
        List<Condition> result = new ArrayList<Condition>(conditionDtos.size());
        for (ConditionDto conditionDto : conditionDtos) {
            result.add(conditionDto.toCondition(parent));
        }
        return result;
    }
}
