/*
 * Sends a state request for one device to a remote site through the injected requester and returns
 * the state reply, or null when no reply object comes back. The request's connection setting is an
 * anonymous object whose host id is computed from the device's connection settings whenever
 * getHostId is called. Both collaborators sit in static fields, so the setters must have run
 * before jmsRequestSender or initialized is called, and the latest value set by any instance is
 * the one every instance uses.
 */
package com.samsung.solution.app.joblogmgt.central.business.state.jms;

import com.samsung.solution.app.joblogmgt.common.localapi.jms.CommonRequest;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.NjaJmsStateReply;

import java.util.Collection;
import java.util.concurrent.TimeoutException;

import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class DeviceStateCentralJmsReplier {

	private static LogService logService;
	private static IRequester<CommonRequest, NjaJmsStateReply> jmsRequester;

	/**
	 * @param logService the logService to set
	 */
	public void setLogService(final LogService logService) {
		DeviceStateCentralJmsReplier.logService = logService;
	}

	/**
	 * @param jmsRequester
	 *            the jmsRequester to set
	 */
	public void setJmsRequester(final IRequester<CommonRequest, NjaJmsStateReply> jmsRequester) {
		DeviceStateCentralJmsReplier.jmsRequester = jmsRequester;
	}

	public NjaJmsStateReply jmsRequestSender(final CommonRequest deviceDTO) throws CommunicationException, InterruptedException,
			TimeoutException {
		IReply<NjaJmsStateReply> reply = null;
		// The device in the request is read inside getHostId, so its connection settings are
		// looked up when the requester asks for the host, not when this method starts.
		reply = jmsRequester.sendRequest(new IXoaSiteConnectionSetting() {

			@Override
			public String getHostId() {
				IXoaSiteConnectionSetting remoteSiteConnectionSetting = null;
				final Collection<IConnectionSetting> deviceConnectionSettings = deviceDTO.getDevice()
						.getAllConnectionSettings();
				// Every setting is scanned and the last site setting wins: for settings [site with
				// host h1, other, site with host h2] the host id is h2.
				for (final IConnectionSetting setting : deviceConnectionSettings) {
					if (setting instanceof IXoaSiteConnectionSetting) {
						remoteSiteConnectionSetting = (IXoaSiteConnectionSetting) setting;
					}
				}
				if (remoteSiteConnectionSetting != null) {
					return remoteSiteConnectionSetting.getHostId();
				}
				// A device without any site setting yields a null host id.
				return null;
			}
		}, deviceDTO);
		// A null reply skips the log line and makes this method return null.
		if (reply != null) {
			logService.log(LogService.LOG_INFO,
					"DeviceStateCentralJmsReplier Sender on CM. Reply received.");
			return reply.get();
		}
		return null;
	}

	public void initialized() {
		logService.log(LogService.LOG_INFO, "DeviceStateCentralJmsReplier initialized!");
	}
}
