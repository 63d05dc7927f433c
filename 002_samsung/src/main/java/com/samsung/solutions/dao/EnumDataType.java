/*
 * Maps a Java enum property to one VARCHAR column by writing the constant's name and reading it
 * back with Enum.valueOf. Hibernate must call setParameterValues first, because it loads the enum
 * class from the mapping's "enumClassName" property into clazz, and nullSafeGet and returnedClass
 * depend on that class. Values are declared immutable, so copying, caching and merging hand back
 * the same object.
 */
package com.samsung.solutions.dao;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.usertype.ParameterizedType;
import org.hibernate.usertype.UserType;

/**
 * Represents a custom enum data type to be used in hibernate entities
 */
public class EnumDataType implements UserType, ParameterizedType {

    /**
     * Enum class resolved from the mapping parameter; null until setParameterValues has run.
     */
    private Class clazz;

    public void setParameterValues(Properties prop) {
        String name = prop.getProperty("enumClassName");
        // A missing parameter or a class name that cannot be loaded both fail the mapping with
        // MappingException.
        if (name == null) {
            throw new MappingException("enumClassName parameter not specified");
        }
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new MappingException("enumClass " + name
                    + " not found", cnfe);
        }
    }
    public int[] sqlTypes() {
        return new int[]{Types.VARCHAR};
    }

    @SuppressWarnings("unchecked")
    public Class returnedClass() {
        return clazz;
    }

    @SuppressWarnings("unchecked")
    public Object nullSafeGet(ResultSet resultSet, String[] names, Object owner)
            throws HibernateException, SQLException {
        String name = resultSet.getString(names[0]);
        Enum en = null;
        // wasNull is checked after getString so a SQL NULL gives a null property instead of
        // reaching valueOf; stored text that matches no constant, e.g. "red" for constant RED,
        // makes valueOf throw IllegalArgumentException.
        if (!resultSet.wasNull()) {
            en = Enum.valueOf(clazz, name);
        }
        return en;
    }
    @SuppressWarnings("unchecked")
    public void nullSafeSet(PreparedStatement statement,
                            Object value, int index)
            throws HibernateException, SQLException {
        if (null == value) {
            statement.setNull(index, Types.VARCHAR);
        } else {
            String name = value.toString();
            // name() is used for enums because toString can be overridden; other values fall back
            // to toString.
            if (value instanceof Enum) {
                name = ((Enum)value).name();
            }
            statement.setString(index, name);
        }
    }
    /**
     * Returning the same object suffices because isMutable is false and each enum constant is a
     * single shared instance.
     */
    public Object deepCopy(Object value) throws HibernateException {
        return value;
    }
    public boolean isMutable() {
        return false;
    }

    public Object assemble(Serializable cached, Object owner)
            throws HibernateException {
        return cached;
    }

    public Serializable disassemble(Object value)
            throws HibernateException {
        return (Serializable)value;
    }

    public Object replace(Object original, Object target, Object owner)
            throws HibernateException {
        return original;
    }

    public int hashCode(Object x) throws HibernateException {
        return x.hashCode();
    }

    public boolean equals(Object x, Object y) throws HibernateException {
        // Identity is checked first so two nulls compare equal, then one null gives false before
        // equals is called.
        if (x == y) {
            return true;
        } else if (null == x || null == y) {
            return false;
        } else {
            return x.equals(y);
        }
    }


}
