/*
 * Collects the details of the valid applications installed on a device. It lists the device's
 * applications through the ERA client, then queries each one by id. It keeps only those whose
 * lifecycle has a version, and fills in lifecycle, license and id through EraHelper. The reply is
 * a two-slot list holding either the collected infos or the simple class name of the exception
 * that stopped the listing.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.appinfo;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.dpd.syncthru.eam.era.exceptions.EraAuthenticationException;
import com.samsung.dpd.syncthru.eam.era.exceptions.EraException;
import com.samsung.dpd.syncthru.eam.era.exceptions.UnsupportedResponse;
import com.samsung.dpd.syncthru.eam.era.jaxb.Era;
import com.samsung.dpd.syncthru.eam.era.jaxb.EraApplication;
import com.samsung.dpd.syncthru.eam.era.jaxb.EraApplications;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage.License;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage.Lifecycle;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class DeviceApplicationsInfoReplier extends AbstractEraReplier implements
		IReplier<HttpDeviceIntendedMessage, List<Object>> {
	private EraClient eraClient;
	
	public DeviceApplicationsInfoReplier(EraClient eraClient) {
		this.eraClient = eraClient;
	}

	@Override
	public List<Object> onRequest(
			IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			final HttpDeviceIntendedMessage message) {
		// Holds only applications that pass isValidApplication, and goes into slot 0 once the
		// whole loop has finished.
		final List<ApplicationInfoMessage> resultList = new ArrayList<ApplicationInfoMessage>();	
		// index 0: application infos, index 1: simple name of the failure; an ArrayList, which XStream writes on Java 17 (Arrays' own list it cannot)
		final List<Object> replyMessage = new ArrayList<Object>(Arrays.asList((Object)null, (Object)null));
		
		Era era = null;
		
		try {

			// A failure here, before any per-application query, goes to the outer catches and ends
			// the request with no results.
			era = eraClient.getApplications(getBaseUri(message), getCredentials(message));
			
			final EraApplications applications = era.getApplications();
			
			List<EraApplication> appList = applications.getApplication();
			for (EraApplication app : appList) {
				String id = app.getId();
				// A failed query for one application is printed and skipped, so the others are
				// still collected.
				try {									
					era = eraClient.getApplicationInfo(getBaseUri(message), id, getCredentials(message));						

					final ApplicationInfoMessage appInfoMsg = new ApplicationInfoMessage();
					final Lifecycle lifecycle = EraHelper.fetchLifecycleInfo(era);
					if (isValidApplication(lifecycle)) {
						appInfoMsg.setLifecycle(lifecycle);				
						final License license = EraHelper.fetchLicenseInfo(era);
						appInfoMsg.setLicense(license);
						appInfoMsg.setApplicationId(era.getApplication().getId());
						resultList.add(appInfoMsg);
					}
				} catch (EraException e) {
					e.printStackTrace();
				}
			}

			// For example, three listed applications, one of them without a version, give a
			// two-entry list here with null beside it.
			replyMessage.set(0, resultList);
			replyMessage.set(1, null);
			
		} catch (EraAuthenticationException e) {
			replyMessage.set(0, null);
			replyMessage.set(1, e.getClass().getSimpleName());
		} catch (UnsupportedResponse e) {
			replyMessage.set(0, null);
			replyMessage.set(1, e.getClass().getSimpleName());
		} catch (EraException e) {
			replyMessage.set(0, null);
			replyMessage.set(1, e.getClass().getSimpleName());
		}
		
		return replyMessage;
	}
	
	/**
	 * True only when the lifecycle reports a version; an application without one is left out of
	 * the reply.
	 */
	private boolean isValidApplication(Lifecycle lifecycle) {
		if (lifecycle.getVersion() != null) {
			return true;
		} else {
			return false;
		}
	}

}
