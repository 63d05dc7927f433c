/*
 * Base for address book parsers: a subclass's read fills the book through setAddressBook, and
 * getAddressBook returns null until then.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public abstract class AddressBookReader {
	private AddressBook book = null;

	public abstract void read() throws AddressBookException;
	public abstract void close();		
	
	public AddressBook getAddressBook() {
		return book;
	}
	protected void setAddressBook(AddressBook book) {
		this.book = book;		
	}
}
