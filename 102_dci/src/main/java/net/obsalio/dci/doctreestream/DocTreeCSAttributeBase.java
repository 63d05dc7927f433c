/*
 * Abstract typed tag for doc tree CS attributes; the CS attribute value, capability and tag-set
 * classes in this package all take it as their key type.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.ValueTag;

public abstract class DocTreeCSAttributeBase<T, C> extends ValueTag<T, C>
{
    private static final long serialVersionUID = -5840145731144777538L;
    
    /**
     * Package-private, so concrete attribute tags must be subclasses declared in this package.
     */
    DocTreeCSAttributeBase(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
    {
        super(name_p, typeClass_p, capabilityClass_p);
    }
    
    /** {@inheritDoc} */
    @Override
    protected Object readResolve() { return super.readResolve(); }
}
