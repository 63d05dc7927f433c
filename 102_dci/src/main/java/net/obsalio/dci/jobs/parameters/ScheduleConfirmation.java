package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.PointInTime;
import net.obsalio.types.support.StructuredDataType;

/**
 * Parameters for {@link SchedulingParameter#SCHEDULE_CONFIRMATION_PARAM}
 *
 */
public final class ScheduleConfirmation extends StructuredDataType {
    /**
     * The serialization version is fixed, so changing the fields without changing this breaks
     * reading streams written by older builds.
     */
    private static final long serialVersionUID = -7710170991145518002L;

    /**
     * Confirmation password.
     *
     * @Optional
     */
    public final String password;

    /**
     * Point in time of the automatic confirmation (null means none).
     *
     * @Optional
     */
    public final PointInTime autoConfirmTime;


    /**
     * Creates 'value' for tag {@link SchedulingParameter#SCHEDULE_CONFIRMATION_PARAM}.
     */
    public ScheduleConfirmation(String password, PointInTime autoConfirmTime) {
        // Both fields may be null; null autoConfirmTime means no automatic confirmation, and no
        // check is made here.
        this.password = password;
        this.autoConfirmTime = autoConfirmTime;
    }
}
