package net.obsalio.spi.backuprestore;

import net.obsalio.backuprestore.IRestoreService;
import net.obsalio.backuprestore.RestoreException;

import org.osgi.framework.Version;

/**
 * This class defines service interface specific for restore providers
 * 
 */
public interface IRestoreSpiService extends IRestoreService {

    /**
     * Call to find out if particular version can be supported
     * 
     * @param version
     *            version from backups configuration files
     * @return true when particular version of configuration is supported, false otherwise
     */
    boolean supports(Version version);

    /**
     * @param settings
     *            settings during backup operation.
     * @throws RestoreException
     *             if restore failed
     */
    void restore(IRestoreSpiSettings settings) throws RestoreException;
}
