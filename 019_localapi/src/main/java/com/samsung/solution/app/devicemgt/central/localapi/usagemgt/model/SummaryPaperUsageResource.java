/*
 * Holds one summary of paper usage counters and exposes them in two ways: as ordinary bean getters
 * and setters, and as generic named properties. The counters cover print, copy, fax-in and report
 * jobs, each broken down by colour, side and size, plus a few single counts. Every counter is a
 * long, except the overall colour, mono and grand totals, which are doubles. Values are written
 * through setters and read either directly or through getPropertyValue. getPropertyValue first
 * checks the requested property against the fixed supportedProps list, then reads the value by
 * reflection, passing the property id to Commons BeanUtils as a bean property name. No method here
 * computes one counter from another.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * Implements IForeignResource over a flat set of counters. getResourceId maps to id,
 * getResourceClassName names IDevice, and getPropertyIds plus getPropertyValue serve the counters
 * by name. Instances are mutable beans, and no setter checks its argument, so any value, negatives
 * included, is stored as given.
 */
public class SummaryPaperUsageResource implements IForeignResource {

	/**
	 * Primary key of this record, boxed so it stays null until set. getResourceId returns this
	 * same value.
	 */
	private Long id;
	/**
	 * Kept only through its own getter and setter. None of the IForeignResource methods here read
	 * it, so it is not what getResourceId reports.
	 */
	private Long foreignResourceId;
	/*print*/
	private long summaryPaperUsagePrintMonoSimplexSmall;
	/**
	 * Each job block repeats one pattern. It has Small and Large counts plus an All count for each
	 * colour and side, then a per-colour All and a block All. Unset counters are primitive zeros,
	 * never null, so getPropertyValue returns 0 for them.
	 */
	private long summaryPaperUsagePrintMonoSimplexLarge;
	private long summaryPaperUsagePrintMonoSimplexAll;
	private long summaryPaperUsagePrintMonoDuplexSmall;
	private long summaryPaperUsagePrintMonoDuplexLarge;
	private long summaryPaperUsagePrintMonoDuplexAll;
	/**
	 * Stored as given. Nothing in this class checks that it equals the simplex and duplex All
	 * values, for example that 30 simplex plus 12 duplex gives 42.
	 */
	private long summaryPaperUsagePrintMonoAll;
	private long summaryPaperUsagePrintColorSimplexSmall;
	private long summaryPaperUsagePrintColorSimplexLarge;
	private long summaryPaperUsagePrintColorSimplexAll;
	private long summaryPaperUsagePrintColorDuplexSmall;
	private long summaryPaperUsagePrintColorDuplexLarge;
	private long summaryPaperUsagePrintColorDuplexAll;
	private long summaryPaperUsagePrintColorAll;
	/**
	 * Block total for print. Like every All field, the caller sets it; it is not summed from the
	 * fields above.
	 */
	private long summaryPaperUsagePrintAll;
	
	/*copy*/
	private long summaryPaperUsageCopyMonoSimplexSmall;
	/**
	 * The copy, fax-in and report blocks mirror the print block field for field, and their
	 * constants appear in supportedProps in the same order.
	 */
	private long summaryPaperUsageCopyMonoSimplexLarge;
	private long summaryPaperUsageCopyMonoSimplexAll;
	private long summaryPaperUsageCopyMonoDuplexSmall;
	private long summaryPaperUsageCopyMonoDuplexLarge;
	private long summaryPaperUsageCopyMonoDuplexAll;
	private long summaryPaperUsageCopyMonoAll;
	private long summaryPaperUsageCopyColorSimplexSmall;
	private long summaryPaperUsageCopyColorSimplexLarge;
	private long summaryPaperUsageCopyColorSimplexAll;
	private long summaryPaperUsageCopyColorDuplexSmall;
	private long summaryPaperUsageCopyColorDuplexLarge;
	private long summaryPaperUsageCopyColorDuplexAll;
	private long summaryPaperUsageCopyColorAll;
	private long summaryPaperUsageCopyAll;
	
	/*faxin*/
	private long summaryPaperUsageFaxinMonoSimplexSmall;
	private long summaryPaperUsageFaxinMonoSimplexLarge;
	private long summaryPaperUsageFaxinMonoSimplexAll;
	private long summaryPaperUsageFaxinMonoDuplexSmall;
	private long summaryPaperUsageFaxinMonoDuplexLarge;
	private long summaryPaperUsageFaxinMonoDuplexAll;
	private long summaryPaperUsageFaxinMonoAll;
	private long summaryPaperUsageFaxinColorSimplexSmall;
	private long summaryPaperUsageFaxinColorSimplexLarge;
	private long summaryPaperUsageFaxinColorSimplexAll;
	private long summaryPaperUsageFaxinColorDuplexSmall;
	private long summaryPaperUsageFaxinColorDuplexLarge;
	private long summaryPaperUsageFaxinColorDuplexAll;
	private long summaryPaperUsageFaxinColorAll;
	private long summaryPaperUsageFaxinAll;
	
	/*report*/
	private long summaryPaperUsageReportMonoSimplexSmall;
	private long summaryPaperUsageReportMonoSimplexLarge;
	private long summaryPaperUsageReportMonoSimplexAll;
	private long summaryPaperUsageReportMonoDuplexSmall;
	private long summaryPaperUsageReportMonoDuplexLarge;
	private long summaryPaperUsageReportMonoDuplexAll;
	private long summaryPaperUsageReportMonoAll;
	private long summaryPaperUsageReportColorSimplexSmall;
	private long summaryPaperUsageReportColorSimplexLarge;
	private long summaryPaperUsageReportColorSimplexAll;
	private long summaryPaperUsageReportColorDuplexSmall;
	private long summaryPaperUsageReportColorDuplexLarge;
	private long summaryPaperUsageReportColorDuplexAll;
	private long summaryPaperUsageReportColorAll;
	private long summaryPaperUsageReportAll;
	
	/*others*/
	private long summaryPaperUsageFaxout;
	/**
	 * Faxout and Scan each hold a single count with no colour, side or size split. The mono and
	 * colour values are the four fields declared on the next line.
	 */
	private long summaryPaperUsageScan;
	/**
	 * Four counters declared in one statement. Their getters and setters are the one-line pairs
	 * further down, and their property constants come last in supportedProps.
	 */
	private long summaryPaperUsageSendFaxoutMono, summaryPaperUsageSendFaxoutColor, summaryPaperUsageSendScanMono, summaryPaperUsageSendScanColor;
	
	/*totals*/
	private long summaryPaperUsageTotalSmall;
	/**
	 * TotalSmall and TotalLarge stay integral like the job counters, while the three totals below
	 * are doubles.
	 */
	private long summaryPaperUsageTotalLarge;
	/**
	 * Declared double, so the matching constants are typed IProperty<Double>. getPropertyValue
	 * therefore returns a boxed Double such as 1250.0, not a Long.
	 */
	private double summaryPaperUsageTotalColor;
	private double summaryPaperUsageTotalMono;
	private double summaryPaperUsageTotal;
	
	
	/**
	 * getResourceId delegates here, so setId also changes the id reported to IForeignResource
	 * callers.
	 */
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @return the foreignResourceId
	 */
	public Long getForeignResourceId() {
		return foreignResourceId;
	}
	/**
	 * @param foreignResourceId the foreignResourceId to set
	 */
	public void setForeignResourceId(Long foreignResourceId) {
		this.foreignResourceId = foreignResourceId;
	}
	/**
	 * Each counter getter is also the target of the reflective lookup in getPropertyValue. Bean
	 * introspection turns getSummaryPaperUsagePrintMonoSimplexSmall into the property name
	 * summaryPaperUsagePrintMonoSimplexSmall, which is exactly Prefix plus the
	 * PrintMonoSimplexSmall suffix. Renaming a getter still compiles but makes that lookup fail at
	 * run time.
	 */
	public long getSummaryPaperUsagePrintMonoSimplexSmall() {
		return summaryPaperUsagePrintMonoSimplexSmall;
	}
	/**
	 * Setters store the value without range checks. A caller can write a count to one field
	 * without updating the matching All or total fields.
	 */
	public void setSummaryPaperUsagePrintMonoSimplexSmall(
			long summaryPaperUsagePrintMonoSimplexSmall) {
		this.summaryPaperUsagePrintMonoSimplexSmall = summaryPaperUsagePrintMonoSimplexSmall;
	}
	public long getSummaryPaperUsagePrintMonoSimplexLarge() {
		return summaryPaperUsagePrintMonoSimplexLarge;
	}
	public void setSummaryPaperUsagePrintMonoSimplexLarge(
			long summaryPaperUsagePrintMonoSimplexLarge) {
		this.summaryPaperUsagePrintMonoSimplexLarge = summaryPaperUsagePrintMonoSimplexLarge;
	}
	public long getSummaryPaperUsagePrintMonoSimplexAll() {
		return summaryPaperUsagePrintMonoSimplexAll;
	}
	public void setSummaryPaperUsagePrintMonoSimplexAll(
			long summaryPaperUsagePrintMonoSimplexAll) {
		this.summaryPaperUsagePrintMonoSimplexAll = summaryPaperUsagePrintMonoSimplexAll;
	}
	public long getSummaryPaperUsagePrintMonoDuplexSmall() {
		return summaryPaperUsagePrintMonoDuplexSmall;
	}
	public void setSummaryPaperUsagePrintMonoDuplexSmall(
			long summaryPaperUsagePrintMonoDuplexSmall) {
		this.summaryPaperUsagePrintMonoDuplexSmall = summaryPaperUsagePrintMonoDuplexSmall;
	}
	public long getSummaryPaperUsagePrintMonoDuplexLarge() {
		return summaryPaperUsagePrintMonoDuplexLarge;
	}
	public void setSummaryPaperUsagePrintMonoDuplexLarge(
			long summaryPaperUsagePrintMonoDuplexLarge) {
		this.summaryPaperUsagePrintMonoDuplexLarge = summaryPaperUsagePrintMonoDuplexLarge;
	}
	public long getSummaryPaperUsagePrintMonoDuplexAll() {
		return summaryPaperUsagePrintMonoDuplexAll;
	}
	public void setSummaryPaperUsagePrintMonoDuplexAll(
			long summaryPaperUsagePrintMonoDuplexAll) {
		this.summaryPaperUsagePrintMonoDuplexAll = summaryPaperUsagePrintMonoDuplexAll;
	}
	public long getSummaryPaperUsagePrintMonoAll() {
		return summaryPaperUsagePrintMonoAll;
	}
	/**
	 * PrintMonoAll has its own setter, and setting the simplex and duplex parts does not update
	 * it. Code that fills a summary has to set each All field explicitly.
	 */
	public void setSummaryPaperUsagePrintMonoAll(long summaryPaperUsagePrintMonoAll) {
		this.summaryPaperUsagePrintMonoAll = summaryPaperUsagePrintMonoAll;
	}
	public long getSummaryPaperUsagePrintColorSimplexSmall() {
		return summaryPaperUsagePrintColorSimplexSmall;
	}
	public void setSummaryPaperUsagePrintColorSimplexSmall(
			long summaryPaperUsagePrintColorSimplexSmall) {
		this.summaryPaperUsagePrintColorSimplexSmall = summaryPaperUsagePrintColorSimplexSmall;
	}
	public long getSummaryPaperUsagePrintColorSimplexLarge() {
		return summaryPaperUsagePrintColorSimplexLarge;
	}
	public void setSummaryPaperUsagePrintColorSimplexLarge(
			long summaryPaperUsagePrintColorSimplexLarge) {
		this.summaryPaperUsagePrintColorSimplexLarge = summaryPaperUsagePrintColorSimplexLarge;
	}
	public long getSummaryPaperUsagePrintColorSimplexAll() {
		return summaryPaperUsagePrintColorSimplexAll;
	}
	public void setSummaryPaperUsagePrintColorSimplexAll(
			long summaryPaperUsagePrintColorSimplexAll) {
		this.summaryPaperUsagePrintColorSimplexAll = summaryPaperUsagePrintColorSimplexAll;
	}
	public long getSummaryPaperUsagePrintColorDuplexSmall() {
		return summaryPaperUsagePrintColorDuplexSmall;
	}
	public void setSummaryPaperUsagePrintColorDuplexSmall(
			long summaryPaperUsagePrintColorDuplexSmall) {
		this.summaryPaperUsagePrintColorDuplexSmall = summaryPaperUsagePrintColorDuplexSmall;
	}
	public long getSummaryPaperUsagePrintColorDuplexLarge() {
		return summaryPaperUsagePrintColorDuplexLarge;
	}
	public void setSummaryPaperUsagePrintColorDuplexLarge(
			long summaryPaperUsagePrintColorDuplexLarge) {
		this.summaryPaperUsagePrintColorDuplexLarge = summaryPaperUsagePrintColorDuplexLarge;
	}
	public long getSummaryPaperUsagePrintColorDuplexAll() {
		return summaryPaperUsagePrintColorDuplexAll;
	}
	public void setSummaryPaperUsagePrintColorDuplexAll(
			long summaryPaperUsagePrintColorDuplexAll) {
		this.summaryPaperUsagePrintColorDuplexAll = summaryPaperUsagePrintColorDuplexAll;
	}
	public long getSummaryPaperUsagePrintColorAll() {
		return summaryPaperUsagePrintColorAll;
	}
	public void setSummaryPaperUsagePrintColorAll(
			long summaryPaperUsagePrintColorAll) {
		this.summaryPaperUsagePrintColorAll = summaryPaperUsagePrintColorAll;
	}
	public long getSummaryPaperUsagePrintAll() {
		return summaryPaperUsagePrintAll;
	}
	/**
	 * Reading the block total through the PrintAll constant returns exactly what this setter
	 * stored.
	 */
	public void setSummaryPaperUsagePrintAll(long summaryPaperUsagePrintAll) {
		this.summaryPaperUsagePrintAll = summaryPaperUsagePrintAll;
	}
	/**
	 * Copy counters follow the same getter and setter pattern as print. Each getter name must
	 * match the id of its Copy constant for getPropertyValue to find it.
	 */
	public long getSummaryPaperUsageCopyMonoSimplexSmall() {
		return summaryPaperUsageCopyMonoSimplexSmall;
	}
	public void setSummaryPaperUsageCopyMonoSimplexSmall(
			long summaryPaperUsageCopyMonoSimplexSmall) {
		this.summaryPaperUsageCopyMonoSimplexSmall = summaryPaperUsageCopyMonoSimplexSmall;
	}
	public long getSummaryPaperUsageCopyMonoSimplexLarge() {
		return summaryPaperUsageCopyMonoSimplexLarge;
	}
	public void setSummaryPaperUsageCopyMonoSimplexLarge(
			long summaryPaperUsageCopyMonoSimplexLarge) {
		this.summaryPaperUsageCopyMonoSimplexLarge = summaryPaperUsageCopyMonoSimplexLarge;
	}
	public long getSummaryPaperUsageCopyMonoSimplexAll() {
		return summaryPaperUsageCopyMonoSimplexAll;
	}
	public void setSummaryPaperUsageCopyMonoSimplexAll(
			long summaryPaperUsageCopyMonoSimplexAll) {
		this.summaryPaperUsageCopyMonoSimplexAll = summaryPaperUsageCopyMonoSimplexAll;
	}
	public long getSummaryPaperUsageCopyMonoDuplexSmall() {
		return summaryPaperUsageCopyMonoDuplexSmall;
	}
	public void setSummaryPaperUsageCopyMonoDuplexSmall(
			long summaryPaperUsageCopyMonoDuplexSmall) {
		this.summaryPaperUsageCopyMonoDuplexSmall = summaryPaperUsageCopyMonoDuplexSmall;
	}
	public long getSummaryPaperUsageCopyMonoDuplexLarge() {
		return summaryPaperUsageCopyMonoDuplexLarge;
	}
	public void setSummaryPaperUsageCopyMonoDuplexLarge(
			long summaryPaperUsageCopyMonoDuplexLarge) {
		this.summaryPaperUsageCopyMonoDuplexLarge = summaryPaperUsageCopyMonoDuplexLarge;
	}
	public long getSummaryPaperUsageCopyMonoDuplexAll() {
		return summaryPaperUsageCopyMonoDuplexAll;
	}
	public void setSummaryPaperUsageCopyMonoDuplexAll(
			long summaryPaperUsageCopyMonoDuplexAll) {
		this.summaryPaperUsageCopyMonoDuplexAll = summaryPaperUsageCopyMonoDuplexAll;
	}
	public long getSummaryPaperUsageCopyMonoAll() {
		return summaryPaperUsageCopyMonoAll;
	}
	public void setSummaryPaperUsageCopyMonoAll(long summaryPaperUsageCopyMonoAll) {
		this.summaryPaperUsageCopyMonoAll = summaryPaperUsageCopyMonoAll;
	}
	public long getSummaryPaperUsageCopyColorSimplexSmall() {
		return summaryPaperUsageCopyColorSimplexSmall;
	}
	public void setSummaryPaperUsageCopyColorSimplexSmall(
			long summaryPaperUsageCopyColorSimplexSmall) {
		this.summaryPaperUsageCopyColorSimplexSmall = summaryPaperUsageCopyColorSimplexSmall;
	}
	public long getSummaryPaperUsageCopyColorSimplexLarge() {
		return summaryPaperUsageCopyColorSimplexLarge;
	}
	public void setSummaryPaperUsageCopyColorSimplexLarge(
			long summaryPaperUsageCopyColorSimplexLarge) {
		this.summaryPaperUsageCopyColorSimplexLarge = summaryPaperUsageCopyColorSimplexLarge;
	}
	public long getSummaryPaperUsageCopyColorSimplexAll() {
		return summaryPaperUsageCopyColorSimplexAll;
	}
	public void setSummaryPaperUsageCopyColorSimplexAll(
			long summaryPaperUsageCopyColorSimplexAll) {
		this.summaryPaperUsageCopyColorSimplexAll = summaryPaperUsageCopyColorSimplexAll;
	}
	public long getSummaryPaperUsageCopyColorDuplexSmall() {
		return summaryPaperUsageCopyColorDuplexSmall;
	}
	public void setSummaryPaperUsageCopyColorDuplexSmall(
			long summaryPaperUsageCopyColorDuplexSmall) {
		this.summaryPaperUsageCopyColorDuplexSmall = summaryPaperUsageCopyColorDuplexSmall;
	}
	public long getSummaryPaperUsageCopyColorDuplexLarge() {
		return summaryPaperUsageCopyColorDuplexLarge;
	}
	public void setSummaryPaperUsageCopyColorDuplexLarge(
			long summaryPaperUsageCopyColorDuplexLarge) {
		this.summaryPaperUsageCopyColorDuplexLarge = summaryPaperUsageCopyColorDuplexLarge;
	}
	public long getSummaryPaperUsageCopyColorDuplexAll() {
		return summaryPaperUsageCopyColorDuplexAll;
	}
	public void setSummaryPaperUsageCopyColorDuplexAll(
			long summaryPaperUsageCopyColorDuplexAll) {
		this.summaryPaperUsageCopyColorDuplexAll = summaryPaperUsageCopyColorDuplexAll;
	}
	public long getSummaryPaperUsageCopyColorAll() {
		return summaryPaperUsageCopyColorAll;
	}
	public void setSummaryPaperUsageCopyColorAll(long summaryPaperUsageCopyColorAll) {
		this.summaryPaperUsageCopyColorAll = summaryPaperUsageCopyColorAll;
	}
	public long getSummaryPaperUsageCopyAll() {
		return summaryPaperUsageCopyAll;
	}
	public void setSummaryPaperUsageCopyAll(long summaryPaperUsageCopyAll) {
		this.summaryPaperUsageCopyAll = summaryPaperUsageCopyAll;
	}
	/**
	 * Fax-in counters follow the same naming rule. For example, FaxinMonoDuplexAll resolves to
	 * getSummaryPaperUsageFaxinMonoDuplexAll.
	 */
	public long getSummaryPaperUsageFaxinMonoSimplexSmall() {
		return summaryPaperUsageFaxinMonoSimplexSmall;
	}
	public void setSummaryPaperUsageFaxinMonoSimplexSmall(
			long summaryPaperUsageFaxinMonoSimplexSmall) {
		this.summaryPaperUsageFaxinMonoSimplexSmall = summaryPaperUsageFaxinMonoSimplexSmall;
	}
	public long getSummaryPaperUsageFaxinMonoSimplexLarge() {
		return summaryPaperUsageFaxinMonoSimplexLarge;
	}
	public void setSummaryPaperUsageFaxinMonoSimplexLarge(
			long summaryPaperUsageFaxinMonoSimplexLarge) {
		this.summaryPaperUsageFaxinMonoSimplexLarge = summaryPaperUsageFaxinMonoSimplexLarge;
	}
	public long getSummaryPaperUsageFaxinMonoSimplexAll() {
		return summaryPaperUsageFaxinMonoSimplexAll;
	}
	public void setSummaryPaperUsageFaxinMonoSimplexAll(
			long summaryPaperUsageFaxinMonoSimplexAll) {
		this.summaryPaperUsageFaxinMonoSimplexAll = summaryPaperUsageFaxinMonoSimplexAll;
	}
	public long getSummaryPaperUsageFaxinMonoDuplexSmall() {
		return summaryPaperUsageFaxinMonoDuplexSmall;
	}
	public void setSummaryPaperUsageFaxinMonoDuplexSmall(
			long summaryPaperUsageFaxinMonoDuplexSmall) {
		this.summaryPaperUsageFaxinMonoDuplexSmall = summaryPaperUsageFaxinMonoDuplexSmall;
	}
	public long getSummaryPaperUsageFaxinMonoDuplexLarge() {
		return summaryPaperUsageFaxinMonoDuplexLarge;
	}
	public void setSummaryPaperUsageFaxinMonoDuplexLarge(
			long summaryPaperUsageFaxinMonoDuplexLarge) {
		this.summaryPaperUsageFaxinMonoDuplexLarge = summaryPaperUsageFaxinMonoDuplexLarge;
	}
	public long getSummaryPaperUsageFaxinMonoDuplexAll() {
		return summaryPaperUsageFaxinMonoDuplexAll;
	}
	public void setSummaryPaperUsageFaxinMonoDuplexAll(
			long summaryPaperUsageFaxinMonoDuplexAll) {
		this.summaryPaperUsageFaxinMonoDuplexAll = summaryPaperUsageFaxinMonoDuplexAll;
	}
	public long getSummaryPaperUsageFaxinMonoAll() {
		return summaryPaperUsageFaxinMonoAll;
	}
	public void setSummaryPaperUsageFaxinMonoAll(long summaryPaperUsageFaxinMonoAll) {
		this.summaryPaperUsageFaxinMonoAll = summaryPaperUsageFaxinMonoAll;
	}
	public long getSummaryPaperUsageFaxinColorSimplexSmall() {
		return summaryPaperUsageFaxinColorSimplexSmall;
	}
	public void setSummaryPaperUsageFaxinColorSimplexSmall(
			long summaryPaperUsageFaxinColorSimplexSmall) {
		this.summaryPaperUsageFaxinColorSimplexSmall = summaryPaperUsageFaxinColorSimplexSmall;
	}
	public long getSummaryPaperUsageFaxinColorSimplexLarge() {
		return summaryPaperUsageFaxinColorSimplexLarge;
	}
	public void setSummaryPaperUsageFaxinColorSimplexLarge(
			long summaryPaperUsageFaxinColorSimplexLarge) {
		this.summaryPaperUsageFaxinColorSimplexLarge = summaryPaperUsageFaxinColorSimplexLarge;
	}
	public long getSummaryPaperUsageFaxinColorSimplexAll() {
		return summaryPaperUsageFaxinColorSimplexAll;
	}
	public void setSummaryPaperUsageFaxinColorSimplexAll(
			long summaryPaperUsageFaxinColorSimplexAll) {
		this.summaryPaperUsageFaxinColorSimplexAll = summaryPaperUsageFaxinColorSimplexAll;
	}
	public long getSummaryPaperUsageFaxinColorDuplexSmall() {
		return summaryPaperUsageFaxinColorDuplexSmall;
	}
	public void setSummaryPaperUsageFaxinColorDuplexSmall(
			long summaryPaperUsageFaxinColorDuplexSmall) {
		this.summaryPaperUsageFaxinColorDuplexSmall = summaryPaperUsageFaxinColorDuplexSmall;
	}
	public long getSummaryPaperUsageFaxinColorDuplexLarge() {
		return summaryPaperUsageFaxinColorDuplexLarge;
	}
	public void setSummaryPaperUsageFaxinColorDuplexLarge(
			long summaryPaperUsageFaxinColorDuplexLarge) {
		this.summaryPaperUsageFaxinColorDuplexLarge = summaryPaperUsageFaxinColorDuplexLarge;
	}
	public long getSummaryPaperUsageFaxinColorDuplexAll() {
		return summaryPaperUsageFaxinColorDuplexAll;
	}
	public void setSummaryPaperUsageFaxinColorDuplexAll(
			long summaryPaperUsageFaxinColorDuplexAll) {
		this.summaryPaperUsageFaxinColorDuplexAll = summaryPaperUsageFaxinColorDuplexAll;
	}
	public long getSummaryPaperUsageFaxinColorAll() {
		return summaryPaperUsageFaxinColorAll;
	}
	public void setSummaryPaperUsageFaxinColorAll(long summaryPaperUsageFaxinColorAll) {
		this.summaryPaperUsageFaxinColorAll = summaryPaperUsageFaxinColorAll;
	}
	/**
	 * Fax-in block total, settable independently of the fax-in mono and colour totals.
	 */
	public long getSummaryPaperUsageFaxinAll() {
		return summaryPaperUsageFaxinAll;
	}
	public void setSummaryPaperUsageFaxinAll(long summaryPaperUsageFaxinAll) {
		this.summaryPaperUsageFaxinAll = summaryPaperUsageFaxinAll;
	}
	/**
	 * Report counters. The Report constants resolve to these getters in the same way.
	 */
	public long getSummaryPaperUsageReportMonoSimplexSmall() {
		return summaryPaperUsageReportMonoSimplexSmall;
	}
	public void setSummaryPaperUsageReportMonoSimplexSmall(
			long summaryPaperUsageReportMonoSimplexSmall) {
		this.summaryPaperUsageReportMonoSimplexSmall = summaryPaperUsageReportMonoSimplexSmall;
	}
	public long getSummaryPaperUsageReportMonoSimplexLarge() {
		return summaryPaperUsageReportMonoSimplexLarge;
	}
	public void setSummaryPaperUsageReportMonoSimplexLarge(
			long summaryPaperUsageReportMonoSimplexLarge) {
		this.summaryPaperUsageReportMonoSimplexLarge = summaryPaperUsageReportMonoSimplexLarge;
	}
	public long getSummaryPaperUsageReportMonoSimplexAll() {
		return summaryPaperUsageReportMonoSimplexAll;
	}
	public void setSummaryPaperUsageReportMonoSimplexAll(
			long summaryPaperUsageReportMonoSimplexAll) {
		this.summaryPaperUsageReportMonoSimplexAll = summaryPaperUsageReportMonoSimplexAll;
	}
	public long getSummaryPaperUsageReportMonoDuplexSmall() {
		return summaryPaperUsageReportMonoDuplexSmall;
	}
	public void setSummaryPaperUsageReportMonoDuplexSmall(
			long summaryPaperUsageReportMonoDuplexSmall) {
		this.summaryPaperUsageReportMonoDuplexSmall = summaryPaperUsageReportMonoDuplexSmall;
	}
	public long getSummaryPaperUsageReportMonoDuplexLarge() {
		return summaryPaperUsageReportMonoDuplexLarge;
	}
	public void setSummaryPaperUsageReportMonoDuplexLarge(
			long summaryPaperUsageReportMonoDuplexLarge) {
		this.summaryPaperUsageReportMonoDuplexLarge = summaryPaperUsageReportMonoDuplexLarge;
	}
	public long getSummaryPaperUsageReportMonoDuplexAll() {
		return summaryPaperUsageReportMonoDuplexAll;
	}
	public void setSummaryPaperUsageReportMonoDuplexAll(
			long summaryPaperUsageReportMonoDuplexAll) {
		this.summaryPaperUsageReportMonoDuplexAll = summaryPaperUsageReportMonoDuplexAll;
	}
	public long getSummaryPaperUsageReportMonoAll() {
		return summaryPaperUsageReportMonoAll;
	}
	public void setSummaryPaperUsageReportMonoAll(long summaryPaperUsageReportMonoAll) {
		this.summaryPaperUsageReportMonoAll = summaryPaperUsageReportMonoAll;
	}
	public long getSummaryPaperUsageReportColorSimplexSmall() {
		return summaryPaperUsageReportColorSimplexSmall;
	}
	public void setSummaryPaperUsageReportColorSimplexSmall(
			long summaryPaperUsageReportColorSimplexSmall) {
		this.summaryPaperUsageReportColorSimplexSmall = summaryPaperUsageReportColorSimplexSmall;
	}
	public long getSummaryPaperUsageReportColorSimplexLarge() {
		return summaryPaperUsageReportColorSimplexLarge;
	}
	public void setSummaryPaperUsageReportColorSimplexLarge(
			long summaryPaperUsageReportColorSimplexLarge) {
		this.summaryPaperUsageReportColorSimplexLarge = summaryPaperUsageReportColorSimplexLarge;
	}
	public long getSummaryPaperUsageReportColorSimplexAll() {
		return summaryPaperUsageReportColorSimplexAll;
	}
	public void setSummaryPaperUsageReportColorSimplexAll(
			long summaryPaperUsageReportColorSimplexAll) {
		this.summaryPaperUsageReportColorSimplexAll = summaryPaperUsageReportColorSimplexAll;
	}
	public long getSummaryPaperUsageReportColorDuplexSmall() {
		return summaryPaperUsageReportColorDuplexSmall;
	}
	public void setSummaryPaperUsageReportColorDuplexSmall(
			long summaryPaperUsageReportColorDuplexSmall) {
		this.summaryPaperUsageReportColorDuplexSmall = summaryPaperUsageReportColorDuplexSmall;
	}
	public long getSummaryPaperUsageReportColorDuplexLarge() {
		return summaryPaperUsageReportColorDuplexLarge;
	}
	public void setSummaryPaperUsageReportColorDuplexLarge(
			long summaryPaperUsageReportColorDuplexLarge) {
		this.summaryPaperUsageReportColorDuplexLarge = summaryPaperUsageReportColorDuplexLarge;
	}
	public long getSummaryPaperUsageReportColorDuplexAll() {
		return summaryPaperUsageReportColorDuplexAll;
	}
	public void setSummaryPaperUsageReportColorDuplexAll(
			long summaryPaperUsageReportColorDuplexAll) {
		this.summaryPaperUsageReportColorDuplexAll = summaryPaperUsageReportColorDuplexAll;
	}
	public long getSummaryPaperUsageReportColorAll() {
		return summaryPaperUsageReportColorAll;
	}
	public void setSummaryPaperUsageReportColorAll(
			long summaryPaperUsageReportColorAll) {
		this.summaryPaperUsageReportColorAll = summaryPaperUsageReportColorAll;
	}
	/**
	 * Report block total, set independently like the other block totals.
	 */
	public long getSummaryPaperUsageReportAll() {
		return summaryPaperUsageReportAll;
	}
	public void setSummaryPaperUsageReportAll(long summaryPaperUsageReportAll) {
		this.summaryPaperUsageReportAll = summaryPaperUsageReportAll;
	}
	/**
	 * Reached through the Faxout constant, whose id is summaryPaperUsageFaxout.
	 */
	public long getSummaryPaperUsageFaxout() {
		return summaryPaperUsageFaxout;
	}
	public void setSummaryPaperUsageFaxout(long summaryPaperUsageFaxout) {
		this.summaryPaperUsageFaxout = summaryPaperUsageFaxout;
	}
	public long getSummaryPaperUsageScan() {
		return summaryPaperUsageScan;
	}
	/**
	 * Sets the single scan count. It does not touch SendScanMono or SendScanColor.
	 */
	public void setSummaryPaperUsageScan(long summaryPaperUsageScan) {
		this.summaryPaperUsageScan = summaryPaperUsageScan;
	}
	/**
	 * These one-line accessors serve the four SEND_ constants. Their ids, such as
	 * summaryPaperUsageSendFaxoutMono, match the getter names even though the constant names are
	 * upper case.
	 */
	public long getSummaryPaperUsageSendFaxoutMono() { return summaryPaperUsageSendFaxoutMono; }
	public void setSummaryPaperUsageSendFaxoutMono(long value) { this.summaryPaperUsageSendFaxoutMono = value; }
	public long getSummaryPaperUsageSendFaxoutColor() { return summaryPaperUsageSendFaxoutColor; }
	public void setSummaryPaperUsageSendFaxoutColor(long value) { this.summaryPaperUsageSendFaxoutColor = value; }
	public long getSummaryPaperUsageSendScanMono() { return summaryPaperUsageSendScanMono; }
	public void setSummaryPaperUsageSendScanMono(long value) { this.summaryPaperUsageSendScanMono = value; }
	public long getSummaryPaperUsageSendScanColor() { return summaryPaperUsageSendScanColor; }
	public void setSummaryPaperUsageSendScanColor(long value) { this.summaryPaperUsageSendScanColor = value; }
	/**
	 * Long totals. The TotalSmall and TotalLarge constants are typed IProperty<Long> to match.
	 */
	public long getSummaryPaperUsageTotalSmall() {
		return summaryPaperUsageTotalSmall;
	}
	public void setSummaryPaperUsageTotalSmall(long summaryPaperUsageTotalSmall) {
		this.summaryPaperUsageTotalSmall = summaryPaperUsageTotalSmall;
	}
	/**
	 * Read through the TotalLarge constant, which is typed Long to match this long field.
	 */
	public long getSummaryPaperUsageTotalLarge() {
		return summaryPaperUsageTotalLarge;
	}
	public void setSummaryPaperUsageTotalLarge(long summaryPaperUsageTotalLarge) {
		this.summaryPaperUsageTotalLarge = summaryPaperUsageTotalLarge;
	}
	/**
	 * Returns the primitive double. When read through getPropertyValue it is boxed to Double,
	 * matching the IProperty<Double> type of TotalColor.
	 */
	public double getSummaryPaperUsageTotalColor() {
		return summaryPaperUsageTotalColor;
	}
	public void setSummaryPaperUsageTotalColor(double summaryPaperUsageTotalColor) {
		this.summaryPaperUsageTotalColor = summaryPaperUsageTotalColor;
	}
	public double getSummaryPaperUsageTotalMono() {
		return summaryPaperUsageTotalMono;
	}
	public void setSummaryPaperUsageTotalMono(double summaryPaperUsageTotalMono) {
		this.summaryPaperUsageTotalMono = summaryPaperUsageTotalMono;
	}
	/**
	 * Overall total, also a double. Like the other totals, it holds whatever the caller last set.
	 */
	public double getSummaryPaperUsageTotal() {
		return summaryPaperUsageTotal;
	}
	/**
	 * Stores the overall total as given, and no setter recomputes it from TotalColor and
	 * TotalMono. For example, setting 40.0 and 60.0 leaves Total at whatever it held before, not
	 * 100.0.
	 */
	public void setSummaryPaperUsageTotal(double summaryPaperUsageTotal) {
		this.summaryPaperUsageTotal = summaryPaperUsageTotal;
	}
	
	/**
	 * Common start of every property id below, matching the field and getter naming. Changing it
	 * alone would leave every constant pointing at a bean property that does not exist.
	 */
	public static final String Prefix = "summaryPaperUsage";
	
	/**
	 * Each constant is built from Prefix plus a suffix, so Prefix + "PrintMonoSimplexSmall" gives
	 * summaryPaperUsagePrintMonoSimplexSmall. The type parameter Long matches the boxed type of
	 * the long field it names, which the unchecked cast in getPropertyValue depends on.
	 */
	public static final IProperty<Long> PrintMonoSimplexSmall = new PropertyImpl<Long>(Prefix + "PrintMonoSimplexSmall");
	public static final IProperty<Long> PrintMonoSimplexLarge = new PropertyImpl<Long>(Prefix + "PrintMonoSimplexLarge");
	public static final IProperty<Long> PrintMonoSimplexAll = new PropertyImpl<Long>(Prefix + "PrintMonoSimplexAll");
	public static final IProperty<Long> PrintMonoDuplexSmall = new PropertyImpl<Long>(Prefix + "PrintMonoDuplexSmall");
	public static final IProperty<Long> PrintMonoDuplexLarge = new PropertyImpl<Long>(Prefix + "PrintMonoDuplexLarge");
	public static final IProperty<Long> PrintMonoDuplexAll = new PropertyImpl<Long>(Prefix + "PrintMonoDuplexAll");
	public static final IProperty<Long> PrintMonoAll = new PropertyImpl<Long>(Prefix + "PrintMonoAll");	
	public static final IProperty<Long> PrintColorSimplexSmall = new PropertyImpl<Long>(Prefix + "PrintColorSimplexSmall");
	public static final IProperty<Long> PrintColorSimplexLarge = new PropertyImpl<Long>(Prefix + "PrintColorSimplexLarge");
	public static final IProperty<Long> PrintColorSimplexAll = new PropertyImpl<Long>(Prefix + "PrintColorSimplexAll");
	public static final IProperty<Long> PrintColorDuplexSmall = new PropertyImpl<Long>(Prefix + "PrintColorDuplexSmall");
	public static final IProperty<Long> PrintColorDuplexLarge = new PropertyImpl<Long>(Prefix + "PrintColorDuplexLarge");
	public static final IProperty<Long> PrintColorDuplexAll = new PropertyImpl<Long>(Prefix + "PrintColorDuplexAll");
	public static final IProperty<Long> PrintColorAll = new PropertyImpl<Long>(Prefix + "PrintColorAll");
	public static final IProperty<Long> PrintAll = new PropertyImpl<Long>(Prefix + "PrintAll");
	
	/**
	 * Copy constants use the same suffixes as the print group, with Copy in place of Print.
	 */
	public static final IProperty<Long> CopyMonoSimplexSmall = new PropertyImpl<Long>(Prefix + "CopyMonoSimplexSmall");
	public static final IProperty<Long> CopyMonoSimplexLarge = new PropertyImpl<Long>(Prefix + "CopyMonoSimplexLarge");
	public static final IProperty<Long> CopyMonoSimplexAll = new PropertyImpl<Long>(Prefix + "CopyMonoSimplexAll");
	public static final IProperty<Long> CopyMonoDuplexSmall = new PropertyImpl<Long>(Prefix + "CopyMonoDuplexSmall");
	public static final IProperty<Long> CopyMonoDuplexLarge = new PropertyImpl<Long>(Prefix + "CopyMonoDuplexLarge");
	public static final IProperty<Long> CopyMonoDuplexAll = new PropertyImpl<Long>(Prefix + "CopyMonoDuplexAll");
	public static final IProperty<Long> CopyMonoAll = new PropertyImpl<Long>(Prefix + "CopyMonoAll");
	public static final IProperty<Long> CopyColorSimplexSmall = new PropertyImpl<Long>(Prefix + "CopyColorSimplexSmall");
	public static final IProperty<Long> CopyColorSimplexLarge = new PropertyImpl<Long>(Prefix + "CopyColorSimplexLarge");
	public static final IProperty<Long> CopyColorSimplexAll = new PropertyImpl<Long>(Prefix + "CopyColorSimplexAll");
	public static final IProperty<Long> CopyColorDuplexSmall = new PropertyImpl<Long>(Prefix + "CopyColorDuplexSmall");
	public static final IProperty<Long> CopyColorDuplexLarge = new PropertyImpl<Long>(Prefix + "CopyColorDuplexLarge");
	public static final IProperty<Long> CopyColorDuplexAll = new PropertyImpl<Long>(Prefix + "CopyColorDuplexAll");
	public static final IProperty<Long> CopyColorAll = new PropertyImpl<Long>(Prefix + "CopyColorAll");
	public static final IProperty<Long> CopyAll = new PropertyImpl<Long>(Prefix + "CopyAll");
	
	/**
	 * Fax-in constants. The Faxin spelling must match the getters, as in
	 * getSummaryPaperUsageFaxinAll for FaxinAll.
	 */
	public static final IProperty<Long> FaxinMonoSimplexSmall = new PropertyImpl<Long>(Prefix + "FaxinMonoSimplexSmall");
	public static final IProperty<Long> FaxinMonoSimplexLarge = new PropertyImpl<Long>(Prefix + "FaxinMonoSimplexLarge");
	public static final IProperty<Long> FaxinMonoSimplexAll = new PropertyImpl<Long>(Prefix + "FaxinMonoSimplexAll");
	public static final IProperty<Long> FaxinMonoDuplexSmall = new PropertyImpl<Long>(Prefix + "FaxinMonoDuplexSmall");
	public static final IProperty<Long> FaxinMonoDuplexLarge = new PropertyImpl<Long>(Prefix + "FaxinMonoDuplexLarge");
	public static final IProperty<Long> FaxinMonoDuplexAll = new PropertyImpl<Long>(Prefix + "FaxinMonoDuplexAll");
	public static final IProperty<Long> FaxinMonoAll = new PropertyImpl<Long>(Prefix + "FaxinMonoAll");
	public static final IProperty<Long> FaxinColorSimplexSmall = new PropertyImpl<Long>(Prefix + "FaxinColorSimplexSmall");
	public static final IProperty<Long> FaxinColorSimplexLarge = new PropertyImpl<Long>(Prefix + "FaxinColorSimplexLarge");
	public static final IProperty<Long> FaxinColorSimplexAll = new PropertyImpl<Long>(Prefix + "FaxinColorSimplexAll");
	public static final IProperty<Long> FaxinColorDuplexSmall = new PropertyImpl<Long>(Prefix + "FaxinColorDuplexSmall");
	public static final IProperty<Long> FaxinColorDuplexLarge = new PropertyImpl<Long>(Prefix + "FaxinColorDuplexLarge");
	public static final IProperty<Long> FaxinColorDuplexAll = new PropertyImpl<Long>(Prefix + "FaxinColorDuplexAll");
	public static final IProperty<Long> FaxinColorAll = new PropertyImpl<Long>(Prefix + "FaxinColorAll");
	public static final IProperty<Long> FaxinAll = new PropertyImpl<Long>(Prefix + "FaxinAll");
	
	/**
	 * Report constants, built the same way. Each is listed in supportedProps within the report
	 * group.
	 */
	public static final IProperty<Long> ReportMonoSimplexSmall = new PropertyImpl<Long>(Prefix + "ReportMonoSimplexSmall");
	public static final IProperty<Long> ReportMonoSimplexLarge = new PropertyImpl<Long>(Prefix + "ReportMonoSimplexLarge");
	public static final IProperty<Long> ReportMonoSimplexAll = new PropertyImpl<Long>(Prefix + "ReportMonoSimplexAll");
	public static final IProperty<Long> ReportMonoDuplexSmall = new PropertyImpl<Long>(Prefix + "ReportMonoDuplexSmall");
	public static final IProperty<Long> ReportMonoDuplexLarge = new PropertyImpl<Long>(Prefix + "ReportMonoDuplexLarge");
	public static final IProperty<Long> ReportMonoDuplexAll = new PropertyImpl<Long>(Prefix + "ReportMonoDuplexAll");
	public static final IProperty<Long> ReportMonoAll = new PropertyImpl<Long>(Prefix + "ReportMonoAll");
	public static final IProperty<Long> ReportColorSimplexSmall = new PropertyImpl<Long>(Prefix + "ReportColorSimplexSmall");
	public static final IProperty<Long> ReportColorSimplexLarge = new PropertyImpl<Long>(Prefix + "ReportColorSimplexLarge");
	public static final IProperty<Long> ReportColorSimplexAll = new PropertyImpl<Long>(Prefix + "ReportColorSimplexAll");
	public static final IProperty<Long> ReportColorDuplexSmall = new PropertyImpl<Long>(Prefix + "ReportColorDuplexSmall");
	public static final IProperty<Long> ReportColorDuplexLarge = new PropertyImpl<Long>(Prefix + "ReportColorDuplexLarge");
	public static final IProperty<Long> ReportColorDuplexAll = new PropertyImpl<Long>(Prefix + "ReportColorDuplexAll");
	public static final IProperty<Long> ReportColorAll = new PropertyImpl<Long>(Prefix + "ReportColorAll");
	public static final IProperty<Long> ReportAll = new PropertyImpl<Long>(Prefix + "ReportAll");
	
	/**
	 * Single counts with no colour, side or size split. In supportedProps they sit between the
	 * report group and the totals.
	 */
	public static final IProperty<Long> Faxout = new PropertyImpl<Long>(Prefix + "Faxout");
	public static final IProperty<Long> Scan = new PropertyImpl<Long>(Prefix + "Scan");
	/** Fax-out and scan counters split by mono and colour, used by the detailed usage reports. */
	public static final IProperty<Long> SEND_FAXOUT_MONO = new PropertyImpl<Long>(Prefix + "SendFaxoutMono");
	/**
	 * The colour and scan variants follow the same id rule. Their getters are the one-line
	 * accessors in the counter section.
	 */
	public static final IProperty<Long> SEND_FAXOUT_COLOR = new PropertyImpl<Long>(Prefix + "SendFaxoutColor");
	public static final IProperty<Long> SEND_SCAN_MONO = new PropertyImpl<Long>(Prefix + "SendScanMono");
	public static final IProperty<Long> SEND_SCAN_COLOR = new PropertyImpl<Long>(Prefix + "SendScanColor");
	
	/**
	 * The last three totals are IProperty<Double> because their fields are doubles, so a caller
	 * reading them gets a Double, never a Long.
	 */
	public static final IProperty<Long> TotalSmall = new PropertyImpl<Long>(Prefix + "TotalSmall");
	public static final IProperty<Long> TotalLarge = new PropertyImpl<Long>(Prefix + "TotalLarge");
	public static final IProperty<Double> TotalColor = new PropertyImpl<Double>(Prefix + "TotalColor");
	public static final IProperty<Double> TotalMono = new PropertyImpl<Double>(Prefix + "TotalMono");
	public static final IProperty<Double> Total = new PropertyImpl<Double>(Prefix + "Total");
	
	/**
	 * A fixed, read-only list of all 71 constants declared above. getPropertyValue tests
	 * membership with contains, so a property left out of this list reads as null even when a
	 * getter exists. The order is print, copy, fax-in, report, Faxout and Scan, the totals, then
	 * the four SEND_ constants, which differs from the declaration order. Any attempt to add or
	 * remove through this list throws UnsupportedOperationException.
	 */
	public static final Collection<IProperty<?>> supportedProps =	Collections.unmodifiableList(Arrays.<IProperty<?>>
			asList(
					PrintMonoSimplexSmall, PrintMonoSimplexLarge, PrintMonoSimplexAll, PrintMonoDuplexSmall, PrintMonoDuplexLarge, PrintMonoDuplexAll,
					PrintMonoAll, PrintColorSimplexSmall, PrintColorSimplexLarge, PrintColorSimplexAll, PrintColorDuplexSmall, PrintColorDuplexLarge,
					PrintColorDuplexAll, PrintColorAll, PrintAll, 
					
					CopyMonoSimplexSmall, CopyMonoSimplexLarge, CopyMonoSimplexAll, CopyMonoDuplexSmall, CopyMonoDuplexLarge, CopyMonoDuplexAll, CopyMonoAll,
					CopyColorSimplexSmall, CopyColorSimplexLarge, CopyColorSimplexAll, CopyColorDuplexSmall, CopyColorDuplexLarge, CopyColorDuplexAll, 
					CopyColorAll, CopyAll,
					
					FaxinMonoSimplexSmall, FaxinMonoSimplexLarge, FaxinMonoSimplexAll, FaxinMonoDuplexSmall, FaxinMonoDuplexLarge, FaxinMonoDuplexAll, FaxinMonoAll,
					FaxinColorSimplexSmall, FaxinColorSimplexLarge, FaxinColorSimplexAll, FaxinColorDuplexSmall, FaxinColorDuplexLarge, FaxinColorDuplexAll, 
					FaxinColorAll, FaxinAll, 
					
					ReportMonoSimplexSmall, ReportMonoSimplexLarge, ReportMonoSimplexAll, ReportMonoDuplexSmall, ReportMonoDuplexLarge, ReportMonoDuplexAll, ReportMonoAll,
					ReportColorSimplexSmall, ReportColorSimplexLarge, ReportColorSimplexAll, ReportColorDuplexSmall, ReportColorDuplexLarge, ReportColorDuplexAll, 
					ReportColorAll, ReportAll, 
					
					Faxout, Scan, 
					
					TotalSmall, TotalLarge, TotalColor, TotalMono, Total,
					SEND_FAXOUT_MONO, SEND_FAXOUT_COLOR, SEND_SCAN_MONO, SEND_SCAN_COLOR
					) );
	/** Name the detailed usage reports use for supportedProps. */
	public static final Collection<IProperty<?>> SUPPORTED_PROPS = supportedProps;
	
	
	
	/**
	 * Static accessors that return the shared constants themselves, so the result can be passed
	 * straight to getPropertyValue. Being static, they give the property keys, not any instance's
	 * counts.
	 */
	public static IProperty<Long> getPrintmonosimplexsmall() {
		return PrintMonoSimplexSmall;
	}
	public static IProperty<Long> getPrintmonosimplexlarge() {
		return PrintMonoSimplexLarge;
	}
	public static IProperty<Long> getPrintmonosimplexall() {
		return PrintMonoSimplexAll;
	}
	public static IProperty<Long> getPrintmonoduplexsmall() {
		return PrintMonoDuplexSmall;
	}
	public static IProperty<Long> getPrintmonoduplexlarge() {
		return PrintMonoDuplexLarge;
	}
	public static IProperty<Long> getPrintmonoduplexall() {
		return PrintMonoDuplexAll;
	}
	/**
	 * Returns the PrintMonoAll constant itself. Each static getter in this run returns the
	 * constant named in its body.
	 */
	public static IProperty<Long> getPrintmonoall() {
		return PrintMonoAll;
	}
	public static IProperty<Long> getPrintcolorsimplexsmall() {
		return PrintColorSimplexSmall;
	}
	public static IProperty<Long> getPrintcolorsimplexlarge() {
		return PrintColorSimplexLarge;
	}
	public static IProperty<Long> getPrintcolorsimplexall() {
		return PrintColorSimplexAll;
	}
	public static IProperty<Long> getPrintcolorduplexsmall() {
		return PrintColorDuplexSmall;
	}
	public static IProperty<Long> getPrintcolorduplexlarge() {
		return PrintColorDuplexLarge;
	}
	public static IProperty<Long> getPrintcolorduplexall() {
		return PrintColorDuplexAll;
	}
	public static IProperty<Long> getPrintcolorall() {
		return PrintColorAll;
	}
	/**
	 * Returns the PrintAll constant, not a count. To read the value, call
	 * getPropertyValue(getPrintall()) on an instance.
	 */
	public static IProperty<Long> getPrintall() {
		return PrintAll;
	}
	public static IProperty<Long> getCopymonosimplexsmall() {
		return CopyMonoSimplexSmall;
	}
	public static IProperty<Long> getCopymonosimplexlarge() {
		return CopyMonoSimplexLarge;
	}
	public static IProperty<Long> getCopymonosimplexall() {
		return CopyMonoSimplexAll;
	}
	public static IProperty<Long> getCopymonoduplexsmall() {
		return CopyMonoDuplexSmall;
	}
	public static IProperty<Long> getCopymonoduplexlarge() {
		return CopyMonoDuplexLarge;
	}
	public static IProperty<Long> getCopymonoduplexall() {
		return CopyMonoDuplexAll;
	}
	public static IProperty<Long> getCopymonoall() {
		return CopyMonoAll;
	}
	public static IProperty<Long> getCopycolorsimplexsmall() {
		return CopyColorSimplexSmall;
	}
	public static IProperty<Long> getCopycolorsimplexlarge() {
		return CopyColorSimplexLarge;
	}
	public static IProperty<Long> getCopycolorsimplexall() {
		return CopyColorSimplexAll;
	}
	public static IProperty<Long> getCopycolorduplexsmall() {
		return CopyColorDuplexSmall;
	}
	public static IProperty<Long> getCopycolorduplexlarge() {
		return CopyColorDuplexLarge;
	}
	public static IProperty<Long> getCopycolorduplexall() {
		return CopyColorDuplexAll;
	}
	public static IProperty<Long> getCopycolorall() {
		return CopyColorAll;
	}
	public static IProperty<Long> getCopyall() {
		return CopyAll;
	}
	public static IProperty<Long> getFaxinmonosimplexsmall() {
		return FaxinMonoSimplexSmall;
	}
	public static IProperty<Long> getFaxinmonosimplexlarge() {
		return FaxinMonoSimplexLarge;
	}
	public static IProperty<Long> getFaxinmonosimplexall() {
		return FaxinMonoSimplexAll;
	}
	public static IProperty<Long> getFaxinmonoduplexsmall() {
		return FaxinMonoDuplexSmall;
	}
	public static IProperty<Long> getFaxinmonoduplexlarge() {
		return FaxinMonoDuplexLarge;
	}
	public static IProperty<Long> getFaxinmonoduplexall() {
		return FaxinMonoDuplexAll;
	}
	public static IProperty<Long> getFaxinmonoall() {
		return FaxinMonoAll;
	}
	public static IProperty<Long> getFaxincolorsimplexsmall() {
		return FaxinColorSimplexSmall;
	}
	public static IProperty<Long> getFaxincolorsimplexlarge() {
		return FaxinColorSimplexLarge;
	}
	public static IProperty<Long> getFaxincolorsimplexall() {
		return FaxinColorSimplexAll;
	}
	public static IProperty<Long> getFaxincolorduplexsmall() {
		return FaxinColorDuplexSmall;
	}
	public static IProperty<Long> getFaxincolorduplexlarge() {
		return FaxinColorDuplexLarge;
	}
	public static IProperty<Long> getFaxincolorduplexall() {
		return FaxinColorDuplexAll;
	}
	public static IProperty<Long> getFaxincolorall() {
		return FaxinColorAll;
	}
	public static IProperty<Long> getFaxinall() {
		return FaxinAll;
	}
	public static IProperty<Long> getReportmonosimplexsmall() {
		return ReportMonoSimplexSmall;
	}
	public static IProperty<Long> getReportmonosimplexlarge() {
		return ReportMonoSimplexLarge;
	}
	public static IProperty<Long> getReportmonosimplexall() {
		return ReportMonoSimplexAll;
	}
	public static IProperty<Long> getReportmonoduplexsmall() {
		return ReportMonoDuplexSmall;
	}
	public static IProperty<Long> getReportmonoduplexlarge() {
		return ReportMonoDuplexLarge;
	}
	public static IProperty<Long> getReportmonoduplexall() {
		return ReportMonoDuplexAll;
	}
	public static IProperty<Long> getReportmonoall() {
		return ReportMonoAll;
	}
	public static IProperty<Long> getReportcolorsimplexsmall() {
		return ReportColorSimplexSmall;
	}
	public static IProperty<Long> getReportcolorsimplexlarge() {
		return ReportColorSimplexLarge;
	}
	public static IProperty<Long> getReportcolorsimplexall() {
		return ReportColorSimplexAll;
	}
	public static IProperty<Long> getReportcolorduplexsmall() {
		return ReportColorDuplexSmall;
	}
	public static IProperty<Long> getReportcolorduplexlarge() {
		return ReportColorDuplexLarge;
	}
	public static IProperty<Long> getReportcolorduplexall() {
		return ReportColorDuplexAll;
	}
	public static IProperty<Long> getReportcolorall() {
		return ReportColorAll;
	}
	public static IProperty<Long> getReportall() {
		return ReportAll;
	}
	/**
	 * Returns the Faxout key, whose value is read through getPropertyValue like any other.
	 */
	public static IProperty<Long> getFaxout() {
		return Faxout;
	}
	public static IProperty<Long> getScan() {
		return Scan;
	}
	public static IProperty<Long> getTotalsmall() {
		return TotalSmall;
	}
	public static IProperty<Long> getTotallarge() {
		return TotalLarge;
	}
	/**
	 * Typed IProperty<Double>, so getPropertyValue(getTotalcolor()) yields a Double.
	 */
	public static IProperty<Double> getTotalcolor() {
		return TotalColor;
	}
	public static IProperty<Double> getTotalmono() {
		return TotalMono;
	}
	/**
	 * Returns Total, the grand total key, typed IProperty<Double> like TotalColor and TotalMono.
	 */
	public static IProperty<Double> getTotal() {
		return Total;
	}
	/**
	 * Returns the same unmodifiable list instance as supportedProps and SUPPORTED_PROPS, not a
	 * copy.
	 */
	public static Collection<IProperty<?>> getSupportedprops() {
		return supportedProps;
	}
	
	/**
	 * Returns the fully qualified name of IDevice rather than of this class, whatever the instance
	 * holds.
	 */
	@Override
	public String getResourceClassName() {
		return IDevice.class.getName();
	}
	/**
	 * The resource id is the id field itself, so after setId(7L) this returns 7. It is null until
	 * setId runs.
	 */
	@Override
	public Long getResourceId() {
		return this.getId();
	}
	/**
	 * Always null, since no managed domain id is kept.
	 */
	@Override
	public Long getManagedDomainResourceId() {
		return null;
	}
	/**
	 * Works in two steps: any property not in supportedProps is rejected with null, then the value
	 * is read reflectively by id. For example, PrintColorDuplexLarge has id
	 * summaryPaperUsagePrintColorDuplexLarge, so PropertyUtils calls
	 * getSummaryPaperUsagePrintColorDuplexLarge and a stored 12 comes back as Long 12. The cast
	 * matches because each constant's type parameter equals the boxed type of its getter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		// The membership check runs before reflection. A property from elsewhere, or a null
		// argument, returns null instead of reaching PropertyUtils.
		if (!supportedProps.contains(property)) {
			return null;
		}
		try {
			// PropertyUtils boxes the primitive result, so a long field comes back as Long and a
			// double total as Double. The unchecked cast to T is only checked where the caller
			// assigns the result.
			return (T)PropertyUtils.getProperty(this, property.getId());
		} catch (Throwable t) {
			// Any failure of the lookup, such as a getter that no longer matches the id, is
			// rethrown unchecked with the id in the message and the original as cause.
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), t);
		}
	}
	/**
	 * Returns the shared read-only list, so callers can iterate it to read every counter through
	 * getPropertyValue.
	 */
	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProps;
	}
	/**
	 * Every call throws NotImplementedException, so callers must not rely on a user resource id
	 * from this class.
	 */
	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}
	/**
	 * The body is empty, so the argument is dropped. getResourceId keeps returning id, which only
	 * setId changes.
	 */
	public void setResourceId(Long resourceId) {
	}
	
}
