package com.samsung.solution.app.usermgt.central.web.ui;

import com.samsung.solution.app.usermgt.central.localapi.model.RoleInfo;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroupNodeInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.RoleData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserGroupData;
import com.samsung.solution.app.usermgt.central.web.ui.columns.ColumnModel;
import com.samsung.solution.app.usermgt.central.web.ui.dto.CommonUserDetaislDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.LdapServerInfoDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.LdapUserListSettingsDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.ListSettingsDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.PermissionDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.UserDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.UserListSettingsDto;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.solutionplatform.transaction.exception.MessageCodeException;

public interface IUserService {

    void addUser(UserData userData, boolean updateExisting);

    Collection<UserService.ImportError> addUsersBatch(List<UserData> userDatas, boolean updateExisting);

    void deleteUsers(List<Number> ids);

    void updateUser(long id, UserData userData);

    void updateUsersRoles(final List<Number> userIds, final List<Number> roleIds);

    void updateCurrentUserPassword(final String currentPassword, final String newPassword);

    CommonUserDetaislDto getUserWithPermissionCounts(Long userId);

    ListInfo<UserDto> getUserList(UserListSettingsDto listSettingsDto);

    UserDto getUser(long id);

    List<Long> getUserIds(UserListSettingsDto settings);

    ListInfo<RoleInfo> getRoleList(ListSettingsDto listSettings);

    List<Long> getRoleIds(ListSettingsDto settings);

    ListInfo<PermissionDto> getPermissionList();

    Collection<Map<String, Object>> getPermissionTree();

    RoleData getRole(long id);

    void addRole(RoleData roleData);

    MessageCodeException deleteRoles(List<Number> ids);

    void updateRole(long id, RoleData roleData);

    /**
     * Get list of ldap servers
     * 
     * @return LdapServerInfoDto list
     */
    List<LdapServerInfoDto> getLdapServerList();

    /**
     * Get ldap user list
     * 
     * @param listSettingsDto LdapUserListSettings
     * @return UserDto
     */
    List<UserDto> getLdapUserList(LdapUserListSettingsDto listSettingsDto);

    /**
     * Create group
     * 
     * @param groupData user groups data
     */
    void addUserGroup(UserGroupData groupData);

    /**
     * Update group
     * 
     * @param groupData user group data
     */
    void updateUserGroup(UserGroupData groupData);

    /**
     * Delete group
     * 
     * @param groupId group id to delete
     */
    void deleteUserGroup(long groupId);

    /**
     * Move users to group
     * 
     * @param groupId group id where move to
     * @param idsList users id to move
     */
    void moveUsersToGroup(long groupId, List<Number> idsList);

    /**
     * Move group to new parent
     * 
     * @param dstId new parent group
     * @param groupId id of group to move
     */
    void moveGroup(long dstId, long groupId);

    /**
     * Gets group content for one level down only
     * 
     * @param parentId id of the parent group whose children are returned
     * @return list of groups with type and name and ids
     */
    List<UserGroupNodeInfo> getGroups(long parentId);

    /**
     * Gets root group nodes for a domain
     * 
     * @param managedDomainId domain id
     * @return list of root nodes
     */
    List<UserGroupNodeInfo> getRootGroups(long managedDomainId);

    /**
     * Get roles that belong directly to the group.
     * 
     * @param groupId the group id
     * @return roles
     */
    List<RoleInfo> getGroupRoles(long groupId);

    /**
     * Get role info list
     * 
     * @param ids ids
     * @return RoleInfo
     */
    List<RoleInfo> getRoleInfo(List<Number> ids);

    ColumnModel getColumns();
}
