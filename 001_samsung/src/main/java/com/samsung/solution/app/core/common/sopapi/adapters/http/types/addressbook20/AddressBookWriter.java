/*
 * Base for address book serializers: write takes the book to output and close releases the output.
 * The stored book stays null until a subclass calls setAddressBook.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public abstract class AddressBookWriter {
	private AddressBook book = null;

	public AddressBook getAddressBook() {
		return book;
	}
	
	protected void setAddressBook(AddressBook book) {
		this.book = book;
	}
	

	public abstract void write(AddressBook book) throws AddressBookException;
	public abstract void close();
}
