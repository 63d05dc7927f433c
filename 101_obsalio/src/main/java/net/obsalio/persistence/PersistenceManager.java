package net.obsalio.persistence;

import java.net.URL;

import net.obsalio.ce.jiow.OverwriteAlgorithm;
import net.obsalio.ce.jiow.SecurePartitions;
import net.obsalio.types.support.ServiceInterface;
import net.obsalio.types.support.ServiceInterface.Cardinality;

/**
 * This interface provides methods that allows clients to:
 *     <ol>
 *         <li>Access secure private storage</li>
 *         <li>Create secure data groups</li>
 *         <li>Retrieve secure data group based on IDs earlier provided clients.</li>
 *     </ol>
 * <p>
 * There is only one {@link PersistenceManager} per application.
 * Clients access and use the service in the same way as they do with any other API on the XOA platform.
 * <p>
 * A {@link JSecureDataGroup} contains a dedicated storage area for files that have a certain common attributes
 * and internally keeps track of the contents.
 * {@code JSecureDataGroup}s are meant to protect as well as to provide efficient means for operating upon a set
 * of files in a secure manner.
 * Files are added to groups, and are not allowed to be added to multiple groups.
 *
 * <ol>
 *    <li>Client calls {@link PersistenceManager#getPrivateStorage} to obtain its private storage.</li>
 *
 *    <li>Client calls {@link PersistenceManager#createSecureDataGroup} to create a secure data group & gets back a
 *      {@link JSecureDataGroup} object.</li>
 *
 *    <li>Client calls {@link JSecureDataGroup#queueOperation} to queue operations on a secure data group, after
 *      which an operation ID is returned so the client can cancel the operation.</li>
 *
 *    <li>Client implements {@link SecureDataOperationCallback#operationComplete(SecureDataOperation)}
 *      to receive notification about the result of the execution of the operation.</li>
 * </ol>
 *
 * See the documentation to {@link JSecureDataGroup} and {@link SecureDataOperation} for additional usage information.
 *
 */
@ServiceInterface(cardinality = ServiceInterface.Cardinality.ONE, platformProvidedOnly = true)
@SuppressWarnings("UnusedDeclaration")
public interface PersistenceManager
{
   /**
    * Get storage for files. Files will be accessible only by the application where this private storage root is used.
    * Files created in this storage will not survive application uninstallation.
    *
    * @param partition_p Partition type.
    *
    * @return URL to the storage in question. Note that this URL may change between power cycles
    *         and CUPs should always use the setting at startup.
    *
    * @throws IllegalArgumentException If the argument is null.
    * @throws SecurityException If the application does not have permission to access the given partition.
    */
   public URL getPrivateStorage(final SecurePartitions partition_p);

   /**
    * Get storage for files in a sub directory.
    *
    * <p>Files will be accessible only by the application running on the device (using the stored files approach), and
    * must not survive application uninstallation.
    *
    * <p>The sub-directory will be queried for existence, and if not found created.
    *
    * @param partition_p   Partition type
    * @param subDirectory_p Sub directory, can be null.
    *
    * @return Storage URL
    * 
    * @throws IllegalArgumentException If partition_p is null.
    * @throws IllegalArgumentException If subDirectory_p is empty.
    * @throws IllegalArgumentException If subDirectory_p contains invalid characters.
    * @throws SecurityException If the application does not have permission to access the given partition.
    */
   public URL getPrivateStorage(final SecurePartitions partition_p, final String subDirectory_p);

   /**
    * Create a new secure data group. The parameters are used to set up the group.
    *
    * @param overwriteAlgorithm_p The algorithm to use for overwriting files belonging to the group.
    * @param overwriteFG_p Indicates whether overwrite operations are put under the foreground priority.
    *
    * @return The newly created secure data group.
    *
    * @throws SecureDataGroupException if the secure data group cannot be created, or something goes wrong with the backend.
    */
   public JSecureDataGroup createSecureDataGroup(final OverwriteAlgorithm overwriteAlgorithm_p, final boolean overwriteFG_p)
      throws SecureDataGroupException;

   /**
    * Obtain a secure data group using the group's persistent ID. The same persistent ID may always be used to
    * reconstitute the same secure data group for as long as that group exists.
    * A null persistent ID will be interpreted as a null secure data group.
    *
    * @param persistentID_p  The persistent ID used to reconstitute a secure data group.
    *
    * @return The secure data group.
    *
    * @throws SecureDataGroupException if something goes wrong in the backend.
    * @throws IllegalArgumentException if no such group exists
    */
   public JSecureDataGroup secureDataGroupFromPersistentID(final String persistentID_p)
      throws SecureDataGroupException;

}
