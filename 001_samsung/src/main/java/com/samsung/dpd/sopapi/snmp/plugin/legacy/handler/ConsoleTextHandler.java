/*
 * Decodes the console text rows into one string, picking the charset with ICU's charset detector,
 * which is reached through reflection. The declared charset comes from the console localization
 * index. That index selects an Integer32 code in the localization table, which CharsetMib turns
 * into a name. All rows are concatenated for detection, then each row is decoded on its own and
 * the rows are joined with newlines. Reflection and lookup failures are rethrown as
 * RuntimeException.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.CharsetMib;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.ArrayUtils;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class ConsoleTextHandler implements Handler {
	private static final Class<?>[] EMPTY_CLASSES = {};
	private static final Object[] EMPTY_OBJECTS = {};

	private static final Logger log = Logger.getLogger(ConsoleTextHandler.class.getName());
	private static final OID consoleLocalization = new OID("1.3.6.1.2.1.43.5.1.1.10.1");

	@Override
	public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {

		try {

			String charsetname = null;
			Integer32 localization = null;
			// Entries are matched by prefix. If several entries match, the last one in the map's
			// iteration order wins, and a non-Integer32 value makes the cast throw.
			for (Map.Entry<OID, Variable> entry : variables.entrySet()) {
				if (entry.getKey().startsWith(consoleLocalization)) {
					localization = (Integer32)entry.getValue();
				}
			}

			if (localization != null) {
				// A localization value of 2 reads the charset code at the OID ending in 4.1.2.
				String charsetOid = "1.3.6.1.2.1.43.7.1.1.4.1." + localization.getValue();
				Integer32 charsetCode = (Integer32)variables.get(new OID(charsetOid));
				if (charsetCode != null) {
					charsetname = CharsetMib.get(charsetCode.getValue());
				}
			}

			// ICU is loaded via reflection
			Class<?> charsetProviderICUClass = Class.forName("com.ibm.icu.charset.CharsetProviderICU");
			Constructor<?> charsetProviderICUConstructor = charsetProviderICUClass.getDeclaredConstructor(EMPTY_CLASSES);
			Object charsetProviderICU = charsetProviderICUConstructor.newInstance();

			// Rows are joined into one buffer so the detector sees all console text at once. The
			// scan stops at the first missing row suffix.
			byte[] data = new byte[0];

			int i = 1;
			while (true) {

				final OID oid = new OID("1.3.6.1.2.1.43.16.5.1.2.1." + i);

				if (!variables.containsKey(oid)) {
					break;
				}

				OctetString octetString = (OctetString)variables.get(oid);
				data = ArrayUtils.addAll(data, octetString.getValue());

				i++;
			}

			Class<?> charsetDetectorClass = Class.forName("com.ibm.icu.text.CharsetDetector");
			Constructor<?> charsetDetectorConstructor = charsetDetectorClass.getDeclaredConstructor(EMPTY_CLASSES);
			Object cd = charsetDetectorConstructor.newInstance();

			Method setTextMethod = charsetDetectorClass.getDeclaredMethod("setText", byte[].class);
			setTextMethod.invoke(cd, data);

			// When a charset name is known, it is passed to the detector as the declared encoding.
			if (charsetname != null) {
				Method setDeclaredEncodingMethod = charsetDetectorClass.getDeclaredMethod("setDeclaredEncoding", String.class);
				setDeclaredEncodingMethod.invoke(cd, charsetname);
			}

			Class<?> charsetMatchClass = Class.forName("com.ibm.icu.text.CharsetMatch");
			Method detectMethod = charsetDetectorClass.getDeclaredMethod("detect", EMPTY_CLASSES);
			Object charsetMatch = detectMethod.invoke(cd, EMPTY_OBJECTS);

			Method charsetForNameMethod = charsetProviderICUClass.getDeclaredMethod("charsetForName", String.class);

			Charset cs = null;

			if (charsetMatch != null) {
				Method charsetMatchConfidenceMethod = charsetMatchClass.getDeclaredMethod("getConfidence", EMPTY_CLASSES);
				Integer confidence = (Integer)charsetMatchConfidenceMethod.invoke(charsetMatch, EMPTY_OBJECTS);

				// use detected charset name with at least 90% confidence
				if ((confidence != null) && (confidence >= 90) || (charsetname == null)) {
					Method charsetMatchNameMethod = charsetMatchClass.getDeclaredMethod("getName", EMPTY_CLASSES);
					String name = (String)charsetMatchNameMethod.invoke(charsetMatch, EMPTY_OBJECTS);

					cs = (Charset)charsetForNameMethod.invoke(charsetProviderICU, name);
				}
			}

			// The fallback order is: detected name, then declared name, then UTF8.
			if (cs == null) {
				cs = (Charset)charsetForNameMethod.invoke(charsetProviderICU, charsetname);
			}

			if (cs == null) {
				cs = (Charset)charsetForNameMethod.invoke(charsetProviderICU, "UTF8");
			}

			StringBuffer result = new StringBuffer();

			i = 1;
			while (true) {

				final OID oid = new OID("1.3.6.1.2.1.43.16.5.1.2.1." + i);

				if (!variables.containsKey(oid)) {
					break;
				}

				OctetString octetString = (OctetString)variables.get(oid);

				// Each row is decoded separately using the chosen charset's name. A row that fails
				// to decode is logged and contributes only its newline.
				try {
					result.append(new String(octetString.getValue(), cs.name()));
				} catch (UnsupportedEncodingException e) {
					log.log(Level.WARNING, "Error encoding console string", e);
				}

				result.append('\n');

				i++;
			}

			if (result.length() == 0) {
				return null;
			} else {
				// Drops the trailing newline and turns NUL characters into spaces. For example,
				// rows "READY" and "TONER\0" give "READY\nTONER ".
				return result.toString().substring(0, result.length() - 1).replace('\0', ' ');
			}
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		} catch (SecurityException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}
}
