/*
 * Builds client installers from application files held in a repository reached through the
 * injected file manager. createInstallationPackage copies a bundled helper script and the
 * repository file into a timestamped folder under TempApp, then hands a map of settings to
 * ScriptGenerator and returns its stream. pullInstall unpacks the application zip into TempApp,
 * then runs the makensis compiler on a bundled setup script and returns a stream on the produced
 * executable. All paths start from getTargetPlatformPath, and setApplicationFileManager must be
 * called before any method that reaches the repository.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IApplicationInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException.InstallationManagerExceptionCode;
import com.samsung.solution.app.clientswmgmt.central.services.installation.nsis.ScriptGenerator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

public class ApplicationInstallerImpl implements IApplicationInstaller {

	/**
	 * Injected by setter after construction, so it stays null until setApplicationFileManager
	 * runs.
	 */
	private IFileManager applicationFileManager;

	private LogService osgiLogService;

	/**
	 * Appended straight onto the target platform path with no separator, so that path must already
	 * end in one.
	 */
	private static final String TARGET_PLATFORM_TEMP_FOLDER_NAME = "TempApp";

	/**
	 * Appended to the canonical target platform path, so makensis is looked up in an NSIS
	 * subfolder of it.
	 */
	private static final String NSIS_EXE = "\\NSIS\\makensis.exe";
	/**
	 * Each /D switch defines a symbol for the NSIS script, with its value written right after the
	 * equals sign and no space.
	 */
	private static final String APP_FILES_DIR_ARG = "/DappFilesDirArg=";
	private static final String PLATFORM_BITNESS_ARG = "/DPlatformBitnessArg=";
	private static final String CLIENT_VERSION_ARG = "/DClientBundleVersionArg=";
	private static final String BLANK_SPACE = " ";
	/**
	 * Used both as an absolute classpath resource name, because of the leading slash, and as a
	 * file name under the target platform path.
	 */
	private static final String NSIS_SCRIPT_FILE = "/applicationsetup.nsi";
	/**
	 * The NSIS script must produce an executable of this name; generateInstaller judges success
	 * only by its existence.
	 */
	private static final String CLIENT_SETUP_FILE = "unithru-client.exe";
	private static final String HELPER_EXE_FOLDER_NAME = "InstallHelper";

	public void setApplicationFileManager(IFileManager applicationFileManager) {

		this.applicationFileManager = applicationFileManager;
	}

	public ApplicationInstallerImpl(LogService osgiLogService) {

		this.osgiLogService = osgiLogService;
	}

	/**
	 * Names serve as keys of the map given to ScriptGenerator; compileHelperScript puts only
	 * REST_URL into it.
	 */
	private enum ScriptArguments {
		INSTALL_DIR, TEMP_DIR, HELPER_EXE_DIR, REST_URL, APPLICATION_ID, PORT, APPLICATION_FILE_SIZE
	}

	/*
	 * @see com.samsung.solution.app.clientswmgmt.central.localapi.installation.
	 * IApplicationInstaller
	 * #getApplicationList(net.obsalio.listing.IQueryFilter)
	 * 
	 * @param IQueryFilter Query for all back-end parameters if supports
	 * include: Paging, filtering, sorting, etc.
	 * 
	 * @return List<IApplicationFileInfo> List of Application
	 * InstallationFileInfo(Name, created_date, file_hash etc)
	 */

	public List<IApplicationFileInfo> getApplicationList(IQueryFilter queryFilter) {

		// Only returned on success, because every failure below throws.
		List<IApplicationFileInfo> list = new ArrayList<IApplicationFileInfo>();
		try {
			IListingService<IApplicationFileInfo> listingService = applicationFileManager.getListingService();
			/** check for null queryFilter **/

			if (queryFilter == null) {
				// With no filter given, the listing service builds a default one from 0 and
				// Integer.MAX_VALUE, with null for the last two arguments.
				queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, null);
			}
			//Get the App listing with the query parameter
			list = listingService.getListing(queryFilter);

		} catch (Exception e) {

			// Any exception, including a null file manager, is logged and rethrown as an unchecked
			// IllegalStateException that keeps the cause.
			e.printStackTrace();

			osgiLogService.log(LogService.LOG_ERROR,
					"ApplicationInstallerImpl.getApplicationList Exception while fetching application list. Reason: " + e.getMessage());

			throw new IllegalStateException("Unable to fetch application list", e);

		}

		return list;

	}

	/*
	 * @see com.samsung.solution.app.clientswmgmt.central.localapi.installation.
	 * IApplicationInstaller#createInstallationPackage()
	 * 
	 * @param installationParameters
	 * 
	 * @param fileInfo
	 * 
	 * @return InputStream
	 */

	@Override
	public InputStream createInstallationPackage(Map<String, String> installationParameters, IFileInfo fileInfo)
			throws InstallationManagerException {

		InputStream inputStream = null;

		/** checking if Operation Type is null **/

		String operationType = installationParameters.get("OPERATION_TYPE");
		// installationParameters itself must be non-null since get is called on it; a missing
		// OPERATION_TYPE aborts before any file is written.
		if (operationType == null) {

			throw new InstallationManagerException(InstallationManagerExceptionCode.InstallationException,
					"Application Installation cannot continue; Operation Type is null");

		}

		/** checking if fileInfo is null **/

		if (fileInfo == null) {

			throw new InstallationManagerException(InstallationManagerExceptionCode.InstallationException,
					"Application Installation cannot continue; IFileInfo object is null");

		}

		/** checking if fileInfo is instance of IApplicationFileInfo **/

		if (!(fileInfo instanceof IApplicationFileInfo)) {

			// Unlike the two checks above, a wrong type raises an unchecked
			// IllegalArgumentException rather than InstallationManagerException.
			throw new IllegalArgumentException("ApplicationInstallerImpl.createInstallationPackage "
					+ "Application Installation cannot continue; IFileInfo object is not an instance of IApplicationFileInfo");

		}

		/*---------------------------------------- Get path of temp app directory ----------------------------------------*/

		String targetPlatformPath = getTargetPlatformPath();
		File tempFolder = new File(targetPlatformPath + TARGET_PLATFORM_TEMP_FOLDER_NAME);
		// Each call works in its own subfolder named by the current millisecond; two calls in the
		// same millisecond would share it.
		File destDir = new File(tempFolder, Long.valueOf(System.currentTimeMillis()).toString());

		try {

			/*---------------------------------------- Copied installation parameters from
			 * disk to compile in NSIS scripts ----------------------------------------*/

			inputStream = compileHelperScript(installationParameters, fileInfo, destDir);

		} catch (IOException e) {

			// Only IOException is wrapped here; unchecked exceptions from compileHelperScript pass
			// through unchanged.
			osgiLogService.log(LogService.LOG_ERROR, "Exception during Driver Installation!", e);

			throw new InstallationManagerException(InstallationManagerExceptionCode.InstallationException, e);

		}

		return inputStream;
	}

	@Override
	public void initialized() {

		osgiLogService.log(LogService.LOG_INFO, "ApplicationInstallerImpl initialized.");
	}

	/*
	 * Generate configuration file for installation helper, helper doesnt have
	 * any other way to get this information
	 */

	private InputStream compileHelperScript(Map<String, String> installationParameters, IFileInfo fileInfo, File destDir)
			throws IOException {

		// Holds first the bundled script resource, then the stream returned by the script
		// generator.
		InputStream inputStream;

		File helperDir;

		String helperFilePath;

		FileOutputStream fileOutputStream = null;

		// Loaded through the class loader, so the name has no leading slash, unlike
		// NSIS_SCRIPT_FILE which goes through Class.getResourceAsStream.
		inputStream = this.getClass().getClassLoader().getResourceAsStream("application/ExecuteHelper.nsi");

		/*---------------------------------------- Create the helper directory
		 * if it doesn't exist ----------------------------------------*/

		String executeHelperScriptDirectory = new File(destDir, HELPER_EXE_FOLDER_NAME).getCanonicalPath();
		helperDir = new File(executeHelperScriptDirectory);

		// A failed mkdirs is only logged; the FileOutputStream below then throws
		// FileNotFoundException, which the caller wraps.
		if (!helperDir.exists() && !helperDir.mkdirs()) {

			osgiLogService.log(LogService.LOG_ERROR,
					"The creation of " + helperDir.getCanonicalPath() + "has been failed. Create it manually.");

		}

		/*---------------------------------------- Copy the helper script
		 * from the bundle into the helper directory ----------------------------------------*/

		helperFilePath = executeHelperScriptDirectory.concat(File.separator).concat("ExecuteHelper.nsi");

		try {

			// The null check sits inside the try, so the finally block still runs before the
			// exception leaves the method.
			if (inputStream == null) {

				throw new FileNotFoundException("compileHelperScript Unable to locate Install Helper Script file in bundle");

			}

			fileOutputStream = new FileOutputStream(helperFilePath);
			IOUtils.copy(inputStream, fileOutputStream);

		} finally {

			if (fileOutputStream != null) {

				IOUtils.closeQuietly(fileOutputStream);

			}

			if (inputStream != null) {

				IOUtils.closeQuietly(inputStream);

			}
		}

		InputStream applicationFileFromRepository = null;
		FileOutputStream applicationfileOutputStream = null;

		try {

			// Get the App file into one object
			applicationFileFromRepository = applicationFileManager.getFileAsStream(fileInfo);

			// The repository file is saved under the fixed name SetupPCAgent.exe, whatever its own
			// name is.
			helperFilePath = executeHelperScriptDirectory.concat(File.separator).concat("SetupPCAgent.exe");

			// Get the util class for saving App file into disk
			applicationfileOutputStream = new FileOutputStream(helperFilePath);

			// The output constructor has already created the file, so a null repository stream
			// leaves SetupPCAgent.exe empty.
			if (applicationFileFromRepository != null && applicationfileOutputStream != null) {

				// App file is copied from Repository to the helper directory

				IOUtils.copy(applicationFileFromRepository, applicationfileOutputStream);

			}

		} finally {

			if (applicationFileFromRepository != null) {

				IOUtils.closeQuietly(applicationFileFromRepository);

			}

			if (applicationfileOutputStream != null) {

				IOUtils.closeQuietly(applicationfileOutputStream);

			}
		}

		/*---------------------------------------- Generating configuration file for
		 * installation helper ----------------------------------------*/

		if (installationParameters != null && fileInfo != null) {

			ScriptGenerator scriptGenerator = new ScriptGenerator();

			// A TreeMap keeps the keys in sorted order.
			Map<String, String> map = new TreeMap<String, String>();

			{

				// rest url
				map.put(ScriptArguments.REST_URL.name(), installationParameters.get("REST_URL"));

				// The generator gets the script name, the helper directory, the executable name
				// and the settings map; its stream becomes the result.
				inputStream = scriptGenerator.writeScriptToFile("ExecuteHelper.nsi",
						executeHelperScriptDirectory, "PCAgentExecuter.exe", map);

			}
		}

		return inputStream;
	}

	/*
	 * Returns the input stream of the zipped application file from the repository
	 */

	@Override
	public InputStream downloadApplicationFile(IApplicationFileInfo applicationFileInfo) {

		InputStream inputStream = null;
		try {
			// Failures, including a null file manager, are logged and swallowed, so the caller
			// sees null instead of an exception.
			inputStream = applicationFileManager.getFileAsStream(applicationFileInfo);

		} catch (Exception e) {

			osgiLogService.log(LogService.LOG_ERROR, "Exception during Application File Download!", e);
		}

		return inputStream;
	}

	/*
	 * Returns the input stream of the generated application installer file
	 */

	@Override
	public InputStream pullInstall(IFileInfo fileInfo) throws InstallationManagerException {

		InputStream inputStream;

		/** checking if fileInfo is null **/

		if (fileInfo == null) {

			throw new InstallationManagerException(InstallationManagerExceptionCode.InstallationException,
					"Application Installation cannot continue; IFileInfo object is null");

		}

		try {

			inputStream = applicationFileManager.getFileAsStream(fileInfo);
			if (inputStream != null) {

				// The zip must be unpacked before generateInstaller runs, because the makensis
				// command points at the TempApp folder it fills.
				unpackZipFile(inputStream);

			} 
			
			else {

				// A plain Exception, so the catch below wraps it like every other failure.
				throw new Exception("Application File Stream is null. Installation cannot continue!");

			}

			inputStream = generateInstaller(fileInfo);

			return inputStream;

		} catch (Exception e) {

			osgiLogService.log(LogService.LOG_ERROR, "Exception during Applicaiton Installation!", e);
			// Every failure, including an InstallationManagerException from generateInstaller, is
			// wrapped again with the InstallationException code.
			throw new InstallationManagerException(InstallationManagerExceptionCode.InstallationException, e);

		}

	}

	/*
	 * Generate the installer.
	 */

	private InputStream generateInstaller(IFileInfo fileInfo) throws Exception {

		InputStream unithruClientSetupStream = null;

		OutputStream out = null;
		InputStream inputStream = null;
		Process proc;
		try {

			File unithruClientSetup = null;
			File targetPlatform = new File(getTargetPlatformPath());
			String newPath = getTargetPlatformPath() + File.separator + CLIENT_SETUP_FILE;
			unithruClientSetup = new File(newPath);

			// Removing an earlier executable first means the existence check after compiling
			// reflects this run; a failed delete only logs.
			if (unithruClientSetup.exists()) {

				if (!unithruClientSetup.delete()) {

					osgiLogService.log(LogService.LOG_ERROR, "The deletion of "
							+ unithruClientSetup.getCanonicalPath()
							+ " unithruClientSetup has been failed. Remove it manually.");

				}

			}

			File appNsiTemp = null;

			// The script is copied out of the bundle to disk so the external makensis process can
			// read it.
			inputStream = ApplicationInstallerImpl.class.getResourceAsStream(NSIS_SCRIPT_FILE);
			if (inputStream == null) {
				throw new FileNotFoundException(
						"ApplicationInstallerImpl.generateInstaller() Unable to locate Application NSIS File Script");
			} 
			else
			{
				appNsiTemp = new File(getTargetPlatformPath() + NSIS_SCRIPT_FILE);
				out = new FileOutputStream(getTargetPlatformPath() + File.separator + NSIS_SCRIPT_FILE);
				IOUtils.copy(inputStream, out);
				
				
				// Build the Commandline String
				StringBuffer execStrTemp = new StringBuffer("");
				// Add the NSIS Command
				execStrTemp.append("\"" + targetPlatform.getCanonicalPath() + NSIS_EXE + "\"" + BLANK_SPACE);
				// Add the Argument for the App file Directory, in single quotes
				execStrTemp.append(APP_FILES_DIR_ARG + "\"'" + new File(getTargetPlatformPath() + TARGET_PLATFORM_TEMP_FOLDER_NAME).getCanonicalPath() + "'" + "\"" + BLANK_SPACE);
				// Version and bit type are written unquoted, so a value containing spaces would
				// split into separate arguments.
				execStrTemp.append(CLIENT_VERSION_ARG + fileInfo.getVersion() + BLANK_SPACE);
				execStrTemp.append(PLATFORM_BITNESS_ARG + fileInfo.getOperatingSystemBitType() + BLANK_SPACE);            
				// Add the NSIS script path
				execStrTemp.append("\"" + appNsiTemp.getCanonicalPath() + "\"");
				proc = Runtime.getRuntime().exec(execStrTemp.toString());
				
				// Both output streams are drained on their own threads so the process cannot stall
				// on a full pipe before waitFor returns.
				new DummyReaderThread(proc.getInputStream()).start();
				new DummyReaderThread(proc.getErrorStream()).start();
				
				// A positive exit code only logs a warning; the check below on the output file
				// decides whether the run failed.
				if (proc.waitFor() > 0) {
					osgiLogService.log(LogService.LOG_WARNING, "Failed to generate exe");
				}
				
				unithruClientSetup = new File(getTargetPlatformPath() + CLIENT_SETUP_FILE);
				if(!unithruClientSetup.exists()){
					throw new InstallationManagerException(InstallationManagerExceptionCode.Unknown, "Failed to generate exe:");
				}
				
				// This stream is returned open and the caller owns it; the finally block closes
				// only the script copy streams.
				unithruClientSetupStream = new FileInputStream(unithruClientSetup);
			}
            
		} 
		catch (IOException e) {
			// The message is kept but the original exception is not attached as cause.
			e.printStackTrace();
			throw new InstallationManagerException(InstallationManagerExceptionCode.Unknown, "Failed to generate exe " + e.getMessage());
		} 
		catch (InterruptedException e) {
			e.printStackTrace();
			throw new InstallationManagerException(InstallationManagerExceptionCode.Unknown, "Failed to generate exe " + e.getMessage());
		} 
		finally {
			if (out != null) {
				IOUtils.closeQuietly(out);
			}
			if (inputStream != null) {
				IOUtils.closeQuietly(inputStream);
			}
			
		}

		return unithruClientSetupStream;
	}

	// Unpack the application zip file into the temp folder of the target platform.
	private void unpackZipFile(InputStream inputStream) throws Exception {
		ZipInputStream zipInputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		try {

			String targetPlatformPath = getTargetPlatformPath();
			// The fixed TempApp folder is emptied each time, which also removes timestamped
			// folders left by createInstallationPackage, so stale files can't slip into the
			// installer.
			File tempFolder = new File(targetPlatformPath + TARGET_PLATFORM_TEMP_FOLDER_NAME);

			// empty the temp folder before unpacking

			try {
				if (tempFolder.exists()) {
					FileUtils.cleanDirectory(tempFolder);
				}
			} catch (IOException e) {
				// A failed clean only warns, and unpacking continues over any leftover files.
				osgiLogService.log(LogService.LOG_WARNING, "ApplicationInstallerImpl.unpackZipFile Temporary dir could not be emptied", e);
			}

			int ONE_KB = 1024;
			String tempFolderPath = tempFolder.getCanonicalPath();
			zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
			ZipEntry zipEntry = null;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				byte[] fileBytes = new byte[ONE_KB];
				String fileName = zipEntry.getName();
				// Each entry must resolve inside the temp folder; for example "../x" resolves
				// beside TempApp and fails the prefix test.
				String entryPath = new File(tempFolder, fileName).getCanonicalPath();
				// Adding the separator to the prefix stops a sibling such as TempAppX from passing
				// as inside TempApp; entries already written before a rejected one remain.
				if (!entryPath.equals(tempFolderPath) && !entryPath.startsWith(tempFolderPath + File.separator)) {
					throw new IOException("Zip entry is outside of the target directory: " + fileName);
				}
				// Built from the bare entry name only to obtain its parent, which is then created
				// relative to the temp folder.
				File tempFileObj = new File(fileName);
				if (tempFileObj != null) {
					if (tempFileObj.getParent() != null) {
						String strParentDir = tempFileObj.getParent();
						File parentDir = new File(tempFolder, strParentDir);

						parentDir.mkdirs();
					}

					if (!zipEntry.isDirectory()) {
						FileOutputStream fileOutputStream = new FileOutputStream(tempFolder + File.separator + fileName);
						bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
						int bytesRead = 0;
						// read returns -1 at the end of the current entry, so this loop copies
						// exactly one entry.
						while ((bytesRead = zipInputStream.read(fileBytes, 0,
								ONE_KB)) != -1) {
							bufferedOutputStream.write(fileBytes, 0, bytesRead);
						}
						bufferedOutputStream.flush();
						// Closing per entry releases each file handle; the finally block covers an
						// entry cut short by an exception.
						bufferedOutputStream.close();
					} else {

						new File(tempFolder, fileName).mkdirs();
					}
				}
			}

		} finally {

			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException ignored) {
				}
			}
			if (zipInputStream != null) {
				try {
					// Closing the zip stream also closes the repository stream it wraps.
					zipInputStream.close();
				} catch (IOException ignored) {
				}
			}
		}

	}

	/**
	 * Returns the installation directory: the working directory when running
	 * as console, otherwise the path of the OSGi install area.
	 * 
	 * @return the installation directory, or null if it can't be determined
	 */
	public static String getTargetPlatformPath() {

		String targetPlatformDir = null;
		// Only the presence of this property selects console mode; its value is not examined.
		String isHisfConsole = System.getProperties().getProperty("unithru.console");
		if (isHisfConsole != null) {
			// A trailing separator is added so callers can append names directly.
			targetPlatformDir = System.getProperties().getProperty("user.dir") + File.separator;
		} else {
			// osgi.install.area is a URI string (for example "file:/C:/app/"); getPath turns it
			// into a file path; an unescaped one loses only its file: prefix. A missing property
			// makes the method return null, and callers then build paths starting with "null".
			targetPlatformDir = System.getProperties().getProperty("osgi.install.area");
			// The decoded URI path keeps a trailing slash only if the property value has one.
			if (targetPlatformDir != null) {
				try {
					URI uri = new URI(targetPlatformDir);
					targetPlatformDir = uri.getPath();
				} catch (URISyntaxException e) {
					if (targetPlatformDir.startsWith("file:")) {
						targetPlatformDir = targetPlatformDir.substring("file:".length());
					}
				}
			}
		}

		return targetPlatformDir;
	}

	// Drains a process stream so the process doesn't block on a full buffer
	static class DummyReaderThread extends Thread {

		/**
		 * Owned by the thread, which reads it until it ends.
		 */
		private InputStream inputStream;

		public DummyReaderThread(InputStream inputStream) {
			this.inputStream = inputStream;
		}

		@Override
		public void run() {

			int n;

			// Data read into the buffer is discarded; the buffer only sets how much each read may
			// consume.
			byte[] buffer = new byte[1024 * 64];

			try {

				// The empty body runs once, then reading repeats until read returns -1 at end of
				// stream or 0; an IOException ends the thread silently.
				do {

				} while ((n = inputStream.read(buffer)) > 0);

			} catch (IOException e) {
			}

		}
	}

}
