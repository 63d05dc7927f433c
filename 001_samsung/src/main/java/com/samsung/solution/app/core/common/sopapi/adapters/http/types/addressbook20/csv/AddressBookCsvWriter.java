/*
 * Serializes an address book into delimited text for one device model: a first record holding the
 * model name and an optional version, then up to four sections (users, fax groups, email groups,
 * groups). Each section is a header row followed by one row per entry. The model's supported
 * attributes decide which columns a section gets, their order, and how many entries are written. A
 * section with no supported columns is left out entirely. Each section opens by ending the record
 * before it, so the sections must run in the order write calls them, all through the one shared
 * CsvWriter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv;

import com.csvreader.CsvWriter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookWriter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.IValueAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.ModelSupportedAttributes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

/**
 * CSV2.0 AddressBook writer
 * 
 */
public class AddressBookCsvWriter extends AddressBookWriter {
    /**
     * Shared by every section method; its force-qualifier flag carries over from one write call to
     * the next, so each section clears it when done.
     */
    private final CsvWriter csvWriter;
    /**
     * Source of the column set, the per-section entry limit and the user value adapters for this
     * model.
     */
    private final ModelSupportedAttributes modelSupportedAttributes;
    private final String versionString;
    static final String USER_SEPARATOR = ";";

    /**
     * Instantiate AddressBookCsvWriter.
     * 
     * @param writer
     *            the writer
     * @param modelSupportedAttributes
     *            the model supported attributes
     * @param delimiter
     *            delimiter
     * @param versionString
     *            version string
     */
    public AddressBookCsvWriter(Writer writer,
            ModelSupportedAttributes modelSupportedAttributes,
            char delimiter, String versionString) {
        this.modelSupportedAttributes = modelSupportedAttributes;
        this.versionString = versionString;
        this.csvWriter = new CsvWriter(writer, delimiter);
    }

    private void writeModel() throws IOException {
        csvWriter.write(getAddressBook().getModelName());
        // When versionString is null the first record holds only the model name.
        if (null != this.versionString) {
            csvWriter.write(this.versionString);
        }
    }

    @SuppressWarnings("unused")
    private static boolean isNumber(String s) {
        try {
            Long.parseLong(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Keeps the keys in the order the model lists them and drops keys the header table has no text
     * for, e.g. table {A:"a",B:"b"} with keys [B,C,A] gives {B:"b",A:"a"}; a repeated key keeps
     * its first position.
     */
    private <T> Map<T, String> extractValuesForKeys(Map<T, String> initialMap, Collection<T> keys) {
        Map<T, String> result = new LinkedHashMap<T, String>();
        for (T key : keys) {
            String value = initialMap.get(key);
            if (null != value) {
                result.put(key, value);
            }
        }
        return result;
    }

    private IValueAdapter getValueAdapter(User.UserAttribute attribute) {
        return this.modelSupportedAttributes.getValueAdapter(attribute);
    }

    private void writeUsers(ModelSupportedAttributes modelSupportedAttributes) throws IOException {
        // The resulting map drives both the header text and, through its key order, the order of
        // the values in every user row.
        Map<User.UserAttribute, String> headers = extractValuesForKeys(AddressBookCsvHelper.userHeaders,
                modelSupportedAttributes.getUserAttributes());
        if (!headers.isEmpty()) {
            // Ends the record left open by the model line, so the header starts on a new line.
            csvWriter.endRecord();
            String[] headerStr = new String[headers.size()];
            headerStr = headers.values().toArray(headerStr);
            // writeRecord writes the header fields and ends the record itself, so the first user
            // row starts on its own line.
            csvWriter.writeRecord(headerStr);
            ListIterator<User> it = getAddressBook().getUsers().listIterator();
            // Stop once the model's limit is reached
            for (int currentItemsWritten = 0; it.hasNext()
                    && currentItemsWritten < modelSupportedAttributes.getMaxUsersSupported(); currentItemsWritten++) {
                User user = it.next();
                for (User.UserAttribute attribute : headers.keySet()) {
                    // The model's adapter turns the raw attribute value into the text written for
                    // this column.
                    String value = getValueAdapter(attribute).getStringValue(
                            user.getMap().get(attribute));
                    // Only STRING-typed attributes are forced into quotes; other values are
                    // written as CsvWriter would by default.
                    csvWriter.setForceQualifier(User.types.get(attribute) == User.ValueType.STRING);
                    csvWriter.write(value);
                }
                // A row is ended only when another user will follow within the limit. With a limit
                // of 2 and three users, user 0 gets an endRecord, but user 1 does not because
                // 1+1<2 fails. The last written row is then ended by the next section's opening
                // endRecord.
                if (it.hasNext()
                        && currentItemsWritten + 1 < modelSupportedAttributes.getMaxUsersSupported()) {
                    // Write newline between users
                    csvWriter.endRecord();
                }
            }
            // Clears the quoting flag so the next section does not inherit the last column's
            // setting.
            csvWriter.setForceQualifier(false);
        }
    }

    // Maps a Boolean to "1" or "0"
    @SuppressWarnings("unused")
    private String getBooleanValue(Object object) {
        if (object instanceof Boolean) {
            return ((Boolean) object) ? "1" : "0";
        }
        return object.toString();
    }

    private void writeFaxGroups(ModelSupportedAttributes modelSupportedAttributes)
            throws IOException {
        // Same layout as the user section, using the model's fax group columns and fax group
        // limit.
        Map<Group.GroupAttribute, String> headers = extractValuesForKeys(
                AddressBookCsvHelper.faxGroupHeaders, modelSupportedAttributes.getFaxGroupAttributes());
        if (!headers.isEmpty()) {
            csvWriter.endRecord();
            String[] headerStr = new String[headers.size()];
            headerStr = headers.values().toArray(headerStr);
            csvWriter.writeRecord(headerStr);
            ListIterator<Group> it = getAddressBook().getFaxGroups().listIterator();
            // Stop once the model's limit is reached
            for (int currentItemsWritten = 0; it.hasNext()
                    && currentItemsWritten < modelSupportedAttributes.getMaxFaxGroupSupported(); currentItemsWritten++) {
                Group group = it.next();
                for (Group.GroupAttribute attribute : headers.keySet()) {
                    // Group values go through toString with no adapter, so each group needs a
                    // value for every header attribute; a null there throws NullPointerException.
                    String value = group.getMap().get(attribute).toString();
                    boolean isString = Group.types.get(attribute) == Group.ValueType.STRING;
                    csvWriter.setForceQualifier(isString);
                    csvWriter.write(value);
                }
                // Unlike the user section, this check does not look at the limit, so a row cut off
                // by the limit is still ended when more groups remain.
                if (it.hasNext()) {
                    // Write newline between groups
                    csvWriter.endRecord();
                }
            }
        }
        // Runs even when the section was skipped, so the flag is off for whatever follows.
        csvWriter.setForceQualifier(false);

    }

    /**
     * Same layout as the fax group section, using the email group columns and email group limit.
     */
    private void writeEmailGroups(ModelSupportedAttributes modelSupportedAttributes)
            throws IOException {
        Map<Group.GroupAttribute, String> headers = extractValuesForKeys(
                AddressBookCsvHelper.emailGroupHeaders,
                modelSupportedAttributes.getEmailGroupAttributes());
        if (!headers.isEmpty()) {
            csvWriter.endRecord();
            String[] headerStr = new String[headers.size()];
            headerStr = headers.values().toArray(headerStr);
            csvWriter.writeRecord(headerStr);
            ListIterator<Group> it = getAddressBook().getEmailGroups().listIterator();
            // Stop once the model's limit is reached
            for (int currentItemsWritten = 0; it.hasNext()
                    && currentItemsWritten < modelSupportedAttributes.getMaxEmailGroupSupported(); currentItemsWritten++) {
                Group group = it.next();
                for (Group.GroupAttribute attribute : headers.keySet()) {
                    String value = group.getMap().get(attribute).toString();
                    csvWriter.setForceQualifier(Group.types.get(attribute) == Group.ValueType.STRING);
                    csvWriter.write(value);
                }
                if (it.hasNext()) {
                    // Write newline between groups
                    csvWriter.endRecord();
                }
            }
        }
        csvWriter.setForceQualifier(false);
    }

    @Override
    public void write(AddressBook book) throws AddressBookException {
        // Must come first because every section method reads the book through getAddressBook().
        setAddressBook(book);
        try {
            // This order fixes the file layout: each section closes the previous section's last
            // record, so swapping calls moves sections in the output.
            writeModel();
            writeUsers(this.modelSupportedAttributes);
            writeFaxGroups(this.modelSupportedAttributes);
            writeEmailGroups(this.modelSupportedAttributes);
            writeGroups(this.modelSupportedAttributes);
        } catch (IOException e) {
            // Any I/O failure becomes one AddressBookException without the original IOException,
            // and whatever was already written stays in the stream.
            throw new AddressBookException("Can not write CSV");
        }
    }

    /**
     * Same layout as the other group sections, using the model's group columns and group limit.
     */
    private void writeGroups(ModelSupportedAttributes modelSupportedAttributes) throws IOException {
        Map<Group.GroupAttribute, String> headers = extractValuesForKeys(AddressBookCsvHelper.groupHeaders,
                modelSupportedAttributes.getGroupAttributes());
        if (!headers.isEmpty()) {
            csvWriter.endRecord();
            String[] headerStr = new String[headers.size()];
            headerStr = headers.values().toArray(headerStr);
            csvWriter.writeRecord(headerStr);
            ListIterator<Group> it = getAddressBook().getGroups().listIterator();
            // Stop once the model's limit is reached
            for (int currentItemsWritten = 0; it.hasNext()
                    && currentItemsWritten < modelSupportedAttributes.getMaxGroupSupported(); currentItemsWritten++) {
                Group group = it.next();
                for (Group.GroupAttribute attribute : headers.keySet()) {
                    String value = group.getMap().get(attribute).toString();
                    csvWriter.setForceQualifier(Group.types.get(attribute) == Group.ValueType.STRING);
                    csvWriter.write(value);
                }
                if (it.hasNext()) {
                    // Write newline between groups
                    csvWriter.endRecord();
                }
            }
        }
        csvWriter.setForceQualifier(false);

    }

    /**
     * Close the writer.
     */
    @Override
    public void close() {
        // Closes the CsvWriter built in the constructor; call it after the last write.
        csvWriter.close();
    }

}
