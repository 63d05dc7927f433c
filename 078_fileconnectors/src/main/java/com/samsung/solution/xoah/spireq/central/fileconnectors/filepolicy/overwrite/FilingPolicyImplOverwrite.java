package com.samsung.solution.xoah.spireq.central.fileconnectors.filepolicy.overwrite;

import com.samsung.solution.xoah.spireq.central.fileconnectors.webdav.WEBDAVFileManager;

import java.io.IOException;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obsalio.fileconnector.AccessDeniedException;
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

/**
 * Filing policy to check whether same file exists in the repository.
 * If exists, it will remove it.
 */

public class FilingPolicyImplOverwrite implements FilingPolicy {

	private static LogService logService;

	/**
	 * Greedy groups 1 and 3 with a lazy group 2, so each pass replaces the last ${...} in the
	 * name; processPattern loops until no placeholder is left.
	 */
	private static final Pattern REPLACE_PATTERN = Pattern.compile("(.*)\\$\\{(.*?)\\}(.*)");
	/**
	 * Starts at 1 and goes up by one on each call to makeNewFilename when multipage is off. It is
	 * never reset, so one instance numbers one job.
	 */
	private int pageNumber = 1;
	/**
	 * Static and never assigned here, so ${JOB_NUMBER} always formats the default value 0.
	 */
	private static long jobNum;
	
	private String policyType;
	private int seqNum=0;
	private boolean multipageOn = false;
	private String fileFormat="abc";
	private String docName="DOC";
	private String docNameFormat = null;
	private FileManager fileManager = null;
	private String pwd;

	/**
	 * Makes a new name for the file to be filed.
	 * With multipage on, an existing file of the same name is deleted first.
	 *
	 * @return Newly generated name of the file to be filed.
	 * @throws FilingPolicyException if File Policy fails
	 */
	public String makeNewFilename() throws CancelFilingPolicyException, FileConnectorException, FilingPolicyException {

		logService.log(LogService.LOG_DEBUG, "entered the makefilename of OverWrite policy:");
		
		if(multipageOn) {
			// With multipage on, every call gives the same name, so a file left over from an
			// earlier run is deleted before it is filed again.
			String fileName = docName+"." + fileFormat ;
			boolean fileExists = fileManager != null && checkFileExists(pwd,fileName);
			if(fileExists) {
				// The path is pwd joined to the name with nothing between them, so pwd is expected
				// to end in a separator.
				fileManager.delete(pwd+fileName);
				return fileName;
			} else {
				return fileName;
			}
		} else {

			// With multipage off, every call gives a new page file and moves pageNumber on. For
			// example, docName "DOC", tif format and page 7 give "DOC007.tif".
			return processPattern(docName+"${PAGE_NUMBER:%03d}"+"."+fileFormat,pageNumber++,seqNum);
		}
		
	}

	/**
	 * Used for starting the Filing Policy.
	 * 
	 * @param fc File Connector.
	 * @param filingpolicyParam Runtime parameters for the File Policy.
	 * @throws FilingPolicyException if File Policy fails
	 */
	@SuppressWarnings("unchecked")
	public void start(FileConnector fc, Map<String, Object> filingpolicyParam) throws FilingPolicyException {

		boolean folderExists = false;
		if (filingpolicyParam.get("fileExt") != null) {
			String mimeType = (String) filingpolicyParam.get("fileExt");
			if(mimeType != null) {
				if (mimeType.equalsIgnoreCase("image/tiff")) {
					fileFormat = "tif";
				} else if (mimeType.equalsIgnoreCase("image/jpeg")) {
					fileFormat = "jpg";
				} else if (mimeType.equalsIgnoreCase("application/pdf")) {
					fileFormat = "pdf";
				} else if (mimeType.equalsIgnoreCase("image/bmp")) {
					fileFormat = "bmp";
				} else {
					// Any other MIME type takes the part after "/" as the extension. A value with
					// no "/" throws ArrayIndexOutOfBoundsException.
					String[] mimeTypes = mimeType.split("/");
					fileFormat=mimeTypes[1];
				}				
			}			
		}
		
		if (filingpolicyParam.get("docName") != null)
			docName = (String) filingpolicyParam.get("docName");
		
		/**
		 * Document name followed by the file format in capital letters. Used for folder name.
		 */
		docNameFormat = docName + fileFormat.toUpperCase();

		if(filingpolicyParam.get("multipageOption") != null) {
			String multiPage = (String) filingpolicyParam.get("multipageOption");
			if(multiPage.equalsIgnoreCase("on")) {
				multipageOn = true; 
			} else if(multiPage.equalsIgnoreCase("off")) { 
				multipageOn = false;
			}
		}
		
		pwd = (String) filingpolicyParam.get("fileLocation");
		if(pwd == null)
			throw new FilingPolicyException("FilingPolicyImplOverwrite.start() Filing Policy failed to execute. Reason: File Location cannot be null!");

		// Connection failures are printed here and raised as FilingPolicyException.
		if(!fc.isConnected()) {
			try {
				fc.connect();
			} catch (AuthFailureException e) {
				e.printStackTrace();
				throw new FilingPolicyException("FilingPolicyImplOverwrite.start() Filing Policy failed to execute. Reason: Authentication failed while connecting. Message: " + e.getMessage());
			} catch (ConnectionException e) {
				e.printStackTrace();
				throw new FilingPolicyException("FilingPolicyImplOverwrite.start() Filing Policy failed to execute. Reason: Connection failed. Message: " + e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				throw new FilingPolicyException("FilingPolicyImplOverwrite.start() Filing Policy failed to execute. Reason: I/O error while connecting. Message: " + e.getMessage());
			}
		}
		try {
			if(fc instanceof FileManager) {
				FileManager fcVal = (FileManager) fc;
				fileManager = fcVal;
				//if the file location is not a directory, then create the directory.
				//If the directory exists, then set it as FileManager working directory.
				if(!fileManager.isDirectory(pwd)) { // Working Directory not exists.
					fileManager.createDirectory(pwd);
					fileManager.changeDirectory(pwd);
				} else { 							// Working Directory exists.
					fileManager.changeDirectory(pwd);
				}
				if(!multipageOn) { // If Multipage off is selected. Separate documents related to document types are expected.
					folderExists = checkFolderExists(pwd,docNameFormat);
					if(folderExists) {
						logService.log(LogService.LOG_DEBUG," folder already exists: "+ docNameFormat);
						//Delete the existing folder
						fcVal.delete(pwd+docNameFormat+"/");
						logService.log(LogService.LOG_DEBUG," deleted the directory:" + pwd + " " + docNameFormat);

						String dirLocation = pwd+docNameFormat;
						// For WebDAV, the directory is created relative to the current directory,
						// while changeDirectory takes the full path.
						if(fcVal instanceof WEBDAVFileManager) {
							dirLocation = docNameFormat+"/";
							((WEBDAVFileManager) fcVal).setAppendFile(false);
							//create the folder again
							fcVal.createDirectory(dirLocation);
							fcVal.changeDirectory(pwd+dirLocation);
						} else {
							//create the folder again
							fcVal.createDirectory(dirLocation);
							fcVal.changeDirectory(dirLocation);
						}					
						logService.log(LogService.LOG_DEBUG," directory created is:" + pwd + " " +docNameFormat);
					}
				} else { // when multipage is On. 
					// For WebDAV, append mode is switched on so that the pages add to a single
					// file.
					if(fcVal instanceof WEBDAVFileManager)
						((WEBDAVFileManager) fcVal).setAppendFile(true);
					boolean fileExists = checkFileExists(pwd,docName+"."+fileFormat);
					if(fileExists) 
						fileManager.delete(docName+"."+fileFormat);
				}
				
				// Also runs when the folder was not found above, so with multipage off filing
				// always happens inside pwd+docNameFormat.
				if(!folderExists && !multipageOn) { //it is creating folder if it wasnt exists
					String dirLocation = pwd+docNameFormat;
					if(fcVal instanceof WEBDAVFileManager) {
						fcVal.createDirectory(docNameFormat+"/");
						fcVal.changeDirectory(pwd+docNameFormat+"/");
					} else {
						fcVal.createDirectory(dirLocation);
						fcVal.changeDirectory(dirLocation);
					}					
					logService.log(LogService.LOG_DEBUG," directory created is:" + pwd + docNameFormat);
				}			
			}
			
		} catch (AccessDeniedException e) {
			e.printStackTrace();
			throw new FilingPolicyException("FilingPolicyImplOverwrite.start() Filing Policy failed to execute. Reason: Access denined while creating File Location. Message: " + e.getMessage());
		} catch (FileConnectorException e) {
			e.printStackTrace();
			throw new FilingPolicyException("FilingPolicyImplOverwrite.start() Filing Policy failed to execute. Reason: " + e.getMessage());
		}
	}

	/**
	 * To check whether the file exist or not in the repository.
	 * @param workingDirectory Directory to look in.
	 * @param fileName Name of the file to look for.
	 * @return true if the file exists.
	 * @throws FileConnectorException if listing the directory fails
	 */
	private boolean checkFileExists(String workingDirectory, String fileName) throws FileConnectorException{
		boolean fileExists = false;
		// Changes the FileManager working directory as a side effect.
		fileManager.changeDirectory(workingDirectory);
		FileRecord[] filesList = fileManager.list();
		if(filesList != null){
			for(int i =0;i<filesList.length;i++) {
				if(!filesList[i].getIsFolder()) {
					logService.log(LogService.LOG_DEBUG,"file name from list:" + filesList[i]);
					// File names are compared case-sensitively, while checkFolderExists ignores
					// case and also accepts a trailing "/".
					if(filesList[i].getFileName().equals(fileName)) {
						fileExists = true;
						logService.log(LogService.LOG_DEBUG," file already exists:");
						return fileExists;
					}
				}
			}
		}
		return fileExists;
	}

	/**
	 * To check whether the folder exist or not in the repository.
	 * @param workingDirectory Directory to look in.
	 * @param folderName Name of the folder to look for.
	 * @return true if the folder exists.
	 * @throws FileConnectorException if listing the directory fails
	 */	

	private boolean checkFolderExists(String workingDirectory, String folderName) throws FileConnectorException{
		boolean folderExists = false;
		fileManager.changeDirectory(workingDirectory);
		FileRecord[] filesList = fileManager.list();
		if(filesList != null){
			for(int i =0;i<filesList.length;i++) {
				if(filesList[i].getIsFolder()) {
					logService.log(LogService.LOG_DEBUG,"folder name from list:" + filesList[i]);
					if(filesList[i].getFileName().equalsIgnoreCase(folderName) || 
							filesList[i].getFileName().equalsIgnoreCase((folderName+"/"))) {
						folderExists = true;
						logService.log(LogService.LOG_DEBUG," folder already exists:");
						return folderExists;
					}
				}
			}
		}
		return folderExists;
	}

	/**
	 * Replaces the ${KEY:format} placeholders in the given file name pattern.
	 * 
	 * @param fileName
	 *            Pattern to use for determining filename.
	 * @param pageNum
	 *            Page number.
	 * @param seqNum
	 *            Sequence number.
	 * @return Processed filename.
	 */
	private String processPattern(String fileName, int pageNum, int seqNum) {
		String adjustedName = fileName;
		// Each pass removes one placeholder, so the loop ends once none are left. A key that is
		// not known is removed with no text put in.
		do {
			Matcher m = REPLACE_PATTERN.matcher(adjustedName);
			if (m.matches()) {
				String prefix = m.group(1);
				String postfix = m.group(3);
				// A key with no ":" gives a one-element array and falls back to %03d.
				String[] keyInfo = m.group(2).split(":");
				StringBuilder sb = new StringBuilder(prefix);
				if (keyInfo[0].equalsIgnoreCase("JOB_NUMBER")) {
					String format = "%03d";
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
				} else if (keyInfo[0].equalsIgnoreCase("SEQUENCE_NUMBER")) {
					// When seqNum is zero or negative, the placeholder is dropped and nothing is
					// put in its place.
					if (seqNum > 0) {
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
				}
				sb.append(postfix);
				adjustedName = sb.toString();
			} else { // No match
				return adjustedName;
			}
		} while (true);

	}
	
	/**
	 * Called when the Filing Policy is stopped.
	 * 
	 */
	public void end(){

	}

	/**
	 * Returns the File Policy Name.
	 * 
	 * @return File Policy Name.
	 */
	public String getName() {
		return policyType;
	}

	/**
	 * Set the filing policy name. 
	 * @param policy Name of the filing policy.
	 */
	public void setPolicyName(String policy) {
		this.policyType = policy;
	}

	/**
	 * Set log service instance.
	 */
	public static void setLogService(LogService logService) {
		FilingPolicyImplOverwrite.logService = logService;
	}

}
