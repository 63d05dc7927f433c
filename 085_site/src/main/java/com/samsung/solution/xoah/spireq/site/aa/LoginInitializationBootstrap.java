package com.samsung.solution.xoah.spireq.site.aa;

import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.security.providers.encoding.PasswordEncoder;

/**
 * Stores the default super user account into the site configuration on construction.
 */
public class LoginInitializationBootstrap {
    private static final String AUTH_CONFIG_FILE_NAME = "user_default.properties";
    /** Super user password key in the auth config file */
    private static final String SA_PASSWORD_PROPERTY_NAME = "SuperUserPassword";
    /** Super user name key in the auth config file */
    private static final String SA_ACCOUNT_PROPERTY_NAME = "SuperUserName";
    /** The default super user account name */
    private static final String DEFAULT_SA_ACCOUNT = "admin";
    /** The default super user password */
    private static final String DEFAULT_SA_PASSWORD = "admin";

    /** Log message printed when there is no any super user cridentials in auth config file*/
    private static final String SA_CRIDENTIALS_NOT_FOUND_MSG = "Error while reading super user cridentials, the defaults will be used";
    /** Log message printed when i/o exception occurrs during reading auth config file*/
    private static final String SA_CRIDENTIALS_READING_ERROR_MSG = "Error while reading super user cridentials from properties file";

    private static final Logger logger = Logger.getLogger(LoginInitializationBootstrap.class);

    private final ISiteConfigurationManager configuration;
    private final PasswordEncoder passwordEncoder;

    /**
     * Constructor. This class is instantiated by spring bootstrapping
     * @param configuration
     * @param passwordEncoder
     */
    public LoginInitializationBootstrap(ISiteConfigurationManager configuration, PasswordEncoder passwordEncoder) {
        this.configuration = configuration;
        this.passwordEncoder = passwordEncoder;

        initDefaultAdmin();
    }


    /**
     * Initialize default user account. This method has side-effect: the auth config file is deleted
     * after it has been read.
     */
    private void initDefaultAdmin() {

        String  userId = null;
        String  password = null;
        FileInputStream fileInputStream = null;

        String targetPlatformPath = OsgiUtil.getTargetPlatformPath();
        File propertyFile = null;
        // if OSGi is not installed, do not initialize the login here
        if (targetPlatformPath != null) {
            // try to read user config file in OSGi folder
            targetPlatformPath+= File.separator + AUTH_CONFIG_FILE_NAME;
            propertyFile = new File(targetPlatformPath);
            if (propertyFile == null || !propertyFile.exists()) {
                // if user_default.properties does not exist, ignore saving default login(admin)
                return;
            }
            try {
                String absPath = propertyFile.getCanonicalPath();

                fileInputStream = new FileInputStream(absPath);
                Properties authenticationProperties = new Properties();
                authenticationProperties.loadFromXML(fileInputStream);

                userId = authenticationProperties.getProperty(SA_ACCOUNT_PROPERTY_NAME);
                password = authenticationProperties.getProperty(SA_PASSWORD_PROPERTY_NAME);

                if (userId == null || password == null) {
                    userId = DEFAULT_SA_ACCOUNT;
                    password = DEFAULT_SA_PASSWORD;

                    logger.warn(SA_CRIDENTIALS_NOT_FOUND_MSG);
                }

                // save to configuration
                Properties properties = configuration.getProperties("aa");
                if (properties == null) {
                    properties = new Properties();
                }
                properties.setProperty(XoaConfigurationUserDetailsService.USER_ID, userId);
                String passwordSalt = getRandomPasswordSalt();
                properties.setProperty(XoaConfigurationUserDetailsService.USER_PASSWORD_HASH, makePasswordHash(password, passwordSalt));
                properties.setProperty(XoaConfigurationUserDetailsService.USER_PASSWORD_SALT, passwordSalt);
                configuration.update(properties, "aa");

            } catch (IOException e) {
                logger.error(SA_CRIDENTIALS_READING_ERROR_MSG, e);
            } finally {
                IOUtils.closeQuietly(fileInputStream);
                FileUtils.deleteQuietly(propertyFile);
            }
        }
    }

    /**
     * Randomly generates a password salt
     * @return the random salt string
     */
    private String getRandomPasswordSalt() {
        return UUID.randomUUID().toString();
    }

    /**
     * Makes a password hash with given salt using predefined encoder
     * @param password
     * @param passwordSalt
     * @return password hash
     */
    private String makePasswordHash(String password, String passwordSalt) {
        return passwordEncoder.encodePassword(password, passwordSalt);
    }
}
