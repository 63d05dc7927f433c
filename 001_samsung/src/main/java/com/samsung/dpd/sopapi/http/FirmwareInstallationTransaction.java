/*
 * Uploads a firmware file to a device's web server, follows the device through its restart and
 * reports a percentage through getProgress. installFirmware records three firmware version
 * attributes and posts the file. It then calls awaitSwitchOff and awaitTurnOn, which poll the host
 * every 10 seconds until it stops and then resumes answering pings, and finally re-reads the
 * versions until the result reports a change or 80 minutes pass. The nested Progress object
 * advances at each stage and tick. The volatile cancelled flag set by cancel is checked after each
 * sleep, so a waiting install ends with CanceledException.
 */
package com.samsung.dpd.sopapi.http;

import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.firmware.FirmwareUpgradeResult;
import com.samsung.dpd.sopapi.utils.DeviceDetector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.sasl.AuthenticationException;

public class FirmwareInstallationTransaction extends HttpTransaction {

	/**
	 * The stage weights sum to 100: upload 20, switch-off 35, turn-on 25 and final wait 20. Stage
	 * methods set fixed marks of 20, 55 and 80. Each tick adds the stage weight divided by that
	 * stage's maximum tick count, for example 35/480 ≈ 0.073 for switch-off, 25/720 ≈ 0.035 for
	 * turn-on and 20/480 ≈ 0.042 for the final wait. A stage that ends early therefore jumps to
	 * its mark.
	 */
	private static class Progress {

		private static final double SWITCH_OFF_PROGRESS_WEIGHT = 35;

		private static final double TURN_ON_PROGRESS_WEIGHT = 25;

		private static final double SENDING_FIRMWARE_PROGRESS_WEIGHT = 20;

		private static final double FINAL_WAITING_WEIGHT = 20;

		private static final double TURN_ON_PROGRESS_ADDITION = 
			TURN_ON_PROGRESS_WEIGHT/(TURN_ON_ITERATIONS);

		private static final double SWITCH_OFF_PROGRESS_ADDITION = 
			SWITCH_OFF_PROGRESS_WEIGHT/(SWITCH_OFF_ITERATIONS);

		private static final double FINAL_WAITING_PROGRESS_ADDITION = 
			FINAL_WAITING_WEIGHT/(AWAIT_FINAL_TIME/AWAIT_TICK_TIME);

		private double progress = 0;

		public void firmwareSent() {
			progress = SENDING_FIRMWARE_PROGRESS_WEIGHT;
		}

		public void switchedOff() {
			progress = 100.0 - TURN_ON_PROGRESS_WEIGHT - FINAL_WAITING_WEIGHT;
		}

		public void turnedOn() {
			progress = 100.0 - FINAL_WAITING_WEIGHT;
		}

		public void turningOnTick() {
			progress += TURN_ON_PROGRESS_ADDITION;
		}

		public void switchingOffTick() {
			progress += SWITCH_OFF_PROGRESS_ADDITION;
		}

		public void finalWaitingTick() {
			progress += FINAL_WAITING_PROGRESS_ADDITION;
		}

		public double getValue() {
			return progress;
		}
	}

	private static final Logger logger = Logger
			.getLogger(FirmwareInstallationTransaction.class.getName());
	private static final int AWAIT_OFF = 4800000; // 80 min
	private static final int AWAIT_ON = 7200000;
	private static final int AWAIT_TICK_TIME = 10000; // 10 sec
	private static final int AWAIT_FINAL_TIME = 4800000; // 80 min
	private static final int FW_SOCKET_TIMEOUT = 3600000; // 1 hour

	/**
	 * Integer division gives 480 switch-off ticks and 720 turn-on ticks, that is 80 and 120
	 * minutes of 10-second polls.
	 */
	private static final double SWITCH_OFF_ITERATIONS = AWAIT_OFF / AWAIT_TICK_TIME;

	private static final double TURN_ON_ITERATIONS = AWAIT_ON / AWAIT_TICK_TIME;

	private static final String CGI_PATH = "FileDownload.cgi";

	private static final String FILE_NAME = "file_download";

	/**
	 * Volatile so that a cancel made from another thread is seen by the polling loops.
	 */
	private volatile boolean cancelled = false;

	/**
	 * Resolved at the start of installFirmware; both await methods read it and so depend on that
	 * call.
	 */
	private InetAddress inetAddress;

	private final DeviceLocatorNetwork deviceLocator;

	private final Progress progress = new Progress();

	private final DeviceSession session;

	@Override
	protected int getSocketTimeout() {
		return FW_SOCKET_TIMEOUT;
	}

	public FirmwareInstallationTransaction(DeviceSession session,
					       DeviceLocatorNetwork deviceLocator,
					       Ews ews,
					       String ewsLogin,
					       String ewsPassword) {
		super(deviceLocator.getHostName(), ews, ewsLogin, ewsPassword);
		this.session = session;
		this.deviceLocator = deviceLocator;		
	}

	/**
	 * Polls up to 480 times. The device counts as off as soon as a plain ping returns an empty
	 * result or, for an SNMP locator, a ping given 5000L and the read community name does.
	 * Cancellation is checked before the tick is added.
	 */
	private void awaitSwitchOff() throws InterruptedException, TransactionException.PrinterDoesntSwitchedOffException,
					     TransactionException.CanceledException {
		logger.info("Awaining Switch Off: " + inetAddress);
		for (int i = 0; i < SWITCH_OFF_ITERATIONS; i++) {
			logger.finest("Awaining Switch Off: Sleep to " + AWAIT_TICK_TIME + ":"
					+ inetAddress.getHostName());
			Thread.sleep(AWAIT_TICK_TIME);
			if (cancelled) {
				throw new TransactionException.CanceledException();
			}
			progress.switchingOffTick();
			if (DeviceDetector.pingHost(inetAddress).isEmpty()) {
				return;
			}
			if (deviceLocator instanceof DeviceLocatorSnmp) {
				DeviceLocatorSnmp deviceLocatorSnmp = (DeviceLocatorSnmp) deviceLocator;
				if (DeviceDetector.pingHost(inetAddress, 5000L,
						deviceLocatorSnmp.getReadCommunityName(),
						deviceLocatorSnmp.getReadCommunityName()).isEmpty()) {
					return;
				}
			}
		}
		logger.warning("Awaining Switch Off: Time is Up" + getHostName());
		throw new TransactionException.PrinterDoesntSwitchedOffException();
	}

	/**
	 * Works like awaitSwitchOff but with up to 720 polls, and a non-empty ping result means the
	 * device is back. Here the progress tick is added before the cancellation check.
	 */
	private void awaitTurnOn() throws InterruptedException, TransactionException.PrinterDoesntTurnedOnException,
				  TransactionException.CanceledException {
		logger.info("Awaining Turn On: " + inetAddress.getHostName());
		for (int i = 0; i < TURN_ON_ITERATIONS; i++) {
			logger.finest("Awaining Turn on: Sleep to " + AWAIT_TICK_TIME + ":"
					+ inetAddress.getHostName());
			Thread.sleep(AWAIT_TICK_TIME);
			progress.turningOnTick();
			if (cancelled) {
				throw new TransactionException.CanceledException();
			}
			if (!DeviceDetector.pingHost(inetAddress).isEmpty()) {
				return;
			} else
			if (deviceLocator instanceof DeviceLocatorSnmp) {
				DeviceLocatorSnmp deviceLocatorSnmp = (DeviceLocatorSnmp) deviceLocator;
				if (!DeviceDetector.pingHost(inetAddress, 5000L,
						deviceLocatorSnmp.getReadCommunityName(),
						deviceLocatorSnmp.getReadCommunityName()).isEmpty()) {
					return;
				}
			}
		}
		throw new TransactionException.PrinterDoesntTurnedOnException();
	}	
	
	/**
	 * Versions are read before the upload so that FirmwareUpgradeResult can compare before and
	 * after values. Errors map as follows: an unresolvable host, ConnectException or
	 * AuthenticationException give DeviceNotFoundExceptopn, an interrupted sleep gives
	 * TransactionInterruptedException, and any other IOException, including a missing firmware
	 * file, gives FileNotFoundException.
	 */
	public FirmwareUpgradeResult installFirmware(File firmware) throws TransactionException {
		try {
			inetAddress = InetAddress.getByName(getHostName());
		} catch (UnknownHostException e1) {
			throw new TransactionException.DeviceNotFoundExceptopn();
		}
		FileInputStream fwInputStream = null;
	
		try {
			fwInputStream = new FileInputStream(firmware);
			Attribute engine = session.getAttribute(deviceLocator,
					   "firmwareVersionEngine");
			Attribute nic = session.getAttribute(deviceLocator, 
					"firmwareVersionOs");
			Attribute os = session.getAttribute(deviceLocator,
					"firmwareVersionNic");
			String beforeEngineVersion = (String) engine.getValue();
			String beforeNicVersion = (String) nic.getValue();
			String beforeOsVersion = (String) os.getValue();
			
			sendFile(CGI_PATH, FILE_NAME, fwInputStream, firmware.length());
			progress.firmwareSent();
			awaitSwitchOff();
			progress.switchedOff();
			awaitTurnOn();
			progress.turnedOn();
			logger.info("Wait another 30 minutes if version was not changed");
			long startTime = System.currentTimeMillis();
			// This first result repeats the old versions as the new ones, so it stands if every
			// re-read fails.
			FirmwareUpgradeResult result = new FirmwareUpgradeResult(beforeEngineVersion, 
					beforeNicVersion, beforeOsVersion, beforeEngineVersion, beforeNicVersion, 
					beforeOsVersion, cancelled);
			boolean deviceAlive = true;
			
			// Each pass clears deviceAlive and sets it again only after all three reads succeed.
			// Connection and authentication failures are swallowed, so a device that is still
			// booting is retried after the sleep.
			do {
				progress.finalWaitingTick();
				if (cancelled) {
					throw new TransactionException.CanceledException();
				}
				try {
					deviceAlive = false;
					engine = session.getAttribute(deviceLocator,
							"firmwareVersionEngine");
					nic = session.getAttribute(deviceLocator, 
							"firmwareVersionOs");
					os = session.getAttribute(deviceLocator,
							"firmwareVersionNic");
					result = new FirmwareUpgradeResult(
							beforeEngineVersion, 
							beforeNicVersion, 
							beforeOsVersion, 
							(String)engine.getValue(), 
							(String)nic.getValue(), 
							(String)os.getValue(), 
							cancelled);
					deviceAlive = true;
				} catch (ConnectException e) {
				} catch (AuthenticationException e) {
				}
				// The loop ends after 80 minutes, on a reported version change, or on cancel. A
				// cancel raised during this sleep ends the loop without CanceledException.
				Thread.sleep(AWAIT_TICK_TIME);
			} while (System.currentTimeMillis() - startTime < AWAIT_FINAL_TIME && 
					!result.isVersionChanged() && !cancelled);
			// Only the last pass decides: if its reads failed, the install is reported as
			// interrupted even though an earlier pass succeeded.
			if (!deviceAlive) {
				throw new TransactionException.TransactionInterruptedException();				
			}
			return result;
		} catch (InterruptedException e) {
			throw new TransactionException.TransactionInterruptedException();
		} catch (AuthenticationException e) {
			throw new TransactionException.DeviceNotFoundExceptopn();
		} catch (ConnectException e) {
			throw new TransactionException.DeviceNotFoundExceptopn();	
		} catch (IOException e) {
			throw new TransactionException.FileNotFoundException();		
		} finally {
			if (fwInputStream != null){
				try {
					fwInputStream.close();
				} catch (IOException e) {
					logger.log(Level.SEVERE, "Cannot close the stream", e);
				}
			}
		}
	}

	public double getProgress() {
		return progress.getValue();
	}

	@Override
	public void cancel() {
		super.cancel();
		this.cancelled = true;
	}
}
