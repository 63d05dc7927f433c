/*
 * Builds the file paths used in report generation: a named file inside the data model directory,
 * and a relative result directory whose name is set by time, report type and thread.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.model;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Calendar;

import net.obsalio.reportgenerator.ReportType;

public class ModelHelper {
    public static final String ENTRIES_XML = "entries.xml";
    public static final String MAP_BEGIN = "<map>";
    public static final String MAP_END = "</map>";

    public static File getReportContentEntryFile(final URL reportDataModelUrl, final String fileName) {
        // Uses the decoded URL path, so the data model URL is expected to point to a local directory.
        try {
            return new File(new File(reportDataModelUrl.toURI()), fileName);
        } catch (URISyntaxException | IllegalArgumentException e) {
            // Used when the URL has no valid URI form or is not a file URI; the raw path keeps any
            // percent-escapes such as %20.
            return new File(reportDataModelUrl.getPath() + File.separator + fileName);
        }
    }

    /**
     * Returns the result directory path reports/<time_millis>.<report_type>.<thread_id>
     */
    public static String getReportResultDir(ReportType reportType, Calendar time) {
        // The thread id keeps apart results that share a millisecond and report type.
        return "reports" + File.separator
                + MessageFormat.format("{0}.{1}.{2}", String.valueOf(time.getTimeInMillis()), reportType.type,
                        Thread.currentThread().getId());
    }

}
