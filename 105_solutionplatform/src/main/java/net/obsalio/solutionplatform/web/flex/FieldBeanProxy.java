package net.obsalio.solutionplatform.web.flex;

import java.lang.reflect.Field;

import flex.messaging.MessageException;
import flex.messaging.io.BeanProxy;
import flex.messaging.io.PropertyProxy;
import flex.messaging.io.PropertyProxyRegistry;
import flex.messaging.io.TypeMarshallingContext;

/**
 * The remoting form of the classes whose properties have getters but no setters: their read-only
 * properties go to the Flex client, and the values the client sends for them are written to the
 * fields of the same names (BlazeDS 3.2 writes through setters only).
 */
public class FieldBeanProxy extends BeanProxy {

    private static final long serialVersionUID = 1L;

    public FieldBeanProxy() {
        setIncludeReadOnly(true);
    }

    /**
     * Makes this the proxy of every class of the program's own (com.samsung, net.obsalio) that BlazeDS would write
     * with its plain BeanProxy (none registered for it or its supertypes), in its one PropertyProxyRegistry of the
     * JVM, so that every web part's answers go with their read-only properties (BlazeDS 3.2's channels have no
     * include-read-only). Enums (written as their names while no proxy is found for them), generated proxies ($$)
     * and the libraries' classes (an OSGi bundle a descriptor holds, BlazeDS's messages) stay as they were.
     */
    public static synchronized void registerForAll() throws Exception {
        final PropertyProxyRegistry registry = PropertyProxyRegistry.getRegistry();
        if (registry.getClass() != PropertyProxyRegistry.class) {
            return;
        }
        final FieldBeanProxy proxy = new FieldBeanProxy();
        Field field = PropertyProxyRegistry.class.getDeclaredField("registry");
        field.setAccessible(true);
        synchronized (PropertyProxyRegistry.class) {
            field.set(null, new PropertyProxyRegistry() {
                @Override
                public PropertyProxy getProxy(Class c, boolean searchSupertypes, boolean register) {
                    PropertyProxy found = registry.getProxy(c, searchSupertypes, register);
                    String name = c == null ? "" : c.getName();
                    return found != null || !(name.startsWith("com.samsung.") || name.startsWith("net.obsalio."))
                            || name.contains("$$") || Enum.class.isAssignableFrom(c) ? found : proxy;
                }

                @Override
                public void register(Class c, PropertyProxy p) {
                    registry.register(c, p);
                }

                @Override
                public void unregister(Class c) {
                    registry.unregister(c);
                }

                @Override
                public void clear() {
                    registry.clear();
                }
            });
        }
    }

    @Override
    public void setValue(Object instance, String propertyName, Object value) {
        BeanProperty property = getBeanProperty(instance, propertyName);
        Field field = property != null && property.isWrite() ? null : field(instance.getClass(), propertyName);
        if (field == null) {
            super.setValue(instance, propertyName, value);
            return;
        }
        try {
            field.setAccessible(true);
            field.set(instance, TypeMarshallingContext.getTypeMarshaller().convert(value, field.getType()));
        } catch (IllegalAccessException e) {
            throw new MessageException("Property " + propertyName + " of " + instance.getClass().getName()
                    + " cannot be written: " + e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
