/*
 * Replaces a device's CSV configuration over HTTP by reading it, clearing it, checking the clear
 * and then uploading. sendConfiguration calls receiveConfiguration and clearConfiguration, and
 * uses isCsvEmpty to confirm that only the expected header row is left before it uploads the new
 * text. The CsvConfigurationType in type supplies every URL, file name, header set and clear
 * parameter used.
 */
package com.samsung.dpd.sopapi.http;

import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;

public class CsvConfigurationTransaction extends HttpTransaction {

	/**
	 * Thrown by sendConfiguration when data rows survive the clear request, after the saved
	 * configuration has been uploaded back.
	 */
	public static class CsvDoesntClearedException extends TransactionException {

		private static final long serialVersionUID = -2186049893583017759L;

	}

	public static class CsvConfigurationDoesntFitException extends TransactionException {

		private static final long serialVersionUID = -7375916401279866617L;

		public CsvConfigurationDoesntFitException(Exception e) {
			super(e);
		}

		public CsvConfigurationDoesntFitException() {
			super();
		}	

	}

	/**
	 * Returns true for null or blank text, for a lone header, and for data rows whose fields are
	 * all empty or two quote characters. A header that differs from requiredHeaders returns false,
	 * so an unexpected layout counts as not cleared. Example: with headers Name and Mail, the
	 * header "Name, Mail" followed by a row of two quoted empty fields is empty, but a row "a," is
	 * not.
	 */
	private static boolean isCsvEmpty(String csv, Set<String> requiredHeaders) throws IOException {
		String s;
		if (csv == null) {
			return true;
		}
		if (csv.trim().equals("")) {
			return true;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new StringReader(csv));
			while (!isNoticeble(s = reader.readLine()));
			if (s != null) {
				String[] splitted = s.split(",");
				// The count is taken before de-duplication, so a repeated header name passes here
				// but then fails the set comparison.
				if (splitted.length != requiredHeaders.size()) {
					return false;
				}
				HashSet<String> headers = new HashSet<String>();
				for (String header : splitted) {
					headers.add(header.trim());
				}
				if (!headers.equals(requiredHeaders)) {
					return false;
				}
				// Only rows up to the first blank line are checked. Fields are not trimmed, so a
				// field of spaces fails. String.split drops trailing empty fields, so a row of
				// only commas passes.
				while (isNoticeble(s = reader.readLine())) {
					String[] result = s.split(",");
					for (String val : result) {
						if (!val.equals("")
						    && !val.equals("\"\"")) {
							return false;
						}
					}
				}
				return true;
			} else {
				return true;
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}

	private static boolean isNoticeble(String string) {
		return string != null && !string.trim().equals("");
	}

	Logger logger = Logger.getLogger(CsvConfigurationTransaction.class.getName());
	private final CsvConfigurationType type;

	public CsvConfigurationTransaction(DeviceLocatorNetwork deviceLocator, Ews ews,
					   CsvConfigurationType type, String ewsLogin, String ewsPassword) {
		super(deviceLocator.getHostName(), ews, ewsLogin, ewsPassword);
		this.type = type;		
	}

	public CsvConfigurationTransaction(String hostName, Integer port, Boolean isTlsEnabledBoolean,
					   String ewsLogin, String ewsPassword, CsvConfigurationType type) {
		super(hostName, port, isTlsEnabledBoolean, ewsLogin, ewsPassword);
		this.type = type;
	}

	/**
	 * If the old copy was read as null, a cleared result that is not empty does not stop the
	 * upload. Bytes come from String.getBytes in the platform default charset, and the length
	 * passed is that same byte count.
	 */
	public void sendConfiguration(String csvConfiguration) throws TransactionException {
		setPartsContentType("application/vnd.ms-excel"); 
		setPartsContentCharset(null);
		setPartsContentTransferEncodingHeader(null);
		InputStream inputStream = null;
		try {
			String oldCsvConfiguration = receiveConfiguration();
			clearConfiguration();		
			String clearedCsvConfiguration = receiveConfiguration();
			if (!isCsvEmpty(clearedCsvConfiguration, type.getCsvHeaders())
				&& oldCsvConfiguration != null) {
				super.sendFile(type.getUploadUrl(), type.getFileName(), 
					       new ByteArrayInputStream(oldCsvConfiguration.getBytes()),
					       (long) oldCsvConfiguration.getBytes().length);
				throw new CsvDoesntClearedException();
			}			
			inputStream = new ByteArrayInputStream(csvConfiguration.getBytes());
			super.sendFile(type.getUploadUrl(), type.getFileName(), inputStream, (long)csvConfiguration.getBytes().length); 					
			String newCsvConfiguration = receiveConfiguration();
			// A non-null read-back is the only check made, and its content is not compared with
			// what was sent.
			if (newCsvConfiguration == null) {
				throw new CsvConfigurationDoesntFitException();			
			}
		} catch (IOException e) {
			throw new CsvConfigurationDoesntFitException(e);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}

	public String receiveConfiguration() throws TransactionException {
		return super.sendRequest(type.getDownloadUrl(), null, null);
	}

	public void clearConfiguration() throws TransactionException {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();	
		// The Cookie header is added before the request so that it goes with the clear-all call.
		addRequestHeader("Cookie", "xuser=SyncThru;");
		params.add(new RequestParam(type.getClearAllParamName(), type.getClearAllParamValue()));
		super.sendRequest(type.getClearAllUrl(), params, null);
		
	}

}
