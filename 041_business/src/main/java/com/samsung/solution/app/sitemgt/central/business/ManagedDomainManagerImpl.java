/*
 * Adds, updates and deletes managed domains through the DAO. Each change is announced as an OSGi
 * event through sendEventAfterCommit on a TransactionalEventAdmin wrapper, with topic ADDED,
 * UPDATED or DELETED. Add and update run their DAO work inside a callback that TransactionalHelper
 * executes on a REQUIRES_NEW template. That call is given a message code and the domain name.
 * Delete runs directly in the method's own @Transactional scope. The DELETED topic is the one
 * ManagedDomainEventHandler uses to remove a domain's site managers.
 */
package com.samsung.solution.app.sitemgt.central.business;

import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.IManagedDomainManager;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.dao.IManagedDomainDao;

import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.solutionplatform.transaction.utils.TransactionalEventAdmin;
import net.obsalio.solutionplatform.transaction.utils.TransactionalHelper;

import org.osgi.service.event.EventAdmin;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class ManagedDomainManagerImpl implements IManagedDomainManager {
    /**
     * Passed as the last argument of toEvent for every event this class sends.
     */
    private static final String MANAGED_DOMAIN = "ManagedDomain";
	
	private IManagedDomainDao managedDomainDao;
	private TransactionalEventAdmin eventAdmin;
	/**
	 * Built with PROPAGATION_REQUIRES_NEW. Spring therefore suspends any transaction already open
	 * around the callback and commits or rolls back the callback's work on its own.
	 */
	private final TransactionTemplate transactionTemplate;
	private final IMessageCodeManagerService messageCodeManagerService;
	
	public ManagedDomainManagerImpl(IManagedDomainDao managedDomainDao, 
		                              EventAdmin eventAdmin,
                                  PlatformTransactionManager platformTransactionManager,
    		                          IMessageCodeManagerService messageCodeManagerService) {
		this.managedDomainDao = managedDomainDao;
		// Every event goes through this wrapper's sendEventAfterCommit rather than through the raw
		// EventAdmin.
		this.eventAdmin = new TransactionalEventAdmin(eventAdmin);
		transactionTemplate = new TransactionTemplate(platformTransactionManager,
                new DefaultTransactionDefinition(
                        TransactionDefinition.PROPAGATION_REQUIRES_NEW));
		this.messageCodeManagerService = messageCodeManagerService;
	}
	
	@Transactional
	public void addManagedDomain(final ManagedDomain managedDomain) {
	    // Along with the callback, the helper receives the "manageddomain.exists" message code and
	    // the domain name as its single argument.
	    TransactionalHelper
	        .doInTransactionWithoutResult(transactionTemplate,
	            new TransactionCallbackWithoutResult() {
	              protected void doInTransactionWithoutResult(TransactionStatus status) {
                  managedDomainDao.addManagedDomain(managedDomain);
                  eventAdmin.sendEventAfterCommit(managedDomain.toEvent(
                      "net/obsalio/manageddomain/ADDED", "Samsung.UniThru", MANAGED_DOMAIN));
	              }
	            }, messageCodeManagerService,
	            "sitemanagement.common.error.manageddomain.exists",
              new Object[] { managedDomain.getName()});
	}
  
	@Transactional
	@Override
	public void deleteManagedDomainById(long managedDomainId) {
		// The entity is loaded first because the DAO delete takes the object and the event is
		// built from it. The event therefore carries the domain's data even though its row is
		// being removed.
		ManagedDomain managedDomain = managedDomainDao.getManagedDomainById(managedDomainId, false);
        managedDomainDao.deleteManagedDomain(managedDomain);
        eventAdmin.sendEventAfterCommit(managedDomain.toEvent("net/obsalio/manageddomain/DELETED", 
                															"Samsung.UniThru", MANAGED_DOMAIN));
	}
	
    @Transactional
    public void updateManagedDomain(final ManagedDomain newManagedDomain) {
      TransactionalHelper.doInTransactionWithoutResult(transactionTemplate, new TransactionCallbackWithoutResult() {
        protected void doInTransactionWithoutResult(TransactionStatus status) {
          // The stored entity is looked up by the argument's resource id. Six fields are then
          // copied onto it: name, description, phone, fax, email and address. Every other stored
          // field keeps its value.
          ManagedDomain managedDomain = managedDomainDao.getManagedDomainById(newManagedDomain
              .getResourceId(), false);
          managedDomain.setName(newManagedDomain.getName());
          managedDomain.setDescription(newManagedDomain.getDescription());
          managedDomain.setPhone(newManagedDomain.getPhone());
          managedDomain.setFax(newManagedDomain.getFax());
          managedDomain.setEmail(newManagedDomain.getEmail());
          managedDomain.setAddress(newManagedDomain.getAddress());
          eventAdmin.sendEventAfterCommit(managedDomain.toEvent("net/obsalio/manageddomain/UPDATED", "Samsung.UniThru",
        	  MANAGED_DOMAIN)); 
          // The DAO cache is cleared inside the same callback, after the edits and after the event
          // is queued.
          managedDomainDao.clearCache();
          }
      },messageCodeManagerService,"sitemanagement.common.error.manageddomain.exists", new Object[] { newManagedDomain.getName()});
    }
}
