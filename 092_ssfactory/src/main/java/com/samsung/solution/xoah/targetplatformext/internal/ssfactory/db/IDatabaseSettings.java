package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db;

import net.obsalio.ext.event.IEventable;

/**
 * <p>
 * IDatabaseSettings interface.
 * </p>
 * 
 */
public interface IDatabaseSettings extends IEventable {

    /**
     * <p>
     * Getter for the field <code>driverClassName</code>.
     * </p>
     * 
     * @return a {@link java.lang.String} object.
     */
    public String getDriverClassName();

    /**
     * <p>
     * Getter for the field <code>hibernateDialect</code>.
     * </p>
     * 
     * @return a {@link java.lang.String} object.
     */
    public String getHibernateDialect();

    /**
     * <p>
     * Getter for the field <code>password</code>.
     * </p>
     * 
     * @return a {@link java.lang.String} object.
     */
    public String getPassword();

    /**
     * <p>
     * Getter for the field <code>url</code>.
     * </p>
     * 
     * @return a {@link java.lang.String} object.
     */
    public String getUrl();

    /**
     * <p>
     * Getter for the field <code>userName</code>.
     * </p>
     * 
     * @return a {@link java.lang.String} object.
     */
    public String getUserName();

    /**
     * Event topic keys for settings changes published through IEventable.toEvent.
     */
    interface IDatabaseEventsKeys {
        static final String BaseTopic = "com/samsung/dpd/unithru/core/db";

        /**
         * Resolves to "com/samsung/dpd/unithru/core/db/UPDATED"; subscribers must match this exact
         * topic string.
         */
        public static final String UpdateTopic = BaseTopic + "/UPDATED";
    }
}
