/*
 * Describes a service as an interface class plus string attributes, with value equality over both
 * parts and a checked cast to another interface type. Both parts are fixed at construction.
 */
package net.obsalio.types;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Hold a Service address, address is encapsulated by type safe class {@link ServiceDescription#ServiceDescription}.
 */
public final class ServiceDescription<T> implements Serializable {
    private static final long serialVersionUID = 5566540060319164719L;

    public final Class<T> serviceInterface;

    /**
     * Unmodifiable copy of the map given at construction, so later changes to the caller's map do
     * not show here.
     */
    public final Map<String, String> serviceAttributes;

    public ServiceDescription(Class<T> serviceInterface_p) {
        // Starts with no attributes.
        this(serviceInterface_p, new HashMap<String, String>());
    }

    public ServiceDescription(Class<T> serviceInterface_p,
            Map<String, String> serviceAttributes_p) {
        super();
        this.serviceInterface = serviceInterface_p;
        this.serviceAttributes = Collections
                .unmodifiableMap(new HashMap<String, String>(
                        serviceAttributes_p));
    }

    public <V> ServiceDescription<V> cast(Class<V> clazz) {
        return ServiceDescription.<V> extract(this, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> ServiceDescription<T> extract(ServiceDescription selector,
            Class<T> clazz) {
        final Class<?> myClass = selector.serviceInterface;
        // Accepts a target type that the stored interface can be assigned to. For example, a
        // stored ArrayList read as List passes, while a stored List read as ArrayList throws
        // ClassCastException. The same instance is returned, and only its generic type changes.
        if (!clazz.isAssignableFrom(myClass)) {
            throw new ClassCastException("Incorrect service class: "
                    + clazz.getCanonicalName() + " expected; "
                    + myClass.getCanonicalName() + " found");
        }
        return selector;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj==null||!(obj instanceof ServiceDescription)) {
            return false;
        }
        final ServiceDescription<?> other = (ServiceDescription<?>)obj;
        if (!this.serviceInterface.equals(other.serviceInterface)) {
            return false;
        }
        if (!this.serviceAttributes.equals(other.serviceAttributes)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two parts that equals compares, so equal descriptions produce equal
        // hashes.
        return this.serviceInterface.hashCode()^this.serviceAttributes.hashCode();
    }

    @Override
    public String toString() {
        final String result = "ServiceDescription<"+this.serviceInterface.getSimpleName()+">{"
                +this.serviceAttributes+"}";
        return result;
    }

}
