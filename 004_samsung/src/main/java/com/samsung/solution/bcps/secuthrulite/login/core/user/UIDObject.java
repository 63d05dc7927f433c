package com.samsung.solution.bcps.secuthrulite.login.core.user;

/**
 * Plain holder for login data; every field starts null and the setters accept any value, null
 * included.
 */
public class UIDObject {
	private String MSG; //Message
	private String DDC; //Device Certificate DER base64
	private String UID; //Login User ID
	private String PWD; //Login NT Password
	private String DMN; //NT Domain
	private String DID; //Device ID
	/**
	 * Per the field notes, PCD carries either the 3PW user PUK or the CPW password, depending on
	 * the login mode.
	 */
	private String PCD; //3PW user PUK 또는 CPW PASSWORD
	public String getMSG() {
		return MSG;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public String getUID() {
		return UID;
	}
	public void setUID(String uID) {
		UID = uID;
	}
	public String getPWD() {
		return PWD;
	}
	public void setPWD(String pWD) {
		PWD = pWD;
	}
	public String getDMN() {
		return DMN;
	}
	public void setDMN(String dMN) {
		DMN = dMN;
	}
	public String getDID() {
		return DID;
	}
	public void setDID(String dID) {
		DID = dID;
	}
	public String getPCD() {
		return PCD;
	}
	public void setPCD(String pCD) {
		PCD = pCD;
	}
	public String getDDC() {
		return DDC;
	}
	public void setDDC(String dDC) {
		DDC = dDC;
	}
}
