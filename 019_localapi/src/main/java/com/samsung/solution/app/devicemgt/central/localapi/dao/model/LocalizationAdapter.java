/*
 * Decodes the byte lines of a DeviceConsoleTextBinary into one string, using ICU to pick the
 * charset. Detection runs only on the first line, hinted by the declared locale, and the chosen
 * charset then decodes every line. Lines are joined with newlines and NUL characters become
 * spaces. Null input, a null byte array or an empty byte array yields null.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import com.ibm.icu.charset.CharsetProviderICU;
import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;
import com.samsung.solution.app.core.common.propertiesext.DeviceConsoleTextBinary;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class LocalizationAdapter {

    private static final CharsetProviderICU charsetProviderICU = new CharsetProviderICU();

    public static String convertBytesToString(DeviceConsoleTextBinary consoleTextBinary) {

        if (consoleTextBinary != null) {
            byte[][] bytes = consoleTextBinary.getConsoleTextBytes();
            String localizationCharset = consoleTextBinary.getLocale();

            if (bytes != null && bytes.length > 0) {

                CharsetDetector cd = new CharsetDetector();
                cd.setText(bytes[0]);
                if (localizationCharset != null) {
                    cd.setDeclaredEncoding(localizationCharset);
                }
                CharsetMatch charsetMatch = cd.detect();
                Charset cs = null;
                // The detected charset is used only with a confidence of at least 90, or when no
                // locale was declared; e.g. a confidence of 70 with a declared locale falls
                // through to the declared charset.
                if (charsetMatch != null && (charsetMatch.getConfidence() >= 90 || localizationCharset == null)) {
                    String chID = charsetMatch.getName();
                    cs = charsetProviderICU.charsetForName(chID);
                }

                if (cs == null) {
                    cs = charsetProviderICU.charsetForName(localizationCharset);
                }

                // Last fallback after detection and the declared locale have both given no
                // charset.
                if (cs == null) {
                    cs = charsetProviderICU.charsetForName("UTF8");
                }

                StringBuilder resultBuffer = new StringBuilder();
                for (byte[] line : bytes) {
                    resultBuffer.append(cs.decode(ByteBuffer.wrap(line)).toString());
                    resultBuffer.append('\n');
                }

                // Each line appended a newline, so the buffer is never empty here and the trailing
                // one is cut; a single empty line yields "".
                String result = "";
                if (resultBuffer.length() > 0)
                    result = resultBuffer.toString().substring(0, resultBuffer.length() - 1).replace('\0', ' ');
                return result;
            }
        }
        return null;
    }
}
