/*
 * Persists a list of strings in one VARCHAR column as a single comma-joined string, and splits
 * that string back into a list on load. setParameterValues must run first to set the class that
 * returnedClass reports, taken from the "className" mapping property. nullSafeSet flattens through
 * convertListToFlatStructure and nullSafeGet expands through convertFlatStructureToList. Since a
 * list can be changed in place, the type reports itself mutable and deepCopy builds a new list
 * rather than sharing the loaded one.
 */
package com.samsung.solutions.dao;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.usertype.ParameterizedType;
import org.hibernate.usertype.UserType;

/**
 * List<String> DataType for Hibernate
 * Stores the values as String with ,(comma) separated entries
 */
public class ListDataType implements UserType, ParameterizedType {

    /**
     * Class named by the "className" mapping parameter; returnedClass hands it back unchanged.
     */
    private Class<String> clazz;

    public void setParameterValues(Properties prop) {
        String name = prop.getProperty("className");
        if (name == null) {
            throw new MappingException("className parameter not specified");
        }
        try {
            this.clazz = (Class<String>) Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new MappingException("class " + name
                    + " not found", cnfe);
        }
    }

    public int[] sqlTypes() {
        return new int[]{Types.VARCHAR};
    }


    public Class<String> returnedClass() {
        return this.clazz;
    }

    public Object nullSafeGet(ResultSet resultSet, String[] names, Object owner)
            throws HibernateException, SQLException {
        String flatContents = resultSet.getString(names[0]);
        List<String> list = null;
        // A SQL NULL yields a null property, while an empty stored string yields an empty list
        // through the converter.
        if (!resultSet.wasNull()) {
            list = convertFlatStructureToList(flatContents);
        }
        return list;
    }

    public void nullSafeSet(PreparedStatement statement,
                            Object value, int index)
            throws HibernateException, SQLException {
        if (null == value) {
            statement.setNull(index, Types.VARCHAR);
        } else {
            String flatValue = "";
            // A non-null value that is not a List is written as an empty string.
            if (value instanceof List) {
                flatValue = convertListToFlatStructure((List<String>) value);
            }
            statement.setString(index, flatValue);
        }
    }

    /**
     * Returns a copy of the list, so Hibernate sees a change if a loaded list is altered in place.
     */
    public Object deepCopy(Object value) throws HibernateException {
        if (value instanceof List) {
            // Copying into an ArrayList also gives a resizable copy even when the loaded list came
            // from Arrays.asList.
            return new ArrayList<>((List<String>) value);
        }
        return value;
    }

    public boolean isMutable() {
        return true;
    }

    public Object assemble(Serializable cached, Object owner)
            throws HibernateException {
        return cached;
    }

    public Serializable disassemble(Object value)
            throws HibernateException {
        return (Serializable) value;
    }

    public Object replace(Object original, Object target, Object owner)
            throws HibernateException {
        return original;
    }

    public int hashCode(Object x) throws HibernateException {
        return x.hashCode();
    }

    public boolean equals(Object x, Object y) throws HibernateException {
        // Identity first covers two nulls; a single null returns false so equals is never called
        // on null.
        if (x == y) {
            return true;
        } else if (null == x || null == y) {
            return false;
        } else {
            return x.equals(y);
        }
    }

    /**
     * Example: "a,b,c" gives [a, b, c]; String.split drops trailing empty entries, so "a,b," gives
     * [a, b]. Null or "" returns a new empty ArrayList, while other input returns the fixed-size
     * list from Arrays.asList.
     */
    private List<String> convertFlatStructureToList(String flatValue) {
        List<String> returnList = null;
        if ((flatValue != null) && flatValue.length() > 0) {
            returnList = Arrays.asList(flatValue.split(","));
        }
        if (returnList == null) {
            returnList = new ArrayList<>();
        }
        return returnList;
    }

    /**
     * Example: [a, b, c] gives "a,b,c"; the i + 1 check puts commas only between entries, so no
     * trailing comma appears. A null or empty list gives "".
     */
    private String convertListToFlatStructure(List<String> list) {
        StringBuffer sb = new StringBuffer("");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i + 1 != list.size()) {
                    sb.append(',');
                }
            }
        }
        return sb.toString();
    }
}
