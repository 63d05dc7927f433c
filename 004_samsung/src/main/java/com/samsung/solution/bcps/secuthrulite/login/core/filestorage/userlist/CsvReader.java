/*
 * Splits text input into records of string fields. Each readNext call reads lines lazily through a
 * BufferedReader until the record is complete, and close releases that reader. A quote switches to
 * a quoted state in which commas are kept as text. A line that ends while still quoted is joined
 * to the next one with '\n', so one record can span several lines.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.userlist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads comma separated records. A field may be quoted with '"' to hold commas, line breaks or
 * doubled quotes ("").
 */
public class CsvReader {

    private static final char SEPARATOR = ',';
    private static final char QUOTE = '"';

    private BufferedReader reader;

    public CsvReader(Reader reader) {
        this.reader = new BufferedReader(reader);
    }

    /**
     * The fields of the next record, or null at the end of the input.
     */
    public String[] readNext() throws IOException {
        // Only this first read decides end of input, so an empty line still gives a record with
        // one empty field.
        String line = reader.readLine();
        if (line == null) {
            return null;
        }
        List<String> fields = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        boolean inQuotes = false;
        while (true) {
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                if (inQuotes) {
                    if (c == QUOTE) {
                        // Inside quotes, two quotes in a row become one literal quote, and the
                        // second one is skipped: "a""b" gives a"b.
                        if (i + 1 < line.length() && line.charAt(i + 1) == QUOTE) {
                            field.append(QUOTE);
                            i++;
                        } else {
                            inQuotes = false;
                        }
                    } else {
                        field.append(c);
                    }
                } else if (c == QUOTE) {
                    // A quote opens quoting anywhere outside quotes, even in the middle of a
                    // field: ab"c,d"e gives the one field abc,de.
                    inQuotes = true;
                } else if (c == SEPARATOR) {
                    fields.add(field.toString());
                    field.setLength(0);
                } else {
                    field.append(c);
                }
            }
            if (!inQuotes) {
                break;
            }
            // a quoted field goes on over the line break
            line = reader.readLine();
            // If input ends inside quotes, the text read so far becomes the last field instead of
            // raising an error.
            if (line == null) {
                break;
            }
            field.append('\n');
        }
        // The last field is added after the loop, so a trailing comma yields an empty last field:
        // a, gives ["a", ""].
        fields.add(field.toString());
        return fields.toArray(new String[fields.size()]);
    }

    public void close() throws IOException {
        reader.close();
    }
}
