/*
 * Sits between the web layer and the LDAP server manager, and turns the manager's results and
 * exceptions into booleans, nulls, message keys or an LdapServerException that carries a message
 * code. The message code service comes through the constructor, while the manager must be set
 * through its setter before any other call. The exception-based methods report success through
 * that same exception type with the Success code. saveLdapWithThrows returns it, and both validate
 * methods throw it even when validation passes, so callers must read its code. Single and bulk
 * removal share one path.
 */
package com.samsung.solution.app.base.central.web.commonsettings.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.LdapServerException;
import com.samsung.solution.app.base.central.localapi.commonsettings.LdapServerException.LdapServerCode;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerConfig;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.LdapListSettings;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;

public class LdapServerService {
	private LogService logService;
	private ILdapServerManagerBc ldapServerManagerBc;
	/**
	 * Builds the message codes whose formatted text becomes the message of each
	 * LdapServerException raised here.
	 */
	private IMessageCodeManagerService messageCodeManagerService;
	
	public LdapServerService(LogService logService, IMessageCodeManagerService messageCodeManagerService) {
		this.logService = logService;
		this.messageCodeManagerService = messageCodeManagerService;
	}
	
	public void setLdapServerManagerBc(ILdapServerManagerBc ldapServerManagerBc) {
		this.ldapServerManagerBc = ldapServerManagerBc;
	}
	
	/**
	 * Prints a banner to standard output and logs at info level when a log service was given,
	 * otherwise prints only a null marker.
	 */
	public void initialized() {
		if (logService != null) {
			System.out.println("================================================ ¡Ú LdapServerService Start");
			logService.log(LogService.LOG_INFO, "LdapServerService : Initialized.");
		} else {
			System.out.println("================================================ Null");
		}
	}
	
	/**
	 * Load the List of LDAP Server Settings.
	 * @return {ListWithTotal<ILdapServerConfig>}
	 */
	public ListWithTotal<ILdapServerConfig> loadLdapList(LdapListSettings ldapListSettings) {
		List<ILdapServerConfig> settings = this.ldapServerManagerBc.getLdapList(ldapListSettings);
		
		// Copies each config's resource id into its id field, changing the objects the manager
		// returned.
		for (int i = 0; i < settings.size(); i++) {
			settings.get(i).setId(settings.get(i).getResourceId());
		}
		
		// The total is the size of this returned list, not a separate count, so three returned
		// settings give a total of 3.
		return new ListWithTotal<ILdapServerConfig>(settings, settings.size());
	}
	
	
	/**
	 * Loads the LDAP settings.
	 * @return {List<ILdapServerConfig>}
	 */
	public List<ILdapServerConfig> loadLdapSettings() {
		return this.ldapServerManagerBc.getAllLdapSettings();
	}
	
	/**
	 * Saves the LDAP settings.
	 * @return {ILdapServerConfig}
	 */
	public ILdapServerConfig saveLdapSettings(ILdapServerConfig setting) {
		try {
			// An existing resource id means update, and the update result is ignored. Otherwise a
			// failed add returns null. Any exception is printed and null is returned.
			if (this.ldapServerManagerBc.getLdapServerSettingById(setting.getResourceId()) != null) {
				this.ldapServerManagerBc.updateLdapSetting(setting);
			}
			else if (this.ldapServerManagerBc.addLdapSetting(setting) == false) {
				setting = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			setting = null;
		}
		// On success the caller gets back the same object it passed in.
		return setting;
	}
	
	/**
	 * On success this returns, not throws, an exception object with the Success code and the saved
	 * message. A false result from the update or the add throws with the same-name key. Any
	 * exception from the lookup, update or add throws with the save-failed key and keeps the
	 * cause.
	 */
	public LdapServerException saveLdapWithThrows(ILdapServerConfig setting) throws LdapServerException {
		boolean result = false;
		
		try {
			if (this.ldapServerManagerBc.getLdapServerSettingById(setting.getResourceId()) != null) {
				result = this.ldapServerManagerBc.updateLdapSetting(setting);
			}
			else {
				// result holds the outcome of the add here, or of the update above.
				result = this.ldapServerManagerBc.addLdapSetting(setting);
			}
		}
		catch (Exception e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "commonsettings.ldap.the.operation.for.saving.a.ldap.is.failed");
			throw new LdapServerException(messageCode, LdapServerCode.InvalidParameterValue, messageCode.getMessageFormat().format(null), e);
		}
		
		// A false result from either the update or the add is always reported as a duplicate name.
		if (result == false) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "commonsettings.ldap.server.which.has.same.name.is.already.existed");
			throw new LdapServerException(messageCode, LdapServerCode.InvalidParameterValue, messageCode.getMessageFormat().format(null));
		}
		else {
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information,
					SeverityLevelEnum.Normal, "commonsettings.ldap.server.has.been.saved");
			return new LdapServerException(messageCode, LdapServerCode.Success, messageCode.getMessageFormat().format(null));
		}
	}
	
	/**
	 * Validates the LDAP Server Settings provided.
	 */
	public void validateLdapSettings(ILdapServerConfig setting) throws LdapServerException {
		try {
			this.ldapServerManagerBc.validate(setting);
		} catch (CommonSettingsException e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "commonsettings.ldap.validation.is.failed");
			throw new LdapServerException(messageCode, LdapServerCode.InvalidParameterValue, messageCode.getMessageFormat().format(null), e);
		} catch (RuntimeException e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "commonsettings.ldap.validation.is.failed");
			throw new LdapServerException(messageCode, LdapServerCode.InvalidParameterValue, messageCode.getMessageFormat().format(null), e);
		} catch (Exception e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "commonsettings.ldap.validation.is.failed");
			throw new LdapServerException(messageCode, LdapServerCode.InvalidParameterValue, messageCode.getMessageFormat().format(null), e);
		}
		
		// Validation passed, yet it is still signalled by throwing, this time with the Success
		// code.
		IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information,
				SeverityLevelEnum.Normal, "commonsettings.ldap.validation.is.successful");
		throw new LdapServerException(messageCode, LdapServerCode.Success, messageCode.getMessageFormat().format(null));
	}
	
	/**
	 * Validates the LDAP Server Settings by provided id.
	 * @param id {Integer}
	 */
	public void validateLdapById(Integer id) throws LdapServerException {
		// The lookup runs outside the try, so a null id or anything the lookup throws escapes
		// unwrapped. Whatever it returns, including null, goes to validate.
		ILdapServerConfig setting = this.ldapServerManagerBc.getLdapServerSettingById(id.longValue());
		
		try {
			this.ldapServerManagerBc.validate(setting);
		} catch (CommonSettingsException e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "commonsettings.ldap.validation.is.failed");
			throw new LdapServerException(messageCode, LdapServerCode.InvalidParameterValue, messageCode.getMessageFormat().format(null), e);
		} catch (RuntimeException e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "commonsettings.ldap.validation.is.failed");
			throw new LdapServerException(messageCode, LdapServerCode.InvalidParameterValue, messageCode.getMessageFormat().format(null), e);
		} catch (Exception e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "commonsettings.ldap.validation.is.failed");
			throw new LdapServerException(messageCode, LdapServerCode.InvalidParameterValue, messageCode.getMessageFormat().format(null), e);
		}
		
		IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Information,
				SeverityLevelEnum.Normal, "commonsettings.ldap.validation.is.successful");
		throw new LdapServerException(messageCode, LdapServerCode.Success, messageCode.getMessageFormat().format(null));
	}
	
	/**
	 * Validates the LDAP Server Settings provided.
	 * @return {String}
	 */
	public String validateForSettings(ILdapServerConfig setting) {
		// Nothing escapes this method: it returns the validator's own string on success, or the
		// failure key for any exception.
		String resultValue;
		
		try {
			resultValue = this.ldapServerManagerBc.validate(setting);
		} catch (CommonSettingsException e) {
			resultValue = "commonsettings.ldap.validation.is.failed";
		} catch (RuntimeException e) {
			resultValue = "commonsettings.ldap.validation.is.failed";
		} catch (Exception e) {
			resultValue = "commonsettings.ldap.validation.is.failed";
		}
		
		return resultValue;
	}
	
	/**
	 * Remove the LDAP Server Settings provided.
	 * @return {boolean}
	 */
	public boolean removeLdapSettings(ILdapServerConfig setting) {
		boolean resultValue = false;
		
		try {
			// A setting the manager no longer knows still counts as removed. A null setting throws
			// NullPointerException here, which is caught, and the method returns false.
			if (this.ldapServerManagerBc.getLdapServerSettingById(setting.getResourceId()) != null) {
				this.ldapServerManagerBc.removeLdapServerSetting(setting);
			}
			resultValue = true;
		} catch (Exception e) {
			e.printStackTrace();
			resultValue = false;
		}
		
		return resultValue;
	}
	
	/**
	 * Update the LDAP Server Settings provided.
	 * @return {boolean}
	 */
	public boolean updateLdapSettings(ILdapServerConfig setting) {
		// Returns true only when the setting already exists and the manager's update reports
		// success. An unknown id gives false and adds nothing.
		boolean resultValue = false;
		
		try {
			if(this.ldapServerManagerBc.getLdapServerSettingById(setting.getResourceId()) != null) {
				if(this.ldapServerManagerBc.updateLdapSetting(setting)) {
					resultValue = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultValue;
	}
	
	/**
	 * Returns the LDAP Server Settings by provided id.
	 * @param id {Integer}
	 * @return {ILdapServerConfig}
	 */
	public ILdapServerConfig getLdapServerSettingById(Integer id) {
		// Unboxing means a null id throws NullPointerException.
		return this.ldapServerManagerBc.getLdapServerSettingById(id.longValue());
	}
	
	/**
	 * Returns the list of LDAP server ids.
	 * @param ldapListSettings {LdapListSettings}
	 * @return {List<Long>}
	 */
	public List<Long> loadIds(LdapListSettings ldapListSettings) {
		// The ids come from the same filtered list query that loadLdapList uses, and a null list
		// yields an empty result.
		List<ILdapServerConfig> ldapList = this.ldapServerManagerBc.getLdapList(ldapListSettings);
		
		List<Long> ids = new ArrayList<Long>();
		
		if (ldapList != null) {
			for (ILdapServerConfig ldapServerConfig : ldapList) {
				ids.add(ldapServerConfig.getResourceId());
			}
		}
		
		return ids;
	}
	
	/**
	 * Removes LDAP Servers
	 * @param list {List<Integer>}
	 * @return {boolean}
	 */
	public boolean removeLdapServers(List<Integer> list) {
		// Stops at the first failure, and servers removed before it stay removed. An empty list
		// returns true, and an id whose lookup returns null makes the removal return false.
		for (Integer id : list) {
			ILdapServerConfig ldapSetting = this.ldapServerManagerBc.getLdapServerSettingById(id.longValue());
			
			if (!removeLdapSettings(ldapSetting)) {
				return false;
			}
		}
		
		return true;
	}
}
