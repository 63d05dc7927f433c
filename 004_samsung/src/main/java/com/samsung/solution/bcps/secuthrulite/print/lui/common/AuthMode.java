/*
 * Wraps the platform's authentication manager and event manager for the local UI. It resolves the
 * name of the active authentication provider, preferring one not named "Local", and uses that name
 * to decide whether local-style authentication applies and how user IDs appear in the job list. It
 * also decides which spool job states are listable, checks whether a job is already queued for
 * printing, and pushes the current UI type to the page script. Both managers come in through
 * setters and must be set before the other methods run.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.common;

import net.obsalio.aa.AaAuthenticationProvider;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ca.spooler.job.SpoolJobStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriStatus;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.eventmanager.EventManager;

public class AuthMode {

	private AaManager aaManager;
	private EventManager eventManager;

	/**
	 * With more than one provider, every provider is walked and the last one not named "Local" is
	 * kept; with exactly one, that one is used. For example, [Local, LDAP] gives "LDAP", and
	 * [Local, Local] keeps the first.
	 */
	private String getAuthenticationMode(){

		AaProvider aaProvider = aaManager.getCurrentAaProvider();
		AaAuthenticationProvider aaAuthenticationProvider = aaProvider.getAuthenticationProviders()[0];

		int sizeOfProvider = aaProvider.getAuthenticationProviders().length;
		String authenticationMethod = null;

		if(sizeOfProvider > 1){
			for(int i=0; i < sizeOfProvider; i++){
				if(!"Local".equals(aaProvider.getAuthenticationProviders()[i].getName())){
					aaAuthenticationProvider = aaProvider.getAuthenticationProviders()[i];
				}
			}
		}else if(sizeOfProvider == 1){
			aaAuthenticationProvider = aaProvider.getAuthenticationProviders()[0];
		}else{
			Logging.printv(40000, "[sere][authMode] AA Authentication Provider is not founded ");
		}

		authenticationMethod = aaAuthenticationProvider.getName();

		return authenticationMethod;

	}


	/**
	 * Returns false when the resolved name is one of the listed directory or network provider
	 * names, and true otherwise, for example for "Local". Each comparison resolves the provider
	 * name again.
	 */
	public boolean getAuthMode() {

		boolean rtnAuthenticationType = true;

		if(getAuthenticationMode().equals("LDAP") || getAuthenticationMode().equals("SyncThru")
				|| getAuthenticationMode().equals("SMB") || getAuthenticationMode().equals("Kerberos") || getAuthenticationMode().equals("SLDAPAaAuthenticationProvider")){
			rtnAuthenticationType = false;
		}

		return rtnAuthenticationType;
	}


	/**
	 * Only for "LDAP" is everything up to and including the first backslash dropped, so
	 * "CORP\alice" becomes "alice". An ID without a backslash stays whole, because indexOf gives
	 * -1 and substring(0) returns the full string.
	 */
	public String getUserNameforJobList(String userId) {

		String userName = "";

		Logging.printv(20000, "[sere][authMode] getAuthenticationMode = %s", getAuthenticationMode());

		if(getAuthenticationMode().equals("LDAP")) {
			userName = userId.substring(userId.indexOf("\\")+1);
		} else {
			userName = userId;
		}

		return userName;
	}

	public String getLoginId() {
		return aaManager.getAuthorityChecker().getLoginId();
	}

	public void setCurrentUITypeforJS(String javaScript, String pageControllerName){

		eventManager.getEventProcessor().processEvent(javaScript, "initCurrentUIType", StringConstants.CURRENT_UI_TYPE);

		Logging.printv(20000, "[sere][authMode] initCurrentUIType, LUI : %s", StringConstants.CURRENT_UI_TYPE);

	}

	/**
	 * Stored and print-failed jobs count as listable, and any other state does not.
	 */
	public boolean getSpoolerStateByProxy(SpoolJobAttriStatus status)
	{
		boolean spoolerState = false;

		try
		{
			if(status.getValue() == SpoolJobStatus.stored){
				spoolerState = true;
			}else if(status.getValue() == SpoolJobStatus.print_failed) {
				// Jobs whose printing failed are listed as well.
				spoolerState = true;
			}else {
				spoolerState = false;
			}
		}catch(NoSuchFieldError e)
		{
			spoolerState = false;
			Logging.printv(40000, "[sere][exception][authMode] getSpoolerStateByProxy: Can not process print_failed. ");
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return spoolerState;
	}

	/**
	 * Returns false for a job already in the print-ready list and true otherwise.
	 */
	public boolean isJobValidStatePrintRequest(String spoolJobId) {

		boolean validState = true;


		if(SecuThruJobManagement.isJobAlreadyInPrintReadyList(spoolJobId)){
			validState = false;
		}

		Logging.printv(30000, "[sere][authMode] check Valid State JobId for printRequest: %s, %s", validState, spoolJobId );

		return validState;
	}


	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}

	public void setEventManager(EventManager eventManager) {
		this.eventManager = eventManager;
	}

}
