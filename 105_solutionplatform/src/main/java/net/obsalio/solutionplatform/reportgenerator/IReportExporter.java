package net.obsalio.solutionplatform.reportgenerator;

import java.io.OutputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;

/**
 * Writes report data to a stream in the requested media type.
 */
public interface IReportExporter
{
    /**
     * Exports report content entries to stream.
     * @param reportRawData report data
     * @param mediaType desired internet media type
     * @param data custom data from ReportParameterValues, format depends from exporter realisation
     * @param outputStream output stream for exported data
     */
    void exportReport(IReportDataModel reportRawData, InternetMediaType mediaType, Boolean isColour, PaperSize paperSize, URL reportTemplateUrl, Object data, OutputStream outputStream) throws UnsupportedReportParamEx;

    /**
     * Streaming variant: rows come from an iterator instead of a data model, and this call does
     * not close the stream.
     */
    void exportReport(Collection<ReportContentEntry.FieldDescriptor> reportContentEntryFieldDescriptors, Map<String, Object> reportAttributes, Iterator<Map<String, String>> reportContentEntryDataIterator, InternetMediaType reportMediaType, Boolean isColour, PaperSize paperSize, URL reportTemplateUrl, OutputStream outputStream) throws UnsupportedReportParamEx;

    /**
     * Takes the media type as a string, so callers can test a format before converting it.
     */
    boolean isSupportedFormat(String mediaType);
}
