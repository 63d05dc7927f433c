/*
 * Turns an address book into a single JSON object and prints it to the wrapped writer. write
 * builds a fresh object and adds one array per table (users, fax groups, email groups, groups).
 * Each array element is an object whose keys come from the helper's header maps. The whole text is
 * then appended in one step. Unlike the CSV form, no model limits or attribute filtering apply:
 * every entry is written with every header key.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.json;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookWriter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Map;

/**
 * JSON AddressBook writer
 * 
 */
public class AddressBookJsonWriter extends AddressBookWriter {

	/**
	 * close() closes this PrintWriter and, through it, the wrapped Writer.
	 */
	PrintWriter writer = null;
	/**
	 * Rebuilt on each write, so a second call does not carry over tables from the first.
	 */
	JSONObject jsonObject = null;

	/**
	 * Instantiate a new AddressBookJsonWriter.
	 * 
	 * @param writer
	 *            the writer
	 */
	public AddressBookJsonWriter(Writer writer) {
		// Wrapping in a PrintWriter hides IOExceptions, so write checks its error flag after
		// output.
		this.writer = new PrintWriter(writer);
	}

	private void writeModel() {
		// Does nothing special
	}

	@SuppressWarnings("unchecked")
	private void writeUsers() throws JSONException {
		JSONArray jsonArray = new JSONArray();
		for (User user : getAddressBook().getUsers()) {
			JSONObject jsonUser = new JSONObject();
			for (Map.Entry<User.UserAttribute, String> entry : AddressBookJsonHelper.userHeaders
					.entrySet()) {
				// The raw attribute value goes in with no adapter or conversion; the JSON library
				// decides how it is rendered.
				Object value = user.getMap().get(entry.getKey());
				jsonUser.put(entry.getValue(), value);
			}
			jsonArray.add(jsonUser);
		}
		// The array is stored under the table's name from the helper map even when the book has no
		// users, giving an empty array.
		jsonObject.put(AddressBookJsonHelper.tableNames
				.get(AddressBookJsonHelper.TableName.USERS), jsonArray);
	}

	@SuppressWarnings("unchecked")
	private void writeFaxGroups() throws JSONException {
		JSONArray jsonArray = new JSONArray();
		for (Group group : getAddressBook().getFaxGroups()) {
			JSONObject jsonGroup = new JSONObject();
			for (Map.Entry<Group.GroupAttribute, String> entry : AddressBookJsonHelper.faxGroupHeaders
					.entrySet()) {
				// Group values are also stored raw, keyed by the header text for that attribute.
				jsonGroup
						.put(entry.getValue(), group.getMap().get(
								entry.getKey()));
			}
			jsonArray.add(jsonGroup);
		}
		jsonObject.put(AddressBookJsonHelper.tableNames
				.get(AddressBookJsonHelper.TableName.FAXGROUPS), jsonArray);
	}

	@SuppressWarnings("unchecked")
	private void writeEmailGroups() throws JSONException {
		JSONArray jsonArray = new JSONArray();
		for (Group group : getAddressBook().getEmailGroups()) {
			JSONObject jsonGroup = new JSONObject();
			for (Map.Entry<Group.GroupAttribute, String> entry : AddressBookJsonHelper.emailGroupHeaders
					.entrySet()) {
				jsonGroup
						.put(entry.getValue(), group.getMap().get(
								entry.getKey()));
			}
			jsonArray.add(jsonGroup);
		}
		jsonObject.put(AddressBookJsonHelper.tableNames
				.get(AddressBookJsonHelper.TableName.EMAILGROUPS), jsonArray);
	}

	@SuppressWarnings("unchecked")
	private void writeGroups() throws JSONException {
		JSONArray jsonArray = new JSONArray();
		for (Group group : getAddressBook().getGroups()) {
			JSONObject jsonGroup = new JSONObject();
			for (Map.Entry<Group.GroupAttribute, String> entry : AddressBookJsonHelper.groupHeaders
					.entrySet()) {
				jsonGroup
						.put(entry.getValue(), group.getMap().get(
								entry.getKey()));
			}
			jsonArray.add(jsonGroup);
		}
		jsonObject.put(AddressBookJsonHelper.tableNames
				.get(AddressBookJsonHelper.TableName.GROUPS), jsonArray);
	}

	@Override
	public void write(AddressBook book) throws AddressBookException {
		setAddressBook(book);
		// Created before the sections run because each of them puts its array into this object.
		jsonObject = new JSONObject();
		try {
			writeModel();
			writeUsers();
			writeFaxGroups();
			writeEmailGroups();
			writeGroups();
			// The text is flushed to the underlying Writer and its error state is checked.
			writer.append(jsonObject.toString());
			if (writer.checkError()) {
				throw new AddressBookException("Can not write JSON");
			}
		} catch (JSONException e) {
			// A JSON building failure becomes an AddressBookException without the original cause;
			// nothing has reached the writer yet, since the append comes after all sections.
			throw new AddressBookException("Can not write CSV");
		}
	}

	@Override
	public void close() {
		// Closing the PrintWriter also closes the Writer passed to the constructor.
		writer.close();
	}

}
