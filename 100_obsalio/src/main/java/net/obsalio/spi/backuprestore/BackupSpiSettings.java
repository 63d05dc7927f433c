package net.obsalio.spi.backuprestore;

import java.net.URI;
import java.util.List;

import org.osgi.framework.Version;

/**
 * This class implements {@link IBackupSpiSettings}
 * 
 */
public class BackupSpiSettings implements IBackupSpiSettings {

    /**
     * Indicates is backup should be incremental
     */
    protected boolean incremental;

    /**
     * List of url where to store backup files
     */
    protected List<URI> uriList;

    /**
     * Version of backup files
     */
    protected Version version;

    /**
     * Service provider id of the restore service of this BackupProvider
     */

    protected String restoreServiceProviderId;

    /**
     * Service id of the restore service of this BackupProvider
     */
    protected String restoreServiceId;

    /**
     * Constructor
     * 
     * @param incremental
     *            indicates is backup should be incremental
     * @param uriList
     *            list of url where to store backup files
     * @param version
     *            version of backup files
     * @param restoreServiceProviderId
     *            Service provider id of the restore service of this BackupProvider
     * @param restoreServiceId
     *            id of the restore service of this BackupProvider
     */
    public BackupSpiSettings(boolean incremental, List<URI> uriList, Version version, String restoreServiceProviderId,
                             String restoreServiceId) {
        // No argument is checked here; any of the values, including the ids and version, may be
        // null and are handed back unchanged by the getters.
        this.incremental = incremental;
        // The list is kept by reference, not copied, so later changes by the caller show through
        // getUriList; null is accepted and returned as is.
        this.uriList = uriList;
        this.version = version;
        this.restoreServiceProviderId = restoreServiceProviderId;
        this.restoreServiceId = restoreServiceId;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isIncremental() {
        return incremental;
    }

    /**
     * {@inheritDoc}
     */
    public List<URI> getUriList() {
        return uriList;
    }

    /**
     * {@inheritDoc}
     */
    public Version getVersion() {
        return version;
    }

    /**
     * {@inheritDoc}
     */

    public String getRestoreServiceProviderId() {
        return restoreServiceProviderId;
    }

    /**
     * {@inheritDoc}
     */
    public String getRestoreServiceId() {
        return restoreServiceId;
    }

}
