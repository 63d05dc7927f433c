/*
 * Receives SNMP traps and forwards each one, tagged with the sender's IP, to the central manager,
 * while acting as an alert device-management service that supports no tasks. On construction it
 * starts a background thread that asks the central manager, through the configuration sender, for
 * the trap-listen option, retrying every second until one send succeeds. startListenTraps and
 * stopListenTraps register and unregister this object with the shared TrapServer, which then calls
 * trap for each incoming PDU. Both senders reach the central manager through the connection
 * setting taken from siteManagerService at the moment of each send.
 */
package com.samsung.solution.app.devicemgt.site.business.troublemgt;

import com.samsung.dpd.sopapi.snmp.trap.TrapListener;
import com.samsung.dpd.sopapi.snmp.trap.TrapServer;
import com.samsung.solution.app.devicemgt.common.business.troublemgt.DeviceTrapData;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceAlertService;
import net.obsalio.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteManagerService;

import org.osgi.service.log.LogService;
import org.snmp4j.PDU;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.UdpAddress;

public class DeviceAlertServiceImpl implements IDeviceAlertService, TrapListener {
	/**
	 * Carries each trap, with its source IP, to the central manager.
	 */
	private ISender<DeviceTrapData> centralToSiteTrapDataSender;
	private IXoaSiteManagerService siteManagerService;
	private LogService logService;
	/**
	 * Used only by the background request thread started from the constructor.
	 */
	final ISender<String> configurationRequester;

	public DeviceAlertServiceImpl(ISender<String> configurationRequester,
			ISender<DeviceTrapData> centralToSiteTrapDataSender, IXoaSiteManagerService siteManagerService,
			LogService logService) {
		super();
		this.configurationRequester = configurationRequester;
		this.centralToSiteTrapDataSender = centralToSiteTrapDataSender;
		this.siteManagerService = siteManagerService;
		this.logService = logService;
		// Runs last so that every field the request thread reads is already assigned; the
		// constructor returns without waiting for the request.
		sendConfigurationRequest();
	}

	/**
	 * Milliseconds, so 300000 is the five minutes given to each send.
	 */
	private final int SEND_CONFIGURATION_TIMEOUT = 300000;
	private final int SEND_CONFIGURATION_REPEAT_COUNT = 500;
	private final int SEND_SLEEP_INTERVAL = 1000;

	// send request to get configuration( listen trap or not)
	private void sendConfigurationRequest() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				int counter = 0;
				boolean sendSuccess = false;
				// The request send to Central will be timeout, after 5 minutes
				configurationRequester.setTimeout(SEND_CONFIGURATION_TIMEOUT);
				// The pre-increment means counter runs from 1 to 499, so at most 499 sends are
				// tried, one second apart, before the thread gives up silently.
				while (++counter < SEND_CONFIGURATION_REPEAT_COUNT) {
					try {
						// The connection setting is fetched again on each attempt, so a change to
						// the central manager between retries is picked up.
						configurationRequester.send(siteManagerService.getCentralManager().getConnectionSetting(),
								"Request trap listen option");
						sendSuccess = true;
					} catch (CommunicationException e) {
						logService.log(LogService.LOG_DEBUG, "Send request to Central failed");
					}
					if (sendSuccess)
						break;
					try {
						Thread.sleep(SEND_SLEEP_INTERVAL);
					} catch (InterruptedException e) {
						logService.log(LogService.LOG_INFO, "Sleep thread failed" + e);
						// Restores the interrupt flag that sleep cleared, then stops retrying
						// instead of looping on.
						Thread.currentThread().interrupt();
						break;
					}
				}
			}
		});
		t.start();
	}

	public void startListenTraps() {
		// TrapServer keeps one copy of this instance however often it is added, and removing it
		// when absent does nothing.
		TrapServer.addListener(this);
	}

	public void stopListenTraps() {
		TrapServer.removeListener(this);
	}

	@Override
	public void trap(Address address, PDU pdu) {
		String strIpAddress;
		// get IP from trap data
		if (address instanceof UdpAddress) {
			UdpAddress udpAddress = (UdpAddress) address;
			strIpAddress = udpAddress.getInetAddress().getHostAddress();
		} else if (address instanceof IpAddress) {
			IpAddress ipAddress = (IpAddress) address;
			strIpAddress = ipAddress.getInetAddress().getHostAddress();
		} else {
			String ipAddress = address.toString();
			strIpAddress = ipAddress.substring(0, ipAddress.indexOf("/"));
		}

		DeviceTrapData trapData = new DeviceTrapData();
		trapData.setDeviceTrapIp(strIpAddress);
		trapData.setDeviceTrapPdu(pdu);
		try {
			// A failed send is only logged; the trap is not queued or retried, so it is lost.
			centralToSiteTrapDataSender.send(siteManagerService.getCentralManager().getConnectionSetting(), trapData);
		} catch (CommunicationException e) {
			logService.log(LogService.LOG_INFO, "Send trap data to Central failed");
		}
	}

	@Override
	public boolean isTrapService() {
		// Marks this service as one that handles traps, which is all it does.
		return true;
	}

	@Override
	public ITask createRunnableTask(Collection<Long> deviceIdList, Collection<IProperty<?>> properties)
			throws DeviceManagementException {
		// Task creation, scheduling and callback lookups are not offered here; this and each of
		// the following task methods throws UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	@Override
	public ITask createRunnableTask(Collection<IProperty<?>> properties) {
		throw new UnsupportedOperationException();
	}

	@Override
	public IScheduledTaskInfo createScheduledTask(Collection<Long> deviceIdList, Collection<IProperty<?>> properties)
			throws DeviceManagementException {
		throw new UnsupportedOperationException();
	}

	@Override
	public IScheduledTaskInfo createScheduledTask(Collection<IProperty<?>> properties) {
		throw new UnsupportedOperationException();
	}

	@Override
	public IScheduledTaskInfo updateScheduledTask(IScheduledTaskInfo taskToUpdate, Collection<Long> deviceIdList,
			Collection<IProperty<?>> properties) throws DeviceManagementException {
		throw new UnsupportedOperationException();
	}

	@Override
	public IDeviceServiceTypeCallBackParam getCallBackProperties(ICompletedTaskInfo completedTaskInfo) {
		throw new UnsupportedOperationException();
	}

	@Override
	public IDeviceServiceTypeCallBackParam getCallBackProperties(IScheduledTaskInfo scheduledTaskInfo) {
		throw new UnsupportedOperationException();
	}

	@Override
	public IDeviceServiceTypeCallBackParam getCallBackProperties(ITask activeTask) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getAlgorithm() {
		return "ALERT";
	}

	@Override
	public String getId() {
		// Uses the implementing class name as the service id, so it stays unique to this
		// implementation.
		return DeviceAlertServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
		// Reports the interface name, under which this object is offered as an alert service.
		return IDeviceAlertService.class.getName();
	}
}
