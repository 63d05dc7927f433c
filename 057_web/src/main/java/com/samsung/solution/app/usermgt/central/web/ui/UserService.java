/*
 * Adapts user, role, permission, group and LDAP operations from the user management and LDAP
 * management services into DTOs, lists and plain maps for the UI layer. Most methods hand their
 * arguments straight to one of those services. The ones with their own logic are the batch import,
 * which builds a column map from the portal's property extension menu and collects per-row
 * failures instead of stopping, the user and role conversions, the permission tree build, and the
 * replacement of built-in group titles with text from a resource bundle. Apart from two constants,
 * the only state is the three services given to the constructor.
 */
package com.samsung.solution.app.usermgt.central.web.ui;

import com.samsung.solution.app.usermgt.central.localapi.ILdapUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.DomainUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.NtlmDomain;
import com.samsung.solution.app.usermgt.central.localapi.model.Role;
import com.samsung.solution.app.usermgt.central.localapi.model.RoleInfo;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaAuthorityItem;
import net.obsalio.ext.aa.IUserGroup;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.types.ILdapServerSettings;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.solutionplatform.transaction.exception.MessageCodeException;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.springframework.security.annotation.Secured;

public class UserService implements IUserService {
    private final IUserManagementService userManagementService;
    private final ILdapUserManagementService ldapUserManagementService;
    private final IRemoteUiPortalService remoteUiPortalService;

    /**
     * Resource menu id that getColumns reads the user listing column layout from.
     */
    private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";
    /**
     * Account id, name, email and roles column ids, given to ColumnModel.fromResourceMenu together
     * with the listing menu in getColumns.
     */
    private static final String[] DEFAULT_COLUMN_IDS = {
            IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId(),
            IXoaUserDetails.IXoaUserDetailsPropertyIds.Name.getId(),
            IXoaUserDetails.IXoaUserDetailsPropertyIds.Email.getId(),
            IXoaUserDetails.IXoaUserDetailsPropertyIds.Roles.getId()};

    public UserService(IUserManagementService userManagementService,
                       ILdapUserManagementService ldapUserManagementService,
                       IRemoteUiPortalService remoteUiPortalService) {
        this.userManagementService = userManagementService;
        this.ldapUserManagementService = ldapUserManagementService;
        this.remoteUiPortalService = remoteUiPortalService;
    }

    /**
     * Single-user entry point: it passes null service columns, while addUsersBatch passes the map
     * it built from the property extension menu.
     */
    @Override
    @Secured("UM_AUTHORITY_ADD_USER")
    public void addUser(UserData userData, boolean force) {
        addUser(userData, null, force);
    }

    /**
     * The group, NTLM domain and LDAP server ids are each passed through
     * FlexUtils.primitiveToLongNumber and written back onto userData, so the caller's object is
     * changed in place before it reaches the management service. The force flag and serviceColumns
     * are forwarded unchanged.
     */
    protected void addUser(UserData userData, Map<String, List<String>> serviceColumns, boolean force) {
        userData.setGroupId(FlexUtils.primitiveToLongNumber(userData.getGroupId()));
        userData.setDomainUserDomainId(FlexUtils.primitiveToLongNumber(userData.getDomainUserDomainId()));
        userData.setLdapServerId(FlexUtils.primitiveToLongNumber(userData.getLdapServerId()));
        this.userManagementService.addUser(userData, serviceColumns, force);
    }

    @Override
    public Collection<ImportError> addUsersBatch(List<UserData> userDatas, boolean force) {
        // The menu returned here is dereferenced at once, so the portal must return a non-null
        // menu for the user details class. A null child list just leaves serviceColumns empty.
        IMenu propertyMenu = remoteUiPortalService.getResourceMenu("RESOURCE.PROPERTYEXTENSION",
                IXoaUserDetails.class.getName());
        List<IMenu> childMenus = propertyMenu.getChildMenus();
        // Groups child menu ids by their foreign resource class name. For example, children (A,
        // "x"), (B, "y") and (A, "z") produce {A: ["x", "z"], B: ["y"]}. The map is built once and
        // shared by every row.
        Map<String, List<String>> serviceColumns = new HashMap<>();
        if (childMenus != null) {
            for (IMenu menu : childMenus) {
                List<String> columns = serviceColumns.get(menu.getForeignResourceClassName());
                if (columns == null) {
                    columns = new ArrayList<>();
                    serviceColumns.put(menu.getForeignResourceClassName(), columns);
                }
                columns.add(menu.getId());
            }
        }

        // Each row is added on its own. A RuntimeException from one row is recorded with that
        // row's line, account id and message, and the loop moves on to the next row. An empty list
        // means no row threw.
        List<ImportError> errors = new ArrayList<>();
        for (UserData userData : userDatas) {
            try {
                addUser(userData, serviceColumns, force);
            } catch (RuntimeException e) {
                errors.add(new ImportError(userData.getLine(), userData.getAccountId(), e.getMessage()));
            }
        }

        return errors;
    }

    /**
     * Bean holding one failed import row: its source line, its account id and the exception
     * message. It has a no-arg constructor and a setter for every field.
     */
    public static class ImportError {
        private Long line;
        private String account;
        private String error;

        public ImportError() {
        }

        public ImportError(Long line, String account, String error) {
            this.line = line;
            this.account = account;
            this.error = error;
        }

        public Long getLine() {
            return line;
        }

        public void setLine(Long line) {
            this.line = line;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }

    @Override
    public void updateUser(long id, UserData userData) {
        this.userManagementService.updateUser(id, userData);
    }

    @Override
    public void updateUsersRoles(final List<Number> userIds, final List<Number> roleIds) {
        this.userManagementService.updateUsersRoles(userIds, roleIds);
    }

    @Override
    public void updateCurrentUserPassword(final String currentPassword, final String newPassword) {
        this.userManagementService.updateCurrentUserPassword(currentPassword, newPassword);
    }

    @Override
    public ListInfo<UserDto> getUserList(UserListSettingsDto listSettings) {
        // The user type string is mapped to a class by getUserType. Group, search, paging and sort
        // settings are passed through, with a fixed false as the last argument.
        ListInfo<User> userListInfo = userManagementService.listUsers(getUserType(listSettings.getUserType()),
                listSettings.getGroupId(), listSettings.getSearch(), listSettings.getStart(), listSettings.getLimit(),
                listSettings.getSortFieldName(), listSettings.isSortFieldDescending(), false);
        final ListInfo<UserDto> resultList = new ListInfo<>();

        for (User user : userListInfo.getList()) {
            // List rows are converted with includeRoles true, so each one carries the role info
            // string.
            resultList.getList().add(userToUserDto(user, true));
        }

        // The total count is copied from the service result, not taken from the size of the
        // converted list.
        resultList.setTotalCount(userListInfo.getTotalCount());
        return resultList;
    }

    @Override
    public UserDto getUser(long id) {
        // A single user is converted without the role info string.
        return userToUserDto(this.userManagementService.getUser(id), false);
    }

    @Override
    public List<Long> getUserIds(UserListSettingsDto settings) {
        // Uses the same type, group and search filters as getUserList but no paging or sorting, so
        // the ids cover every match rather than one page.
        return this.userManagementService.getUserIds(
                getUserType(settings.getUserType()),
                settings.getGroupId(),
                settings.getSearch());
    }

    @Override
    public void deleteUsers(List<Number> ids) {
        this.userManagementService.deleteUsers(ids);
    }

    @Override
    public RoleData getRole(long id) {
        final Role role = userManagementService.getRole(id);
        final RoleData roleData = new RoleData();
        roleData.setId(role.getResourceId());
        roleData.setName(role.getName());
        roleData.setRoot(role.isRoot());
        // Copies the role's permission collection into a String array sized to that collection.
        roleData.setPermissions(role.getPermissions().toArray(new String[role.getPermissions().size()]));
        return roleData;
    }

    @Override
    public ListInfo<RoleInfo> getRoleList(ListSettingsDto listSettings) {
        return userManagementService.listRoles(listSettings.getManagedDomainId(), listSettings.getStart(),
                listSettings.getLimit(), listSettings.getSortFieldName(), listSettings.isSortFieldDescending());
    }

    @Override
    public List<Long> getRoleIds(ListSettingsDto settings) {
        return userManagementService.getRoleIds(settings.getManagedDomainId());
    }

    @Override
    public ListInfo<PermissionDto> getPermissionList() {
        Map<String, String> listPermissions = this.userManagementService.listPermissions();
        ListInfo<PermissionDto> listInfo = new ListInfo<>();
        // The total equals the number of map entries, and the list order follows the map's
        // iteration order.
        listInfo.setTotalCount(listPermissions.size());

        for (Map.Entry<String, String> entry : listPermissions.entrySet()) {
            listInfo.getList().add(new PermissionDto(entry.getKey(), entry.getValue()));
        }

        return listInfo;
    }

    @Override
    public Collection<Map<String, Object>> getPermissionTree() {
        // Each authority becomes {id: name, label: display name, children: [...]}, and each of its
        // items becomes {id: item value, label: item name}. An authority with two items therefore
        // yields one group map whose children list has two entries.
        ArrayList<Map<String, Object>> resultList = new ArrayList<>();
        for (final AaAuthority aaAuthority : this.userManagementService.getPermissionTree()) {
            HashMap<String, Object> permissionGroup = new HashMap<>();
            permissionGroup.put("id", aaAuthority.getName());
            permissionGroup.put("label", aaAuthority.getDisplayName());

            ArrayList<Map<String, Object>> children = new ArrayList<>();
            for (final AaAuthorityItem authorityItem : aaAuthority.getAuthorityItem()) {
                Map<String, Object> child = new HashMap<>();
                child.put("id", authorityItem.getItemValue());
                child.put("label", authorityItem.getItemName());
                children.add(child);
            }
            permissionGroup.put("children", children);
            resultList.add(permissionGroup);
        }
        return resultList;
    }

    @Override
    public void addRole(RoleData roleData) {
        userManagementService.createRole(roleData);
    }

    @Override
    public MessageCodeException deleteRoles(List<Number> ids) {
        // The exception object is returned, not thrown, so the caller has to inspect the return
        // value to learn about a failure.
        return userManagementService.deleteRoles(ids);
    }

    @Override
    public void updateRole(long id, RoleData roleData) {
        userManagementService.updateRole(id, roleData);
    }

    @Override
    public List<LdapServerInfoDto> getLdapServerList() {
        final List<LdapServerInfoDto> serverList = new ArrayList<>();
        for (ILdapServerSettings ldapServerSettings : this.ldapUserManagementService.getLdapServerList()) {
            LdapServerInfoDto ldapServerInfoDto = new LdapServerInfoDto();
            ldapServerInfoDto.setId(ldapServerSettings.getResourceId());
            // The server address is used as the display name shown for the server.
            ldapServerInfoDto.setName(ldapServerSettings.getServerAddress());
            serverList.add(ldapServerInfoDto);
        }

        return serverList;
    }

    @Override
    public List<UserDto> getLdapUserList(LdapUserListSettingsDto listSettingsDto) {
        // Each converted user's id is replaced by a counter starting at 0. The ids are therefore
        // positions in this result (0, 1, 2, ...), not resource ids. Roles are included.
        long i = 0;
        final List<UserDto> userDtos = new ArrayList<>();
        for (final User user : this.ldapUserManagementService.getLdapUserList(listSettingsDto.getServerId(),
                listSettingsDto.getSearch())) {
            UserDto userDto = userToUserDto(user, true);
            userDto.setId(i++);
            userDtos.add(userDto);
        }
        return userDtos;
    }

    @Override
    public void addUserGroup(UserGroupData groupData) {
        // When inheritRoles is true, null is sent instead of the role ids; otherwise the group's
        // explicit role ids are sent.
        this.userManagementService.createGroup(
                groupData.getName(),
                groupData.getDescription(),
                groupData.getParentId(),
                groupData.isInheritRoles() ? null : groupData.getRoleIds());
    }

    @Override
    public void updateUserGroup(UserGroupData groupData) {
        // Uses the same inheritRoles rule as addUserGroup: null role ids when inheriting, explicit
        // ids otherwise.
        this.userManagementService.updateGroup(
                groupData.getGroupId(),
                groupData.getName(),
                groupData.getDescription(),
                groupData.isInheritRoles() ? null : groupData.getRoleIds());
    }

    @Override
    public void deleteUserGroup(long groupId) {
        this.userManagementService.deleteGroup(groupId);
    }

    @Override
    public void moveUsersToGroup(long groupId, List<Number> idsList) {
        this.userManagementService.moveUsersToGroup(groupId, idsList);
    }

    @Override
    public void moveGroup(long dstId, long groupId) {
        this.userManagementService.moveGroup(dstId, groupId);
    }

    @Override
    public List<UserGroupNodeInfo> getGroups(long parentId) {
        // Returns one level of child nodes, with the built-in group types retitled by
        // localizeGroups.
        return this.localizeGroups(this.userManagementService.getGroupNodes(parentId));
    }

    @Override
    public List<UserGroupNodeInfo> getRootGroups(long managedDomainId) {
        // The primitive domain id is passed through FlexUtils.primitiveToLongNumber before the
        // root nodes are looked up.
        return this.localizeGroups(this.userManagementService.getRootGroupNodes(
                FlexUtils.primitiveToLongNumber(managedDomainId)));
    }

    @Override
    public List<RoleInfo> getGroupRoles(long groupId) {
        return this.userManagementService.getGroupRoles(groupId);
    }

    @Override
    public List<RoleInfo> getRoleInfo(List<Number> ids) {
        // Makes one getRole call per id, in input order, and keeps only the resource id and name
        // of each role. The result list is pre-sized to the number of ids.
        final List<RoleInfo> result = new ArrayList<>(ids.size());
        for (Number id : ids) {
            final Role role = this.userManagementService.getRole(id.longValue());
            final RoleInfo roleInfo = new RoleInfo();
            roleInfo.setId(role.getResourceId());
            roleInfo.setName(role.getName());
            result.add(roleInfo);
        }

        return result;
    }

    public ColumnModel getColumns() {
        // Builds the column model from the listing resource menu for the user details class,
        // together with the default column ids.
        return ColumnModel.fromResourceMenu(remoteUiPortalService.getResourceMenu(
                RESOURCE_PROPERTY_LISTING, IXoaUserDetails.class.getName()), DEFAULT_COLUMN_IDS);
    }

    /**
     * Matches the exact, case-sensitive simple class name. For example, "LdapUser" gives
     * LdapUser.class, while "ldapuser", null or any other string gives the base User.class. The
     * names match the type strings that userToUserDto writes.
     */
    public static Class<? extends User> getUserType(String userTypeStr) {
        Class<? extends User> type = User.class;
        if (LocalUser.class.getSimpleName().equals(userTypeStr)) {
            type = LocalUser.class;
        } else if (LdapUser.class.getSimpleName().equals(userTypeStr)) {
            type = LdapUser.class;
        } else if (DomainUser.class.getSimpleName().equals(userTypeStr)) {
            type = DomainUser.class;
        }
        return type;
    }

    /**
     * Copies the fields shared by all users and sets the type to the runtime class's simple name.
     * The role info string is added only when includeRoles is true.
     */
    protected UserDto userToUserDto(User user, boolean includeRoles) {
        UserDto userDto = new UserDto();

        userDto.setId(user.getResourceId());
        userDto.setAccountId(user.getAccountId());
        userDto.setType(user.getClass().getSimpleName());
        userDto.setName(user.getName());
        userDto.setEmail(user.getEmail());
        userDto.setPhone(user.getPhone());
        userDto.setAddress(user.getAddress());
        userDto.setCompany(user.getCompany());
        userDto.setDepartment(user.getDepartment());
        userDto.setPosition(user.getPosition());
        userDto.setDescription(user.getDescription());
        userDto.setCustomField1(user.getCustomField1());
        userDto.setCustomField2(user.getCustomField2());
        userDto.setCustomField3(user.getCustomField3());
        userDto.setRolesInherited(user.isRolesInherited());

        if (includeRoles) {
            userDto.setRoleInfoString(user.getRoleInfoString());
        }

        // The subtype checks run in this order, and only the first match adds its fields: device
        // account and password for local users, the server id for LDAP users, or the domain fields
        // for domain users.
        if (user instanceof LocalUser) {
            final LocalUser localUser = (LocalUser) user;
            userDto.setDeviceAccount(localUser.getDeviceAccount());
            userDto.setDevicePassword(localUser.getDevicePassword());
        } else if (user instanceof LdapUser) {
            userDto.setLdapServerId(((LdapUser) user).getLdapServerId());
        } else if (user instanceof DomainUser) {
            final NtlmDomain domain = ((DomainUser) user).getNtlmDomain();
            // The domain and domain name are set only when the user has an NtlmDomain; otherwise
            // both stay unset.
            if (domain != null) {
                userDto.setDomain(((DomainUser) user).getDomain());
                userDto.setDomainName(domain.getDomain());
            }
        }
        return userDto;
    }

    @Override
    public CommonUserDetaislDto getUserWithPermissionCounts(Long userId) {
        // Makes two service calls for the same id: one for the user and one for its permission
        // counts.
        final User user = this.userManagementService.getUser(userId);
        final List<Map<String, Object>> permissionCounts =
                this.userManagementService.getPermissionCountsForUser(userId);
        return userWithPermissionCountToCommonUserDetaislDto(user, permissionCounts);
    }

    /**
     * Fills the same profile fields as userToUserDto, with the account id stored as account. It
     * leaves out roles, rolesInherited and subtype fields, and adds the permission counts list
     * unchanged.
     */
    protected CommonUserDetaislDto userWithPermissionCountToCommonUserDetaislDto(User user,
            List<Map<String, Object>> permissionCounts) {
        CommonUserDetaislDto dto = new CommonUserDetaislDto();
        dto.setId(user.getResourceId());
        dto.setAccount(user.getAccountId());
        dto.setType(user.getClass().getSimpleName());
        dto.setName(user.getName());
        dto.setEmail(user.getEmail());
        dto.setPhone(user.getPhone());
        dto.setAddress(user.getAddress());
        dto.setCompany(user.getCompany());
        dto.setDepartment(user.getDepartment());
        dto.setPosition(user.getPosition());
        dto.setDescription(user.getDescription());
        dto.setCustomField1(user.getCustomField1());
        dto.setCustomField2(user.getCustomField2());
        dto.setCustomField3(user.getCustomField3());

        dto.setPermissionCounts(permissionCounts);

        return dto;
    }

    /**
     * Localizes node groups
     *
     * @param groupNodes group nodes list
     * @return localized list
     */
    protected List<UserGroupNodeInfo> localizeGroups(List<UserGroupNodeInfo> groupNodes) {
        // Changes the nodes in place and returns the same list. Only the ALL, GROUPED and
        // UNGROUPED types get new titles; any other node keeps its existing title.
        for (final UserGroupNodeInfo userGroupNodeInfo : groupNodes) {
            if (IUserGroup.ALL.equals(userGroupNodeInfo.getType())) {
                userGroupNodeInfo.setTitle(this.getLocalizedString("usermanagement.group.all.title"));
            } else if (IUserGroup.GROUPED.equals(userGroupNodeInfo.getType())) {
                userGroupNodeInfo.setTitle(this.getLocalizedString("usermanagement.group.grouped.title"));
            } else if (IUserGroup.UNGROUPED.equals(userGroupNodeInfo.getType())) {
                userGroupNodeInfo.setTitle(this.getLocalizedString("usermanagement.group.ungrouped.title"));
            }
        }
        return groupNodes;
    }

    /**
     * Returns localized version of string value
     *
     * @param key string key
     * @return string
     */
    protected String getLocalizedString(String key) {
        // Falls back to the key itself when the bundle cannot be loaded or has no entry for the
        // key. The bundle is loaded through OsgiUtils with this class's class loader on every
        // call, so a node list with three built-in types loads it three times.
        String result = key;
        String resourceFilePath = "/META-INF/xoa/XOA";
        final ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(resourceFilePath,
                UserService.class.getClassLoader());
        if (resourceBundle != null) {
            try {
                result = resourceBundle.getString(key);
            } catch (MissingResourceException e) {
                // Ignore, default to original value.
            }
        }
        return result;
    }
}
