package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.PointInTimeCapability;
import net.obsalio.types.StringCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capabilities for {@link SchedulingParameter#SCHEDULE_CONFIRMATION_PARAM}
 *
 */
public final class ScheduleConfirmationCapability extends net.obsalio.types.support.StructuredDataType {
    /**
     * The serialization version is fixed, so adding or renaming fields needs a matching change
     * here.
     */
    private static final long serialVersionUID = 2149556648460317968L;

    /**
     * Whether {@link ScheduleConfirmation#password} may be null.
     */
    public final boolean passwordMayBeNull;

    /**
     * Capabilities for {@link ScheduleConfirmation#password}.
     *
     * @Mandatory
     */
    public final StringCapability passwordCapabilities;

    /**
     * Whether {@link ScheduleConfirmation#autoConfirmTime} may be null.
     */
    public final boolean autoConfirmTimeMayBeNull;

    /**
     * Capabilities for {@link ScheduleConfirmation#autoConfirmTime}.
     *
     * @Mandatory
     */
    public final PointInTimeCapability autoConfirmTimeCapabilities;


    /**
     * Creates the capability for tag {@link SchedulingParameter#SCHEDULE_CONFIRMATION_PARAM}.
     *
     * @param passwordCapabilities capability of {@link ScheduleConfirmation#password}.
     * @param autoConfirmTimeCapabilities
     *        capability of {@link ScheduleConfirmation#autoConfirmTime}.
     */
    public ScheduleConfirmationCapability(boolean passwordMayBeNull, StringCapability passwordCapabilities,
                                          boolean autoConfirmTimeMayBeNull, PointInTimeCapability autoConfirmTimeCapabilities) {
        this.passwordMayBeNull = passwordMayBeNull;
        // Assertions run only when enabled, so with them off a null capability is stored without
        // any error.
        assert passwordCapabilities != null : "passwordCapabilities is not optional";
        this.passwordCapabilities = passwordCapabilities;
        // The may-be-null flags are kept apart from the capability objects, so a capability never
        // encodes whether null is allowed.
        this.autoConfirmTimeMayBeNull = autoConfirmTimeMayBeNull;
        // Like the password capability, this one is required; the check is skipped when assertions
        // are disabled.
        assert autoConfirmTimeCapabilities != null : "autoConfirmTimeCapabilities is not optional";
        this.autoConfirmTimeCapabilities = autoConfirmTimeCapabilities;
    }
}
