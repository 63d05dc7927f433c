/*
 * Holds shared property keys as constants so report code and repositories name aggregate columns
 * by the same ids. A row map uses the key's id, not its field name, and the type parameter gives
 * the type the value is read back as.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import java.util.Calendar;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Column ids of the trouble reports; the trouble report repositories key their aggregate rows by
 * these ids.
 */
public class TroubleProperties {

    public static final IProperty<Integer> TroubleCode = new PropertyImpl<Integer>("troubleCode");
    /**
     * Typed by the severity enum, so a row value under this key is read back as that enum rather
     * than as a number.
     */
    public static final IProperty<TroubleDescriptorSeverity> TroubleSeverityLevel = new PropertyImpl<TroubleDescriptorSeverity>(
            "troubleSeverityLevel");
    public static final IProperty<String> AlertName = new PropertyImpl<String>("alertName");
    public static final IProperty<Calendar> StartDate = new PropertyImpl<Calendar>("startDate");

    /**
     * Its id is troubleCount, not the field name, so a row is read with row.get(Count.getId()); a
     * lookup under the field name would miss it.
     */
    public static final IProperty<Long> Count = new PropertyImpl<Long>("troubleCount");
    public static final IProperty<Long> MaxCount = new PropertyImpl<Long>("maxCount");
    public static final IProperty<Long> AverageTime = new PropertyImpl<Long>("averageTime");
    public static final IProperty<Long> MaximumTime = new PropertyImpl<Long>("maximumTime");

    /**
     * Counts of troubles per severity.
     */
    public static final IProperty<Long> Critical = new PropertyImpl<Long>("critical");
    public static final IProperty<Long> Warning = new PropertyImpl<Long>("warning");
    public static final IProperty<Long> Information = new PropertyImpl<Long>("information");

    /**
     * The five most frequent troubles of a device, most frequent first.
     */
    public static final IProperty<String> MostFrequentTrouble1 = new PropertyImpl<String>("mostFrequentTrouble1");
    /**
     * Each rank has its own column key, so ranks are read one by one rather than from a single
     * list.
     */
    public static final IProperty<String> MostFrequentTrouble2 = new PropertyImpl<String>("mostFrequentTrouble2");
    public static final IProperty<String> MostFrequentTrouble3 = new PropertyImpl<String>("mostFrequentTrouble3");
    public static final IProperty<String> MostFrequentTrouble4 = new PropertyImpl<String>("mostFrequentTrouble4");
    public static final IProperty<String> MostFrequentTrouble5 = new PropertyImpl<String>("mostFrequentTrouble5");
}
