/*
 * Builds output names for a filing job that cancels instead of overwriting. start maps the MIME
 * type to an extension and connects the connector. When the connector is a FileManager, it moves
 * into the target location and cancels by throwing if the target already exists: in page mode that
 * target is a folder named docName plus the upper-cased extension, in multipage mode it is the
 * single docName.ext file. In page mode start then creates that folder and enters it.
 * makeNewFilename must follow start, because it uses the fields start sets.
 */
package com.samsung.solution.xoah.spireq.central.fileconnectors.filepolicy.cancel;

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

public class FilingPolicyImplCancel implements FilingPolicy {

	/**
	 * Static, so setLogService must run before start or makeNewFilename, since both log through it
	 * on every call.
	 */
	private static LogService logService;
	/**
	 * The greedy first group makes each match take the last ${...} placeholder in the name; group
	 * 2 is the key with an optional ':format' part, and group 3 is the text after the placeholder.
	 */
	private static final Pattern REPLACE_PATTERN = Pattern
			.compile("(.*)\\$\\{(.*?)\\}(.*)");
	/**
	 * Next page number in page mode; makeNewFilename post-increments it, so one instance yields
	 * 001, 002, 003 and so on.
	 */
	private int pageNumber = 1;
	private static long jobNum;
	private String policyType;
	private int seqNum = 0;
	private boolean multipageOn = false;
	/**
	 * Kept as the extension when start receives no fileExt.
	 */
	private String fileFormat = "abc";
	private String docName = "DOC";
	/**
	 * Page-mode folder name, set by start to docName plus the upper-cased extension; DOC and pdf
	 * give DOCPDF.
	 */
	private String docNameFormat = null;
    private String pwd;
    /**
     * Assigned by start only when the connector is a FileManager; while it is null,
     * makeNewFilename skips the existence check.
     */
    private FileManager fileManager = null;
    
	
	public static void setLogService(LogService logService) {
		FilingPolicyImplCancel.logService = logService;
	}
	
	/**
	 * Create a new file name based on the policy. In multipage mode the
	 * operation is cancelled if a file with the name already exists in the
	 * working directory.
	 * 
	 * @return New file name.
	 * @throws FilingPolicyException if the multipage file already exists.
	 */
	public String makeNewFilename() throws CancelFilingPolicyException, net.obsalio.fileconnector.FileConnectorException, FilingPolicyException {		
		
		logService.log(LogService.LOG_INFO,"entered the makefilename of Cancel policy:");
		// Multipage mode returns the same docName.ext on every call, e.g. DOC.pdf, and throws when
		// pwd already lists that file.
		if(multipageOn) {
			String fileName = docName+"."+fileFormat;
			boolean fileExists = fileManager != null && this.checkFileExists(pwd, fileName);
			if (fileExists) {
				 throw new FilingPolicyException("FilingPolicyImplCancel.start() file already exists; Write operation will be cancelled!");
			}
			else {
				return fileName;
			}
		}
		else {
			// Page mode fills the page placeholder with the current number and then advances it;
			// with DOC, pdf and pageNumber 7 this returns DOC007.pdf and leaves 8.
			return processPattern(docName+"${PAGE_NUMBER:%03d}"+"."+fileFormat, pageNumber++, seqNum);

		}
	}

	/*
	 * Start the filing policy.
	 */
	public void start(FileConnector fc, Map<String, Object> filingpolicyParam)
			throws FilingPolicyException {
		boolean folderExists = false;
		// Known MIME types map to fixed extensions; any other value takes its second '/'-separated
		// part, so image/png gives png.
		if(filingpolicyParam.get("fileExt") != null) {
		   String mimeType = (String)filingpolicyParam.get("fileExt");
		    if(mimeType != null) {
		    	if(mimeType.equalsIgnoreCase("image/tiff")) {
		    		fileFormat = "tif";
		    	}
		    	else if(mimeType.equalsIgnoreCase("image/jpeg")) {
		    		fileFormat = "jpg";
		    	}
		    	else if(mimeType.equalsIgnoreCase("application/pdf")) {
		    		fileFormat = "pdf";
		    	}
		    	else if(mimeType.equalsIgnoreCase("image/bmp")) {
		    		fileFormat = "bmp";
		    	}
		    	else {
		    		String[] mimeTypes = mimeType.split("/");
		    		fileFormat = mimeTypes[1];
		    	}
		    }  
		}
		if(filingpolicyParam.get("docName") != null) {
			docName = (String)filingpolicyParam.get("docName");
		}
		// Computed after docName and fileFormat are settled, so it uses the parameter values when
		// they are given and the defaults otherwise.
		docNameFormat = docName+fileFormat.toUpperCase();
		// Values other than on or off leave the current setting unchanged.
		if(filingpolicyParam.get("multipageOption") != null) {
			String multiPage = (String)filingpolicyParam.get("multipageOption");
		    if(multiPage.equalsIgnoreCase("on")) {
		    	multipageOn = true;
		    }
		    else if(multiPage.equalsIgnoreCase("off")) {
		    	multipageOn = false;
		    }
		}
		pwd = (String)filingpolicyParam.get("fileLocation");
		if(pwd == null) {
			 throw new FilingPolicyException("FilingPolicyImplOverwrite.start() Filing Policy failed to execute. Reason: File Location cannot be null!");
		}
		logService.log(LogService.LOG_DEBUG, "Multipage Option: "+ new Boolean(multipageOn));
		// Connection failures are reported to the caller before any directory call is made.
		if(! fc.isConnected()) {
			try {
				fc.connect();
			} catch (AuthFailureException e) {
				throw new FilingPolicyException("FilingPolicyImplCancel.start() Filing Policy failed to connect. Reason: " + e.getMessage());
			} catch (ConnectionException e) {
				throw new FilingPolicyException("FilingPolicyImplCancel.start() Filing Policy failed to connect. Reason: " + e.getMessage());
			} catch (IOException e) {
				throw new FilingPolicyException("FilingPolicyImplCancel.start() Filing Policy failed to connect. Reason: " + e.getMessage());
			}
		}
		try{
			if(fc instanceof FileManager) {
				FileManager fc_val = (FileManager) fc;
				fileManager = fc_val;
				// Creates the target location when it is missing; on both branches the connector
				// ends in pwd before the checks below.
				if (!(fileManager.isDirectory(pwd))) {
					fileManager.createDirectory(pwd);
					fileManager.changeDirectory(pwd);
				}
				else {
					fileManager.changeDirectory(pwd);
				}			  
                 if(!multipageOn ) {
                     // Page mode cancels when a folder with the document folder name already
                     // exists; the name is compared without regard to case.
                     folderExists = this.checkFolderExists(pwd, docNameFormat);
					 if (folderExists) {
						 logService.log(LogService.LOG_DEBUG, "FilingPolicyImplCancel.start() folder already exists; no changes will be made!");
						 throw new FilingPolicyException("FilingPolicyImplCancel.start() folder already exists; Write operation will be cancelled!");
					 }		  					
				}
				else {
					// Multipage output goes to one file name, so a WebDAV connector is put in
					// append mode before the existence check.
					if(fc_val instanceof WEBDAVFileManager) {
						((WEBDAVFileManager)fc_val).setAppendFile(true);
					}
					boolean fileExists = this.checkFileExists(pwd, docName+"."+fileFormat);
					if (fileExists) {
						 logService.log(LogService.LOG_DEBUG, "FilingPolicyImplCancel.start() file already exists; no changes will be made!");
						 throw new FilingPolicyException("FilingPolicyImplCancel.start() file already exists; Write operation will be cancelled!");
					}					
				}
				// Reached only when no cancel was thrown; page mode then creates the document
				// folder and moves into it, so the page files land there.
				if(!folderExists && !multipageOn) {
			   	    String dirLocation = pwd+docNameFormat;
			   	    // WebDAV creates the folder relative to the current directory, pwd, with a
			   	    // trailing slash and then changes to the full path; other connectors join pwd
			   	    // and the folder name without adding a separator.
			   	    if(fc_val instanceof WEBDAVFileManager) {
					   fc_val.createDirectory(docNameFormat+"/");
					   fc_val.changeDirectory(pwd+docNameFormat+"/");   
                    }
			   	    else {
					   fc_val.createDirectory(dirLocation);
					   fc_val.changeDirectory(dirLocation); 	
				    }
					 logService.log(LogService.LOG_DEBUG, "FilingPolicyImplCancel.start() directory created is:"+pwd+docNameFormat);
                }	
			}	
		}
		catch(FileConnectorException e1) {
			// Connector errors from the directory steps reach the caller as a
			// FilingPolicyException, like the one thrown for an existing file or folder.
			e1.printStackTrace();
			throw new FilingPolicyException("FilingPolicyImplCancel.start() Filing Policy failed to execute. Reason: " + e1.getMessage());
		}	
	}
	
	/**
	 * Changes to workingDirectory before listing, so the connector stays there afterwards; it
	 * matches file entries only, with case, and returns false for a null listing.
	 */
	private boolean checkFileExists(String workingDirectory,String fileName) throws FileConnectorException {
		boolean fileExists = false;
		fileManager.changeDirectory(workingDirectory);
		FileRecord[] filesList = fileManager.list();
		if (null != filesList) {
			for (int i = 0; i < filesList.length; i++) {
				if(!filesList[i].getIsFolder()) {
					logService.log(LogService.LOG_DEBUG,"file name from list:"+filesList[i]);				
					if (filesList[i].getFileName().equals(fileName)) {
						fileExists = true;
						logService.log(LogService.LOG_DEBUG, " file already exists:");
						break;
					}
				}				
			}
		}
		return fileExists;
	}
	/**
	 * Looks only at folder entries, ignores case and accepts a listed name with a trailing slash,
	 * so docpdf/ matches DOCPDF.
	 */
	private boolean checkFolderExists(String workingDirectory,String folderName) throws FileConnectorException {
		boolean folderExists = false;
		fileManager.changeDirectory(workingDirectory);
		FileRecord[] filesList = fileManager.list();
		if (null != filesList) {
			for (int i = 0; i < filesList.length; i++) {
				if(filesList[i].getIsFolder()) {
					logService.log(LogService.LOG_DEBUG,"folder name from list:"+filesList[i]);				
					if (filesList[i].getFileName().equalsIgnoreCase((folderName))||(filesList[i].getFileName().equalsIgnoreCase((folderName+"/")))) {
						folderExists = true;
						logService.log(LogService.LOG_DEBUG, " folder already exists:");
						break;
					}
				}				
			}
		}
		return folderExists;
	}
	
	/*
	 * End the filing policy.
	 */
	public void end() {
		
	}

	public String getName() {
		return policyType;
	}
	
	public void setPolicyName(String policy) {
		policyType=policy;
	}
	
	/**
	 * Replaces placeholders one at a time, the last one first, until no match remains;
	 * DOC${PAGE_NUMBER:%03d}.pdf with pageNum 7 becomes DOC007.pdf.
	 */
	private String processPattern(String fileName, int pageNum, int seqNum) {
		String adjustedName = fileName;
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
				// A placeholder with no colon gives a one-element array and falls back to "%03d".
				if (keyInfo.length > 1) {
					format = keyInfo[1];
				}
				// When String.format rejects the given format, the bare number is appended
				// instead.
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
			// The rebuilt name is matched again on the next pass, so every placeholder gets
			// expanded in turn.
			adjustedName = sb.toString();

		}
		return adjustedName;
	}

}
