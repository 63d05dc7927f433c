package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.impl;

import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseSettings;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.service.event.Event;

/**
 * <p>
 * DatabaseSettingsImpl class.
 * </p>
 * 
 */
public class DatabaseSettingsImpl implements IDatabaseSettings {

    /**
     * Constant names become the dictionary keys, so renaming one changes the stored key and breaks
     * deserializeFromProperties input.
     */
    private enum DatabaseSettingsEnum {
        driverClassName, url, userName, password, hibernateDialect
    }

    /**
     * A Hashtable rejects null values, so every setter throws NullPointerException when given
     * null.
     */
    private final Dictionary<String, String> dbServerCfgProperties = new Hashtable<String, String>();

    /**
     * <p>
     * Constructor for DatabaseSettingsImpl.
     * </p>
     */
    public DatabaseSettingsImpl() {

    }

    /**
     * <p>
     * Constructor for DatabaseSettingsImpl.
     * </p>
     * 
     * @param userName
     *            a {@link java.lang.String} object.
     * @param password
     *            a {@link java.lang.String} object.
     * @param url
     *            a {@link java.lang.String} object.
     * @param driverClassName
     *            a {@link java.lang.String} object.
     * @param hibernateDialect
     *            a {@link java.lang.String} object.
     */
    public DatabaseSettingsImpl(String userName, String password, String url,
            String driverClassName, String hibernateDialect) {
        // Any null argument throws from the matching setter, leaving earlier fields set.
        this();
        setDriverClassName(driverClassName);
        setHibernateDialect(hibernateDialect);
        setPassword(password);
        setUrl(url);
        setUserName(userName);
    }

    /** {@inheritDoc} */
    @Override
    public String getDriverClassName() {
        return dbServerCfgProperties.get(DatabaseSettingsEnum.driverClassName.name());
    }

    /** {@inheritDoc} */
    @Override
    public String getHibernateDialect() {
        return dbServerCfgProperties.get(DatabaseSettingsEnum.hibernateDialect.name());
    }

    /** {@inheritDoc} */
    @Override
    public String getPassword() {
        return dbServerCfgProperties.get(DatabaseSettingsEnum.password.name());
    }

    /** {@inheritDoc} */
    @Override
    public String getUrl() {
        return dbServerCfgProperties.get(DatabaseSettingsEnum.url.name());
    }

    /** {@inheritDoc} */
    @Override
    public String getUserName() {
        return dbServerCfgProperties.get(DatabaseSettingsEnum.userName.name());
    }

    /**
     * <p>
     * Setter for the field <code>driverClassName</code>.
     * </p>
     * 
     * @param driverClassName
     *            a {@link java.lang.String} object.
     */
    public void setDriverClassName(String driverClassName) {
        dbServerCfgProperties.put(DatabaseSettingsEnum.driverClassName.name(), driverClassName);
    }

    /**
     * <p>
     * Setter for the field <code>hibernateDialect</code>.
     * </p>
     * 
     * @param hibernateDialect
     *            a {@link java.lang.String} object.
     */
    public void setHibernateDialect(String hibernateDialect) {
        dbServerCfgProperties.put(DatabaseSettingsEnum.hibernateDialect.name(), hibernateDialect);
    }

    /**
     * <p>
     * Setter for the field <code>password</code>.
     * </p>
     * 
     * @param password
     *            a {@link java.lang.String} object.
     */
    public void setPassword(String password) {
        dbServerCfgProperties.put(DatabaseSettingsEnum.password.name(), password);
    }

    /**
     * <p>
     * Setter for the field <code>url</code>.
     * </p>
     * 
     * @param url
     *            a {@link java.lang.String} object.
     */
    public void setUrl(String url) {
        dbServerCfgProperties.put(DatabaseSettingsEnum.url.name(), url);
    }

    /**
     * <p>
     * Setter for the field <code>userName</code>.
     * </p>
     * 
     * @param userName
     *            a {@link java.lang.String} object.
     */
    public void setUserName(String userName) {
        dbServerCfgProperties.put(DatabaseSettingsEnum.userName.name(), userName);
    }

    /**
     * <p>
     * Getter for the field <code>dbServerCfgProperties</code>.
     * </p>
     * 
     * @return a {@link java.util.Dictionary} object.
     */
    public Dictionary<String, String> getDbServerCfgProperties() {
        // Returns the live dictionary, so changes made by the caller alter these settings
        // directly.
        return dbServerCfgProperties;
    }

    /**
     * <p>
     * deserializeFromProperties.
     * </p>
     * 
     * @param properties
     *            a {@link java.util.Dictionary} object.
     */
    public void deserializeFromProperties(Dictionary<String, ?> properties) {
        // Only keys named after the enum constants are read; missing keys keep their current value
        // instead of being cleared.
        for (DatabaseSettingsEnum enumAttr : DatabaseSettingsEnum.values()) {
            Object value = properties.get(enumAttr.name());
            if (value != null) {
                // Non-string values are stored as their String.valueOf text, for example Integer 5
                // becomes "5".
                dbServerCfgProperties.put(enumAttr.name(), String.valueOf(value));
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // The password is left out on purpose so logging this object never shows it.
        StringBuffer sb = new StringBuffer();
        sb.append("userName: " + getUserName() + "\n");
        sb.append("url: " + getUrl() + "\n");
        sb.append("driverClassName: " + getDriverClassName() + "\n");
        sb.append("hibernateDialect: " + getHibernateDialect() + "\n");
        return sb.toString();
    }

    /** {@inheritDoc} */
    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {
        Dictionary<String, Object> eventProperties = new Hashtable<String, Object>();
        // Subscribers receive this very instance under EventResourceKey, so later changes to it
        // are visible to them.
        eventProperties.put("EventResourceKey", this);
        eventProperties.put("providerId", providerId);
        eventProperties.put("serviceId", serviceId);
        // A null providerId or serviceId throws here, because the Hashtable rejects null values.
        return new Event(topic, eventProperties);
    }
}
