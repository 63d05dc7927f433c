/*
 * Parses a delimited text export into an AddressBook laid out as stacked sections: a model-name
 * row, then user, fax group, email group and plain group tables. Each table has its own header row
 * and ends at the first row whose first cell is blank. read() walks these sections in that fixed
 * order on the one shared CsvReader, so each step starts where the previous one stopped. While
 * each table is read, the attributes whose columns appear in its header are recorded, and
 * getSupportedAttributes() later bundles them with the model name and value adapters.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv;

import com.csvreader.CsvReader;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookReader;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.IValueAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.ModelSupportedAttributes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressBookCsvReader extends AddressBookReader {
	CsvReader reader = null;

	public AddressBookCsvReader(String data, char delimiter) {
		reader = new CsvReader(new StringReader(data), delimiter);
		// Blank rows must come back as records, because a record with an empty first cell is what
		// ends each table's loop.
		reader.setSkipEmptyRecords(false);
		setAddressBook(new AddressBook());
	}

	/**
	 * Uses a comma as the delimiter.
	 */
	public AddressBookCsvReader(String data) {
		this(data, ',');
	}

	/**
	 * Takes the first cell of the first record as the model name; an empty cell aborts the whole
	 * read.
	 */
	private void readModel() throws IOException, AddressBookException {
		reader.readRecord();
		String modelName = reader.get(0);
		if (modelName.equals("")) {
			throw new AddressBookException("Model name is empty in CSV");
		}
		getAddressBook().modelName = modelName;
	}

	/**
	 * Converts a cell according to the attribute's declared type in User.types.
	 */
	private Object parseUserValue(User.UserAttribute attribute, String value) {
		switch (User.types.get(attribute)) {
		case STRING:
			return value;
		case BOOLEAN:
			// Only the exact text "1" becomes true, so "true", "yes" or "" all give false.
			return value.equals("1");
		default:
			// Any other type is read as a long; text that will not parse, such as "" or "abc",
			// becomes 0 instead of failing.
			try {
				return Long.parseLong(value);
			} catch (NumberFormatException e) {
				return Long.valueOf(0);
			}
		}
	}

	/**
	 * Works like parseUserValue but has no boolean case, and both string kinds keep the raw text.
	 */
	private Object parseGroupValue(Group.GroupAttribute attribute, String value) {
		switch (Group.types.get(attribute)) {
		case STRING:
		case UNQUALIFIEDSTRING:
			return value;
		default:
			try {
				return Long.parseLong(value);
			} catch (NumberFormatException e) {
				return Long.valueOf(0);
			}
		}
	}

	/**
	 * Filled by readUsers with each user attribute whose mapped header exists in the file, in the
	 * iteration order of AddressBookCsvHelper.userHeaders.
	 */
	private List<User.UserAttribute> userAttributes = new ArrayList<User.UserAttribute>();

	// Skips header rows whose first column is empty.
	private void findHeaders() throws IOException {
		while (reader.readHeaders() && reader.getHeader(0).equals("")) {
		}
	}

	/**
	 * Runs after readModel and reads a header row, then one User per record until a blank first
	 * cell or the end of input.
	 */
	private void readUsers() throws IOException, AddressBookException {
		findHeaders();
		// Only the user table requires headers; the group readers go on even when none were found.
		if (reader.getHeaderCount() == 0) {
			throw new AddressBookException(
					"There are no headers for user table in CSV");
		}
		// An attribute counts as supported only if its header name is a column in this file;
		// absent columns are left out of each User map too.
		for (Map.Entry<User.UserAttribute, String> entry : AddressBookCsvHelper.userHeaders
				.entrySet()) {
			int columnIndex = reader.getIndex(entry.getValue());
			if (columnIndex >= 0) {
				userAttributes.add(entry.getKey());
			}
		}
		while (true) {
			boolean recordRead = reader.readRecord();
			if (!recordRead || reader.get(0).equals("")) {
				break;
			}
			User user = new User();
			for (Map.Entry<User.UserAttribute, String> entry : AddressBookCsvHelper.userHeaders
					.entrySet()) {
				int columnIndex = reader.getIndex(entry.getValue());
				if (columnIndex >= 0) {
					String headerValue = reader.get(columnIndex);
					user.getMap().put(entry.getKey(),
							parseUserValue(entry.getKey(), headerValue));
				}
			}
			getAddressBook().addUser(user);
		}
	}

	/**
	 * Built the same way as userAttributes, from the fax group header row.
	 */
	private List<Group.GroupAttribute> faxGroupAttributes = new ArrayList<Group.GroupAttribute>();

	/**
	 * Must run after readUsers, since it picks up at the blank row that ended the user table.
	 */
	private void readFaxGroups() throws IOException {
		findHeaders();
		for (Map.Entry<Group.GroupAttribute, String> entry : AddressBookCsvHelper.faxGroupHeaders
				.entrySet()) {
			int columnIndex = reader.getIndex(entry.getValue());
			if (columnIndex >= 0) {
				faxGroupAttributes.add(entry.getKey());
			}
		}
		while (true) {
			boolean recordRead = reader.readRecord();
			if (!recordRead || reader.get(0).equals("")) {
				break;
			}
			Group group = new Group();
			for (Map.Entry<Group.GroupAttribute, String> entry : AddressBookCsvHelper.faxGroupHeaders
					.entrySet()) {
				int columnIndex = reader.getIndex(entry.getValue());
				if (columnIndex >= 0) {
					String headerValue = reader.get(columnIndex);
					group.getMap().put(entry.getKey(),
							parseGroupValue(entry.getKey(), headerValue));
				}
			}
			getAddressBook().addFaxGroup(group);
		}
	}

	/**
	 * Built the same way as userAttributes, from the email group header row.
	 */
	private List<Group.GroupAttribute> emailGroupAttributes = new ArrayList<Group.GroupAttribute>();

	/**
	 * Reads the third table, starting after the blank row that ended the fax groups.
	 */
	private void readEmailGroups() throws IOException {
		findHeaders();
		for (Map.Entry<Group.GroupAttribute, String> entry : AddressBookCsvHelper.emailGroupHeaders
				.entrySet()) {
			int columnIndex = reader.getIndex(entry.getValue());
			if (columnIndex >= 0) {
				emailGroupAttributes.add(entry.getKey());
			}
		}
		while (true) {
			boolean recordRead = reader.readRecord();
			if (!recordRead || reader.get(0).equals("")) {
				break;
			}
			Group group = new Group();
			for (Map.Entry<Group.GroupAttribute, String> entry : AddressBookCsvHelper.emailGroupHeaders
					.entrySet()) {
				int columnIndex = reader.getIndex(entry.getValue());
				if (columnIndex >= 0) {
					String headerValue = reader.get(columnIndex);
					group.getMap().put(entry.getKey(),
							parseGroupValue(entry.getKey(), headerValue));
				}
			}
			getAddressBook().addEmailGroup(group);
		}
	}

	/**
	 * Built the same way as userAttributes, from the last (plain group) header row.
	 */
	private List<Group.GroupAttribute> groupAttributes = new ArrayList<Group.GroupAttribute>();

	/**
	 * Reads the final table, starting after the blank row that ended the email groups.
	 */
	private void readGroups() throws IOException {
		findHeaders();
		for (Map.Entry<Group.GroupAttribute, String> entry : AddressBookCsvHelper.groupHeaders
				.entrySet()) {
			int columnIndex = reader.getIndex(entry.getValue());
			if (columnIndex >= 0) {
				groupAttributes.add(entry.getKey());
			}
		}
		while (true) {
			boolean recordRead = reader.readRecord();
			if (!recordRead || reader.get(0).equals("")) {
				break;
			}
			Group group = new Group();
			for (Map.Entry<Group.GroupAttribute, String> entry : AddressBookCsvHelper.groupHeaders
					.entrySet()) {
				int columnIndex = reader.getIndex(entry.getValue());
				if (columnIndex >= 0) {
					String headerValue = reader.get(columnIndex);
					group.getMap().put(entry.getKey(),
							parseGroupValue(entry.getKey(), headerValue));
				}
			}
			getAddressBook().addGroup(group);
		}
	}

	@Override
	public void close() {
		if (reader != null) {
			reader.close();
		}
	}

	@Override
	public void read() throws AddressBookException {
		try {
			readModel();
			readUsers();
			readFaxGroups();
			readEmailGroups();
			readGroups();
		} catch (IOException e) {
			throw new AddressBookException(
					"Error while reading Address Book from CSV");
		}
	}

	/**
	 * Depends on read() having run first, because the model name and the four attribute lists are
	 * filled only during reading.
	 */
	public ModelSupportedAttributes getSupportedAttributes() {
		return new ModelSupportedAttributes(getAddressBook().getModelName(),
				userAttributes, faxGroupAttributes, emailGroupAttributes,
				groupAttributes, getModelAdapters(getAddressBook()
						.getModelName()),
				AddressBookCsvHelper.defaultTypeAdaptersMap);
	}

	/**
	 * Starts from a copy of the default adapters and lets the model's own entries replace them.
	 * For example, if the default maps an attribute to adapter A and the model maps it to B, the
	 * result holds B. An unknown model gets the defaults only.
	 */
	private Map<User.UserAttribute, IValueAdapter> getModelAdapters(
			String modelName) {
		Map<User.UserAttribute, IValueAdapter> result = new HashMap<User.UserAttribute, IValueAdapter>(
				AddressBookCsvHelper.defaultAttrAdaptersMap);
		Map<User.UserAttribute, IValueAdapter> modelAttrs = AddressBookCsvHelper.modelAttrAdaptersMap
				.get(modelName);
		if (modelAttrs != null) {
			result.putAll(modelAttrs);
		}
		return result;
	}
}
