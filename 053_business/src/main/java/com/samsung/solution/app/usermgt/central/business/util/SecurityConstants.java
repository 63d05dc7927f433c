/*
 * Supplies login and password policy: length limits and regular expressions, read once at class
 * load from a security.properties file under the target platform path, with a built-in default for
 * any key the file lacks. If the path is null or the file cannot be read, every getter falls back
 * to its default. The integer getters look up the properties on every call, while the two pattern
 * getters compile once and cache the result.
 */
package com.samsung.solution.app.usermgt.central.business.util;

import com.samsung.solution.app.usermgt.central.localapi.util.OsgiUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

public class SecurityConstants {
    /**
     * Defaults apply when a key is absent: passwords of 8 to 12 characters and logins of 5 to 12,
     * both bounds inclusive as FieldValidator applies them.
     */
    private static final int DEFAULT_PASSWORD_MAX_LENGTH = 12;
    private static final int DEFAULT_PASSWORD_MIN_LENGTH = 8;

    private static final int DEFAULT_LOGIN_MIN_LENGTH = 5;
    private static final int DEFAULT_LOGIN_MAX_LENGTH = 12;

    private static final String SECURITY_CONFIG_FILE_NAME = "security.properties";

    private static final String USER_LOGIN_LENGTH_MIN_KEY = "user.login.length.min";
    private static final String USER_LOGIN_LENGTH_MAX_KEY = "user.login.length.max";
    private static final String USER_LOGIN_ALLOWED_REGEXP_KEY = "user.login.allowed.regexp";

    private static final String USER_PASSWORD_LENGTH_MIN_KEY = "user.password.length.min";
    private static final String USER_PASSWORD_LENGTH_MAX_KEY = "user.password.length.max";
    private static final String USER_PASSWORD_DISALLOWED_REGEXP_KEY = "user.password.disallowed.regexp";

    /**
     * Matches any character outside the printable ASCII class.
     */
    private static final String DEFAULT_PASSWORD_DISALLOWED_PATTERN = "[^\\p{Print}]";
    /**
     * Word characters with at most one dot between them, so at least two characters: 'ab' and
     * 'a.b' pass, while 'a.', '.a' and 'a..b' fail.
     */
    private static final String DEFAULT_LOGIN_ALLOWED_PATTERN = "^\\w+\\.?\\w+$";

    private static final Properties securityProperties = new Properties();

    private static volatile Pattern loginDisallowedPattern;
    private static volatile Pattern passwordDisallowedPattern;

    private SecurityConstants() {
        //do nothing
    }

    static {
        // Runs once, when the class is first used; a read failure is logged through
        // ServiceContainer, which must already be initialized by then, and leaves the properties
        // empty so the defaults apply.
        String targetPlatformPath = OsgiUtil.getTargetPlatformPath();
        if (targetPlatformPath != null) {
            targetPlatformPath += File.separator + SECURITY_CONFIG_FILE_NAME;

            FileInputStream propertyFile = null;
            try {
                propertyFile = new FileInputStream(targetPlatformPath);
                securityProperties.load(propertyFile);
            } catch (IOException e) {
                ServiceContainer.getLogService().log(LogService.LOG_INFO, "couldn't open security constansts config", e);
            } finally {
                // closeQuietly accepts the null stream left behind when opening the file itself
                // failed.
                IOUtils.closeQuietly(propertyFile);
            }
        }
    }

    public static int getLoginMinimumLength() {
        return getIntegerProperty(USER_LOGIN_LENGTH_MIN_KEY, DEFAULT_LOGIN_MIN_LENGTH);
    }

    public static int getLoginMaximumLength() {
        return getIntegerProperty(USER_LOGIN_LENGTH_MAX_KEY, DEFAULT_LOGIN_MAX_LENGTH);
    }

    public static int getPasswordMinimumLength() {
        return getIntegerProperty(USER_PASSWORD_LENGTH_MIN_KEY, DEFAULT_PASSWORD_MIN_LENGTH);
    }

    public static int getPasswordMaximumLength() {
        return getIntegerProperty(USER_PASSWORD_LENGTH_MAX_KEY, DEFAULT_PASSWORD_MAX_LENGTH);
    }

    public static Pattern getPasswordDisallowedPattern() {
        if (passwordDisallowedPattern == null) {
            passwordDisallowedPattern = Pattern.compile(securityProperties.getProperty(USER_PASSWORD_DISALLOWED_REGEXP_KEY, DEFAULT_PASSWORD_DISALLOWED_PATTERN));
        }
        return passwordDisallowedPattern;
    }

    public static Pattern getLoginAllowedPattern() {
        if (loginDisallowedPattern == null) {
            // Compiled on first use and cached; a malformed configured expression throws
            // PatternSyntaxException here and nothing is cached, so every later call throws again.
            loginDisallowedPattern = Pattern.compile(securityProperties.getProperty(USER_LOGIN_ALLOWED_REGEXP_KEY, DEFAULT_LOGIN_ALLOWED_PATTERN));
        }
        return loginDisallowedPattern;
    }

    private static int getIntegerProperty(String key, int defaultValue) {
        String property = securityProperties.getProperty(key);
        // A value that is present but not numeric throws NumberFormatException to the caller
        // instead of falling back, e.g. '10' returns 10 and 'ten' throws.
        return property != null ? Integer.parseInt(property) : defaultValue;
    }
}
