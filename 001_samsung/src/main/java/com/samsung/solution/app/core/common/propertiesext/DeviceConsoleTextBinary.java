/*
 * Holds console display text as one byte array per line, plus a locale string. Rows are either
 * passed in directly or split from a text block. The getter returns a copy, so changes to the
 * returned rows never reach the stored ones.
 */
package com.samsung.solution.app.core.common.propertiesext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class DeviceConsoleTextBinary {
    
    private String locale;

    private byte[][] consoleTextBytes;

    public DeviceConsoleTextBinary(String locale, byte[][] consoleTextBytes){
        this.locale = locale;
        setConsoleTextBytes(consoleTextBytes);
    }

    public DeviceConsoleTextBinary(byte[][] consoleTextBytes){
        setConsoleTextBytes(consoleTextBytes);
    }
    
    public DeviceConsoleTextBinary(){
    }
    
    /**
     * Splits the text into lines, dropping the line terminators, and encodes each line as UTF-8.
     * For example, "ab\ncd\n" gives two rows of two bytes each. An empty string gives zero rows,
     * and null leaves both fields null.
     */
    public DeviceConsoleTextBinary(String deviceConsoleDisplayBufferText) throws IOException {
        if (deviceConsoleDisplayBufferText != null) {
            this.locale = "UTF-8";
            final BufferedReader reader = new BufferedReader(new StringReader(deviceConsoleDisplayBufferText));
            final List<byte[]> bytesList = new ArrayList<byte []>();
            String line = null;
            while ((line = reader.readLine()) != null) {
                bytesList.add(line.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            
            // The rows keep the order in which the lines were read.
            this.consoleTextBytes = bytesList.toArray(new byte[bytesList.size()][]);
        }
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String language) {
        locale = language;
    }

    /**
     * @return a deep copy of the console text bytes
     */
    public byte[][] getConsoleTextBytes() {
        if (this.consoleTextBytes != null) {
            final byte[][] result = new byte[this.consoleTextBytes.length][];
            for (int i = 0; i < this.consoleTextBytes.length; i++) {
                result[i] = ArrayUtils.clone(this.consoleTextBytes[i]);
            }
            
            return result;
        }
        
        // This is reached only when no rows are stored, so it returns null.
        return (byte [][]) ArrayUtils.clone(this.consoleTextBytes);
    }

    public void setConsoleTextBytes(byte[][] consoleTextBytes) {
        if (consoleTextBytes != null) {
            this.consoleTextBytes = new byte[consoleTextBytes.length][];
            // Copies only the outer array, so each row is still the caller's own array object.
            System.arraycopy(consoleTextBytes, 0, this.consoleTextBytes, 0, consoleTextBytes.length);
        } else {
            this.consoleTextBytes = null;
        }
    }
}
