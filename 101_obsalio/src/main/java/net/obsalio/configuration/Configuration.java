package net.obsalio.configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Provides access to parameters related to the configuration of the MFP 
 * system.<br>
 * Internally the set of parameters will be managed as key-value pairs 
 * whereby several parameters are linked to the same bundle. For reading 
 * or writing of the parameters a bundle specific value is mandatory.<p>
 * The supported parameters could be split into two main groups. Further 
 * these groups are divided into several subgroups.<p>
 * The first main group solely holds subgroups, which holds parameters 
 * provided by XOA itself, related to the system itself, set by vendors 
 * or users. These parameters are primary related to:<br>
 * -device specific parameters (XOA)<br>
 * -network<br>
 * -storage (size, types and so on)<p>
 * The last main group represents a permenent space which could be used by 
 * each bundle to store own parameters. 
 *
 */
public interface Configuration {
    
    /**
     * Return a configuration container related to the calling bundle holding 
     * its specific parameters.<p>
     * Accessing the container is restricted to the bundle related to the objct.   
     * @return A bundle specific container or null.
     */
    BundleConfiguration getBundleConfiguration();
    
    /**
     * Return a configuration container related to the given bundle holding 
     * its specific parameters.<p>
     * Accessing this container is restricted to callers with configuration 
     * bundle permission if the given bundle id is differ from the calling 
     * bundle.<p> 
     * @param bundleId_i
     *            The id of the bundle whose container is requested.
     * @return A bundle specific container or null.
     */
    BundleConfiguration getBundleConfiguration(String bundleId_i);
    
    /**
     * Return the container holding system related parameters.
     * @return A container providing access to system related data or null.
     */
    SystemConfiguration getSystemConfiguration();
    
    
    /**
     * Backup the data stored in the parameter configuration to a file.<p>
     * The operation will fail if no level 2 permission for the backup is 
     * granted for the caller.<br>
     * Further the passed file object have to represent a regular or virtual
     * file on the internal storage of your device.
     * @param target_i
     *            The target where to store the archive.
     * @return True on success.
     * @throws IOException
     *            Thrown if a operation involved with handling of the file 
     *            fails. 
     */
    boolean backupToFile(File target_i) throws IOException;
    
    /**
     * Backup the data stored in the parameter configuration of a bundle to a 
     * stream.<p>
     * The operation will fail if no level 2 permission for the backup is 
     * granted for the caller.
     * @param target_i
     *            The target where to store the archive.
     * @return True on success.
     * @throws IOException
     *            Thrown if a operation involved with handling of the file 
     *            fails. 
     */
    boolean backupToOutputStream(OutputStream target_i) throws IOException;

    /**
     * Restore parameters from a provided file to the configuration set of the
     * calling bundle. The operation requires the level 2 permission.<br>
     * Further the passed file object have to represent a regular or virtual
     * file on the internal storage of your device.
     * @param source_i
     *            The file which will parsed for parameters to restore.
     * @return True on success.
     * @throws IOException
     *            Thrown if a operation involved with handling of the file 
     *            fails. 
     */
    boolean restoreFromFile(File source_i) throws IOException;
    
    /**
     * Restore parameters from a provided stream to the configuration set of the
     * calling bundle using the archive format also used by the backup. The 
     * operation requires the level 2 permission.<p>
     * Note that the stream stays open.
     * @param inputStream_i
     *            The archive to parse for parameters to restore.
     * @param length_i
     *            The length of the archive.
     * @return True on success.
     * @throws IOException
     *            Thrown if a operation involved with handling of the file 
     *            fails. 
     */
    boolean restoreFromInputStream(InputStream inputStream_i, int length_i) throws IOException;
}
