/*
 * Fills an export cell with the server or domain a user signs in through: LDAP users get their
 * server's address, NTLM domain users their domain name, and any other object an empty string.
 * Results are kept in two per-instance caches so that rows sharing a server or domain avoid
 * another service call. Under Spring's request scope these caches last for one HTTP request.
 * Either the two-argument constructor or both setters must supply the services before
 * getPropertyValue runs.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import com.samsung.solution.app.usermgt.central.localapi.ILdapUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.INtlmDomainManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.DomainUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.NtlmDomain;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.ext.types.ILdapServerSettings;
import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

import org.springframework.context.annotation.Scope;

@Scope("request")
public class DomainNameCellProvider implements ISpecialCellProvider
{
    private ILdapUserManagementService ldapUserManagementService;
    private INtlmDomainManagementService ntlmDomainManagementService;
    
    /**
     * Keyed by LDAP server id; the address, or "" when no server is found, is stored per id.
     */
    private final Map<Long, String> ldapNameCache = new HashMap<Long, String>();
    private final Map<Long, String> domainNameCache = new HashMap<Long, String>();
    
    /**
     * Leaves both services null; they must then be injected through the setters.
     */
    public DomainNameCellProvider()
    {
    }

    public DomainNameCellProvider(ILdapUserManagementService ldapUserManagementService, 
            INtlmDomainManagementService ntlmDomainManagementService)
    {
        this.ldapUserManagementService = ldapUserManagementService;
        this.ntlmDomainManagementService = ntlmDomainManagementService;
    }

    @Override
    public String getPropertyValue(Object obj) throws Exception
    {
        String result = "";
        if (obj instanceof LdapUser)
        {
            LdapUser ldapUser = (LdapUser)obj;
            result = ldapNameCache.get(ldapUser.getLdapServerId());
            
            if (result != null)
            {
                return result;
            }
            
            ILdapServerSettings ldapServer = ldapUserManagementService.getLdapServerById(ldapUser.getLdapServerId());
            result = ldapServer != null ? ldapServer.getServerAddress() : "";
            // The result is stored even when empty, so a missing server is looked up only once per
            // instance.
            ldapNameCache.put(ldapUser.getLdapServerId(), result);
        }
        else if (obj instanceof DomainUser)
        {
            DomainUser domainUser = (DomainUser)obj;
            result = domainNameCache.get(domainUser.getDomain());
            
            if (result != null)
            {
                return result;
            }
            
            NtlmDomain ntlmDomain = ntlmDomainManagementService.getNtlmDomain(domainUser.getDomain());
            result = ntlmDomain != null ? ntlmDomain.getDomain() : "";
            // Only found domains are stored; on a miss the empty string is returned uncached, and
            // the next user with that domain queries the service again.
            if (ntlmDomain != null)
            {
                domainNameCache.put(ntlmDomain.getResourceId(), result);
            }
        }
        
        return result;
    }

    public void setLdapUserManagementService(ILdapUserManagementService ldapUserManagementService)
    {
        this.ldapUserManagementService = ldapUserManagementService;
    }

    public void setNtlmDomainManagementService(INtlmDomainManagementService ntlmDomainManagementService)
    {
        this.ntlmDomainManagementService = ntlmDomainManagementService;
    }
}
