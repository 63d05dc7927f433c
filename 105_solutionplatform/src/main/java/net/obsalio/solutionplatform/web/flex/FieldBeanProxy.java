package net.obsalio.solutionplatform.web.flex;

import java.lang.reflect.Field;

import flex.messaging.MessageException;
import flex.messaging.io.BeanProxy;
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
