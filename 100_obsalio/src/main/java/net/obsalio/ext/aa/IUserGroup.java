package net.obsalio.ext.aa;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.event.IEventable;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Represents a UserGroup
 *
 */
public interface IUserGroup extends IResource, IEventable {

    /**
     * Fixed group-type IDs that getType() may return. Code compares against these, so the values
     * must not change.
     */
    public static final Long ALL = 1L;
    public static final Long UNGROUPED = 2L;
    public static final Long GROUPED = 3L;

    /**
     * @return the name
     */
    public String getName();

    /**
     *
     * @return the display description of this group as a concatenation of name of the groups in the tree till this group
     */
    public String getDisplayDescription();

    /**
     * @return the parent
     */
    public IUserGroup getParent();

    /**
     * @return the children
     */
    public Collection<IUserGroup> getChildren();

    /**
     * @return the type of the group.
     */
    public Long getType();

    /**
     * Property keys for user groups. Children and Parent hold group objects, not IDs.
     */
    static interface IUserGroupPropertyIds extends IResourcePropertyIds {

        static final IProperty<Collection<IUserGroup>> Children = new PropertyImpl<Collection<IUserGroup>>("children");
        static final IProperty<String> DisplayDescription = new PropertyImpl<String>("displayDescription");
        static final IProperty<String> Name = new PropertyImpl<String>("name");

        static final IProperty<IUserGroup> Parent = new PropertyImpl<IUserGroup>("parent");
        static final IProperty<Long> Type = new PropertyImpl<Long>("type");

        /**
         * Complete, unmodifiable list of the user group properties; it has to be kept in step with
         * the constants above.
         */
        List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.asList(ManagedDomainResourceId, ResourceId,
                Children, DisplayDescription, Name, Parent, Type));
    }

    /** Constants for IUserGroup events */
    static interface IUserGroupEventKeys {
        /**
         * Event topics for user group changes, built as the base topic plus an action suffix.
         */
        String BaseTopic = "net/obsalio/aa/ext/usergroup";
        String AddTopic = BaseTopic + "/ADDED";
        String RemoveTopic = BaseTopic + "/DELETED";
        String UpdateTopic = BaseTopic + "/UPDATED";
    }
}
