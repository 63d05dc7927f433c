package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

/**
 * Current Usage: Pages Printed model class.
 */
public class CurrentUsagePagesPrinted extends DeviceCounters {

	/**
	 * COMMON COUNTERS
	 */
	/** Color impressions. */
	private long colorImpressions;

	/** Color sheets. */
	private long colorSheets;

	/** Mono impressions. */
	private long monoImpressions;

	/** Mono sheets. */
	private long monoSheets;

	/** Simplex impressions. */
	private long simplexImpressions;

	/** Simplex sheets. */
	private long simplexSheets;

	/** Duplex impressions. */
	private long duplexImpressions;

	/** Duplex sheets. */
	private long duplexSheets;

	/** A4 impressions. */
	private long a4Impressions;

	/** A4 sheets. */
	private long a4Sheets;

	/** A3 impressions. */
	private long a3Impressions;

	/** A3 sheets. */
	private long a3Sheets;

	/** Other impressions. */
	private long otherImpressions;

	/** Other sheets. */
	private long otherSheets;

	/** Print impressions. */
	private long printImpressions;

	/** Print sheets. */
	private long printSheets;

	/** Copy impressions. */
	private long copyImpressions;

	/** Copy sheets. */
	private long copySheets;

	/** Fax impressions. */
	private long faxImpressions;

	/** Fax sheets. */
	private long faxSheets;

	/** Print report impressions. */
	private long reportImpressions;

	/** Print report sheets. */
	private long reportSheets;

	/**
	 * DETAIL COUNTERS
	 */
	/** Print color impressions. */
	private long printColorImpressions;

	/** Print color sheets. */
	private long printColorSheets;

	/** Copy color impressions. */
	private long copyColorImpressions;

	/** Copy color sheets. */
	private long copyColorSheets;

	/** Fax color impressions. */
	private long faxColorImpressions;

	/** Fax color sheets. */
	private long faxColorSheets;

	/** Print report color impressions. */
	private long reportColorImpressions;

	/** Print report color sheets. */
	private long reportColorSheets;

	/** Print mono impressions. */
	private long printMonoImpressions;

	/** Print mono sheets. */
	private long printMonoSheets;

	/** Copy mono impressions. */
	private long copyMonoImpressions;

	/** Copy mono sheets. */
	private long copyMonoSheets;

	/** Fax mono impressions. */
	private long faxMonoImpressions;

	/** Fax mono sheets. */
	private long faxMonoSheets;

	/** Print report mono impressions. */
	private long reportMonoImpressions;

	/** Print report mono sheets. */
	private long reportMonoSheets;

	/**
	 * FAX COUNTERS
	 */
	/** Fax out impressions. */
	private long faxoutImpressions;

	/** Fax out sheets. */
	private long faxoutSheets;

	/**
	 * SCAN COUNTERS
	 */
	/** Scan job impressions */
	private long scanImpressions;

	/** Scan job sheets */
	private long scanSheets;

	/**
	 * Get color impressions.
	 * @return color impressions.
	 */
	public long getColorImpressions() {
		return colorImpressions;
	}

	/**
	 * set color impressions.
	 * @param colorImpressions color impressions.
	 */
	public void setColorImpressions(long colorImpressions) {
		this.colorImpressions = colorImpressions;
	}

	/**
	 * Get color sheets.
	 * @return color sheets.
	 */
	public long getColorSheets() {
		return colorSheets;
	}

	/**
	 * set color sheets.
	 * @param colorSheets color sheets.
	 */
	public void setColorSheets(long colorSheets) {
		this.colorSheets = colorSheets;
	}

	/**
	 * Get mono impressions.
	 * @return mono impressions.
	 */
	public long getMonoImpressions() {
		return monoImpressions;
	}

	/**
	 * set mono impressions.
	 * @param monoImpressions mono impressions.
	 */
	public void setMonoImpressions(long monoImpressions) {
		this.monoImpressions = monoImpressions;
	}

	/**
	 * Get mono sheets.
	 * @return mono sheets.
	 */
	public long getMonoSheets() {
		return monoSheets;
	}

	/**
	 * set mono sheets.
	 * @param monoSheets mono sheets.
	 */
	public void setMonoSheets(long monoSheets) {
		this.monoSheets = monoSheets;
	}

	/**
	 * Get simplex impressions.
	 * @return simplex impressions.
	 */
	public long getSimplexImpressions() {
		return simplexImpressions;
	}

	/**
	 * set simplex impressions.
	 * @param simplexImpressions simplex impressions.
	 */
	public void setSimplexImpressions(long simplexImpressions) {
		this.simplexImpressions = simplexImpressions;
	}

	/**
	 * Get simplex sheets.
	 * @return simplex sheets.
	 */
	public long getSimplexSheets() {
		return simplexSheets;
	}

	/**
	 * set simplex sheets.
	 * @param simplexSheets simplex sheets.
	 */
	public void setSimplexSheets(long simplexSheets) {
		this.simplexSheets = simplexSheets;
	}

	/**
	 * Get duplex impressions.
	 * @return duplex impressions.
	 */
	public long getDuplexImpressions() {
		return duplexImpressions;
	}

	/**
	 * set duplex impressions.
	 * @param duplexImpressions duplex impressions.
	 */
	public void setDuplexImpressions(long duplexImpressions) {
		this.duplexImpressions = duplexImpressions;
	}

	/**
	 * Get duplex sheets.
	 * @return duplex sheets.
	 */
	public long getDuplexSheets() {
		return duplexSheets;
	}

	/**
	 * set duplex sheets.
	 * @param duplexSheets duplex sheets.
	 */
	public void setDuplexSheets(long duplexSheets) {
		this.duplexSheets = duplexSheets;
	}

	/**
	 * Get A4 impressions.
	 * @return A4 impressions.
	 */
	public long getA4Impressions() {
		return a4Impressions;
	}

	/**
	 * set A4 impressions.
	 * @param a4Impressions A4 impressions.
	 */
	public void setA4Impressions(long a4Impressions) {
		this.a4Impressions = a4Impressions;
	}

	/**
	 * Get A4 sheets.
	 * @return A4 sheets.
	 */
	public long getA4Sheets() {
		return a4Sheets;
	}

	/**
	 * set A4 sheets.
	 * @param a4Sheets A4 sheets.
	 */
	public void setA4Sheets(long a4Sheets) {
		this.a4Sheets = a4Sheets;
	}

	/**
	 * Get A3 impressions.
	 * @return A3 impressions.
	 */
	public long getA3Impressions() {
		return a3Impressions;
	}

	/**
	 * set A3 impressions.
	 * @param a3Impressions A3 impressions.
	 */
	public void setA3Impressions(long a3Impressions) {
		this.a3Impressions = a3Impressions;
	}

	/**
	 * Get A3 sheets.
	 * @return A3 sheets.
	 */
	public long getA3Sheets() {
		return a3Sheets;
	}

	/**
	 * set A3 sheets.
	 * @param a3Sheets A3 sheets.
	 */
	public void setA3Sheets(long a3Sheets) {
		this.a3Sheets = a3Sheets;
	}

	/**
	 * Get other impressions.
	 * @return other impressions.
	 */
	public long getOtherImpressions() {
		return otherImpressions;
	}

	/**
	 * set other impressions.
	 * @param otherImpressions other impressions.
	 */
	public void setOtherImpressions(long otherImpressions) {
		this.otherImpressions = otherImpressions;
	}

	/**
	 * Get other sheets.
	 * @return other sheets.
	 */
	public long getOtherSheets() {
		return otherSheets;
	}

	/**
	 * set other sheets.
	 * @param otherSheets other sheets.
	 */
	public void setOtherSheets(long otherSheets) {
		this.otherSheets = otherSheets;
	}

	/**
	 * Get print impressions.
	 * @return print impressions.
	 */
	public long getPrintImpressions() {
		return printImpressions;
	}

	/**
	 * set print impressions.
	 * @param printImpressions print impressions.
	 */
	public void setPrintImpressions(long printImpressions) {
		this.printImpressions = printImpressions;
	}

	/**
	 * Get print sheets.
	 * @return print sheets.
	 */
	public long getPrintSheets() {
		return printSheets;
	}

	/**
	 * set print sheets.
	 * @param printSheets print sheets.
	 */
	public void setPrintSheets(long printSheets) {
		this.printSheets = printSheets;
	}

	/**
	 * Get copy impressions.
	 * @return copy impressions.
	 */
	public long getCopyImpressions() {
		return copyImpressions;
	}

	/**
	 * set copy impressions.
	 * @param copyImpressions copy impressions.
	 */
	public void setCopyImpressions(long copyImpressions) {
		this.copyImpressions = copyImpressions;
	}

	/**
	 * Get copy sheets.
	 * @return copy sheets.
	 */
	public long getCopySheets() {
		return copySheets;
	}

	/**
	 * set copy sheets.
	 * @param copySheets copy sheets.
	 */
	public void setCopySheets(long copySheets) {
		this.copySheets = copySheets;
	}

	/**
	 * Get fax impressions.
	 * @return fax impressions.
	 */
	public long getFaxImpressions() {
		return faxImpressions;
	}

	/**
	 * set fax impressions.
	 * @param faxImpressions fax impressions.
	 */
	public void setFaxImpressions(long faxImpressions) {
		this.faxImpressions = faxImpressions;
	}

	/**
	 * Get fax sheets.
	 * @return fax sheets.
	 */
	public long getFaxSheets() {
		return faxSheets;
	}

	/**
	 * set fax sheets.
	 * @param faxSheets fax sheets.
	 */
	public void setFaxSheets(long faxSheets) {
		this.faxSheets = faxSheets;
	}

	/**
	 * Get print color impressions.
	 * @return print color impressions.
	 */
	public long getPrintColorImpressions() {
		return printColorImpressions;
	}

	/**
	 * set print color impressions.
	 * @param printColorImpressions print color impressions.
	 */
	public void setPrintColorImpressions(long printColorImpressions) {
		this.printColorImpressions = printColorImpressions;
	}

	/**
	 * Get print color sheets.
	 * @return print color sheets.
	 */
	public long getPrintColorSheets() {
		return printColorSheets;
	}

	/**
	 * set print color sheets.
	 * @param printColorSheets print color sheets.
	 */
	public void setPrintColorSheets(long printColorSheets) {
		this.printColorSheets = printColorSheets;
	}

	/**
	 * Get copy color impressions.
	 * @return copy color impressions.
	 */
	public long getCopyColorImpressions() {
		return copyColorImpressions;
	}

	/**
	 * set copy color impressions.
	 * @param copyColorImpressions copy color impressions.
	 */
	public void setCopyColorImpressions(long copyColorImpressions) {
		this.copyColorImpressions = copyColorImpressions;
	}

	/**
	 * Get copy color sheets.
	 * @return copy color sheets.
	 */
	public long getCopyColorSheets() {
		return copyColorSheets;
	}

	/**
	 * set copy color sheets.
	 * @param copyColorSheets copy color sheets.
	 */
	public void setCopyColorSheets(long copyColorSheets) {
		this.copyColorSheets = copyColorSheets;
	}

	/**
	 * Get fax color impressions.
	 * @return fax color impressions.
	 */
	public long getFaxColorImpressions() {
		return faxColorImpressions;
	}

	/**
	 * set fax color impressions.
	 * @param faxColorImpressions fax color impressions.
	 */
	public void setFaxColorImpressions(long faxColorImpressions) {
		this.faxColorImpressions = faxColorImpressions;
	}

	/**
	 * Get fax color sheets.
	 * @return fax color sheets.
	 */
	public long getFaxColorSheets() {
		return faxColorSheets;
	}

	/**
	 * set fax color sheets.
	 * @param faxColorSheets fax color sheets.
	 */
	public void setFaxColorSheets(long faxColorSheets) {
		this.faxColorSheets = faxColorSheets;
	}

	/**
	 * Get print mono impressions.
	 * @return print mono impressions.
	 */
	public long getPrintMonoImpressions() {
		return printMonoImpressions;
	}

	/**
	 * set print mono impressions.
	 * @param printMonoImpressions print mono impressions.
	 */
	public void setPrintMonoImpressions(long printMonoImpressions) {
		this.printMonoImpressions = printMonoImpressions;
	}

	/**
	 * Get print mono sheets.
	 * @return print mono sheets.
	 */
	public long getPrintMonoSheets() {
		return printMonoSheets;
	}

	/**
	 * set print mono sheets.
	 * @param printMonoSheets print mono sheets.
	 */
	public void setPrintMonoSheets(long printMonoSheets) {
		this.printMonoSheets = printMonoSheets;
	}

	/**
	 * Get copy mono impressions.
	 * @return copy mono impressions.
	 */
	public long getCopyMonoImpressions() {
		return copyMonoImpressions;
	}

	/**
	 * set copy mono impressions.
	 * @param copyMonoImpressions copy mono impressions.
	 */
	public void setCopyMonoImpressions(long copyMonoImpressions) {
		this.copyMonoImpressions = copyMonoImpressions;
	}

	/**
	 * Get copy mono sheets.
	 * @return copy mono sheets.
	 */
	public long getCopyMonoSheets() {
		return copyMonoSheets;
	}

	/**
	 * set copy mono sheets.
	 * @param copyMonoSheets copy mono sheets.
	 */
	public void setCopyMonoSheets(long copyMonoSheets) {
		this.copyMonoSheets = copyMonoSheets;
	}

	/**
	 * Get fax mono impressions.
	 * @return fax mono impressions.
	 */
	public long getFaxMonoImpressions() {
		return faxMonoImpressions;
	}

	/**
	 * set fax mono impressions.
	 * @param faxMonoImpressions fax mono impressions.
	 */
	public void setFaxMonoImpressions(long faxMonoImpressions) {
		this.faxMonoImpressions = faxMonoImpressions;
	}

	/**
	 * Get fax mono sheets.
	 * @return fax mono sheets.
	 */
	public long getFaxMonoSheets() {
		return faxMonoSheets;
	}

	/**
	 * set fax mono sheets.
	 * @param faxMonoSheets fax mono sheets.
	 */
	public void setFaxMonoSheets(long faxMonoSheets) {
		this.faxMonoSheets = faxMonoSheets;
	}

	/**
	 * Get print report mono impressions.
	 * @return Report mono impressions.
	 */
	public long getReportMonoImpressions() {
		return reportMonoImpressions;
	}

	/**
	 * set print report mono impressions.
	 * @param reportMonoImpressions print report mono impressions.
	 */
	public void setReportMonoImpressions(long reportMonoImpressions) {
		this.reportMonoImpressions = reportMonoImpressions;
	}

	/**
	 * Get print report mono sheets.
	 * @return Report mono sheets.
	 */
	public long getReportMonoSheets() {
		return reportMonoSheets;
	}

	/**
	 * set print report mono sheets.
	 * @param reportMonoSheets print report mono sheets.
	 */
	public void setReportMonoSheets(long reportMonoSheets) {
		this.reportMonoSheets = reportMonoSheets;
	}

	/**
	 * Get report impressions.
	 * @return report impressions.
	 */
	public long getReportImpressions() {
		return reportImpressions;
	}

	/**
	 * set report impressions.
	 * @param reportImpressions report impressions.
	 */
	public void setReportImpressions(long reportImpressions) {
		this.reportImpressions = reportImpressions;
	}

	/**
	 * Get report sheets.
	 * @return report sheets.
	 */
	public long getReportSheets() {
		return reportSheets;
	}

	/**
	 * set report sheets.
	 * @param reportSheets report sheets.
	 */
	public void setReportSheets(long reportSheets) {
		this.reportSheets = reportSheets;
	}

	/**
	 * Get report color impressions.
	 * @return report color impressions.
	 */
	public long getReportColorImpressions() {
		return reportColorImpressions;
	}

	/**
	 * set report color impressions.
	 * @param reportColorImpressions report color impressions.
	 */
	public void setReportColorImpressions(long reportColorImpressions) {
		this.reportColorImpressions = reportColorImpressions;
	}

	/**
	 * Get report color sheets.
	 * @return report color sheets.
	 */
	public long getReportColorSheets() {
		return reportColorSheets;
	}

	/**
	 * set report color sheets.
	 * @param reportColorSheets report color sheets.
	 */
	public void setReportColorSheets(long reportColorSheets) {
		this.reportColorSheets = reportColorSheets;
	}

	/**
	 * Get scan impressions.
	 * @return scan impressions.
	 */
	public long getScanImpressions() {
		return scanImpressions;
	}

	/**
	 * set scan impressions.
	 * @param scanImpressions scan impressions.
	 */
	public void setScanImpressions(long scanImpressions) {
		this.scanImpressions = scanImpressions;
	}

	/**
	 * Get scan sheets.
	 * @return scan sheets.
	 */
	public long getScanSheets() {
		return scanSheets;
	}

	/**
	 * set scan sheets.
	 * @param scanSheets scan sheets.
	 */
	public void setScanSheets(long scanSheets) {
		this.scanSheets = scanSheets;
	}

	/**
	 * Get fax out impressions.
	 * @return fax out impressions.
	 */
	public long getFaxoutImpressions() {
		return faxoutImpressions;
	}

	/**
	 * set fax out impressions.
	 * @param faxoutImpressions fax out impressions.
	 */
	public void setFaxoutImpressions(long faxoutImpressions) {
		this.faxoutImpressions = faxoutImpressions;
	}

	/**
	 * Get fax out sheets.
	 * @return fax out sheets.
	 */
	public long getFaxoutSheets() {
		return faxoutSheets;
	}

	/**
	 * set fax out sheets.
	 * @param faxoutSheets fax out sheets.
	 */
	public void setFaxoutSheets(long faxoutSheets) {
		this.faxoutSheets = faxoutSheets;
	}
}
