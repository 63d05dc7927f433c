/*
 * Names a group of trouble descriptors within a managed domain and holds them as a Set, alongside
 * a separately stored troubleCount. Setting the troubles does not update troubleCount, so the two
 * agree only if the caller sets both. The public IProperty constants give string ids that match
 * the field names.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import java.util.Set;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * The SEC FW Trouble Descriptor Group entity.
 */
public class TroubleDescriptorGroup {

    /**
     * The constant is called ResourceId, but its property id is "id", the field name.
     */
    public static final IProperty<Long>    ResourceId        = new PropertyImpl("id");
    public static final IProperty<String>  Name              = new PropertyImpl("name");
    public static final IProperty<Long>    TroubleCount      = new PropertyImpl("troubleCount");
    public static final IProperty<Long>    ManagedDomainId   = new PropertyImpl("managedDomainId");

    private Long id;
    private String name;
    private Long troubleCount;
    private Long managedDomainId;

    private Set<TroubleDescriptor> troubles;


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

    /**
     * Stores the caller's Set reference as given, so later changes to that set show through
     * getTroubles().
     */
    public void setTroubles(Set<TroubleDescriptor> troubles) {
        this.troubles = troubles;
    }

    public Set<TroubleDescriptor> getTroubles() {
        return troubles;
    }

    public void setTroubleCount(Long troubleCount) {
        this.troubleCount = troubleCount;
    }

    public Long getTroubleCount() {
        return troubleCount;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public Long getManagedDomainId() {
        return managedDomainId;
    }


}
