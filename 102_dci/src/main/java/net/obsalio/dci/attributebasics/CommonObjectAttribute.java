package net.obsalio.dci.attributebasics;

/**
 * A CommonObjectAttribute is an object.
 *
 *
 */
public final class CommonObjectAttribute<T, C> extends AttributeBase<T, C> {
    private static final long serialVersionUID = -1599466076540573019L;

    /**
     * Constructs an attribute tag.
     *
     * @param name a name of the attribute for debugging purposes. Attribute
     *        names do not have to be unique. Must not be null.
     * @param typeClass the class of the type which is associated with this tag
     *        e.g. Integer.class or FooBarBazDataType.class. Must not be null.
     *        The resulting tag allows all values of this type as tag
     *        values. Tags that have been created with a <code>typeClass</code>
     *        of a simple class such as <code>String.class</code> can only
     *        be used with simple type instances while tags that have been
     *        created with a <code>typeClass</code> of a specific structured
     *        data type can only be used with simple data type instances
     *        that have exactly the specified type.
     * @param capabilityClass the class of the capabilities type which is
     *        associated with this type.
     */
    private CommonObjectAttribute(String name, Class<T> typeClass, Class<C> capabilityClass) {
        super(name, typeClass, capabilityClass);
    }

    /**
     * Internal use only.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
