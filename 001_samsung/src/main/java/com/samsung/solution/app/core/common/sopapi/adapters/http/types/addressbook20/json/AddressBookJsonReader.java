/*
 * Builds an AddressBook from JSON text. The constructor creates an empty book; read parses the
 * text, sets the model name passed to the constructor, then fills users, fax groups, email groups
 * and groups from the arrays named in AddressBookJsonHelper.tableNames. Every entry receives a
 * value for each attribute in the matching header map, typed by User.types or Group.types, with a
 * default when the field cannot be read. Unparseable text or a missing array ends read with
 * AddressBookException, and whatever was already added stays in the book.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.json;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookReader;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User;

import java.util.Map;

/**
 * JSON AddressBook reader
 * 
 */
public class AddressBookJsonReader extends AddressBookReader {

	/**
	 * Set only by the constructors and parsed into jsonObject by read.
	 */
	String data = null;
	JSONObject jsonObject = null;
	String modelName = null;

	/**
	 * Instantiate a new AddressBookJsonReader.
	 * 
	 * @param data
	 *            the JSON text
	 * @param modelName
	 *            the model name
	 */
	public AddressBookJsonReader(String data, String modelName) {
		this.data = data;
		this.modelName = modelName;
		setAddressBook(new AddressBook());
	}

	/**
	 * Instantiate a new AddressBookJsonReader
	 * 
	 * @param data
	 *            the JSON text
	 */
	public AddressBookJsonReader(String data) {
		// modelName stays null here, so read sets the book's model name to null.
		this.data = data;
		setAddressBook(new AddressBook());
	}

	private void readModel() {
		getAddressBook().setModelName(modelName);
	}

	private Object parseUserValue(Map.Entry<User.UserAttribute, String> e,
			JSONObject o) {
		String fieldName = e.getValue();
		// Every attribute in userHeaders needs an entry in User.types, since a switch on a null
		// type throws NullPointerException.
		switch (User.types.get(e.getKey())) {
		case STRING:
			// A field that cannot be read as the expected type yields a default instead of failing
			// the whole read: an empty string, false or 0L.
			try {
				return o.getString(fieldName);
			} catch (JSONException ex) {
				return "";
			}
		case BOOLEAN:
			try {
				return o.getBoolean(fieldName);
			} catch (JSONException ex) {
				return false;
			}
		// Any type other than STRING and BOOLEAN is read as a long.
		default:
			try {
				return o.getLong(fieldName);
			} catch (JSONException ex) {
				return 0L;
			}
		}
	}

	private Object parseGroupValue(Map.Entry<Group.GroupAttribute, String> e,
			JSONObject o) {
		String fieldName = e.getValue();
		switch (Group.types.get(e.getKey())) {
		// Both string types are read the same way; the distinction matters only for quoting in the
		// CSV writer.
		case UNQUALIFIEDSTRING:
		case STRING:
			try {
				return o.getString(fieldName);
			} catch (JSONException ex) {
				return "";
			}
		default:
			try {
				return o.getLong(fieldName);
			} catch (JSONException ex) {
				return 0L;
			}
		}
	}

	private void readUsers() throws JSONException {
		JSONArray jsonArray = jsonObject
				.getJSONArray(AddressBookJsonHelper.tableNames
						.get(AddressBookJsonHelper.TableName.USERS));
		// Elements are cast to JSONObject; an element that is not an object raises
		// ClassCastException, which read does not turn into AddressBookException.
		for (Object object : jsonArray) {
			JSONObject o = (JSONObject) object;
			User user = new User();
			for (Map.Entry<User.UserAttribute, String> e : AddressBookJsonHelper.userHeaders
					.entrySet()) {
				user.getMap().put(e.getKey(), parseUserValue(e, o));
			}
			getAddressBook().addUser(user);
		}
	}

	private void readFaxGroups() throws JSONException {
		JSONArray jsonArray = jsonObject
				.getJSONArray(AddressBookJsonHelper.tableNames
						.get(AddressBookJsonHelper.TableName.FAXGROUPS));
		for (Object object : jsonArray) {
			JSONObject o = (JSONObject) object;
			Group group = new Group();
			for (Map.Entry<Group.GroupAttribute, String> e : AddressBookJsonHelper.faxGroupHeaders
					.entrySet()) {
				group.getMap().put(e.getKey(), parseGroupValue(e, o));
			}
			getAddressBook().addFaxGroup(group);
		}
	}

	private void readEmailGroups() throws JSONException {
		JSONArray jsonArray = jsonObject
				.getJSONArray(AddressBookJsonHelper.tableNames
						.get(AddressBookJsonHelper.TableName.EMAILGROUPS));
		for (Object object : jsonArray) {
			JSONObject o = (JSONObject) object;
			Group group = new Group();
			for (Map.Entry<Group.GroupAttribute, String> e : AddressBookJsonHelper.emailGroupHeaders
					.entrySet()) {
				group.getMap().put(e.getKey(), parseGroupValue(e, o));
			}
			getAddressBook().addEmailGroup(group);
		}
	}

	private void readGroups() throws JSONException {
		JSONArray jsonArray = jsonObject
				.getJSONArray(AddressBookJsonHelper.tableNames
						.get(AddressBookJsonHelper.TableName.GROUPS));
		for (Object object : jsonArray) {
			JSONObject o = (JSONObject) object;
			Group group = new Group();
			for (Map.Entry<Group.GroupAttribute, String> e : AddressBookJsonHelper.groupHeaders
					.entrySet()) {
				group.getMap().put(e.getKey(), parseGroupValue(e, o));
			}
			getAddressBook().addGroup(group);
		}
	}

	@Override
	public void read() throws AddressBookException {
		try {
			// Parsing happens here, not in the constructor, so bad text is reported only when read
			// is called.
			jsonObject = new JSONObject(data);
			readModel();
			// The arrays are read in this order; all four must be present, or read stops at the
			// first one that is missing.
			readUsers();
			readFaxGroups();
			readEmailGroups();
			readGroups();
		} catch (JSONException e) {
			// Only the fixed message is passed on; the JSONException itself is not attached.
			throw new AddressBookException("Can not parse JSON");
		}
	}

	@Override
	public void close() {
		// Does nothing special
	}

}
