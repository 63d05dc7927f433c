/*
 * Moves packages from one repository store into another, using manager beans taken from a Spring
 * XML context, and also offers a separate device-settings step. The constructor builds the context
 * and looks up four managers. startRepositoryMigration creates one repository record. For each old
 * package it then streams the stored parts into a new file under the user's home folder and checks
 * that file with ParFileReader. For a recognised type it records the repository entry, a package
 * description and one description per application. startDeviceSettingsMigration hands its work
 * entirely to the device manager.
 */
package com.samsung.solutions;

import com.samsung.dpd.syncthru.eam.par.ParFileReader;
import com.samsung.dpd.syncthru.eam.par.VerifyType;
import com.samsung.dpd.syncthru.eamplugin.app.persistence.PackageFilePart;
import com.samsung.dpd.syncthru.eamplugin.app.persistence.PersistentAppPackage;
import com.samsung.dpd.syncthru.eamplugin.app.persistence.PersistentApplication;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntity;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntryEntity;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositorySettingsEntity;
import com.samsung.solutions.dao.IST5RepositoryManager;
import com.samsung.solutions.dao.IST6DeviceManager;
import com.samsung.solutions.dao.IST6PARManager;
import com.samsung.solutions.dao.IST6RepositoryManager;
import com.samsung.solutions.dao.entities.ApplicationInfo;
import com.samsung.solutions.dao.entities.PackageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpringIntegration {
	private ApplicationContext applicationContext;
	private IST5RepositoryManager st5RepositoryManager;
	private IST6RepositoryManager st6RepositoryManager;
	private IST6PARManager st6parManager;
	private IST6DeviceManager st6DeviceManager;
	private Logger logger;
	private static final String NO_PACKAGES = "no packages to migrate";
	private static final String REPOSITORY_NAME = "EamRepository";
	/**
	 * Folder under the user's home directory that receives the copied package files.
	 */
	private static final String UNITHRU_REPOSITORY_FOLDER_NAME = "unithru_repository_folder";
	private static final String FILE_EXTENSION = ".app";
	/**
	 * Every entry created by copyBinaryData gets this version and FILE_TYPE, whatever the source
	 * package held.
	 */
	private static final String FILE_VERSION = "1.0.0";
	private static final String FILE_TYPE = "DefaultType";

	/**
	 * Any failure here is printed and then rethrown as an IllegalStateException carrying the
	 * original cause.
	 */
	public SpringIntegration() {
		try {

			// The XML is found on the classpath, and every bean name looked up below must be
			// defined there, or getBean throws and construction fails.
			applicationContext = new ClassPathXmlApplicationContext(
					"applicationContext.xml");
			st5RepositoryManager = (IST5RepositoryManager) applicationContext
					.getBean("ST5RepositoryManager");

			st6RepositoryManager = (IST6RepositoryManager) applicationContext
					.getBean("ST6RepositoryManager");

			st6parManager = (IST6PARManager) applicationContext
					.getBean("ST6PARManager");
			
			st6DeviceManager = (IST6DeviceManager) applicationContext
                    .getBean("ST6DeviceManager");

			// Assigned last, so the logger exists only once every bean lookup has succeeded.
			logger = Logger.getLogger(SpringIntegration.class);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new IllegalStateException("Failed to initialise Spring context", e);
		}
	}

	public void startRepositoryMigration() {
		List<PersistentAppPackage> appPackages = st5RepositoryManager
				.getPackageList();
		// A null list skips all work; an empty list still creates the repository record but
		// migrates nothing.
		boolean packagesExist = (null != appPackages);

		if (packagesExist) {
		    // The repository is stored once, before any package, because copyBinaryData reads its
		    // id for every entry it builds.
		    RepositoryEntity repositoryEntity = migrateRepository();
			for (PersistentAppPackage packageEntry : appPackages) {
				String packageId =packageEntry.getId();
				// Each package's parts are fetched by id and consumed once, while copyBinaryData
				// writes them.
				Iterator<PackageFilePart> packageFiles = st5RepositoryManager.getPackageFilePartIterator(packageId);
				migrateRepositoryContent(packageEntry, repositoryEntity, packageFiles);
			}
		} else {
			logger.info(NO_PACKAGES);
		}
	}

	public void startDeviceSettingsMigration() {
	    st6DeviceManager.fillDeviceSettingsTable();
	}

    private RepositoryEntity migrateRepository() {
        RepositoryEntity repositoryEntity = new RepositoryEntity();
        repositoryEntity.setName(REPOSITORY_NAME);
        RepositorySettingsEntity repositorySettingsEntity = new RepositorySettingsEntity(true,6000L, 1000L, Arrays.asList("app"));
        repositoryEntity.setRepositorySettings(repositorySettingsEntity);

        st6RepositoryManager.addRepository(repositoryEntity);
        return repositoryEntity;
    }

    private void migrateRepositoryContent(PersistentAppPackage persistentPackage, RepositoryEntity repositoryEntity, Iterator<PackageFilePart> packageFiles) {
        // Any exception is logged and swallowed here, so one failing package does not stop the
        // loop in startRepositoryMigration from moving on.
        try {
            RepositoryEntryEntity repositoryEntry = copyBinaryData(repositoryEntity,packageFiles);
            File file = new File(repositoryEntry.getUri());
            if(file != null && file.exists()) {
                logger.info("Migrating EAM Package: " + persistentPackage.getName());
                ParFileReader parFileReader = new ParFileReader();
                VerifyType fileType = parFileReader.verifyFile(file);

                // Only SAMSUNG_APP and V_V_CHECKED files are recorded; for any other result the
                // copied file stays on disk and no rows are added for it.
                if((VerifyType.SAMSUNG_APP ==fileType ||VerifyType.V_V_CHECKED == fileType)&&null!=repositoryEntry) {
                    st6RepositoryManager.addRepositoryEntry(repositoryEntry);
                    // addRepositoryEntry runs before addPackageInfo, and addPackageInfo before the
                    // applications, so each application reads the package id after the package has
                    // gone to the manager.
                    PackageInfo packageInfo = createPackageInfo(persistentPackage, repositoryEntity, repositoryEntry);
                    st6parManager.addPackageInfo(packageInfo);
                    Set<PersistentApplication> applications = st5RepositoryManager.getPackageApplications(persistentPackage.getId());
                    if (null != applications) {
                        for (PersistentApplication application : applications) {
                            ApplicationInfo applicationInfo =
                                createApplicationInfo(application, packageInfo, repositoryEntity, repositoryEntry, (VerifyType.V_V_CHECKED == fileType));
                            st6parManager.addApplicationInfo(applicationInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Exception occurred while migrating EAM file", e);
        }
    }

    private RepositoryEntryEntity copyBinaryData(RepositoryEntity repositoryEntity, Iterator<PackageFilePart> fileParts) throws IOException {
        RepositoryEntryEntity entryEntity = null;
        // Example: a home of /home/u gives /home/u/unithru_repository_folder/<random UUID>.app;
        // forceMkdir creates the folder when it is missing.
        String filePath = System.getProperty("user.home") + File.separator + UNITHRU_REPOSITORY_FOLDER_NAME;
        String fileName = UUID.randomUUID().toString();
        String absoluteFilePath = filePath + File.separator + fileName + FILE_EXTENSION;

        FileUtils.forceMkdir(new File(filePath));
        final File file = new File(absoluteFilePath);
        // createNewFile returns false if the file already exists; then nothing is written and null
        // is returned.
        if (file.createNewFile()) {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                // Parts are appended in iterator order, so the file is their plain concatenation.
                while (fileParts.hasNext()) {
                    PackageFilePart filePart = fileParts.next();
                    IOUtils.write(filePart.getData(), outputStream);
                }
                // The entry is built only after every part is written. A write failure throws
                // before this point, and the stream is closed in finally either way.
                entryEntity = new RepositoryEntryEntity();
                entryEntity.setFileVersion(FILE_VERSION);
                entryEntity.setName(fileName);
                // Relies on migrateRepository having already passed the entity to addRepository.
                entryEntity.setRepositoryId(repositoryEntity.getId());
                entryEntity.setType(FILE_TYPE);
                entryEntity.setUri(absoluteFilePath);
            } finally {
                IOUtils.closeQuietly(outputStream);
            }
        }
        return entryEntity;
    }

    private PackageInfo createPackageInfo(PersistentAppPackage persistentAppPackage,
                                          RepositoryEntity repositoryEntity,
                                          RepositoryEntryEntity repositoryEntry) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.setInfoDescription(persistentAppPackage.getDescription());
        packageInfo.setInfoName(persistentAppPackage.getName());
        packageInfo.setInfoProvider(persistentAppPackage.getProvider());
        packageInfo.setInfoRelease(persistentAppPackage.getRelease());
        // The file name is the UUID chosen in copyBinaryData, which ties this record to its .app
        // file.
        packageInfo.setRepositoryFileName(repositoryEntry.getName());
        packageInfo.setRepositoryFileVersion(repositoryEntry.getFileVersion());
        packageInfo.setRepositoryName(repositoryEntity.getName());
        return packageInfo;
    }

    private ApplicationInfo createApplicationInfo(PersistentApplication persistentApplication,
                                                  PackageInfo packageInfo,
                                                  RepositoryEntity repositoryEntity,
                                                  RepositoryEntryEntity repositoryEntry, boolean isVerified) {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        // Example: vendor id 12 and application id 7 give "12_7"; the bare application id is kept
        // separately as appRegId.
        applicationInfo.setApplicationId(persistentApplication.getVendorId()
             + "_" + persistentApplication.getApplicationId());
        applicationInfo.setAppRegId(persistentApplication.getApplicationId());
        applicationInfo.setInfoDescription(persistentApplication.getDescription());
        applicationInfo.setInfoName(persistentApplication.getName());
        applicationInfo.setInfoProvider(persistentApplication.getProvider());
        applicationInfo.setInfoRelease(persistentApplication.getRelease());
        applicationInfo.setIsVerified(isVerified);
        // Read from packageInfo after addPackageInfo, so it holds whatever id that call left on
        // the object.
        applicationInfo.setPackageId(packageInfo.getId());
        applicationInfo.setRepositoryFileName(repositoryEntry.getName());
        applicationInfo.setRepositoryFileVersion(repositoryEntry.getFileVersion());
        applicationInfo.setRepositoryName(repositoryEntity.getName());
        applicationInfo.setVendorRegId(persistentApplication.getVendorId());
        applicationInfo.setVersion(persistentApplication.getVersion());
        return applicationInfo;
    }
}
