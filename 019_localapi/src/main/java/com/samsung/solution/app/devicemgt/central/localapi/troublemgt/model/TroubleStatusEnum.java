package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

/**
 * The TroubleStatus FW TroubleStatus enables you to get detailed description of Trouble status.
 */

public enum TroubleStatusEnum {
    New,
    Assigned,
    Resolved,
    Self_Resolved;

    /**
     * Matching ignores case and returns null for a null or unknown name rather than throwing,
     * unlike valueOf. For example, "self_resolved" yields Self_Resolved, while "Self Resolved"
     * yields null.
     */
    public static TroubleStatusEnum find(String obj) {
        TroubleStatusEnum retVal = null;

        if (obj == null) return retVal;

        for (TroubleStatusEnum e : TroubleStatusEnum.values()) {
            if (obj.equalsIgnoreCase(e.toString())) {
                retVal = e;
                break;
            }
        }

        return retVal;
    }

}
