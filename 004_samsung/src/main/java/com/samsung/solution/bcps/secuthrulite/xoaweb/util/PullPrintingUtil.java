package com.samsung.solution.bcps.secuthrulite.xoaweb.util;

import com.samsung.solution.bcps.secuthrulite.xoaweb.model.JobInfo;

import java.net.URL;

import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriFilePath;

import org.apache.commons.lang.StringUtils;

/**
 * PullPrinting Util class
 * 
 * 
 */
public final class PullPrintingUtil {
	private PullPrintingUtil() {
	}

	/**
	 * Convert to short document name
	 * 
	 * Remove garbage pre-fixed word;
	 * names longer than 26 characters are cut to 23 characters plus "...";
	 * 
	 * @param docName
	 * @return
	 */
	public static String convertToShortDocName(String docName) {	
		// Without a matching prefix the name is kept as given, apart from the length cut below.
		String retStr = docName;
		
		// The first prefix in the array that matches wins, so the order of
		// GARBAGE_DOC_PREFIX_ARRAY matters.
		for (String prefix : UIStringContants.GARBAGE_DOC_PREFIX_ARRAY) {
			if (docName.startsWith(prefix)) {
				// Drops the prefix plus the next three characters, e.g. "Microsoft Word - a.doc"
				// gives 14 + 3 = 17 and leaves "a.doc".
				retStr = StringUtils.substring(docName, prefix.length() + 3);
				break;
			}
		}
		
		// A name of 27 or more characters becomes 23 characters plus "...", 26 in all; a name of
		// exactly 26 is kept whole.
		if (retStr.length() > 26) {
			retStr = retStr.substring(0, 23) + UIStringContants.SHORT_WORD_SYMBOL;
		}

		return retStr;
	}
	
	/**
	 * Get Stored Real File Path at Spool Job Spec
	 * 
	 * @param job
	 * @return
	 */
	public static String getStoredRealFilePath(SpoolJob job) {
		// Assumes the job carries a file path attribute with a URL value.
		SpoolJobAttriFilePath filePath = job.getAttribute(SpoolJobAttriFilePath.class);
		URL urlFilePath = filePath.getValue();
		// URL.getFile() returns the path together with any query part.
		return urlFilePath.getFile();
	}
	
	/**
	 * Copy JobInfo Instance to another
	 * 
	 * @param orgJobInfo
	 * @return
	 */
	public static JobInfo copyJobInfo(JobInfo orgJobInfo) {
		// A null input gives null, not an empty JobInfo.
		JobInfo destJobInfo = null;
		if (orgJobInfo == null) {
			return destJobInfo;
		}
		
		destJobInfo = new JobInfo();
		
		// If a setter throws, the partly filled copy is still returned.
		try {
			/* Copy */
			destJobInfo.setAuthMode(orgJobInfo.isAuthMode());
			destJobInfo.setColorMode(orgJobInfo.getColorMode());
			destJobInfo.setDeviceIp(orgJobInfo.getDeviceIp());
			destJobInfo.setDocName(orgJobInfo.getDocName());
			destJobInfo.setJobId(orgJobInfo.getJobId());
			destJobInfo.setKeepJob(orgJobInfo.isKeepJob());
			destJobInfo.setlSubmitTime(orgJobInfo.getlSubmitTime());
			destJobInfo.setPrintDeviceIp(orgJobInfo.getPrintDeviceIp());
			destJobInfo.setReason(orgJobInfo.getReason());		
			destJobInfo.setShortDocName(orgJobInfo.getShortDocName());
			destJobInfo.setStrSubmitTime(orgJobInfo.getStrSubmitTime());
			destJobInfo.setSuccess(orgJobInfo.isSuccess());
			destJobInfo.setThisDeviceIp(orgJobInfo.getThisDeviceIp());
			destJobInfo.setUserId(orgJobInfo.getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return destJobInfo;
	}	
	
}
