/*
 * Holds one summarized usage-history record as a JavaBean and exposes it through the
 * IForeignResource property interface. The record has a device group id, a time, and an
 * impressions and sheets counter for each of print, copy, fax in, fax out, report and scan. Static
 * IProperty constants carry bean property names. getPropertyValue first checks a requested
 * property against supportedProperties, then calls the matching getter by name through Commons
 * BeanUtils, so every id string must stay in step with its getter. The six aggregate constants sit
 * in extraProperties instead, and getPropertyValue yields null for them.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

public class SummaryUsageHistoryResource implements IForeignResource {
    /**
     * Read through the getResourceId override and written by setResourceId; ResourceId is not in
     * supportedProperties, so getPropertyValue returns null for it even when this field is set.
     */
    private Long resourceId;
    private Long foreignResourceId;
    /**
     * All fields are nullable wrappers that stay null until a setter runs; getPropertyValue passes
     * a null counter back unchanged rather than turning it into zero.
     */
    private Long summaryUsageHistoryDeviceGroupId;
    private Calendar summaryUsageHistoryTime;
    private Long summaryUsageHistoryPrintImpressions;
    private Long summaryUsageHistoryPrintSheets;
    private Long summaryUsageHistoryCopyImpressions;
    private Long summaryUsageHistoryCopySheets;
    private Long summaryUsageHistoryFaxInImpressions;
    private Long summaryUsageHistoryFaxInSheets;
    private Long summaryUsageHistoryFaxOutImpressions;
    private Long summaryUsageHistoryFaxOutSheets;
    private Long summaryUsageHistoryReportImpressions;
    private Long summaryUsageHistoryReportSheets;
    private Long summaryUsageHistoryScanImpressions;
    private Long summaryUsageHistoryScanSheets;

    /**
     * The shared leading part of every record-specific property id below; the id strings spell it
     * out in full rather than being built from it.
     */
    public static final String PREFIX = "summaryUsageHistory";
    /**
     * Each id string must equal a JavaBean property name of this class, because getPropertyValue
     * hands it to PropertyUtils, which derives the getter from it: "summaryUsageHistoryTime"
     * resolves to getSummaryUsageHistoryTime. Renaming a getter without changing its string makes
     * lookups fail with the wrapped RuntimeException.
     */
    public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
    public static final IProperty<Long> ForeignResourceId = new PropertyImpl<Long>("foreignResourceId");
    public static final IProperty<Long> DeviceGroupId = new PropertyImpl<Long>("summaryUsageHistoryDeviceGroupId");
    public static final IProperty<Calendar> Time = new PropertyImpl<Calendar>("summaryUsageHistoryTime");
    public static final IProperty<Long> PrintImpressions = new PropertyImpl<Long>("summaryUsageHistoryPrintImpressions");
    public static final IProperty<Long> CopyImpressions = new PropertyImpl<Long>("summaryUsageHistoryCopyImpressions");
    public static final IProperty<Long> FaxInImpressions = new PropertyImpl<Long>("summaryUsageHistoryFaxInImpressions");
    public static final IProperty<Long> FaxOutImpressions = new PropertyImpl<Long>("summaryUsageHistoryFaxOutImpressions");
    public static final IProperty<Long> ReportImpressions = new PropertyImpl<Long>("summaryUsageHistoryReportImpressions");
    public static final IProperty<Long> ScanImpressions = new PropertyImpl<Long>("summaryUsageHistoryScanImpressions");
    public static final IProperty<Long> PrintSheets = new PropertyImpl<Long>("summaryUsageHistoryPrintSheets");
    public static final IProperty<Long> CopySheets = new PropertyImpl<Long>("summaryUsageHistoryCopySheets");
    public static final IProperty<Long> FaxInSheets = new PropertyImpl<Long>("summaryUsageHistoryFaxInSheets");
    public static final IProperty<Long> FaxOutSheets = new PropertyImpl<Long>("summaryUsageHistoryFaxOutSheets");
    public static final IProperty<Long> ReportSheets = new PropertyImpl<Long>("summaryUsageHistoryReportSheets");
    public static final IProperty<Long> ScanSheets = new PropertyImpl<Long>("summaryUsageHistoryScanSheets");

    /**
     * These six ids have no field or getter in this class and appear only in extraProperties.
     */
    public static final IProperty<Long> Print = new PropertyImpl<Long>("summaryUsageHistoryPrint");
    public static final IProperty<Long> Copy = new PropertyImpl<Long>("summaryUsageHistoryCopy");
    public static final IProperty<Long> FaxIn = new PropertyImpl<Long>("summaryUsageHistoryFaxIn");
    public static final IProperty<Long> FaxOut = new PropertyImpl<Long>("summaryUsageHistoryFaxOut");
    public static final IProperty<Long> Report = new PropertyImpl<Long>("summaryUsageHistoryReport");
    public static final IProperty<Long> Scan = new PropertyImpl<Long>("summaryUsageHistoryScan");

    /**
     * The fourteen properties that getPropertyValue answers and getPropertyIds advertises: the
     * device group id, the time, and an impressions/sheets pair for each of six job kinds.
     * ResourceId and ForeignResourceId are left out. The list is unmodifiable, so add or remove
     * calls on it throw UnsupportedOperationException.
     */
    @SuppressWarnings("unchecked")
    public static final Collection<IProperty<?>> supportedProperties = (Collections.unmodifiableList(Arrays.asList(
        DeviceGroupId,
        Time,
        PrintImpressions,
        PrintSheets,
        CopyImpressions,
        CopySheets,
        FaxInImpressions,
        FaxInSheets,
        FaxOutImpressions,
        FaxOutSheets,
        ReportImpressions,
        ReportSheets,
        ScanImpressions,
        ScanSheets
    )));

    /**
     * Kept apart from supportedProperties, so getPropertyValue returns null for any of these six
     * and getPropertyIds does not list them.
     */
    @SuppressWarnings("unchecked")
    public static final Collection<IProperty<?>> extraProperties = (Collections.unmodifiableList(Arrays.asList(
        Print,
        Copy,
        FaxIn,
        FaxOut,
        Report,
        Scan
    )));

    /**
     * Pairs with the getResourceId override below; nothing assigns an id at construction.
     */
    public void setResourceId(Long id) {
        this.resourceId = id;
    }

    public Long getForeignResourceId() {
        return foreignResourceId;
    }

    public void setForeignResourceId(Long foreignResourceId) {
        this.foreignResourceId = foreignResourceId;
    }

    public Long getSummaryUsageHistoryDeviceGroupId() {
        return summaryUsageHistoryDeviceGroupId;
    }

    public void setSummaryUsageHistoryDeviceGroupId(Long summaryUsageHistoryDeviceGroupId) {
        this.summaryUsageHistoryDeviceGroupId = summaryUsageHistoryDeviceGroupId;
    }

    public Calendar getSummaryUsageHistoryTime() {
        return summaryUsageHistoryTime;
    }

    public void setSummaryUsageHistoryTime(Calendar summaryUsageHistoryTime) {
        this.summaryUsageHistoryTime = summaryUsageHistoryTime;
    }

    /**
     * Each job kind has two counters, impressions and sheets, each with a plain getter and setter
     * and no validation, so negative or null values are stored as given.
     */
    public Long getSummaryUsageHistoryPrintImpressions() {
        return summaryUsageHistoryPrintImpressions;
    }

    public void setSummaryUsageHistoryPrintImpressions(Long summaryUsageHistoryPrintImpressions) {
        this.summaryUsageHistoryPrintImpressions = summaryUsageHistoryPrintImpressions;
    }

    public Long getSummaryUsageHistoryPrintSheets() {
        return summaryUsageHistoryPrintSheets;
    }

    public void setSummaryUsageHistoryPrintSheets(Long summaryUsageHistoryPrintSheets) {
        this.summaryUsageHistoryPrintSheets = summaryUsageHistoryPrintSheets;
    }

    public Long getSummaryUsageHistoryCopyImpressions() {
        return summaryUsageHistoryCopyImpressions;
    }

    public void setSummaryUsageHistoryCopyImpressions(Long summaryUsageHistoryCopyImpressions) {
        this.summaryUsageHistoryCopyImpressions = summaryUsageHistoryCopyImpressions;
    }

    public Long getSummaryUsageHistoryCopySheets() {
        return summaryUsageHistoryCopySheets;
    }

    public void setSummaryUsageHistoryCopySheets(Long summaryUsageHistoryCopySheets) {
        this.summaryUsageHistoryCopySheets = summaryUsageHistoryCopySheets;
    }

    public Long getSummaryUsageHistoryFaxInImpressions() {
        return summaryUsageHistoryFaxInImpressions;
    }

    public void setSummaryUsageHistoryFaxInImpressions(Long summaryUsageHistoryFaxInImpressions) {
        this.summaryUsageHistoryFaxInImpressions = summaryUsageHistoryFaxInImpressions;
    }

    public Long getSummaryUsageHistoryFaxInSheets() {
        return summaryUsageHistoryFaxInSheets;
    }

    public void setSummaryUsageHistoryFaxInSheets(Long summaryUsageHistoryFaxInSheets) {
        this.summaryUsageHistoryFaxInSheets = summaryUsageHistoryFaxInSheets;
    }

    public Long getSummaryUsageHistoryFaxOutImpressions() {
        return summaryUsageHistoryFaxOutImpressions;
    }

    public void setSummaryUsageHistoryFaxOutImpressions(Long summaryUsageHistoryFaxOutImpressions) {
        this.summaryUsageHistoryFaxOutImpressions = summaryUsageHistoryFaxOutImpressions;
    }

    public Long getSummaryUsageHistoryFaxOutSheets() {
        return summaryUsageHistoryFaxOutSheets;
    }

    public void setSummaryUsageHistoryFaxOutSheets(Long summaryUsageHistoryFaxOutSheets) {
        this.summaryUsageHistoryFaxOutSheets = summaryUsageHistoryFaxOutSheets;
    }

    public Long getSummaryUsageHistoryReportImpressions() {
        return summaryUsageHistoryReportImpressions;
    }

    public void setSummaryUsageHistoryReportImpressions(Long summaryUsageHistoryReportImpressions) {
        this.summaryUsageHistoryReportImpressions = summaryUsageHistoryReportImpressions;
    }

    public Long getSummaryUsageHistoryReportSheets() {
        return summaryUsageHistoryReportSheets;
    }

    public void setSummaryUsageHistoryReportSheets(Long summaryUsageHistoryReportSheets) {
        this.summaryUsageHistoryReportSheets = summaryUsageHistoryReportSheets;
    }

    public Long getSummaryUsageHistoryScanImpressions() {
        return summaryUsageHistoryScanImpressions;
    }

    public void setSummaryUsageHistoryScanImpressions(Long summaryUsageHistoryScanImpressions) {
        this.summaryUsageHistoryScanImpressions = summaryUsageHistoryScanImpressions;
    }

    public Long getSummaryUsageHistoryScanSheets() {
        return summaryUsageHistoryScanSheets;
    }

    public void setSummaryUsageHistoryScanSheets(Long summaryUsageHistoryScanSheets) {
        this.summaryUsageHistoryScanSheets = summaryUsageHistoryScanSheets;
    }

    @Override
    public String getResourceClassName() {
        // Reports the fully qualified name of the IDevice interface as the type of resource this
        // record is attached to.
        return IDevice.class.getName();
    }

    @Override
    public Long getResourceId() {
        return this.resourceId;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    @Override
    public Long getManagedDomainResourceId() {
        // No managed domain is recorded for these records, so this is always null.
        return null;
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        // Membership uses the list's contains, and so the equals of the property objects; an
        // unsupported or null property returns null without reaching reflection.
        if (!supportedProperties.contains(property)) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            T result = (T) PropertyUtils.getProperty(this, property.getId());
            return result;
        } catch (Throwable t) {
            throw new RuntimeException("getProperty failed, property id: " + property.getId(), t);
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the shared unmodifiable list itself, not a copy.
        return supportedProperties;
    }
}
