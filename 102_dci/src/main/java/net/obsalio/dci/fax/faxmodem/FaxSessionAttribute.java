package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.FaxLine;
import net.obsalio.mfptypes.FaxLineCapability;
import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.PointInTime;
import net.obsalio.types.PointInTimeCapability;
import net.obsalio.types.StringCapability;
import net.obsalio.types.support.ConstantAttribute;
import net.obsalio.types.support.VolatileAttribute;

/**
 * Contains the attributes of a {@link FaxSession}, e.g. status.
 * An attribute instance is used in combination with its predefined capabilities to call session 
 * attribute methods.
 *
 * @param <T> The attribute value type
 * @param <C> The capability value type
 */
public final class FaxSessionAttribute<T, C>
        extends AttributeBase<T, C>{

    /** Contains session batch information. */
    @ConstantAttribute
    public static final FaxSessionAttribute<FaxSessionBatchInfo, FaxSessionBatchInfoCapability> FAX_SESSION_BATCH_INFO_ATTR =
            new FaxSessionAttribute<>("FaxSessionBatchInfoAttr", FaxSessionBatchInfo.class, FaxSessionBatchInfoCapability.class);

    /**
     * Contains the number of bytes of the the currently transmitting page that have been already 
     * sent. This attribute value is valid only for send sessions and may be undefined (i.e. not exist)
     * depending on the underlying fax protocol.
     */
    @VolatileAttribute
    public static final FaxSessionAttribute<Integer, ItemNonNegativeNumberCapability> FAX_SESSION_BYTES_SENT_ATTR =
        new FaxSessionAttribute<>("FaxSessionBytesSentAttr", Integer.class, ItemNonNegativeNumberCapability.class);

    /**
     * Contains the callerID of a received fax.
     * This attribute value is available only for faxModem sessions of the kind {@link FaxSessionKindReceive} and is valid only for session states
     * {@link FaxSessionState#FSS_ANSWERED}, {@link FaxSessionState#FSS_RECEIVING} and {@link FaxSessionState#FSS_COMPLETED}.
     */
    @ConstantAttribute
    public static final FaxSessionAttribute<String, StringCapability> FAX_SESSION_CALLER_ID_ATTR =
        new FaxSessionAttribute<>("FaxSessionCallerIDAttr", String.class, StringCapability.class);

    /**
     * Contains the color enabled status.
     * This attribute value is valid only for {@link FaxHandler} sessions and only if the modem supports color fax transmission 
     * (i.e. if the {@link FaxCapability#colorSupported} capability is set to <code>true</code>).
     */
    @ConstantAttribute
    public static final FaxSessionAttribute<Boolean, BooleanCapability> FAX_SESSION_COLOR_ENABLED_ATTR =
        new FaxSessionAttribute<>("FaxSessionColorEnabledAttr", Boolean.class, BooleanCapability.class);

    /**
     * Contains the ECM enabled status.
     * This attribute value is valid only for {@link FaxHandler} sessions and only if the modem supports ECM fax transmission 
     * (i.e. if the {@link FaxCapability#ecmSupported} capability is set to <code>true</code>).
     */
    @ConstantAttribute
    public static final FaxSessionAttribute<Boolean, BooleanCapability> FAX_SESSION_ECM_ENABLED_ATTR =
        new FaxSessionAttribute<>("FaxSessionECMEnabledAttr", Boolean.class, BooleanCapability.class);

    /**
     * Contains the end time of the session (wallclock time).
     * This attribute value is available only after the session terminates (i.e. the {@link #FAX_SESSION_STATE_ATTR} 
     * attribute's value is {@link FaxSessionState#FSS_COMPLETED}).
     */
    @ConstantAttribute
    public static final FaxSessionAttribute<PointInTime, PointInTimeCapability> FAX_SESSION_END_TIME_ATTR =
        new FaxSessionAttribute<>("FaxSessionEndTimeAttr", PointInTime.class, PointInTimeCapability.class);

    /**
     * Contains the list of session failure reasons.
     * This attribute value is valid only for sessions that have terminated unsuccessfully with the
     * {@link FaxSessionState#FSS_COMPLETED} state.
     */
    public static final FaxSessionAttribute<FaxFailureReasonListReq, FaxFailureReasonListReqCapability> FAX_SESSION_FAILURE_REASONS_ATTR =
        new FaxSessionAttribute<>("FaxSessionFailureReasonsAttr", FaxFailureReasonListReq.class, FaxFailureReasonListReqCapability.class);

    /**
     * Contains the kind of the fax session, i.e. whether it is a sending or a receiving session.
     * This attribute value reflects exactly what has been set through the {@link FaxHandler#send} or {@link FaxHandler#receive} operations.
     */
    @ConstantAttribute
    public static final FaxSessionAttribute<FaxSessionKind, FaxSessionKindCapability> FAX_SESSION_KIND_ATTR =
        new FaxSessionAttribute<>("FaxSessionKindAttr", FaxSessionKind.class, FaxSessionKindCapability.class);

    /**
     * Contains the ID of the fax line configured for this fax session.
     */
    @ConstantAttribute
    public static final FaxSessionAttribute<FaxLine, FaxLineCapability> FAX_SESSION_LINE_ID_ATTR =
            new FaxSessionAttribute<>("FaxSessionLineIDAttr", FaxLine.class, FaxLineCapability.class);

    /**
     * Contains whether the fax session is calling.
     * This attribute value is valid only for {@link FaxModem} interface.
     */
    @ConstantAttribute
    public static final FaxSessionAttribute<Boolean, BooleanCapability> FAX_SESSION_LOCAL_IS_CALLING_TERMINAL_ATTR =
        new FaxSessionAttribute<>("FaxSessionLocalIsCallingTerminalAttr", Boolean.class, BooleanCapability.class);

    /** 
     * Contains the station ID of the local fax endpoint.
     */
    @ConstantAttribute
    public static final FaxSessionAttribute<String, StringCapability> FAX_SESSION_LOCAL_STATION_ID_ATTR =
        new FaxSessionAttribute<>("FaxSessionLocalStationIDAttr", String.class, StringCapability.class);

    /**
     * Contains the total number of pages that were transferred so far. This value is valid only after connection between the devices is established 
     * (i.e. when the {@link #FAX_SESSION_STATE_ATTR} attribute's value is {@link FaxSessionState#FSS_RECEIVING} or {@link FaxSessionState#FSS_ANSWERED}).
     */
    @VolatileAttribute
    public static final FaxSessionAttribute<Integer, ItemNonNegativeNumberCapability> FAX_SESSION_PAGES_TRANSFERRED_ATTR =
        new FaxSessionAttribute<>("FaxSessionPagesTransferredAttr", Integer.class, ItemNonNegativeNumberCapability.class);

    /**
     * Contains the quality of the fax session.
     * This attribute value reflects exactly what has been set through the {@link FaxHandler#send} or {@link FaxHandler#receive} operations.
     */
    @ConstantAttribute
    public static final FaxSessionAttribute<FaxQuality, FaxQualityCapability> FAX_SESSION_QUALITY_ATTR =
        new FaxSessionAttribute<>("FaxSessionQualityAttr", FaxQuality.class, FaxQualityCapability.class);

    /**
     * Contains the description of the remote fax station.
     * For {@link FaxModem} this attribute value is valid only for receiving sessions and provides more detailed information 
     * about the remote fax station than just the station ID represented by the {@link #FAX_SESSION_REMOTE_STATION_ID_ATTR} attribute.
     * For {@link FaxHandler} this attribute value is valid only for {@link FaxSessionKindSendMailbox} send sessions.
     */
    @ConstantAttribute
    public static final FaxSessionAttribute<FaxRemoteStationDescription, GenericCapability> FAX_SESSION_REMOTE_STATION_ATTR =
        new FaxSessionAttribute<>("FaxSessionRemoteStationAttr", FaxRemoteStationDescription.class, GenericCapability.class);

    /**
     * Contains the station ID of the remote fax station.
     * This attribute value is valid only after sender and receiver fax stations have identified themselves 
     * (i.e. when the {@link #FAX_SESSION_STATE_ATTR} attribute's value is {@link FaxSessionState#FSS_RECEIVING} or {@link FaxSessionState#FSS_SENDING}).
     */
    @ConstantAttribute
    public static final FaxSessionAttribute<String, StringCapability> FAX_SESSION_REMOTE_STATION_ID_ATTR =
        new FaxSessionAttribute<>("FaxSessionRemoteStationIDAttr", String.class, StringCapability.class);

    /**
     * Contains the start time of the session (wallclock time).
     * This attribute value is available only after the session has reached the {@link FaxSessionState#FSS_RUNNING} state.
     */
    @ConstantAttribute
    public static final FaxSessionAttribute<PointInTime, PointInTimeCapability> FAX_SESSION_START_TIME_ATTR =
            new FaxSessionAttribute<>("FaxSessionStartTimeAttr", PointInTime.class, PointInTimeCapability.class);

    /**
     * Contains the session's state.
     */
    public static final FaxSessionAttribute<FaxSessionState, FaxSessionStateCapability> FAX_SESSION_STATE_ATTR =
        new FaxSessionAttribute<>("FaxSessionStateAttr", FaxSessionState.class, FaxSessionStateCapability.class);

    /**
     * Contains the session's transmission rate.
     * This attribute value is valid only while the {@link #FAX_SESSION_STATE_ATTR} attribute's value is {@link FaxSessionState#FSS_SENDING}
     * or {@link FaxSessionState#FSS_RECEIVING}.
     */
    @ConstantAttribute
    public static final FaxSessionAttribute<FaxTransmissionRate, FaxTransmissionRateCapability> FAX_SESSION_TRANSMISSION_RATE_ATTR =
        new FaxSessionAttribute<>("FaxSessionTransmissionRateAttr", FaxTransmissionRate.class, FaxTransmissionRateCapability.class);

    /**
     * Serialized attributes depend on this value staying fixed.
     */
    private static final long serialVersionUID = -6928336296708004537L;

    /**
     * The deserialization magic method.
     *
     * @return this instance or the matching FaxSessionAttribute
     */
    @Override
    protected Object readResolve()
    {
        // Delegates to the base, which returns this instance or the matching attribute, so a
        // deserialized attribute resolves to a shared constant and identity comparison with the
        // constants above keeps working.
        return super.readResolve();
    }

    /**
     * Private, so the static constants above are the only instances; adding an attribute means
     * adding a constant.
     */
    private FaxSessionAttribute(String name_p, Class<T> typeClass_p,
                                    Class<C> capabilityClass_p)
    {
        // The name string and the two classes tie each constant to its value and capability types,
        // e.g. FAX_SESSION_BYTES_SENT_ATTR pairs Integer with ItemNonNegativeNumberCapability.
        super(name_p, typeClass_p, capabilityClass_p);
    }

}
