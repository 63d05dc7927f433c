/*
 * Holds one period's page counters as boxed Long bean properties, each starting at zero so a
 * counter never set reads 0 rather than null. The detailed counters form a grid of six job types
 * by three sizes by two sides by two colour modes, 72 fields in all, and 28 aggregate fields
 * follow them as impression and sheet pairs. No method derives one counter from another: each
 * getter returns its field as stored and each setter overwrites it, so whoever fills the object
 * must keep the aggregates in step with the grid.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

/**
 * Pages printed by a device over a period: impressions per job type, paper size, simplex/duplex
 * and mono/colour (named job + size + duplex + colour, for example printA4DuplexColor), and the
 * impressions and sheets per job type, per simplex/duplex, colour, size, and in total. Values are
 * read and written by bean property name.
 */
public class DetailedUsagePagesPrinted {

    /**
     * Print job cells; each name is job, size, sides, colour in that order, so the A3 one-sided
     * mono count is printA3SimplexMono, with accessors getPrintA3SimplexMono and
     * setPrintA3SimplexMono.
     */
    private Long printA4SimplexMono = 0L;
    private Long printA4SimplexColor = 0L;
    private Long printA4DuplexMono = 0L;
    private Long printA4DuplexColor = 0L;
    private Long printA3SimplexMono = 0L;
    private Long printA3SimplexColor = 0L;
    private Long printA3DuplexMono = 0L;
    private Long printA3DuplexColor = 0L;
    /**
     * Other is the third size bucket beside A4 and A3 for the same job, sides and colour.
     */
    private Long printOtherSimplexMono = 0L;
    private Long printOtherSimplexColor = 0L;
    private Long printOtherDuplexMono = 0L;
    private Long printOtherDuplexColor = 0L;
    /**
     * Copy cells use the same twelve-field layout as print: three sizes, each split simplex and
     * duplex, each split mono and colour.
     */
    private Long copyA4SimplexMono = 0L;
    private Long copyA4SimplexColor = 0L;
    private Long copyA4DuplexMono = 0L;
    private Long copyA4DuplexColor = 0L;
    private Long copyA3SimplexMono = 0L;
    private Long copyA3SimplexColor = 0L;
    private Long copyA3DuplexMono = 0L;
    private Long copyA3DuplexColor = 0L;
    private Long copyOtherSimplexMono = 0L;
    private Long copyOtherSimplexColor = 0L;
    private Long copyOtherDuplexMono = 0L;
    private Long copyOtherDuplexColor = 0L;
    /**
     * faxin cells in the same layout; the prefix is lower case after its first letter, so the
     * property is faxinA4SimplexMono and its getter getFaxinA4SimplexMono.
     */
    private Long faxinA4SimplexMono = 0L;
    private Long faxinA4SimplexColor = 0L;
    private Long faxinA4DuplexMono = 0L;
    private Long faxinA4DuplexColor = 0L;
    private Long faxinA3SimplexMono = 0L;
    private Long faxinA3SimplexColor = 0L;
    private Long faxinA3DuplexMono = 0L;
    private Long faxinA3DuplexColor = 0L;
    private Long faxinOtherSimplexMono = 0L;
    private Long faxinOtherSimplexColor = 0L;
    private Long faxinOtherDuplexMono = 0L;
    private Long faxinOtherDuplexColor = 0L;
    /**
     * faxout cells, same twelve-field layout; a property name built from the prefix keeps faxout
     * as one word, as in getFaxoutA3DuplexMono.
     */
    private Long faxoutA4SimplexMono = 0L;
    private Long faxoutA4SimplexColor = 0L;
    private Long faxoutA4DuplexMono = 0L;
    private Long faxoutA4DuplexColor = 0L;
    private Long faxoutA3SimplexMono = 0L;
    private Long faxoutA3SimplexColor = 0L;
    private Long faxoutA3DuplexMono = 0L;
    private Long faxoutA3DuplexColor = 0L;
    private Long faxoutOtherSimplexMono = 0L;
    private Long faxoutOtherSimplexColor = 0L;
    private Long faxoutOtherDuplexMono = 0L;
    private Long faxoutOtherDuplexColor = 0L;
    /**
     * report cells, same layout as the other job types.
     */
    private Long reportA4SimplexMono = 0L;
    private Long reportA4SimplexColor = 0L;
    private Long reportA4DuplexMono = 0L;
    private Long reportA4DuplexColor = 0L;
    private Long reportA3SimplexMono = 0L;
    private Long reportA3SimplexColor = 0L;
    private Long reportA3DuplexMono = 0L;
    private Long reportA3DuplexColor = 0L;
    private Long reportOtherSimplexMono = 0L;
    private Long reportOtherSimplexColor = 0L;
    private Long reportOtherDuplexMono = 0L;
    private Long reportOtherDuplexColor = 0L;
    /**
     * scan cells, same layout; like every other cell they start at zero and change only through
     * their setter.
     */
    private Long scanA4SimplexMono = 0L;
    private Long scanA4SimplexColor = 0L;
    private Long scanA4DuplexMono = 0L;
    private Long scanA4DuplexColor = 0L;
    private Long scanA3SimplexMono = 0L;
    private Long scanA3SimplexColor = 0L;
    private Long scanA3DuplexMono = 0L;
    private Long scanA3DuplexColor = 0L;
    private Long scanOtherSimplexMono = 0L;
    private Long scanOtherSimplexColor = 0L;
    private Long scanOtherDuplexMono = 0L;
    private Long scanOtherDuplexColor = 0L;
    /**
     * Per-job aggregates, one impressions and one sheets field per job type in the same order as
     * the grid blocks above; they are stored values, not sums computed from the grid.
     */
    private Long printImpressions = 0L;
    private Long printSheets = 0L;
    private Long copyImpressions = 0L;
    private Long copySheets = 0L;
    private Long faxinImpressions = 0L;
    private Long faxinSheets = 0L;
    private Long faxoutImpressions = 0L;
    private Long faxoutSheets = 0L;
    private Long reportImpressions = 0L;
    private Long reportSheets = 0L;
    private Long scanImpressions = 0L;
    private Long scanSheets = 0L;
    /**
     * Per-sides aggregates; 36 grid fields carry Simplex and 36 carry Duplex in their names, but
     * these four values are set separately and are not checked against them.
     */
    private Long simplexImpressions = 0L;
    private Long simplexSheets = 0L;
    private Long duplexImpressions = 0L;
    private Long duplexSheets = 0L;
    /**
     * Per-colour aggregates, set independently of the 36 Mono and 36 Color grid fields.
     */
    private Long monoImpressions = 0L;
    private Long monoSheets = 0L;
    private Long colorImpressions = 0L;
    private Long colorSheets = 0L;
    /**
     * Per-size aggregates; the a4, a3 and other prefixes start in lower case, so the accessors are
     * getA4Impressions, getA3Sheets and so on, and a lookup by name must use a4Impressions.
     */
    private Long a4Impressions = 0L;
    private Long a4Sheets = 0L;
    private Long a3Impressions = 0L;
    private Long a3Sheets = 0L;
    private Long otherImpressions = 0L;
    private Long otherSheets = 0L;
    /**
     * Grand totals, stored like the rest: with 5 set in printA4SimplexMono and 3 in
     * copyA3DuplexColor, totalImpressions still reads 0 until a caller sets it.
     */
    private Long totalImpressions = 0L;
    private Long totalSheets = 0L;

    /**
     * Returns the stored Long itself; Long is immutable, so callers cannot change the counter
     * through the returned value.
     */
    public Long getPrintA4SimplexMono() {
        return printA4SimplexMono;
    }

    /**
     * Setters take any Long, including null or a negative number; a null replaces the zero default
     * and the getter then returns null, so readers that unbox must handle it.
     */
    public void setPrintA4SimplexMono(Long printA4SimplexMono) {
        this.printA4SimplexMono = printA4SimplexMono;
    }

    public Long getPrintA4SimplexColor() {
        return printA4SimplexColor;
    }

    public void setPrintA4SimplexColor(Long printA4SimplexColor) {
        this.printA4SimplexColor = printA4SimplexColor;
    }

    public Long getPrintA4DuplexMono() {
        return printA4DuplexMono;
    }

    public void setPrintA4DuplexMono(Long printA4DuplexMono) {
        this.printA4DuplexMono = printA4DuplexMono;
    }

    public Long getPrintA4DuplexColor() {
        return printA4DuplexColor;
    }

    public void setPrintA4DuplexColor(Long printA4DuplexColor) {
        this.printA4DuplexColor = printA4DuplexColor;
    }

    public Long getPrintA3SimplexMono() {
        return printA3SimplexMono;
    }

    public void setPrintA3SimplexMono(Long printA3SimplexMono) {
        this.printA3SimplexMono = printA3SimplexMono;
    }

    public Long getPrintA3SimplexColor() {
        return printA3SimplexColor;
    }

    public void setPrintA3SimplexColor(Long printA3SimplexColor) {
        this.printA3SimplexColor = printA3SimplexColor;
    }

    public Long getPrintA3DuplexMono() {
        return printA3DuplexMono;
    }

    public void setPrintA3DuplexMono(Long printA3DuplexMono) {
        this.printA3DuplexMono = printA3DuplexMono;
    }

    public Long getPrintA3DuplexColor() {
        return printA3DuplexColor;
    }

    public void setPrintA3DuplexColor(Long printA3DuplexColor) {
        this.printA3DuplexColor = printA3DuplexColor;
    }

    public Long getPrintOtherSimplexMono() {
        return printOtherSimplexMono;
    }

    public void setPrintOtherSimplexMono(Long printOtherSimplexMono) {
        this.printOtherSimplexMono = printOtherSimplexMono;
    }

    public Long getPrintOtherSimplexColor() {
        return printOtherSimplexColor;
    }

    public void setPrintOtherSimplexColor(Long printOtherSimplexColor) {
        this.printOtherSimplexColor = printOtherSimplexColor;
    }

    public Long getPrintOtherDuplexMono() {
        return printOtherDuplexMono;
    }

    public void setPrintOtherDuplexMono(Long printOtherDuplexMono) {
        this.printOtherDuplexMono = printOtherDuplexMono;
    }

    /**
     * Last print cell; the copy block below repeats the same twelve names with copy in place of
     * print.
     */
    public Long getPrintOtherDuplexColor() {
        return printOtherDuplexColor;
    }

    public void setPrintOtherDuplexColor(Long printOtherDuplexColor) {
        this.printOtherDuplexColor = printOtherDuplexColor;
    }

    public Long getCopyA4SimplexMono() {
        return copyA4SimplexMono;
    }

    /**
     * Overwrites rather than adds: calling it with 4 when the field holds 10 leaves 4, not 14.
     */
    public void setCopyA4SimplexMono(Long copyA4SimplexMono) {
        this.copyA4SimplexMono = copyA4SimplexMono;
    }

    public Long getCopyA4SimplexColor() {
        return copyA4SimplexColor;
    }

    public void setCopyA4SimplexColor(Long copyA4SimplexColor) {
        this.copyA4SimplexColor = copyA4SimplexColor;
    }

    public Long getCopyA4DuplexMono() {
        return copyA4DuplexMono;
    }

    public void setCopyA4DuplexMono(Long copyA4DuplexMono) {
        this.copyA4DuplexMono = copyA4DuplexMono;
    }

    public Long getCopyA4DuplexColor() {
        return copyA4DuplexColor;
    }

    public void setCopyA4DuplexColor(Long copyA4DuplexColor) {
        this.copyA4DuplexColor = copyA4DuplexColor;
    }

    public Long getCopyA3SimplexMono() {
        return copyA3SimplexMono;
    }

    public void setCopyA3SimplexMono(Long copyA3SimplexMono) {
        this.copyA3SimplexMono = copyA3SimplexMono;
    }

    public Long getCopyA3SimplexColor() {
        return copyA3SimplexColor;
    }

    public void setCopyA3SimplexColor(Long copyA3SimplexColor) {
        this.copyA3SimplexColor = copyA3SimplexColor;
    }

    public Long getCopyA3DuplexMono() {
        return copyA3DuplexMono;
    }

    public void setCopyA3DuplexMono(Long copyA3DuplexMono) {
        this.copyA3DuplexMono = copyA3DuplexMono;
    }

    public Long getCopyA3DuplexColor() {
        return copyA3DuplexColor;
    }

    public void setCopyA3DuplexColor(Long copyA3DuplexColor) {
        this.copyA3DuplexColor = copyA3DuplexColor;
    }

    public Long getCopyOtherSimplexMono() {
        return copyOtherSimplexMono;
    }

    public void setCopyOtherSimplexMono(Long copyOtherSimplexMono) {
        this.copyOtherSimplexMono = copyOtherSimplexMono;
    }

    public Long getCopyOtherSimplexColor() {
        return copyOtherSimplexColor;
    }

    public void setCopyOtherSimplexColor(Long copyOtherSimplexColor) {
        this.copyOtherSimplexColor = copyOtherSimplexColor;
    }

    public Long getCopyOtherDuplexMono() {
        return copyOtherDuplexMono;
    }

    public void setCopyOtherDuplexMono(Long copyOtherDuplexMono) {
        this.copyOtherDuplexMono = copyOtherDuplexMono;
    }

    public Long getCopyOtherDuplexColor() {
        return copyOtherDuplexColor;
    }

    public void setCopyOtherDuplexColor(Long copyOtherDuplexColor) {
        this.copyOtherDuplexColor = copyOtherDuplexColor;
    }

    /**
     * First faxin accessor; each of the 72 grid cells has exactly one getter and one setter
     * following the same get and set naming.
     */
    public Long getFaxinA4SimplexMono() {
        return faxinA4SimplexMono;
    }

    public void setFaxinA4SimplexMono(Long faxinA4SimplexMono) {
        this.faxinA4SimplexMono = faxinA4SimplexMono;
    }

    public Long getFaxinA4SimplexColor() {
        return faxinA4SimplexColor;
    }

    public void setFaxinA4SimplexColor(Long faxinA4SimplexColor) {
        this.faxinA4SimplexColor = faxinA4SimplexColor;
    }

    public Long getFaxinA4DuplexMono() {
        return faxinA4DuplexMono;
    }

    public void setFaxinA4DuplexMono(Long faxinA4DuplexMono) {
        this.faxinA4DuplexMono = faxinA4DuplexMono;
    }

    public Long getFaxinA4DuplexColor() {
        return faxinA4DuplexColor;
    }

    public void setFaxinA4DuplexColor(Long faxinA4DuplexColor) {
        this.faxinA4DuplexColor = faxinA4DuplexColor;
    }

    public Long getFaxinA3SimplexMono() {
        return faxinA3SimplexMono;
    }

    public void setFaxinA3SimplexMono(Long faxinA3SimplexMono) {
        this.faxinA3SimplexMono = faxinA3SimplexMono;
    }

    public Long getFaxinA3SimplexColor() {
        return faxinA3SimplexColor;
    }

    public void setFaxinA3SimplexColor(Long faxinA3SimplexColor) {
        this.faxinA3SimplexColor = faxinA3SimplexColor;
    }

    public Long getFaxinA3DuplexMono() {
        return faxinA3DuplexMono;
    }

    public void setFaxinA3DuplexMono(Long faxinA3DuplexMono) {
        this.faxinA3DuplexMono = faxinA3DuplexMono;
    }

    public Long getFaxinA3DuplexColor() {
        return faxinA3DuplexColor;
    }

    public void setFaxinA3DuplexColor(Long faxinA3DuplexColor) {
        this.faxinA3DuplexColor = faxinA3DuplexColor;
    }

    public Long getFaxinOtherSimplexMono() {
        return faxinOtherSimplexMono;
    }

    public void setFaxinOtherSimplexMono(Long faxinOtherSimplexMono) {
        this.faxinOtherSimplexMono = faxinOtherSimplexMono;
    }

    public Long getFaxinOtherSimplexColor() {
        return faxinOtherSimplexColor;
    }

    public void setFaxinOtherSimplexColor(Long faxinOtherSimplexColor) {
        this.faxinOtherSimplexColor = faxinOtherSimplexColor;
    }

    public Long getFaxinOtherDuplexMono() {
        return faxinOtherDuplexMono;
    }

    public void setFaxinOtherDuplexMono(Long faxinOtherDuplexMono) {
        this.faxinOtherDuplexMono = faxinOtherDuplexMono;
    }

    public Long getFaxinOtherDuplexColor() {
        return faxinOtherDuplexColor;
    }

    public void setFaxinOtherDuplexColor(Long faxinOtherDuplexColor) {
        this.faxinOtherDuplexColor = faxinOtherDuplexColor;
    }

    /**
     * First faxout accessor; faxin and faxout blocks are separate, so a value set on one never
     * shows in the other.
     */
    public Long getFaxoutA4SimplexMono() {
        return faxoutA4SimplexMono;
    }

    public void setFaxoutA4SimplexMono(Long faxoutA4SimplexMono) {
        this.faxoutA4SimplexMono = faxoutA4SimplexMono;
    }

    public Long getFaxoutA4SimplexColor() {
        return faxoutA4SimplexColor;
    }

    public void setFaxoutA4SimplexColor(Long faxoutA4SimplexColor) {
        this.faxoutA4SimplexColor = faxoutA4SimplexColor;
    }

    public Long getFaxoutA4DuplexMono() {
        return faxoutA4DuplexMono;
    }

    public void setFaxoutA4DuplexMono(Long faxoutA4DuplexMono) {
        this.faxoutA4DuplexMono = faxoutA4DuplexMono;
    }

    public Long getFaxoutA4DuplexColor() {
        return faxoutA4DuplexColor;
    }

    public void setFaxoutA4DuplexColor(Long faxoutA4DuplexColor) {
        this.faxoutA4DuplexColor = faxoutA4DuplexColor;
    }

    public Long getFaxoutA3SimplexMono() {
        return faxoutA3SimplexMono;
    }

    public void setFaxoutA3SimplexMono(Long faxoutA3SimplexMono) {
        this.faxoutA3SimplexMono = faxoutA3SimplexMono;
    }

    public Long getFaxoutA3SimplexColor() {
        return faxoutA3SimplexColor;
    }

    public void setFaxoutA3SimplexColor(Long faxoutA3SimplexColor) {
        this.faxoutA3SimplexColor = faxoutA3SimplexColor;
    }

    public Long getFaxoutA3DuplexMono() {
        return faxoutA3DuplexMono;
    }

    public void setFaxoutA3DuplexMono(Long faxoutA3DuplexMono) {
        this.faxoutA3DuplexMono = faxoutA3DuplexMono;
    }

    public Long getFaxoutA3DuplexColor() {
        return faxoutA3DuplexColor;
    }

    public void setFaxoutA3DuplexColor(Long faxoutA3DuplexColor) {
        this.faxoutA3DuplexColor = faxoutA3DuplexColor;
    }

    public Long getFaxoutOtherSimplexMono() {
        return faxoutOtherSimplexMono;
    }

    public void setFaxoutOtherSimplexMono(Long faxoutOtherSimplexMono) {
        this.faxoutOtherSimplexMono = faxoutOtherSimplexMono;
    }

    public Long getFaxoutOtherSimplexColor() {
        return faxoutOtherSimplexColor;
    }

    public void setFaxoutOtherSimplexColor(Long faxoutOtherSimplexColor) {
        this.faxoutOtherSimplexColor = faxoutOtherSimplexColor;
    }

    public Long getFaxoutOtherDuplexMono() {
        return faxoutOtherDuplexMono;
    }

    public void setFaxoutOtherDuplexMono(Long faxoutOtherDuplexMono) {
        this.faxoutOtherDuplexMono = faxoutOtherDuplexMono;
    }

    public Long getFaxoutOtherDuplexColor() {
        return faxoutOtherDuplexColor;
    }

    public void setFaxoutOtherDuplexColor(Long faxoutOtherDuplexColor) {
        this.faxoutOtherDuplexColor = faxoutOtherDuplexColor;
    }

    /**
     * First report accessor; its twelve cells are independent of the report aggregates further
     * down.
     */
    public Long getReportA4SimplexMono() {
        return reportA4SimplexMono;
    }

    public void setReportA4SimplexMono(Long reportA4SimplexMono) {
        this.reportA4SimplexMono = reportA4SimplexMono;
    }

    public Long getReportA4SimplexColor() {
        return reportA4SimplexColor;
    }

    public void setReportA4SimplexColor(Long reportA4SimplexColor) {
        this.reportA4SimplexColor = reportA4SimplexColor;
    }

    public Long getReportA4DuplexMono() {
        return reportA4DuplexMono;
    }

    public void setReportA4DuplexMono(Long reportA4DuplexMono) {
        this.reportA4DuplexMono = reportA4DuplexMono;
    }

    public Long getReportA4DuplexColor() {
        return reportA4DuplexColor;
    }

    public void setReportA4DuplexColor(Long reportA4DuplexColor) {
        this.reportA4DuplexColor = reportA4DuplexColor;
    }

    public Long getReportA3SimplexMono() {
        return reportA3SimplexMono;
    }

    public void setReportA3SimplexMono(Long reportA3SimplexMono) {
        this.reportA3SimplexMono = reportA3SimplexMono;
    }

    public Long getReportA3SimplexColor() {
        return reportA3SimplexColor;
    }

    public void setReportA3SimplexColor(Long reportA3SimplexColor) {
        this.reportA3SimplexColor = reportA3SimplexColor;
    }

    public Long getReportA3DuplexMono() {
        return reportA3DuplexMono;
    }

    public void setReportA3DuplexMono(Long reportA3DuplexMono) {
        this.reportA3DuplexMono = reportA3DuplexMono;
    }

    public Long getReportA3DuplexColor() {
        return reportA3DuplexColor;
    }

    public void setReportA3DuplexColor(Long reportA3DuplexColor) {
        this.reportA3DuplexColor = reportA3DuplexColor;
    }

    public Long getReportOtherSimplexMono() {
        return reportOtherSimplexMono;
    }

    public void setReportOtherSimplexMono(Long reportOtherSimplexMono) {
        this.reportOtherSimplexMono = reportOtherSimplexMono;
    }

    public Long getReportOtherSimplexColor() {
        return reportOtherSimplexColor;
    }

    public void setReportOtherSimplexColor(Long reportOtherSimplexColor) {
        this.reportOtherSimplexColor = reportOtherSimplexColor;
    }

    public Long getReportOtherDuplexMono() {
        return reportOtherDuplexMono;
    }

    public void setReportOtherDuplexMono(Long reportOtherDuplexMono) {
        this.reportOtherDuplexMono = reportOtherDuplexMono;
    }

    public Long getReportOtherDuplexColor() {
        return reportOtherDuplexColor;
    }

    public void setReportOtherDuplexColor(Long reportOtherDuplexColor) {
        this.reportOtherDuplexColor = reportOtherDuplexColor;
    }

    /**
     * First scan accessor; the scan block closes the grid, and the aggregate accessors follow.
     */
    public Long getScanA4SimplexMono() {
        return scanA4SimplexMono;
    }

    public void setScanA4SimplexMono(Long scanA4SimplexMono) {
        this.scanA4SimplexMono = scanA4SimplexMono;
    }

    public Long getScanA4SimplexColor() {
        return scanA4SimplexColor;
    }

    public void setScanA4SimplexColor(Long scanA4SimplexColor) {
        this.scanA4SimplexColor = scanA4SimplexColor;
    }

    public Long getScanA4DuplexMono() {
        return scanA4DuplexMono;
    }

    public void setScanA4DuplexMono(Long scanA4DuplexMono) {
        this.scanA4DuplexMono = scanA4DuplexMono;
    }

    public Long getScanA4DuplexColor() {
        return scanA4DuplexColor;
    }

    public void setScanA4DuplexColor(Long scanA4DuplexColor) {
        this.scanA4DuplexColor = scanA4DuplexColor;
    }

    public Long getScanA3SimplexMono() {
        return scanA3SimplexMono;
    }

    public void setScanA3SimplexMono(Long scanA3SimplexMono) {
        this.scanA3SimplexMono = scanA3SimplexMono;
    }

    public Long getScanA3SimplexColor() {
        return scanA3SimplexColor;
    }

    public void setScanA3SimplexColor(Long scanA3SimplexColor) {
        this.scanA3SimplexColor = scanA3SimplexColor;
    }

    public Long getScanA3DuplexMono() {
        return scanA3DuplexMono;
    }

    public void setScanA3DuplexMono(Long scanA3DuplexMono) {
        this.scanA3DuplexMono = scanA3DuplexMono;
    }

    public Long getScanA3DuplexColor() {
        return scanA3DuplexColor;
    }

    public void setScanA3DuplexColor(Long scanA3DuplexColor) {
        this.scanA3DuplexColor = scanA3DuplexColor;
    }

    public Long getScanOtherSimplexMono() {
        return scanOtherSimplexMono;
    }

    public void setScanOtherSimplexMono(Long scanOtherSimplexMono) {
        this.scanOtherSimplexMono = scanOtherSimplexMono;
    }

    public Long getScanOtherSimplexColor() {
        return scanOtherSimplexColor;
    }

    public void setScanOtherSimplexColor(Long scanOtherSimplexColor) {
        this.scanOtherSimplexColor = scanOtherSimplexColor;
    }

    public Long getScanOtherDuplexMono() {
        return scanOtherDuplexMono;
    }

    public void setScanOtherDuplexMono(Long scanOtherDuplexMono) {
        this.scanOtherDuplexMono = scanOtherDuplexMono;
    }

    public Long getScanOtherDuplexColor() {
        return scanOtherDuplexColor;
    }

    public void setScanOtherDuplexColor(Long scanOtherDuplexColor) {
        this.scanOtherDuplexColor = scanOtherDuplexColor;
    }

    /**
     * Per-job aggregate accessors; setting printImpressions does not touch any print grid field,
     * and setting a grid field does not touch it.
     */
    public Long getPrintImpressions() {
        return printImpressions;
    }

    public void setPrintImpressions(Long printImpressions) {
        this.printImpressions = printImpressions;
    }

    public Long getPrintSheets() {
        return printSheets;
    }

    public void setPrintSheets(Long printSheets) {
        this.printSheets = printSheets;
    }

    public Long getCopyImpressions() {
        return copyImpressions;
    }

    public void setCopyImpressions(Long copyImpressions) {
        this.copyImpressions = copyImpressions;
    }

    public Long getCopySheets() {
        return copySheets;
    }

    public void setCopySheets(Long copySheets) {
        this.copySheets = copySheets;
    }

    public Long getFaxinImpressions() {
        return faxinImpressions;
    }

    public void setFaxinImpressions(Long faxinImpressions) {
        this.faxinImpressions = faxinImpressions;
    }

    public Long getFaxinSheets() {
        return faxinSheets;
    }

    public void setFaxinSheets(Long faxinSheets) {
        this.faxinSheets = faxinSheets;
    }

    public Long getFaxoutImpressions() {
        return faxoutImpressions;
    }

    public void setFaxoutImpressions(Long faxoutImpressions) {
        this.faxoutImpressions = faxoutImpressions;
    }

    public Long getFaxoutSheets() {
        return faxoutSheets;
    }

    public void setFaxoutSheets(Long faxoutSheets) {
        this.faxoutSheets = faxoutSheets;
    }

    public Long getReportImpressions() {
        return reportImpressions;
    }

    public void setReportImpressions(Long reportImpressions) {
        this.reportImpressions = reportImpressions;
    }

    public Long getReportSheets() {
        return reportSheets;
    }

    public void setReportSheets(Long reportSheets) {
        this.reportSheets = reportSheets;
    }

    public Long getScanImpressions() {
        return scanImpressions;
    }

    public void setScanImpressions(Long scanImpressions) {
        this.scanImpressions = scanImpressions;
    }

    public Long getScanSheets() {
        return scanSheets;
    }

    public void setScanSheets(Long scanSheets) {
        this.scanSheets = scanSheets;
    }

    /**
     * Per-sides accessors return what was last set, whatever the Simplex grid fields hold.
     */
    public Long getSimplexImpressions() {
        return simplexImpressions;
    }

    public void setSimplexImpressions(Long simplexImpressions) {
        this.simplexImpressions = simplexImpressions;
    }

    public Long getSimplexSheets() {
        return simplexSheets;
    }

    public void setSimplexSheets(Long simplexSheets) {
        this.simplexSheets = simplexSheets;
    }

    public Long getDuplexImpressions() {
        return duplexImpressions;
    }

    public void setDuplexImpressions(Long duplexImpressions) {
        this.duplexImpressions = duplexImpressions;
    }

    public Long getDuplexSheets() {
        return duplexSheets;
    }

    public void setDuplexSheets(Long duplexSheets) {
        this.duplexSheets = duplexSheets;
    }

    public Long getMonoImpressions() {
        return monoImpressions;
    }

    public void setMonoImpressions(Long monoImpressions) {
        this.monoImpressions = monoImpressions;
    }

    public Long getMonoSheets() {
        return monoSheets;
    }

    public void setMonoSheets(Long monoSheets) {
        this.monoSheets = monoSheets;
    }

    public Long getColorImpressions() {
        return colorImpressions;
    }

    public void setColorImpressions(Long colorImpressions) {
        this.colorImpressions = colorImpressions;
    }

    public Long getColorSheets() {
        return colorSheets;
    }

    public void setColorSheets(Long colorSheets) {
        this.colorSheets = colorSheets;
    }

    /**
     * Reads field a4Impressions; the getter name capitalises the first letter while the property
     * name keeps it lower case.
     */
    public Long getA4Impressions() {
        return a4Impressions;
    }

    public void setA4Impressions(Long a4Impressions) {
        this.a4Impressions = a4Impressions;
    }

    public Long getA4Sheets() {
        return a4Sheets;
    }

    public void setA4Sheets(Long a4Sheets) {
        this.a4Sheets = a4Sheets;
    }

    public Long getA3Impressions() {
        return a3Impressions;
    }

    public void setA3Impressions(Long a3Impressions) {
        this.a3Impressions = a3Impressions;
    }

    public Long getA3Sheets() {
        return a3Sheets;
    }

    public void setA3Sheets(Long a3Sheets) {
        this.a3Sheets = a3Sheets;
    }

    public Long getOtherImpressions() {
        return otherImpressions;
    }

    public void setOtherImpressions(Long otherImpressions) {
        this.otherImpressions = otherImpressions;
    }

    public Long getOtherSheets() {
        return otherSheets;
    }

    public void setOtherSheets(Long otherSheets) {
        this.otherSheets = otherSheets;
    }

    /**
     * Returns totalImpressions as last set; no getter here sums the grid or the aggregates.
     */
    public Long getTotalImpressions() {
        return totalImpressions;
    }

    public void setTotalImpressions(Long totalImpressions) {
        this.totalImpressions = totalImpressions;
    }

    public Long getTotalSheets() {
        return totalSheets;
    }

    /**
     * Like every setter it replaces the whole value, so counts from several sources must be added
     * up before they are set.
     */
    public void setTotalSheets(Long totalSheets) {
        this.totalSheets = totalSheets;
    }
}
