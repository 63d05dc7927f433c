/*
 * Guesses whether a byte array holds a PCL font, a PCL macro, a PostScript form or a PostScript
 * font. identifyFileType first scans every offset for PCL escape sequences and checks each hit
 * with a small parser, then falls back to tokenizing the whole array as text for PostScript
 * keywords. Each parser returns an FSFileUtilsResult whose status says whether the data matched;
 * the PCL parsers share callParseDigit to read the decimal number after a three-byte escape
 * sequence and to report where it stopped.
 */
package com.samsung.dpd.sopapi.storage;

import java.util.StringTokenizer;

public class FileParser {

    /**
     * Returns the first match in a fixed order: PCL at the earliest offset that validates, then
     * PostScript form, then PostScript font, else UNKNOWN; so a file containing both a FormType
     * and a FontName token is reported as a form. Arrays shorter than three bytes skip the scan.
     */
    public static FileInformation.Type identifyFileType(final byte[] fileData) {
        int i = 0;

        // each check below reads three bytes starting at i
        while (i + 2 < fileData.length) {
            // check for PCL font
            if ((fileData[i] == 0x1B) && (fileData[i + 1] == 0x2A) && (fileData[i + 2] == 0x63)) {
                FSFileUtilsResult res = callParseFont(fileData, i);
                if (res.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
                    return FileInformation.Type.PCL_FONT;
                }
            }

            // The macro check sits in the else branch, so it runs only when this second font
            // sequence is absent at the offset.
            if ((fileData[i] == 0x1B) && (fileData[i + 1] == 0x29) && (fileData[i + 2] == 0x73)) {
                FSFileUtilsResult res1 = callParseFontWithoutID(fileData, i);
                if (res1.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
                    return FileInformation.Type.PCL_FONT;
                }
            } else {
                // Check for PCL macro
                if ((fileData[i] == 0x1B) && (fileData[i + 1] == 0x26) && (fileData[i + 2] == 0x66)) {
                    FSFileUtilsResult res = callParseMacro(fileData, i);
                    if (res.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
                        return FileInformation.Type.PCL_MACRO;
                    }
                }
            }

            // A failed validation does not stop the scan; the next offset is tried.
            i++;
        }//end of while

        //check for PostScript form
        FSFileUtilsResult result = callParsePSForm(fileData);

        if (result.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
            return FileInformation.Type.PS_FORM;
        }

        //check for PostScript font
        result = callParsePSFont(fileData);

        if (result.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
            return FileInformation.Type.PS_FONT;
        }

        return FileInformation.Type.UNKNOWN;
    }

    /**
     * Status starts as FAIL, so a parser that returns without setting it reports no match.
     * identifyFileType reads only status; the other fields carry what a parser found, and temp and
     * index pass callParseDigit's number and stop position back to its callers.
     */
    private static class FSFileUtilsResult {

        public FSFileUtilsResult() {
        }

        public enum StatusType {FAIL, SUCCESS}

        StatusType status = StatusType.FAIL;

        public StatusType getStatus() {
            return status;
        }

        public void setStatus(StatusType status) {
            this.status = status;
        }

        int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(final int index) {
            this.index = index;
        }

        int key;

        public int getKey() {
            return key;
        }

        public void setKey(final int key) {
            this.key = key;
        }

        FileInformation.Type type;

        public FileInformation.Type getType() {
            return type;
        }

        public void setType(final FileInformation.Type type) {
            this.type = type;
        }

        int temp;

        public int getTemp() {
            return temp;
        }

        public void setTemp(final int temp) {
            this.temp = temp;
        }

        String name;

        public String getName() {
            return name;
        }

        public void setName(final String name) {
            this.name = name;
        }

        String statusDescription;

        public String getStatusDescription() {
            return statusDescription;
        }

        public void setStatusDescription(final String statusDescription) {
            this.statusDescription = statusDescription;
        }
    }

    /**
     * Reads the ID after the escape sequence at index, then searches forward for the four bytes
     * 0x44 0x1B 0x29 0x73, which must be followed by a number and a W; the font name is then taken
     * from up to 16 bytes starting 49 bytes after the W.
     */
    private static FSFileUtilsResult callParseFont(final byte[] data, int index) {
        FSFileUtilsResult result = new FSFileUtilsResult();

        FSFileUtilsResult tempResult;
        byte[] fontName = new byte[16];
        String tempName;

        result.setType(FileInformation.Type.PCL_FONT);

        tempResult = callParseDigit(data, index);
        if (tempResult.getStatus() == FSFileUtilsResult.StatusType.FAIL) {
            result.setStatus(FSFileUtilsResult.StatusType.FAIL);
            result.setStatusDescription("Invalid PCL font ID");
            return result;
        }
        result.setKey(tempResult.getTemp());
        // The search continues right after the ID digits.
        index = tempResult.getIndex();

        while (index < data.length) {
            if ((index + 3 < data.length) && (data[index] == 0x44) && (data[index + 1] == 0x1B) && (data[index + 2] == 0x29) && (data[index + 3] == 0x73)) {

                tempResult = callParseDigit(data, index + 4);
                // On a match the position moves past the digits, so the loop always advances.
                index = tempResult.getIndex();

                // The test index + 64 < length keeps the last name byte, at index + 49 + 15,
                // inside the array.
                if (tempResult.getStatus() == FSFileUtilsResult.StatusType.SUCCESS && data[index] == 0x57 && index + 64 < data.length) {//W
                    for (int i = 0; i < 16; i++) {
                        // A zero byte ends the name early; the rest of fontName stays zero and
                        // trim removes it.
                        if (data[index + 49 + i] == 0) {
                            break;
                        } else {
                            fontName[i] = data[index + 49 + i];
                        }
                    }
                    tempName = new String(fontName);
                    result.setName(tempName.trim());
                    result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
                    return result;
                }
            } else {
                index++;
            }
        }

        result.setStatus(FSFileUtilsResult.StatusType.FAIL);
        result.setStatusDescription("Invalid PCL font name");
        return result;
    }

    /**
     * Same descriptor check as callParseFont, but made directly on the escape sequence at index,
     * with no ID before it, so the key is 0.
     */
    private static FSFileUtilsResult callParseFontWithoutID(final byte[] data, int index) {
        FSFileUtilsResult result = new FSFileUtilsResult();

        FSFileUtilsResult tempResult;
        byte[] fontName = new byte[16];
        String tempName;

        result.setType(FileInformation.Type.PCL_FONT);

        result.setKey(0);

        tempResult = callParseDigit(data, index);

        index = tempResult.getIndex();

        if (tempResult.getStatus() == FSFileUtilsResult.StatusType.SUCCESS && data[index] == 0x57 && index + 64 < data.length) {//W
            for (int i = 0; i < 16; i++) {
                if (data[index + 49 + i] == 0) {
                    break;
                } else {
                    fontName[i] = data[index + 49 + i];
                }
            }
            tempName = new String(fontName);
            result.setName(tempName.trim());
            result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
            return result;
        }

        result.setStatus(FSFileUtilsResult.StatusType.FAIL);
        result.setStatusDescription("Invalid PCL font name");
        return result;
    }

    private static FSFileUtilsResult callParseMacro(final byte[] data, int index) {
        FSFileUtilsResult result = new FSFileUtilsResult();
        result.setType(FileInformation.Type.PCL_MACRO);
        FSFileUtilsResult tempResult = callParseDigit(data, index);

        // IDs above 32767 are rejected; an empty digit run reads as 0 and passes.
        if (tempResult.getStatus() == FSFileUtilsResult.StatusType.FAIL || tempResult
                                                                                  .getTemp() > 32767) {
            result.setStatus(FSFileUtilsResult.StatusType.FAIL);
            result.setStatusDescription("Invalid PCL macro ID");
            return result;
        }
        index = tempResult.getIndex();

        // A terminating Y or y keeps the parsed ID as the key; X or x matches with key -1;
        // anything else fails.
        if (data[index] == 0x59 || data[index] == 0x79) {//Yy
            result.setKey(tempResult.getTemp());
            result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
            return result;
        }

        if (data[index] == 0x58 || data[index] == 0x78) {//Xx
            result.setKey(-1);
            result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
            return result;
        }

        result.setStatus(FSFileUtilsResult.StatusType.FAIL);
        result.setStatusDescription("Invalid PCL macro ID");
        return result;
    }

    private static FSFileUtilsResult callParsePSForm(final byte[] data) {
        FSFileUtilsResult result = new FSFileUtilsResult();
        String tmpStr;
        String tmpTrimmedStr;

        // Decoded with the platform default charset.
        String strBuffer = new String(data);

        // Splitting on slash, CR, LF and space turns "/FormType 1" into the tokens "FormType" and
        // "1", so the keyword is found with or without its leading slash.
        StringTokenizer st = new StringTokenizer(strBuffer, "/\r\n ");    //Tokenizer with the slash, line breaks and space as delimiters
        StringTokenizer st2 = new StringTokenizer(strBuffer, "");

        while (st.hasMoreTokens()) {
            tmpStr = st.nextToken();
            tmpTrimmedStr = tmpStr.trim();
            // Only an exact FormType token marks a form; the name search below does not affect the
            // status.
            if (tmpTrimmedStr.compareTo("FormType") == 0) {
                result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
                result.setType(FileInformation.Type.PS_FORM);
                while (st2.hasMoreTokens()) {

                    tmpStr = st2.nextToken();
                    tmpTrimmedStr = tmpStr.trim();
                    if (tmpTrimmedStr.compareTo("Formname") == 0) {
                        result.setName(st2.nextToken());
                    }
                }
                result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
                return result;
            }
        }
        result.setStatus(FSFileUtilsResult.StatusType.FAIL);
        return result;
    }

    /**
     * Finds the first FontName token and takes the following token as the name, so "/FontName /Foo
     * def" gives the name "Foo".
     */
    private static FSFileUtilsResult callParsePSFont(final byte[] data) {
        FSFileUtilsResult result = new FSFileUtilsResult();
        String tmpStr;
        String tmpTrimmedStr;
        String strBuffer;

        strBuffer = new String(data);

        // StringTokenizer with the slash, line breaks and space as delimiters
        StringTokenizer st = new StringTokenizer(strBuffer, "/\r\n ");

        while (st.hasMoreTokens()) {
            tmpStr = st.nextToken();
            tmpTrimmedStr = tmpStr.trim();
            if (tmpTrimmedStr.compareTo("FontName") == 0) {
                result.setName(st.nextToken());
                result.setType(FileInformation.Type.PS_FONT);
                result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
                return result;
            }
        }
        result.setStatus(FSFileUtilsResult.StatusType.FAIL);
        return result;
    }

    /**
     * Skips the three escape bytes at index, then reads decimal digits; for bytes 0x1B 0x2A 0x63
     * '1' '2' 'D' it returns temp 12 and an index pointing at 'D'. If the digits run to the end of
     * the data it fails, with index equal to the length.
     */
    private static FSFileUtilsResult callParseDigit(final byte[] data, int index) {
        int digit = 0;

        FSFileUtilsResult result = new FSFileUtilsResult();
        index += 3;

        while (index < data.length) {
            if (data[index] >= 0x30 && data[index] <= 0x39)    //0-9
            {
                digit *= 10;
                digit += data[index] - '0';
                index++;
            } else {
                result.setTemp(digit);
                result.setIndex(index);
                result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
                return result;
            }
        }
        result.setIndex(index);
        result.setStatus(FSFileUtilsResult.StatusType.FAIL);
        return result;
    }
}
