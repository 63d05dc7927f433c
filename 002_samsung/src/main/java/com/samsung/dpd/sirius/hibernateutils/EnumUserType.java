/*
 * Stores Java enum constants in a single VARCHAR column for Hibernate, with an optional
 * translation between constant names and other stored strings. setParameterValues must run first:
 * it loads the enum class and fills two maps that point in opposite directions. nullSafeSet writes
 * through enumToValue and nullSafeGet reads through valueToEnum, and both fall back to the plain
 * constant name when no mapping exists, so a value written can be read back. Enum constants are
 * treated as immutable, so the copy and cache methods hand back the same object.
 */
package com.samsung.dpd.sirius.hibernateutils;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.usertype.ParameterizedType;
import org.hibernate.usertype.UserType;

public class EnumUserType implements UserType, ParameterizedType {

    /**
     * The enum class loaded in setParameterValues; it stays null until that call, and
     * returnedClass and both conversions depend on it.
     */
    private Class                clazz       = null;
    /**
     * Maps constant name to stored string, while valueToEnum holds the reverse. If two names share
     * a stored value, the later pair wins in valueToEnum, so reading that value gives the
     * last-listed constant.
     */
    private Map<String, String>  enumToValue = new HashMap<String, String>();
    private Map<String, String>  valueToEnum = new HashMap<String, String>();

    /*
     * (non-Javadoc)
     * 
     * @see org.hibernate.usertype.ParameterizedType#setParameterValues(java.util.Properties)
     */
    @Override
    @SuppressWarnings("unchecked")

    public void setParameterValues(Properties parameters) {
        // The enumClassName parameter is required and must be a fully qualified class name; if it
        // is missing the mapping fails at configuration time.
        String enumClassName = parameters.getProperty("enumClassName");
        if (enumClassName == null) {
            throw new MappingException("enumClassName parameter not specified");
        }

        try {
            clazz = Class.forName(enumClassName);
        } catch (ClassNotFoundException e) {
            throw new MappingException("enumClass " + enumClassName + " not found", e);
        }

        // A class that loads but is not an enum is rejected with the same "not found" message.
        if (!clazz.isEnum()) {
            throw new MappingException("enumClass " + enumClassName + " not found");
        }

        String valuesMapping = parameters.getProperty("valuesMapping");

        if (valuesMapping != null) {
            // The format is comma-separated "NAME->stored" pairs, e.g. "ACTIVE->A,INACTIVE->I"
            // gives ACTIVE=A and INACTIVE=I. Nothing is trimmed, so a space around a comma or
            // arrow stays in the key or value, and a leading space makes the name check below
            // fail.
            String[] keyValues = valuesMapping.split(",");
            for (String keyValue : keyValues) {
                String[] mapit = keyValue.split("->");

                // Each pair must split into exactly two parts: "ACTIVE" alone, "ACTIVE->"
                // (String.split drops the trailing empty part) and "A->B->C" are all rejected.
                if (2 != mapit.length) {
                    throw new MappingException("Wrong valuesMapping format: " + valuesMapping);
                }

                String key = mapit[0];
                String value = mapit[1];

                try {
                    // Only checks that the key names an existing constant; the result is discarded
                    // and the stored value is not checked.
                    Enum.valueOf(clazz, mapit[0]);
                } catch (IllegalArgumentException e) {
                    throw new MappingException("Wrong valuesMapping format: " + valuesMapping, e);
                }

                enumToValue.put(key, value);
                valueToEnum.put(value, key);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.hibernate.usertype.UserType#sqlTypes()
     */
    @Override

    public int[] sqlTypes() {
        return new int[] { Types.VARCHAR };
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.hibernate.usertype.UserType#returnedClass()
     */
    @Override
    @SuppressWarnings("unchecked")
    public Class returnedClass() {
        return clazz;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.hibernate.usertype.UserType#nullSafeGet(java.sql.ResultSet, java.lang.String[], java.lang.Object)
     */
    @Override

    public Object nullSafeGet(ResultSet rs, String[] names, Object o) throws HibernateException, SQLException {
        String value = rs.getString(names[0]);
        Enum result = null;
        // wasNull is only meaningful after the getString call, and an SQL NULL yields a null
        // property.
        if (!rs.wasNull()) {
            // A stored string found in the mapping is turned back into its constant name; any
            // other string is taken as the name itself. With "ACTIVE->A", both "A" and "ACTIVE"
            // read as ACTIVE, while an unknown string makes Enum.valueOf throw
            // IllegalArgumentException.
            String enumString = valueToEnum.get(value);

            if (enumString != null) {
                result = (Enum.valueOf(clazz, enumString));
            } else {
                result = (Enum.valueOf(clazz, value));
            }
        }

        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.hibernate.usertype.UserType#nullSafeSet(java.sql.PreparedStatement, java.lang.Object, int)
     */
    @Override

    public void nullSafeSet(PreparedStatement st, Object o, int index) throws HibernateException, SQLException {
        if (null == o) {
            st.setNull(index, Types.VARCHAR);
        } else {
            // The object must be an enum instance for the cast. A mapped name writes its stored
            // value, otherwise the name is written, which mirrors nullSafeGet.
            String mappedValue = enumToValue.get(((Enum) o).name());

            if (mappedValue != null) {
                st.setString(index, mappedValue);
            } else {
                st.setString(index, ((Enum) o).name());
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.hibernate.usertype.UserType#deepCopy(java.lang.Object)
     */
    @Override
    public Object deepCopy(Object value) throws HibernateException {
        // Because isMutable is false, deepCopy, assemble, disassemble and replace pass the same
        // instance through unchanged.
        return value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.hibernate.usertype.UserType#isMutable()
     */
    @Override
    public boolean isMutable() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.hibernate.usertype.UserType#assemble(java.io.Serializable, java.lang.Object)
     */
    @Override
    public Object assemble(Serializable cached, Object owner) throws HibernateException {
        return cached;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.hibernate.usertype.UserType#disassemble(java.lang.Object)
     */
    @Override
    public Serializable disassemble(Object value) throws HibernateException {
        // Enum implements Serializable, so this cast succeeds for any enum value.
        return (Serializable) value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.hibernate.usertype.UserType#replace(java.lang.Object, java.lang.Object, java.lang.Object)
     */
    @Override
    public Object replace(Object original, Object target, Object owner) throws HibernateException {
        return original;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.hibernate.usertype.UserType#hashCode(java.lang.Object)
     */
    @Override
    public int hashCode(Object o) throws HibernateException {
        // Requires a non-null value, since it calls hashCode on it directly.
        return o.hashCode();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.hibernate.usertype.UserType#equals(java.lang.Object, java.lang.Object)
     */
    @Override
    public boolean equals(Object x, Object y) throws HibernateException {
        // Null-safe: two nulls are equal and a null never equals a non-null.
        return x == y || null != x && null != y && x.equals(y);
    }
}
