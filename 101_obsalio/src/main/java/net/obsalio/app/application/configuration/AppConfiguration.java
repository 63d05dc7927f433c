package net.obsalio.app.application.configuration;

import java.util.Map;

/**
 * An AppConfiguration is a map of configuration parameters (i.e. name, state,
 * property).
 */
public interface AppConfiguration extends Map<String, Object> {
    /**
     * Get the configuration descriptor
     * @return The configuration descriptor
     */
    public AppConfigDescriptor getDescriptor();

    /** Delete this configuration */
    public void deleteConfiguration();

    /**
     * Add an Object associated with a String key to the configuration
     *
     * @param key                 instance of {@link String} object
     * @param value               instance of {@link Object} object
     * @return the object 'value' replaced in the #put() method
     */
    Object put(String key, Object value) throws ClassCastException;

    /**
     * Add a String associated with a String key to the configuration
     *
     * @param key                 instance of {@link String} object
     * @param value               instance of {@link String} object
     * @return the object 'value' replaced in the #put() method
     */
    Object put(String key, String value);

    /**
     * Add a Number associated with a String key to the configuration
     *
     * @param key                 instance of {@link String} object
     * @param value               instance of {@code byte} type
     * @return the object 'value' replaced in the #put() method
     */
    Object put(String key, byte value);

    /**
     * Add a Number associated with a String key to the configuration
     *
     * @param key                 instance of {@link String} object
     * @param value               instance of {@code short} type
     * @return the object 'value' replaced in the #put() method
     */
    Object put(String key, short value);
    /**
     * Add a Number associated with a String key to the configuration
     *
     * @param key                 instance of {@link String} object
     * @param value               instance of {@code int} type
     * @return the object 'value' replaced in the #put() method
     */
    Object put(String key, int value);
    /**
     * Add a Number associated with a String key to the configuration
     *
     * @param key                 instance of {@link String} object
     * @param value               instance of {@code long} type
     * @return the object 'value' replaced in the #put() method
     */
    Object put(String key, long value);

    /**
     * Add a Boolean associated with a String key to the configuration
     *
     * @param key                 instance of {@link String} object
     * @param value               instance of {@code boolean} value
     * @return the object 'value' replaced in the #put() method
     */
    Object put(String key, boolean value);

    /**
     * Get the configuration attribute value
     * @return the configuration attribute value
     */
    Object get(Object key);

    /**
     * Get the configuration attribute String value
     * @param key
     * @return the configuration attribute string value
     */
    String getString(String key);

    /**
     * Get the configuration attribute Number value
     * @param key
     * @return the configuration attribute Number value
     */
    Number getNumber(String key);

    /**
     * Get the configuration attribute Boolean value
     * @param key
     * @return the configuration attribute Boolean value
     */
    Boolean getBoolean(String key);
}
