/*
 * Holds one address book group as a map from attribute to value, with a shared static table giving
 * each attribute's value type.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Group implements Serializable {
	
	private static final long serialVersionUID = 2219298442529759154L;

	public enum ValueType {STRING, LONG, UNQUALIFIEDSTRING };
	
	/**
	 * ID is read as a number, NAME as a string and USERS as an unqualified string; the table
	 * covers all three attributes.
	 */
	public static final Map<Group.GroupAttribute, Group.ValueType> types = new HashMap<Group.GroupAttribute, Group.ValueType>() {

		private static final long serialVersionUID = 5442312580407652702L;
		{
			put(Group.GroupAttribute.ID, Group.ValueType.LONG);
			put(Group.GroupAttribute.NAME, Group.ValueType.STRING);
			put(Group.GroupAttribute.USERS, Group.ValueType.UNQUALIFIEDSTRING);
		}		
	};	
	
	public enum GroupAttribute { ID, NAME, USERS };
	
	private Map<GroupAttribute, Object> map = new HashMap<GroupAttribute, Object>();
	
	public Map<GroupAttribute, Object> getMap() {
		return map;
	}
}
