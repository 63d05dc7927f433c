/*
 * Holds an address book 2.0 in memory: a model name plus four lists of users, fax groups, email
 * groups and plain groups, each filled one entry at a time through its add method.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An address book 2.0 of a device: its model name, users, and fax, email and plain groups.
 */
public class AddressBook implements Serializable {

	private static final long serialVersionUID = 1L;

	public String modelName;
	/**
	 * The lists are final and start empty; the getters return the live lists, not copies, so
	 * changes made through them change this book.
	 */
	private final List<User> users = new ArrayList<User>();
	private final List<Group> faxGroups = new ArrayList<Group>();
	private final List<Group> emailGroups = new ArrayList<Group>();
	private final List<Group> groups = new ArrayList<Group>();

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public List<User> getUsers() {
		return users;
	}

	public void addUser(User user) {
		users.add(user);
	}

	public List<Group> getFaxGroups() {
		return faxGroups;
	}

	public void addFaxGroup(Group group) {
		faxGroups.add(group);
	}

	public List<Group> getEmailGroups() {
		return emailGroups;
	}

	public void addEmailGroup(Group group) {
		emailGroups.add(group);
	}

	public List<Group> getGroups() {
		return groups;
	}

	public void addGroup(Group group) {
		groups.add(group);
	}
}
