package net.obsalio.dci.jobs.parameters;

import net.obsalio.mfptypes.ScheduleTime;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.PointInTime;
import net.obsalio.types.PointInTimeCapability;
import net.obsalio.types.support.ValueTag;

/**
 * Tags of the optional scheduling parameters of a job, used in {@link SchedulingParameterValues} and
 * {@link SchedulingParameterValuesCapability}.
 */

public final class SchedulingParameter<T, C> extends ValueTag<T, C> {
    /**
     * Tags are serialized, so this version must stay stable for deserialized tags to resolve.
     */
    private static final long serialVersionUID = 5216727888450943756L;

    /**
     * Constructor for tag objects. Do not call!
     */
    private SchedulingParameter(String name, Class<T> typeClass, Class<C> capabilityClass) {
        // The constructor is private so the static constants below are the only instances of this
        // tag type.
        super(name, typeClass, capabilityClass);
    }

    /**
     * Overridden so that deserialization goes through the superclass resolution, which keeps tag
     * identity tied to the declared constants.
     */
    @Override
    protected Object readResolve() {
        // Returning the superclass result keeps any canonical-instance lookup in ValueTag;
        // returning this would skip it.
        return super.readResolve();
    }

    /**
     * Selects the collect input types that are allowed.
     *
     * @Optional
     */
    public static final SchedulingParameter<CollectInputType, CollectInputTypeCapability> SCHEDULE_COLLECT_INPUT_PARAM =
            new SchedulingParameter<CollectInputType, CollectInputTypeCapability>("ScheduleCollectInputParam",
                                                                                  CollectInputType.class,
                                                                                  CollectInputTypeCapability.class);

    /**
     * Sets the confirmation password and the auto-confirmation time.
     *
     * @Optional
     */
    public static final SchedulingParameter<ScheduleConfirmation, ScheduleConfirmationCapability> SCHEDULE_CONFIRMATION_PARAM =
            new SchedulingParameter<ScheduleConfirmation, ScheduleConfirmationCapability>(
                                                                                          "ScheduleConfirmationParam",
                                                                                          ScheduleConfirmation.class,
                                                                                          ScheduleConfirmationCapability.class);

    /**
     * Point in time when the scheduling expires.
     *
     * @Optional
     */
    public static final SchedulingParameter<PointInTime, PointInTimeCapability> SCHEDULE_EXPIRE_PARAM =
            new SchedulingParameter<PointInTime, PointInTimeCapability>("ScheduleExpireParam", PointInTime.class,
                                                                        PointInTimeCapability.class);

    /**
     * Schedule times of the job.
     *
     * @Optional
     */
    public static final SchedulingParameter<ScheduleTime, GenericCapability> SCHEDULE_TIMES_PARAM =
            new SchedulingParameter<ScheduleTime, GenericCapability>("ScheduleTimesParam", ScheduleTime.class,
                                                                     GenericCapability.class);
}
