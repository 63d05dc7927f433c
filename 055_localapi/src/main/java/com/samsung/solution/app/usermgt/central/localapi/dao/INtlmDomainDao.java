/*
 * Declares storage of NtlmDomain records: fetch by id or by address, save, delete, and list either
 * a paged, filtered ListWithTotal or only the ids tied to an LDAP server.
 */
package com.samsung.solution.app.usermgt.central.localapi.dao;

import com.samsung.solution.app.usermgt.central.localapi.model.NtlmDomain;

import java.util.List;

import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface INtlmDomainDao
{

    NtlmDomain get(Long serverId);

    NtlmDomain get(String address);

    void save(NtlmDomain server);

    void delete(NtlmDomain userManagementServer);

    ListWithTotal<NtlmDomain> getList(Long ntlmDomainId, Integer start, Integer count, String filter, boolean isAscending);

    List<Long> getIds(Long ldapServerId);

}
