/*
 * Keeps usage counters for print, copy, faxin and report jobs, split by colour, duplex mode and
 * size, plus send counters for faxout and scan and size, colour and overall totals. increment and
 * set build property names with generateFieldName and then read or write those properties by
 * reflection with PropertyUtils, which goes through the public getters and setters. One increment
 * call updates the leaf counter and each roll-up above it, so while only increment is used the All
 * fields and totals equal the sums of the deltas added. The words passed in must be lower-case
 * pieces such as "print", "color" or "duplex" that together spell an existing property.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt;

import java.text.MessageFormat;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.WordUtils;
import org.apache.log4j.Logger;

/**
 * Every counter starts at zero as a Java field default, so increment can add to any of them on a
 * new instance without setup.
 */
public class SummaryPaperUsage {

    /**
     * Receives one paper usage combination: job, colour, duplex and size, each null when the
     * combination is a roll-up over it.
     */
    public interface IVisitor {
        void visit(String job, String color, String duplex, String size);
    }

    /**
     * Only the long inc writes to this logger, just before it rethrows.
     */
    private static final Logger logger = Logger.getLogger(SummaryPaperUsage.class);

    //print
    private long printMonoSimplexSmall;
    private long printMonoSimplexLarge;
    /**
     * The All fields are roll-ups that increment fills: printMonoSimplexAll gets every simplex
     * delta of either size, printMonoAll every mono delta of either duplex mode, and printAll
     * every print delta.
     */
    private long printMonoSimplexAll;
    private long printMonoDuplexSmall;
    private long printMonoDuplexLarge;
    private long printMonoDuplexAll;
    private long printMonoAll;
    private long printColorSimplexSmall;
    private long printColorSimplexLarge;
    private long printColorSimplexAll;
    private long printColorDuplexSmall;
    private long printColorDuplexLarge;
    private long printColorDuplexAll;
    private long printColorAll;
    private long printAll;

    //copy
    private long copyMonoSimplexSmall;
    /**
     * The copy, faxin and report groups repeat the print layout of fifteen counters and are picked
     * only by the job string, so job "copy" with colour "mono" leads to names that start with
     * copyMono.
     */
    private long copyMonoSimplexLarge;
    private long copyMonoSimplexAll;
    private long copyMonoDuplexSmall;
    private long copyMonoDuplexLarge;
    private long copyMonoDuplexAll;
    private long copyMonoAll;
    private long copyColorSimplexSmall;
    private long copyColorSimplexLarge;
    private long copyColorSimplexAll;
    private long copyColorDuplexSmall;
    private long copyColorDuplexLarge;
    private long copyColorDuplexAll;
    private long copyColorAll;
    private long copyAll;

    //Faxin
    private long faxinMonoSimplexSmall;
    private long faxinMonoSimplexLarge;
    private long faxinMonoSimplexAll;
    private long faxinMonoDuplexSmall;
    private long faxinMonoDuplexLarge;
    private long faxinMonoDuplexAll;
    private long faxinMonoAll;
    private long faxinColorSimplexSmall;
    private long faxinColorSimplexLarge;
    private long faxinColorSimplexAll;
    private long faxinColorDuplexSmall;
    private long faxinColorDuplexLarge;
    private long faxinColorDuplexAll;
    private long faxinColorAll;
    private long faxinAll;

    //report
    private long reportMonoSimplexSmall;
    private long reportMonoSimplexLarge;
    private long reportMonoSimplexAll;
    private long reportMonoDuplexSmall;
    private long reportMonoDuplexLarge;
    private long reportMonoDuplexAll;
    private long reportMonoAll;
    private long reportColorSimplexSmall;
    private long reportColorSimplexLarge;
    private long reportColorSimplexAll;
    private long reportColorDuplexSmall;
    private long reportColorDuplexLarge;
    private long reportColorDuplexAll;
    private long reportColorAll;
    private long reportAll;

    // data transfer

    private long sendFaxoutMono;
    private long sendFaxoutColor;
    private long sendScanMono;
    private long sendScanColor;

    /**
     * Size totals across every non-send job, colour and duplex mode; they receive the raw delta,
     * not delta times ratio.
     */
    private long totalSmall;
    private long totalLarge;

    /**
     * These three are double because increment adds delta * ratio to them, so with delta 10 and
     * ratio 1.5 each gains 15.0. total takes every non-send job, while totalColor or totalMono
     * takes only the matching colour, so the two add up to total when colour is always "color" or
     * "mono".
     */
    private double totalColor;
    private double totalMono;
    private double total;

    /**
     * The accessors are how inc and set reach each field: PropertyUtils looks them up by the name
     * generateFieldName builds. Renaming an accessor pair, or changing its long or double type,
     * breaks those calls at run time rather than at compile time.
     */
    public long getPrintMonoSimplexSmall() {
        return printMonoSimplexSmall;
    }

    public void setPrintMonoSimplexSmall(long printMonoSimplexSmall) {
        this.printMonoSimplexSmall = printMonoSimplexSmall;
    }

    public long getPrintMonoSimplexLarge() {
        return printMonoSimplexLarge;
    }

    public void setPrintMonoSimplexLarge(long printMonoSimplexLarge) {
        this.printMonoSimplexLarge = printMonoSimplexLarge;
    }

    public long getPrintMonoSimplexAll() {
        return printMonoSimplexAll;
    }

    public void setPrintMonoSimplexAll(long printMonoSimplexAll) {
        this.printMonoSimplexAll = printMonoSimplexAll;
    }

    public long getPrintMonoDuplexSmall() {
        return printMonoDuplexSmall;
    }

    public void setPrintMonoDuplexSmall(long printMonoDuplexSmall) {
        this.printMonoDuplexSmall = printMonoDuplexSmall;
    }

    public long getPrintMonoDuplexLarge() {
        return printMonoDuplexLarge;
    }

    public void setPrintMonoDuplexLarge(long printMonoDuplexLarge) {
        this.printMonoDuplexLarge = printMonoDuplexLarge;
    }

    public long getPrintMonoDuplexAll() {
        return printMonoDuplexAll;
    }

    public void setPrintMonoDuplexAll(long printMonoDuplexAll) {
        this.printMonoDuplexAll = printMonoDuplexAll;
    }

    public long getPrintMonoAll() {
        return printMonoAll;
    }

    public void setPrintMonoAll(long printMonoAll) {
        this.printMonoAll = printMonoAll;
    }

    public long getPrintColorSimplexSmall() {
        return printColorSimplexSmall;
    }

    public void setPrintColorSimplexSmall(long printColorSimplexSmall) {
        this.printColorSimplexSmall = printColorSimplexSmall;
    }

    public long getPrintColorSimplexLarge() {
        return printColorSimplexLarge;
    }

    public void setPrintColorSimplexLarge(long printColorSimplexLarge) {
        this.printColorSimplexLarge = printColorSimplexLarge;
    }

    public long getPrintColorSimplexAll() {
        return printColorSimplexAll;
    }

    public void setPrintColorSimplexAll(long printColorSimplexAll) {
        this.printColorSimplexAll = printColorSimplexAll;
    }

    public long getPrintColorDuplexSmall() {
        return printColorDuplexSmall;
    }

    public void setPrintColorDuplexSmall(long printColorDuplexSmall) {
        this.printColorDuplexSmall = printColorDuplexSmall;
    }

    public long getPrintColorDuplexLarge() {
        return printColorDuplexLarge;
    }

    public void setPrintColorDuplexLarge(long printColorDuplexLarge) {
        this.printColorDuplexLarge = printColorDuplexLarge;
    }

    public long getPrintColorDuplexAll() {
        return printColorDuplexAll;
    }

    public void setPrintColorDuplexAll(long printColorDuplexAll) {
        this.printColorDuplexAll = printColorDuplexAll;
    }

    public long getPrintColorAll() {
        return printColorAll;
    }

    public void setPrintColorAll(long printColorAll) {
        this.printColorAll = printColorAll;
    }

    public long getPrintAll() {
        return printAll;
    }

    public void setPrintAll(long printAll) {
        this.printAll = printAll;
    }

    public long getCopyMonoSimplexSmall() {
        return copyMonoSimplexSmall;
    }

    public void setCopyMonoSimplexSmall(long copyMonoSimplexSmall) {
        this.copyMonoSimplexSmall = copyMonoSimplexSmall;
    }

    public long getCopyMonoSimplexLarge() {
        return copyMonoSimplexLarge;
    }

    public void setCopyMonoSimplexLarge(long copyMonoSimplexLarge) {
        this.copyMonoSimplexLarge = copyMonoSimplexLarge;
    }

    public long getCopyMonoSimplexAll() {
        return copyMonoSimplexAll;
    }

    public void setCopyMonoSimplexAll(long copyMonoSimplexAll) {
        this.copyMonoSimplexAll = copyMonoSimplexAll;
    }

    public long getCopyMonoDuplexSmall() {
        return copyMonoDuplexSmall;
    }

    public void setCopyMonoDuplexSmall(long copyMonoDuplexSmall) {
        this.copyMonoDuplexSmall = copyMonoDuplexSmall;
    }

    public long getCopyMonoDuplexLarge() {
        return copyMonoDuplexLarge;
    }

    public void setCopyMonoDuplexLarge(long copyMonoDuplexLarge) {
        this.copyMonoDuplexLarge = copyMonoDuplexLarge;
    }

    public long getCopyMonoDuplexAll() {
        return copyMonoDuplexAll;
    }

    public void setCopyMonoDuplexAll(long copyMonoDuplexAll) {
        this.copyMonoDuplexAll = copyMonoDuplexAll;
    }

    public long getCopyMonoAll() {
        return copyMonoAll;
    }

    public void setCopyMonoAll(long copyMonoAll) {
        this.copyMonoAll = copyMonoAll;
    }

    public long getCopyColorSimplexSmall() {
        return copyColorSimplexSmall;
    }

    public void setCopyColorSimplexSmall(long copyColorSimplexSmall) {
        this.copyColorSimplexSmall = copyColorSimplexSmall;
    }

    public long getCopyColorSimplexLarge() {
        return copyColorSimplexLarge;
    }

    public void setCopyColorSimplexLarge(long copyColorSimplexLarge) {
        this.copyColorSimplexLarge = copyColorSimplexLarge;
    }

    public long getCopyColorSimplexAll() {
        return copyColorSimplexAll;
    }

    public void setCopyColorSimplexAll(long copyColorSimplexAll) {
        this.copyColorSimplexAll = copyColorSimplexAll;
    }

    public long getCopyColorDuplexSmall() {
        return copyColorDuplexSmall;
    }

    public void setCopyColorDuplexSmall(long copyColorDuplexSmall) {
        this.copyColorDuplexSmall = copyColorDuplexSmall;
    }

    public long getCopyColorDuplexLarge() {
        return copyColorDuplexLarge;
    }

    public void setCopyColorDuplexLarge(long copyColorDuplexLarge) {
        this.copyColorDuplexLarge = copyColorDuplexLarge;
    }

    public long getCopyColorDuplexAll() {
        return copyColorDuplexAll;
    }

    public void setCopyColorDuplexAll(long copyColorDuplexAll) {
        this.copyColorDuplexAll = copyColorDuplexAll;
    }

    public long getCopyColorAll() {
        return copyColorAll;
    }

    public void setCopyColorAll(long copyColorAll) {
        this.copyColorAll = copyColorAll;
    }

    public long getCopyAll() {
        return copyAll;
    }

    public void setCopyAll(long copyAll) {
        this.copyAll = copyAll;
    }

    public long getFaxinMonoSimplexSmall() {
        return faxinMonoSimplexSmall;
    }

    public void setFaxinMonoSimplexSmall(long faxinMonoSimplexSmall) {
        this.faxinMonoSimplexSmall = faxinMonoSimplexSmall;
    }

    public long getFaxinMonoSimplexLarge() {
        return faxinMonoSimplexLarge;
    }

    public void setFaxinMonoSimplexLarge(long faxinMonoSimplexLarge) {
        this.faxinMonoSimplexLarge = faxinMonoSimplexLarge;
    }

    public long getFaxinMonoSimplexAll() {
        return faxinMonoSimplexAll;
    }

    public void setFaxinMonoSimplexAll(long faxinMonoSimplexAll) {
        this.faxinMonoSimplexAll = faxinMonoSimplexAll;
    }

    public long getFaxinMonoDuplexSmall() {
        return faxinMonoDuplexSmall;
    }

    public void setFaxinMonoDuplexSmall(long faxinMonoDuplexSmall) {
        this.faxinMonoDuplexSmall = faxinMonoDuplexSmall;
    }

    public long getFaxinMonoDuplexLarge() {
        return faxinMonoDuplexLarge;
    }

    public void setFaxinMonoDuplexLarge(long faxinMonoDuplexLarge) {
        this.faxinMonoDuplexLarge = faxinMonoDuplexLarge;
    }

    public long getFaxinMonoDuplexAll() {
        return faxinMonoDuplexAll;
    }

    public void setFaxinMonoDuplexAll(long faxinMonoDuplexAll) {
        this.faxinMonoDuplexAll = faxinMonoDuplexAll;
    }

    public long getFaxinMonoAll() {
        return faxinMonoAll;
    }

    public void setFaxinMonoAll(long faxinMonoAll) {
        this.faxinMonoAll = faxinMonoAll;
    }

    public long getFaxinColorSimplexSmall() {
        return faxinColorSimplexSmall;
    }

    public void setFaxinColorSimplexSmall(long faxinColorSimplexSmall) {
        this.faxinColorSimplexSmall = faxinColorSimplexSmall;
    }

    public long getFaxinColorSimplexLarge() {
        return faxinColorSimplexLarge;
    }

    public void setFaxinColorSimplexLarge(long faxinColorSimplexLarge) {
        this.faxinColorSimplexLarge = faxinColorSimplexLarge;
    }

    public long getFaxinColorSimplexAll() {
        return faxinColorSimplexAll;
    }

    public void setFaxinColorSimplexAll(long faxinColorSimplexAll) {
        this.faxinColorSimplexAll = faxinColorSimplexAll;
    }

    public long getFaxinColorDuplexSmall() {
        return faxinColorDuplexSmall;
    }

    public void setFaxinColorDuplexSmall(long faxinColorDuplexSmall) {
        this.faxinColorDuplexSmall = faxinColorDuplexSmall;
    }

    public long getFaxinColorDuplexLarge() {
        return faxinColorDuplexLarge;
    }

    public void setFaxinColorDuplexLarge(long faxinColorDuplexLarge) {
        this.faxinColorDuplexLarge = faxinColorDuplexLarge;
    }

    public long getFaxinColorDuplexAll() {
        return faxinColorDuplexAll;
    }

    public void setFaxinColorDuplexAll(long faxinColorDuplexAll) {
        this.faxinColorDuplexAll = faxinColorDuplexAll;
    }

    public long getFaxinColorAll() {
        return faxinColorAll;
    }

    public void setFaxinColorAll(long faxinColorAll) {
        this.faxinColorAll = faxinColorAll;
    }

    public long getFaxinAll() {
        return faxinAll;
    }

    public void setFaxinAll(long faxinAll) {
        this.faxinAll = faxinAll;
    }

    public long getReportMonoSimplexSmall() {
        return reportMonoSimplexSmall;
    }

    public void setReportMonoSimplexSmall(long reportMonoSimplexSmall) {
        this.reportMonoSimplexSmall = reportMonoSimplexSmall;
    }

    public long getReportMonoSimplexLarge() {
        return reportMonoSimplexLarge;
    }

    public void setReportMonoSimplexLarge(long reportMonoSimplexLarge) {
        this.reportMonoSimplexLarge = reportMonoSimplexLarge;
    }

    public long getReportMonoSimplexAll() {
        return reportMonoSimplexAll;
    }

    public void setReportMonoSimplexAll(long reportMonoSimplexAll) {
        this.reportMonoSimplexAll = reportMonoSimplexAll;
    }

    public long getReportMonoDuplexSmall() {
        return reportMonoDuplexSmall;
    }

    public void setReportMonoDuplexSmall(long reportMonoDuplexSmall) {
        this.reportMonoDuplexSmall = reportMonoDuplexSmall;
    }

    public long getReportMonoDuplexLarge() {
        return reportMonoDuplexLarge;
    }

    public void setReportMonoDuplexLarge(long reportMonoDuplexLarge) {
        this.reportMonoDuplexLarge = reportMonoDuplexLarge;
    }

    public long getReportMonoDuplexAll() {
        return reportMonoDuplexAll;
    }

    public void setReportMonoDuplexAll(long reportMonoDuplexAll) {
        this.reportMonoDuplexAll = reportMonoDuplexAll;
    }

    public long getReportMonoAll() {
        return reportMonoAll;
    }

    public void setReportMonoAll(long reportMonoAll) {
        this.reportMonoAll = reportMonoAll;
    }

    public long getReportColorSimplexSmall() {
        return reportColorSimplexSmall;
    }

    public void setReportColorSimplexSmall(long reportColorSimplexSmall) {
        this.reportColorSimplexSmall = reportColorSimplexSmall;
    }

    public long getReportColorSimplexLarge() {
        return reportColorSimplexLarge;
    }

    public void setReportColorSimplexLarge(long reportColorSimplexLarge) {
        this.reportColorSimplexLarge = reportColorSimplexLarge;
    }

    public long getReportColorSimplexAll() {
        return reportColorSimplexAll;
    }

    public void setReportColorSimplexAll(long reportColorSimplexAll) {
        this.reportColorSimplexAll = reportColorSimplexAll;
    }

    public long getReportColorDuplexSmall() {
        return reportColorDuplexSmall;
    }

    public void setReportColorDuplexSmall(long reportColorDuplexSmall) {
        this.reportColorDuplexSmall = reportColorDuplexSmall;
    }

    public long getReportColorDuplexLarge() {
        return reportColorDuplexLarge;
    }

    public void setReportColorDuplexLarge(long reportColorDuplexLarge) {
        this.reportColorDuplexLarge = reportColorDuplexLarge;
    }

    public long getReportColorDuplexAll() {
        return reportColorDuplexAll;
    }

    public void setReportColorDuplexAll(long reportColorDuplexAll) {
        this.reportColorDuplexAll = reportColorDuplexAll;
    }

    public long getReportColorAll() {
        return reportColorAll;
    }

    public void setReportColorAll(long reportColorAll) {
        this.reportColorAll = reportColorAll;
    }

    public long getReportAll() {
        return reportAll;
    }

    public void setReportAll(long reportAll) {
        this.reportAll = reportAll;
    }

    public long getSendFaxoutMono() {
        return sendFaxoutMono;
    }

    public void setSendFaxoutMono(long sendFaxoutMono) {
        this.sendFaxoutMono = sendFaxoutMono;
    }

    public long getSendFaxoutColor() {
        return sendFaxoutColor;
    }

    public void setSendFaxoutColor(long sendFaxoutColor) {
        this.sendFaxoutColor = sendFaxoutColor;
    }

    public long getSendScanMono() {
        return sendScanMono;
    }

    public void setSendScanMono(long sendScanMono) {
        this.sendScanMono = sendScanMono;
    }

    public long getSendScanColor() {
        return sendScanColor;
    }

    public void setSendScanColor(long sendScanColor) {
        this.sendScanColor = sendScanColor;
    }

    public long getTotalSmall() {
        return totalSmall;
    }

    public void setTotalSmall(long totalSmall) {
        this.totalSmall = totalSmall;
    }

    public long getTotalLarge() {
        return totalLarge;
    }

    public void setTotalLarge(long totalLarge) {
        this.totalLarge = totalLarge;
    }

    /**
     * Because this returns double, getProperty hands back a Double, which is what the double
     * overload of inc casts to; the long counters come back as Long for the other overload.
     */
    public double getTotalColor() {
        return totalColor;
    }

    public void setTotalColor(double totalColor) {
        this.totalColor = totalColor;
    }

    public double getTotalMono() {
        return totalMono;
    }

    public void setTotalMono(double totalMono) {
        this.totalMono = totalMono;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
    
    /**
     * Adds delta to every counter the combination belongs to; ratio scales only the three double
     * totals. The updates run one after another, so if a later name has no matching property, the
     * earlier fields keep their new values and a RuntimeException escapes.
     */
    public void increment(String job, String color, String duplex, boolean large,
    		long delta, double ratio) {
    	
    	// Any non-large sheet counts as small; there is no third size.
    	String size = large ? "large" : "small";
    	// Send jobs have their own flat counters, so they skip the duplex, size and total updates
    	// entirely.
    	if ("faxout".equals(job) || "scan".equals(job)) {
        	// For example, job "scan" with colour "mono" builds "send" + "Scan" + "Mono" =
        	// sendScanMono.
        	inc(generateFieldName("send", job, color, null, null), delta);
    	} else {
    		// Leaf counter: job "print", colour "color", duplex "duplex" and large give
    		// printColorDuplexLarge.
    		inc(generateFieldName(null, job, color, duplex, size), delta);
    		// This line and the next two add the same delta to the colour-duplex, colour and job
    		// roll-ups, for example printColorDuplexAll, printColorAll and printAll.
    		inc(generateFieldName(null, job, color, duplex, "all"), delta);
    		inc(generateFieldName(null, job, color, null, "all"), delta);
    		inc(generateFieldName(null, job, null, null, "all"), delta);
    		// Size total, totalLarge or totalSmall, still with the unscaled long delta.
    		inc(generateFieldName(null, "total", null, null, size), delta);
    		// delta * ratio is a double, which selects the double inc overload, and total is a
    		// double property, so the Double cast there holds; delta 10 with ratio 1.5 adds 15.0.
    		inc(generateFieldName(null, "total", null, null, null), delta * ratio);
    		// Colour alone picks the field: "color" gives totalColor and "mono" gives totalMono,
    		// while any other word names no property and the call fails.
    		inc(generateFieldName(null, "total", color, null, null), delta * ratio);
    	}
    }
    
    /**
     * Writes value into the same fields increment would touch, replacing their contents instead of
     * adding to them. Every roll-up gets the same value, so after one call printColorDuplexLarge,
     * printColorDuplexAll, printColorAll and printAll all read that value, whatever other
     * combinations held before.
     */
    public void set(String job, String color, String duplex, boolean large,
    		long value, double ratio) {
    	
    	// Same size rule as increment: false means small.
    	String size = large ? "large" : "small";
    	// Send jobs still map to their single send counter. The inner calls go to the two-argument
    	// private set, which boxes value to Long and value * ratio to Double.
    	if ("faxout".equals(job) || "scan".equals(job)) {
        	set(generateFieldName("send", job, color, null, null), value);
    	} else {
    		set(generateFieldName(null, job, color, duplex, size), value);
    		set(generateFieldName(null, job, color, duplex, "all"), value);
    		set(generateFieldName(null, job, color, null, "all"), value);
    		set(generateFieldName(null, job, null, null, "all"), value);
    		set(generateFieldName(null, "total", null, null, size), value);
    		set(generateFieldName(null, "total", null, null, null), value * ratio);
    		set(generateFieldName(null, "total", color, null, null), value * ratio);
    	}
    }    

	/**
	 * Reads the current value through the getter, adds delta and writes the sum back through the
	 * setter. A missing accessor, or a Long cast that does not fit, is logged and rethrown
	 * unchecked, so increment stops at that field.
	 */
	private void inc(String name, long delta) {
		try {
			// A long getter comes back boxed as Long, so this cast holds for the long counters;
			// the double totals would fail it with ClassCastException.
			Long oldValue = (Long) PropertyUtils.getProperty(this, name);
			PropertyUtils.setProperty(this, name, oldValue + delta);
		} catch (Exception e) {
			logger.error("Increment failed", e);
			throw new RuntimeException("incremet failed", e);
		}
	}

	/**
	 * The same read, add and write as the long version, but for the double totals whose getters
	 * give Double; any failure is wrapped in a RuntimeException without logging.
	 */
	private void inc(String name, double delta) {
		try {
			Double oldValue = (Double) PropertyUtils.getProperty(this, name);
			PropertyUtils.setProperty(this, name, oldValue + delta);
		} catch (Exception e) {
			throw new RuntimeException("increment failed", e);
		}
	}

	/**
	 * Writes value through the setter without reading the field first. The public set passes a
	 * Long for long counters and a Double for the totals, so the boxed type matches each setter's
	 * parameter.
	 */
	private <T> void set(String name, T value) {
		try {
			PropertyUtils.setProperty(this, name, value);
		} catch (Exception e) {
			throw new RuntimeException("set failed", e);
		}
	}

	/**
	 * Builds a lower camel-case property name by joining the parts that are present and
	 * capitalizing each one after the first. With a prefix, job is capitalized too, so ("send",
	 * "faxout", "color", null, null) gives sendFaxoutColor. Without a prefix, job stays first and
	 * lower-case, so (null, "copy", "mono", "simplex", "all") gives copyMonoSimplexAll and (null,
	 * "total", null, null, null) gives total.
	 */
	public static String generateFieldName(String pfx, String job, String color,
			String duplex, String size) {
		// Null parts become empty strings, so leaving out colour, duplex or size just drops that
		// piece. WordUtils.capitalize raises only the first letter and keeps the rest, so inputs
		// must already be lower-case after it. Only strings are passed, so MessageFormat does no
		// number or date formatting here.
		return MessageFormat.format("{0}{1}{2}{3}{4}",
				pfx != null ? pfx : "",
				pfx != null ? WordUtils.capitalize(job) : job,
				color != null ? WordUtils.capitalize(color) : "",
				duplex != null ? WordUtils.capitalize(duplex) : "",
				size != null ? WordUtils.capitalize(size) : "");
	}            
}
