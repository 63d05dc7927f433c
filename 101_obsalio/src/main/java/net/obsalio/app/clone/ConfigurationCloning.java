package net.obsalio.app.clone;

import java.io.InputStream;
import java.io.OutputStream;

import net.obsalio.types.support.ServiceInterface;
import net.obsalio.types.support.ServiceInterface.Cardinality;

/**
 * Platform application can implement this service to support cloning added application settings.
 */
@ServiceInterface(cardinality = ServiceInterface.Cardinality.ANY, platformProvidedOnly = false)
public interface ConfigurationCloning
{
    /**
     * Return this cloner's name.
     */
    String getName();

    /**
     * Backup specific dataset using given {@link OutputStream}.
     *
     * @param set the set that should be backed up.
     * @param out stream to be filled by this cloner.
     *
     * @throws CloningException in case of error (e.g. unable to backup dataset, needed resource not available or
     *  other unrecoverable error).
     */
    void backup(DataSet set, OutputStream out) throws CloningException;

    /**
     * Restore specific dataset using given {@link InputStream}.
     */
    boolean restore(DataSet dataSet, TargetAction restoreAction, InputStream in) throws CloningException;
}
