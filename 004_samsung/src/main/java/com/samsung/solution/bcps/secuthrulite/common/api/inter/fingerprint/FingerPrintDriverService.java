/*
 * Declares what a fingerprint driver offers: service start and attach status, template enrollment,
 * lookup and deletion by index, index listings, and error, command and id codes.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.fingerprint;

import java.util.List;
import java.util.Map;

public interface FingerPrintDriverService {

	public int driverServiceStart();

	public int getAttachedStatus();

	public int setStatus(int i, Map<String, Object> fingerPrint);

	public int deleteTemplate(int i);

	public int deleteAllTemplate();

	/**
	 * Takes both fingerprint byte arrays for one index, the same layout FingerPrintBean holds.
	 */
	public int enrollTemplate(int index, byte[] firstFingerPrint,
			byte[] secondFingePrint);

	public int enrollAllTemplate(List<Map<String, Object>> fingerList);

	public FingerPrintBean getTemplate(int i);

	public List<Integer> getIndexList();

	public int getErrorCode();

	public void initErrorCode();

	public int getCurrentCommandCode();

	public int setMfpId(int mfpId);

	public int getMfpId();
	
	public List<Integer> getIndexListUnenrolled();

}
