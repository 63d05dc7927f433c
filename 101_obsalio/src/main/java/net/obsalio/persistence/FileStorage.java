package net.obsalio.persistence;

import java.net.URI;

import net.obsalio.types.support.ServiceInterface;
import net.obsalio.types.support.ServiceInterface.Cardinality;

/**
 * File storage provides access to file storage in given cathegory.
 */
@Deprecated
@ServiceInterface(cardinality = ServiceInterface.Cardinality.ONE, platformProvidedOnly = true)
@SuppressWarnings("UnusedDeclaration")
public interface FileStorage
{
   /**
    * Get storage for spool files..
    *
    * Spool files must not be read at application start up, data must be accessible
    * only by the application on the device (using file URI), and must not
    * survive application uninstallation.
    *
    * @param partition_p Partition type.
    *
    * @return Storage URI.
    *
    * @throws IllegalArgumentException if the argument is null.
    * @throws SecurityException if the application doesn't have permission to access the given partition.
    */
   public URI getPrivateStorage(final EPartitionType partition_p);

   /**
    * Get storage for spool files in a sub directory.
    *
    * Spool files must not be read at application start up, data must be accessible
    * only by the application on the device (using file URI), and must not
    * survive application uninstallation.
    *
    * @param partition_p Partition type
    * @param subDirectory_p Sub directory
    *
    * @return Storage URI
    *
    * @throws IllegalArgumentException if partition_p is null.
    * @throws IllegalArgumentException if subDirectory_p is null.
    * @throws IllegalArgumentException if subDirectory_p is empty.
    * @throws IllegalArgumentException if subDirectory_p contains invalid characters.
    * @throws SecurityException if the application doesn't have permission to access the given partition.
    */
   public URI getPrivateStorage(final EPartitionType partition_p, final String subDirectory_p);
}
