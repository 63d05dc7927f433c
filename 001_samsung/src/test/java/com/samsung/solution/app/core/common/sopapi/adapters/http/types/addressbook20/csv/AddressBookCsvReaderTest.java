package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv;

import static org.junit.Assert.*;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group;
import org.junit.Test;

/** A device's address book 2.0 as CSV: model, users, fax groups, email groups and groups. */
public class AddressBookCsvReaderTest {
    private static final String CSV = "CLX-9250\r\n"
            + "Speed No,User Name,Email\r\n"
            + "1,Ann,ann@example.org\r\n"
            + ",\r\n"
            + "Fax Group Speed No,Group Name,Individual Speed No\r\n"
            + ",\r\n"
            + "Email Group Speed No,Group Name,Individual Speed No\r\n"
            + "3,Mailers,1\r\n"
            + ",\r\n"
            + "Group Speed No,Group Name,Individual Speed No\r\n"
            + "5,Team,1\r\n"
            + ",\r\n";

    @Test
    public void theGroupSectionFillsTheGroupsNotTheEmailGroups() throws Exception {
        AddressBookCsvReader reader = new AddressBookCsvReader(CSV);
        reader.read();
        AddressBook book = reader.getAddressBook();
        assertEquals(1, book.getEmailGroups().size());
        assertEquals("Mailers", book.getEmailGroups().get(0).getMap().get(Group.GroupAttribute.NAME));
        assertEquals(1, book.getGroups().size());
        assertEquals("Team", book.getGroups().get(0).getMap().get(Group.GroupAttribute.NAME));
    }
}
