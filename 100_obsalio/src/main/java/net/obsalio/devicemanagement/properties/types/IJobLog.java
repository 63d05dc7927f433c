/*
 * Read-only view of one logged device job: identifiers, media details, per-colour dot counts,
 * timing and user data.
 */
package net.obsalio.devicemanagement.properties.types;

import java.util.Date;

public interface IJobLog {
    String getDeviceIpAddress();

    String getJobId();

    String getJobName();

    String getJobType();

    String getMediaPath();

    String getColor();

    String getPaperSize();

    String getPaperType();

    /**
     * Dot counts are returned as Strings, so callers must parse them before summing.
     */
    String getBlackDotCount();

    String getCyanDotCount();

    String getMagentaDotCount();

    String getYellowDotCount();

    Date getStartTime();

    Date getEndTime();

    String getAccountId();

    String getUserId();

    String getLoginDetailInfo();
}
