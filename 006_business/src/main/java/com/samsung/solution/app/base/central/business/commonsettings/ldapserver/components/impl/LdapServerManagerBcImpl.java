/*
 * Manages LDAP server settings by passing each request to a DAO. For changes, it also writes an
 * application event-log entry that names the server address and the current user id. The DAO
 * arrives through setLdapServerManagerDao after construction, so that setter has to run before any
 * data method, since they all call through the field. Add and update log only when the DAO reports
 * success, while remove logs after every DAO call that returns. Validation opens a directory
 * context through LdapUtil, reads the default naming context from the root entry, and runs a
 * subtree search for computer entries under it.
 */
package com.samsung.solution.app.base.central.business.commonsettings.ldapserver.components.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerConfig;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.LdapListSettings;

import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

/**
 * Class implement business logic of LDAP server management feature.
 */
public class LdapServerManagerBcImpl implements ILdapServerManagerBc {

    private LogService logService;

    private IEventLogService eventLogService;

    /**
     * Null until setLdapServerManagerDao runs; every data method dereferences it.
     */
    private ILdapServerManagerDao ldapServerManagerDao;

    public LdapServerManagerBcImpl(LogService logService, IEventLogService eventLogService) {
        this.logService = logService;
        this.eventLogService = eventLogService;
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerBc#initialized()
     */
    @Override
    public void initialized() {
        // Writes the same message to standard output and to the OSGi log at info level.
        System.out.println("LdapServerManagerBcImpl : Initialized.");
        logService.log(LogService.LOG_INFO, "LdapServerManagerBcImpl : Initialized.");
    }

    public void setLdapServerManagerDao(ILdapServerManagerDao ldapServerManagerDao) {
        this.ldapServerManagerDao = ldapServerManagerDao;
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerBc#addLdapSetting(com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerConfig)
     */
    @Override
    public boolean addLdapSetting(ILdapServerConfig ldapServerConfig) {
        // The DAO's boolean decides the outcome. False returns at once with no event logged, and
        // true logs an entry reading "Ldap Configuration is added : " followed by the server
        // address.
        boolean isAdded = this.ldapServerManagerDao.addLdapSetting(ldapServerConfig);
        if (isAdded) {
            IEventLogEntry eventLogEntry =
                    eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), "CommonSettings",
                            EventTypeEnum.Information,
                            "Ldap Configuration is added : " + ldapServerConfig.getServerAddress(), "LDAP",
                            SecurityUtils.getUserId());
            // A LogException while storing the event is printed and not rethrown, so a setting
            // that was saved still yields true.
            try {
                eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
            } catch (LogException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerBc#getLdapList(com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.LdapListSettings)
     */
    @Override
    public List<ILdapServerConfig> getLdapList(LdapListSettings ldapListSettings) {
        return this.ldapServerManagerDao.getLdapList(ldapListSettings);
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerBc#getAllLdapSettings()
     */
    @Override
    public List<ILdapServerConfig> getAllLdapSettings() {
        return this.ldapServerManagerDao.getAllLdapSettings();
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerBc#getLdapServerSettingById(java.lang.Long)
     */
    @Override
    public ILdapServerConfig getLdapServerSettingById(Long ldapServerSettingId) {
        return ldapServerManagerDao.getLdapServerSettingById(ldapServerSettingId);
    }

    @Override
    public void removeLdapServerSetting(ILdapServerConfig ldapServerSetting) {
        // The DAO call returns nothing, so the removal event is logged whenever it returns without
        // throwing.
        ldapServerManagerDao.removeLdapServerSetting(ldapServerSetting);
        IEventLogEntry eventLogEntry =
                eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), "CommonSettings",
                        EventTypeEnum.Information,
                        "Ldap Configuration is removed : " + ldapServerSetting.getServerAddress(), "LDAP",
                        SecurityUtils.getUserId());
        try {
            eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
        } catch (LogException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the existed ldap setting.
     */
    @Override
    public boolean updateLdapSetting(ILdapServerConfig ldapServerSetting) {
        // As in addLdapSetting, the event is logged only when the DAO returns true, and a
        // LogException does not change the returned true.
        boolean result = ldapServerManagerDao.updateLdapSetting(ldapServerSetting);
        if (result) {
            IEventLogEntry eventLogEntry =
                    eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), "CommonSettings",
                            EventTypeEnum.Information,
                            "Ldap Configuration is updated : " + ldapServerSetting.getServerAddress(), "LDAP",
                            SecurityUtils.getUserId());
            try {
                eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
            } catch (LogException e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String validate(ILdapServerConfig ldapConfig) throws CommonSettingsException {
        try {
            // LdapUtil.doAction supplies the DirContext passed to run, and whatever doAction
            // throws ends in the catch blocks below.
            LdapUtil.doAction(ldapConfig, new LdapAction<Object>() {
                @Override
                public Object run(DirContext dirContext) throws NamingException {
                    String searchFilter = "(objectClass=computer)";
                    String defaultNamingContext = "defaultNamingContext";

                    SearchControls searchControls = new SearchControls();
                    // Only defaultNamingContext is requested, and OBJECT_SCOPE with an empty name
                    // reads just the root entry of the server.
                    searchControls.setReturningAttributes(new String[] { defaultNamingContext });
                    searchControls.setSearchScope(SearchControls.OBJECT_SCOPE);
                    // search in LDAP server
                    NamingEnumeration<?> answer = dirContext.search("", "objectClass=*", searchControls);

                    // query each naming context for computer entries
                    while (answer.hasMore()) {
                        SearchResult sr = (SearchResult) answer.next();
                        Attributes attributes = sr.getAttributes();
                        Attribute attr = attributes.get(defaultNamingContext);
                        // Entries without that attribute are skipped, so a server that does not
                        // publish it passes validation with no second search.
                        if (attr == null) {
                            continue;
                        }
                        // The attribute value becomes the base of the second search, which covers
                        // the whole subtree below it with the computer filter.
                        String searchBase = (String) attr.get();

                        SearchControls searchCtls = new SearchControls();
                        searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);

                        NamingEnumeration<?> answer2 = dirContext.search(searchBase, searchFilter, searchCtls);
                        // The result of hasMore is not used; the call can throw NamingException,
                        // which aborts validation.
                        answer2.hasMore();
                    }
                    // run returns null because validate only needs to know whether the searches
                    // complete.
                    return null;
                }

            });
            // Reached only when doAction returns normally, and this string is the only success
            // value.
            return "success";

        } catch (RuntimeException e1) {
            throw new RuntimeException(e1);
        } catch (Exception e1) {
            throw new RuntimeException(e1);
        }
    }
}
