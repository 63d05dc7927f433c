/*
 * Defines a role resource with a name, a description, a set of permission strings and a root flag,
 * plus the property keys that name each of these fields.
 */
package net.obsalio.ext.aa;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Represents a role
 *
 *
 */
public interface IRole extends IResource {

    /**
     * @return the name
     */
    public String getName();

    /**
     * @return the description
     */
    public String getDescription();

    /**
     * @return the permissions
     */
    public Set<String> getPermissions();

    /**
     * @return true if admin
     */
    public Boolean isRoot();

    static interface IRolesPropertyIds extends IResourcePropertyIds {
        IProperty<String> Description = new PropertyImpl<String>("description");
        IProperty<String> Name = new PropertyImpl<String>("name");
        IProperty<Set<String>> Permissions = new PropertyImpl<Set<String>>("permissions");
        IProperty<Boolean> IsRoot = new PropertyImpl<Boolean>("root");

        /**
         * Lists the six keys in a fixed order that cannot be modified, starting with the two
         * inherited resource keys; a new key stays out of this list unless it is added here.
         */
        List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.asList(ManagedDomainResourceId, ResourceId, Description, Name, Permissions, IsRoot));
    }

}
