/*
 * Declares the service-level operations on users, groups, roles and permissions inside managed
 * domains. Users are added from UserData, with or without an attribute map, and listed by User
 * subclass, domain and filter. Groups form a tree created under a parent id and browsed as
 * UserGroupNodeInfo nodes. Roles are created from RoleData and get their permissions from a string
 * array. Several batch methods take their ids as a List or Collection of Number rather than Long.
 */
package com.samsung.solution.app.usermgt.central.localapi;

import com.samsung.solution.app.usermgt.central.localapi.model.Role;
import com.samsung.solution.app.usermgt.central.localapi.model.RoleInfo;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroupNodeInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.RoleData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.aa.AaAuthority;
import net.obsalio.ext.aa.IUserGroup;
import net.obsalio.solutionplatform.transaction.exception.MessageCodeException;

public interface IUserManagementService
{

    Long addUser(UserData userData, boolean isOwnDomain);

    /**
     * Same as the shorter overload, but also takes a map from string keys to lists of strings.
     */
    Long addUser(UserData userData, Map<String, List<String>> attributes, boolean isOwnDomain);

    void deleteUsers(Collection<Number> userIds);

    void updateUser(long id, UserData userData);

    void updateUsersRoles(List<Number> userIds, List<Number> roleIds);

    /**
     * userType names a User subclass such as LdapUser; start and count are boxed here but
     * primitive ints in listRoles, so only this listing lets them be passed as null.
     */
    ListInfo<User> listUsers(Class<? extends User> userType, Long domainId, String filter, Integer start, Integer count,
        String sort, boolean ascending, boolean deep);

    List<Long> getUserIds(Class<? extends User> userType, Long domainId, String filter);

    void createGroup(String groupName, String groupDescription, Long parentGroupId, List<Number> userIds);

    void updateGroup(long groupResourceId, String name, String description, List<Number> userIds);

    void deleteGroup(long groupResourceId);

    void moveUsersToGroup(long targetGroupResourceId, List<Number> userIds);

    void moveGroup(long groupResourceId, long targetGroupResourceId);

    void initializeManagedDomain(Long managedDomainResourceId);

    Long createRole(RoleData roleData);

    /**
     * Returns a MessageCodeException instead of throwing it, so a caller sees it only by checking
     * the returned value.
     */
    MessageCodeException deleteRoles(List<Number> roleIds);

    ListInfo<RoleInfo> listRoles(Long domainId, int start, int count, String filter, boolean isAscending);

    List<Long> getRoleIds(Long domainResourceId);

    Map<String, String> listPermissions();

    Collection<AaAuthority> getPermissionTree();

    Role getRole(long id);

    List<Map<String, Object>> getPermissionCountsForUser(long userResourceId);

    User getUser(Long userId);

    IUserGroup getGroup(Long userGroupResourceId);

    void setRolePermissions(long roleId, String[] serviceId);

    void updateRole(long id, RoleData roleData);

    List<UserGroupNodeInfo> getGroupNodes(long groupResourceId);

    public List<UserGroupNodeInfo> getRootGroupNodes(Long domainId);

    public void updateCurrentUserPassword(String oldPassword, String newPassword);

    void updateManagedDomainPermissionSettings(Collection<Number> domainIds, boolean isAdmin, Set<Long> permissionIds);

    void checkAaProvider();

    List<RoleInfo> getGroupRoles(long userGroupResourceId);

}
