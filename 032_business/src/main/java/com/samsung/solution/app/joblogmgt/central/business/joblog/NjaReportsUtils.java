/*
 * Fills job-log report records from count data. fillRecord writes one amount into an all-jobs
 * record by job type and colour mode. fillPrintRecord and fillCopyRecord run the same bucketing
 * over a list of CountInformation entries, splitting them by colour mode, duplex path and whether
 * the paper size is in the mediaSizes set. fillDigitalSendRecord and fillFaxRecord copy counters
 * from a SendCountInfo. Every method changes and returns the record it was given, and the two
 * list-based fillers read mediaSizes, so they need an instance built with that set.
 */
package com.samsung.solution.app.joblogmgt.central.business.joblog;

import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.CountInformation;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmAllJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmCopyJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmDigitalSendJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmFaxOutJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmPrintJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.SendCountInfo;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.obsalio.devicemanagement.properties.IDevicePrintProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

public class NjaReportsUtils {
	/**
	 * Paper sizes counted as large, matched against each entry's paper size by enum name with case
	 * ignored. The no-argument constructor leaves this null, so such an instance suits only the
	 * methods that never check paper size.
	 */
	private Set<IMarkerCounterUnit.MediaSizeEnum> mediaSizes;
	
	public NjaReportsUtils() {
	}
	
	public NjaReportsUtils(Set<IMarkerCounterUnit.MediaSizeEnum> mediaSizes) {
		this.mediaSizes = mediaSizes;
	}

	/**
	 * Sets exactly one field for the job type, overwriting rather than adding. For Copy and Print,
	 * any colour mode other than Color (case ignored) lands in the mono field, including Mono or
	 * an unknown value, and colorMode must be non-null for these two types. Any other job type
	 * leaves the record as it was.
	 */
	public JlmAllJobsReport fillRecord(JlmAllJobsReport record, JobTypeEnum jobType, String colorMode, int amount) {
		switch (jobType) {
			case Copy:
				if (colorMode.equalsIgnoreCase(IDevicePrintProperties.ColorModeEnum.Color.name())) {
					record.setCopyColor(amount);
				}
				else {
					record.setCopyMono(amount);
				}
				break;
			case FaxIn:
				record.setFaxIn(amount);
				break;
			case FaxOut:
				record.setFaxOut(amount);
				break;
			case Print:
				if (colorMode.equalsIgnoreCase(IDevicePrintProperties.ColorModeEnum.Color.name())) {
					record.setPrintColor(amount);
				}
				else {
					record.setPrintMono(amount);
				}
				break;
			case DigitalSend:
				record.setDigitalSend(amount);
				break;
			case Report:
				record.setReport(amount);
				break;
		}
		
		return record;
	}
	
	/**
	 * Entries in the same bucket are added together, so each field holds the sum of its bucket
	 * and agrees with the totals.
	 */
	public JlmPrintJobsReport fillPrintRecord(JlmPrintJobsReport record, List<CountInformation> lci) {
		// Totals are recomputed from this list alone, while the per-bucket fields below are added
		// to whatever the record already holds.
		int totalSmall = 0;
		int totalLarge = 0;
		int grandTotal = 0;
		
		for (CountInformation ci : lci) {
			String mediaPath = ci.getMediaPath();
			String colorMode = ci.getColorMode();
			String paperSize = ci.getPaperSize();
			int amount = ci.getAmount();
			
			// Every entry counts toward grandTotal, including those no bucket takes: a null colour
			// mode, or a mode that is neither Color nor Mono on a non-duplex path, adds only here.
			// Example: entries Color/Duplex/large 5, Mono/Simplex/small 3 and a null-mode 2 give
			// DuplexColorLarge +5, SimplexMonoSmall +3, totalLarge 5, totalSmall 3 and grandTotal
			// 10.
			grandTotal += amount;
			
			if (colorMode != null) {
				if (colorMode.equalsIgnoreCase(IDevicePrintProperties.ColorModeEnum.Color.name())) {
					// Any media path other than Duplex (case ignored) is treated as simplex.
					// mediaPath must be non-null whenever the colour mode is set.
					if (mediaPath.equalsIgnoreCase(IMarkerCounterUnit.DuplexEnum.Duplex.name())) {
						if (largeMediaSizesContainsPaperType(mediaSizes, paperSize)) {
							record.setDuplexColorLarge(record.getDuplexColorLarge() + amount);
							totalLarge += amount;
						}
						else {
							record.setDuplexColorSmall(record.getDuplexColorSmall() + amount);
							totalSmall += amount;
						}
					} else {
						if (largeMediaSizesContainsPaperType(mediaSizes, paperSize)) {
							record.setSimplexColorLarge(record.getSimplexColorLarge() + amount);
							totalLarge += amount;
						} else {
							record.setSimplexColorSmall(record.getSimplexColorSmall() + amount);
							totalSmall += amount;
						}
					}
				} else if (colorMode.equalsIgnoreCase(IDevicePrintProperties.ColorModeEnum.Mono.name())) {
					if (mediaPath.equalsIgnoreCase(IMarkerCounterUnit.DuplexEnum.Duplex.name())) {
						if (largeMediaSizesContainsPaperType(mediaSizes, paperSize)) {
							record.setDuplexMonoLarge(record.getDuplexMonoLarge() + amount);
							totalLarge += amount;
						}
						else {
							record.setDuplexMonoSmall(record.getDuplexMonoSmall() + amount);
							totalSmall += amount;
						}
					} else {
						if (largeMediaSizesContainsPaperType(mediaSizes, paperSize)) {
							record.setSimplexMonoLarge(record.getSimplexMonoLarge() + amount);
							totalLarge += amount;
						} else {
							record.setSimplexMonoSmall(record.getSimplexMonoSmall() + amount);
							totalSmall += amount;
						}
					}
				} else {
					// Colour modes other than Color and Mono go to the Both buckets, but only on
					// the duplex path; a simplex entry in this branch reaches no field.
					if (mediaPath.equalsIgnoreCase(IMarkerCounterUnit.DuplexEnum.Duplex.name())) {
						if (largeMediaSizesContainsPaperType(mediaSizes, paperSize)) {
							record.setDuplexBothLarge(record.getDuplexBothLarge() + amount);
							totalLarge += amount;
						} else {
							record.setDuplexBothSmall(record.getDuplexBothSmall() + amount);
							totalSmall += amount;
						}
					}
				}
			}
		}
		
		record.setTotalLarge(totalLarge);
		record.setTotalSmall(totalSmall);
		record.setgrandTotal(grandTotal);
		
		return record;
	}	

	/**
	 * Uses the same bucketing and totals as fillPrintRecord, applied to a copy report, so a rule
	 * changed in one should be changed in the other to keep the two reports consistent.
	 */
	public JlmCopyJobsReport fillCopyRecord(JlmCopyJobsReport record, List<CountInformation> lci) {
		int totalSmall = 0;
		int totalLarge = 0;
		int grandTotal = 0;
		
		for (CountInformation ci : lci) {
			String mediaPath = ci.getMediaPath();
			String colorMode = ci.getColorMode();
			String paperSize = ci.getPaperSize();
			int amount = ci.getAmount();
			
			grandTotal += amount;
			
			if (colorMode != null) {
				if (colorMode.equalsIgnoreCase(IDevicePrintProperties.ColorModeEnum.Color.name())) {
					if (mediaPath.equalsIgnoreCase(IMarkerCounterUnit.DuplexEnum.Duplex.name())) {
						if (largeMediaSizesContainsPaperType(mediaSizes, paperSize)) {
							record.setDuplexColorLarge(record.getDuplexColorLarge() + amount);
							totalLarge += amount;
						}
						else {
							record.setDuplexColorSmall(record.getDuplexColorSmall() + amount);
							totalSmall += amount;
						}
					} else {
						if (largeMediaSizesContainsPaperType(mediaSizes, paperSize)) {
							record.setSimplexColorLarge(record.getSimplexColorLarge() + amount);
							totalLarge += amount;
						} else {
							record.setSimplexColorSmall(record.getSimplexColorSmall() + amount);
							totalSmall += amount;
						}
					}
				} else if (colorMode.equalsIgnoreCase(IDevicePrintProperties.ColorModeEnum.Mono.name())) {
					if (mediaPath.equalsIgnoreCase(IMarkerCounterUnit.DuplexEnum.Duplex.name())) {
						if (largeMediaSizesContainsPaperType(mediaSizes, paperSize)) {
							record.setDuplexMonoLarge(record.getDuplexMonoLarge() + amount);
							totalLarge += amount;
						}
						else {
							record.setDuplexMonoSmall(record.getDuplexMonoSmall() + amount);
							totalSmall += amount;
						}
					} else {
						if (largeMediaSizesContainsPaperType(mediaSizes, paperSize)) {
							record.setSimplexMonoLarge(record.getSimplexMonoLarge() + amount);
							totalLarge += amount;
						} else {
							record.setSimplexMonoSmall(record.getSimplexMonoSmall() + amount);
							totalSmall += amount; 
						}
					}
				} else {
					if (mediaPath.equalsIgnoreCase(IMarkerCounterUnit.DuplexEnum.Duplex.name())) {
						if (largeMediaSizesContainsPaperType(mediaSizes, paperSize)) {
							record.setDuplexBothLarge(record.getDuplexBothLarge() + amount);
							totalLarge += amount;
						} else {
							record.setDuplexBothSmall(record.getDuplexBothSmall() + amount);
							totalSmall += amount;
						}
					}
				}
			}
		}
		
		record.setTotalLarge(totalLarge);
		record.setTotalSmall(totalSmall);
		record.setgrandTotal(grandTotal);

		return record;
	}	

	public JlmDigitalSendJobsReport fillDigitalSendRecord(JlmDigitalSendJobsReport record, SendCountInfo sendCountInfo) {
		
		// A null SendCountInfo returns the record untouched. Otherwise each counter overwrites its
		// field, and grandTotal comes from getAllAmount rather than from adding up the separate
		// counters.
		if (sendCountInfo != null) {
			int allAmount = sendCountInfo.getAllAmount();
			record.setGrandTotal(allAmount);
			record.setPc(sendCountInfo.getPc());
			record.setEmail(sendCountInfo.getEmail());
			record.setSmb(sendCountInfo.getSmb());
			record.setFtp(sendCountInfo.getFtp());
			record.setUsb(sendCountInfo.getUsb());
			record.setWebDAV(sendCountInfo.getWebDAV());
			record.setDigital(sendCountInfo.getDigital());
			record.setApplication(sendCountInfo.getApplication());
			record.setOthers(sendCountInfo.getOthers());
		}
		
		return record;
	}
	
	public JlmFaxOutJobsReport fillFaxRecord(JlmFaxOutJobsReport record, SendCountInfo sendCountInfo) {
		// Only the fax counter is copied. Unlike fillDigitalSendRecord there is no null check
		// here, so sendCountInfo must be non-null.
		record.setAmount(sendCountInfo.getFax());
		
		return record;
	}
	
	// Check helpers
	private boolean largeMediaSizesContainsPaperType(Set<IMarkerCounterUnit.MediaSizeEnum> largeMediaSizes, String paperType) {
		// Linear scan comparing paperType with each enum name, ignoring case. An empty set gives
		// false, so every entry counts as small. paperType must be non-null whenever the set is
		// non-empty.
		Iterator<IMarkerCounterUnit.MediaSizeEnum> iterator = largeMediaSizes.iterator();
		while (iterator.hasNext()) {
			IMarkerCounterUnit.MediaSizeEnum type = iterator.next();
			
			if (paperType.equalsIgnoreCase(type.name()))
				return true;
		}
		
		return false;
	}
}
