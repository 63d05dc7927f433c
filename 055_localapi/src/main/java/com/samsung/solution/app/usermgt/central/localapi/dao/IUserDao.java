/*
 * Declares storage and queries for User entities and their LocalUser, LdapUser and DomainUser
 * subtypes. Single lookups go by resource id, or by a domain or server together with a name.
 * Filtered listings and id listings are scoped by a Group object rather than a domain id, and
 * admin id sets are collected per domain.
 */
package com.samsung.solution.app.usermgt.central.localapi.dao;

import com.samsung.solution.app.usermgt.central.localapi.model.DomainUser;
import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;

import java.util.List;
import java.util.Set;

public interface IUserDao
{

    LocalUser getLocalUser(long domainId, String username);

    LdapUser getLdapUser(String domain, Long ldapServerId);

    DomainUser getDomainUser(long domainId, String username);

    User getUser(Long resourceId);

    void save(User user);

    ListInfo<User> getUsersFiltered(Class<? extends User> userType, Group group, String filter, Integer start, Integer count,
        String sort, boolean ascending);

    Set<Long> getAdminIds(Long domainId, Class<? extends User> userType);

    public Set<Long> getLdapAdminsIds(Long domainId, Long ldapServerId);

    List<Long> getUserIds(Class<? extends User> userType, Group group, String filter);

}
