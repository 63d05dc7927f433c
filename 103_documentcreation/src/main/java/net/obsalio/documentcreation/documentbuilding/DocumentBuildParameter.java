package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.types.support.ValueTag;

/**
 * This describes the various parameters used.
 * <p>
 * We need the following parameter types:
 * <ul>
 * <li>tag only (e.g. boolean on/off flag)
 * <li>single value (e.g. size)
 * <li>list of values (e.g. list of size that can be shared in a copy controller)
 * <li>values with capabilities (e.g. size with allowed range)
 * </ul>
 */
public final class DocumentBuildParameter<T, C> extends // <T, C> required for generics
                                                ValueTag<T, C> {

    /**
     * The constructor is private, so parameters can only be declared as constants inside this
     * class.
     */
    private DocumentBuildParameter(String name_p, Class<T> typeClass_p,
                                   Class<C> capabilityClass_p ) {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Delegates deserialization resolution to ValueTag, whose readResolve decides what instance a
     * deserialized parameter becomes.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

    private static final long serialVersionUID = -2473452274047761587L;
}
