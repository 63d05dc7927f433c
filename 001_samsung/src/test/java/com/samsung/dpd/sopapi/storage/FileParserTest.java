package com.samsung.dpd.sopapi.storage;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

/** The type of a file sent to a printer's storage, read from its PCL commands. */
public class FileParserTest {

    private static byte[] bytes(String text, int descriptorLength) throws Exception {
        byte[] head = text.getBytes("ISO-8859-1");
        byte[] file = Arrays.copyOf(head, head.length + descriptorLength);
        if (descriptorLength == 64) {
            byte[] name = "Courier".getBytes("ISO-8859-1");
            System.arraycopy(name, 0, file, head.length + 48, name.length);
        }
        return file;
    }

    @Test
    public void aFontHeaderCutShortIsUnknownAndAWholeOneIsAFont() throws Exception {
        // the header's size runs to the end of the file, with and without a font ID before it
        assertEquals(FileInformation.Type.UNKNOWN, FileParser.identifyFileType(bytes("\u001b)s12", 0)));
        assertEquals(FileInformation.Type.UNKNOWN, FileParser.identifyFileType(bytes("\u001b*c1D\u001b)s1234", 0)));
        // the 64-byte descriptor after the W is cut short
        assertEquals(FileInformation.Type.UNKNOWN, FileParser.identifyFileType(bytes("\u001b)s64W", 20)));
        assertEquals(FileInformation.Type.UNKNOWN, FileParser.identifyFileType(bytes("\u001b*c1D\u001b)s123W", 20)));
        assertEquals(FileInformation.Type.PCL_FONT, FileParser.identifyFileType(bytes("\u001b)s64W", 64)));
    }
}
