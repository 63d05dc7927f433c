/*
 * A typed tag that names one side-stream connector parameter together with its value class and
 * capability class. The constructor is private, so only this class can create tags.
 */
package net.obsalio.dci.sidestreamconnector;

import net.obsalio.types.support.ValueTag;

public final class SideStreamConnectorParameter<T, C>
extends ValueTag<T, C>
{
    private static final long serialVersionUID = 3989382652618411309L;

    private SideStreamConnectorParameter(
                                      final String name_p,
                                      final Class<T> typeClass_p,
                                      final Class<C> capabilityClass_p
                                      )
    {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Delegates to ValueTag, so tags are resolved on deserialization the same way as base tags.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
