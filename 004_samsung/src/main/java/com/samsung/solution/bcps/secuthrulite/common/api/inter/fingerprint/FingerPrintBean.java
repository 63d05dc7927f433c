/*
 * Carries a result code, a slot index and two fingerprint byte arrays, all set through the
 * constructor and read back through getters only.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.fingerprint;

public class FingerPrintBean {

	private int index;
	private int result_code;

	private byte[] firstFingerPrint;
	private byte[] secondFingePrint;

	public int getResult_code() {
		return result_code;
	}

	public int getIndex() {
		return index;
	}

	public byte[] getFirstFingerPrint() {
		return firstFingerPrint;
	}

	public byte[] getSecondFingePrint() {
		return secondFingePrint;
	}

	/**
	 * Takes the result code first and the index second, in the opposite order to the field
	 * declarations.
	 */
	public FingerPrintBean(int result_code, int index, byte[] firstFingerPrint, byte[] secondFingerPrint) {
		this.result_code = result_code;
		this.index = index;
		this.firstFingerPrint = firstFingerPrint;
		this.secondFingePrint = secondFingerPrint;
	}

}
