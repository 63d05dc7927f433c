package net.obsalio.solutionplatform.web.flex;

import java.util.Collections;
import java.util.List;

import flex.messaging.io.BeanProxy;

/**
 * The remoting form of a Java enum (BlazeDS 3.2 has none, and cannot create an enum the Flex client
 * sends back): an object whose one property "name" is the constant's name.
 */
public class EnumProxy extends BeanProxy {

    private static final long serialVersionUID = 1L;

    private static final String NAME = "name";

    /** An enum being read: its type, then its name. */
    private static final class Read {
        private final Class<?> type;
        private String name;

        private Read(Class<?> type) {
            this.type = type;
        }
    }

    @Override
    public Object createInstance(String className) {
        return new Read(getClassFromClassName(className));
    }

    @Override
    @SuppressWarnings("rawtypes")
    public List getPropertyNames(Object instance) {
        return Collections.singletonList(NAME);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Class getType(Object instance, String propertyName) {
        return String.class;
    }

    @Override
    public Object getValue(Object instance, String propertyName) {
        return instance instanceof Enum ? ((Enum<?>) instance).name() : null;
    }

    @Override
    public void setValue(Object instance, String propertyName, Object value) {
        if (instance instanceof Read && NAME.equals(propertyName)) {
            ((Read) instance).name = (String) value;
        }
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Object instanceComplete(Object instance) {
        if (instance instanceof Read) {
            Read read = (Read) instance;
            return read.name == null ? null : Enum.valueOf((Class<Enum>) read.type, read.name);
        }
        return instance;
    }
}
