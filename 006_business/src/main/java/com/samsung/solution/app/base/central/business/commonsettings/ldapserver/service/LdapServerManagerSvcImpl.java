/*
 * Exposes LDAP server settings operations by passing each call unchanged to an
 * ILdapServerManagerBc and returning its result. The business component is supplied through
 * setLdapServerManagerBc rather than the constructor, so it must be set before any operation runs;
 * until then every delegating method throws NullPointerException. The LogService passed to the
 * constructor is used only by initialized().
 */
package com.samsung.solution.app.base.central.business.commonsettings.ldapserver.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerConfig;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerSvc;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.LdapListSettings;

import java.util.List;

import org.osgi.service.log.LogService;

public class LdapServerManagerSvcImpl implements ILdapServerManagerSvc {

	private LogService logService;
	private ILdapServerManagerBc ldapServerManagerBc;

	public LdapServerManagerSvcImpl(LogService logService) {
		this.logService = logService;
	}

	/**
	 * Reports start-up twice: once on standard output and once at INFO level through the
	 * LogService. It touches no other state.
	 */
	public void initialized() {

		System.out
				.println("=================== : LdapServerManagerSvcImpl : Initialized.");
		logService.log(LogService.LOG_INFO,
				"LdapServerManagerSvcImpl : Initialized.");
	}

	/**
	 * Stores the component that every other method delegates to; calling it again replaces the
	 * target for all later calls.
	 */
	public void setLdapServerManagerBc(ILdapServerManagerBc ldapServerManagerBc) {
		this.ldapServerManagerBc = ldapServerManagerBc;
	}

	@Override
	public boolean addLdapSetting(ILdapServerConfig ldapServerConfig) {

		return ldapServerManagerBc.addLdapSetting(ldapServerConfig);
	}

	@Override
	public List<ILdapServerConfig> getLdapList(LdapListSettings list) {
		return ldapServerManagerBc.getLdapList(list);
	}

	@Override
	public List<ILdapServerConfig> getAllLdapSettings() {
		return ldapServerManagerBc.getAllLdapSettings();
	}

	@Override
	public ILdapServerConfig getLdapServerSettingById(Long ldapUnitId) {
		return ldapServerManagerBc.getLdapServerSettingById(ldapUnitId);
	}

	@Override
	public void removeLdapServerSetting(ILdapServerConfig ldapServerConfig) {
		ldapServerManagerBc.removeLdapServerSetting(ldapServerConfig);
	}

	@Override
	public boolean updateLdapSetting(ILdapServerConfig ldapServerConfig) {
		return ldapServerManagerBc.updateLdapSetting(ldapServerConfig);

	}

	/**
	 * No check is done here. Any CommonSettingsException from the business component reaches the
	 * caller unchanged.
	 */
	@Override
	public void validate(ILdapServerConfig ldapServerConfig) throws CommonSettingsException {

		ldapServerManagerBc.validate(ldapServerConfig);
		
	}
}
