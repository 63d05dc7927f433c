/*
 * Declares the fixed set of job-level parameter tags, each pairing a string name with the Java
 * class of its value and the class of its capability. The type arguments T and C carried by each
 * constant are what let the get, put and remove overloads on the job value and capability maps
 * return correctly typed results without casts at the call site. The constructor is private, so no
 * code outside this class can construct a tag, and readResolve defers to ValueTag during
 * deserialization.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.mfptypes.PhoneNumber;
import net.obsalio.mfptypes.PhoneNumberCapability;
import net.obsalio.mfptypes.StringWithLocale;
import net.obsalio.mfptypes.StringWithLocaleCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.StringCapability;
import net.obsalio.types.support.ValueTag;

/**
 * T is the type of the parameter's value and C the type describing what values are supported; both
 * class objects are also passed to ValueTag so they are available at run time.
 */
public final class JobParameter<T,C> extends ValueTag<T,C> {

    /**
     * Most job tags pair String with StringCapability; the name string is the first constructor
     * argument and differs for every constant here.
     */
    public static final JobParameter<String, StringCapability> JOB_CLIENT_ACCOUNT_PARAM
        = new JobParameter<String, StringCapability>("JobClientAccountParam",
                                                     String.class,
                                                     StringCapability.class);
    public static final JobParameter<String, StringCapability> JOB_CLIENT_ACCOUNT_USER_ID_PARAM
        = new JobParameter<String, StringCapability>("JobClientAccountUserIDParam",
                                                     String.class,
                                                     StringCapability.class);
    public static final JobParameter<String, StringCapability> JOB_CLIENT_CLASS_PARAM
        = new JobParameter<String, StringCapability>("JobClientClassParam",
                                                     String.class,
                                                     StringCapability.class);
    public static final JobParameter<String, StringCapability> JOB_CLIENT_JOB_ID_PARAM
        = new JobParameter<String, StringCapability>("JobClientJobIdParam",
                                                     String.class,
                                                     StringCapability.class);
    public static final JobParameter<String, StringCapability> JOB_CLIENT_JOB_TYPE_PARAM
        = new JobParameter<String, StringCapability>("JobClientJobTypeParam",
                                                     String.class,
                                                     StringCapability.class);
    /**
     * Uses the PhoneNumber type and its own capability class instead of a plain String.
     */
    public static final JobParameter<PhoneNumber, PhoneNumberCapability> JOB_CLIENT_PHONE_NUMBER_PARAM
        = new JobParameter<PhoneNumber, PhoneNumberCapability>("JobClientPhoneNumberParam",
                                                               PhoneNumber.class,
                                                               PhoneNumberCapability.class);
    public static final JobParameter<String, StringCapability> JOB_CLIENT_RECIPIENT_NAME_PARAM
        = new JobParameter<String, StringCapability>("JobClientRecipientNameParam",
                                                     String.class,
                                                     StringCapability.class);
    public static final JobParameter<String, StringCapability> JOB_CLIENT_USER_NAME_PARAM
        = new JobParameter<String, StringCapability>("JobClientUserNameParam",
                                                     String.class,
                                                     StringCapability.class);
    /**
     * The job name carries a locale with its text, so it uses StringWithLocale rather than String.
     */
    public static final JobParameter<StringWithLocale, StringWithLocaleCapability> JOB_NAME_PARAM
        = new JobParameter<StringWithLocale, StringWithLocaleCapability>("JobNameParam",
                                                                         StringWithLocale.class,
                                                                         StringWithLocaleCapability.class);
    /**
     * Priority is a Byte, and it is the only tag here whose capability is GenericCapability rather
     * than a type-specific capability class.
     */
    public static final JobParameter<Byte, GenericCapability> JOB_PRIORITY_PARAM
        = new JobParameter<Byte, GenericCapability>("JobPriorityParam",
                                                    Byte.class,
                                                    GenericCapability.class);
    /**
     * A Boolean flag whose capability is a BooleanCapability.
     */
    public static final JobParameter<Boolean, BooleanCapability> JOB_SENSITIVE_DATA_PARAM
        = new JobParameter<Boolean, BooleanCapability>("JobSensitiveDataParam",
                                                       Boolean.class,
                                                       BooleanCapability.class);
    public static final JobParameter<String, StringCapability> JOB_SUBMITTING_HOST_IP_PARAM
        = new JobParameter<String, StringCapability>("JobSubmittingHostIPParam",
                                                     String.class,
                                                     StringCapability.class);
    public static final JobParameter<String, StringCapability> JOB_SUBMITTING_HOST_PARAM
        = new JobParameter<String, StringCapability>("JobSubmittingHostParam",
                                                     String.class,
                                                     StringCapability.class);

    private static final long serialVersionUID = 8774482593356982764L;

    /**
     * Private so that no code outside this class can create a JobParameter; the three arguments go
     * to ValueTag in order: name, value class, capability class.
     */
    private JobParameter(String name_p,
                         Class<T> typeClass_p,
                         Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Java serialization calls readResolve after reading an object and uses its return value in
     * place of the object it read.
     */
    @Override
    protected Object readResolve() {
        // The choice of replacement is left entirely to ValueTag.
        return super.readResolve();
    }
    
}
