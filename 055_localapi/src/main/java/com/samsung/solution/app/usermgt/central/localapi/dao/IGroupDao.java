/*
 * Declares persistence of Group entities: fetch by resource id, save, delete, lock, look up the
 * single group of a given type in a domain, and list tree nodes below a group or at a domain's
 * root.
 */
package com.samsung.solution.app.usermgt.central.localapi.dao;

import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroupNodeInfo;

import java.util.List;

public interface IGroupDao
{

    Group getGroup(Long groupResourceId);

    List<UserGroupNodeInfo> getGroupNodes(Long groupResourceId);

    List<UserGroupNodeInfo> getRootGroupNodes(Long domainId);

    void save(Group group);

    void delete(Group targetGroup);

    Group getUniqueGroupByType(Long domainId, Long type);

    void lock(Group group);

}
