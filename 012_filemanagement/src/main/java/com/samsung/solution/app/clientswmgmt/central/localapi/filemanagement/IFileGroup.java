/*
 * Describes a file group as a record with an id, an optional parent id, a name, a description, a
 * numeric type and a system flag. It also supplies property descriptors whose names match those
 * bean properties.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IFileGroup {

    /**
     * Group type codes for the int groupType arguments of the group DAO and manager lookups: 0
     * driver, 1 application, 2 SM.
     */
    static final int GROUP_TYPE_DRIVER = 0;
    static final int GROUP_TYPE_APPLICATION = 1;
    static final int GROUP_TYPE_SM = 2;
    static final long GROUP_ID_ROOT = 0;
    public static final IProperty<Long> GROUP_ID = new PropertyImpl<Long>("groupId");
    public static final IProperty<Long> PARENT_GROUP_ID = new PropertyImpl<Long>("parentGroupId");
    public static final IProperty<String> GROUP_NAME = new PropertyImpl<String>("groupName");
    public static final IProperty<String> GROUP_DESCRIPTION = new PropertyImpl<String>("groupDescription");
    public static final IProperty<String> GROUP_TYPE = new PropertyImpl<String>("groupType");
    public static final IProperty<Boolean> SYSTEM_GROUP = new PropertyImpl<Boolean>("systemGroup");

    /**
     * Unmodifiable list of the six descriptors above in declaration order; any add or remove on it
     * throws UnsupportedOperationException.
     */
    public static final List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.asList(GROUP_ID, PARENT_GROUP_ID, GROUP_NAME,
            GROUP_DESCRIPTION, GROUP_TYPE, SYSTEM_GROUP));

    public long getGroupId();

    /**
     * The parent id is a boxed Long, so unlike the primitive group id it can be null.
     */
    public Long getParentGroupId();

    public void setParentGroupId(Long parentGroupId);

    public String getGroupName();

    public void setGroupName(String groupName);

    public String getGroupDescription();

    public void setGroupDescription(String groupDescription);

    public int getGroupType();

    public void setGroupType(int groupType);

    public boolean isSystemGroup();

    public void setSystemGroup(boolean systemGroup);

}
