/*
 * Combines child conditions with AND or OR into a tree. The tree can be tested against a device in
 * memory or turned into a query restriction through a restriction factory. Both paths walk the
 * children in list order. Matching stops early once the result is decided, while restriction
 * building visits every child and folds them left to right. The node type also serves as the
 * compound option and the string value, so it round-trips through those string accessors.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

public class JunctionCondition extends Condition {

    private static final long serialVersionUID = 1780787038963751646L;

    public enum NodeType{AND, OR};

    private Long id;

    /**
     * Defaults to AND, so a junction built without setCompoundOption or setNodeType combines its
     * children with AND.
     */
    private NodeType nodeType = NodeType.AND;

    private List<Condition> conditions;

    private CustomFilter customFilter;

    public CustomFilter getCustomFilter() {
        return customFilter;
    }

    public void setCustomFilter(CustomFilter customFilter) {
        this.customFilter = customFilter;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public NodeType getNodeType() {
        return nodeType;
    }

    public void setNodeType(NodeType nodeType) {
        this.nodeType = nodeType;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    @Override
    public boolean isMatch(IDevice d) {
        if(conditions==null || conditions.isEmpty())
            return false;

        Iterator<Condition> iter = conditions.iterator();
        boolean result = iter.next().isMatch(d);
        if(nodeType == NodeType.AND) {
            while(result && iter.hasNext()) {
                result = iter.next().isMatch(d);
            }
        } else {
            while(!result && iter.hasNext()) {
                result = iter.next().isMatch(d);
            }
        }
        return result;
    }

    @Override
    public Object toRestriction(IRestrictionFactory restrictionFactory)
            throws ListingException {

        if( conditions==null || conditions.isEmpty() )
            return null;

        Iterator<Condition> iter = conditions.iterator();

        Object prevRestriction = iter.next().toRestriction(restrictionFactory);
        switch(nodeType) {
            case AND:
                while(iter.hasNext()) {
                    Object r2 = iter.next().toRestriction(restrictionFactory);
                    prevRestriction = restrictionFactory.and(prevRestriction, r2);
                }
                break;
            case OR:
                while(iter.hasNext()) {
                    Object r2 = iter.next().toRestriction(restrictionFactory);
                    prevRestriction = restrictionFactory.or(prevRestriction, r2);
                }
                 break;
        }
        return prevRestriction;
    }

    @Override
    public String getStringValue() {
        return nodeType.name();
    }

    @Override
    public String getCompoundOption() {
        return nodeType.name();
    }

    @Override
    public void setCompoundOption(String option) {
        nodeType = NodeType.valueOf(option);
    }

    @Override
    public void collectPropertyIds(Collection<String> result) {
        if(conditions==null)
            return;

        for (Condition c : conditions) {
            c.collectPropertyIds(result);
        }
    }
}
