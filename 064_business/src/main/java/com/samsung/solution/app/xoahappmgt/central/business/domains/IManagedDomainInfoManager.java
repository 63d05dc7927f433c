package com.samsung.solution.app.xoahappmgt.central.business.domains;

import java.util.List;
import net.obsalio.manageddomain.IManagedDomain;

/**
 * Looks up the managed domains of the system.
 */
public interface IManagedDomainInfoManager {

	List<IManagedDomain> getManagedDomains() throws ManagedDomainInfoManagerException;

	IManagedDomain getManagedDomain(long managedDomainResourceId) throws ManagedDomainInfoManagerException;
}
