package net.obsalio.solutionplatform.ws.v1.serviceprovidermgt;

import net.obsalio.manageddomain.IManagedDomain;

/**
 * Managed domain of a service provider; the same resource as the managed domain of the domain
 * management service.
 */
public class ManagedDomain extends net.obsalio.solutionplatform.ws.v1.domainmgt.ManagedDomain
{
    public ManagedDomain() {
        super();
    }

    public ManagedDomain(IManagedDomain managedDomain_p) {
        super(managedDomain_p);
    }
}
