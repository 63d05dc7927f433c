/*
 * Exchanges a device's address book over HTTP: it downloads the book as CSV text and uploads a
 * replacement as a multipart file. Both upload paths first download the existing book to get its
 * model name, and the object form also gets the supported attributes from it. They then encode the
 * CSV to bytes, send it with sendFile, and pass the JSON reply through JsonResponse in
 * processResult. processResult turns failures into AddressBookTransactionException codes.
 * Credentials either go to the superclass or travel as a Cookie header built in the constructor,
 * and subclasses can override the URLs, delimiter, version string and request parameters.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv.AddressBookCsvReader;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv.AddressBookCsvWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.BasicScheme;
import org.apache.commons.io.IOUtils;

public class AddressBookTransaction extends HttpTransaction {

	private static final String ADDRESS_BOOK_CHARSET = "UTF-8";
	private static final String DOWNLOAD_URL = "sws/app/addressbook/ExportIndividualABook.jsp";
	private static final String UPLOAD_URL = "sws/app/addressbook/ImportIndividualABook.jsp";
	private static final String FILENAME = "address.csv";
	private static final String ACCESS_DENIED = "Permission Denied";
	private static final String AUTH_ENCODING = "UTF-8";
	
	private static final String msg = "Adddress book 2.0 configuration error";
	
	
	
	private static final Logger logger = Logger.getLogger(AddressBookTransaction.class.getName());
	
	/**
	 * Holds the parsed upload reply. Only one branch of fields is filled, so errno stays 0 on
	 * success and the counts stay 0 on failure. A malformed body or a missing key surfaces as code
	 * 12119.
	 */
	static class JsonResponse {
		boolean success;
		int totalCount;
		int importedCount;
		int errno;
		
		private static final String SUCCESS = "success";
		private static final String TOTAL_COUNT = "TotalCount";
		private static final String IMPORTED_COUNT = "ImportedCount";

		private static final String ERRNO = "errno";
		
		JsonResponse(String json) throws AddressBookTransactionException {
			try {
				JSONObject resp = new JSONObject(json);
				success = resp.getBoolean(SUCCESS);
				if (success) {
					totalCount = resp.getInt(TOTAL_COUNT);
					importedCount = resp.getInt(IMPORTED_COUNT);
				} else {
					errno = resp.getInt(ERRNO);
				}
			} catch (JSONException e) {
				throw new AddressBookTransactionException(12119, msg);
			}
		}
	}
	
	public AddressBookTransaction(String hostName, Integer port, Boolean isTlsEnabledBoolean,
			String login, String password, boolean useStandardAuth) {
		
		// With standard auth the superclass gets the credentials; otherwise it gets nulls, and
		// authentication moves to the cookie below.
		super(hostName, port, isTlsEnabledBoolean, useStandardAuth?login:null, useStandardAuth?password:null);
		// The cookie is added only when both login and password are non-null, so a missing half
		// means the request goes out with no credentials at all.
		if (!useStandardAuth && (login != null) && (password != null)) {
			String auth = BasicScheme.authenticate(new UsernamePasswordCredentials(login, password), AUTH_ENCODING);			
			addRequestHeader("Cookie", "Authentication=" + auth);
		}
	}

	protected String getDownloadUrl() {
		return DOWNLOAD_URL;
	}

	protected String getUploadUrl() {
		return UPLOAD_URL;
	}

	/**
	 * Downloads the address book from the device and returns it as a string.
	 * @param requestParams - request parameters
	 * @throws TransactionException
	 */
	public String downloadAddressBook(List<RequestParam> requestParams) throws TransactionException {
		// sendRequest returns the response body. The checker only rejects a body that starts with
		// the access-denied marker, turning it into code 12123.
		String response = sendRequest(getDownloadUrl(), requestParams, new IResultChecker() {

			@Override
			public void verify(HttpMethod method) throws TransactionException {
				try {
					String response = method.getResponseBodyAsString();
					if (response != null && response.startsWith(ACCESS_DENIED)) {
						throw new AddressBookTransactionException(12123,
								"Authentication error");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
		
		return response;

	}

	private String getModelName() throws TransactionException {		
		// Each call downloads the whole book just to read the model name from it.
		String existingBookStr = downloadAddressBook(getDownloadParams());
		return AddressBookUtils.getModelName(existingBookStr);
	}
	
	/**
	 * Called at the start of every upload. It resets the parts charset to null, so a charset left
	 * over from an earlier upload on this instance does not carry into the next one.
	 */
	private void prepareHeaders() {
		setPartsContentType("application/vnd.ms-excel");		
		setPartsContentCharset(null);												
		setPartsContentTransferEncodingHeader(null);		
	}
	
	protected void processResult(String responseStr) throws AddressBookTransactionException {
		JsonResponse response = new JsonResponse(responseStr);

		if (!response.success) {
			int code = 12100;
			// Known errno values map to fixed codes, and unlisted ones keep the default. For
			// example, errno 9 gives 12108, while errno 8 is unlisted and gives 12100.
			switch(response.errno) {
			case 1: code=12101; break;
			case 2: code=12102; break;
			case 3: code=12103; break;
			case 4: code=12104; break;
			case 5: code=12105; break;
			case 6: code=12106; break;
			case 7: code=12107; break;
			case 9: code=12108; break;
			case 101: code=12109; break;
			case 102: code=12110; break;
			case 103: code=12111; break;
			case 104: code=12112; break;
			case 105: code=12113; break;
			case 106: code=12114; break;
			case 202: code=12115; break;
			case 203: code=12116; break;
			case 204: code=12117; break;
			case 900: code=12118; break;
			}
			throw new AddressBookTransactionException(code, 
				msg);
		}
		// A reply that succeeded but imported fewer entries than it received still fails. For
		// example, TotalCount 10 with ImportedCount 9 throws 12120.
		if (response.success && (response.importedCount != response.totalCount)) {
			throw new AddressBookTransactionException(12120, 
				msg);			
		}
	}
	
	protected String getFileContentCharset() {
		return ADDRESS_BOOK_CHARSET;
	}
	
	public void uploadAddressBook(AddressBook book) throws TransactionException {
		prepareHeaders();
		
		InputStream inputStream = null;
		Writer stringWriter = new StringWriter();
		AddressBookWriter writer = null;

		try {

			// get supported attributes
			String addressBookString = downloadAddressBook(getDownloadParams());
			ModelSupportedAttributes modelSupportedAttributes = getAttributesFromAddressBook(addressBookString);

			writer = new AddressBookCsvWriter(stringWriter,
					modelSupportedAttributes, getFieldDelimiter(), getVersionString());

			String modelName = AddressBookUtils.getModelName(addressBookString);
			// The book carries the device's model name when it is written, so the CSV names the
			// same model as the device.
			book.setModelName(modelName);

			writer.write(book);

			String bookCsv = stringWriter.toString();
			// The bytes are encoded in the same charset that is then declared for the part.
			byte[] bookBytes = bookCsv.getBytes(getFileContentCharset());
			inputStream = new ByteArrayInputStream(bookBytes);

			setPartsContentCharset(getFileContentCharset());

			// The length passed is the encoded byte count, which can exceed the char count
			// with non-ASCII content.
			String responseStr = super.sendFile(getUploadUrl(), FILENAME, inputStream, Long.valueOf(bookBytes.length), null);
			processResult(responseStr);
		} catch (AddressBookException e) {
			// Failures while reading or writing the book become code 12121.
			throw new AddressBookTransactionException(12121,
			msg);
		} catch (UnsupportedEncodingException e) {					
			e.printStackTrace();
		} finally {
			if (writer != null) {
				// The writer wraps the StringWriter and is closed only after its text has been
				// read out in the try block.
				writer.close();
			}
			IOUtils.closeQuietly(inputStream);
		}
	}	

	protected String getVersionString() {
		return null;
	}

	protected List<RequestParam> getUploadParams() {
		return null;
	}

	protected List<RequestParam> getDownloadParams() {
		return null;
	}

	/**
	 * Parses the downloaded CSV with the same delimiter used for writing. If parsing fails, it
	 * logs the error and falls back to the fixed address book 2.0 attribute set, so the upload
	 * still proceeds.
	 */
	private ModelSupportedAttributes getAttributesFromAddressBook(
			String addressBookString) {

		AddressBookCsvReader abr = null;
		abr = new AddressBookCsvReader(addressBookString,
				getFieldDelimiter());

		try {
			abr.read();
			return abr.getSupportedAttributes();
		} catch (AddressBookException e) {
			logger.severe("Can't parse address book. " + e.getMessage());
		} finally {
			// The reader is closed on both the success and the failure path.
			abr.close();
		}

		return ModelSupportedAttributes.ADDRESS_BOOK_20_MODEL;
	}

	protected char getFieldDelimiter() {
		return ',';
	}

	
	
	/**
	 * Uploads caller-supplied CSV text, injecting the device's model name first. The text is
	 * encoded with fileEncoding, and an unknown encoding name raises 12121. It sends to UPLOAD_URL
	 * directly, so an override of getUploadUrl does not change this path.
	 */
	public void uploadAddressBook(String addressBookString, String fileEncoding) throws TransactionException {
		prepareHeaders();
		
		InputStream inputStream = null;
		try {
			String modelName = getModelName();
			String addressBookWithInjectedModelName = AddressBookUtils.injectModelName(addressBookString, modelName);
			byte []bytes = addressBookWithInjectedModelName.getBytes(fileEncoding);
			inputStream = new ByteArrayInputStream(bytes);
			String responseStr = super.sendFile(UPLOAD_URL, FILENAME, inputStream, Long.valueOf(bytes.length));
			processResult(responseStr);		
		} catch (UnsupportedEncodingException e) {
			throw new AddressBookTransactionException(12121,
					msg);
		}
		
	}	
}
