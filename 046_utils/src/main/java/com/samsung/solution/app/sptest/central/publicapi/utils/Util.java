/*
 * Static helpers that parse dates, expand IP ranges or X-patterned prefixes into address lists,
 * validate request fields, and translate error code strings into alert group/code pairs, trouble
 * descriptor numbers and service property keys. Every member is static. Two static fields carry
 * shared state between calls: the detected error state written by getAlertBasedOnErrorCode and
 * read by getCurrentDetectedErrorState, and the start time written by setStartTime and read by
 * elapsedInseconds, so each reader gives a meaningful value only after its writer has run. The
 * ERROR_CODE_ strings are the common vocabulary that validateErrorCode accepts and that
 * getAlertBasedOnErrorCode, getTroubleCode and getTroubleString map onto other forms. Two methods
 * run Windows shell commands to read or set the system clock, and formatSystemDateAndTime produces
 * text in the shape that setSystemDateAndTime splits apart.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;
import com.samsung.solution.app.devicemgt.central.localapi.tables.Alert;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorCode;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import net.obsalio.devicemanagement.properties.IDeviceLdapProperties;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.devicemanagement.properties.types.IChannelProtocol;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.lang.StringUtils;

/**
 * Every member is static, so callers use it through the class name and keep no instance.
 */
public class Util {

    public static final String MANAGE_DOMAIN = "manageDomain";
    
    public static final String IP_ADDRESS_OR_RANGE = "ipAddressOrRange";

    // Date
    
    public static final String DATE_PATTERN_0 = "MM/dd/yyyy";
    
    /**
     * Patterns 0 to 3 are the formats parseDate tries, in the order 3, 2, 1, 0; pattern 4 is used
     * by formatSystemDateAndTime, which then turns its slashes into dashes.
     */
    public static final String DATE_PATTERN_1 = "MM/dd/yyyy HH:mm:ss";
    
    /**
     * MMM is a month name, which SimpleDateFormat matches and prints using the default locale of
     * the JVM, so parsing text in this pattern depends on that locale.
     */
    public static final String DATE_PATTERN_2 = "d MMM, yyyy";
    
    public static final String DATE_PATTERN_3 = "d MMM, yyyy HH:mm";
    
    /**
     * Pattern 4 has no seconds field, so clock text built from it has minute resolution.
     */
    public static final String DATE_PATTERN_4 = "MM/dd/yyyy HH:mm";
    
    // IP range and prefix possible values
    public static final String X = "X";

    /**
     * X marks an octet that parsePrefix fills in itself, compared ignoring case; DOT separates
     * octets in both parseIpRange and parsePrefix when addresses are rebuilt.
     */
    public static final String DOT = ".";
    
    /**
     * Device type values are matched exactly and case-sensitively by validateDeviceType; no other
     * spelling is accepted.
     */
    public static final String DEVICE_TYPE_NETWORK = "Network";
    
    public static final String DEVICE_TYPE_LOCAL = "Local";
    
    public static final String DEVICE_TYPE_UNKNOWN = "Unknown";
    
    /** Color Mode Publica API format */
    public static final String MODE_COLOR = "Color";
    
    /** Mono Mode Publica API format */
    public static final String MODE_MONO = "Mono";
        
    public static final String STATUS_DISCONNECTED = "Disconnected";
    
    public static final String STATUS_NORMAL = "Normal";

    public static final String STATUS_WARNING = "Warning";

    public static final String STATUS_ERROR = "Error";
    
    public static final String STATUS_UNKNOWN = "Unknown";
    
    // Troubles
    
    public static final String ERROR_CODE_OTHER = "Other";
    /**
     * Together with ERROR_CODE_OTHER above, these values are the codes that validateErrorCode
     * accepts and that getAlertBasedOnErrorCode, getTroubleCode and getTroubleString translate;
     * every comparison uses equals on the string value, so callers must send the value exactly,
     * with its case.
     */
    public static final String ERROR_CODE_DOOR_OPENED = "DoorOpened";
    public static final String ERROR_CODE_PAPER_JAM = "PaperJam";
    public static final String ERROR_CODE_TRAY_OPENED = "TrayOpened";
    public static final String ERROR_CODE_OUTPUT_TRAY_FULL = "OutputTrayFull";
    public static final String ERROR_CODE_FINISHER_STACKER_TRAY_FULL = "FinisherStackerTrayFull";
    public static final String ERROR_CODE_BYPASS_TRAY_REPLACED = "BypassTrayReplaced";
    public static final String ERROR_CODE_PAPER_SIZE_MISMATCHED = "PaperSizeMismatched";
    public static final String ERROR_CODE_TRAY_OBSTRACTION = "TrayObstraction";
    public static final String ERROR_CODE_NO_PAPER = "NoPaper";
    public static final String ERROR_CODE_LOW_PAPER = "LowPaper";
    public static final String ERROR_CODE_TONER_NO = "TonerNo";
    public static final String ERROR_CODE_TONER_LOW = "TonerLow";
    public static final String ERROR_CODE_TONER_LOW_EARLY_WARNING = "TonerLowEarlyWarning";
    public static final String ERROR_CODE_TONER_CARTRIDGE_MISSING = "TonerCartridgeMissing";
    public static final String ERROR_CODE_TONER_CARTRIDGE_NOT_FOUND = "TonerCartridgeNotFound";
    public static final String ERROR_CODE_TONER_SENSING_PROBLEM = "TonerSensingProblem";
    public static final String ERROR_CODE_TONER_CARTRIDGE_LIFE_OVER = "TonerCartridgeLifeOver";
    public static final String ERROR_CODE_WASTE_TANK_FULL_OR_OPEN = "WasteTankFullOrOpen";
    public static final String ERROR_CODE_DRUM_CARTRIDGE_LOW = "DrumCartridgeLow";
    public static final String ERROR_CODE_DRUM_CARTRIDGE_OVER = "DrumCartridgeOver";
    public static final String ERROR_CODE_DRUM_CARTRIDGE_FAILURE = "DrumCartridgeFailure";
    public static final String ERROR_CODE_COMMUNICATION_ERROR = "CommunicationError";
    public static final String ERROR_CODE_FINISHER_PADDLE_FAILED = "FinisherPaddleFailed";
    public static final String ERROR_CODE_DUPLEX_FAN_LOCKED = "DuplexFanLocked";
    public static final String ERROR_CODE_TEMPERATUR_MAINTAINING_FAILED = "TemperaturMaintainingFailed";
    public static final String ERROR_CODE_TEMPERATUR_EXEEDED = "TemperaturExeeded";
    public static final String ERROR_CODE_FUSER_UNIT_DETECTION_FAILED = "FuserUnitDetectionFailed";
    public static final String ERROR_CODE_INVALID_MACHINE_SERIAL_NUMBER = "InvalidMachineSerialNumber";
    public static final String ERROR_CODE_TEMPERATURE_SENSOR_FAILURE = "TemperatureSensorFailure";
    public static final String ERROR_CODE_EMBEDDED_FAX_FAILURE = "EmbeddedFaxFailure";
    public static final String ERROR_CODE_HDD_DETECTION_FAILURE = "HDDDetectionFailure";
    public static final String ERROR_CODE_MASTER_CONTROLER_BOARD_SOFT_LOCKED = "MasterControlerBoardSoftLocked";
    public static final String ERROR_CODE_MAIN_MOTOR_FAILURE = "MainMotorFailure";
    public static final String ERROR_CODE_ITB_ERROR = "ITBError";
    public static final String ERROR_CODE_LASER_SCANNER_FAILURE = "LaserScannerFailure";
    public static final String ERROR_CODE_SCANER_CARRIAGE_LOCKED = "ScanerCarriageLocked";
    public static final String ERROR_CODE_FDI_FAILURE = "FDIFailur";
    public static final String ERROR_CODE_MEMORY_ACCESS_FAILURE = "MemoryAccessFailure";
    
    // Severities
    public static final String SEVERITY_INFORMATION = "Information";
    public static final String SEVERITY_WARNING = "Warning";
    public static final String SEVERITY_CRITICAL = "Critical";
 
    /** Error message for properties entries format violations */
    public static final String INVALID_PROPERTY_VALUE = "Entry value is not valid.";
 
    /** Error message for invalid device ip(s) found in alert creation */
    public static final String INVALID_DEVICE_IP_ADDRESS = "Some of those ips does not match an actual devices.";
 
    /** Error message for invalid device ip(s) found in alert creation where some of them matches more than one device */
    public static final String INVALID_DEVICE_IP_ADDRESS_MORE = "Some of those ips matches more than one device.";
    
    // Print capabilities
    public static final String PRINT_CAPABILITY_OTHER = "Other";
    public static final String PRINT_CAPABILITY_PRINT_DATA_ACCEPTED = "PrintDataAccepted";
    public static final String PRINT_CAPABILITY_NO_DATA_ACCEPTED = "NoDataAccepted";
    
    // Device Services
    public static final String SERVICE_NAME_FILESTORAGE = "FileStorage";
    /**
     * Service names are matched exactly by getServiceNameProperty; a name outside this set makes
     * that method return null.
     */
    public static final String SERVICE_NAME_LDAP = "Ldap";
    public static final String SERVICE_NAME_FTP = "Ftp";
    public static final String SERVICE_NAME_JOBACCOUNTINGERRORREPORT = "JobAccountingErrorReport";
    public static final String SERVICE_NAME_SMB = "Smb";
    public static final String SERVICE_NAME_SCANTOFTP = "ScanToFtp";
    public static final String SERVICE_NAME_SCANTOSMB = "ScanToSmb";
    /**
     * Written by getAlertBasedOnErrorCode for each code it maps and read by
     * getCurrentDetectedErrorState; it stays null until a mapped code has been seen and is shared
     * by all callers through the static field.
     */
    private static String currentDetectedErrorState;
    /**
     * Written only by setStartTime and read by elapsedInseconds; it holds 0 until setStartTime
     * runs.
     */
    private static long startTime;

    /**
     * Tries four patterns in turn and returns the first that parses, as a Calendar; if none parses
     * it throws a RuntimeException, so callers get an exception rather than null. The patterns
     * with a time part come before their date-only counterparts because DateFormat.parse reads
     * from the start of the text and ignores anything after a match, so a date-only pattern tried
     * first would accept a date-and-time text and silently drop its time.
     */
    public static Calendar parseDate(String dateText) {
        DateFormat formatter;
        Date date = null;

        try {
            // A new formatter is built for each attempt, so no SimpleDateFormat instance is shared
            // between calls or threads.
            formatter = new SimpleDateFormat(Util.DATE_PATTERN_3);
            date = formatter.parse(dateText);
            return getCalendar(date);
        } catch (ParseException e) {
        }
        try {
            // Reached only when the text did not parse with hours and minutes: day, month name,
            // comma, year.
            formatter = new SimpleDateFormat(Util.DATE_PATTERN_2);
            date = formatter.parse(dateText);
            return getCalendar(date);
        } catch (ParseException e) {
        }

        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls over into the following year instead of failing and falling through to the
            // next pattern.
            formatter = new SimpleDateFormat(Util.DATE_PATTERN_1);
            date = formatter.parse(dateText);
            return getCalendar(date);
        } catch (ParseException e) {
        }

        try {
            // Last fallback, date only; its checked ParseException is replaced by the unchecked
            // exception below, so parseDate needs no throws clause.
            formatter = new SimpleDateFormat(Util.DATE_PATTERN_0);
            date = formatter.parse(dateText);
            return getCalendar(date);
        } catch (ParseException e1) {
            throw new RuntimeException("Util(parseDate):  Failed to parse date");
        }
    }

    /**
     * Calendar.getInstance uses the default time zone and locale, so fields read from the returned
     * Calendar follow the JVM defaults.
     */
    private static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Expands an ip address or an ip range into the list of its addresses.
     *
     * @param range IP address or IP range of the form ipAdress1-ipAdress2.
     * @return list of ip addresses, or null if the input is not valid.
     */
    public static Collection<String> parseIpRange(String range) {
        // Null or empty input returns null, the same signal used for every malformed case below,
        // so callers must check for null rather than an empty list.
        if (range == null || range.equals(""))
            return null;
        Collection<String> result = new ArrayList<String>();
        // String.split drops trailing empty pieces, so a text ending in a dash is treated as a
        // single address, and a text made only of dashes gives no parts, matches no branch and
        // returns the empty list.
        String[] parts = range.split("-");

        if (parts.length == 1) {
            // Single address: surrounding spaces are trimmed, then the text must be four
            // dot-separated groups of one to three digits; the regex checks digit counts only, not
            // octet values.
            parts[0] = parts[0].trim();
            if (parts[0].matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}"))
                result.add(parts[0]);
            else
                return null;
        } else if (parts.length == 2) {
            // Both ends are trimmed, so spaces around the dash are allowed, and each must pass the
            // same four-group digit check before anything is parsed.
            parts[0] = parts[0].trim();
            parts[1] = parts[1].trim();
            if (!parts[0].matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}"))
                return null;
            if (!parts[1].matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}"))
                return null;
            // commonPart is the end address up to, not including, its last dot, i.e. its first
            // three groups with the dots between them.
            int index = parts[1].lastIndexOf(Util.DOT);
            String commonPart = parts[1].substring(0, index);
            // The start address must contain that text somewhere; after this, only the last groups
            // of the two ends are compared as numbers.
            if (!parts[0].contains(commonPart))
                return null;
            // The regex above guarantees the last group is one to three digits, so parseInt cannot
            // throw here.
            int begin = Integer.parseInt(parts[0].substring(parts[0].lastIndexOf(Util.DOT) + 1));
            int end = Integer.parseInt(parts[1].substring(parts[1].lastIndexOf(Util.DOT) + 1));
            // size is the distance between the two last groups: for a.b.c.10 to a.b.c.12 it is 2,
            // and after the increment below the loop emits three addresses, a.b.c.10, a.b.c.11 and
            // a.b.c.12.
            int size = (end - begin);
            // Equal or reversed ends give a distance of zero or less and are rejected, as is any
            // distance above 253; the widest accepted span, .1 to .254, produces 254 addresses.
            if (size < 1 || size > 253)
                // the max. number of printer devices in a specific ip range is 254
                // so two extremes are not possible (prefix is valid for extremes)
                return null;
            else {
                size++; // real size
                // Each address is rebuilt from commonPart of the end address plus the counter, so
                // the start address contributes only its last group.
                for (int i = 0; i < size; i++)
                    // here don't consider potential network hosts
                    result.add(commonPart + Util.DOT + (begin + i));
            }
        } else if (parts.length > 2)
            return null;

        // Holds one address, a full span from start to end, or nothing when the split produced no
        // parts.
        return result;
    }

    /**
     * Builds a list of ip addresses from a prefix with X placeholders.
     *
     * @param amount Amount of ipAddresses to return.
     * @param prefix Prefix to use for the search.
     * @param offset Sequence offset.
     * @return list of matching ipAddresses, or null if the input is not valid.
     */
    public static Collection<String> parsePrefix(int amount, String prefix, int offset) {
        // Null or empty prefix returns null, as do all other invalid inputs below.
        if (prefix == null || prefix.equals(""))
            return null;

        // Splits on a literal dot; the four-part requirement is checked only after the amount
        // guard below passes.
        String[] parts = prefix.split("\\.");

        Collection<String> result = new ArrayList<String>();

        // amount must be at least 1 and amount plus offset at most 5000; otherwise null is
        // returned before the prefix's shape is examined.
        if (amount >= 1 && (amount + offset) <= 5000) {
            if (parts.length != 4)
                return null;

            // The first octet must be literal digits; it is never filled in from X.
            if (!parts[0].matches("\\d{1,3}"))
                return null;

            // Every X, in either case, is replaced by 10 only for this check, so the parts after
            // the first may mix digits and X, and each part must then be one to three digits.
            if (!prefix.replaceAll("[Xx]", "10").matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}"))
                return null;

            // a range can't be higher than 254
            if ((amount + offset) <= 254) {
                // Small case, amount plus offset at most 254: addresses differ only in the last
                // octet, so that part must be X.
                if (!parts[3].equalsIgnoreCase(Util.X))
                    return null;

                // An X in the second or third octet becomes the fixed value 10; digits there are
                // kept as given.
                if (parts[1].equalsIgnoreCase(Util.X))
                    parts[1] = "10";
                if (parts[2].equalsIgnoreCase(Util.X))
                    parts[2] = "10";

                StringBuffer sb = null;
                // The last octet runs from offset plus 1 to offset plus amount, staying within 1
                // to 254. Example: prefix P.1.X.X, amount 3, offset 2 gives P.1.10.3, P.1.10.4 and
                // P.1.10.5.
                for (int i = 0 + offset; i < (amount + offset); i++) {
                    sb = new StringBuffer();
                    sb.append(parts[0]);
                    sb.append(Util.DOT);
                    sb.append(parts[1]);
                    sb.append(Util.DOT);
                    sb.append(parts[2]);
                    sb.append(Util.DOT);
                    sb.append(i + 1);
                    result.add(sb.toString());
                }

            } else {
                // Large case: the result spans more than one third-octet value, so the prefix must
                // have X in the third or fourth part; both of those parts are then ignored because
                // the counters i and j supply them.
                if (!parts[3].equalsIgnoreCase(Util.X) && !parts[2].equalsIgnoreCase(Util.X))
                    return null;

                // Only the second octet can still come from the prefix, with X becoming 10; the
                // first is always the literal digits.
                if (parts[1].equalsIgnoreCase(Util.X))
                    parts[1] = "10";

                StringBuffer sb = null;
                // i supplies the third octet as i + 1 and starts at the block of 254 that offset
                // falls in; amount is counted down per address and stops both loops at zero,
                // otherwise the loops end after block 254.
                for (int i = (offset / 254); i < 254 && amount != 0; i++) {
                    for (int j = 0; j < 254 && amount != 0; j++) {
                        // Only on the very first address, offset places j inside the starting
                        // block and is then cleared so later blocks start at j = 0. Example with
                        // second octet Q: amount 300, offset 0 gives P.Q.1.1 to P.Q.1.254 then
                        // P.Q.2.1 to P.Q.2.46; with offset 300, i starts at 1 and j at 46, so
                        // output begins at P.Q.2.47.
                        if (offset > 0) {
                            j = offset % 254;
                            offset = 0;
                        }
                        sb = new StringBuffer();
                        sb.append(parts[0]);
                        sb.append(Util.DOT);
                        sb.append(parts[1]);
                        sb.append(Util.DOT);
                        sb.append(i + 1);
                        sb.append(Util.DOT);
                        sb.append(j + 1);
                        result.add(sb.toString());
                        // amount is the method's own copy of the argument, so counting it down
                        // does not affect the caller.
                        amount--;
                    }
                }
            }
        } else
            return null;

        // Holds amount addresses, in generation order.
        return result;
    }

    /**
     * Accepts any string; no length or character limit is applied.
     *
     * @param text - string
     * @return always true.
     */
    public static boolean validateLimitedAlfa(String text) {
        return true;
    }

    /**
     * Validate that a string is in a limited amount of characters of letters, numbers and spaces.
     *
     * @param text - string
     * @return true if the string matches the criteria of a limited alphanumeric string with spaces.
     */
    public static boolean validateLimitedAlfaSpace(String text) {
        // Null counts as valid; otherwise the text must be at most 255 characters and contain only
        // letters, digits and spaces according to StringUtils.isAlphanumericSpace, which also
        // accepts the empty string.
        return !(text != null && (text.length() > 255 || !StringUtils.isAlphanumericSpace(text)));
    }

    /**
     * Validate that a string is in a limited amount of characters
     *
     * @param text - string
     * @return true if the string is null or at most 255 characters long.
     */
    public static boolean validateLimited(String text) {
        // Null passes; a 255-character string passes and a 256-character string fails.
        return !(text != null && text.length() > 255);
    }
    
    /**
     * Validate that a string is in ip format.
     *
     * @param ip - string
     * @return true if the string matches the criteria of ip.
     */
    public static boolean validateIP(String ip) {
        // Only the four digit-group shape is checked, so a group such as 999 still passes; null
        // fails.
        return !(ip == null || ip.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}") == false);
    }

    /**
     * Validate that a long value is not negative
     *
     * @param numDevicesOn - value to check
     * @return true if value is zero or greater
     */
    public static boolean validatePositiveNum(long numDevicesOn) {
        // Zero counts as valid; only values below zero fail.
        return !(numDevicesOn < 0);
    }

    /**
     * Validate that a string is in a unlimited amount of characters of letters, numbers and spaces.
     *
     * @param text - string
     * @return true if the string matches the criteria of a unlimited alphanumeric string with spaces.
     */
    public static boolean validateAlfaSpace(String text) {
        // Same character rule as validateLimitedAlfaSpace but with no length limit; null and the
        // empty string pass.
        return !(text != null && !StringUtils.isAlphanumericSpace(text));
    }

    /**
     * Validate that a date is not empty
     *
     * @param date - string
     * @return true if the string contains a date.
     */
    public static boolean validateDateAdded(String date) {
        // Only null and empty fail; a string of spaces passes, and the content is never parsed as
        // a date.
        if (date == null || date.equals(""))
            return false;
        else
            return true;
    }

    /**
     * Validates that a word is not empty.
     *
     * @param word - string
     * @param isAlfanumeric - flag to validate if the string is letters and numbers
     * @return true if the word is not empty and, if requested, alphanumeric
     */
    public static boolean validateNotEmpty(String word, boolean isAlfanumeric) {
        // Empty means null or zero length; whitespace-only text counts as not empty here.
        boolean result = word != null && !word.equals("");

        // The alphanumeric test runs only when requested; StringUtils.isAlphanumeric rejects
        // spaces and punctuation.
        return result && (!isAlfanumeric || StringUtils.isAlphanumeric(word));
    }

    /**
     * Validates that a word is not empty and matches the size range.
     *
     * @param word - string
     * @param maxSize - size limit
     * @param isAlfanumeric - flag to validate if the string is letters and numbers
     * @return true if the word is not empty, within the size limit and, if requested, alphanumeric
     */
    public static boolean validateNotEmptyMaxSize(String word, int maxSize, boolean isAlfanumeric) {
        // Unlike validateMaxSizeNullAllowed, null fails here.
        if (word == null)
            return false;
        
        // maxSize must be above 1, so a limit of 1 or less rejects every word; otherwise the
        // length must be from 1 to maxSize, inclusive.
        return (maxSize > 1) && (word.length() > 0) && (word.length() <= maxSize)
                && (!isAlfanumeric || StringUtils.isAlphanumeric(word));
    }

    /**
     * Validates that a word matches the size range.
     *
     * @param word - string, null is accepted
     * @param maxSize - size limit
     * @param isAlfanumeric - flag to validate if the string is letters and numbers
     * @return true if the word is null, or not empty, within the size limit and, if requested, alphanumeric
     */
    public static boolean validateMaxSizeNullAllowed(String word, int maxSize, boolean isAlfanumeric) {
        // Null is the only way to pass without content: the empty string still fails the length
        // test below.
        if (word == null)
            return true;
        return (maxSize > 1) && (word.length() > 0) && (word.length() <= maxSize)
                && (!isAlfanumeric || StringUtils.isAlphanumeric(word));
    }
    
    public static boolean validateDeviceType(String type) {
        // Exact, case-sensitive match against the three DEVICE_TYPE_ values; null fails.
        return !(type == null || (!type.equals(DEVICE_TYPE_NETWORK) && !type.equals(DEVICE_TYPE_LOCAL) && !type.equals(DEVICE_TYPE_UNKNOWN)));
    }
    
    public static boolean validateColorMode(String mode) {
        // Accepts only the exact Color or Mono values; getColorCountValue translates the same two
        // strings.
        return !(mode == null || (!mode.equals(Util.MODE_COLOR) && !mode.equals(Util.MODE_MONO)));
    }

    /**
     * Valid means the text is exactly the name of a DeviceAggregateStatus constant, case included.
     */
    public static boolean validateStatus(String name) {
        DeviceAggregate.DeviceAggregateStatus result;
        try {            
            // Enum valueOf throws for unknown names and for null, and the catch turns both into
            // false; it never returns null, so reaching the final line means the name matched.
            result = DeviceAggregate.DeviceAggregateStatus.valueOf(name);
        }
        catch(Exception e) {
            return false;
        }
        
        return (result != null);
    }
    
    public static boolean validateTonerLevelRange(int value) {
        // Inclusive percentage range: 0 and 100 pass, -1 and 101 fail.
        return (value>=0) && (value<=100);
    }
    
    
    /**
     * Accepts each ERROR_CODE_ value, compared with equals, and rejects null; a code added to the
     * constants must also be added here and to the mapping methods below to be accepted and
     * translated.
     */
    public static boolean validateErrorCode(String code) {
        return !(code == null || (!code.equals(ERROR_CODE_OTHER) && !code.equals(ERROR_CODE_DOOR_OPENED)
                && !code.equals(ERROR_CODE_PAPER_JAM) && !code.equals(ERROR_CODE_TRAY_OPENED) 
                && !code.equals(ERROR_CODE_OUTPUT_TRAY_FULL)
                && !code.equals(ERROR_CODE_FINISHER_STACKER_TRAY_FULL)
                && !code.equals(ERROR_CODE_BYPASS_TRAY_REPLACED)
                && !code.equals(ERROR_CODE_PAPER_SIZE_MISMATCHED)
                && !code.equals(ERROR_CODE_TRAY_OBSTRACTION)
                && !code.equals(ERROR_CODE_NO_PAPER) 
                && !code.equals(ERROR_CODE_LOW_PAPER)
                && !code.equals(ERROR_CODE_TONER_NO) 
                && !code.equals(ERROR_CODE_TONER_LOW)
                && !code.equals(ERROR_CODE_TONER_LOW_EARLY_WARNING) 
                && !code.equals(ERROR_CODE_TONER_CARTRIDGE_MISSING)
                && !code.equals(ERROR_CODE_TONER_CARTRIDGE_NOT_FOUND)
                && !code.equals(ERROR_CODE_TONER_SENSING_PROBLEM)
                && !code.equals(ERROR_CODE_TONER_CARTRIDGE_LIFE_OVER)
                && !code.equals(ERROR_CODE_WASTE_TANK_FULL_OR_OPEN)
                && !code.equals(ERROR_CODE_DRUM_CARTRIDGE_LOW)
                && !code.equals(ERROR_CODE_DRUM_CARTRIDGE_OVER)
                && !code.equals(ERROR_CODE_DRUM_CARTRIDGE_FAILURE)
                && !code.equals(ERROR_CODE_COMMUNICATION_ERROR)
                && !code.equals(ERROR_CODE_FINISHER_PADDLE_FAILED)
                && !code.equals(ERROR_CODE_DUPLEX_FAN_LOCKED)
                && !code.equals(ERROR_CODE_TEMPERATUR_MAINTAINING_FAILED)
                && !code.equals(ERROR_CODE_TEMPERATUR_EXEEDED)
                && !code.equals(ERROR_CODE_FUSER_UNIT_DETECTION_FAILED)
                && !code.equals(ERROR_CODE_INVALID_MACHINE_SERIAL_NUMBER)
                && !code.equals(ERROR_CODE_TEMPERATURE_SENSOR_FAILURE)
                && !code.equals(ERROR_CODE_EMBEDDED_FAX_FAILURE)
                && !code.equals(ERROR_CODE_HDD_DETECTION_FAILURE)
                && !code.equals(ERROR_CODE_MASTER_CONTROLER_BOARD_SOFT_LOCKED)
                && !code.equals(ERROR_CODE_MAIN_MOTOR_FAILURE)
                && !code.equals(ERROR_CODE_ITB_ERROR)
                && !code.equals(ERROR_CODE_LASER_SCANNER_FAILURE)
                && !code.equals(ERROR_CODE_SCANER_CARRIAGE_LOCKED)
                && !code.equals(ERROR_CODE_FDI_FAILURE)
                && !code.equals(ERROR_CODE_MEMORY_ACCESS_FAILURE)));
    }
    
    /**
     * Returns the currently detected error state
     *
     * @return String - Currently detected error state
     */
    public static String getCurrentDetectedErrorState(){
        // The value reflects whichever getAlertBasedOnErrorCode call last mapped a code, for any
        // caller, since the field is static.
        return currentDetectedErrorState;
    }
    
    /**
     * Builds an Alert whose group and code correspond to the error code string, and as a side
     * effect records the detected error state in the static field. TonerNo, TonerLow,
     * TonerLowEarlyWarning and TemperaturExeeded return null without touching that field, while an
     * unlisted code returns an Alert with neither group nor code set. A null code throws
     * NullPointerException at the first equals call.
     */
    public static Alert getAlertBasedOnErrorCode(String code) {
        Alert alert = new Alert();
        
        // Branches are tested in order and stop at the first equal string; each branch that builds
        // an alert writes the same state name.
        if (code.equals(ERROR_CODE_OTHER)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.Other);
            alert.setPrtAlertCode(IAlert.CodeEnum.Other);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if (code.equals(ERROR_CODE_DOOR_OPENED)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.Cover);
            alert.setPrtAlertCode(IAlert.CodeEnum.CoverOpen);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if (code.equals(Util.ERROR_CODE_PAPER_JAM)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.Input);
            alert.setPrtAlertCode(IAlert.CodeEnum.Jam);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_TRAY_OPENED)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.Input);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitMissing);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_OUTPUT_TRAY_FULL)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.Output);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitFull);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_FINISHER_STACKER_TRAY_FULL)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.FinDevice);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitFull);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_BYPASS_TRAY_REPLACED)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.Input);
            alert.setPrtAlertCode(IAlert.CodeEnum.ConfigurationChange);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_PAPER_SIZE_MISMATCHED)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.Input);
            alert.setPrtAlertCode(IAlert.CodeEnum.InputMediaChangeRequest);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_TRAY_OBSTRACTION)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.Input);
            alert.setPrtAlertCode(IAlert.CodeEnum.InputTrayElevationFailure);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_NO_PAPER)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.Input);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitEmpty);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_LOW_PAPER)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.Input);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitAlmostEmpty);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_TONER_NO)) {
            // The three toner-level codes produce no Alert at all, so callers must be ready for
            // null.
            return null;
        }
        else if(code.equals(ERROR_CODE_TONER_LOW)) {
            return null;
        }
        else if(code.equals(ERROR_CODE_TONER_LOW_EARLY_WARNING)) {
            return null;
        }
        else if(code.equals(ERROR_CODE_TONER_CARTRIDGE_MISSING)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.MarkerSupplies);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitMissing);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_TONER_CARTRIDGE_NOT_FOUND)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.MarkerSupplies);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitRecoverableFailure);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_TONER_SENSING_PROBLEM)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.MarkerSupplies);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitUnrecoverableFailure);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_TONER_CARTRIDGE_LIFE_OVER)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.MarkerSupplies);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitLifeOver);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_WASTE_TANK_FULL_OR_OPEN)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.MarkerSupplies);
            alert.setPrtAlertCode(IAlert.CodeEnum.MarkerWasteTonerReceptacleAlmostFull);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_DRUM_CARTRIDGE_LOW)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.MarkerSupplies);
            alert.setPrtAlertCode(IAlert.CodeEnum.MarkerOpcLifeAlmostOver);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_DRUM_CARTRIDGE_OVER)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.MarkerSupplies);
            alert.setPrtAlertCode(IAlert.CodeEnum.MarkerOpcLifeOver);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_DRUM_CARTRIDGE_FAILURE)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.MarkerSupplies);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitRecoverableFailure);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_COMMUNICATION_ERROR)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.HostResourceMibDeviceTable);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitOffline);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_FINISHER_PADDLE_FAILED)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.FinDevice);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitUnrecoverableFailure);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_DUPLEX_FAN_LOCKED)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.MediaPath);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitMotorFailure);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_TEMPERATUR_MAINTAINING_FAILED)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.Marker);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitOverTemperature);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_TEMPERATUR_EXEEDED)) {
            // Also returns null and leaves the detected error state unchanged.
            return null;
        }
        else if(code.equals(ERROR_CODE_FUSER_UNIT_DETECTION_FAILED)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.Marker);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitUnrecoverableFailure);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_INVALID_MACHINE_SERIAL_NUMBER)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.GeneralPrinter);
            alert.setPrtAlertCode(IAlert.CodeEnum.ConfigurationChange);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_TEMPERATURE_SENSOR_FAILURE)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.GeneralPrinter);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitThermistorFailure);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_EMBEDDED_FAX_FAILURE)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.HostResourceMibDeviceTable);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitAdded);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_HDD_DETECTION_FAILURE)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.HostResourceMibDeviceTable);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitUnrecoverableStorageError);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_MASTER_CONTROLER_BOARD_SOFT_LOCKED)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.HostResourceMibDeviceTable);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitUnrecoverableFailure);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_MAIN_MOTOR_FAILURE)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.GeneralPrinter);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitMotorFailure);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_ITB_ERROR)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.MarkerSupplies);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitUnrecoverableFailure);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_LASER_SCANNER_FAILURE)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.Marker);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitTimingFailure);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_SCANER_CARRIAGE_LOCKED)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.HostResourceMibDeviceTable);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitUnrecoverableFailure);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_FDI_FAILURE)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.HostResourceMibDeviceTable);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitTurnedOff);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }
        else if(code.equals(ERROR_CODE_MEMORY_ACCESS_FAILURE)) {
            alert.setPrtAlertGroup(IAlert.GroupEnum.GeneralPrinter);
            alert.setPrtAlertCode(IAlert.CodeEnum.SubUnitMemoryExhausted);
            currentDetectedErrorState = "hrPrinterDetectedErrorState";
        }

        // Codes that matched no branch reach here with an Alert whose group and code were never
        // set.
        return alert;
    }

    public static boolean validateProtocolNumber(int number) {
        // Inclusive range: 1 and 10 pass, 0 and 11 fail.
        return !(number < 1 || number > 10);
    }

    /**
     * The name must match a ChannelTypeEnum constant exactly; the catch turns null or unknown
     * names into false.
     */
    public static boolean validatePrintChannelName(String name) {
        IChannelProtocol.ChannelTypeEnum result;
        try {            
            result = IChannelProtocol.ChannelTypeEnum.valueOf(name);
        }
        catch(Exception e) {
            return false;
        }
        return (result != null);
    }

    /**
     * Checks against ChannelStateEnum names, not against the PRINT_CAPABILITY_ strings.
     */
    public static boolean validatePrintCapability(String capability) {
        IChannelProtocol.ChannelStateEnum result;
        try {            
            result = IChannelProtocol.ChannelStateEnum.valueOf(capability);
        }
        catch(Exception e) {
            return false;
        }
        return (result != null);
    }
    
    /**
     * Maps a service name to the property key that enables or disables that service. The constant
     * is the receiver of equals, so a null name falls through every branch without an exception
     * and returns null, as does any unknown name.
     */
    public static IProperty<EnabledEnum> getServiceNameProperty(String serviceName) {
        IProperty<EnabledEnum> result = null;

        // Device Service: Enable File Storage
        if (Util.SERVICE_NAME_FILESTORAGE.equals(serviceName))
            result = IDeviceServiceProperties.EnableDeviceFileStorage;
        // Device Service: Enable Ldap
        else if (Util.SERVICE_NAME_LDAP.equals(serviceName))
            result = IDeviceLdapProperties.Enabled;
        // Device Service: Enable Ftp
        else if (Util.SERVICE_NAME_FTP.equals(serviceName))
            result = IDeviceServiceProperties.FtpEnable;
        // Device Service: Enable Job Accounting Error Report
        else if (Util.SERVICE_NAME_JOBACCOUNTINGERRORREPORT.equals(serviceName))
            result = IDeviceServiceProperties.JobAccountingErrorReportEnable;
        // Device Service: Enable smb
        else if (Util.SERVICE_NAME_SMB.equals(serviceName))
            result = IDeviceServiceProperties.SmbEnable;
        // Device Service: Enable Ftp Scan
        else if (Util.SERVICE_NAME_SCANTOFTP.equals(serviceName))
            result = IDeviceServiceProperties.ScanToFtpEnable;
        // Device Service: Enable SMB Scan
        else if (Util.SERVICE_NAME_SCANTOSMB.equals(serviceName))
            result = IDeviceServiceProperties.ScanToSmbEnable;

        return result;
    }
    
    /**
     * Returns the EnabledEnum constant with exactly this name, or null when the name is unknown or
     * null, because the exception from valueOf is swallowed.
     */
    public static EnabledEnum getEnableDisableValue(String enableDisableValue) {
        EnabledEnum result = null;

        try {
            result = EnabledEnum.valueOf(enableDisableValue);
        } catch (Exception e) {
        }

        return result;
    }
    
    
    /**
     * Validates that a pop3 uri is not empty and has at most 255 characters
     * @param pop3Uri
     * @return boolean
     */
    public static boolean validatePop3Uri(String pop3Uri) {
    	// Null or empty fails; lengths 1 to 255 pass, and any characters are allowed.
    	return Util.validateNotEmptyMaxSize(pop3Uri, 255, false);
    }

    
    /**
     * Records the current time as the start time.
     */
    public static void setStartTime() {
    	// Must run before elapsedInseconds; until it does, startTime is 0 and elapsed time counts
    	// from the epoch.
    	startTime = System.currentTimeMillis();
    }
    
    /**
     * Seconds elapsed between the recorded start time and the given time.
     *
     * @param currentTime - time in milliseconds
     * @return elapsed seconds
     */
    public static long elapsedInseconds(long currentTime) {
    	// Integer division truncates toward zero: 2999 ms after the start gives 2, and a
    	// currentTime earlier than the start gives zero or a negative value.
    	return (currentTime - startTime)/1000;
    }
    
    /**
     * Validates that a word is a valid JobType.
     *
     * @param jobType
     * @return true if the value names a JobType
     */
    public static boolean validateJobType(String jobType) {
    	// Same exception-to-false pattern as validateStatus, against JobTypeEnum names.
    	IMarkerCounterUnit.JobTypeEnum result;
    	try {
    		result = IMarkerCounterUnit.JobTypeEnum.valueOf(jobType);
    	} catch(Exception e) {
    		return false;
    	}
    	
    	return (result != null);
    }
    
    /**
     * Validates that a word is a valid UnitType.
     *
     * @param unitType
     * @return true if the value names a UnitType
     */
    public static boolean validateUnitType(String unitType) {
    	// UnitEnum names, matched exactly; null or unknown names give false.
    	IMarkerCounterUnit.UnitEnum result;
    	try {
    		result = IMarkerCounterUnit.UnitEnum.valueOf(unitType);
    	} catch(Exception e) {
    		return false;
    	}
    	
    	return (result != null);
    }
    
    /**
     * Validates that a word is a valid Duplex.
     *
     * @param duplex
     * @return true if the value names a Duplex
     */
    public static boolean validateDuplex(String duplex) {
    	// DuplexEnum names, matched exactly; null or unknown names give false.
    	IMarkerCounterUnit.DuplexEnum result;
    	try {
    		result = IMarkerCounterUnit.DuplexEnum.valueOf(duplex);
    	} catch(Exception e) {
    		return false;
    	}
    	
    	return (result != null);
    }
    
    /**
     * Validates that a word is a valid MediaSize.
     *
     * @param mediaSize
     * @return true if the value names a MediaSize
     */
    public static boolean validateMediaSize(String mediaSize) {
    	// MediaSizeEnum names, matched exactly; null or unknown names give false.
    	IMarkerCounterUnit.MediaSizeEnum result;
    	try {
    		result = IMarkerCounterUnit.MediaSizeEnum.valueOf(mediaSize);
    	} catch(Exception e) {
    		return false;
    	}
    	
    	return (result != null);
    }
    
    /**
     * Color becomes FullColor and Mono becomes MonoColor; any other text, including null, gives
     * null.
     */
    public static IMarkerCounterUnit.ColorEnum getColorCountValue(String colorType) {
        IMarkerCounterUnit.ColorEnum result = null;

        if (Util.MODE_COLOR.equals(colorType)) {
            result = IMarkerCounterUnit.ColorEnum.FullColor;
        }
        else if(Util.MODE_MONO.equals(colorType)) {
            result = IMarkerCounterUnit.ColorEnum.MonoColor;
        }

        return result;
    }
    
    /**
     * Reads the system date and time through the Windows command shell.
     * 
     * @return date and time as printed by the shell, or null on failure
     */
    public static String getSystemDateAndTime() {
    	String result = null;
    	
    	try {
			Runtime rt = Runtime.getRuntime();
			// /T makes date and time print the current values instead of prompting for new ones,
			// and && runs time only after date succeeds.
			Process proc = rt.exec("cmd /C date /T && time /T");
			
			InputStream stdin = proc.getInputStream();
		    InputStreamReader isr = new InputStreamReader(stdin);
		    BufferedReader br = new BufferedReader(isr);

		    // The first line is expected from date and the second from time; they are concatenated
		    // with no separator.
		    result = br.readLine();
		    result += br.readLine();

		    // Closing the BufferedReader also closes the wrapped reader and the process output
		    // stream.
		    br.close();
	    	
			// There is no waitFor here; reading the two lines is the only point where this method
			// waits on the child process.
			proc.destroy();
				      
		} catch (Exception e) {
		}
    	
    	// Null when exec or the first read throws, since the catch swallows every exception.
    	return result;
    }
    
    /**
     * Sets the system clock from text of the form date, a single space, time, as produced by
     * formatSystemDateAndTime, and reports success only when the shell exits with 0.
     */
    public static boolean setSystemDateAndTime(String dateAndTime) {
    	boolean result = true;
    	
    	try {
    		// Only the first two space-separated pieces are used. Text with no space throws
    		// ArrayIndexOutOfBoundsException at dt[1], and null text throws NullPointerException;
    		// the catch turns both into false.
    		String dt[] = dateAndTime.split(" ");
    		
    		// only digits and date/time separators may reach the shell
    		if (!dt[0].matches("[\\d/:.\\-]+") || !dt[1].matches("[\\d/:.\\-]+"))
    			return false;
    		
			Runtime rt = Runtime.getRuntime();
			// && runs the time command only if the date command succeeded, so the exit value comes
			// from whichever command ran last.
			Process proc = rt.exec("cmd /C date " + dt[0] + " && time " + dt[1]);
			
			// waitFor blocks the calling thread until the shell exits and has no timeout.
			int exitVal = proc.waitFor();
			
			result = exitVal == 0; 
			
			proc.destroy();				      
		} catch (Exception e) {
			// Any exception, including interruption while waiting, yields false.
			result = false;
		}
    	
    	return result;
    }
    
    /**
     * Produces MM-dd-yyyy HH:mm text: the pattern 4 output has its slashes replaced with dashes
     * and any whitespace run collapsed to one space, which fits the single-space split and the
     * character check in setSystemDateAndTime.
     */
    public static String formatSystemDateAndTime(Calendar date) {
    	SimpleDateFormat d = new SimpleDateFormat(Util.DATE_PATTERN_4);
    	
    	String result = d.format(date.getTime());
    	result = result.trim().replace("/", "-");
    	return result.replaceAll("\\s+"," ");
    }
    
    
    
    /**
     * Translates an error code string into its TroubleDescriptorCode number by an ordered equals
     * chain; an unknown code returns 0, a null code throws NullPointerException, and the int is
     * boxed into the Integer return type.
     */
    public static Integer getTroubleCode(String code) {
    	int index = 0;
    	if (code.equals(ERROR_CODE_OTHER)) {
    		index = TroubleDescriptorCode.Other;
    	}
        else if (code.equals(ERROR_CODE_DOOR_OPENED)) {
        	index = TroubleDescriptorCode.DoorOpened;
        }
        else if (code.equals(ERROR_CODE_PAPER_JAM)) {
        	index = TroubleDescriptorCode.PaperJam;
        }
        else if(code.equals(ERROR_CODE_TRAY_OPENED)) {
        	index = TroubleDescriptorCode.TrayOpened;
        }
        else if(code.equals(ERROR_CODE_OUTPUT_TRAY_FULL)) {
        	index = TroubleDescriptorCode.OutputTrayFull;
        }
        else if(code.equals(ERROR_CODE_FINISHER_STACKER_TRAY_FULL)) {
        	index = TroubleDescriptorCode.FinisherStackerTrayFull;
        }
        else if(code.equals(ERROR_CODE_BYPASS_TRAY_REPLACED)) {
        	index = TroubleDescriptorCode.BypassTrayReplaced;
        }
        else if(code.equals(ERROR_CODE_PAPER_SIZE_MISMATCHED)) {
        	index = TroubleDescriptorCode.PaperSizeMismatched;
        }
        else if(code.equals(ERROR_CODE_TRAY_OBSTRACTION)) {
        	index = TroubleDescriptorCode.TrayObstraction;
        }
        else if(code.equals(ERROR_CODE_NO_PAPER)) {
        	index = TroubleDescriptorCode.NoPaper;
        }
        else if(code.equals(ERROR_CODE_LOW_PAPER)) {
        	index = TroubleDescriptorCode.LowPaper;
        }
        else if(code.equals(ERROR_CODE_TONER_NO)) {
        	index = TroubleDescriptorCode.TonerNo;
        }
        else if(code.equals(ERROR_CODE_TONER_LOW)) {
        	index = TroubleDescriptorCode.TonerLow;
        }
        else if(code.equals(ERROR_CODE_TONER_LOW_EARLY_WARNING)) {
        	index = TroubleDescriptorCode.TonerLowEarlyWarning;
        }
        else if(code.equals(ERROR_CODE_TONER_CARTRIDGE_MISSING)) {
        	index = TroubleDescriptorCode.TonerCartridgeMissing;
        }
        else if(code.equals(ERROR_CODE_TONER_CARTRIDGE_NOT_FOUND)) {
        	index = TroubleDescriptorCode.TonerCartridgeNotFound;
        }
        else if(code.equals(ERROR_CODE_TONER_SENSING_PROBLEM)) {
        	index = TroubleDescriptorCode.TonerSensingProblem;
        }
        else if(code.equals(ERROR_CODE_TONER_CARTRIDGE_LIFE_OVER)) {
        	index = TroubleDescriptorCode.TonerCartridgeLifeOver;
        }
        else if(code.equals(ERROR_CODE_WASTE_TANK_FULL_OR_OPEN)) {
        	index = TroubleDescriptorCode.WasteTankFullOrOpen;
        }
        else if(code.equals(ERROR_CODE_DRUM_CARTRIDGE_LOW)) {
        	index = TroubleDescriptorCode.DrumCartridgeLow;
        }
        else if(code.equals(ERROR_CODE_DRUM_CARTRIDGE_OVER)) {
        	index = TroubleDescriptorCode.DrumCartridgeOver;
        }
        else if(code.equals(ERROR_CODE_DRUM_CARTRIDGE_FAILURE)) {
        	index = TroubleDescriptorCode.DrumCartridgeFailure;
        }
        else if(code.equals(ERROR_CODE_COMMUNICATION_ERROR)) {
        	index = TroubleDescriptorCode.CommunicationError;
        }
        else if(code.equals(ERROR_CODE_FINISHER_PADDLE_FAILED)) {
        	index = TroubleDescriptorCode.FinisherPaddleFailed;
        }
        else if(code.equals(ERROR_CODE_DUPLEX_FAN_LOCKED)) {
        	index = TroubleDescriptorCode.DuplexFanLocked;
        }
        else if(code.equals(ERROR_CODE_TEMPERATUR_MAINTAINING_FAILED)) {
        	index = TroubleDescriptorCode.TemperaturMaintainingFailed;
        }
        else if(code.equals(ERROR_CODE_TEMPERATUR_EXEEDED)) {
        	index = TroubleDescriptorCode.TemperaturExeeded;
        }
        else if(code.equals(ERROR_CODE_FUSER_UNIT_DETECTION_FAILED)) {
        	index = TroubleDescriptorCode.FuserUnitDetectionFailed;
        }
        else if(code.equals(ERROR_CODE_INVALID_MACHINE_SERIAL_NUMBER)) {
        	index = TroubleDescriptorCode.InvalidMachineSerialNumber;
        }
        else if(code.equals(ERROR_CODE_TEMPERATURE_SENSOR_FAILURE)) {
        	index = TroubleDescriptorCode.TemperatureSensorFailure;
        }
        else if(code.equals(ERROR_CODE_EMBEDDED_FAX_FAILURE)) {
        	index = TroubleDescriptorCode.EmbeddedFaxFailure;
        }
        else if(code.equals(ERROR_CODE_HDD_DETECTION_FAILURE)) {
        	index = TroubleDescriptorCode.HDDDetectionFailure;
        }
        else if(code.equals(ERROR_CODE_MASTER_CONTROLER_BOARD_SOFT_LOCKED)) {
        	index = TroubleDescriptorCode.MasterControlerBoardSoftLocked;
        }
        else if(code.equals(ERROR_CODE_MAIN_MOTOR_FAILURE)) {
        	index = TroubleDescriptorCode.MainMotorFailure;
        }
        else if(code.equals(ERROR_CODE_ITB_ERROR)) {
        	index = TroubleDescriptorCode.ITBError;
        }
        else if(code.equals(ERROR_CODE_LASER_SCANNER_FAILURE)) {
        	index = TroubleDescriptorCode.LaserScannerFailure;
        }
        else if(code.equals(ERROR_CODE_SCANER_CARRIAGE_LOCKED)) {
        	index = TroubleDescriptorCode.ScanerCarriageLocked;
        }
        else if(code.equals(ERROR_CODE_FDI_FAILURE)) {
        	index = TroubleDescriptorCode.FDIFailur;
        }
        else if(code.equals(ERROR_CODE_MEMORY_ACCESS_FAILURE)) {
        	index = TroubleDescriptorCode.MemoryAccessFailure;
        }
        	
    	// Codes that matched no branch leave index at its initial 0.
    	return index;
    }
    

    
    /**
     * Reverse direction of getTroubleCode: each branch pairs the same descriptor constant with the
     * same string. An unknown index returns the empty string, not null, and if two descriptor
     * constants shared a value, the earlier branch would win.
     */
    public static String getTroubleString(int index) {
    	String code = "";
    	if (index == TroubleDescriptorCode.Other) {
    		code = ERROR_CODE_OTHER;
    	}
        else if (index == TroubleDescriptorCode.DoorOpened) {
        	code = ERROR_CODE_DOOR_OPENED;
        }
        else if (index == TroubleDescriptorCode.PaperJam) {
        	code = ERROR_CODE_PAPER_JAM;
        }
        else if(index == TroubleDescriptorCode.TrayOpened) {
        	code = ERROR_CODE_TRAY_OPENED;
        }
        else if(index == TroubleDescriptorCode.OutputTrayFull) {
        	code = ERROR_CODE_OUTPUT_TRAY_FULL;
        }
        else if(index == TroubleDescriptorCode.FinisherStackerTrayFull) {
        	code = ERROR_CODE_FINISHER_STACKER_TRAY_FULL;
        }
        else if(index == TroubleDescriptorCode.BypassTrayReplaced) {
        	code = ERROR_CODE_BYPASS_TRAY_REPLACED;
        }
        else if(index == TroubleDescriptorCode.PaperSizeMismatched) {
        	code = ERROR_CODE_PAPER_SIZE_MISMATCHED;
        }
        else if(index == TroubleDescriptorCode.TrayObstraction) {
        	code = ERROR_CODE_TRAY_OBSTRACTION;
        }
        else if(index == TroubleDescriptorCode.NoPaper) {
        	code = ERROR_CODE_NO_PAPER;
        }
        else if(index == TroubleDescriptorCode.LowPaper) {
        	code = ERROR_CODE_LOW_PAPER;
        }
        else if(index == TroubleDescriptorCode.TonerNo) {
        	code = ERROR_CODE_TONER_NO;
        }
        else if(index == TroubleDescriptorCode.TonerLow) {
        	code = ERROR_CODE_TONER_LOW;
        }
        else if(index == TroubleDescriptorCode.TonerLowEarlyWarning) {
        	code = ERROR_CODE_TONER_LOW_EARLY_WARNING;
        }
        else if(index == TroubleDescriptorCode.TonerCartridgeMissing) {
        	code = ERROR_CODE_TONER_CARTRIDGE_MISSING;
        }
        else if(index == TroubleDescriptorCode.TonerCartridgeNotFound) {
        	code = ERROR_CODE_TONER_CARTRIDGE_NOT_FOUND;
        }
        else if(index == TroubleDescriptorCode.TonerSensingProblem) {
        	code = ERROR_CODE_TONER_SENSING_PROBLEM;
        }
        else if(index == TroubleDescriptorCode.TonerCartridgeLifeOver) {
        	code = ERROR_CODE_TONER_CARTRIDGE_LIFE_OVER;
        }
        else if(index == TroubleDescriptorCode.WasteTankFullOrOpen) {
        	code = ERROR_CODE_WASTE_TANK_FULL_OR_OPEN;
        }
        else if(index == TroubleDescriptorCode.DrumCartridgeLow) {
        	code = ERROR_CODE_DRUM_CARTRIDGE_LOW;
        }
        else if(index == TroubleDescriptorCode.DrumCartridgeOver) {
        	code = ERROR_CODE_DRUM_CARTRIDGE_OVER;
        }
        else if(index == TroubleDescriptorCode.DrumCartridgeFailure) {
        	code = ERROR_CODE_DRUM_CARTRIDGE_FAILURE;
        }
        else if(index == TroubleDescriptorCode.CommunicationError) {
        	code = ERROR_CODE_COMMUNICATION_ERROR;
        }
        else if(index == TroubleDescriptorCode.FinisherPaddleFailed) {
        	code = ERROR_CODE_FINISHER_PADDLE_FAILED;
        }
        else if(index == TroubleDescriptorCode.DuplexFanLocked) {
        	code = ERROR_CODE_DUPLEX_FAN_LOCKED;
        }
        else if(index == TroubleDescriptorCode.TemperaturMaintainingFailed) {
        	code = ERROR_CODE_TEMPERATUR_MAINTAINING_FAILED;
        }
        else if(index == TroubleDescriptorCode.TemperaturExeeded) {
        	code = ERROR_CODE_TEMPERATUR_EXEEDED;
        }
        else if(index == TroubleDescriptorCode.FuserUnitDetectionFailed) {
        	code = ERROR_CODE_FUSER_UNIT_DETECTION_FAILED;
        }
        else if(index == TroubleDescriptorCode.InvalidMachineSerialNumber) {
        	code = ERROR_CODE_INVALID_MACHINE_SERIAL_NUMBER;
        }
        else if(index == TroubleDescriptorCode.TemperatureSensorFailure) {
        	code = ERROR_CODE_TEMPERATURE_SENSOR_FAILURE;
        }
        else if(index == TroubleDescriptorCode.EmbeddedFaxFailure) {
        	code = ERROR_CODE_EMBEDDED_FAX_FAILURE;
        }
        else if(index == TroubleDescriptorCode.HDDDetectionFailure) {
        	code = ERROR_CODE_HDD_DETECTION_FAILURE;
        }
        else if(index == TroubleDescriptorCode.MasterControlerBoardSoftLocked) {
        	code = ERROR_CODE_MASTER_CONTROLER_BOARD_SOFT_LOCKED;
        }
        else if(index == TroubleDescriptorCode.MainMotorFailure) {
        	code = ERROR_CODE_MAIN_MOTOR_FAILURE;
        }
        else if(index == TroubleDescriptorCode.ITBError) {
        	code = ERROR_CODE_ITB_ERROR;
        }
        else if(index == TroubleDescriptorCode.LaserScannerFailure) {
        	code = ERROR_CODE_LASER_SCANNER_FAILURE;
        }
        else if(index == TroubleDescriptorCode.ScanerCarriageLocked) {
        	code = ERROR_CODE_SCANER_CARRIAGE_LOCKED;
        }
        else if(index == TroubleDescriptorCode.FDIFailur) {
        	code = ERROR_CODE_FDI_FAILURE;
        }
        else if(index == TroubleDescriptorCode.MemoryAccessFailure) {
        	code = ERROR_CODE_MEMORY_ACCESS_FAILURE;
        }
        	
    	return code;
    }

    /**
     * Formats with a caller-supplied SimpleDateFormat pattern; a malformed pattern makes the
     * constructor throw IllegalArgumentException, and the time is rendered in the formatter's
     * default time zone rather than the Calendar's own.
     */
    public static String calendarToString(Calendar cal, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(cal.getTime());
    }

}
