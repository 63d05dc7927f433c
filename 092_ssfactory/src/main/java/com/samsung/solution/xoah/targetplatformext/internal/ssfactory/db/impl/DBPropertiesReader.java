package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.impl;

import com.samsung.solution.xoah.targetplatformext.win32.security.DecryptingInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

/**
 * <p>
 * DBPropertiesReader class.
 * </p>
 * 
 */
public class DBPropertiesReader {

    private final static String OSGI_INSTALL_AREA_SYSTEM_PROPERTY = "osgi.install.area";
    private final static String USER_DIR_SYSTEM_PROPERTY = "user.dir";
    private final static String UNITHRU_CONSOLE_SYSTEM_PROPERTY = "unithru.console";

    private final static String DB_PROPERTIES_FILE_NAME = "db.properties";
    /**
     * The override system property has the same name as the default file name, so
     * -Ddb.properties=path replaces the whole lookup.
     */
    private final static String CUSTOM_DB_PROPERTIES_LOCATION = "db.properties";

    public final static String USER_NAME_PROPRTY_KEY = "db.username";
    public final static String PASSWORD_PROPRTY_KEY = "db.password";
    public final static String URI_PROPRTY_KEY = "db.url";
    public final static String DRIVER_CLASS_NAME_PROPRTY_KEY = "db.driver.classname";
    public final static String HIBERNATE_DIALECT_PROPRTY_KEY = "db.hibernate.dialect";

    /**
     * <p>
     * createPropertiesInputStream.
     * </p>
     * 
     * @return a {@link java.io.InputStream} object.
     * @throws java.io.FileNotFoundException
     *             if any.
     */
    private static InputStream createPropertiesInputStream() throws FileNotFoundException {
        // An explicit path in the db.properties system property wins over every default location.
        String dbPropertiesLocation = System.getProperties().getProperty(
                CUSTOM_DB_PROPERTIES_LOCATION);

        //take default location if no custom location settings are available
        if (dbPropertiesLocation == null) {
            String targetPlatformDirPath = null;
            String isHisfConsole = System.getProperties().getProperty(
                    UNITHRU_CONSOLE_SYSTEM_PROPERTY);
            if (isHisfConsole != null) {
                // Console mode uses the working directory; the separator is added because user.dir
                // has no trailing one.
                targetPlatformDirPath = System.getProperties().getProperty(
                        USER_DIR_SYSTEM_PROPERTY)
                        + File.separator;
            } else {
                targetPlatformDirPath = System.getProperties().getProperty(
                        OSGI_INSTALL_AREA_SYSTEM_PROPERTY);
                if (targetPlatformDirPath != null) {
                    try {
                        // osgi.install.area is a URL such as file:/opt/app/, and getPath() yields
                        // /opt/app/ with its trailing slash kept for the file name join.
                        URI uri = new URI(targetPlatformDirPath);
                        targetPlatformDirPath = uri.getPath();
                    } catch (URISyntaxException e) {
                        // If the install area is an unescaped URL (for example with spaces), its
                        // text is used as the path with any file: prefix removed. If neither
                        // property is set, the path becomes "nulldb.properties" and the open fails
                        // with FileNotFoundException.
                        if (targetPlatformDirPath.startsWith("file:")) {
                            targetPlatformDirPath = targetPlatformDirPath.substring("file:".length());
                        }
                    }
                }
            }
            dbPropertiesLocation = targetPlatformDirPath + DB_PROPERTIES_FILE_NAME;
        }
        return new FileInputStream(dbPropertiesLocation);
    }

    /**
     * <p>
     * checkDatabaseProperties.
     * </p>
     * 
     * @param p
     *            a {@link java.util.Properties} object.
     * @return a boolean.
     */
    public static boolean checkDatabaseProperties(Properties p) {
        // Only checks that all five keys are present; empty values still pass.
        return p.containsKey(USER_NAME_PROPRTY_KEY)
                && p.containsKey(PASSWORD_PROPRTY_KEY) && p.containsKey(URI_PROPRTY_KEY)
                && p.containsKey(DRIVER_CLASS_NAME_PROPRTY_KEY)
                && p.containsKey(HIBERNATE_DIALECT_PROPRTY_KEY);
    }

    /**
     * <p>
     * createAndLoadProperties.
     * </p>
     * 
     * @param stream
     *            a {@link java.io.InputStream} object.
     * @return a {@link java.util.Properties} object.
     * @throws java.io.IOException
     *             if any.
     */
    private static Properties createAndLoadProperties(InputStream stream) throws IOException {
        Properties result = new Properties();
        result.load(stream);
        return result;
    }

    /**
     * <p>
     * readDatabaseProperties.
     * </p>
     * 
     * @return a {@link java.util.Properties} object.
     * @throws java.io.IOException
     *             if any.
     */
    public static Properties readDatabaseProperties() throws IOException {
        Properties properties = null;
        InputStream propertiesInputStream = null;
        try {
            // Any failure here propagates to the caller; closeQuietly still runs and ignores a
            // null stream.
            propertiesInputStream = createPropertiesInputStream();
            properties = createAndLoadProperties(propertiesInputStream);
        } finally {
            IOUtils.closeQuietly(propertiesInputStream);
        }
        return properties;
    }

    /**
     * <p>
     * readAndDecryptDatabaseProperties.
     * </p>
     * 
     * @return a {@link java.util.Properties} object.
     * @throws java.io.IOException
     *             if any.
     */
    public static Properties readAndDecryptDatabaseProperties() throws IOException {
        Properties properties = null;
        InputStream propertiesInputStream = null;
        try {
            // Same lookup as the plain reader, but bytes are decrypted before parsing, so the file
            // must be in the encrypted format.
            propertiesInputStream = new DecryptingInputStream(createPropertiesInputStream());
            properties = createAndLoadProperties(propertiesInputStream);
        } finally {
            IOUtils.closeQuietly(propertiesInputStream);
        }
        return properties;
    }

}
