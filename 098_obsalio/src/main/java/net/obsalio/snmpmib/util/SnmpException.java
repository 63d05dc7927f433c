package net.obsalio.snmpmib.util;

/**
 * Exception for the Snmp Connector
 */
public class SnmpException extends Exception {

	/**
	 * Fixed serial id keeps serialized forms compatible across builds.
	 */
	private static final long	serialVersionUID	= -7217092722383357031L;

	public SnmpException() {
		super();
	}

	/**
	 * @param pMessage
	 */
	public SnmpException(final String pMessage) {
		super(pMessage);
	}

	/**
	 * @param pMessage
	 * @param pExp
	 */
	public SnmpException(final String pMessage, final Exception pExp) {
		super(pMessage, pExp);
	}

}
