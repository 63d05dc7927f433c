package net.obsalio.solutionplatform.reportgenerator.exporter.jasper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.IReportExporter;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.UnsupportedReportManagementParams;
import net.obsalio.solutionplatform.reportgenerator.helper.XStreamHelper;

import org.apache.log4j.Logger;

/**
 * Class to export report in XML format
 */
public class XMLReportExporter implements IReportExporter {
    private static final Logger logger = Logger.getLogger(XMLReportExporter.class.getName());
    
	/*
	 * XML file contents format:
	 * <?xml version="1.0" encoding="UTF-8"?>
	 * <grid>
	 * ...
	 * </grid>
	 */
    private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    
    /*
     * XML data header
     */
    private static final String ROOT_ELEMENT_OPEN_TAG = "<grid>\n"; 

    /*
     * XML data footer
     */
    private static final String ROOT_ELEMENT_CLOSE_TAG = "</grid>";
    
    /*
     * Needed to write out the header's
     */
	private static final String CHARSET_NAME = "UTF-8";
	
	/**
	 * Method to export report in XML format
	 * @param reportDataModel report data model to export
	 * @param isPortrait orientation of page
	 * @param paperSize size of page
	 * @param other other parameters
	 * @param exportTemplateUrl template url to use
	 * @param output places to export report into
	 */
	@Override
    public void exportReport(IReportDataModel reportDataModel, InternetMediaType outputType, Boolean isPortrait, PaperSize paperSize, URL exportTemplateUrl, Object other, OutputStream output) throws UnsupportedReportParamEx {
    	//
    	// Write data
    	//
    	IReportDataModel.IReportContentEntryDataIterator<Map<String, String>> iter = null;
    	try {
        	// The iterator is taken before export starts, so the finally block closes it even when
        	// writing fails partway through.
        	iter = reportDataModel.getReportContentEntryDataIterator(ReportContentEntry.EntryType.Grid.name());
        	exportWithIterator(iter, output);
    	} finally {
    		if (iter != null) {
    			try {
					// A failure to close is only logged. It must not replace an exception that was
					// already thrown from the export.
					iter.close();
				} catch (IOException ex) {
					logger.warn("Can't close the Report Content Entry Data Iterator.", ex);
				}
    		}
    	}
    }

    /**
	 * Method to export report in XML format
     */
	@Override
    public void exportReport(Collection<ReportContentEntry.FieldDescriptor> descriptors, Map<String, Object> params, Iterator<Map<String, String>> iter,
    		InternetMediaType outputType, Boolean isPortrait, PaperSize paperSize, URL exportTemplateUrl, OutputStream output) throws UnsupportedReportParamEx {
    	// This overload ignores descriptors, params and the page settings; only the row iterator
    	// is written out. The iterator is not closed here, so the caller keeps that
    	// responsibility.
    	exportWithIterator(iter, output);
    }


    /**
     * Checks whether the format is XML
     * @param format the format
     */
    @Override
    public boolean isSupportedFormat(String format) {
    	return "XML".equals(format) || "xml".equals(format);
    }
    
	protected void exportWithIterator(Iterator<Map<String, String>> iter, OutputStream output) throws UnsupportedReportParamEx {
    	try {
    		// Start XML structure
	    	output.write(XML_HEADER.getBytes(CHARSET_NAME));
    		output.write(ROOT_ELEMENT_OPEN_TAG.getBytes(CHARSET_NAME));
    		
    		//
    		// Write data
    		//
    		if (iter != null) {
		    	while (iter.hasNext()) {
		    		// Each row map is written straight to the output inside the grid element. The
		    		// class loader is passed so XStream can resolve the types it needs.
		    		XStreamHelper.saveDataToXmlStream(iter.next(), output, getClass().getClassLoader());
		    	}
    		}

    		// end of structure
    		output.write(ROOT_ELEMENT_CLOSE_TAG.getBytes(CHARSET_NAME));
		} catch (IOException e) {
			// I/O errors are rethrown as a report-parameter exception. The root element may then
			// be left unclosed in output.
			throw new UnsupportedReportManagementParams("Error during writing report contents.", e);
		}
    }

}
