package com.samsung.solution.bcps.usagetracker.core.api.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.License;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.configuration.Configuration;
import net.obsalio.configuration.SystemKey;
import net.obsalio.persistence.EPartitionType;
import net.obsalio.persistence.FileStorage;

import com.samsung.solution.bcps.usagetracker.core.api.enums.EDataKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ETypeKey;

/**
 * Utils
 * Common helpers of the usage tracker: dates, numbers, device information, device selection
 * strings, database folders and the shared scheduler.
 */
public class Utils {

    /** date format : year-month-day */
    public static final String DF_YMD = "yyyy-MM-dd";
    /** date format : year-month-day hour:minute:second */
    public static final String DF_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    /** system format style : date only */
    public static final int SF_HALF = 0;
    /** system format style : date and time */
    public static final int SF_FULL = 1;

    /** separator of the parts of a device selection string (access IP, display name, device key) */
    private static final String DEVICE_SEPARATOR = "|";

    private static final String DB_ROOT_DIR = "UsageTracker";
    private static final String DB_DIR = "UsageDB";
    private static final String DB_HISTORY_DIR = "UsageDB_History";
    private static final String BACKUP_SQL_DIR = "UsageDB_BackupSQL";
    private static final String BACKUP_SQL_RESERVED_DIR = "UsageDB_BackupSQL_Reserved";
    private static final String BACKUP_CRACKED_DB_DIR = "UsageDB_Cracked";

    private static final int REACHABLE_TIMEOUT = 3000;

    private static ScheduledExecutorService threadExecutor = null;

    /**
     * Date to String with the given pattern; "" for a null date.
     */
    public static String dateToString(Date date, String format) {
        if (date == null) return "";
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * String to Date with the given pattern; null when the text does not parse.
     */
    public static Date stringToDate(String text, String format) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(format).parse(text);
        } catch (ParseException e) {
            Logging.printv(40000, "[UT-Core][stringToDate] cannot parse %s with %s", text, format);
            return null;
        }
    }

    /**
     * Date to Calendar; null for a null date.
     */
    public static Calendar dateToCalendar(Date date) {
        if (date == null) return null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Pattern of the device's date format (SF_HALF), with the time (SF_FULL): the general setup's
     * dateFormat (MM/DD/YY, the default, DD/MM/YY or YY/MM/DD) written with '-', as the export file
     * names carry the period's dates.
     */
    public static String getSystemDateTimeFormat(int style) {
        Configuration configuration = ServiceManager.getInstance().getConfiguration();
        String dateFormat = configuration == null ? null
                : configuration.getBundleConfiguration("XOA_GeneralSetupLUI").get("dateFormat");
        String pattern = "DD/MM/YY".equals(dateFormat) ? "dd-MM-yyyy" : "YY/MM/DD".equals(dateFormat) ? DF_YMD : "MM-dd-yyyy";
        return (style == SF_FULL) ? pattern + " HH:mm:ss" : pattern;
    }

    /**
     * ID of the system time zone.
     */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Start of the day (local time) of the given time, used as the key of a day's logs.
     */
    public static Long getNormalizedKey(Long time) {
        if (time == null) return null;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Number to String with the given decimal places, rounded half up, without grouping.
     */
    public static String convertNumberToString(double number, int decimalPlaces) {
        return BigDecimal.valueOf(number).setScale(decimalPlaces, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * String to int; throws NumberFormatException when it is not a number.
     */
    public static int integerValueOf(String value) {
        return Integer.parseInt(value == null ? null : value.trim());
    }

    /**
     * String to double; throws NumberFormatException when it is not a number.
     */
    public static double doubleValueOf(String value) {
        if (value == null) throw new NumberFormatException("null");
        return Double.parseDouble(value.trim());
    }

    /**
     * Adds the values of srcMap into dstMap under the same keys (USER_ID is kept as it is): counts
     * as int, other types as double with the decimal places the values are written with. Returns
     * dstMap.
     */
    public static Map<EDataKey, String> mergeResultMap(ETypeKey typeKey, Map<EDataKey, String> srcMap, Map<EDataKey, String> dstMap) {
        if (srcMap == null || dstMap == null) return dstMap;
        for (Map.Entry<EDataKey, String> entry : srcMap.entrySet()) {
            EDataKey key = entry.getKey();
            if (EDataKey.USER_ID.equals(key)) continue;
            try {
                if (ETypeKey.COUNT.equals(typeKey)) {
                    int val1 = dstMap.containsKey(key) ? integerValueOf(dstMap.get(key)) : 0;
                    int val2 = integerValueOf(entry.getValue());
                    dstMap.put(key, String.valueOf(val1 + val2));
                } else {
                    double val1 = dstMap.containsKey(key) ? doubleValueOf(dstMap.get(key)) : 0;
                    double val2 = doubleValueOf(entry.getValue());
                    int decimalPlaces = Math.max(decimalPlacesOf(entry.getValue()), decimalPlacesOf(dstMap.get(key)));
                    dstMap.put(key, convertNumberToString(val1 + val2, decimalPlaces));
                }
            } catch (NumberFormatException e) {
                Logging.printv(40000, "[UT-Core][mergeResultMap] %s : %s", key, e.getMessage());
            }
        }
        return dstMap;
    }

    /** number of digits after the decimal point of a number written as text */
    private static int decimalPlacesOf(String value) {
        if (value == null) return 0;
        String text = value.trim();
        int pos = text.indexOf('.');
        return pos < 0 ? 0 : text.length() - pos - 1;
    }

    /**
     * Device selection string made of access IP, display name and device key.
     */
    public static String makeDeviceFormat(String accessIP, String displayName, String deviceKey) {
        return accessIP + DEVICE_SEPARATOR + displayName + DEVICE_SEPARATOR + deviceKey;
    }

    /**
     * Access IP of a device selection string; a plain address (or null) is returned as it is.
     */
    public static String getAccessIP(String device) {
        return devicePart(device, 0);
    }

    /**
     * Display name of a device selection string; a plain address (or null) is returned as it is.
     */
    public static String getDisplayName(String device) {
        return devicePart(device, 1);
    }

    private static String devicePart(String device, int index) {
        if (device == null || !device.contains(DEVICE_SEPARATOR)) return device;
        String[] parts = device.split("\\" + DEVICE_SEPARATOR, -1);
        return index < parts.length ? parts[index] : device;
    }

    /**
     * URL-decoded text (UTF-8); the text itself when it cannot be decoded.
     */
    public static String decodeURI(String text) {
        if (text == null) return null;
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /**
     * Domain of a login ID "DOMAIN\\account"; null when there is none.
     */
    public static String getDomain(String loginID) {
        if (loginID == null) return null;
        int pos = loginID.indexOf("\\");
        return pos > 0 ? loginID.substring(0, pos) : null;
    }

    /**
     * Account of a login ID "DOMAIN\\account"; the login ID itself when it has no domain.
     */
    public static String getAccountId(String loginID) {
        if (loginID == null) return null;
        int pos = loginID.indexOf("\\");
        return pos >= 0 ? loginID.substring(pos + 1) : loginID;
    }

    /**
     * IPv4 address of this device; null when the network settings are not available.
     */
    public static String getDeviceIP() {
        return getNetworkProperty("IPv4Address");
    }

    /**
     * MAC address of this device; null when the network settings are not available.
     */
    public static String getMacAddress() {
        return getNetworkProperty("MacAddress");
    }

    private static String getNetworkProperty(String name) {
        NetworkSettingsService network = ServiceManager.getInstance().getNetworkSettings();
        if (network == null) {
            Logging.printv(40000, "[UT-Core][getNetworkProperty] NetworkSettingsService is null");
            return null;
        }
        return network.getProperty(name);
    }

    /**
     * Serial number of this device; null when the configuration is not available.
     */
    public static String getDeviceSerialNumber() {
        String serialNumber = getSystemProperty(SystemKey.DEVICE_SERIALNUMBER);
        return serialNumber == null ? null : serialNumber.trim();
    }

    /**
     * Model name of this device; null when the configuration is not available.
     */
    public static String getDeviceModelName() {
        return getSystemProperty(SystemKey.DEVICE_MODELNAME);
    }

    private static String getSystemProperty(String key) {
        Configuration configuration = ServiceManager.getInstance().getConfiguration();
        if (configuration == null || configuration.getSystemConfiguration() == null) {
            Logging.printv(40000, "[UT-Core][getSystemProperty] Configuration is null");
            return null;
        }
        return configuration.getSystemConfiguration().get(key);
    }

    /**
     * True when the licence of the application is activated on this device.
     */
    public static boolean isAppActivated(String appId) {
        XOALicenseContainer licenseContainer = ServiceManager.getInstance().getXOALicenseContainer();
        if (licenseContainer == null) {
            Logging.printv(40000, "[UT-Core][isAppActivated] XOALicenseContainer is null");
            return false;
        }
        License license = licenseContainer.getLicense(appId);
        return license != null && ELicenseState.Activated.equals(license.getState());
    }

    /**
     * True when the host answers within the timeout.
     */
    public static boolean isReachable(String ip) {
        if (ip == null || ip.length() == 0) return false;
        try {
            return InetAddress.getByName(ip).isReachable(REACHABLE_TIMEOUT);
        } catch (IOException e) {
            Logging.printv(30000, "[UT-Core][isReachable] %s : %s", ip, e.getMessage());
            return false;
        }
    }

    /**
     * Root folder of the usage database, in the private storage of the application.
     */
    public static String getDBRootPath() {
        File dir = null;
        FileStorage fileStorage = ServiceManager.getInstance().getFileStorage();
        if (fileStorage != null) {
            URI bundleURI = fileStorage.getPrivateStorage(EPartitionType.HDD_SYS);
            dir = new File(new File(bundleURI), DB_ROOT_DIR);
        } else {
            Logging.printv(40000, "[UT-Core][getDBRootPath] fileStorage is null");
            dir = new File(DB_ROOT_DIR);
        }
        return dir.getAbsolutePath();
    }

    public static String getDBPath() {
        return getDBRootPath() + "/" + DB_DIR;
    }

    public static String getDBHistoryPath() {
        return getDBRootPath() + "/" + DB_HISTORY_DIR;
    }

    public static String getBackupSqlPath() {
        return getDBRootPath() + "/" + BACKUP_SQL_DIR;
    }

    public static String getBackupSqlReservedPath() {
        return getDBRootPath() + "/" + BACKUP_SQL_RESERVED_DIR;
    }

    public static String getBackupCrackedDBPath() {
        return getDBRootPath() + "/" + BACKUP_CRACKED_DB_DIR;
    }

    /**
     * Moves the folder src to dst (dst's parent folders are made); false when it fails.
     */
    public static boolean moveDir(String src, String dst) {
        File source = new File(src);
        File dest = new File(dst);
        if (!source.exists()) return false;
        if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
        if (source.renameTo(dest)) return true;
        // rename fails across file systems: copy, then delete the source
        if (copyFiles(src, dst)) {
            deleteRecursive(source);
            return true;
        }
        return false;
    }

    /**
     * Copies the files and folders under src into dst (made if missing); false when one fails.
     */
    public static boolean copyFiles(String src, String dst) {
        File source = new File(src);
        File dest = new File(dst);
        if (!source.exists()) return false;
        if (source.isFile()) return copyFile(source, dest);
        if (!dest.exists() && !dest.mkdirs()) {
            Logging.printv(40000, "[UT-Core][copyFiles] cannot create directory %s", dst);
            return false;
        }
        boolean result = true;
        File[] files = source.listFiles();
        if (files != null) {
            for (File file : files) {
                File target = new File(dest, file.getName());
                if (file.isDirectory()) {
                    result &= copyFiles(file.getAbsolutePath(), target.getAbsolutePath());
                } else {
                    result &= copyFile(file, target);
                }
            }
        }
        return result;
    }

    private static boolean copyFile(File source, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Logging.printv(40000, "[UT-Core][copyFile] %s : %s", source.getAbsolutePath(), e.getMessage());
            return false;
        } finally {
            try { if (in != null) in.close(); } catch (IOException e) { }
            try { if (out != null) out.close(); } catch (IOException e) { }
        }
    }

    private static void deleteRecursive(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) deleteRecursive(child);
        }
        file.delete();
    }

    /**
     * Shared scheduler of the usage tracker, made on first use.
     */
    public static synchronized ScheduledExecutorService getThreadExecutor() {
        if (threadExecutor == null || threadExecutor.isShutdown()) {
            threadExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        return threadExecutor;
    }

    /**
     * Stops the shared scheduler; tasks not yet started are dropped.
     */
    public static synchronized void shutdownThreadExecutor() {
        if (threadExecutor != null) {
            threadExecutor.shutdownNow();
            threadExecutor = null;
        }
    }

    /**
     * The 32 bytes of the key kept in the file of this name in the private storage of the
     * application (the working folder when there is no file storage, as for the database). The
     * first call on a printer makes the key at random and writes the file.
     */
    public static synchronized byte[] getAppKey(String fileName) throws IOException {
        File file;
        FileStorage fileStorage = ServiceManager.getInstance().getFileStorage();
        if (fileStorage != null) {
            file = new File(new File(fileStorage.getPrivateStorage(EPartitionType.HDD_SYS)), fileName);
        } else {
            Logging.printv(40000, "[UT-Core][getAppKey] fileStorage is null");
            file = new File(fileName).getAbsoluteFile();
        }
        byte[] key = new byte[32];
        if (file.length() == key.length) {
            InputStream in = new FileInputStream(file);
            try {
                if (in.read(key) == key.length) {
                    return key;
                }
            } finally {
                in.close();
            }
        }
        new SecureRandom().nextBytes(key);
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(key);
        } finally {
            out.close();
        }
        return key;
    }
}
