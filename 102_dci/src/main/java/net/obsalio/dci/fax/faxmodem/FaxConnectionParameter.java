/*
 * Typed tag constants naming the settings of a fax connection. Each constant binds a name, a value
 * type T and a capability type C, so FaxConnectionParameterValues and its creator hand back T, and
 * the capability classes hand back C, without casts at the call site. The constructor is private,
 * so these static fields are the only instances. On deserialization readResolve delegates to
 * ValueTag to swap the read copy for the registered tag of the same name.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.StringCapability;
import net.obsalio.types.support.ValueTag;

/**
 * T is the setting's value type and C the capability type describing its permitted values; for
 * example FAX_CONNECTION_ECM_ENABLED_PARAM makes FaxConnectionParameterValues.get return Boolean
 * and FaxConnectionParameterValuesCapability.get return BooleanCapability.
 */
public final class FaxConnectionParameter<T, C> extends ValueTag<T, C>{

    /**
     * Every name string below is distinct; keep new ones distinct, because a serialized tag is
     * resolved back to its constant by name.
     */
    public static final FaxConnectionParameter<Integer, ItemPositiveNumberCapability> FAX_CONNECTION_BUSY_RETRY_COUNT_PARAM = new FaxConnectionParameter<>("FaxConnectionBusyRetryCountParam", Integer.class, ItemPositiveNumberCapability.class);
    
    public static final FaxConnectionParameter<Integer, ItemPositiveNumberCapability> FAX_CONNECTION_BUSY_RETRY_INTERVAL_PARAM = new FaxConnectionParameter<>("FaxConnectionBusyRetryIntervalParam", Integer.class, ItemPositiveNumberCapability.class);

    public static final FaxConnectionParameter<Boolean, BooleanCapability> FAX_CONNECTION_COLOR_ENABLED_PARAM = new FaxConnectionParameter<>("FaxConnectionColorEnabledParam", Boolean.class, BooleanCapability.class);

    public static final FaxConnectionParameter<Boolean, BooleanCapability> FAX_CONNECTION_ECM_ENABLED_PARAM = new FaxConnectionParameter<>("FaxConnectionECMEnabledParam", Boolean.class, BooleanCapability.class);

    public static final FaxConnectionParameter<Integer, ItemPositiveNumberCapability> FAX_CONNECTION_FAILURE_RETRY_COUNT_PARAM = new FaxConnectionParameter<>("FaxConnectionFailureRetryCountParam", Integer.class, ItemPositiveNumberCapability.class);

    public static final FaxConnectionParameter<Integer, ItemPositiveNumberCapability> FAX_CONNECTION_FAILURE_RETRY_INTERVAL_PARAM = new FaxConnectionParameter<>("FaxConnectionFailureRetryIntervalParam", Integer.class, ItemPositiveNumberCapability.class);

    /**
     * Unlike the numeric and boolean tags above, this one uses a capability class from this
     * package, FaxConnectionFailureRetryModeCapability, whose allowedValues set holds the accepted
     * modes.
     */
    public static final FaxConnectionParameter<FaxConnectionFailureRetryMode, FaxConnectionFailureRetryModeCapability> FAX_CONNECTION_FAILURE_RETRY_MODE_PARAM = new FaxConnectionParameter<>("FaxConnectionFailureRetryModeParam", FaxConnectionFailureRetryMode.class, FaxConnectionFailureRetryModeCapability.class);

    public static final FaxConnectionParameter<String, StringCapability> FAX_CONNECTION_LOCAL_STATION_ID_PARAM = new FaxConnectionParameter<>("FaxConnectionLocalStationIDParam", String.class, StringCapability.class);

    public static final FaxConnectionParameter<Integer, ItemPositiveNumberCapability> FAX_CONNECTION_NO_ANSWER_INTERVAL_PARAM = new FaxConnectionParameter<>("FaxConnectionNoAnswerIntervalParam", Integer.class, ItemPositiveNumberCapability.class);

    public static final FaxConnectionParameter<Integer, ItemPositiveNumberCapability> FAX_CONNECTION_NO_ANSWER_RETRY_COUNT_PARAM = new FaxConnectionParameter<>("FaxConnectionNoAnswerRetryCountParam", Integer.class, ItemPositiveNumberCapability.class);

    /**
     * Quality, session kind and transmission rate follow the same pattern, each paired with its
     * own capability class from this package.
     */
    public static final FaxConnectionParameter<FaxQuality, FaxQualityCapability> FAX_CONNECTION_QUALITY_PARAM = new FaxConnectionParameter<>("FaxConnectionQualityParam", FaxQuality.class, FaxQualityCapability.class);

    public static final FaxConnectionParameter<FaxSessionKind, FaxSessionKindCapability> FAX_CONNECTION_SESSION_KIND_PARAM = new FaxConnectionParameter<>("FaxConnectionSessionKindParam", FaxSessionKind.class, FaxSessionKindCapability.class);

    public static final FaxConnectionParameter<FaxTransmissionRate, FaxTransmissionRateCapability> FAX_CONNECTION_TRANSMISSION_RATE_PARAM = new FaxConnectionParameter<>("FaxConnectionTransmissionRateParam", FaxTransmissionRate.class, FaxTransmissionRateCapability.class);

    /**
     * Changing this value makes tags serialized under the old value unreadable by Java
     * serialization.
     */
    private static final long serialVersionUID = 6674009063203372799L;

    /**
     * Instantiates a new tag value
     * 
     * @param name_p the assigned name
     * @param typeClass_p the value type (stored in settings)
     * @param capabilityClass_p the associated capability type
     */
    private FaxConnectionParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Used to reinstate preregistered tag upon reception of a serialized value
     * 
     * @return the (existing) tag instance with corresponding name
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

}
