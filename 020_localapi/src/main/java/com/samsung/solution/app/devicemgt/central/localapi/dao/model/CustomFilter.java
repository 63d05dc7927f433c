/*
 * Holds a named, validated device filter whose conditions form a tree under one top junction. The
 * filter either hands the whole tree to the restriction factory or exposes a flat view: the top
 * junction's children plus a flag for AND versus OR. Getters and setters of that flat view create
 * the top junction on demand and link it back to this filter. The read-only paths leave a missing
 * junction alone.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.JunctionCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

public class CustomFilter {

    @NotNull
    private Long managedDomainResourceId;

    @NotNull
    private Long resourceId;

    @NotNull
    @Size(min=0, max=2048)
    private String displayDescription;

    @NotNull
    @Size(min=1, max=256)
    private String name;

    private JunctionCondition junction;

    public JunctionCondition getJunction() {
        return junction;
    }


    public void setJunction(JunctionCondition junction) {
        this.junction = junction;
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    public String getName() {
        return name;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public void setDisplayDescription(String displayDescription) {
        this.displayDescription = displayDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object toListingServiceRestrictions(IRestrictionFactory restrictionFactory) throws ListingException {
        // Without a junction there is no restriction and null is returned, the same result as a
        // junction with no children.
        if(junction!=null) {
            return junction.toRestriction(restrictionFactory);
        }
        return null;
    }

    public Collection<String> getPropertyIds() {
        // A new list is built on each call, so callers may modify it freely; without a junction it
        // stays empty.
        Collection<String> result = new ArrayList<String>();
        if(junction!=null)
            junction.collectPropertyIds(result);
        return result;
    }

    /**
     * The conditions directly under the top junction, which is created when missing.
     */
    public List<Condition> getConditions() {
        JunctionCondition top = topJunction();
        if (top.getConditions() == null) {
            top.setConditions(new ArrayList<Condition>());
        }
        // Returns the junction's own list, so adding to or removing from it changes the filter
        // directly. Entries added this way do not get their parent set here, unlike with
        // setConditions.
        return top.getConditions();
    }

    public void setConditions(List<Condition> conditions) {
        JunctionCondition top = topJunction();
        // Each condition is re-parented to the top junction before the list is installed; a null
        // list throws a NullPointerException from this loop.
        for (Condition condition : conditions) {
            condition.setParent(top);
        }
        top.setConditions(conditions);
    }

    /**
     * True when the top-level conditions are combined with OR.
     */
    public boolean isConditionsOperation() {
        // Does not create the junction, so a filter without one reports false, the same answer as
        // for AND.
        return junction != null && JunctionCondition.NodeType.OR.equals(junction.getNodeType());
    }

    public void setConditionsOperation(boolean conditionsOperation) {
        topJunction().setNodeType(conditionsOperation ? JunctionCondition.NodeType.OR : JunctionCondition.NodeType.AND);
    }

    private JunctionCondition topJunction() {
        if (junction == null) {
            junction = new JunctionCondition();
            // Back-links the newly created junction to this filter.
            junction.setCustomFilter(this);
        }
        return junction;
    }
}
