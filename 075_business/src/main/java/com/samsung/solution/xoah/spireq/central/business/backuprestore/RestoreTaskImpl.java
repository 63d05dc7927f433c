/*
 * Restores a backup archive by unpacking it into a shared temporary directory, reading the
 * backup.meta-data.xml file found there, and handing each listed entry's data files to the
 * IRestoreSpiService named by that entry. runTask drives the flow: performRestore unzips first,
 * then parses the metadata, then restores entries, and finally the temporary directory is deleted
 * whether or not the restore succeeded. Failures are reported through the inherited task state
 * rather than thrown, and progress is tracked in the inherited entry counters. The unzip step must
 * run before parsing and URI building, since both read files from TEMP_DIR.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.obsalio.backuprestore.IRestoreService;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.provider.IProviderManagerService;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.backuprestore.IRestoreSpiService;
import net.obsalio.spi.backuprestore.IRestoreSpiSettings;
import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.apache.commons.vfs.AllFileSelector;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.VFS;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Version;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * Restores the entries of a backup file through their IRestoreSpiService implementations.
 */
public class RestoreTaskImpl extends AbstractSpiTask {
	/**
	 * An "XOA" folder under the JVM temp directory, with a trailing "/". Because it is static,
	 * every instance unpacks into, reads from and clears the same directory.
	 */
	private final static String TEMP_DIR = new File(System.getProperty("java.io.tmpdir"), "XOA").getPath() + "/";
	private LogService logService = null;
	private BackupRestoreTaskPropertiesImpl<IServiceType> taskProperties = null;
	private IProviderManagerService providerManagerService = null;

	/**
	 * Only the log service, provider manager and task properties are kept; the rest identify the
	 * task to the superclass, with the application id taken from the calling bundle and the user
	 * id from the user details.
	 */
	public RestoreTaskImpl(BundleContext bundleContext_p,
			LogService logService_p,
			EventAdmin eventAdminService_p,
			IProviderManagerService providerManagerService_p,
			String providerId_p,
			BackupRestoreTaskPropertiesImpl<IServiceType> taskProperties_p,
			IXoaUserDetails xoaUserDetails_p) {

		super(OsgiUtils.getApplicationId(bundleContext_p.getBundle()),
			  RestoreTaskImpl.class.getName(),
			  IRestoreService.class.getName(),
			  xoaUserDetails_p.getUsername(),
			  eventAdminService_p,
			  providerId_p,
			  RestoreTaskImpl.class.getName(),
			  taskProperties_p.getFactoryProviderId(),
			  taskProperties_p.getFactoryServiceId() );

		logService = logService_p;
		providerManagerService = providerManagerService_p;
		taskProperties = taskProperties_p;
	}

	@Override
	protected void runTask() {

		logService.log(LogService.LOG_DEBUG, "RestoreTaskImpl(runTask): " + toString());

		try {

			performRestore();

			// Success is recorded only if the task is still RUNNING and no error state was set;
			// the failure branches in performRestore set FINISHED with errors, so they land in the
			// else branch and are only logged here.
			if (ITask.RunningTaskState.RUNNING == getTaskState()
					&& CompletedTaskStateEnum.CompletedNoErrors == getCompletedTaskState())
			{
				setTaskState(ITask.RunningTaskState.FINISHED);
				completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
				setTaskStateInfo(ITask.RunningTaskState.FINISHED, CompletedTaskStateEnum.CompletedNoErrors,
						"Completed With No Errors",
						"Completed");
			}
			else
			{
				logService.log(LogService.LOG_ERROR, " completed with errors: "
						+ " taskState: " + getTaskState()
						+ " completedTaskState: " + getCompletedTaskState()
						+ " completedTaskStateDetails: " + getCompletedTaskDetails()
						+ " completedTaskStateDescription: " + getCompletedTaskStateDescription());

			}
		} catch (Exception e) {

			// Any exception, including one from a service's restore call, ends the task with
			// errors and uses the exception message as the details.
			setTaskStateInfo(ITask.RunningTaskState.FINISHED, CompletedTaskStateEnum.CompletedWithErrors,
					e.getMessage(),
					"failed");
			e.printStackTrace();
		} finally {
			// Runs after success and failure alike. A cleanup failure is only logged and does not
			// change the task's completed state.
			try {
				FileSystemManager fileSystemManager = VFS.getManager();
				FileObject fileObject = fileSystemManager.resolveFile(TEMP_DIR);

				int numDeleted = fileObject.delete( new AllFileSelector() );
				logService.log(LogService.LOG_DEBUG, "RestoreTaskImpl(runTask): numDeleted: " + numDeleted);
			} catch (Exception e) {
				e.printStackTrace();
				logService.log(LogService.LOG_ERROR, "RestoreTaskImpl(runTask): exception"
					+ " while cleaning up: " + e.getMessage());
			}
		}
	}

	@Override
	public ISerializableSpi getCallbackProperties() {
		return taskProperties;
	}

	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("resourceId: " + getResourceId() + "\n");
		sb.append("taskName: " + getTaskName() + "\n");
		sb.append("taskState: " + getTaskState() + "\n");
		sb.append("applicationId: " + getApplicationId() + "\n");
		sb.append("userId: " + getUserId() + "\n");
		sb.append("startTime: " + getStartTime() + "\n");

		return sb.toString();
	}

	/**
	 * Returns true on failure and false on success. Entries are read in archive order until
	 * getNextEntry returns null, so an empty archive yields no files and false, and the later
	 * metadata parse then decides the outcome.
	 */
	private boolean unzipBackupFile() {

		boolean bError = false;
		ZipInputStream zipInputStream = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			File file = new File(taskProperties.getBackupRestoreUri());
			zipInputStream = new ZipInputStream(new FileInputStream(file));
			ZipEntry zipEntry = null;

			boolean bQuit = false;
			while (bQuit == false) {

			    if ((zipEntry = zipInputStream.getNextEntry()) != null) {
			    	logService.log(LogService.LOG_INFO, "RestoreTaskImpl(unzipBackupFile):  zipEntry: " + zipEntry.getName()
			    					+ " size: " + zipEntry.getSize());
			    	byte[] buffer = new byte[2048];

		            String tmpFileName = TEMP_DIR  + zipEntry.getName();
		            // Refuse entries that would be written outside of the temp directory
		            String tempDirPath = new File(TEMP_DIR).getCanonicalPath() + File.separator;
		            if (!new File(tmpFileName).getCanonicalPath().startsWith(tempDirPath)) {
		                throw new IOException("zip entry outside of temp directory: " + zipEntry.getName());
		            }
		            FileSystemManager fileSystemManager = VFS.getManager();
		            // The file is created through Commons VFS, which also creates missing parent
		            // folders, so an entry such as "a/b.dat" can then be opened with a plain
		            // FileOutputStream.
		            FileObject fileObject = fileSystemManager.resolveFile(tmpFileName);
		            fileObject.createFile();
		            File outputFile = new File(tmpFileName);

		            fos = new FileOutputStream(outputFile);
		            bos = new BufferedOutputStream(fos, buffer.length);

		            int size = 0;
		            // read returns -1 at the end of the current entry, not the archive, so each
		            // pass copies one entry in 2048-byte chunks.
		            while ((size = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
		                bos.write(buffer, 0, size);
		            }
		            bos.flush();

		            // Closed before the next entry so only one output file is open at a time.
		            closeOutputStream(bos);
			    }
			    else {
			    	bQuit = true;
			    }
			}
		} catch (Exception e) {


			// Files extracted before the failure stay in TEMP_DIR until the cleanup in runTask
			// removes them.
			bError = true;
			logService.log(LogService.LOG_ERROR, "RestoreTaskImpl(openBackupFile): failed to unzip file: " + taskProperties.getBackupRestoreUri().toString());
			e.printStackTrace();

		} finally {
			closeInputStream(zipInputStream);
			closeOutputStream(bos);
			closeOutputStream(fos);
		}

		return bError;
	}

	/**
	 * Accepts null and swallows IOException after logging, so the finally block can close every
	 * stream in turn.
	 */
	private void closeOutputStream(OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (IOException ioe) {
				logService.log(LogService.LOG_ERROR, "RestoreTaskImpl(closeOutputStream): ioe: " + ioe.getMessage());
			}
		}
	}

	private void closeInputStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException ioe) {
				logService.log(LogService.LOG_ERROR, "RestoreTaskImpl(closeOutputStream): ioe: " + ioe.getMessage());
			}
		}
	}

	/**
	 * Whatever unmarshall returns is passed on unchanged; performRestore treats a null result as a
	 * failed parse.
	 */
	private BackupRestoreXml parseMetaDataFile() {

		String metaDataFile = TEMP_DIR + "/" + "backup.meta-data.xml";
		logService.log(LogService.LOG_DEBUG, "RestoreTaskImpl(parseMetaDataFile): metaDataFile: " + metaDataFile);

		BackupRestoreXml backupRestoreXml = BackupRestoreXml.unmarshall(metaDataFile);
		logService.log(LogService.LOG_DEBUG, "RestoreTaskImpl(parseMetaDataFile): backupRestoreXml: " + backupRestoreXml);

		return backupRestoreXml;
	}

	/**
	 * Data file names are resolved against TEMP_DIR in their listed order; the files' existence is
	 * not checked, and an entry with no data files gives an empty list.
	 */
	private List<URI> createUriList(BackupEntryXml backupEntryXml_p)
		throws Exception {

		List<URI> uris = new ArrayList<URI>();
		List<String> dataFiles = backupEntryXml_p.getDataFile();

		for (String dataFile : dataFiles)
		{
			String pathToFile = TEMP_DIR + "/" + dataFile;
			File file = new File(pathToFile);
			URI uri = file.toURI();
			uris.add(uri);
		}

		return uris;
	}

    /**
     * A null selection means no filter, so every service is selected; an empty collection selects
     * none. A match needs both the id and the provider id to be equal, so the same id from another
     * provider does not count.
     */
    private boolean isSelected(IRestoreSpiService restoreSpiService_p,
						       Collection<IRestoreSpiService> selectedRestoreSpiServices_p) {

		boolean bIsSelected = false;

		if (selectedRestoreSpiServices_p != null) {

			for (Iterator iterator = selectedRestoreSpiServices_p.iterator();
						  iterator.hasNext();) {

				IRestoreSpiService restoreSpiService = (IRestoreSpiService)iterator.next();
				if (restoreSpiService.getId().equals(restoreSpiService_p.getId()) &&
					restoreSpiService.getProviderId().equals(restoreSpiService_p.getProviderId())) {

					bIsSelected = true;
					break;
				}
			}
		}
		else {

			bIsSelected = true;
		}

		return bIsSelected;
	}

	/**
	 * Restores a single backup entry.
	 * @param backupEntryXml_p
	 * @throws Exception
	 */
	private void restore(BackupEntryXml backupEntryXml_p,
					     Collection<IRestoreSpiService> selectedRestoreSpiServices_p) throws Exception {

		// If no service is registered for the entry's provider and id, the entry is skipped
		// without error, although performRestore still counts it as processed.
		IRestoreSpiService restoreSpiService = (IRestoreSpiService)providerManagerService.getXoaService(
				IRestoreSpiService.class.getName(),
				backupEntryXml_p.getRestoreServiceProviderId(),
				backupEntryXml_p.getRestoreServiceId());

		if (restoreSpiService != null &&
			isSelected(restoreSpiService, selectedRestoreSpiServices_p) ) {

			List<URI> uris = createUriList(backupEntryXml_p);

			// The version string is parsed as an OSGi Version; a malformed value throws
			// IllegalArgumentException, which ends the whole task with errors.
			IRestoreSpiSettings restoreSpiSettings = new RestoreSpiSettings(
					backupEntryXml_p.isIncremental(),
					uris,
					new Version(backupEntryXml_p.getVersion()),
					backupEntryXml_p.getRestoreServiceProviderId(),
					backupEntryXml_p.getRestoreServiceId(),
					taskProperties.getPassword());

			// An exception here propagates out of performRestore, so the remaining entries are not
			// restored.
			restoreSpiService.restore(restoreSpiSettings);
		}
	}

	/**
	 * Unzips the backup file and restores its entries for the selected services.
	 * @throws Exception
	 */
	private void performRestore() throws Exception {

		boolean bError = unzipBackupFile();

		if (bError == false) {

			BackupRestoreXml backupRestoreXml = parseMetaDataFile();
			if (backupRestoreXml != null) {

				// Resolved once for all entries; null when the task properties name no services,
				// which leaves restoring unfiltered.
				Collection<IRestoreSpiService> selectedRestoreSpiServices = getServices(taskProperties.getServices());
				// Counted over all groups before restoring so progress has a fixed total; groups
				// of 2 and 3 entries give 5.
				int totalEntries = 0;
				for (BackupEntriesXml backupEntriesXml : backupRestoreXml.getBackupEntries()) {
					totalEntries += backupEntriesXml.getBackupEntry().size();
				}
				totalNumberOfElementsToProcess = totalEntries;

				for (BackupEntriesXml backupEntriesXml : backupRestoreXml.getBackupEntries()) {

					for (BackupEntryXml backupEntryXml : backupEntriesXml.getBackupEntry()) {

						// Checked for each entry, so once the state leaves RUNNING the remaining
						// entries are passed over without restoring and without advancing the
						// processed count.
						switch(getTaskState()) {
							case RUNNING:
								restore(backupEntryXml, selectedRestoreSpiServices);
								numberOfElementsProcessed++;
							break;

							default:
						}
					}
				}
			}
			else {

				// Reached when parsing yields null; the state set here makes runTask log the
				// failure instead of marking success.
				setTaskStateInfo(ITask.RunningTaskState.FINISHED, CompletedTaskStateEnum.CompletedWithErrors,
						"Failed to prase meta data file.",
						"failed");
			}
		}
		else {
			setTaskStateInfo(ITask.RunningTaskState.FINISHED, CompletedTaskStateEnum.CompletedWithErrors,
					"Failed to open zip input stream for file: " + taskProperties.getBackupRestoreUri().toString(),
					"failed");
		}
	}

	/**
	 * Null in gives null out, meaning no filter. Service types that resolve to no service are
	 * dropped, so a selection in which none resolve gives an empty collection and nothing is
	 * restored.
	 */
	private Collection<IRestoreSpiService> getServices(Collection<IServiceType> serviceTypes) {

		if (serviceTypes == null) {
			return null;
		}

		Collection<IRestoreSpiService> services = new java.util.ArrayList<IRestoreSpiService>();

		for (IServiceType serviceType : serviceTypes) {

			IRestoreSpiService restoreSpiService = (IRestoreSpiService)providerManagerService.getXoaService(serviceType.getServiceClassName(),
																											serviceType.getProviderId(),
																											serviceType.getId());
			if (restoreSpiService != null) {
				services.add(restoreSpiService);
			}
		}

		return services;
	}
}
