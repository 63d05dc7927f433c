/*
 * Keeps generated report output as zip archives in a repository named reports. saveResults packs a
 * report directory twice, once whole and once without Grid.xml, and stores each archive as an
 * entry named after the directory plus a suffix; the directory name is the id it returns.
 * getResults and getReportParameters find the matching entry and unpack it into a fresh temporary
 * directory, and deleteResults removes both entries. Ids starting with file: are URLs of report
 * directories on disk: reading one moves it into the repository and rewrites the stored report
 * record, and deleting one removes the directory.
 */
package com.samsung.solution.app.base.central.business.report;

import com.samsung.solution.app.base.central.localapi.reportmgt.IReportResultsManager;
import com.samsung.solution.app.base.central.localapi.reportmgt.dao.IReportResultRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.software.repository.RepositoryException;
import net.obsalio.software.repository.RepositorySettings;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.utils.ZipUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.osgi.framework.Version;
import org.osgi.service.log.LogService;

/**
 * Stores report results using repository
 */
public class RepositoryReportResultsManager implements IReportResultsManager {

    /**
     * Passed unchanged, together with the flag true and the zip-only extension list, when
     * getReportsRepository has to create the repository.
     */
    private static final long MAX_REPOSITORY_SIZE = 10000L;
    private static final long MAX_REPOSITORY_ENTRY_SIZE = 100L;
    private static final List<String> REPOSITORY_EXTENSION_LIST = Arrays.asList("zip");
    private static final String REPORTS_REPOSITORY_NAME = "reports";
    private static final String REPORT_TYPE = "REPORT_TYPE";
    /**
     * Entries are both written and searched with this one version, so a lookup matches only
     * entries stored at 1.0.0.
     */
    private static final String DEFAULT_REPORT_VERSION = "1.0.0";
    /**
     * Ids with this prefix are parsed as URLs whose path is a report directory on disk, not a
     * repository entry name.
     */
    private static final String OLD_FORMAT_PREFIX = "file:";
    /**
     * Appended to the report id to form the two entry names; for example, id r1 maps to entries
     * r1_params and r1_all.
     */
    private static final String REPORT_PARAMETERS_SUFFIX = "_params";
    private static final String REPORT_ALL_DATA_SUFFIX = "_all";

    private final IRepositoryService repositoryService;
    private final IReportResultRepository reportResultRepository;
    private final LogService logService;

    public RepositoryReportResultsManager(IRepositoryService repositoryService, IReportResultRepository reportResultRepository, LogService logService) {
        this.repositoryService = repositoryService;
        this.reportResultRepository = reportResultRepository;
        this.logService = logService;
    }

    @Override
    public String saveResults(String path) throws IOException {
        File reportDir = new File(path);
        // listFiles returns null when the path is not a readable directory, and that case is
        // reported as FileNotFoundException.
        File[] listOfFiles = reportDir.listFiles();
        if (listOfFiles == null) {
            throw new FileNotFoundException(path);
        }

        String[] fileNames = new String[listOfFiles.length];
        // Sized for every file, then trimmed to the files other than the grid XML.
        String[] parametersFileNames = new String[listOfFiles.length];
        int j = 0;
        for (int i = 0; i < listOfFiles.length; i++) {
            fileNames[i] = listOfFiles[i].getAbsolutePath();
            if (!listOfFiles[i].getName().equals(ReportContentEntry.EntryType.Grid.name() + ".xml")) {
                parametersFileNames[j] = listOfFiles[i].getAbsolutePath();
                j++;
            }
        }
        // Example: Grid.xml, a.xml and chart.png put three paths in fileNames and leave j = 2, so
        // only a.xml and chart.png are kept here.
        parametersFileNames = Arrays.copyOf(parametersFileNames, j);

        // Both archives are written into the report directory itself, but the file list was taken
        // earlier, so the first zip is not packed into the second.
        createReportArchive(path, reportDir.getName() + REPORT_ALL_DATA_SUFFIX, fileNames);
        createReportArchive(path, reportDir.getName() + REPORT_PARAMETERS_SUFFIX, parametersFileNames);

        // The directory name is the id, and later calls append the suffixes to it to find the
        // entries.
        return reportDir.getName();
    }

    private void createReportArchive(String path, String fileName, String[] fileNames) throws IOException {
        // Plain concatenation with no separator: path /data/r1/ and name r1_all give
        // /data/r1/r1_all.zip, so the path needs its trailing separator for the zip to land inside
        // the directory.
        String resultFileName = path + fileName + ".zip";

        try {
            ZipUtils.zipFiles(fileNames, resultFileName);
        } catch (IOException e) {
            File resultFile = new File(resultFileName);
            // A failed zip may leave a partial archive behind, so it is removed before the
            // exception is rethrown.
            if (resultFile.exists()) {
                FileUtils.deleteQuietly(resultFile);
            }
            logService.log(LogService.LOG_ERROR, "Can't create archive with the report results.", e);
            throw e;
        }

        File resultFile = new File(resultFileName);
        FileInputStream resultInputStream = null;
        try {
            resultInputStream = new FileInputStream(resultFile);
            // A null result from the repository means a missing repository or failed entry.
            if (addReportToRepository(fileName, resultInputStream) == null) {
                throw new IOException("Can't add the archive with the report results to repository.");
            }
        } catch (FileNotFoundException e) {
            logService.log(LogService.LOG_ERROR, "Can't add the archive with the report results to repository.", e);
            throw e;
        } finally {
            // Closed whether or not the entry was created, and always before the zip is deleted
            // below.
            IOUtils.closeQuietly(resultInputStream);
        }

        // Reached only after a successful add, so the local zip is removed once its content is in
        // the repository.
        FileUtils.deleteQuietly(resultFile);
    }

    @Override
    public String getReportParameters(String id) throws IOException {
        if (id == null) {
            throw new IllegalArgumentException("Report model_url id is null");
        }
        // Old-format ids are migrated on read; other ids map to the parameters entry.
        if (id.startsWith(OLD_FORMAT_PREFIX)) {
            return convertReportData(id);
        } else {
            return copyReportDataToTempDir(id + REPORT_PARAMETERS_SUFFIX);
        }
    }

    private String convertReportData(String id) throws IOException {
        // Example: id file:/data/r1/ has URL path /data/r1/, so saveResults stores r1_all and
        // r1_params and returns r1.
        String repositoryId = saveResults(new URL(id).getPath());
        // The record is found by the old URL id and switched to the new id, so it carries r1
        // instead of the file URL.
        ReportResult oldResult = reportResultRepository.getByRepositoryId(id);
        oldResult.setRepositoryId(repositoryId);
        reportResultRepository.update(oldResult);

        // The old on-disk path is returned, not the new repository id or an unpacked
        // directory path.
        return new URL(id).getPath();
    }

    private String copyReportDataToTempDir(String id) throws IOException {
        String resultsPath = null;

        IRepositoryEntry entry = getRepositoryEntry(id);
        if (entry != null) {
            String tempPath = System.getProperty("java.io.tmpdir");
            // Each call unpacks into a new directory named by a random UUID under java.io.tmpdir,
            // so repeated reads of the same report do not share files.
            File reportTempDir = new File(new File(tempPath), UUID.randomUUID().toString());
            reportTempDir.mkdir();
            ZipUtils.unzip(entry.getInputStream(), reportTempDir);

            resultsPath = reportTempDir.getAbsolutePath();
        } else {
            logService.log(LogService.LOG_ERROR, "Can't get archive with the report results from repository.");
        }

        // Null when no matching entry was found.
        return resultsPath;
    }

    @Override
    public String getResults(String id) throws IOException {
        // Same split as getReportParameters, but the new-format branch reads the full archive that
        // includes Grid.xml.
        if (id.startsWith(OLD_FORMAT_PREFIX)) {
            return convertReportData(id);
        } else {
            return copyReportDataToTempDir(id + REPORT_ALL_DATA_SUFFIX);
        }
    }

    @Override
    public void deleteResults(String id) {
        if (id.startsWith(OLD_FORMAT_PREFIX)) {
            try {
                // The URL path names the whole report directory, which is deleted recursively; a
                // failure is only logged.
                FileUtils.deleteDirectory(new File(new URL(id).getPath()));
            } catch (IOException e) {
                logService.log(LogService.LOG_ERROR, "Can't delete reports results from FS.", e);
            }
        } else {
            // Both entries are attempted, and deleteEntry skips one that cannot be found.
            deleteEntry(id + REPORT_PARAMETERS_SUFFIX);
            deleteEntry(id + REPORT_ALL_DATA_SUFFIX);
        }
    }

    private void deleteEntry(String id) {
        IRepositoryEntry entry = getRepositoryEntry(id);
        if (entry != null) {
            try {
                IRepository reportsRepository = getReportsRepository();
                if (reportsRepository != null) {
                    reportsRepository.remove(entry);
                }
            } catch (RepositoryException e) {
                logService.log(LogService.LOG_ERROR, "Can't delete repository entry with the report results.", e);
            }
        }
    }

    /**
     * Returns null when the repository, listing service or restriction factory is missing, when
     * listing fails, or when the result is not exactly one entry.
     */
    private IRepositoryEntry getRepositoryEntry(String id) {
        IRepository reportsRepository = getReportsRepository();

        if (reportsRepository == null) {
            return null;
        }

        IListingService<IRepositoryEntry> listingService = reportsRepository.getListingService();
        if (null == listingService) {
            logService.log(LogService.LOG_ERROR, "Can't get archive with the report results from repository: no Listing Service found");
            return null;
        }

        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        if (null == restrictionFactory) {
            logService.log(LogService.LOG_ERROR, "Can't get archive with the report results from repository: no Restriction Factory found");
            return null;
        }

        try {
            List<Object> criteria = new ArrayList<>();
            criteria.add(restrictionFactory.eq("name", id));
            criteria.add(restrictionFactory.eq("fileVersion", DEFAULT_REPORT_VERSION));

            // Passes 0 and 1 with no ordering, matching the exact entry name and the fixed
            // version.
            IQueryFilter filter = listingService.instanceQueryFilter(0, 1, null, criteria);
            List<IRepositoryEntry> resultList = listingService.getListing(filter);
            // Any count other than one, including zero, is treated as not found.
            if (resultList != null && resultList.size() == 1) {
                return resultList.get(0);
            }

        } catch (ListingException e) {
            logService.log(LogService.LOG_ERROR, "Can't get archive with the report results from repository.", e);
        }

        return null;
    }

    private IRepository getReportsRepository() {
        // Looked up on each call and created on first use, so callers never create the repository
        // themselves.
        IRepository repository = repositoryService.getRepository(REPORTS_REPOSITORY_NAME);

        if (null == repository) {
            try {
                RepositorySettings repositorySettings = new RepositorySettings(
                        true, MAX_REPOSITORY_SIZE, MAX_REPOSITORY_ENTRY_SIZE, REPOSITORY_EXTENSION_LIST);

                repository = repositoryService.create(REPORTS_REPOSITORY_NAME, repositorySettings);
            } catch (RepositoryException e) {
                logService.log(LogService.LOG_ERROR, "Can't create new repository for the report results", e);
            }
        }

        // Null if the lookup found nothing and creation failed; every caller in this class checks
        // for that.
        return repository;
    }

    private IRepositoryEntry addReportToRepository(String reportId, InputStream inputStream) {
        IRepositoryEntry repositoryEntry = null;
        IRepository repository = getReportsRepository();

        if (repository == null) {
            return null;
        }

        try {
            Version version = new Version(DEFAULT_REPORT_VERSION);
            // Each archive becomes an entry named after the archive, for example r1_params, at
            // version 1.0.0 with type REPORT_TYPE.
            repositoryEntry = repository.createRepositoryEntry(reportId, version, inputStream, REPORT_TYPE);
        } catch (RepositoryException e) {
            logService.log(LogService.LOG_ERROR, "Can't add report results to the repository", e);
        }

        // Null on a missing repository or a RepositoryException, which createReportArchive turns
        // into an IOException.
        return repositoryEntry;
    }
}
