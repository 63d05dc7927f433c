package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Enum for days of week
 */
public enum EWeekDays {

    /**
     * The first matching constant wins in both lookups below, so reordering these constants
     * changes the results.
     */
    SUN("sun/sunday"),
    MON("mon/monday"),
    TUE("tue/tuesday"),
    WED("wed/wednesday"),
    THR("thr/thursday"),
    FRI("fri/friday"),
    SAT("sat/saturday");

    private final String value;

    EWeekDays(String v) {
        value = v;
    }

    /**
     * Get value
     * @return string value
     */
    public String value() {
        return value;
    }

    /**
     * Get enum element by day name
     * @param v - name day
     * @return enum
     */
    public static EWeekDays fromValue(String v) {
        for (EWeekDays c: EWeekDays.values()) {
            // This is a substring match on the lowercased input, so "Mon" and "monday" both match
            // MON. A null argument throws NullPointerException.
            if (c.value.contains(v.toLowerCase())) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    /**
     * Get calendar index by day name
     * @param v - name day
     * @return 1-based element index in enum (Sunday is 1)
     */
    public static int calendarIdx(String v) {
        int index = 0;
        for (EWeekDays c: EWeekDays.values()) {
            if (c.value.contains(v.toLowerCase())) {
                // The position in declaration order gives the result. For example, "Tue" matches
                // at index 2 and returns 3, so the range is 1 (Sunday) to 7 (Saturday).
                return index + 1;
            }
            index++;
        }
        throw new IllegalArgumentException(v);
    }
}
