/*
 * Runs a backup as a scheduler task: it looks up the selected backup services through the provider
 * manager, asks each one for its settings until it returns null, and copies every data file into a
 * zip archive under a numbered name. Each file name is recorded in BackupEntryXml and
 * BackupEntriesXml objects, and at the end these are written as backup.meta-data.xml into the same
 * archive. runTask turns the outcome into the task's state: FINISHED without errors only when the
 * task is still RUNNING after the backup, FINISHED with errors when an exception occurs.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.obsalio.backuprestore.IBackupService;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.provider.IProviderManagerService;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.backuprestore.IBackupSpiService;
import net.obsalio.spi.backuprestore.IBackupSpiSettings;
import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.spi.types.ISerializableSpi;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.NotImplementedException;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * Writes a backup file: the data files of the selected IBackupSpiService implementations and the
 * meta data file (backup.meta-data.xml) that RestoreTaskImpl reads back.
 */
public class BackupTaskImpl extends AbstractSpiTask {
	/**
	 * Fixed entry name of the meta data inside the archive, so it can be found by name.
	 */
	private final static String META_DATA_FILE = "backup.meta-data.xml";
	private LogService logService = null;
	private BackupRestoreTaskPropertiesImpl<IServiceType> taskProperties = null;
	private IProviderManagerService providerManagerService = null;

	public BackupTaskImpl(LogService logService_p,
			EventAdmin eventAdminService_p,
			IProviderManagerService providerManagerService_p,
			String providerId_p,
			BundleContext bundleContext_p,
			BackupRestoreTaskPropertiesImpl<IServiceType> taskProperties_p,
			IXoaUserDetails xoaUserDetails_p) {

		// Application id, task and service names, user, event admin and the factory ids from the
		// task properties all go to the scheduler base task.
		super(OsgiUtils.getApplicationId(bundleContext_p.getBundle()),
			  BackupTaskImpl.class.getName(),
			  IBackupService.class.getName(),
			  xoaUserDetails_p.getUsername(),
			  eventAdminService_p,
			  providerId_p,
			  BackupTaskImpl.class.getName(),
			  taskProperties_p.getFactoryProviderId(),
			  taskProperties_p.getFactoryServiceId() );

		logService = logService_p;
		providerManagerService = providerManagerService_p;
		taskProperties = taskProperties_p;
	}

	@Override
	protected void runTask() {

		logService.log(LogService.LOG_DEBUG, "BackupTaskImpl(runTask): " + toString());

		try {

			performBackup();

			// If the task was moved out of RUNNING during the backup, success is not recorded here
			// and the state is only logged.
			if (ITask.RunningTaskState.RUNNING == getTaskState())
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
						+ " completedTaskState: " + getCompletedTaskState());
			}
		} catch (Exception e) {

			// Any failure, including one from opening the file or from a backup service, ends the
			// task FINISHED with errors and the exception message.
			setTaskStateInfo(ITask.RunningTaskState.FINISHED, CompletedTaskStateEnum.CompletedWithErrors,
					e.getMessage(),
					"failed");
			logService.log(LogService.LOG_ERROR, "BackupTaskImpl(runTask): backup failed: " + e.getMessage(), e);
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
	 * Asks every selected backup service for its data until it has nothing more, adds the data
	 * files to the backup file and finally the meta data file describing them.
	 */
	private void performBackup() throws Exception {

		// Services that cannot be found are skipped, so the progress total counts only the
		// services found.
		Collection<IBackupSpiService> backupSpiServices = getServices(taskProperties.getServices());
		totalNumberOfElementsToProcess = backupSpiServices.size();

		BackupRestoreXml backupRestoreXml = new BackupRestoreXml();
		File backupFile = new File(taskProperties.getBackupRestoreUri());
		// The archive is written to the URI given in the task properties; an existing file there
		// is overwritten.
		ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(backupFile));
		try {
			int fileCounter = 0;
			for (IBackupSpiService backupSpiService : backupSpiServices) {

				// Stopping is checked only between services, so a stopped task still writes the
				// meta data of the services already done.
				if (getTaskState() != ITask.RunningTaskState.RUNNING) {
					break;
				}

				BackupEntriesXml backupEntriesXml = new BackupEntriesXml();
				backupEntriesXml.setApplicationId(backupSpiService.getApplicationId());

				// Each call returns one more set of settings and null when the service has no
				// more; the password is passed on every call.
				IBackupSpiSettings backupSpiSettings = backupSpiService.next(taskProperties.getPassword());
				while (backupSpiSettings != null) {

					BackupEntryXml backupEntryXml = new BackupEntryXml();
					backupEntryXml.setIncremental(backupSpiSettings.isIncremental());
					// A missing version stays null instead of being turned into a string.
					backupEntryXml.setVersion(backupSpiSettings.getVersion() == null ? null
							: backupSpiSettings.getVersion().toString());
					backupEntryXml.setRestoreServiceProviderId(backupSpiSettings.getRestoreServiceProviderId());
					backupEntryXml.setRestoreServiceId(backupSpiSettings.getRestoreServiceId());

					if (backupSpiSettings.getUriList() != null) {
						for (URI uri : backupSpiSettings.getUriList()) {
							File dataFile = new File(uri);
							// A counter keeps equally named files of different services apart.
							String entryName = (fileCounter++) + "_" + dataFile.getName();
							// For example, the first file "db.dat" becomes entry "0_db.dat", and
							// the next file, even from another service, gets the prefix 1.
							addToZip(zipOutputStream, entryName, dataFile);
							backupEntryXml.setDataFile(entryName);
						}
					}

					backupEntriesXml.setBackupEntry(backupEntryXml);
					backupSpiSettings = backupSpiService.next(taskProperties.getPassword());
				}

				// A service that returned no settings still adds an entry for its application,
				// with no backup entries.
				backupRestoreXml.setBackupEntries(backupEntriesXml);
				numberOfElementsProcessed++;
			}

			// The meta data is marshalled to a temporary file, added as the last zip entry, and
			// the temporary file is deleted even if adding it fails.
			File metaDataFile = File.createTempFile("backup", ".xml");
			try {
				BackupRestoreXml.marshall(metaDataFile.getAbsolutePath(), backupRestoreXml);
				addToZip(zipOutputStream, META_DATA_FILE, metaDataFile);
			} finally {
				metaDataFile.delete();
			}
		} finally {
			// Closing writes the end of the zip, and runs on errors as well.
			IOUtils.closeQuietly(zipOutputStream);
		}
	}

	private void addToZip(ZipOutputStream zipOutputStream_p, String entryName_p, File file_p) throws IOException {
		logService.log(LogService.LOG_DEBUG, "BackupTaskImpl(addToZip): " + entryName_p + " from: " + file_p);
		InputStream is = new FileInputStream(file_p);
		try {
			// Each file becomes one entry: open it, copy its bytes, close it; the input stream is
			// closed in any case.
			zipOutputStream_p.putNextEntry(new ZipEntry(entryName_p));
			IOUtils.copy(is, zipOutputStream_p);
			zipOutputStream_p.closeEntry();
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	private Collection<IBackupSpiService> getServices(Collection<IServiceType> serviceTypes) {

		Collection<IBackupSpiService> services = new ArrayList<IBackupSpiService>();

		for (IServiceType serviceType : serviceTypes) {

			// Looks up each selected service by service class name, provider id and id.
			IBackupSpiService backupSpiService = (IBackupSpiService) providerManagerService.getXoaService(
					serviceType.getServiceClassName(), serviceType.getProviderId(), serviceType.getId());
			if (backupSpiService != null) {
				services.add(backupSpiService);
			}
		}

		return services;
	}
}
