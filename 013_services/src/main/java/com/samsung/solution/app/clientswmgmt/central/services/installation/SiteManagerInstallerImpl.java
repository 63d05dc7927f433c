/*
 * Builds installer packages for a site-manager application on the local file system and returns
 * them as input streams. Both entry paths work in a temp folder under the directory that
 * getTargetPlatformPath resolves from system properties. createInstallationPackage empties that
 * folder, writes two bundled helper resources and the repository file into an InstallHelper
 * subfolder, then returns the stream from ScriptGenerator. pullInstall unzips the repository file
 * into the temp folder and runs the external makensis.exe over a bundled NSIS script to produce
 * CLIENT_SETUP_FILE. smFileManager must be set through its setter before any file-reading call,
 * because the constructor only takes the log service.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.ISmInstaller;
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

public class SiteManagerInstallerImpl implements ISmInstaller {

     /**
      * Supplies both the listing service and the file streams; it stays null until
      * setSmFileManager is called, so every method that reads files needs that setter to have run
      * first.
      */
     private IFileManager smFileManager;

	private LogService osgiLogService;

	/**
	 * Appended directly to getTargetPlatformPath with no separator between them, so it relies on
	 * the returned path ending in a separator; the console branch of getTargetPlatformPath appends
	 * one.
	 */
	private static final String TARGET_PLATFORM_TEMP_FOLDER_NAME = "TempApp";
	/**
	 * Joined onto the canonical target platform path to form the quoted executable at the start of
	 * the makensis command line.
	 */
	private static final String NSIS_EXE = "\\NSIS\\makensis.exe";
	/**
	 * Each of these prefixes is a makensis /D switch that defines a script symbol, and the value
	 * is appended directly after the equals sign.
	 */
	private static final String APP_FILES_DIR_ARG = "/DappFilesDirArg=";
	private static final String PLATFORM_BITNESS_ARG = "/DPlatformBitnessArg=";
	private static final String CLIENT_VERSION_ARG = "/DClientBundleVersionArg=";
	private static final String BLANK_SPACE = " ";
	/**
	 * Used both as a classpath resource name, where the leading slash makes it absolute from the
	 * classpath root, and as a file name under the target platform path.
	 */
	private static final String NSIS_SCRIPT_FILE = "/applicationsetup.nsi";
	/**
	 * The file makensis is expected to write under the target platform path; generateInstaller
	 * deletes any old copy before the build and checks afterwards that it exists.
	 */
	private static final String CLIENT_SETUP_FILE = "unithru-client.exe";
	private static final String HELPER_EXE_FOLDER_NAME = "InstallHelper";

	public SiteManagerInstallerImpl(LogService osgiLogService) {
		this.osgiLogService = osgiLogService;
	}

    public void setSmFileManager(IFileManager smFileManager) {
        this.smFileManager = smFileManager;
    }

    /**
     * Names used as keys in the map handed to ScriptGenerator; compileHelperScript only fills
     * REST_URL.
     */
    private enum ScriptArguments {
	    INSTALL_DIR,
	    TEMP_DIR,
	    HELPER_EXE_DIR,
	    REST_URL,
	    SM_ID,
	    PORT,
	    SM_FILE_SIZE
	}

	@Override
	public List<ISmFileInfo> getApplicationList(IQueryFilter queryFilter) {
		// On success this empty list is replaced by whatever getListing returns; on failure the
		// method throws instead of returning it.
		List<ISmFileInfo> list = new ArrayList<ISmFileInfo>();

		try {
		    IListingService<ISmFileInfo> listingService = smFileManager.getListingService();
		    // A null filter is replaced by one built through instanceQueryFilter with 0,
		    // Integer.MAX_VALUE and two nulls, so callers may pass null to mean no filtering
		    // arguments.
		    if (queryFilter == null) {
		        queryFilter =
                listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, null);
		    }
		    list = listingService.getListing(queryFilter);
		}
		catch (Exception e) {
			// Any failure, including a missing smFileManager, is logged and rethrown as an
			// unchecked IllegalStateException with the original as its cause.
			osgiLogService.log(LogService.LOG_ERROR,
					"ApplicationInstallerImpl.getApplicationList " +
					"Exception while fetching application list. Reason: "	+
					e.getMessage());
			throw new IllegalStateException("Unable to fetch application list", e);

		}

		return list;
	}

	@Override
	public InputStream createInstallationPackage(
								Map<String, String> installationParameters,
								IFileInfo fileInfo)
							throws InstallationManagerException {
		InputStream inputStream = null;

		// OPERATION_TYPE must be present, but its value is only checked for null and is not used
		// afterwards.
		String operationType = installationParameters.get("OPERATION_TYPE");
		if (operationType == null){
			throw new InstallationManagerException( InstallationManagerExceptionCode.InstallationException,
					"Application Installation cannot continue; Operation Type is null");
		}

		if (fileInfo == null) {
			throw new InstallationManagerException(InstallationManagerExceptionCode.InstallationException,
					"Application Installation cannot continue; IFileInfo object is null");
		}

		// Unlike the two checks above, a wrong subtype raises an unchecked
		// IllegalArgumentException rather than InstallationManagerException.
		if (!(fileInfo instanceof ISmFileInfo)) {
			throw new IllegalArgumentException("ApplicationInstallerImpl.createInstallationPackage "
							+ "Application Installation cannot continue; IFileInfo object is not an instance of IApplicationFileInfo");
		}

		//Clean targetPlatformPath/TempApp Folder
        try {
            // Emptying is best effort: a failure is logged as a warning and packaging goes on over
            // any files that remain.
            File tempDir = new File(getTargetPlatformPath() +
                    TARGET_PLATFORM_TEMP_FOLDER_NAME);
            if (tempDir.exists()) {
                FileUtils.cleanDirectory(tempDir);
            }
        } catch (IOException e){
            osgiLogService.log(LogService.LOG_WARNING,
                    "ApplicationInstallerImpl.createInstallationPackage Temporary dir could not be emptied", e);

        }

		try {
			// Only IOException is translated into InstallationManagerException; runtime exceptions
			// propagate unchanged.
			inputStream = compileHelperScript(installationParameters, fileInfo);
		} catch (IOException e) {
			osgiLogService.log(LogService.LOG_ERROR,
							"Exception during Driver Installation!", e);
			throw new InstallationManagerException(InstallationManagerExceptionCode.InstallationException, e);
		}
		return inputStream;
	}

	@Override
	public void initialized() {
		osgiLogService.log(LogService.LOG_INFO, "SiteManagerInstallerImpl initialized.");
	}

	/**
	 * Write installation helper script into file and return file as stream
	 * @return {@link InputStream} file
	 * @throws IOException
	 */
	private InputStream compileHelperScript(Map<String, String> installationParameters,
								IFileInfo fileInfo) throws IOException {
		// Three steps run in order: copy the two bundled resources, copy the repository file as
		// SetupSiteManager.exe, then obtain the script stream. All of them write into
		// TempApp/InstallHelper, so that directory must exist before the first FileOutputStream
		// opens.
		FileOutputStream fileOutputStreamForNsi = null ;
		FileOutputStream fileOutputStreamForInvoker = null;
		// Loaded through the class loader, so these names are resolved from the classpath root and
		// take no leading slash.
		InputStream inputStream = this.getClass().getClassLoader()
				.getResourceAsStream("sitemanager/ExecuteHelper.nsi");
		InputStream inputStreamForInvoker = this.getClass().getClassLoader()
				.getResourceAsStream("sitemanager/WebServiceInvoker.exe");
		String tempFilePath = getTargetPlatformPath() + TARGET_PLATFORM_TEMP_FOLDER_NAME;
		// The canonical form resolves relative and dot segments, so every output path built from
		// this string names the same directory.
		String executeHelperScriptDirectory = new File(tempFilePath
                         .concat(File.separator)
		                 .concat(HELPER_EXE_FOLDER_NAME)).getCanonicalPath();
		File helperDir = new File(executeHelperScriptDirectory);
		if(!helperDir.exists()) {
		    // A failed mkdirs is only logged; the FileOutputStream calls below then throw
		    // FileNotFoundException, which createInstallationPackage receives as an IOException.
		    if(!helperDir.mkdirs()) {
		        osgiLogService.log(LogService.LOG_ERROR, "The creation of " +
		                helperDir.getCanonicalPath() + "has been failed. Create it manually.");
		    }
		}
		String helperFilePath = executeHelperScriptDirectory
						.concat(File.separator)
						.concat("ExecuteHelper.nsi");
		String helperFilePathForInvoker = executeHelperScriptDirectory
						.concat(File.separator)
						.concat("WebServiceInvoker.exe");

		try {

			// Checked inside the try so the finally block still closes whichever of the two
			// resource streams did open.
			if ( inputStream == null || inputStreamForInvoker == null) {
				throw new FileNotFoundException("compileHelperScript " +
						"Unable to locate Install Helper Script file in bundle");
			}
			fileOutputStreamForNsi = new FileOutputStream(helperFilePath);
			fileOutputStreamForInvoker = new FileOutputStream(helperFilePathForInvoker);


			IOUtils.copy(inputStream, fileOutputStreamForNsi);
			IOUtils.copy(inputStreamForInvoker, fileOutputStreamForInvoker);

		} finally {
			// Closing quietly keeps a close failure from replacing an exception thrown by the
			// copy.
			if (fileOutputStreamForNsi != null)
				IOUtils.closeQuietly(fileOutputStreamForNsi);
			if (fileOutputStreamForInvoker != null)
				IOUtils.closeQuietly(fileOutputStreamForInvoker);
			if ( inputStream != null)
				IOUtils.closeQuietly(inputStream);
			if ( inputStreamForInvoker != null)
			   IOUtils.closeQuietly(inputStreamForInvoker);

		}

		InputStream	applicationFileFromRepository = null;
		FileOutputStream applicationfileOutputStream = null;
		try {
			// The output file is opened whether or not a stream comes back, so a null stream from
			// the file manager leaves SetupSiteManager.exe present but empty.
			applicationFileFromRepository = smFileManager.getFileAsStream(fileInfo);
			helperFilePath = executeHelperScriptDirectory
                            .concat(File.separator)
                            .concat("SetupSiteManager.exe");
			applicationfileOutputStream = new FileOutputStream(helperFilePath);
			if (applicationFileFromRepository != null && applicationfileOutputStream != null) {
				IOUtils.copy(applicationFileFromRepository, applicationfileOutputStream);

			}
		} finally {
			if( applicationFileFromRepository != null)
				IOUtils.closeQuietly(applicationFileFromRepository);
			if (applicationfileOutputStream != null)
				IOUtils.closeQuietly(applicationfileOutputStream);
		}

		if (installationParameters != null	&& fileInfo != null) {
			ScriptGenerator scriptGenerator = new ScriptGenerator();

			// Only REST_URL is taken from the request parameters; ScriptGenerator receives the
			// template name, the helper directory and the output exe name along with this map.
			Map<String, String> map = new TreeMap<String, String>();
			map.put(ScriptArguments.REST_URL.name(), installationParameters.get("REST_URL"));
			inputStream = scriptGenerator.writeScriptToFile(
							"ExecuteHelper.nsi",
							executeHelperScriptDirectory, "SiteManagerExecuter.exe",
							map);
		}
		return inputStream;
	}

	/**
     * Download Application File From File Manager
     */
    public InputStream downloadApplicationFile(
            ISmFileInfo applicationFileInfo){
        // Failures are logged and swallowed, so callers get null both when the fetch throws and
        // when the file manager itself returns null.
        InputStream inputStream = null;
        try {
        	inputStream = smFileManager.getFileAsStream(applicationFileInfo);
        } catch (Exception e) {
        	osgiLogService.log(LogService.LOG_ERROR, "Exception during Application File Download!", e);
        }

        return inputStream;
    }

	@Override
	public InputStream pullInstall(IFileInfo fileInfo)
			throws InstallationManagerException {
		InputStream inputStream = null;
		if (fileInfo == null) {
			throw new InstallationManagerException(InstallationManagerExceptionCode.InstallationException,
					"Site Manager Installation cannot continue; IFileInfo object is null");
		}

		try {
			inputStream = smFileManager.getFileAsStream(fileInfo);
			if (inputStream == null) {
				// A null stream is turned into an exception here so it follows the same
				// log-and-wrap path as every other failure.
				throw new Exception("Site Manager File Stream is null. Installation cannot continue!");
			}
			// Order matters: unpackZipFile fills TempApp, the folder that generateInstaller passes
			// to makensis as appFilesDirArg.
			unpackZipFile(inputStream);
			inputStream = generateInstaller(fileInfo);
		} catch (Exception e) {
			osgiLogService.log(LogService.LOG_ERROR,
							"Exception during Applicaiton Installation!", e);
			// Every failure, including an InstallationManagerException from generateInstaller, is
			// wrapped again with the InstallationException code.
			throw new InstallationManagerException(InstallationManagerExceptionCode.InstallationException, e);
		}
		return inputStream;
	}

	/**
     * Generate an Installer File for the Application
     */
    private InputStream generateInstaller(IFileInfo fileInfo) throws Exception {
            // Returns an open FileInputStream on the built setup file, which the caller must
            // close. Exceptions other than IOException and InterruptedException propagate without
            // being logged here.
            InputStream unithruClientSetupStream = null;
    		OutputStream out = null;
			InputStream inputStream = null;

            try {
            	//Check if installer exists, delete if so
                File unithruClientSetup = null;
                File targetPlatform = new File(getTargetPlatformPath());

                unithruClientSetup = new File(getTargetPlatformPath() +
                   File.separator + CLIENT_SETUP_FILE);
                // The stale output is removed first so that the existence check after makensis
                // refers to this run.
                if(unithruClientSetup.exists()) {
                    if(!unithruClientSetup.delete()) {
                        osgiLogService.log(LogService.LOG_ERROR,
                        "The deletion of "  + unithruClientSetup.getCanonicalPath() + " unithruClientSetup has been failed. Remove it manually.");
                    }
                }

                //Generate nsis script
                //copy from bundle to file system
                File appNsiTemp = null;
                inputStream = SiteManagerInstallerImpl.class.getResourceAsStream(NSIS_SCRIPT_FILE);
                if(inputStream == null) {
                    throw new  FileNotFoundException("SiteManagerInstallerImpl.generateInstaller() Unable to locate Site Manager NSIS File Script");
                }
                appNsiTemp = new File(getTargetPlatformPath() +
                        NSIS_SCRIPT_FILE);
                // The script is copied to disk because makensis needs a file path, not a classpath
                // resource.
                out = new FileOutputStream(getTargetPlatformPath() +
                        File.separator + NSIS_SCRIPT_FILE);
                IOUtils.copy(inputStream, out);


                // Example: with target path C:\app\, version 1.0 and bitness 64, the command
                // becomes "C:\app\NSIS\makensis.exe" /DappFilesDirArg="'C:\app\TempApp'"
                // /DClientBundleVersionArg=1.0 /DPlatformBitnessArg=64 followed by the quoted
                // canonical script path.
                StringBuffer execStrTemp = new StringBuffer("");
                //append exe along with path
                execStrTemp.append("\"").append(targetPlatform.getCanonicalPath()).append(
                        NSIS_EXE).append("\"").append(BLANK_SPACE);
                //append dir to be installed
                execStrTemp.append(APP_FILES_DIR_ARG).append(
                        "\"'" + new File(getTargetPlatformPath() + TARGET_PLATFORM_TEMP_FOLDER_NAME).getCanonicalPath() + "'").
                        append("\"").append(BLANK_SPACE);

                //append client version
                execStrTemp.append(CLIENT_VERSION_ARG + fileInfo.getVersion() + BLANK_SPACE);
                //append platform bitness
                execStrTemp.append(PLATFORM_BITNESS_ARG + fileInfo.getOperatingSystemBitType() +
                        BLANK_SPACE);

                //append path to nsi
                execStrTemp.append("\"" + appNsiTemp.getCanonicalPath() + "\"");

                // Both output pipes are drained on separate threads before waitFor; otherwise
                // makensis could block once a pipe buffer fills, and waitFor would never return.
                Process proc = Runtime.getRuntime().exec(execStrTemp.toString());
                new DummyReaderThread(proc.getInputStream()).start();
                new DummyReaderThread(proc.getErrorStream()).start();
                // A positive exit code is only logged; success is decided by whether
                // CLIENT_SETUP_FILE exists afterwards.
                if(proc.waitFor() > 0) {
                    osgiLogService.log(
                        LogService.LOG_WARNING,
                        "Failed to generate exe");
                }

                unithruClientSetup = new File(getTargetPlatformPath() +
                				CLIENT_SETUP_FILE);
                if(!unithruClientSetup.exists()) {
                    throw new InstallationManagerException(
                        InstallationManagerException.InstallationManagerExceptionCode.Unknown,
                        "Failed to generate exe:");
                }

                unithruClientSetupStream = new FileInputStream(unithruClientSetup);

            } catch (IOException e) {
                osgiLogService.log(LogService.LOG_ERROR,
                    "SiteManagerInstallerImpl.generateInstaller - IOException : " +
                    e.getMessage());
                throw new InstallationManagerException(
                    InstallationManagerException.InstallationManagerExceptionCode.Unknown,
                    "Failed to generate exe " + e.getMessage());
            } catch (InterruptedException e) {
                osgiLogService.log(LogService.LOG_ERROR,
                    "SiteManagerInstallerImpl.generateInstaller - InterruptedException : " +
                    e.getMessage());
                throw new InstallationManagerException(
                    InstallationManagerException.InstallationManagerExceptionCode.Unknown,
                    "Failed to generate exe " + e.getMessage());
            } finally {
                // Only the script streams are closed here; the returned setup stream stays open
                // for the caller.
                if (out != null)
                    IOUtils.closeQuietly(out);
                if (inputStream != null)
                	IOUtils.closeQuietly(inputStream);
            }
            return unithruClientSetupStream;
    }

    /**
	 * Extract the application zip file into the temporary
	 * folder under the target platform path.
	 */
	private void unpackZipFile(InputStream inputStream) throws Exception {
		// The caller's stream is wrapped, and it is closed together with the ZipInputStream in the
		// finally block.
		ZipInputStream zipInputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		try {
		String targetPlatformPath = getTargetPlatformPath();
		File tempFolder = new File(targetPlatformPath + TARGET_PLATFORM_TEMP_FOLDER_NAME);

			//Empty the temporary folder
		    try {
		            if (tempFolder.exists()) {
		                FileUtils.cleanDirectory(tempFolder);
		            }
		    }
		    catch (IOException e) {
		            osgiLogService.log(LogService.LOG_WARNING,
		                            "SiteManagerInstallerImpl.unpackZipFile Temporary dir could not be emptied",
		                            e);
		    }

		int ONE_KB = 1024;
		zipInputStream = new ZipInputStream(new BufferedInputStream(
						inputStream));
		ZipEntry zipEntry = null;
		while ((zipEntry = zipInputStream.getNextEntry()) != null) {

			// A fresh buffer is made for each entry; read returns -1 at the end of the current
			// entry rather than the end of the archive, so the inner loop copies exactly one
			// entry.
			byte[] fileBytes = new byte[ONE_KB];
			String fileName = zipEntry.getName();
			// Each name is checked before anything is written, so a name escaping the temp folder
			// stops extraction with an IOException; entries already extracted stay on disk.
			File entryFile = resolveZipEntry(tempFolder, fileName);

			// The raw entry name is used only to find its parent path, which is created under the
			// temp folder so that file entries work even when the archive has no directory
			// entries.
			File tempFileObj = new File(fileName);
			if (tempFileObj != null) {
				String strParentDir;
					if (tempFileObj.getParent() != null){
						strParentDir = tempFileObj.getParent();
						File parentDir = new File(tempFolder, strParentDir);

						parentDir.mkdirs();
					}

					if (!zipEntry.isDirectory()) {

						FileOutputStream fileOutputStream = new FileOutputStream(
										entryFile);
						// This variable holds the latest entry's stream so that the finally block
						// can close it if a write fails partway.
						bufferedOutputStream = new BufferedOutputStream(
										fileOutputStream);
					int bytesRead = 0;
					while ((bytesRead = zipInputStream.read(fileBytes, 0,
									ONE_KB)) != -1) {
						bufferedOutputStream.write(fileBytes, 0, bytesRead);
					}
					bufferedOutputStream.flush();
					bufferedOutputStream.close();
					} else {
						// Directory entries produce only folders, including empty ones that have
						// no file entries under them.
						entryFile.mkdirs();
					}
				}
			}
		}

		finally {
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException e) {
				    osgiLogService.log(LogService.LOG_ERROR, "SiteManagerInstallerImpl.unpackZipFile - IOException : " + e.getMessage());
				}
			}
			if (zipInputStream != null) {
				try {
					zipInputStream.close();
				} catch (IOException e) {
                    osgiLogService.log(LogService.LOG_ERROR, "SiteManagerInstallerImpl.unpackZipFile - IOException : " + e.getMessage());
				}
			}

		}
	}

    /**
     * Rejects names such as ../x or absolute paths whose canonical form leaves baseDir. Comparing
     * against basePath plus a separator stops a sibling like TempAppX from passing a plain prefix
     * test. Example: base C:\app\TempApp with entry ..\evil.exe resolves to C:\app\evil.exe, which
     * fails both tests.
     */
    private static File resolveZipEntry(File baseDir, String entryName) throws IOException {
        File target = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath)
                && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return target;
    }

    /**
     * Gets target platform location: the working directory when running as
     * unithru console, otherwise the path of property "osgi.install.area".
     * @return target platform path, or null if it cannot be determined
     */
    public static String getTargetPlatformPath() {
        //Check if unithru Console
        String targetPlatformDir = null;
        // Any value of this property selects console mode; the working directory is then returned
        // with a trailing separator.
        String isHisfConsole = System.getProperties().getProperty("unithru.console");
        if(isHisfConsole != null ){
            targetPlatformDir = System.getProperties().getProperty("user.dir") + File.separator;
        } else{
            // The value is null when the property is absent, and in that case it is returned as
            // is.
            targetPlatformDir = System.getProperties().getProperty("osgi.install.area");
            if(targetPlatformDir != null ) {
                try {
                    URI uri = new URI(targetPlatformDir);
                    // osgi.install.area is a URI, for example "file:/C:/app/". Taking getPath
                    // drops the scheme. An unescaped value loses only its file: prefix.
                    targetPlatformDir = uri.getPath();
                } catch (URISyntaxException e) {
                    // Example: "file:/C:/my app/" is not a valid URI because of the space, so it
                    // becomes "/C:/my app/".
                    if (targetPlatformDir.startsWith("file:")) {
                        targetPlatformDir = targetPlatformDir.substring("file:".length());
                    }
                }
            }
        }
        return targetPlatformDir;
    }


    /**
     * generateInstaller starts one instance per child pipe, and each instance discards everything
     * it reads.
     */
    static class DummyReaderThread extends Thread{

        private InputStream inputStream;

        public DummyReaderThread(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        // Drains the stream so the child process does not block on a full pipe
        @Override
        public void run() {
            int n = 0;
            // Reading stops at end of stream, where read returns -1; an IOException such as a
            // closed pipe ends the thread silently.
            byte[] buffer = new byte[65536];
            try{
                do {
                    n = inputStream.read(buffer);
                }while(n > 0);
            }  catch (IOException e) {

            }
        }

    }

}
