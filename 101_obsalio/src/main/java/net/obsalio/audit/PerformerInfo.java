package net.obsalio.audit;

/**
 * This class is information parameter holding information of the performer(User) of System Audit feature.<br>
 */
public class PerformerInfo {

	/**
	 * Login Id used for login operation of this user.<br>
	 */
	private String loginId;

	/**
	 * IP address or symbol of originating request of this user.<br>
	 */
	private String ipAddress;

	/**
	 * Constructor.
	 */
	public PerformerInfo(String loginId_p, String ipAddress_p) {
		// Neither value is checked, so both may be null; the setters can change them after
		// construction.
		this.loginId = loginId_p;
		this.ipAddress = ipAddress_p;
	}

	/**
	 * Getter of login id.
	 */
	public String getLoginId() {
		return loginId;
	}

	/**
	 * Setter of login id.
	 */
	public void setLoginId(String loginId_p) {
		this.loginId = loginId_p;
	}

	/**
	 * Getter of ip address.
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Setter of ip address.
	 */
	public void setIpAddress(String ipAddress_p) {
		this.ipAddress = ipAddress_p;
	}
}
