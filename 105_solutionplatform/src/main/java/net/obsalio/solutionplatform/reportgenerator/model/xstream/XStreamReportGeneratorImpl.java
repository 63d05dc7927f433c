/*
 * Generates a report as a directory of XML files. For one set of parameters it asks the data
 * provider for content entries, writes each entry's rows to <id>.xml in a new, uniquely named
 * temporary directory, then writes the entry list itself to entries.xml and returns the directory
 * URL. Non-paged entries are fetched and saved in one call. Paged entries are fetched page by page
 * and streamed to the file, with their row count recorded on the entry and progress reported to an
 * optional listener. The type, capability and defaults given at construction are only returned by
 * the accessors.
 */
package net.obsalio.solutionplatform.reportgenerator.model.xstream;

import com.google.common.base.MoreObjects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCapability;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.UnsupportedReportManagementParams;
import net.obsalio.solutionplatform.reportgenerator.helper.XStreamHelper;
import net.obsalio.solutionplatform.reportgenerator.model.ModelHelper;
import net.obsalio.solutionplatform.reportgenerator.model.ProgressEventsListener;
import net.obsalio.solutionplatform.reportgenerator.model.ReportGeneratorWithProgress;

import org.apache.commons.io.IOUtils;

public class XStreamReportGeneratorImpl  implements ReportGeneratorWithProgress {

    private final ReportType reportType;
    private final ReportParameterValuesCapability capability;
    private final ReportParameterValues defaultValues;
    private final IReportDataProvider reportDataProvider;
    /**
     * Optional; null means no progress callbacks, and it must be set before generateReport to
     * receive events.
     */
    private ProgressEventsListener progressListener;


    public XStreamReportGeneratorImpl(ReportType reportType, ReportParameterValuesCapability capability,
            ReportParameterValues defaultValues, IReportDataProvider reportDataProvider) {
        this.reportType = reportType;
        this.capability = capability;
        this.defaultValues = defaultValues;
        this.reportDataProvider = reportDataProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReportType reportTypeProvided() {
        // Returns a fresh ReportType with the same type value rather than the stored instance.
        return new ReportType(reportType.type);
    }

    /**
     * {@inheritDoc}
     */
    public ReportParameterValuesCapability parameterCapabilities() {
        return capability;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReportParameterValues parameterDefaults() {
        return defaultValues;
    }

    @Override
    public void setProgressListener(ProgressEventsListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * {@inheritDoc}
     */
    public URL generateReport(boolean bindNow, ReportParameterValues parameters) throws UnsupportedReportParamEx {

        List<ReportContentEntry> entries = reportDataProvider.getReportContentEntries(parameters);
        // A null or empty entry list skips everything and falls through to the exception below, so
        // no directory is created.
        if (entries != null && !entries.isEmpty() ) {
            File folder = getTempDirectory();

            ClassLoader classLoader = reportDataProvider.getClass().getClassLoader();

            for (ReportContentEntry entry : entries) {
                File file = new File(folder, entry.getId() + ".xml");
                if (!entry.isPaging()) {
                    List<Map<String, String>> data = reportDataProvider.getReportContentEntryData(entry, parameters);
                    XStreamHelper.saveDataToXmlFile(data, file, classLoader);
                } else {
                    Long totalCount = savePagedDataToXmlFile(entry, parameters, file, classLoader);

                    // The count is set before entries.xml is written below, so the stored index
                    // carries the counts that getReportContentEntryDataSize reads back.
                    entry.setTotalCount(totalCount);
                }
            }
            XStreamHelper.saveDataToXmlFile(entries, new File(folder, ModelHelper.ENTRIES_XML), classLoader);

            try {
                return folder.toURL();
            } catch (MalformedURLException e) {
                throw new UnsupportedReportManagementParams("create result url failed, path: " + folder.getAbsolutePath(), e);
            }
        }
        throw new UnsupportedReportManagementParams("no root elements for reportType: " + reportType.type);
    }

    /**
     * Writes an XML root element named after the lower-cased entry id, then one marshalled block
     * of "entry" elements per page, and returns the number of rows written. For example, with
     * pageSize 100 and 250 rows, the first two pages of 100 advance from to 100 and 200 and report
     * progress each time; the page of 50 is written and ends the loop, and 250 is returned.
     */
    private Long savePagedDataToXmlFile(ReportContentEntry entry, ReportParameterValues parameters, File file, ClassLoader classLoader)
            throws UnsupportedReportManagementParams {

        OutputStream output = null;
        PrintWriter out = null;
        Long totalCount = 0L;
        try {
            output = new FileOutputStream(file.getPath());
            OutputStreamWriter osw = new OutputStreamWriter(output, "UTF-8");
            out = new PrintWriter(osw);
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            out.println(MessageFormat.format("<{0}>", entry.getId().toLowerCase(Locale.ENGLISH)));

            String newLine = System.getProperty("line.separator");
            List<Map<String, String>> data;
            int from = 0;

            Long total = reportDataProvider.getReportContentEntryDataTotal(entry, parameters);
            // The loop also ends when a page comes back null or empty, which covers a row count
            // that is an exact multiple of the page size: with 200 rows, the third request returns
            // nothing.
            for (data = reportDataProvider.getReportContentEntryData(entry, parameters, from, entry.getPageSize());
                    data != null && !data.isEmpty();
                    data = reportDataProvider.getReportContentEntryData(entry, parameters, from, entry.getPageSize())) {

                XStreamHelper.marshalData(data, "entry", classLoader, osw);
                osw.write(newLine);
                // Flushing after each page pushes it to the file before the next request.
                osw.flush();
                totalCount += data.size();

                // A short page is taken to be the last one, so no further request is made and no
                // progress is reported for it.
                if (data.size() < entry.getPageSize()) {
                    break;
                }
                from += entry.getPageSize();
                if (progressListener != null) {
                    progressListener.rowsCompleted(from, total);
                }
            }
        } catch (Throwable e) {
            throw new UnsupportedReportManagementParams("Serialization failed: " + e.getMessage(), e);

        } finally {
            if (out != null) {
                // The closing tag is written even after a failure, as long as the writer was
                // created.
                out.println(MessageFormat.format("\n</{0}>", entry.getId().toLowerCase(Locale.ENGLISH)));
            }
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(output);
        }
        return totalCount;
    }

    private File getTempDirectory() {
        String tempPath = System.getProperty("java.io.tmpdir");
        // A random UUID name gives each call its own directory; an existing one is reused only if
        // it is writable.
        File folderFile = new File(tempPath + File.separator + UUID.randomUUID());
        if (folderFile.exists()) {
            if (!folderFile.canWrite()) {
                throw new RuntimeException("Can't write to dir: " + folderFile.getPath());
            }
        } else {
            if (!folderFile.mkdirs()) {
                throw new RuntimeException("Can't make dir: " + folderFile.getPath());
            }
        }
        return folderFile;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("reportType", reportType == null ? null : reportType.type)
                .toString();
    }

}
