package net.obsalio.configuration;

import java.util.Map;

/**
 * Container which provides access to system- and device specific parameters.<br>
 * The parameters itself are handled as key-value pairs with some keys predefined 
 * by XOA. When using one of these predefined parameters you will typically 
 * not use the key itself but a part of the values. Of course most will be in 
 * text format but there are also parameters with numeric values. Also there is 
 * several parameters which represents a set of parameters. And there is a couple 
 * of parameters which acts as fixed not user changeable parameters (so states) and 
 * therefore directly mapped to an internal member.  
 *  
 *
 */
public interface SystemConfiguration{

    /**
     * Passing the key to the method will initiate an search of the stored 
     * system configuration. You will normally have to pecify a full key 
     * like 'model.productID' for example. If passing a only a part of a 
     * key then a wildcard have to be setted at the end like 'device.*'
     * 
     * @param key_i
     *            This param holds the key for a specific value. It can be a
     *            search string if it ends with a wildcard character (*).
     * @return Possible result of the query or null.
     */
    String get(String key_i);
    
    /**
     * Return all parameters supported by this container.   
     * @return A map with all keys and for each key the corresponding value. 
     */
    Map<String, String> getAll();
}
