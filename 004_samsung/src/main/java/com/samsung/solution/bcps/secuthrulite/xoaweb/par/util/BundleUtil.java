package com.samsung.solution.bcps.secuthrulite.xoaweb.par.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 *
 * Utility functions.
 */
public final class BundleUtil {

    /** The Constant MESSAGE_FILE_NAME. */
    private static final String MESSAGE_FILE_NAME = "message";
    
    private static final String XRAWEBMESSAGES_FILE_NAME = "xrawebmessages";

    /**
     * Instantiates a new bundle util.
     */
    private BundleUtil() {

    }

    /**
     * Load property file.
     *
     * @param fileName the file name
     * @return the properties
     */
    public static Properties loadPropertyFile(String fileName) {
        // Resources resolve through this class's own class loader, so the file must be packaged
        // alongside it.
        ClassLoader clsLoader = BundleUtil.class.getClassLoader();
        Properties result = new Properties();
        // If no resource has that name, the stream is null; the load and the close in finally will
        // then throw NullPointerException to the caller.
        InputStream iStream = clsLoader.getResourceAsStream(fileName);
        try {
            result.load(iStream);
        } catch (IOException e) {
            // Read errors are only printed, so a partly loaded or empty Properties object is still
            // returned.
            e.printStackTrace();
        }finally {
            try {
                iStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Method to get ResourceBundle.
     *
     * @param locale {@link Locale}
     * @return {@link ResourceBundle} {@link ResourceBundle}
     */
    public static ResourceBundle getMessageResourceBundle(Locale locale) {
        // The base name has no package prefix, so the bundle files must sit at the class loader
        // root.
        return ResourceBundle.getBundle(MESSAGE_FILE_NAME, locale);
    }
    
    /**
     * Method to get ResourceBundle.
     *
     * @param locale {@link Locale}
     * @return {@link ResourceBundle} {@link ResourceBundle}
     */
    public static ResourceBundle getXraMessageResourceBundle(Locale locale) {
        return ResourceBundle.getBundle(XRAWEBMESSAGES_FILE_NAME, locale);
    }

    /**
     *
     * Method to check argument which is not null.
     *
     * @param lable {@link String}
     * @param value {@link Object}
     */
    public static void checkNull(String lable, Object value) {
        if (value == null) {
            // The message uses the label given by the caller, so pass the parameter name the
            // caller will recognise.
            throw new IllegalArgumentException(lable + " cannot be null");
        }
    }

    /**
     * Method to check argument which is not null or empty string.
     *
     * @param lable {@link String}
     * @param value {@link String}
     */
    public static void checkNullOrEmpty(String lable, String value) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException(lable + " cannot be null or empty");
        }
    }

    /**
    *
    * Method to make local instance
    * @param lang {@link String} locale string such as language_country or language-country
    * @return {@link Locale} instance of local
    */
   public static Locale makeLocale(String lang) {
        // Either "_" or "-" separates the parts, so "en_US" and "en-US" give the same Locale; any
        // part after the second is dropped.
        final String[] split = lang.split("_|-");
        final String language = split[0];
        // With no separator, "en" gives a language-only Locale with an empty country.
        final String country = (split.length > 1) ? split[1] : "";
        return new Locale(language, country);
    }

}
