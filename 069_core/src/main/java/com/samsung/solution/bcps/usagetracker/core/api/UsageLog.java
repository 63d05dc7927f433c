/*
 * Holds one usage record as a key/value map, with string constants naming its entries: identifying
 * entries such as device key, login ID, log time and job type, and 30 integer counters for output,
 * copy output, send destinations, scanned sides and fax. merge adds another record's positive
 * counters into this one and returns this, so records can be accumulated in a chain. validate
 * reports whether the counters add up to more than zero. Both methods read counters through
 * _checkValue, so a missing key counts as 0, and both need every counter value that is present to
 * be an Integer.
 */
package com.samsung.solution.bcps.usagetracker.core.api;

import com.samsung.solution.bcps.usagetracker.core.api.enums.ESelectType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class UsageLog implements Serializable {
    private static final long serialVersionUID = 4851878632342270894L;

    public static final String Key_Idx = "Idx";             // Primary Key
    public static final String Key_AuditIdx = "AuditIdx";   // Audit Log Index

    public static final String Key_DeviceKey = "DeviceKey"; // 장치의 Key
    /**
     * Ties the local-device marker to ESelectType.Localhost, whose text is "localhost"; changing
     * that enum constant changes this value too.
     */
    public static final String Value_LocalDevice = ESelectType.Localhost.value();   // 장치 Key가 독립형(localhost) 장치를 의미할때 설정값
    public static final String Key_DeviceIP = "DeviceIP";
    public static final String Key_DeviceHost = "DeviceHost";
    public static final String Key_UserData = "UserData";
    public static final String Key_LoginId = "LoginId";     // 로그인 사용자ID
    public static final String Key_LogTime = "LogTime";     // 로그 생성시간
    public static final String Key_JobType = "JobType";
    public static final String Value_Print = "Print";
    public static final String Value_Copy = "Copy";
    public static final String Value_Scan = "Scan";
    public static final String Value_Fax = "Fax";

    // Output
    public static final String Key_SimplexColorLarge = "SimplexColorLarge";
    public static final String Key_SimplexColorSmall = "SimplexColorSmall";
    public static final String Key_SimplexMonoLarge = "SimplexMonoLarge";
    public static final String Key_SimplexMonoSmall = "SimplexMonoSmall";
    public static final String Key_DuplexColorLarge = "DuplexColorLarge";
    public static final String Key_DuplexColorSmall = "DuplexColorSmall";
    public static final String Key_DuplexMonoLarge = "DuplexMonoLarge";
    public static final String Key_DuplexMonoSmall = "DuplexMonoSmall";

    // Copy Output
    public static final String Key_CopySimplexColorLarge = "CopySimplexColorLarge";
    public static final String Key_CopySimplexColorSmall = "CopySimplexColorSmall";
    public static final String Key_CopySimplexMonoLarge = "CopySimplexMonoLarge";
    public static final String Key_CopySimplexMonoSmall = "CopySimplexMonoSmall";
    public static final String Key_CopyDuplexColorLarge = "CopyDuplexColorLarge";
    public static final String Key_CopyDuplexColorSmall = "CopyDuplexColorSmall";
    public static final String Key_CopyDuplexMonoLarge = "CopyDuplexMonoLarge";
    public static final String Key_CopyDuplexMonoSmall = "CopyDuplexMonoSmall";

    // Send
    public static final String Key_ScanToSMB = "ScanToSMB";  // SMB
    public static final String Key_ScanToFTP = "ScanToFTP";  // FTP
    public static final String Key_ScanToUSB = "ScanToUSB";  // USB메모리
    public static final String Key_ScanToEmail = "ScanToEmail";  // E-mail
    public static final String Key_ScanToWebDav = "ScanToWebDav";
    public static final String Key_ScanToPC = "ScanToPC";  // Scan to PC
    public static final String Key_ScanToBox = "ScanToBox";
    public static final String Key_ScanToOther = "ScanToOther"; // Others

    public static final String Key_ScannedSimplexColor = "ScannedSimplexColor";  // Total Scan Color Simplex
    public static final String Key_ScannedSimplexMono = "ScannedSimplexMono";   // Total Scan Mono Simplex
    public static final String Key_ScannedDuplexColor = "ScannedDuplexColor";  // Total Scan Color Duplex
    public static final String Key_ScannedDuplexMono = "ScannedDuplexMono";   // Total Scan Mono Duplex

    // FaxTx, FaxRx
    public static final String Key_FaxTx = "FaxTx";
    public static final String Key_FaxRx = "FaxRx";

    /**
     * Backing store for every entry; it is protected, so subclasses reach it directly. Stored
     * values must themselves be serializable for the log to serialize.
     */
    protected Map<String, Object> map;
    public UsageLog() {
        this.map = new HashMap<>();
    }
    /**
     * Returns the live map, not a copy, so changes made through it are seen by get, merge and
     * validate.
     */
    public Map<String, Object> getMap() { return map; }

    public Object get(String key) {
        return map.get(key);
    }
    public void put(String key, Object value) {
        map.put(key, value);
    }


    /**
     * Turns a missing entry into Integer 0 so absent counters can take part in the arithmetic
     * without a null check; any non-null value comes back unchanged, so the caller's Integer cast
     * throws ClassCastException if it is another type.
     */
    private Object _checkValue(Object src) {
        if (src == null)
            return Integer.valueOf(0);
        else
            return src;
    }
    /**
     * Adds dstlog's counter for key into this log only when dstlog's value is above 0. With this=3
     * and dstlog=2 it stores 5. If dstlog's value is missing, 0 or negative, this log's entry is
     * left untouched, and stays absent if it was absent. If this log lacks the key and dstlog has
     * 4, the entry is created as 0+4=4.
     */
    private void calculate(String key, UsageLog dstlog) {
        Integer increase = (Integer)_checkValue(dstlog.get(key));
        if (increase > 0) {
            Integer current = (Integer)_checkValue(this.get(key));
            this.put(key, current + increase);
        }
    }
    /**
     * Changes and returns this log and only reads log. Only the 30 counter keys are merged, so
     * entries such as DeviceKey, LoginId, LogTime and JobType keep this log's values.
     */
    public UsageLog merge(UsageLog log) {
        calculate(Key_SimplexColorLarge, log);
        calculate(Key_SimplexColorSmall, log);
        calculate(Key_SimplexMonoLarge, log);
        calculate(Key_SimplexMonoSmall, log);
        calculate(Key_DuplexColorLarge, log);
        calculate(Key_DuplexColorSmall, log);
        calculate(Key_DuplexMonoLarge, log);
        calculate(Key_DuplexMonoSmall, log);

        calculate(Key_CopySimplexColorLarge, log);
        calculate(Key_CopySimplexColorSmall, log);
        calculate(Key_CopySimplexMonoLarge, log);
        calculate(Key_CopySimplexMonoSmall, log);
        calculate(Key_CopyDuplexColorLarge, log);
        calculate(Key_CopyDuplexColorSmall, log);
        calculate(Key_CopyDuplexMonoLarge, log);
        calculate(Key_CopyDuplexMonoSmall, log);

        calculate(Key_ScanToSMB, log);
        calculate(Key_ScanToFTP, log);
        calculate(Key_ScanToUSB, log);
        calculate(Key_ScanToEmail, log);
        calculate(Key_ScanToWebDav, log);
        calculate(Key_ScanToPC, log);
        calculate(Key_ScanToBox, log);
        calculate(Key_ScanToOther, log);

        calculate(Key_ScannedSimplexColor, log);
        calculate(Key_ScannedSimplexMono, log);
        calculate(Key_ScannedDuplexColor, log);
        calculate(Key_ScannedDuplexMono, log);

        calculate(Key_FaxTx, log);
        calculate(Key_FaxRx, log);

        return this;
    }

    /**
     * Returns true when the 30 counters, with missing ones read as 0, add up to more than 0. A log
     * holding only identifying entries, or only zero counters, gives false. For example,
     * SimplexMonoSmall=2 plus FaxTx=1 gives 3, so true. Because the values are summed, negative
     * entries can cancel positive ones.
     */
    public boolean validate() {
        Integer increase = 0;
        increase += (Integer)_checkValue(get(Key_SimplexColorLarge));
        increase += (Integer)_checkValue(get(Key_SimplexColorSmall));
        increase += (Integer)_checkValue(get(Key_SimplexMonoLarge));
        increase += (Integer)_checkValue(get(Key_SimplexMonoSmall));
        increase += (Integer)_checkValue(get(Key_DuplexColorLarge));
        increase += (Integer)_checkValue(get(Key_DuplexColorSmall));
        increase += (Integer)_checkValue(get(Key_DuplexMonoLarge));
        increase += (Integer)_checkValue(get(Key_DuplexMonoSmall));

        increase += (Integer)_checkValue(get(Key_CopySimplexColorLarge));
        increase += (Integer)_checkValue(get(Key_CopySimplexColorSmall));
        increase += (Integer)_checkValue(get(Key_CopySimplexMonoLarge));
        increase += (Integer)_checkValue(get(Key_CopySimplexMonoSmall));
        increase += (Integer)_checkValue(get(Key_CopyDuplexColorLarge));
        increase += (Integer)_checkValue(get(Key_CopyDuplexColorSmall));
        increase += (Integer)_checkValue(get(Key_CopyDuplexMonoLarge));
        increase += (Integer)_checkValue(get(Key_CopyDuplexMonoSmall));

        increase += (Integer)_checkValue(get(Key_ScanToSMB));
        increase += (Integer)_checkValue(get(Key_ScanToFTP));
        increase += (Integer)_checkValue(get(Key_ScanToUSB));
        increase += (Integer)_checkValue(get(Key_ScanToEmail));
        increase += (Integer)_checkValue(get(Key_ScanToWebDav));
        increase += (Integer)_checkValue(get(Key_ScanToPC));
        increase += (Integer)_checkValue(get(Key_ScanToBox));
        increase += (Integer)_checkValue(get(Key_ScanToOther));

        increase += (Integer)_checkValue(get(Key_ScannedSimplexColor));
        increase += (Integer)_checkValue(get(Key_ScannedSimplexMono));
        increase += (Integer)_checkValue(get(Key_ScannedDuplexColor));
        increase += (Integer)_checkValue(get(Key_ScannedDuplexMono));

        increase += (Integer)_checkValue(get(Key_FaxTx));
        increase += (Integer)_checkValue(get(Key_FaxRx));

        return (increase > 0);
    }


}
