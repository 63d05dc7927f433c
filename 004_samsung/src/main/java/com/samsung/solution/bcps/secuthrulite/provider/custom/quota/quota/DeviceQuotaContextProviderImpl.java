/*
 * Decides which QuotaContextImpl the quota framework receives for each request. getQuotaContext
 * takes the user from a Spring Security username/password token and checks the domain. It then
 * reads the offline state and the Quota section of the global policy from the SecuThruAgent found
 * through ServiceManager. The result is one of three contexts: the user name '[_unavailable_]'
 * when any check fails, '[_unlimited_]' when quota is off, the user is offline or the job's
 * category flag is off, or else the real user id with the policy's server URL.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.quota.quota;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator.Define;
import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator.Log;
import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator.SecuThruQuota;
import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator.ServiceManager;
import com.springsource.json.writer.JSONObject;

import java.util.Map;

import net.obsalio.dci.jobs.quotas.QuotaContext;
import net.obsalio.quotas.QuotaContextProvider;
import net.obsalio.quotas.QuotaJobType;
import net.obsalio.quotas.QuotaManager;

import org.springframework.security.Authentication;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.userdetails.UserDetails;

public class DeviceQuotaContextProviderImpl implements QuotaContextProvider {
	/**
	 * Overwritten on every getQuotaContext call, so getQuotaJobType returns the job type of the
	 * most recent request.
	 */
	private QuotaJobType quotaJobType;
	private SecuThruQuota activator;
	
	@Override
	public String getProviderName() {
		return Define.PROVIDER_NAME;
	}
	
	@Override
	public QuotaContext getQuotaContext(Authentication authentication, QuotaJobType quotaJobType) {
		Log.status(new Exception(), "quotaJobType   : " + quotaJobType.enumKey);
		this.quotaJobType = quotaJobType;
		
		// quota context 
		String userName = "";
		// Starts true; any failed step sets it false. It is tested once after authentication and
		// once after the policy reads.
		boolean validationCheck = true;
		// These defaults mean a missing policy value leads to a bypass: quota off and user
		// offline.
		boolean quotaEnabled = false;							// Quota Enabled
		boolean userOffline = true;							// Offline
		String serverUrl = "";
		boolean printType = false;
		boolean copyType = false;
		boolean sendType = false;
		boolean faxType = false;
			
		// Authentication
		if(authentication instanceof UsernamePasswordAuthenticationToken)
		{
			UsernamePasswordAuthenticationToken token = (UsernamePasswordAuthenticationToken)authentication;
			
			Object userObj = token.getPrincipal();
			
			// The principal may be a UserDetails or any other object; a null principal leaves
			// userName empty.
			if (userObj instanceof UserDetails) {
            	userName = ((UserDetails)userObj).getUsername();
            } else if (userObj != null) {
            	userName = userObj.toString();
            }

			String domain = Define.getDomain(userName);
            String userId = Define.getUserId(userName);

            Log.status(new Exception(), "Domain : " + domain);

			// A null or empty domain is replaced by Define.DOMAIN_NAME before Define.checkDomain
			// runs. If the check passes, userName becomes the userId value; otherwise validation
			// fails.
			if(domain == null || domain.length() == 0){
				Log.debug(new Exception(), "Domain is set to '"+Define.DOMAIN_NAME+"' by default" );
				domain = Define.DOMAIN_NAME;
			}

			if(Define.checkDomain(domain))
				userName = userId;
			else{
				Log.error(new Exception(), "Domain checking : false");
				validationCheck = false;
			}
		}
		else{
			// Every other Authentication type takes this branch and gets the unavailable context.
			Log.error(new Exception(), "This quota is blocked for anonymous.");
			validationCheck = false;			
		}
		
		if(!validationCheck){
			return new QuotaContextImpl("[_unavailable_]", "", quotaJobType, activator);
		}
		
		// Get policy information from the SecuThruAgent
		SecuThruAgent secuThruAgent = ServiceManager.getInstance().getSecuThruAgent();
		// The agent comes from ServiceManager, not from the activator's own tracker.
		if(secuThruAgent != null){
			// Quota offline info.
			Object value = secuThruAgent.isOffline();
			
			Log.debug(new Exception(), "offline user value \t: " + value);
			
			if (value != null)
            {
            	// A null offline value counts as a validation failure rather than falling back to
            	// the default.
            	userOffline = (Boolean)value;
            } else {
            	Log.error(new Exception(), "Offline info is not available.");
    			validationCheck = false;
            }
			
			// Quota Global Policy info.
            JSONObject globalPolicy = secuThruAgent.getGlobalPolicy();
    		
    		if(globalPolicy != null) {
    			
    			// If the policy has no Quota key, none of the reads below run and validation still
    			// passes. quotaEnabled then stays false, so the request is bypassed as unlimited.
    			if(globalPolicy.has("Quota")) {
    				
    				// Server Url info.
					value = globalPolicy.getJSONObject("Quota").getString("URI");
	        		
	        		Log.debug(new Exception(), "server uri value \t: " + value);
	        		
	        		// When URI is null, serverUrl stays the empty string.
	        		if (value != null)
	        		{
	        			serverUrl = (String)value;
	                }
	                
	        		// Quota Settings info.
	        		JSONObject quotaPolicy = globalPolicy.getJSONObject("Quota").getJSONObject("QuotaSetting");
	        		// Each flag below is read on its own and keeps its false default when its
	        		// value is null.
	        		if (quotaPolicy != null)
	        		{
	        			// Quota enable info.
						value = quotaPolicy.getBoolean("Enable");
		        		
		        		Log.debug(new Exception(), "quota enable value \t: " + value);
		        		
		        		if (value != null)
		        		{
		        			quotaEnabled = (Boolean)value;
		                }
					
						// Print Quota info.
						value = quotaPolicy.getBoolean("Print");
		        		
		        		Log.debug(new Exception(), "print value \t: " + value);
		        		
		        		if (value != null)
		        		{
		        			printType = (Boolean)value;
		                }	    						
	    					
						// Copy Quota info.
						value = quotaPolicy.getBoolean("Copy");
		        		
		        		Log.debug(new Exception(), "copy value \t: " + value);
		        		
		        		if (value != null)
		        		{
		        			copyType = (Boolean)value;
		                }
	    					
	    					
						// Scan(Send) Quota info.
						value = quotaPolicy.getBoolean("Send");
		        		
		        		Log.debug(new Exception(), "send value \t: " + value);
		        		
		        		if (value != null)
		        		{
		        			sendType = (Boolean)value;
		                } 
	    					
						// Fax Quota info.
						value = quotaPolicy.getBoolean("Fax");
		        		
		        		Log.debug(new Exception(), "fax value \t: " + value);
		        		
		        		if (value != null)
		        		{
		        			faxType = (Boolean)value;
		                }  
	        		} else {
	        			Log.error(new Exception(), "quotaPolicy info is not available.");
	        			validationCheck = false;
	        		}
    			}	
    		} else {
    			Log.error(new Exception(), "globalPolicy info is not available.");
    			validationCheck = false;
    		}
		} else {
			Log.error(new Exception(), "SecuThruAgent service is not available.");
			validationCheck = false;
		}
		

		if(!validationCheck){
			return new QuotaContextImpl("[_unavailable_]", "", quotaJobType, activator);
		}

		// Passing every check is not enough: Enable=true with an offline user still returns the
		// unlimited context.
		if(quotaEnabled == false || userOffline == true){			
			Log.debug(new Exception(), "This quota is bypassed !! - " + quotaJobType);
			return new QuotaContextImpl("[_unlimited_]", "", quotaJobType, activator);
		}

		// Quota Job Type 
		// Job type classification
        boolean isCopyQuota = false;
        boolean isPrintQuota = false;
        boolean isScanQuota = false;
        boolean isFaxQuota = false;
    	
        // Sorts the job type into one of four categories, and several print and send variants
        // share a category. Any other type matches none of them, so the test below always bypasses
        // it.
        if (QuotaJobType.QJT_COPY.equals(quotaJobType)) {
        	isCopyQuota = true;
        } else if (QuotaJobType.QJT_PRINT.equals(quotaJobType) || QuotaJobType.QJT_USB_DIRECT_PRINTING.equals(quotaJobType) || QuotaJobType.QJT_BOX_TO_PRINT.equals(quotaJobType)) {
        	isPrintQuota = true;
        } else if (QuotaJobType.QJT_SEND_MULTIDESTINATION.equals(quotaJobType)
        		|| QuotaJobType.QJT_SEND_FTP.equals(quotaJobType)
        		|| QuotaJobType.QJT_SEND_SMB.equals(quotaJobType)
        		|| QuotaJobType.QJT_SEND_WEBDEV.equals(quotaJobType)
        		|| QuotaJobType.QJT_SEND_EMAIL.equals(quotaJobType)
        		|| QuotaJobType.QJT_SEND_USB.equals(quotaJobType)
        		|| QuotaJobType.findOrCreate("QJT_SEND_OTHERS").equals(quotaJobType)) {
        	isScanQuota = true;
        } else if (QuotaJobType.QJT_FAX_IMAGE_SEND.equals(quotaJobType)) {
        	isFaxQuota = true;
        }
        
		// Quota is enforced only when the job's category and its policy flag are both true. For
		// example, a QJT_SEND_EMAIL job with Send=false and Print=true is bypassed.
		if (!(copyType && isCopyQuota || printType && isPrintQuota || sendType && isScanQuota || faxType && isFaxQuota)) {
			Log.debug(new Exception(), "This quota is bypassed !! - " + quotaJobType);
			return new QuotaContextImpl("[_unlimited_]", "", quotaJobType, activator);
		} else {
			Log.debug(new Exception(), "Quota is available.");
			// This is the only path that passes the real user id and server URL into the context.
			return new QuotaContextImpl(userName, serverUrl, quotaJobType, activator);
		}
	}

	@Override
	public Map<QuotaManager.QuotaUI, String> getSettingPage() {
		return null;
	}
	
	public QuotaJobType getQuotaJobType(){
		return quotaJobType;
	}
	
	/**
	 * startQuota calls this before registering the provider, so every context created afterwards
	 * carries the activator.
	 */
	public void setActivator(SecuThruQuota objActivator){
		activator = objActivator;
	}
}
