/*
 * Describes a user account that is at once a resource, an event source and a security user-details
 * object. It holds contact, organisation, date, group and role data. The nested property keys name
 * each field, and the event keys give the topics for add, delete and update notices.
 */
package net.obsalio.ext.aa;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.obsalio.aa.AaUserDetails;
import net.obsalio.ext.event.IEventable;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

import org.springframework.security.userdetails.UserDetails;

/**
 * Represents a user item in XOA
 *
 */
public interface IXoaUserDetails extends IResource, IEventable, AaUserDetails, UserDetails {

    public String getName();

    public String getEmail();

    public String getPhone();

    public String getAddress();

    public String getCompany();

    public String getDepartment();

    public String getPosition();

    public String getDescription();

    /**
     * These dates use Calendar, which carries a time zone along with the instant.
     */
    public Calendar getCreatedDate();

    public Calendar getLastUpdateDate();

    public Calendar getLastLoginDate();

    /**
     * A user has one group, but roles come back as a set, so a user can hold any number of roles.
     */
    public IUserGroup getGroup();

    public Set<IRole> getRoles();

    static interface IXoaUserDetailsPropertyIds extends IResourcePropertyIds {
        static final IProperty<String> Name = new PropertyImpl<String>("name");
        static final IProperty<String> Email = new PropertyImpl<String>("email");
        static final IProperty<String> Phone = new PropertyImpl<String>("phone");
        static final IProperty<String> AccountId = new PropertyImpl<String>("accountId");
        static final IProperty<String> Address = new PropertyImpl<String>("address");
        static final IProperty<String> Company = new PropertyImpl<String>("company");
        static final IProperty<String> Department = new PropertyImpl<String>("department");
        static final IProperty<String> Position = new PropertyImpl<String>("position");
        static final IProperty<String> Description = new PropertyImpl<String>("description");
        static final IProperty<Calendar> CreatedDate = new PropertyImpl<Calendar>("createdDate");
        static final IProperty<Calendar> LastUpdateDate = new PropertyImpl<Calendar>("lastUpdateDate");
        static final IProperty<Calendar> LastLoginDate = new PropertyImpl<Calendar>("lastLoginDate");
        static final IProperty<IUserGroup> Group = new PropertyImpl<IUserGroup>("group");
        /**
         * The key's type matches getRoles, so a value read through this key can be treated as that
         * set of roles.
         */
        static final IProperty<Set<IRole>> Roles = new PropertyImpl<Set<IRole>>("roles");

        /**
         * Lists sixteen keys: the two inherited resource keys first, then the fourteen declared
         * here in alphabetical order, including AccountId, which has no getter in this interface.
         */
        List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.asList(ManagedDomainResourceId,
                ResourceId, AccountId, Address, Company, CreatedDate, Department, Description, Email, Group,
                LastLoginDate, LastUpdateDate, Name, Phone, Position, Roles));
    }

    /** Constants for IXoaUserDetails events */
    static interface IXoaUserDetailsEventKeys {
        /**
         * Each topic below is this base plus a suffix, so AddTopic becomes
         * "net/obsalio/aa/ext/xoauserdetails/ADDED".
         */
        String BaseTopic = "net/obsalio/aa/ext/xoauserdetails";
        String AddTopic = BaseTopic + "/ADDED";
        String RemoveTopic = BaseTopic + "/DELETED";
        String UpdateTopic = BaseTopic + "/UPDATED";
    }

}
