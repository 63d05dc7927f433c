/*
 * Owns the lazily built web-service client for a hosted SCP server and the usage-tracker settings
 * last given by a subclass. start runs createClass under the object lock. createClass builds the
 * client from the agent settings only when the configuration says the mode is hosted. It then
 * calls the subclass hook setUpClass on success, or setupError on failure. stop calls destroyClass
 * first, then drops the client and clears setupClass. The settings getters return fixed defaults
 * when no settings have been set.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.scp;

import com.samsung.solution.bcps.usagetracker.core.api.enums.EConfigKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESCPMode;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.samsung.solution.bcps.usagetracker.core.impl.config.ConfigDao;
import com.samsung.solution.scphosted.ws.v1.usagetracker.UsageTrackerSettings;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import net.obsalio.ce.logging.Logging;
import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;

public abstract class SCPBaseClient {	
	private String ipAddr = "";
	private String port = "";
	private String protocol = "";
	
	/**
	 * Stays null until setUpXoaWsClient succeeds, and stop resets it to null.
	 */
	private XoaWsClientApi xoaWsClientApi = null;
	
	protected XoaWsClientApi getXoaWsClientApi() { return this.xoaWsClientApi; }
	
	protected abstract boolean setUpClass(XoaWsClientApi xoaWsClientApi, String ipAddr, String port, String protocol);
	protected abstract void setupError();
	protected abstract void destroyClass();
	
	/**
	 * Holds the result of the subclass setUpClass hook and is cleared by any failed createClass or
	 * by stop.
	 */
	private boolean setupClass = false;
	public boolean isSetupClass() { return setupClass; }
	public void setSetupClass(boolean setupClass) { this.setupClass = setupClass; }
	
	/**
	 * Nothing in this class changes this flag except its setter.
	 */
	private boolean loggedIn = false;
	public boolean isLoggedIn() { return loggedIn; }
	public void setLoggedIn(boolean loggedIn) { this.loggedIn = loggedIn; }
	
	/**
	 * Exceptions from setup are printed and swallowed, so callers must check isSetupClass to learn
	 * the outcome.
	 */
	public void start() {				
		synchronized(this) {
			Logging.printv(30000, "[UT-Core][start] started");
			try {
				createClass();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void stop() {		
		synchronized(this) {
			// destroyClass runs before the client is cleared, so the subclass can still reach it
			// while tearing down.
			destroyClass();
			
			xoaWsClientApi = null;
			setupClass = false;
			
			Logging.printv(30000, "[UT-Core][stop] stopped");
		}
	}

	/**
	 * In local mode, ret and existing both stay false, so setupError runs and setupClass becomes
	 * false. If a client already exists, setupClass keeps its earlier value. The inner lock is
	 * re-entrant when reached from start.
	 */
	private void createClass() {
		boolean ret = false;
		boolean existing = false;
		try {
			synchronized(this) {
				Map<EConfigKey, String> config = ConfigDao.getInstance().getConfiguration();
				String scpMode = config.get(EConfigKey.SCPMode);
				if(ESCPMode.SCPHosted.value().equals(scpMode)) {
					Logging.printv(30000, "[UT-Core][checkSetup] scpMode is 'scphosted'.");
					if(xoaWsClientApi == null)
						ret = setUpXoaWsClient();
					else existing = true;
				}
				else Logging.printv(30000, "[UT-Core][checkSetup] scpMode is 'local'.");
			}
		}
		catch (Exception e) { e.printStackTrace(); }
		finally {
			// The finally block decides setupClass, even after an exception, unless the client already
			// existed; setUpClass runs only for a client made in this call.
			if(ret) { 
				setupClass = setUpClass(xoaWsClientApi, ipAddr, port, protocol); 
			}
			else if(!existing) { 
				setupError();
				setupClass = false;
			}
		}
	}
	
	/**
	 * Counts as installed only when the settings exist and both the client ID and the secret are
	 * non-null. Empty strings still pass.
	 */
	protected boolean isSCPHostAgentInstalled() {
		SCPAgentSettings scpSettings = new SCPAgentSettings();
		Logging.printv(30000, "[UT-Core][isSCPHostAgentInstalled] scpSettings.exists(): %s", scpSettings.exists());
		if (scpSettings.exists()) {
			String scpHostAgentClientId = scpSettings.get(SCPAgentSettings.IPropertyKeys.clientid);
			String scpHostClientSecret = scpSettings.get(SCPAgentSettings.IPropertyKeys.SecretKey);
			
			if (scpHostAgentClientId != null	&& scpHostClientSecret != null)
				return true;
		}
		return false;
	}
	
	private boolean setUpXoaWsClient() {
		try {
			if(!isSCPHostAgentInstalled())
				return false;
			
			SCPAgentSettings settings = SCPAgentSettings.getInstance();
			ipAddr = settings.getSCPServerIpAddr();
			port = settings.getSCPServerPort();
			protocol = settings.getSCPProtocol();
			Logging.printv(30000, "[UT-Core][setUpClass] %s, %s, %s", new Object[]{ipAddr, port, protocol});
			
			// Only the IP address is checked for emptiness; an empty port or protocol still
			// reaches getInstance.
			if(ipAddr == null || ipAddr.length()<=0 || protocol == null || port == null)
				return false;
			
			xoaWsClientApi = XoaWsClientApi.getInstance(protocol, ipAddr, port);
				
			return true;
		}
		catch (Exception e) { e.printStackTrace(); }
		
		return false;
	}

	/**
	 * Does nothing without a client, and logout failures are printed and swallowed.
	 */
	public void logout() {
		if(xoaWsClientApi != null) {
			try {
				xoaWsClientApi.logout();
			} catch (Exception e) { e.printStackTrace(); }
		}
	}
	
	public void logoutQuietly() {
		if(xoaWsClientApi != null) {
			try {
				xoaWsClientApi.logoutQuietly();
			} catch (Exception e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * Supplied by subclasses through setCurrentSettings. While it is null, every getter below
	 * returns its built-in default.
	 */
	private UsageTrackerSettings currentSettings = null;
	public UsageTrackerSettings getCurrentSettings() { return this.currentSettings; }
	protected void setCurrentSettings(UsageTrackerSettings currentSettings) {
		this.currentSettings = currentSettings;
	}
	
	public String getPeriod() {
		String period = "weekly";
		if(currentSettings != null)
			period = currentSettings.getPeriod();
		
		return period;
	}
	
	public String getFirstDayOfWeek() {
		String firstDayOfWeek = "monday";
		if(currentSettings != null)
			firstDayOfWeek = currentSettings.getFirstDayOfWeek();

		return firstDayOfWeek;
	}
	
	public int getFirstDayOfMonth() {
		int firstDayOfMonth = 1;
		if(currentSettings != null)
			firstDayOfMonth = currentSettings.getFirstDayOfMonth();

		return firstDayOfMonth;
	}
	
	public String getCurrency() {
		String currency = "USD";
		if(currentSettings != null)
			currency = currentSettings.getCurrency();

		return currency;
	}
	
	/**
	 * Without settings, today's date is formatted and reparsed with 00:00:00 to get local midnight
	 * at the start of today.
	 */
	public Date getFixedStartDate() {
		Calendar startDate = null;

		if (currentSettings != null) {
			startDate = currentSettings.getPeriodStartDate();
		} else {
			String currentDate = Utils.dateToString(new Date(), Utils.DF_YMD);
			startDate = Utils.dateToCalendar(Utils.stringToDate(currentDate + " 00:00:00", Utils.DF_YMDHMS));
		}
		
		return startDate.getTime();
	}

	/**
	 * Without settings, the end of the period is today at 23:59:59 in the same format round trip.
	 */
	public Date getFixedEndDate() {
		Calendar endDate = null;
		
		if (currentSettings != null) 
			endDate = currentSettings.getPeriodEndDate();
		else {
			String currentDate = Utils.dateToString(new Date(), Utils.DF_YMD);
			endDate = Utils.dateToCalendar(Utils.stringToDate(currentDate + " 23:59:59", Utils.DF_YMDHMS));			
		}
		
		return endDate.getTime();
	}
	
	public int getNumberOfDigits() {
		int numberOfDigits = 2;
		if(currentSettings != null)
			numberOfDigits = currentSettings.getNumOfDigits();

		return numberOfDigits;
	}
}
