package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db;

import javax.annotation.Nullable;

/**
 * <p>
 * IDatabaseManagerService interface.
 * </p>
 * 
 */
public interface IDatabaseManagerService {
    /**
     * <p>
     * instance.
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
     * @return a {@link com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseSettings} object.
     */
    public IDatabaseSettings instance(String userName, String password, String url,
            String driverClassName, String hibernateDialect);

    /**
     * <p>
     * getSettings.
     * </p>
     * 
     * @return a {@link com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseSettings} object.
     */
    public IDatabaseSettings getSettings();

    /**
     * <p>
     * setSettings.
     * </p>
     * 
     * @param currentSettings
     *            a {@link com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseSettings} object.
     * @throws com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException
     *             if any.
     */
    public void setSettings(IDatabaseSettings currentSettings) throws DatabaseException;

    /**
     * <p>
     * validate.
     * </p>
     * 
     * @throws com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException
     *             if any.
     */
    public void validate() throws DatabaseException;

    /**
     * <p>
     * validate.
     * </p>
     * 
     * @param settings
     *            a {@link com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseSettings} object.
     * @throws com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException
     *             if any.
     */
    public void validate(@Nullable IDatabaseSettings settings) throws DatabaseException;
}
