/*
 * Declares the node parameter tags, each a constant pairing a name with its value class and its
 * capability class, used as keys by the node parameter value, capability and tag maps. The
 * constructor is private, so these three constants are the only instances this class creates.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.mfptypes.StringWithLocale;
import net.obsalio.mfptypes.StringWithLocaleCapability;
import net.obsalio.mfptypes.StringWithLocaleList;
import net.obsalio.mfptypes.StringWithLocaleListCapability;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.ObjectIdentity;
import net.obsalio.types.support.ValueTag;

/**
 * A tag for a node parameter, associating a value type with its capability type.
 * 
 */
public final class NodeParameter<T, C>
        extends ValueTag<T, C>
{
    /**
     * Fixed serialization stream version; changing it makes previously serialized tags fail to
     * deserialize.
     */
    private static final long serialVersionUID = -2775187493579541105L;

    /** The node messages parameter. */
    public static final NodeParameter<StringWithLocaleList, StringWithLocaleListCapability> NODE_MESSAGES_PARAM =
            new NodeParameter<StringWithLocaleList, StringWithLocaleListCapability>(
                    "NodeMessagesParam",
                    StringWithLocaleList.class,
                    StringWithLocaleListCapability.class);

    /** The node name parameter. */
    public static final NodeParameter<StringWithLocale, StringWithLocaleCapability> NODE_NAME_PARAM =
            new NodeParameter<StringWithLocale, StringWithLocaleCapability>("NodeNameParam",
                    StringWithLocale.class,
                    StringWithLocaleCapability.class);

    /** The node quota context parameter. */
    public static final NodeParameter<ObjectIdentity, GenericCapability> NODE_QUOTA_CONTEXT_PARAM =
            new NodeParameter<ObjectIdentity, GenericCapability>("NodeQuotaContextParam",
                    ObjectIdentity.class,
                    GenericCapability.class);

    /**
     * Initialize node parameter instance.
     */
    private NodeParameter(String name, Class<T> typeClass, Class<C> capabilityClass)
    {
        // Name, value class and capability class go to ValueTag unchanged; T and C tie each
        // constant's static type to these classes.
        super(name, typeClass, capabilityClass);
    }

    @Override
    protected Object readResolve()
    {
        // Java serialization calls readResolve after reading an object and uses its result in
        // place of the read instance, so deserialized tags resolve however ValueTag decides.
        return super.readResolve();
    }
}
