/*
 * Holds the file-name constant and path building shared by the XStream report writer and reader;
 * entries.xml indexes the per-entry data files.
 */
package net.obsalio.solutionplatform.reportgenerator.model;

import java.io.File;

public class ModelHelper {

    public static final String ENTRIES_XML = "entries.xml";
    public static final String MAP_BEGIN = "<map>";
    public static final String MAP_END = "</map>";

    public static File getReportContentEntryFile(String reportDataDirectory, String fileName) {
        return new File(reportDataDirectory + File.separator + fileName);
    }


}
