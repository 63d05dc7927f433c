/*
 * Groups the response key names as nested enums: top-level return keys, plus per-entry keys for
 * job lists, job details, release results and removal results. Constant names match key strings
 * such as ReturnCode, JobList and RemoveJobStatuses in UIStringContants.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model;

public class ResponseJobInfo {
    public static enum ReturnKey {
        ReturnCode, Reason, JobList, ReleaseJobStatuses, RemoveJobStatuses
    }

    public static enum JobListKey {
        JobID, DeviceIP, UserID, DocumentName, ColorMode, SubmitTime, Copies, Duplex
    }

    public static enum DetailJobKey {
        JobID, DocumentName, SubmitTime, TimeLeft, ColorMode, Duplex, Collate, Copies, PaperMediaType, OrientationType
    }


    public static enum ReleaseJobKey {
        JobID, ReturnCode, Reason
    }

    public static enum RemoveJobKey {
        JobID, DeviceIP, ReturnCode, Reason
    }
}
