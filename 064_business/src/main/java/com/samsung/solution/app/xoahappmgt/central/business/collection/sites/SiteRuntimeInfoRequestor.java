/*
 * Sends a list of application identifier maps to one site through a generic requester and returns
 * that site's reply map. The site is identified only by a host id equal to its name.
 */
package com.samsung.solution.app.xoahappmgt.central.business.collection.sites;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

public class SiteRuntimeInfoRequestor {
	
	/**
	 * The request type is the identifier list, and the reply type maps each identifier map to a
	 * string.
	 */
	private IRequester<List<Map<String, String>>,Map<Map<String,String>,String>> siteRuntimeInfoRequestor;
	
	public SiteRuntimeInfoRequestor(
			IRequester<List<Map<String, String>>, Map<Map<String, String>, String>> siteRuntimeInfoRequestor_p) {
		
		Validate.notNull(siteRuntimeInfoRequestor_p);
		
		this.siteRuntimeInfoRequestor = siteRuntimeInfoRequestor_p;
	}

	public Map<Map<String,String>,String> getSiteRuntimeInfo(final String siteName, List<Map<String, String>> request) throws CommunicationException, InterruptedException, TimeoutException
	{
		// A null, empty or whitespace-only site name is rejected with IllegalArgumentException
		// before any request is sent.
		Validate.isTrue(StringUtils.isNotBlank(siteName));
		Validate.notNull(request);
		
		// siteName is final so that this anonymous class can capture it as the host id.
		IXoaSiteConnectionSetting siteConnectionSetting = new IXoaSiteConnectionSetting() {
			@Override
			public String getHostId() {
				return siteName;
			}
		};
		
		IReply<Map<Map<String,String>,String>> reply = this.siteRuntimeInfoRequestor.sendRequest(siteConnectionSetting, request);
		
		// The reply's value is returned unchanged, so callers receive exactly the map the site
		// produced.
		return reply.get();
	}
}
