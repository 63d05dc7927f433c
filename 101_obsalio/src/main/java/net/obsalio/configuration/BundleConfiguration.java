package net.obsalio.configuration;

import java.util.Map;

/**
 * Provides access to <i>extended</i> configuration parameters provided 
 * by the hosting environment.
 */
public interface BundleConfiguration {

    /**
     * Passing the key to the method will initiate an search of the stored 
     * bundle configuration. The latter is expected to be a set of key:value 
     * pairs.<p>
     * The search is restricted to the bundle context. So each bundle can 
     * have its specific entries.
     * 
     * @param key_i
     *            This param holds the key for a specific value. It can be a
     *            search string if it ends with a wildcard character (*).
     * @return Possible result of the query or null.
     */
    String get(String key_i);

    /**
     * Returns the whole set of key:value pairs from the bundle configuration 
     * set. If no key:value pair is available, it will return an empty Map.
     * @return A map string<->string holding all entries for this bundle or 
     * an empty map.
     */
    Map<String, String> getAll();

    /**
     * Inserts the key:value pair into the permament bundle configuration set. 
     * The operation will fails if the originating bundle does not have the 
     * net.obsalio.BUNDLE_CONFIGURATION.WRITE permission.<br>
     * @param key_i
     *            Key to insert into the permanent configuration list.
     * @param value_i
     *            Value to insert into the permanent configuration list.
     * @return True on success, false on failure.
     */
    boolean put(String key_i, String value_i);

    /**
     * Inserts the key:value pair into the permament or temporary 
     * configuration set. The operation will fails if the originating bundle 
     * does not have the net.obsalio.BUNDLE_CONFIGURATION.WRITE permission.<p>
     * Note that parameters inserted with the tempPermanent flag set to true 
     * will exist until a new put or putAll call is executed. The configmanager 
     * will stores the parameter in a kind of a cache. As soon as such a call 
     * is done, the cache content will be cleared. 
     * @param key_i
     *            Key to insert into the configuration list.
     * @param value_i
     *            Value to insert into the configuration list.
     * @param tempPermanent_i
     *          Activates the storage of the value in a kind of cach and 
     *          trigger wiping of the data on
     *          any put action issued for a parameter from bundle-line. So 
     *          a permanet storage has not to be manged by the bundle itself. 
     *          True for setting the parameter temporarly otherwise the 
     *          parameter will be stored as a regular entry. 
     * @return True on success, false on failure.
     */
    boolean put(String key_i, String value_i, boolean tempPermanent_i);

    /**
     * Inserts all provided key:value pair(s) into the persistent configuration
     * set of the bundle who is calling. <br> 
     * The operation will fails if the originating bundle does not have the 
     * net.obsalio.BUNDLE_CONFIGURATION.WRITE permission.<br>
     * @param parameters_i
     *            The parameter to insert into the permanent configuration set.
     * @return True if all parameters are succeccfuly inserted otherwise false.
     */
    boolean putAll(Map<String, String> parameters_i);

    /**
     * Inserts the provided key:value pair(s) into the permament or temporary 
     * configuration set. The operation will fails if the originating bundle 
     * does not have the net.obsalio.BUNDLE_CONFIGURATION.WRITE permission.<p>
     * Note that parameters inserted with the tempPermanent flag set to true 
     * will exist until a new put or putAll call is executed. The configmanager 
     * will stores the parameters in a kind of a cache. As soon as such a call 
     * is done, the cache content will be cleared. 
     * @param parameters_i
     *            The parameter to insert into the configuration set.
     * @param tempPermanent_i
     *            Activates the storage of the value in a kind of cach and 
     *            trigger wiping of the data on
     *            any put action issued for a parameter from bundle-line. So a 
     *            permanet storage has not to be manged by the bundle itself. 
     *            True for setting the parameter temporarly otherwise the 
     *            parameter will be stored as a regular entry. 
     * @return True if all parameters are succeccfuly inserted otherwise false.
     */
    boolean putAll(Map<String, String> parameters_i, boolean tempPermanent_i);

    /**
     * Removes a key:value pairs from the extended configuration of this 
     * bundle. The operation will fail if called without the 
     * net.obsalio.BUNDLE_CONFIGURATION.WRITE permission.
     * 
     * @param key_i
     *            Holds the key to identify the resource to delete. If the key 
     *            ends with an wildcard t more than one entry from the bundle 
     *            configuration set could will be effeced.     
     * @return The number of removed entries on sucess, otherwise -1. Attend 
     *            that 0 is an valid return if the key does not exist and no 
     *            exception has occoured.
     */
    int delete(String key_i);
    
    /**
     * Removes all permanent configuration entries of this bundle 
     * from the extended configuration of this bundle. The operation will 
     * fail if called without the net.obsalio.BUNDLE_CONFIGURATION.WRITE 
     * permission. 
     * 
     * @return The number of removed entries on sucess, otherwise -1.
     */
    int deleteAll();
}
