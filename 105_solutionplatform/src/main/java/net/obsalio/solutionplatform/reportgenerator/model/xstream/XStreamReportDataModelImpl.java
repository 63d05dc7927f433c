/*
 * Reads report data that XStreamReportGeneratorImpl wrote into a directory: entries.xml lists the
 * content entries, and each entry's rows are in a file named after its id. Every public method
 * first looks the entry up by id by reloading entries.xml, then reads that entry's file in full,
 * in a page, or through a streaming iterator. An unknown name never throws; each method returns
 * its own empty result.
 */
package net.obsalio.solutionplatform.reportgenerator.model.xstream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.UnsupportedReportManagementParams;
import net.obsalio.solutionplatform.reportgenerator.helper.XStreamHelper;
import net.obsalio.solutionplatform.reportgenerator.model.ModelHelper;

public class XStreamReportDataModelImpl implements IReportDataModel {

    private final String reportDataDirectory;
    private final ClassLoader classLoader;

    public XStreamReportDataModelImpl(String reportDataDirectory, ClassLoader classLoader) {
        this.reportDataDirectory = reportDataDirectory;
        this.classLoader = classLoader;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<ReportContentEntry.FieldDescriptor> getReportContentEntryFieldDescriptors(String elementName) throws UnsupportedReportParamEx {
        ReportContentEntry entry = getReportContentEntry(elementName);
        // An unknown element name gives null, not an empty list.
        return entry != null ? entry.getFieldDescriptors() : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public Long getReportContentEntryDataSize(String entryName) throws UnsupportedReportParamEx {
        ReportContentEntry entry = getReportContentEntry(entryName);
        // An unknown name gives 0; for a known entry the count is the one stored in entries.xml,
        // which the generator fills in for paged entries.
        return entry != null ? entry.getTotalCount().longValue() : 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IReportContentEntryDataIterator<Map<String, String>> getReportContentEntryDataIterator(String entryName) throws UnsupportedReportParamEx {

        ReportContentEntry entry = getReportContentEntry(entryName);
        if (entry == null) {
            // An unknown name returns null rather than an iterator, so callers must check before
            // iterating; the caller also owns closing the returned iterator.
            return null;
        }
        try {
            // An IOException from opening the file, such as a missing <id>.xml, is wrapped as
            // UnsupportedReportManagementParams.
            return new XStreamReportContentEntryDataIterator<Map<String, String>>(ModelHelper.getReportContentEntryFile(reportDataDirectory, entry.getId() + ".xml"));
        } catch (IOException e) {
            throw new UnsupportedReportManagementParams("Can't create iterator instance", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Map<String, String>> getReportContentEntryData(String entryName) throws UnsupportedReportParamEx {

        ReportContentEntry entry = getReportContentEntry(entryName);
        if (entry == null) {
            return new ArrayList<Map<String, String>>();
        }
        // Loads the whole file into one list, unlike the iterator and the paged overload.
        return (List<Map<String, String>>) XStreamHelper.loadDataFromXmlFile(ModelHelper.getReportContentEntryFile(reportDataDirectory,
                entry.getId() + ".xml"), classLoader);
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(String entryName, Integer start, Integer limit) throws UnsupportedReportParamEx {

        ReportContentEntry entry = getReportContentEntry(entryName);
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        if (entry != null) {
            // The paged load appends into data, so an unknown name yields an empty list; how start
            // and limit are applied is left to XStreamHelper.
            XStreamHelper.loadDataFromXmlFile(data, ModelHelper.getReportContentEntryFile(reportDataDirectory, entry.getId() + ".xml"), classLoader, start, limit);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    private ReportContentEntry getReportContentEntry(String elementName) throws UnsupportedReportParamEx {

        ReportContentEntry elementFound = null;
        List<ReportContentEntry> elements = (List<ReportContentEntry>) XStreamHelper.loadDataFromXmlFile(
                ModelHelper.getReportContentEntryFile(reportDataDirectory, ModelHelper.ENTRIES_XML), classLoader);
        for (ReportContentEntry element : elements) {
            if (element.getId().equals(elementName)) {
                elementFound = element;
                break;
            }
        }
        return elementFound;
    }

}
