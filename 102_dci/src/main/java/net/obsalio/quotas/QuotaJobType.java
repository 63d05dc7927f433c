/*
 * Named quota job types, built on DynamicEnum. Each constant is obtained through findOrCreate,
 * which looks the name up first and constructs a new instance only when the lookup finds none. A
 * second findOrCreate call with a name that getByName already returns gives back that same
 * instance rather than a new one.
 */
package net.obsalio.quotas;

import net.obsalio.types.support.DynamicEnum;

/**
 * Type of job a quota is asked for.
 */
public final class QuotaJobType extends DynamicEnum<QuotaJobType> {

    public static final QuotaJobType QJT_PRINT = findOrCreate("QJT_PRINT");
    public static final QuotaJobType QJT_COPY = findOrCreate("QJT_COPY");
    public static final QuotaJobType QJT_BOX_TO_PRINT = findOrCreate("QJT_BOX_TO_PRINT");
    public static final QuotaJobType QJT_USB_DIRECT_PRINTING = findOrCreate("QJT_USB_DIRECT_PRINTING");
    public static final QuotaJobType QJT_FAX_IMAGE_SEND = findOrCreate("QJT_FAX_IMAGE_SEND");
    public static final QuotaJobType QJT_FAX_RECEIVE = findOrCreate("QJT_FAX_RECEIVE");
    public static final QuotaJobType QJT_SEND_EMAIL = findOrCreate("QJT_SEND_EMAIL");
    public static final QuotaJobType QJT_SEND_FTP = findOrCreate("QJT_SEND_FTP");
    public static final QuotaJobType QJT_SEND_SMB = findOrCreate("QJT_SEND_SMB");
    public static final QuotaJobType QJT_SEND_WEBDEV = findOrCreate("QJT_SEND_WEBDEV");
    public static final QuotaJobType QJT_SEND_USB = findOrCreate("QJT_SEND_USB");
    public static final QuotaJobType QJT_SEND_MULTIDESTINATION = findOrCreate("QJT_SEND_MULTIDESTINATION");

    private static final long serialVersionUID = 1L;

    private QuotaJobType(String value_p) {
        super(value_p);
    }

    public static QuotaJobType findOrCreate(String name_p) {
        // Locking on DynamicEnum.class makes the lookup and the creation one step, so two threads
        // asking for the same absent name cannot both pass the null check before either creates
        // it.
        synchronized (DynamicEnum.class) {
            QuotaJobType retval = DynamicEnum.getByName(QuotaJobType.class, name_p);
            if (retval != null) return retval;
            // The private constructor is reached only here, and only after getByName returned null
            // for name_p.
            return new QuotaJobType(name_p);
        }
    }
}
