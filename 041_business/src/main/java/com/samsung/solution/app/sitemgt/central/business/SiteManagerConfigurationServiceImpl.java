/*
 * Issues and checks credentials for site managers and keeps their records through the site manager
 * DAO. Keys are 32 random bytes from one shared SecureRandom, hex-encoded. Registration, rename
 * and bulk deletion each build an event from the affected SiteManager and hand it to the
 * TransactionalEventAdmin wrapper's sendEventAfterCommit rather than to the raw EventAdmin.
 * Deleting a single site manager first sends it an "unregister" command and then removes its
 * record. Authentication looks a site manager up by name and lets it check the supplied key.
 */
package com.samsung.solution.app.sitemgt.central.business;

import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.dao.IManagedDomainDao;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerCredentials;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerNotFoundException;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao.ISiteManagerDao;
import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.broker.ISiteManagerAuthenticator;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.transaction.exception.MessageCodeException;
import net.obsalio.solutionplatform.transaction.exception.OnCostraintViolation;
import net.obsalio.solutionplatform.transaction.utils.TransactionalEventAdmin;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;

import org.apache.commons.codec.binary.Hex;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for configuring site managers from the central. It creates a 32 byte
 * random key for each site manager, which is checked by
 * {@link ISiteManagerAuthenticator#authenticate(String, String)}
 * 
 */
public class SiteManagerConfigurationServiceImpl implements ISiteManagerConfigurationService,
    ISiteManagerAuthenticator {

  private static final String SITE_MANAGER = "SiteManager";
  /**
   * Length of the key in bytes; hex encoding writes two characters per byte, so each key string is
   * 64 characters long.
   */
  private static final int KEY_SIZE = 32;

  private LogService logger;
  private ISiteManagerDao siteManagerDao;

  private final IManagedDomainDao managedDomainDao;
  private final IMessageCodeManagerService messageCodeManagerService;
  
  private final ISender<String> unregisterSender;

  private TransactionalEventAdmin eventAdmin;
  /**
   * One generator shared by every key this instance creates.
   */
  private SecureRandom random = new SecureRandom();

  public SiteManagerConfigurationServiceImpl(ISiteManagerDao siteManagerDao,
	                                           IManagedDomainDao managedDomainDao,
	                                           IMessageCodeManagerService messageCodeManagerService,
                                             EventAdmin eventAdmin,
                                             LogService logService,
                                             ISender<String> unregisterSender) {
    this.siteManagerDao = siteManagerDao;
    this.managedDomainDao = managedDomainDao;
    this.messageCodeManagerService = messageCodeManagerService;
    this.eventAdmin = new TransactionalEventAdmin(eventAdmin);
    this.logger = logService;
    this.unregisterSender = unregisterSender;
    // Forces the generator to seed itself up front.
    random.nextInt();
  }

  /**
   * Generates a new id and encryption key for a site manager.
   */
  public SiteManagerCredentials register() {
    // Nothing is stored here; the random UUID and the new key are only returned to the caller.
    String siteManagerId = UUID.randomUUID().toString();
    String key = generateKey();
    logger.log(LogService.LOG_DEBUG, "Registering new site manager: " + siteManagerId);
    return new SiteManagerCredentials(siteManagerId, key);
  }

  private String generateKey() {
    byte[] keyBytes = new byte[KEY_SIZE];
    random.nextBytes(keyBytes);
    // encodeHex maps each byte to two lowercase hex digits, for example the byte 0x0f becomes
    // "0f".
    return new String(Hex.encodeHex(keyBytes));
  }

  /**
   * Checks that a site manager with the given name exists and that its key
   * matches.
   * 
   */
  public boolean authenticate(String siteManagerName, String key) {
    SiteManager siteManager = siteManagerDao.getSiteManagerByName(siteManagerName, true);
    // The && short-circuits, so an unknown name returns false without calling checkKey.
    return siteManager != null && siteManager.checkKey(key);
  }

  public void deleteSiteManagerById(long siteManagerId) {
    SiteManager siteManager = siteManagerDao.getSiteManagerById(siteManagerId, false);
    // An id with no site manager is ignored: no command is sent and no error is raised.
    if (siteManager == null) {
      return;
    }
    try {
      // The command goes to the site's own connection setting.
      unregisterSender.send(siteManager.getConnectionSetting(), "unregister");
    } catch (CommunicationException e) {
      // A delivery failure is only logged, so the record is still deleted even when the site never
      // got the command.
      logger.log(LogService.LOG_WARNING, "couldn't deliver 'unregister' command to site: "
          + siteManager.getName(), e);
    }
    siteManagerDao.deleteSiteManagerById(siteManagerId);
  }

  @Transactional
  @OnCostraintViolation(messageCode = "sitemanagement.common.error.sitemanager.exists")
  public SiteManagerCredentials registerSiteManager(long managedDomainId, String name,
      String description, String type) {
    try {
      // The result is discarded; the call only proves that the managed domain exists.
      managedDomainDao.getManagedDomainById(managedDomainId, false);
    } catch (RuntimeException e) {
      // Any RuntimeException from the lookup becomes a MessageCodeException carrying the "not
      // registered" message code, with the original exception kept as its cause.
      IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
          "sitemanagement.error.manageddomain.notregistered");
      throw new MessageCodeException(messageCode.getMessageFormat().format(null), e, messageCode);
    }
    String key = generateKey();

    // The new key is stored with the record; the credentials below return the name rather than a
    // UUID, so the name is the identifier that authenticate later looks up.
    SiteManager siteManager = new SiteManager(managedDomainId, name, description, key);
    siteManager.setType(type);
    siteManagerDao.addSiteManager(siteManager);

    // The ADDED event goes through sendEventAfterCommit instead of straight to the EventAdmin.
    eventAdmin.sendEventAfterCommit(siteManager.toEvent("net/obsalio/xoacommunication/xoasite/ADDED", 
                                                        "Samsung.UniThru", SITE_MANAGER));

    return new SiteManagerCredentials(name, key);
  }
  
  @Transactional
  @OnCostraintViolation(messageCode = "sitemanagement.common.error.sitemanager.exists")
  public void updateSiteManagerInfo(long siteManagerId, String name, String description) throws SiteManagerNotFoundException {
	  // Look up the site manager
	  SiteManager siteManager = siteManagerDao.getSiteManagerById(siteManagerId, false);
	  
	  // Unlike deleteSiteManagerById, a missing id is an error here.
	  if (siteManager == null) {
		  throw new SiteManagerNotFoundException(siteManagerId);
	  }
	  
	  // No DAO call follows; the setters act on the object the DAO returned.
	  siteManager.setName(name);
	  siteManager.setDescription(description);
	  
	// The UPDATED event is built after the setters run, so it carries the new name and
	// description.
	eventAdmin.sendEventAfterCommit(siteManager.toEvent("net/obsalio/xoacommunication/xoasite/UPDATED", 
			                                            "Samsung.UniThru",
			                                            SITE_MANAGER));
  }
  
  @Transactional
  public void updateSiteManagerConnectionStatus(String name, Calendar lastTimeConnected, String ip) throws SiteManagerNotFoundException {
    // Look up the site manager
    SiteManager siteManager = siteManagerDao.getSiteManagerByName(name, false);
    
    if (siteManager == null) {
      throw new SiteManagerNotFoundException(name);
    }
    siteManager.setLastTimeConnected(lastTimeConnected);
    // A null ip keeps the address already stored, while the connection time is always overwritten.
    if(ip != null) {
      siteManager.setIpAddress(ip);
    }
  }

  @Transactional
  public SiteManagerCredentials updateSiteManagerRegistration(long siteManagerId) {
    // A fresh key replaces the stored one; the name stays the same, so the returned credentials
    // differ from the old ones only in the key.
    String key = generateKey();
    SiteManager siteManager = siteManagerDao.getSiteManagerById(siteManagerId, false);
    siteManager.setKey(key);
    return new SiteManagerCredentials(siteManager.getName(), key);
  }

  @Transactional
  public void deleteAllSiteManagersForManagedDomain(long managedDomainId) {
    List<SiteManager> siteManagers = siteManagerDao.getSiteManagers(managedDomainId);
    
    for (SiteManager siteManager : siteManagers) {
      // Each site manager goes through the single-delete path, so it is also sent "unregister" and
      // a failed delivery does not stop the loop.
      deleteSiteManagerById(siteManager.getResourceId());
      // The DELETED event is built from the object loaded before deletion, so it still holds that
      // site manager's data.
      eventAdmin.sendEventAfterCommit(siteManager.toEvent("net/obsalio/xoacommunication/xoasite/DELETED", 
    		                                              "Samsung.UniThru",  
    		                                              SITE_MANAGER));
    }
  }
}
