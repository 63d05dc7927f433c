/*
 * Builds driver installation packages from zipped driver archives supplied by a file manager, and
 * answers questions about such archives. createInstallationPackage reads OPERATION_TYPE and makes
 * a new timestamp-named folder under the platform's TempDriver directory. Then it takes one of two
 * paths. It can unpack the archive, rename its first .inf file and generate an extraction package
 * through ScriptGenerator. Or it can copy a helper script and executable and generate a helper
 * filled in with request values. setDriverFileManager must be called before any method that reads
 * driver files, and the log service given to the constructor is used on every error path.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IDriverInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IInstallationParams;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.central.services.installation.nsis.ScriptGenerator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.osgi.service.log.LogService;

public class DriverInstallerImpl implements IDriverInstaller {

	/**
	 * Assigned only through setDriverFileManager. While it is null, getDriverList logs the failure
	 * and returns an empty list, and the package paths fail when they reach it.
	 */
	private IFileManager driverFileManager;
	private LogService osgiLogService;


	/** String data member(s) */
	private static final String TEMP_FOLDER_NAME = "SyncThru_Drivers";
	private static final String TEMP_FILE_EXTN = ".tmp";
	/**
	 * A quoted path that starts with the literal text $APPDATA, passed as INSTALL_DIR. The quotes
	 * are part of the value, so compileHelperScript strips the closing quote before appending a
	 * subfolder and then adds the quote back.
	 */
	private static final String TEMP_DIRECTORY_PATH = "\"$APPDATA" + File.separator + "SyncThru" + File.separator + "Drivers" + "\"";
	private static final String TARGET_PLATFORM_TEMP_FOLDER_NAME = "TempDriver";
	private static final String INSTALLER_DLL_FOLDER_NAME = "InstallerDll";
	private static final String HELPER_EXE_FOLDER_NAME = "InstallHelper";
	/**
	 * Stored without a dot. renameIniFile matches it as a bare suffix, while getDriverModelName
	 * and validateDriverArchive prefix a dot before matching. All three ignore case.
	 */
	private static final String FILE_EXTENSION = "inf";

	/* Keys of the arguments passed to the NSIS script generator */
	private enum ScriptArguments {
		/**
		 * Only name() of each constant reaches the generator as a map key, so renaming a constant
		 * changes the key the script sees. TEMP_DIR is filled only by the packaging path, and
		 * HELPER_EXE_DIR through DRIVER_FILE_SIZE only by the helper path.
		 */
		INSTALL_DIR,
		TEMP_DIR,
		HELPER_EXE_DIR,
		REST_URL,
		DRIVER_ID,
		DEVICE_MODEL,
		PORT,
		DRIVER_MODEL_NAME,
		DRIVER_FILE_SIZE
	}

	public void setDriverFileManager(IFileManager driverFileManager) {
		this.driverFileManager = driverFileManager;
	}

	public DriverInstallerImpl(LogService osgiLogService) {
		this.osgiLogService = osgiLogService;
	}
	

	/**
	 * A null filter is replaced by one built with offset 0, limit Integer.MAX_VALUE and null for
	 * the other two arguments. Any exception, including a missing file manager, is printed and
	 * logged, and the empty list created up front is returned.
	 */
	@Override
	public List<IDriverFileInfo> getDriverList(final IQueryFilter queryFilter) {
		
		List<IDriverFileInfo> list = new ArrayList<IDriverFileInfo>();
		try {
			IListingService<IDriverFileInfo> listingService = driverFileManager.getListingService();
			IQueryFilter filter = queryFilter;
			if (filter == null) {
				filter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, null);
			}
			list = listingService.getListing(filter);
		} catch (Exception e) {
			e.printStackTrace();
			osgiLogService.log(LogService.LOG_ERROR, "DriverInstallerImpl.getDriverList Exception while fetching driver list. Reason: " + e.getMessage());
		}
		return list;
	}

	/**
	 * Checks run in a fixed order. A missing OPERATION_TYPE or a null fileInfo raises
	 * InstallationManagerException. An unknown type name makes valueOf throw
	 * IllegalArgumentException, and a fileInfo that is not an IDriverFileInfo also throws
	 * IllegalArgumentException, unwrapped. The result is null when no working folder could be
	 * made.
	 */
	@Override
	public InputStream createInstallationPackage(final Map<String,String> installationParameters, final IFileInfo fileInfo) throws InstallationManagerException {
		
		InputStream inputStream = null;
		String operationType = installationParameters.get("OPERATION_TYPE");
		
		if(operationType == null) {
			throw new InstallationManagerException(InstallationManagerException.InstallationManagerExceptionCode.InstallationException, "Driver Installation cannot continue; Operation Type is null");
		}
		final IInstallationParams.OPERATION_TYPE type =  IInstallationParams.OPERATION_TYPE.valueOf(operationType);
		
		if(fileInfo == null) {
			throw new InstallationManagerException(InstallationManagerException.InstallationManagerExceptionCode.InstallationException, "Driver Installation cannot continue; IFileInfo object is null");
		}
		
		if(fileInfo instanceof IDriverFileInfo == false ) {
			throw new IllegalArgumentException("DriverInstallerImpl.createInstallationPackage Driver Installation cannot continue; IFileInfo object is not an instance of IDriverFileInfo");
		}

		// When the platform path is null, string concatenation yields a relative folder named
		// nullTempDriver.
		String targetPlatformPath = getTargetPlatformPath();
		File tempFolder = new File(targetPlatformPath + TARGET_PLATFORM_TEMP_FOLDER_NAME);
		// Naming the folder by millisecond timestamp keeps calls apart. When the name is already
		// taken, the next free timestamp value is used instead.
		long folderTimestamp = System.currentTimeMillis();
		File destinationFolder = new File(tempFolder, Long.valueOf(folderTimestamp).toString());
		
		boolean mkdirsSuccess = destinationFolder.mkdirs();
		// The loop moves on only while the name is taken. If mkdirs fails for another reason, such
		// as missing permissions, the folder does not exist, the loop ends with mkdirsSuccess
		// false, and the method returns null.
		while(!mkdirsSuccess && destinationFolder.exists()) {
			folderTimestamp++;
			destinationFolder = new File(tempFolder, Long.valueOf(folderTimestamp).toString());
			mkdirsSuccess = destinationFolder.mkdirs();
		}
		
		if(mkdirsSuccess) {
		
			switch(type) {
			
				case CREATE_DRIVER_PACKAGE:
					try {
						// The stream is not closed here. unpackZipFile closes it by closing the
						// ZipInputStream wrapped around it.
						InputStream driverFileStream = driverFileManager.getFileAsStream(fileInfo);
						if(driverFileStream == null) {
							throw new Exception("Driver File Stream is null. Installation cannot continue!");
						}
	
						// Unpacking must come first, because the rename searches the extracted
						// tree and the packaging step records this folder as TEMP_DIR.
						unpackZipFile(driverFileStream, destinationFolder);
						renameIniFile(destinationFolder);
						inputStream = createPackagingScript(destinationFolder);
					} catch (Exception e) {
						osgiLogService.log(LogService.LOG_ERROR, "Exception during Driver Installation!", e);
						throw new InstallationManagerException(InstallationManagerException.InstallationManagerExceptionCode.InstallationException, e);
        	  		}
					break;
			
				case CREATE_HELPER:
					try {
						// This path does not unpack the archive. It needs the request map and
						// fileInfo for the script values. Only IOException is wrapped here, so
						// runtime exceptions reach the caller unchanged.
						inputStream = compileHelperScript(installationParameters, fileInfo, destinationFolder);
					} catch (IOException e) {
						osgiLogService.log(LogService.LOG_ERROR, "Exception during Driver Installation!", e);
						throw new InstallationManagerException(InstallationManagerException.InstallationManagerExceptionCode.InstallationException, e);
					}
					break;
			}
		}
		
		return inputStream;
	}

	/**
	 * Extracts the driver archive read from the given stream into the destination folder.
	 */
	private void unpackZipFile(InputStream driverFileStream, File destinationFolder) throws Exception {

		ZipInputStream zipInputStream = null;
		ZipEntry zipEntry = null;
		FileOutputStream fileOutputStream = null;

		try {

			zipInputStream = new ZipInputStream(new BufferedInputStream(driverFileStream));
			// The trailing separator matters in the prefix check below. For destination /t/123, an
			// entry resolving to /t/1234/x shares the text /t/123 but fails to start with /t/123/,
			// so it is rejected.
			String destinationPath = destinationFolder.getCanonicalPath() + File.separator;
			while((zipEntry = zipInputStream.getNextEntry()) != null) {

				String fileName = zipEntry.getName();

				// reject entries that would be written outside the destination folder
				if (!new File(destinationFolder, fileName).getCanonicalPath().startsWith(destinationPath)) {
					throw new IOException("Zip entry is outside of the target directory: " + fileName);
				}

				// This relative File is used only to read the entry's parent path and name and is
				// never written.
				File tempFileObj = new File(fileName);

				// The parent is created with mkdirs, so missing ancestors without entries of their
				// own are created as well.
				if(tempFileObj.getParent() != null) {

					String strParentDir = tempFileObj.getParent();
					File parentDirObj = new File(destinationFolder, strParentDir);			
					boolean mkdirValue = parentDirObj.mkdirs();
					if (mkdirValue == false) {
						osgiLogService.log(LogService.LOG_DEBUG, "DriverInstallerImpl.unpackZipFile: Parent directory not created. It may already exist: " + parentDirObj.getName());
					}
				}

				// A directory entry is created after its parents, so a plain mkdir is enough. A
				// false result usually means an earlier entry's parent creation already made it.
				if (zipEntry.isDirectory()) {
					boolean mkdirValue = new File(destinationFolder, fileName).mkdir();
					if (mkdirValue == false) {
						osgiLogService.log(LogService.LOG_DEBUG, "DriverInstallerImpl.unpackZipFile: Directory not created. It may already exist: " + tempFileObj.getName());
					}
				} else {

					try {
						// IOUtils.copy stops at the end of the current entry because
						// ZipInputStream reports end of stream there. Each file is closed right
						// after copying, and closing it again in the outer finally is harmless.
						fileOutputStream = new FileOutputStream(destinationFolder + File.separator + fileName);
						IOUtils.copy(zipInputStream, fileOutputStream);						
					} finally {
						IOUtils.closeQuietly(fileOutputStream);
					}
				}
			}

		} finally {	        	

			IOUtils.closeQuietly(fileOutputStream);
			IOUtils.closeQuietly(zipInputStream);
		}
	}


	/**
	 * Renames the first .inf file found below the folder to DriverInfo.INF.
	 * 
	 * @return the canonical path of the renamed file, or null
	 */
	private String renameIniFile(File destinationFolder) {

		File fileToBeRenamed = null;
		File modifiedIniFile = null;
		String modifiedFileName = null;
		String modifiedFilePath = null;

		// The suffix has no dot, so any file name ending in inf matches regardless of case, for
		// example setup.INF or a file named just inf. TrueFileFilter makes the search descend into
		// every subdirectory.
		IOFileFilter fileFilter = new SuffixFileFilter(FILE_EXTENSION , IOCase.INSENSITIVE );
		Collection<File> matchedFileSet = FileUtils.listFiles(destinationFolder, fileFilter, TrueFileFilter.INSTANCE);

		if((matchedFileSet != null) && (!matchedFileSet.isEmpty())) {

			Iterator<File> iterator = matchedFileSet.iterator();

			// Only the first match is renamed, and which file comes first follows the directory
			// listing order, which File does not fix.
			if(iterator.hasNext()) {

				fileToBeRenamed = iterator.next();

				try {

					String parentPath = fileToBeRenamed.getParent();
					if(parentPath != null) {
						
						modifiedFileName = "DriverInfo.INF";
						modifiedIniFile = new File(parentPath, modifiedFileName);
						
						// A failed rename is only logged. The method still returns the canonical
						// path of the intended DriverInfo.INF name.
						boolean rename = fileToBeRenamed.renameTo(modifiedIniFile);
						if(!rename) {
							osgiLogService.log(LogService.LOG_ERROR, "The rename of " + fileToBeRenamed.getAbsolutePath() + " file has been failed. Rename it manually.");
						}
						modifiedFilePath = modifiedIniFile.getCanonicalPath();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}		
		return modifiedFilePath;
	}
	
	
	/**
	 * Resolves the base directory of the running platform, from the working
	 * directory in console mode or from the OSGi install area otherwise.
	 * 
	 * @return the directory path, or null if it cannot be determined
	 */
	private static String getTargetPlatformPath() {

		String targetPlatformDir = null;
		// Any value of the property, even an empty one, selects console mode. Only its absence
		// selects the install-area branch.
		String isHisfConsole = System.getProperties().getProperty("unithru.console");
		if (isHisfConsole != null) {

			targetPlatformDir = System.getProperties().getProperty("user.dir") + File.separator;
		} else {

			targetPlatformDir = System.getProperties().getProperty("osgi.install.area");
			if (targetPlatformDir != null) {
				try {
					// The install area is a URL-style string, so for file:/opt/platform/ the URI
					// path is /opt/platform/. If the property is absent, null is returned.
					URI uri = new URI(targetPlatformDir);
					targetPlatformDir = uri.getPath();
				} catch (URISyntaxException e) {
					// A value that is not a valid URI, such as file:/opt/my platform/ with its
					// space, falls back to stripping the scheme text, giving /opt/my platform/.
					if (targetPlatformDir.startsWith("file:")) {
						targetPlatformDir = targetPlatformDir.substring("file:".length());
					}
				}
			}
		}		
		return targetPlatformDir;
	}


	/**
	 * Copies the extraction script and installer DLL from the bundle and
	 * generates the driver extraction package.
	 */
	private InputStream createPackagingScript(File destinationFolder) throws IOException {

		FileOutputStream fileOutputStream = null;
		String helperFilePath = null;
		InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream("installer_dll/ExtractDriverFiles.nsi");

		String executeHelperScriptDirectory = new File(destinationFolder, INSTALLER_DLL_FOLDER_NAME).getCanonicalPath();
		
		File directory = new File(executeHelperScriptDirectory);
		// A failed mkdirs is only logged. The FileOutputStream below then throws
		// FileNotFoundException, which the caller wraps.
		if(!directory.exists()) {
			boolean mkdirsSuccess = directory.mkdirs();
			if(!mkdirsSuccess) {
				osgiLogService.log(LogService.LOG_ERROR, "The creation of " + directory.getCanonicalPath() + "has been failed. Create it manually.");

			}
		}
		helperFilePath = executeHelperScriptDirectory.concat(File.separator).concat("ExtractDriverFiles.nsi");

		try {

			// A missing bundle resource is reported after the directory has been created, and the
			// exception propagates to createInstallationPackage.
			if (inputStream == null) {
				throw new FileNotFoundException("Unable to locate ExtractDriverFiles Script file in bundle");
			} else {

				fileOutputStream = new FileOutputStream(helperFilePath);
				IOUtils.copy(inputStream, fileOutputStream);
			}
		} finally {

			if (fileOutputStream != null) {

				IOUtils.closeQuietly(fileOutputStream);
			}
			if(inputStream != null) {

				IOUtils.closeQuietly(inputStream);
			}
		}

		// The same pattern is repeated for the DLL, reusing the variables. The previous streams
		// were already closed in the finally block above.
		inputStream = this.getClass().getClassLoader().getResourceAsStream("installer_dll/UniThru_DriverInstaller.dll");
		helperFilePath = executeHelperScriptDirectory.concat(File.separator).concat("UniThru_DriverInstaller.dll");

		try {

			if (inputStream == null) {
				throw new FileNotFoundException("Unable to locate Installer Dll file in bundle");
			} else {

				fileOutputStream = new FileOutputStream(helperFilePath);
				IOUtils.copy(inputStream, fileOutputStream);
			}
		} finally {

			if (fileOutputStream != null) {

				IOUtils.closeQuietly(fileOutputStream);
			}
			if(inputStream != null) {

				IOUtils.closeQuietly(inputStream);
			}
		}

		ScriptGenerator scriptGenerator = new ScriptGenerator();
		// The map holds only two entries. INSTALL_DIR is the quoted constant unchanged, and
		// TEMP_DIR is the canonical working folder holding the extracted driver files.
		Map<String,String> map = new TreeMap<String, String>();
		map.put(ScriptArguments.INSTALL_DIR.name(), TEMP_DIRECTORY_PATH);
		map.put(ScriptArguments.TEMP_DIR.name(), destinationFolder.getCanonicalPath());

		// The generator is given the copied script's name, the folder it was copied into and the
		// executable name to produce. Its returned stream becomes the result of
		// createInstallationPackage.
		inputStream = scriptGenerator.writeScriptToFile("ExtractDriverFiles.nsi", executeHelperScriptDirectory, "DriverExtract.exe", map);
		return inputStream;
	}


	/**
	 * Copies the helper script and helper executable from the bundle and
	 * generates the install helper for the given driver.
	 * 
	 * @throws IOException 
	 */
	private InputStream compileHelperScript(final Map<String,String> installationParameters, IFileInfo fileInfo, File destinationFolder) throws IOException {

		FileOutputStream fileOutputStream = null;
		String helperFilePath = null;
		InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream("install_helper/ExecuteHelper.nsi");

		String executeHelperScriptDirectory = new File(destinationFolder, HELPER_EXE_FOLDER_NAME).getCanonicalPath();
		
		File helperExeDirectory = new File(executeHelperScriptDirectory);
		if(!helperExeDirectory.exists()) {
			
			// As in the packaging path, failure is only logged, and the later FileOutputStream
			// reports it as an IOException.
			boolean mkdirsSuccess = helperExeDirectory.mkdirs();
			if(!mkdirsSuccess) {
				osgiLogService.log(LogService.LOG_ERROR, "The creation of " + helperExeDirectory.getCanonicalPath() + "has been failed. Create it manually.");
			}
		}

		helperFilePath = executeHelperScriptDirectory.concat(File.separator).concat("ExecuteHelper.nsi");		
		try {

			if (inputStream == null) {
				throw new FileNotFoundException("compileHelperScript Unable to locate Install Helper Script file in bundle");
			} else {

				fileOutputStream = new FileOutputStream(helperFilePath);
				IOUtils.copy(inputStream, fileOutputStream);
			}
		} finally {

			if (fileOutputStream != null) {

				IOUtils.closeQuietly(fileOutputStream);
			}
			if(inputStream != null) {

				IOUtils.closeQuietly(inputStream);
			}
		}

		
		inputStream = this.getClass().getClassLoader().getResourceAsStream("install_helper/Driver_Install_SyncThru6.exe");
		helperFilePath = executeHelperScriptDirectory.concat(File.separator).concat("Driver_Install_SyncThru6.exe");
		
		try {

			if (inputStream == null) {
				throw new FileNotFoundException("compileHelperScript Unable to locate Install Helper Exe file in bundle");
			} else {

				fileOutputStream = new FileOutputStream(helperFilePath);
				IOUtils.copy(inputStream, fileOutputStream);
			}
		} finally {

			if (fileOutputStream != null) {

				IOUtils.closeQuietly(fileOutputStream);
			}
			if(inputStream != null) {

				IOUtils.closeQuietly(inputStream);
			}
		}

		// When called from createInstallationPackage, neither can be null here, because the map
		// was already read and fileInfo was checked.
		if(installationParameters == null || fileInfo == null) {
			return inputStream;
		}
		ScriptGenerator scriptGenerator = new ScriptGenerator();
		Map<String,String> map = new TreeMap<String, String>();
		// Example with a backslash separator and working folder 12345: the closing quote of
		// "$APPDATA\SyncThru\Drivers" is dropped, and \12345 plus a new closing quote is appended,
		// giving "$APPDATA\SyncThru\Drivers\12345".
		map.put(ScriptArguments.INSTALL_DIR.name(), TEMP_DIRECTORY_PATH.substring(0, TEMP_DIRECTORY_PATH.length() - 1) + File.separator + destinationFolder.getName() + "\"");
		map.put(ScriptArguments.HELPER_EXE_DIR.name(), executeHelperScriptDirectory);
		// The request values are copied under new keys. A value missing from the map is stored as
		// null.
		map.put(ScriptArguments.REST_URL.name(),  installationParameters.get("REST_URL"));
		map.put(ScriptArguments.DRIVER_ID.name(), Long.valueOf(fileInfo.getDbId()).toString());
		map.put(ScriptArguments.DEVICE_MODEL.name(), installationParameters.get("DEVICE_MODEL_NAME"));
		map.put(ScriptArguments.PORT.name(), installationParameters.get("DESTINATION_PORT"));
		map.put(ScriptArguments.DRIVER_MODEL_NAME.name(), installationParameters.get("DRIVER_MODEL_NAME"));
		// The size is found by copying the whole driver file again. It is 0 if the file manager
		// returns no stream or an IOException occurs.
		map.put(ScriptArguments.DRIVER_FILE_SIZE.name(), Long.valueOf(getDriverFileSize(fileInfo)).toString());

		inputStream = scriptGenerator.writeScriptToFile("ExecuteHelper.nsi", executeHelperScriptDirectory, "ExecuteHelper.exe", map);
		return inputStream;
	}


	@Override
	public InputStream pullInstall(IFileInfo fileInfo) throws InstallationManagerException {

		return null;
	}
	

	@Override
	public void initialized() {

		osgiLogService.log(LogService.LOG_INFO, "DriverInstallerImpl initialized.");		
	}
	
	
	/**
	 * Only top-level entries whose names end in .inf, ignoring case, are examined. driver.INF
	 * qualifies, but x64/driver.inf does not. The scan stops at the first one that yields a
	 * non-empty name, and null is returned if none does or parsing fails.
	 */
	@Override
	public String getDriverModelName(InputStream driverFileStream) {
		String driverModelName = null;
		ZipInputStream zipInputStream = null;
		ZipEntry zipEntry = null;
		InputStreamReader inputStreamReader = null;
		
		try {

			zipInputStream  = new ZipInputStream(new BufferedInputStream(driverFileStream));
			while((zipEntry = zipInputStream.getNextEntry()) != null) {

				File zipEntryFile = new File(zipEntry.getName());

				if(zipEntryFile.getName().toLowerCase().endsWith("." + FILE_EXTENSION.toLowerCase())) {

					if(zipEntryFile.getParent() == null) {

						// The reader uses the platform default charset and, reading through the
						// zip stream, sees only the current entry's bytes. Each match creates a
						// new reader, and only the last one is closed in the finally block.
						inputStreamReader = new InputStreamReader(zipInputStream);
						DriverInfAnalyser driverInfAnalyser = new DriverInfAnalyser(inputStreamReader);
						
						driverModelName = driverInfAnalyser.getDriverName();
						if((driverModelName != null) && (driverModelName.length() > 0)) {
							break;
						}
					}
				}
			}

		} catch (IOException e) {
			osgiLogService.log(LogService.LOG_ERROR, "Execption while parsing Driver INF file", e);
		} catch (DriverAnalyserException e) {
			osgiLogService.log(LogService.LOG_ERROR, "Execption while parsing Driver INF file", e);
		} finally {
			
			// Closing the zip stream also closes the caller's stream.
			if(zipInputStream != null) {

				IOUtils.closeQuietly(zipInputStream);
			}
			if(inputStreamReader != null) {

				IOUtils.closeQuietly(inputStreamReader);
			}
		}
		return driverModelName;
	}


	/**
	 * True only if some top-level entry ends in .inf, ignoring case. An empty archive, data that
	 * yields no entries, or an IOException gives false, and the caller's stream is closed either
	 * way.
	 */
	@Override
	public boolean validateDriverArchive(InputStream driverFileStream) {
		
		boolean isValid = false;
		ZipInputStream zipInputStream = null;
		ZipEntry zipEntry = null;
		
		try {
			zipInputStream  = new ZipInputStream(new BufferedInputStream(driverFileStream));
			while((zipEntry = zipInputStream.getNextEntry()) != null) {

				File zipEntryFile = new File(zipEntry.getName());

				if(zipEntryFile.getName().toLowerCase().endsWith("." + FILE_EXTENSION.toLowerCase())) {

					if(zipEntryFile.getParent() == null) {
						isValid = true;
						break;
					}
				}
			}

		} catch (IOException e) {
			osgiLogService.log(LogService.LOG_ERROR, "Execption while parsing Driver INF file", e);
		} finally {
			
			if(zipInputStream != null) {

				IOUtils.closeQuietly(zipInputStream);
			}
		}		
		return isValid;
	}
	
	/**
	 * Determines the driver file size by copying it to a temporary file.
	 */
	private long getDriverFileSize(IFileInfo driverFileInfo) {

		InputStream driverFileStream = null;
		OutputStream outputStream = null;
		long extractedDriverFileSize = 0;

		try {
			if(driverFileInfo != null) {
				
				driverFileStream = driverFileManager.getFileAsStream(driverFileInfo);
				if(null != driverFileStream) {

					File tempDirectory = new File(System.getProperties().getProperty("java.io.tmpdir") + File.separator + TEMP_FOLDER_NAME);
					boolean mkdirsSuccess = true;
					if(!tempDirectory.exists()) {

						mkdirsSuccess = tempDirectory.mkdirs();
						if(!mkdirsSuccess) {

							osgiLogService.log(LogService.LOG_ERROR, "The creation of " + tempDirectory.getCanonicalPath() + "has been failed. Create it manually.");
						}
					}

					String extractedDriverFilePath = tempDirectory + File.separator + UUID.randomUUID() + TEMP_FILE_EXTN;
					File extractedDriverFile = new File(extractedDriverFilePath);

					outputStream = new FileOutputStream(extractedDriverFile);
					IOUtils.copy(driverFileStream, outputStream);
					outputStream.close();

					// The output stream is closed before the length is read, and the file is
					// deleted right after.
					if(extractedDriverFile.exists()) {

						extractedDriverFileSize = extractedDriverFile.length();
						FileUtils.deleteQuietly(extractedDriverFile);
					}
				}	
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				IOUtils.closeQuietly(outputStream);
			}
			if (driverFileStream != null) {
				IOUtils.closeQuietly(driverFileStream);
			}
		}
		return extractedDriverFileSize;
	}
}
