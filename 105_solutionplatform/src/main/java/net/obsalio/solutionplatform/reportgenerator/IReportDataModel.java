package net.obsalio.solutionplatform.reportgenerator;

import java.io.Closeable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.reportgenerator.UnsupportedReportParamEx;

/**
 * Manages data of report. Responsible for:
 *  - store data
 *  - retrieve data
 */
public interface IReportDataModel
{
    /**
     * @param reportContentEntryName
     * @return field descriptors else throws UnsupportedReportParamEx exception
     */
    List<ReportContentEntry.FieldDescriptor> getReportContentEntryFieldDescriptors(String reportContentEntryName) throws UnsupportedReportParamEx;

    /**
     * Returns iterator to read data as a map for each row or throws UnsupportedReportParamEx exception
     * @param reportContentEntryName
     * @return IReportContentEntryDataIterator<Map<String,String>>
     */
    IReportContentEntryDataIterator<Map<String, String>> getReportContentEntryDataIterator(String reportContentEntryName) throws UnsupportedReportParamEx;

    /**
     * Iterator for report data
     */
    public interface IReportContentEntryDataIterator<T> extends Iterator<T>, Closeable {}

    /**
     * Returns entry data size or null.
     * @return entry data size or null or throws UnsupportedReportParamEx exception
     */
    Long getReportContentEntryDataSize(String reportContentEntryName) throws UnsupportedReportParamEx;

    /**
     * Returns the whole report entry data or throws UnsupportedReportParamEx exception
     */
    List<Map<String, String>> getReportContentEntryData(String reportContentEntryName) throws UnsupportedReportParamEx;

    /**
     * Returns chunk of report entry data or throws UnsupportedReportParamEx exception
     * @param offset
     * @param limit
     * @return data list of size 'limit' started from 'offset' or all data
     */
    List<Map<String, String>> getReportContentEntryData(String reportContentEntryName, Integer offset, Integer limit) throws UnsupportedReportParamEx;
}
