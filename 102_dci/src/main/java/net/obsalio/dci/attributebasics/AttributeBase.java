package net.obsalio.dci.attributebasics;

import net.obsalio.types.support.ValueTag;

/**
 * Super class for all attribute tags. This is necessary to (1) enforce the
 * usage of one of the final subclasses and (2) to define the API for all
 * of them in one place.
 */
public abstract class AttributeBase<T, C> extends ValueTag<T, C> {
    private static final long serialVersionUID = 4834074767199920721L;

    /**
     * Constructs an attribute tag. Only allowed to be used by subclasses.
     *
     * @param name
     *            a name of the attribute for debugging purposes. Attribute
     *            names do not have to be unique. Must not be null.
     * @param typeClass
     *            the class of the type which is associated with this tag e.g.
     *            Integer.class or FooBarBazDataType.class. Must not be null.
     *            The resulting tag allows all values of this type as tag
     *            values. Tags that have been created with a <code>typeClass</code>
     *            of a simple class such as <code>String.class</code> can only
     *            be used with simple type instances while tags that have been
     *            created with a <code>typeClass</code> of a specific structured
     *            data type can only be used with simple data type instances
     *            that have exactly the specified type.
     * @param capabilityClass
     *            the class of the capabilities type which is associated with this type.
     *            Attribute values must be member of the corresponding capabilities type.
     */
    protected AttributeBase(String name, Class<T> typeClass, Class<C> capabilityClass) {
        // Construction is protected, so new tag kinds must subclass this; typeClass and
        // capabilityClass fix the value and capability types checked by ValueTag.
        super(name, typeClass, capabilityClass);
    }

    /**
     * The override only delegates to ValueTag, so whatever the superclass returns for a
     * deserialized tag is kept as it is.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
