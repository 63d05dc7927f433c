/*
 * Declares storage and queries for Role entities: fetching one role by resource id through two
 * methods, full and paged listings, id listings per domain, per-user permission counts as generic
 * maps, and admin role lookup with or without a domain.
 */
package com.samsung.solution.app.usermgt.central.localapi.dao;

import com.samsung.solution.app.usermgt.central.localapi.model.Role;
import com.samsung.solution.app.usermgt.central.localapi.model.RoleInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;

import java.util.List;
import java.util.Map;

public interface IRoleDao
{

    List<Map<String, Object>> getPermissionCountsForUser(Long userid);

    Role getRole(Long resourceId);

    Role loadRole(Long resourceId);

    List<Role> listRoles();

    void save(Role role);

    void delete(Role roleToBeDeleted);

    ListInfo<RoleInfo> getRoleInfoList(Long domainId, int start, int count, String filter, boolean isAscending);

    List<Long> getRoleIds(Long domainId);

    Role getAdminRole();

    Role getAdminRole(Long domainId);

}
