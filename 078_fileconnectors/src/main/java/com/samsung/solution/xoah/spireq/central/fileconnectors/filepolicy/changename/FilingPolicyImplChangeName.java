/*
 * Builds output names for a filing job that picks a new name instead of cancelling. start maps the
 * MIME type to an extension, connects, and moves into the target location. In page mode it then
 * creates a per-document folder, choosing a numbered variant such as DOCPDF001 when the plain
 * folder already exists. In multipage mode makeNewFilename returns docName.ext, or the first
 * numbered name missing from the current directory listing. makeNewFilename relies on the fields
 * start sets, and each start that completes resets the page counter.
 */
package com.samsung.solution.xoah.spireq.central.fileconnectors.filepolicy.changename;

import com.samsung.solution.xoah.spireq.central.fileconnectors.webdav.WEBDAVFileManager;

import java.io.IOException;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obsalio.fileconnector.AuthFailureException;
import net.obsalio.fileconnector.ConnectionException;
import net.obsalio.fileconnector.FileConnector;
import net.obsalio.fileconnector.FileConnectorException;
import net.obsalio.fileconnector.FileManager;
import net.obsalio.fileconnector.FileRecord;
import net.obsalio.fileconnector.filingpolicy.CancelFilingPolicyException;
import net.obsalio.fileconnector.filingpolicy.FilingPolicy;
import net.obsalio.fileconnector.filingpolicy.FilingPolicyException;

import org.osgi.service.log.LogService;

public class FilingPolicyImplChangeName implements FilingPolicy {

	private static LogService logService;

	/**
	 * Each match takes the last ${key[:format]} placeholder, because the first group is greedy;
	 * processPattern expands the placeholders one by one.
	 */
	private static final Pattern REPLACE_PATTERN = Pattern
			.compile("(.*)\\$\\{(.*?)\\}(.*)");

	private int pageNumber = 1;
	/**
	 * Suffix to try next when the document folder exists; start never resets it, so a second start
	 * on the same instance continues from the last number tried.
	 */
	private int folderNumber = 1;
	private static long jobNum;
	private String policyName;
	private int seqNum = 0;
	private boolean multipageOn = false;
	private String fileFormat = "abc";
	private String docName = "DOC";
	private String docNameFormat = null;
	private FileManager fileManager = null;
	private static String oldDirectoryName = null;
	/**
	 * Static, so the most recently chosen folder name is shared by every instance of the class.
	 */
	private static String newDirectoryName = null;
	/**
	 * Set by start in page mode when the plain document folder is present; it decides between
	 * creating a numbered folder and creating the plain one.
	 */
	private boolean docExists = false;

	/**
	 * Assigned only when the fileLocation parameter is given.
	 */
	private String pwd;

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public void end() {

	}

	public String getName() {
		return policyName;
	}

	public String makeNewFilename() throws CancelFilingPolicyException,
			net.obsalio.fileconnector.FileConnectorException,
			FilingPolicyException {
		logService.log(LogService.LOG_INFO,
				"entered the makefilename of rename policy:");
		if (multipageOn) {
			String fileName = docName + "." + fileFormat;

			// Lists the directory the connector is in, which after a multipage start is pwd; no
			// listing is made when start did not get a FileManager.
			FileRecord[] filesList = fileManager != null ? fileManager.list() : null;
			boolean fileExists = false;
			if (null != filesList) {
				for (int i = 0; i < filesList.length; i++) {
					if (!(filesList[i].getIsFolder())) {
						logService.log(LogService.LOG_DEBUG,
								"file name from list: "
										+ filesList[i].getFileName());
						if (filesList[i].getFileName().equals(fileName)) {
							fileExists = true;
							logService.log(LogService.LOG_DEBUG,
									" file already exists:");
							break;

						}
					}
				}
			}
			if (!fileExists) {
				return fileName;

			} else if (fileExists) {
				// When docName.ext is taken, page numbers are tried in order against the same
				// listing; with DOC.pdf and DOC001.pdf present and pageNumber 1, this returns
				// DOC002.pdf and leaves pageNumber at 3.
				do {
					fileName = processPattern(docName + "${PAGE_NUMBER:%03d}"
							+ "." + fileFormat, pageNumber++, seqNum);
				} while (listContainsFile(filesList, fileName));
				return fileName;
			} else {
				return null;
			}
		}

		else {
			// Page mode never consults the listing; names come straight from the counter, which
			// start resets to 1.
			return processPattern(docName + "${PAGE_NUMBER:%03d}"
					+ "." + fileFormat, pageNumber++, seqNum);

		}
	}

	public void start(FileConnector fc, Map<String, Object> filingpolicyParam)
			throws FilingPolicyException {
		int changeSeqNum = 0;
		// Known MIME types map to fixed extensions; for any other type the extension is the second
		// '/'-separated part, e.g. image/png gives png.
		if (filingpolicyParam.get("fileExt") != null) {
			String mimeType = (String) filingpolicyParam.get("fileExt");
			if (mimeType != null) {
				if (mimeType.equalsIgnoreCase("image/tiff")) {
					fileFormat = "tif";
				} else if (mimeType.equalsIgnoreCase("image/jpeg")) {
					fileFormat = "jpg";
				} else if (mimeType.equalsIgnoreCase("application/pdf")) {
					fileFormat = "pdf";
				} else if (mimeType.equalsIgnoreCase("image/bmp")) {
					fileFormat = "bmp";
				} else {
					String[] mimeTypes = mimeType.split("/");
					fileFormat = mimeTypes[1];
				}
			}
		}
		if (filingpolicyParam.get("docName") != null) {
			docName = (String) filingpolicyParam.get("docName");
		}
		docNameFormat = docName + fileFormat.toUpperCase();
		if (filingpolicyParam.get("multipageOption") != null) {
			String multiPage = (String) filingpolicyParam
					.get("multipageOption");
			// Values other than on or off keep the current mode.
			if (multiPage.equalsIgnoreCase("on")) {
				multipageOn = true;
			} else if (multiPage.equalsIgnoreCase("off")) {
				multipageOn = false;
			}
		}
		if (filingpolicyParam.get("fileLocation") != null) {
			pwd = (String) filingpolicyParam.get("fileLocation");
		}
		logService.log(LogService.LOG_DEBUG, "Multipage Option: "
				+ new Boolean(multipageOn));
		if (!fc.isConnected()) {
			try {
				fc.connect();
			} catch (AuthFailureException e) {
				e.printStackTrace();
				throw new FilingPolicyException(e.getMessage());
			} catch (ConnectionException e) {
				e.printStackTrace();
				throw new FilingPolicyException(e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				throw new FilingPolicyException(e.getMessage());
			}
		}
		try {
			if (fc instanceof FileManager) {
				FileManager fc_val = (FileManager) fc;
				fileManager = fc_val;

				// Creates pwd when it is missing and leaves the connector in it, because
				// checkFolderExists lists the working directory.
				if (!(fileManager.isDirectory(pwd))) {
					fileManager.createDirectory(pwd);
					fileManager.changeDirectory(pwd);
				} else {
					fileManager.changeDirectory(pwd);
				}

				if (!multipageOn) {
					// In page mode, an existing folder named like DOCPDF (compared without regard
					// to case) sends the job to a numbered folder instead.
					docExists = this.checkFolderExists(pwd, docNameFormat);
					if (docExists) {
						logService.log(LogService.LOG_DEBUG,
								" folder already exists: " + docNameFormat);
						logService.log(LogService.LOG_DEBUG,
								" New Directory: folderNumber"
										+ new Integer(folderNumber)
										+ " seqNum:"
										+ new Integer(changeSeqNum));
						boolean flagNoOk = true;
						logService.log(LogService.LOG_DEBUG,
								" before start flagNoOk:"
										+ new Boolean(flagNoOk));
						// Probes DOCPDF001, DOCPDF002 and so on until checkFolderExists finds no
						// match; with DOCPDF and DOCPDF001 present and folderNumber 1, it settles
						// on DOCPDF002 and leaves folderNumber at 3.
						while (flagNoOk) {
							flagNoOk = false;
							newDirectoryName = processPattern(docNameFormat
									+ "${PAGE_NUMBER:%03d}", folderNumber++,
									changeSeqNum);

							flagNoOk = checkFolderExists(pwd,
									newDirectoryName);
							logService.log(
									LogService.LOG_DEBUG,
									" exit of while loop flagNoOk: "
											+ new Boolean(flagNoOk));

						}
						logService.log(LogService.LOG_DEBUG,
								" oldDirectoryName:" + oldDirectoryName);
						logService.log(LogService.LOG_DEBUG,
								" New Directory:" + newDirectoryName);
						String dirLocation = pwd + newDirectoryName;
						// WebDAV creates the folder relative to pwd, changes to it by full path
						// with a trailing slash and turns append mode off; other connectors join
						// pwd and the name without adding a separator.
						if (fc_val instanceof WEBDAVFileManager) {
							fc_val.createDirectory(newDirectoryName + "/");
							fc_val.changeDirectory(pwd + newDirectoryName
									+ "/");
							((WEBDAVFileManager) fc_val).setAppendFile(false);
						} else {
							fc_val.createDirectory(dirLocation);
							fc_val.changeDirectory(dirLocation);
						}
						logService.log(LogService.LOG_DEBUG,
								" directory created is:" + pwd + " "
										+ newDirectoryName);
					}
				} else {
					// Multipage mode only switches WebDAV to append mode here; clashing file names
					// are resolved later in makeNewFilename.
					if (fc_val instanceof WEBDAVFileManager) {
						((WEBDAVFileManager) fc_val).setAppendFile(true);
					}
				}
				// Creates the plain document folder only in page mode when it was absent, so at
				// most one of the two folder branches runs.
				if ((!docExists) && (!multipageOn)) {

					String dirLocation = pwd + docNameFormat;
					if (fc_val instanceof WEBDAVFileManager) {
						fc_val.createDirectory(docNameFormat + "/");
						fc_val.changeDirectory(pwd + docNameFormat + "/");
					} else {
						fc_val.createDirectory(dirLocation);
						fc_val.changeDirectory(dirLocation);
					}
					logService.log(
							LogService.LOG_DEBUG,
							" directory created is:" + pwd + docNameFormat);
				}
			}
			// Reached only when no exception occurred, so each successful start makes page names
			// begin at 001 again.
			pageNumber = 1;
		} catch (FileConnectorException e1) {
			e1.printStackTrace();
			// Connector errors from the directory steps reach the caller as a
			// FilingPolicyException carrying the same message.
			throw new FilingPolicyException(e1.getMessage());
		}

	}

	/**
	 * Expands placeholders the same way for file names and probed folder names, and logs the name
	 * before and after the expansion.
	 */
	private String processPattern(String fileName, int pageNum, int seqNum) {
		String adjustedName = fileName;
		logService.log(LogService.LOG_DEBUG, " adjustedName:" + adjustedName);
		for (;;) {
			Matcher m = REPLACE_PATTERN.matcher(adjustedName);

			if (!m.matches()) {
				break;
			}
			String prefix = m.group(1);
			String postfix = m.group(3);
			String[] keyInfo = m.group(2).split(":");
			StringBuilder sb = new StringBuilder(prefix);
			if (keyInfo[0].equalsIgnoreCase("JOB_NUMBER")) {
				String format = "%03d";
				// A key without a colon uses %03d, and a format that String.format rejects falls
				// back to the bare number.
				if (keyInfo.length > 1) {
					format = keyInfo[1];
				}
				try {
					sb.append(String.format(format, jobNum));
				} catch (IllegalFormatException ife) {
					sb.append(jobNum);
				}
			} else if (keyInfo[0].equalsIgnoreCase("PAGE_NUMBER")) {
				String format = "%03d";
				if (keyInfo.length > 1) {
					format = keyInfo[1];
				}
				try {
					sb.append(String.format(format, pageNum));
				} catch (IllegalFormatException ife) {
					sb.append(pageNum);
				}
			} else if ((keyInfo[0].equalsIgnoreCase("SEQUENCE_NUMBER"))
					&& (seqNum > 0)) {
				String format = "%03d";
				if (keyInfo.length > 1) {
					format = keyInfo[1];
				}
				try {
					sb.append(String.format(format, seqNum));
				} catch (IllegalFormatException ife) {
					sb.append(seqNum);
				}
			}

			sb.append(postfix);
			adjustedName = sb.toString();

		}
		logService.log(LogService.LOG_DEBUG, " returning adjustedName: "
				+ adjustedName);
		return adjustedName;
	}

	/**
	 * Checks only the snapshot passed in by makeNewFilename, matching file entries exactly and
	 * with case; folders with the same name do not count.
	 */
	private boolean listContainsFile(FileRecord[] filesList, String fileName) {
		for (int i = 0; i < filesList.length; i++) {
			if (!(filesList[i].getIsFolder())
					&& filesList[i].getFileName().equals(fileName)) {
				return true;
			}
		}
		return false;
	}

	public static void setLogService(LogService logService) {
		FilingPolicyImplChangeName.logService = logService;
	}

	/**
	 * Changes into workingDirectory before listing, then compares folder entries without regard to
	 * case and also accepts a listed name with a trailing slash, e.g. docpdf001/ for DOCPDF001.
	 */
	private boolean checkFolderExists(String workingDirectory, String folderName)
			throws FileConnectorException {
		boolean folderExists = false;
		fileManager.changeDirectory(workingDirectory);
		FileRecord[] filesList = fileManager.list();
		if (null != filesList) {
			for (int i = 0; i < filesList.length; i++) {
				if (filesList[i].getIsFolder()) {
					logService.log(LogService.LOG_DEBUG,
							"folder name from list:" + filesList[i]);
					if ((filesList[i].getFileName().equalsIgnoreCase(folderName))
							|| (filesList[i].getFileName()
									.equalsIgnoreCase((folderName + "/")))) {
						folderExists = true;
						logService.log(LogService.LOG_DEBUG,
								" folder already exists:");
						break;
					}
				}
			}
		}
		return folderExists;

	}

}
