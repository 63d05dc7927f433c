package net.obsalio.dci.fax.faxmodem;

import net.obsalio.mfptypes.CountryCode;
import net.obsalio.mfptypes.CountryCodeCapability;
import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.mfptypes.PhoneNumber;
import net.obsalio.mfptypes.PhoneNumberCapability;
import net.obsalio.mfptypes.ScaledSettingCapability;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.support.ValueTag;

/**
 * Identifies a {@link FaxModemDev} configuration parameter.
 */
// GENERATED
public final class FaxModemDevParameter<T, C> extends ValueTag<T, C> {
    
    // GENERATED
    private static final long serialVersionUID =  -6479168824065469284L;
    
    
    // --------------------------------------------------------------------------
    // PREDEFINED PARAMETERS
    // --------------------------------------------------------------------------
    
    /**
     * Answer modes for fax modem.
     */
    // GENERATED
    public static final FaxModemDevParameter<FaxModemAnswerMode, FaxModemAnswerModeCapability> FAX_MODEM_DEV_ANSWER_MODE_PARAM =
        new FaxModemDevParameter<FaxModemAnswerMode, FaxModemAnswerModeCapability>("FaxModemDevAnswerModeParam", FaxModemAnswerMode.class, FaxModemAnswerModeCapability.class);
    
    /**
     * number of rings for DRPD
     */
    // GENERATED
    public static final FaxModemDevParameter<Integer, ItemPositiveNumberCapability> FAX_MODEM_DEV_ANSWER_ON_RINGS_PARAM =
        new FaxModemDevParameter<Integer, ItemPositiveNumberCapability>("FaxModemDevAnswerOnRingsParam", Integer.class, ItemPositiveNumberCapability.class);
    
    /**
     * Automatic dial tone volume (outgoing).
     * 
     * This parameter is deprecated. {@link #FAX_MODEM_DEV_DIAL_TONE_VOLUME_PARAM} is used to control the dial tone volume.
     */
    // GENERATED
    @Deprecated
    public static final FaxModemDevParameter<Byte, ScaledSettingCapability> FAX_MODEM_DEV_AUTO_DIAL_VOLUME_PARAM =
        new FaxModemDevParameter<Byte, ScaledSettingCapability>("FaxModemDevAutoDialVolumeParam", Byte.class, ScaledSettingCapability.class);
    
    /**
     * Completion tone volume.
     * This setting is applied immediately to local completion tones.
     * For remote completion tones see {@code isPermittedDuring} of
     * {@link FaxApplication * FaxAppMachineProfile * FMP_REMOTE_COMPLETION_TONE_VOLUME_SETTING}.
     */
    // GENERATED
    public static final FaxModemDevParameter<Byte, ScaledSettingCapability> FAX_MODEM_DEV_COMPLETE_VOLUME_PARAM =
        new FaxModemDevParameter<Byte, ScaledSettingCapability>("FaxModemDevCompleteVolumeParam", Byte.class, ScaledSettingCapability.class);
    
    /**
     * Controls which tone shall be played at end of successful or failed fax sending/receiving.
     * This tag corresponds to the FDS_COMPLETION_TONE_ENABLE_SETTING.
     * Immediately takes effect for faxes sent/received after the the change is requested.
     */
    // GENERATED
    public static final FaxModemDevParameter<FaxModemDevCompletionToneEnable, FaxModemDevCompletionToneEnableCapability> FAX_MODEM_DEV_COMPLETION_TONE_ENABLE_PARAM =
        new FaxModemDevParameter<FaxModemDevCompletionToneEnable, FaxModemDevCompletionToneEnableCapability>("FaxModemDevCompletionToneEnableParam", FaxModemDevCompletionToneEnable.class, FaxModemDevCompletionToneEnableCapability.class);
    
    /**
     * current and allowed dial modes for fax modem
     */
    // GENERATED
    public static final FaxModemDevParameter<FaxModemDialMode, FaxModemDialModeCapability> FAX_MODEM_DEV_DIAL_MODE_PARAM =
        new FaxModemDevParameter<FaxModemDialMode, FaxModemDialModeCapability>("FaxModemDevDialModeParam", FaxModemDialMode.class, FaxModemDialModeCapability.class);
    
    /**
     * Dial tone volume (outgoing).
     * Immediately takes effect.
     */
    // GENERATED
    public static final FaxModemDevParameter<Byte, ScaledSettingCapability> FAX_MODEM_DEV_DIAL_TONE_VOLUME_PARAM =
        new FaxModemDevParameter<Byte, ScaledSettingCapability>("FaxModemDevDialToneVolumeParam", Byte.class, ScaledSettingCapability.class);
    
    /**
     * Handset receive authorization code.
     * This setting becomes effective when the {@code FaxServiceDev} gets to the
     * {@link FaxServiceDevPhaseNumber#FAX_SERVICE_DEV_OPERATIONAL OPERATIONAL}
     * state.
     */
    // GENERATED
    public static final FaxModemDevParameter<PhoneNumber, PhoneNumberCapability> FAX_MODEM_DEV_HANDSET_RECEIVE_CODE_PARAM =
        new FaxModemDevParameter<PhoneNumber, PhoneNumberCapability>("FaxModemDevHandsetReceiveCodeParam", PhoneNumber.class, PhoneNumberCapability.class);
    
    /**
     * eventually mutual exclusive: region ID or country code
     */
    // GENERATED
    public static final FaxModemDevParameter<CountryCode, CountryCodeCapability> FAX_MODEM_DEV_LOCATION_PARAM =
        new FaxModemDevParameter<CountryCode, CountryCodeCapability>("FaxModemDevLocationParam", CountryCode.class, CountryCodeCapability.class);
    
    /**
     * Manual dial tone volume.
     * 
     * This parameter is deprecated. {@link #FAX_MODEM_DEV_SPEAKER_VOLUME_PARAM} is used for manual dialing volume.
     */
    // GENERATED
    @Deprecated
    public static final FaxModemDevParameter<Byte, ScaledSettingCapability> FAX_MODEM_DEV_MANUAL_DIAL_VOLUME_PARAM =
        new FaxModemDevParameter<Byte, ScaledSettingCapability>("FaxModemDevManualDialVolumeParam", Byte.class, ScaledSettingCapability.class);
    
    /**
     * Phone numbers for Outgoing White List.
     */
    // GENERATED
    public static final FaxModemDevParameter<FaxModemWhiteList, GenericCapability> FAX_MODEM_DEV_OUTGOING_WHITE_LIST_PARAM =
        new FaxModemDevParameter<FaxModemWhiteList, GenericCapability>("FaxModemDevOutgoingWhiteListParam", FaxModemWhiteList.class, GenericCapability.class);
    
    /**
     * Modem phone number. Argument optional: use empty PhoneNumber for clearing, but
     * if it was not set at container create time (i.e. the creation container was
     * an inherited one without that tag), it is considered as a mandatory tag in
     * concrete implementation view, i.e. creation shall fail.
     */
    // GENERATED
    public static final FaxModemDevParameter<PhoneNumber, PhoneNumberCapability> FAX_MODEM_DEV_PHONE_NUMBER_PARAM =
        new FaxModemDevParameter<PhoneNumber, PhoneNumberCapability>("FaxModemDevPhoneNumberParam", PhoneNumber.class, PhoneNumberCapability.class);
    
    /**
     * Ringer tone volume.
     * Immediately takes effect.
     */
    // GENERATED
    public static final FaxModemDevParameter<Byte, ScaledSettingCapability> FAX_MODEM_DEV_RINGER_VOLUME_PARAM =
        new FaxModemDevParameter<Byte, ScaledSettingCapability>("FaxModemDevRingerVolumeParam", Byte.class, ScaledSettingCapability.class);
    
    /**
     * Speaker selection setting.
     */
    // GENERATED
    public static final FaxModemDevParameter<FaxModemDevSpeakerSelectionKind, FaxModemDevSpeakerSelectionKindCapability> FAX_MODEM_DEV_SPEAKER_SELECTION_PARAM =
        new FaxModemDevParameter<FaxModemDevSpeakerSelectionKind, FaxModemDevSpeakerSelectionKindCapability>("FaxModemDevSpeakerSelectionParam", FaxModemDevSpeakerSelectionKind.class, FaxModemDevSpeakerSelectionKindCapability.class);
    
    /**
     * Speaker volume.
     */
    // GENERATED
    public static final FaxModemDevParameter<Byte, ScaledSettingCapability> FAX_MODEM_DEV_SPEAKER_VOLUME_PARAM =
        new FaxModemDevParameter<Byte, ScaledSettingCapability>("FaxModemDevSpeakerVolumeParam", Byte.class, ScaledSettingCapability.class);
    
    /**
     * Phone numbers for White List.
     */
    // GENERATED
    public static final FaxModemDevParameter<FaxModemWhiteList, GenericCapability> FAX_MODEM_DEV_WHITE_LIST_PARAM =
        new FaxModemDevParameter<FaxModemWhiteList, GenericCapability>("FaxModemDevWhiteListParam", FaxModemWhiteList.class, GenericCapability.class);
    
    
    // --------------------------------------------------------------------------
    // LIFE CYCLE
    // --------------------------------------------------------------------------
    
    // GENERATED
    private FaxModemDevParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
       // The constructor is private, so the only tags are the static constants above, and each
       // name string must stay the same because readResolve looks tags up through the base class.
       super(name_p, typeClass_p, capabilityClass_p);
    }
    
    
    // GENERATED
    @Override
    protected Object readResolve() {
        // calls the super's readResolve generic method
        return super.readResolve();
    }
}
