package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

/**
 * Typed configuration properties of the system. A property is registered with its default value
 * before it is read; reading gives the stored value, or the default when none is stored.
 */
public interface IConfigurationManagement {

    void register(String property, boolean defaultValue);

    void register(String property, int defaultValue);

    void register(String property, long defaultValue);

    void register(String property, String defaultValue);

    <E extends Enum<E>> void register(String property, E defaultValue, Class<E> enumClass);

    boolean getBoolConfigurationProperty(String property);

    Integer getIntConfigurationProperty(String property);

    Long getLongConfigurationProperty(String property);

    String getStringConfigurationProperty(String property);

    <E extends Enum<E>> E getEnumConfigurationProperty(String property, Class<E> enumClass);

    void setIntConfigurationProperty(String property, int value);

    <E extends Enum<E>> void setEnumConfigurationProperty(String property, E value, Class<E> enumClass);
}
