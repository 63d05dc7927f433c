/*
 * Exports a report data model's grid entries as one XML document. It writes a UTF-8 declaration
 * and a <grid> root, then serializes each grid entry in turn through XStreamHelper, then writes
 * the closing tag. Output goes straight to the caller's stream, which this method leaves open.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper;

import com.samsung.solution.app.base.central.business.reportgenerator.model.xstream.XStreamHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.IReportExporter;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.UnsupportedReportManagementParams;

public class XMLReportExporter implements IReportExporter {
    private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    private static final String ROOT_ELEMENT_OPEN_TAG = "<grid>\n";
    private static final String ROOT_ELEMENT_CLOSE_TAG = "</grid>";

    @Override
    public void exportReport(IReportDataModel reportDataModel, InternetMediaType outputType, Boolean isPortrait,
            PaperSize paperSize, URL exportTemplateUrl, Object parameter, OutputStream output) throws UnsupportedReportParamEx {
        try {
            // The header and root tag must precede the entries so the result forms a single
            // document.
            output.write(XML_HEADER.getBytes("UTF-8"));
            output.write(ROOT_ELEMENT_OPEN_TAG.getBytes("UTF-8"));

            IReportDataModel.IReportContentEntryDataIterator<Map<String, String>> iter = reportDataModel
                    .getReportContentEntryDataIterator(ReportContentEntry.EntryType.Grid.name());
            while (iter.hasNext()) {
                // Each entry is a string map, written with this class's class loader.
                XStreamHelper.saveDataToXmlStream(iter.next(), output, getClass().getClassLoader());
            }

            output.write(ROOT_ELEMENT_CLOSE_TAG.getBytes("UTF-8"));
        } catch (IOException e) {
            // Write failures surface as UnsupportedReportManagementParams with the IOException as
            // cause. Bytes already written stay in the stream.
            throw new UnsupportedReportManagementParams("Error during writing report contents.", e);
        }
    }

}
