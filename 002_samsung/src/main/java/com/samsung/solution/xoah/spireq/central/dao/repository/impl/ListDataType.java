/*
 * Maps a list of strings to a single VARCHAR column for Hibernate. On save the elements are joined
 * by commas, and on load the stored text is split again. setParameterValues must run first,
 * because it loads the class named by the required className mapping parameter, which
 * returnedClass then reports. nullSafeSet writes through convertListToFlatStructure and
 * nullSafeGet reads through convertFlatStructureToList. deepCopy and equals let Hibernate notice
 * changes made in place to a loaded list.
 */
package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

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

public class ListDataType implements UserType, ParameterizedType {

	/**
	 * Set only by setParameterValues, so returnedClass returns null until that has run.
	 */
	private Class<String> clazz;

	@Override
	public void setParameterValues(Properties parameters) {
		// Get list object type
		String className = parameters.getProperty("className");

		if (className == null) {
			throw new MappingException("className parameter not specified");
		}

		try {
			clazz = (Class<String>) Class.forName(className);
		} catch (ClassNotFoundException cfne) {
			throw new MappingException("class " + className + " not found", cfne);
		}
	}

	@Override
	public int[] sqlTypes() {
		return new int[] { Types.VARCHAR };
	}

	@Override
	public Class<String> returnedClass() {
		return clazz;
	}

	@Override
	public Object nullSafeGet(ResultSet rs, String[] names, Object owner) throws HibernateException, SQLException {
		String value = rs.getString(names[0]);
		List<String> result = null;

		// A SQL NULL yields a null list, while an empty string yields an empty list, so the two
		// cases come back distinct after a round trip.
		if (!rs.wasNull()) {
			result = convertFlatStructureToList(value);
		}

		return result;
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index) throws HibernateException, SQLException {
		if (null == value) {
			st.setNull(index, Types.VARCHAR);
		} else {
			// A non-null value that is not a List is stored as the empty string, which reads back
			// as an empty list.
			String sValue = "";

			if (value instanceof List<?>) {
				sValue = convertListToFlatStructure((List<String>) value);
			}

			st.setString(index, sValue);
		}
	}

	@Override
	public Object deepCopy(Object value) throws HibernateException {
		// A copy of the list, so Hibernate sees a change if a loaded list is altered in place.
		if (value instanceof List<?>) {
			return new ArrayList<String>((List<String>) value);
		}
		return value;
	}

	@Override
	public boolean isMutable() {
		// Returning true makes Hibernate keep a deepCopy snapshot and compare it with equals to
		// find changed lists.
		return true;
	}

	@Override
	public Object assemble(Serializable cached, Object owner) throws HibernateException {
		return cached;
	}

	@Override
	public Serializable disassemble(Object value) throws HibernateException {
		return (Serializable) value;
	}

	@Override
	public Object replace(Object original, Object target, Object owner) throws HibernateException {
		return original;
	}

	@Override
	public int hashCode(Object x) throws HibernateException {
		return x.hashCode();
	}

	@Override
	public boolean equals(Object x, Object y) throws HibernateException {
		// Nulls are equal only to each other; otherwise List.equals compares element by element,
		// so a snapshot and an edited list differ as soon as one element differs.
		return (x == y) || (x != null && y != null && x.equals(y));
	}

	private List<String> convertFlatStructureToList(String value) {
		List<String> result = null;

		// String.split drops trailing empty pieces, so "a,b," loads as [a, b], while "a,,b" keeps
		// the empty middle element. The list from Arrays.asList is fixed-size, so adding to it
		// throws UnsupportedOperationException.
		if (value != null && value.length() > 0) {
			// Convert comma separated list of string values to list
			result = Arrays.asList(value.split(","));
		}

		// If result is null create empty list
		if (result == null) {
			result = new ArrayList<String>();
		}

		return result;
	}

	private String convertListToFlatStructure(List<String> value) {
		StringBuffer result = new StringBuffer("");

		if (value != null) {
			// Example: [a, b, c] gives "a,b,c"; a comma goes only between elements, and an empty
			// list gives "".
			for (int i = 0; i < value.size(); i++) {
				result.append(value.get(i));
				if (i + 1 != value.size()) {
					result.append(',');
				}
			}
		}

		return result.toString();
	}
}
