/*
 * Declares add, get, update, delete and validate operations on NtlmDomain records tied to an LDAP
 * server id. It also declares a paged, filtered, sorted listing that returns a ListWithTotal, and
 * a plain id listing for one server.
 */
package com.samsung.solution.app.usermgt.central.localapi;

import com.samsung.solution.app.usermgt.central.localapi.model.NtlmDomain;

import java.util.List;

import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface INtlmDomainManagementService
{

    public ListWithTotal<NtlmDomain> getNtlmDomainList(Long ldapServerId, Integer start, Integer count, String filter,
        boolean isAscending);

    public List<Long> getNtlmDomainIds(Long ldapServerId);

    void addNtlmDomain(NtlmDomain ntlmDomain);

    NtlmDomain getNtlmDomain(long userManagementServer);

    void updateNtlmDomain(NtlmDomain domain);

    void deleteNtlmDomains(List<Number> serverIds);

    void validateNtlmDomain(NtlmDomain domain);

}
