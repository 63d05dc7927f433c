package net.obsalio.audit;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

import net.obsalio.audit.extended.ExtendedAuditProperty;

/**
 *
 * Class representing a map of audit and statistics property descriptors mapped to values.
 *
 */
public class AuditPropertyMap implements Serializable{
    private static final long serialVersionUID = 7973786806105254634L;
    
    /**
     * Keyed by descriptor name, so two descriptors with the same name share one entry.
     */
    private final HashMap<String, Object> auditProperties;
    
    public AuditPropertyMap() 
    {
        auditProperties = new HashMap<String, Object>();
    }
    /**
     * True if this contains a mapping for the specified key.
     * @param key key
     * @return True if this contains a mapping for the specified key.
     */
    public <T, D> boolean containsKey(AuditProperty<T, D> key) {
        // A null key throws NullPointerException through toString.
        return this.auditProperties.containsKey(key.toString());
    }
    
    
    /**
     * True if this contains a mapping for the specified key.
     * @param <E> the enum subtype which defines the nature of the key
     * @param key key
     * @return True if this contains a mapping for the specified key.
     */
    public <E extends Enum<E> & ExtendedAuditProperty> boolean containsKey(E key) {
        boolean result = false;
        
        // Enum keys live in the nested USER_DATA map, not at the top level.
        if(containsKey(AuditProperty.USER_DATA))
        {
            result = this.get(AuditProperty.USER_DATA).containsKey(key);
        }
        
        return result;
    }
    

    /**
     * Gets a value for the given key.
     * @param key key
     * @return The given value.
     */
    public <T, D> T get(AuditProperty<T, D> key) {
        Object object = this.auditProperties.get(key.toString());
        // The cast throws ClassCastException if a value of another type was stored under the same
        // name; a missing key gives null.
        return key.getType().cast(object);
    }
    

    /**
     * Gets a value for the given key.
     * @param <E> the enum subtype which defines the nature of the key
     * @param key key
     * @return The given value.
     */
    public <E extends Enum<E> & ExtendedAuditProperty> String get(E key) {
        String result = null;
        
        if(containsKey(AuditProperty.USER_DATA))
        {
            StringMap stringMap = this.get(AuditProperty.USER_DATA);
            // Returns null both when the key is absent and when USER_DATA does not exist.
            if(stringMap.containsKey(key))
            {
                result = stringMap.get(key);
            }
        }

        return result;
    }
    

    /**
     * Puts a value into the map.
     * @param key key
     * @param value The value associated with given key.
     * @return The previous value for the key.
     */
    public <T, D> T put(AuditProperty<T, D> key, T value) {
        Object object = this.auditProperties.put(key.toString(), value);
        return key.getType().cast(object);
    }
    
    /**
     * Puts a value into the map.
     * @param <E> the enum subtype which defines the nature of the key
     * @param key key
     * @param value The value associated with given key.
     * @return The previous value for the key.
     */
    public <E extends Enum<E> & ExtendedAuditProperty> String put(E key, String value) {
        String result = null;
        
        // The USER_DATA map is created lazily on the first enum put.
        if(!containsKey(AuditProperty.USER_DATA))
        {
            StringMap userData = new StringMap();
            this.put(AuditProperty.USER_DATA, userData);
        }
        
        result = this.get(AuditProperty.USER_DATA).put(key, value);

        return result;
    }
    /**
     * Removes a value from the map.
     * @param key key
     * @return The value removed.
     */
    public <T, D> T remove(AuditProperty<T, D> key) {
        Object object = this.auditProperties.remove(key.toString());
        return key.getType().cast(object);
    }
    
    /**
     * Removes a value from the map.
     * @param <E> the enum subtype which defines the nature of the key
     * @param key key
     * @return The value removed.
     */
    public <E extends Enum<E> & ExtendedAuditProperty> String remove(E key) {
        String result = null;
        
        if(containsKey(AuditProperty.USER_DATA))
        {
            StringMap stringMap = this.get(AuditProperty.USER_DATA);
            if(stringMap.containsKey(key))
            {
                result = stringMap.remove(key);
            }
        }
        
        return result;
    }

    /**
     * USER_DATA maps are merged entry by entry instead of replaced, so this map's existing user
     * data survives; other properties from map overwrite this map's.
     */
    public void putAll(AuditPropertyMap map) {
        StringMap stringMapNew = map.get(AuditProperty.USER_DATA);
        StringMap stringMapOld = this.get(AuditProperty.USER_DATA); 
        if (stringMapNew == null) {
            stringMapNew = new StringMap();
        }
        if (stringMapOld == null) {
            stringMapOld = new StringMap();
        }
        // Merge before the top-level putAll, which replaces this map's USER_DATA with the other's.
        stringMapOld.putAll(stringMapNew);
        this.auditProperties.putAll(map.auditProperties);
        // Restores the merged user data and always leaves a USER_DATA entry, even an empty one.
        this.put(AuditProperty.USER_DATA, stringMapOld);
    }

    /**
     * Returns a set view of the keys contained in this map. The set is backed by
     * the map, so changes to the map are reflected in the set, and vice-versa. If the
     * map is modified while an iteration over the set is in progress (except
     * through the iterator's own remove operation), the results of the iteration
     * are undefined. The set supports element removal, which removes
     * the corresponding mapping from the map, via the Iterator.remove, Set.remove,
     * removeAll, retainAll, and clear operations. It does not support the add or addAll operations.
     *
     * @return a set view of the keys contained in this map
     *
     * @Deprecated This function's use should be avoided. The actual set of keys
     * is typed as {@code String} which does not prevent the use of erroneous keys.
     */
    @Deprecated
    public Set<String> keySet(){
        // Returns the live key set; removing from it removes entries from this map.
        return (this.auditProperties.keySet());
    }
}
