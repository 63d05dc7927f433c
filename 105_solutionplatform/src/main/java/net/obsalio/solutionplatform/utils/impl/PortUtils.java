/*
 * Finds a TCP port on a host where nothing accepts a connection. It tries an optional preferred
 * port first, then scans a range from low to high. A port counts as free when opening a client
 * socket to it fails. When no host is given, getHostName supplies one and throws if it cannot.
 */
package net.obsalio.solutionplatform.utils.impl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public abstract class PortUtils {

	private static final String HOST_NAME_FOUND = "Host name found: ";
	private static final String CANT_GET_SYSTEM_HOST_NAME = "Can't get system host name!";
	private static final String INVALID_PORT_RANGE = "minPort must be less or equal to maxPort and they must be in the range 1..65535";
	private static final Logger LOGGER = Logger.getLogger(PortUtils.class);

	/**
	 * Utility method returns free port in the specified range
	 * 
	 * @param minPort
	 *            the lowest boundary (including) of range
	 * @param maxPort
	 *            the highest boundary (not including) of range
	 * 
	 * @return free port, otherwise -1
	 */
	public static int getFreePortFromRange(int minPort, int maxPort) {
		// Passes no preferred port, so only the range is scanned on the local host name.
		return getFreePortInRange(minPort, maxPort, null);
	}

	public static int getFreePortInRange(int minPort, int maxPort, Integer preferredPort) {
		// getHostName runs before any argument check, so a missing host name throws before the
		// ports are validated.
		return getFreePortInRange(getHostName(), minPort, maxPort, preferredPort);
	}

	public static int getFreePortInRange(String hostName, int minPort, int maxPort, Integer preferredPort) {
		if (preferredPort != null) {
			if (preferredPort <= 0 || preferredPort > 65535) {
				throw new IllegalArgumentException("preferredPort must be in the range 1..65535");
			}
			// The preferred port is tried before the range is validated, so a free preferred port
			// is returned even with an invalid range, e.g. (5000, 4000, 8080) returns 8080 when
			// nothing answers there.
			if (isPortAvailable(hostName, preferredPort)) {
				if(LOGGER.isInfoEnabled()){
					LOGGER.info("Preferred port " + preferredPort + " is available.");	
				}
				return preferredPort;
			}
			if(LOGGER.isInfoEnabled()){
				LOGGER.info("Preferred port " + preferredPort + " is not available.");	
			}
		}

		int freePort = -1;
		// maxPort is exclusive, so 8000..8003 checks 8000, 8001 and 8002; with maxPort 65535, port
		// 65535 itself is never checked.
		if (minPort >= maxPort || minPort <= 0 || maxPort > 65535) {
			LOGGER.error(INVALID_PORT_RANGE);
			throw new IllegalArgumentException(INVALID_PORT_RANGE);
		}

		if(LOGGER.isInfoEnabled()){
			LOGGER.info("Checking free port from range: " + minPort + ".." + maxPort);
		}
		for (int port = minPort; port < maxPort; port++) {
			// Stops at the first free port, so the lowest free port in the range is returned.
			if (isPortAvailable(hostName, port)) {
				freePort = port;
				if(LOGGER.isInfoEnabled()){
					LOGGER.info("Free port has been found: " + freePort + ". Range: " + minPort + ".." + maxPort);
				}
				break;
			}
		}

		// No free port gives -1 instead of an exception; callers must check for it.
		if (freePort == -1) {
			LOGGER.info("Can't find free port");
		}

		return freePort;
	}

	/**
	 * Returns boolean flag whether port is available or not 
	 * 
	 * @param hostName
	 * @param port
	 * @return <i>true</i> in case given port is available <i>false</i> otherwise
	 */
	public static boolean isPortAvailable(String hostName, int port) {
		Socket sock = null;
		try {
			// A successful connect means something is listening, so the port is taken. Any
			// IOException, whether refused, timed out or unknown host, counts as free.
			sock = new Socket(hostName, port);
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Port " + port + " is not available");
			}
		} catch (IOException e) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Port " + port + " is available");
			}
			return true;
		} finally {
			// Closes the probe connection whether or not it succeeded; a failure while closing is
			// ignored.
			if (sock != null) {
				try {
					sock.close();
				} catch (IOException e) {
				}
			}
		}

		return false;
	}

	/**
	 * Utility method returns host name of system
	 */
	public static String getHostName() {
		String result = null;
		LOGGER.debug("Trying to get host name from InetAddress");
		try {
			// An empty name from InetAddress falls through to the environment variables, just as
			// an UnknownHostException does.
			result = InetAddress.getLocalHost().getHostName();
			if (StringUtils.isNotEmpty(result)) {
				return result;
			}
		} catch (UnknownHostException e) {
			LOGGER.error("Error while getting host name from InetAddress", e);
		}

		LOGGER.debug("Trying to get host name from env COMPUTERNAME (Windows)");
		result = System.getenv("COMPUTERNAME");
		if (StringUtils.isNotEmpty(result)) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug(HOST_NAME_FOUND + result);
			}
			return result;
		}

		LOGGER.debug("Trying to get host name from env HOSTNAME (Linux/Unix)");
		result = System.getenv("HOSTNAME");
		if (StringUtils.isNotEmpty(result)) {
			LOGGER.debug(HOST_NAME_FOUND + result);
			return result;
		}

		LOGGER.error(CANT_GET_SYSTEM_HOST_NAME);
		// Thrown only after InetAddress, COMPUTERNAME and HOSTNAME have all given nothing usable.
		throw new RuntimeException(CANT_GET_SYSTEM_HOST_NAME);
	}
}
