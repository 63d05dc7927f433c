/*
 * Turns console display text read over SNMP into one decoded string, running over several calls
 * that share no state. Each call checks the passed map for the responses it needs and, if any are
 * missing, returns a result that lists the requests to send, so the caller must fetch them and
 * call again with the map extended. Once all responses are present, the raw bytes go to ICU's
 * charset detector, which is reached through reflection. The detector's guess is weighed against
 * the charset reported by the device, and the chosen charset decodes each string.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.CharsetMib;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandlerResult;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest.Type;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class ConsoleTextAttributeHandler implements AttributeHandler {

    /**
     * Single GET whose lone Integer32 answer is an index; that index is appended to the charset
     * OID built further down.
     */
    private static final SnmpRequest localizationRequest = new SnmpRequest(new OID("1.3.6.1.2.1.43.5.1.1.10.1"), Type.GET);
    /**
     * GET_ALL whose bindings must all hold OctetString values; these are both fed to the detector
     * and decoded as lines.
     */
    private static final SnmpRequest stringsRequest = new SnmpRequest(new OID("1.3.6.1.2.1.43.16.5.1.2"), Type.GET_ALL);

    /**
     * Shared empty arrays for reflective no-argument constructor and method lookups and calls.
     */
    private static final Class<?>[] EMPTY_CLASSES = new Class[] {};
    private static final Object[] EMPTY_OBJECTS = new Object[] {};

    @Override
    @NotNull
    public AttributeHandlerResult getAttributeValue(@NotNull final Map<SnmpRequest, SnmpResponse> variableBindings) {
        try {
            // Both base requests are collected together so a single round trip can fetch whatever
            // is missing.
            final Collection<SnmpRequest> additionalRequests = new ArrayList<SnmpRequest>();
            if (!variableBindings.containsKey(localizationRequest)) {
                additionalRequests.add(localizationRequest);
            }
            if (!variableBindings.containsKey(stringsRequest)) {
                additionalRequests.add(stringsRequest);
            }

            if (!additionalRequests.isEmpty()) {
                return new AttributeHandlerResult(additionalRequests);
            }

            // Stays null unless exactly one binding came back and it is an Integer32; in that case
            // the charset lookup is skipped and only detection decides.
            Integer localizationIndex = null;
            final Collection<VariableBinding> indexResponses = variableBindings.get(localizationRequest).getResponses();
            if (indexResponses.size() == 1) {
                final VariableBinding indexVariableBinding = indexResponses.iterator().next();
                if (indexVariableBinding.getVariable() instanceof Integer32) {
                    localizationIndex = ((Integer32) indexVariableBinding.getVariable()).getValue();
                }
            }

            String localizationCharset = null;
            if (localizationIndex != null) {
                // With index 3 the OID ends in ".4.1.3"; its response is needed before decoding,
                // so a missing one costs one more round trip.
                final OID locOid = new OID("1.3.6.1.2.1.43.7.1.1.4.1." + localizationIndex);
                final SnmpRequest locRequest = new SnmpRequest(locOid, Type.GET);
                final SnmpResponse locResponse = variableBindings.get(locRequest);
                if (locResponse == null) {
                    return new AttributeHandlerResult(Arrays.asList(locRequest));
                }

                if (locResponse.getResponses().size() == 1) {
                    final VariableBinding charsetVariableBinding = locResponse.getResponses().iterator().next();
                    if (charsetVariableBinding.getVariable() instanceof Integer32) {
                        // A value that CharsetMib cannot map leaves localizationCharset as
                        // whatever it returns, and a null skips the hint below.
                        localizationCharset = CharsetMib.get(((Integer32) charsetVariableBinding.getVariable()).getValue());
                    }
                }
            }

            final Collection<VariableBinding> consoleStringResponse = variableBindings.get(stringsRequest).getResponses();
            // Starts as an empty array so ArrayUtils.addAll can append each binding's bytes in
            // order; with no bindings the detector sees zero bytes.
            byte[] data = new byte[0];
            for (final VariableBinding binding : consoleStringResponse) {
                OctetString octetString = (OctetString) binding.getVariable();
                data = ArrayUtils.addAll(data, octetString.getValue());
            }

            final Class<?> charsetProviderICUClass = Class.forName("com.ibm.icu.charset.CharsetProviderICU");
            final Constructor<?> charsetProviderICUConstructor = charsetProviderICUClass.getDeclaredConstructor(EMPTY_CLASSES);
            final Object charsetProviderICU = charsetProviderICUConstructor.newInstance();

            final Class<?> charsetDetectorClass = Class.forName("com.ibm.icu.text.CharsetDetector");
            final Constructor<?> charsetDetectorConstructor = charsetDetectorClass.getDeclaredConstructor(EMPTY_CLASSES);
            final Object cd = charsetDetectorConstructor.newInstance();
            final Method setTextMethod = charsetDetectorClass.getDeclaredMethod("setText", byte[].class);
            setTextMethod.invoke(cd, new Object[] { data });
            // The device charset is passed only as a declared encoding, so the detector may still
            // choose a different one.
            if (localizationCharset != null) {
                Method setDeclaredEncodingMethod = charsetDetectorClass.getDeclaredMethod("setDeclaredEncoding", String.class);
                setDeclaredEncodingMethod.invoke(cd, localizationCharset);
            }

            final Class<?> charsetMatchClass = Class.forName("com.ibm.icu.text.CharsetMatch");
            final Method detectMethod = charsetDetectorClass.getDeclaredMethod("detect", EMPTY_CLASSES);
            final Object charsetMatch = detectMethod.invoke(cd, EMPTY_OBJECTS);

            Method charsetForNameMethod = charsetProviderICUClass.getDeclaredMethod("charsetForName", String.class);
            Charset cs = null;
            if (charsetMatch != null) {
                final Method charsetMatchConfidenceMethod = charsetMatchClass.getDeclaredMethod("getConfidence", EMPTY_CLASSES);
                final Integer confidence = (Integer) charsetMatchConfidenceMethod.invoke(charsetMatch, EMPTY_OBJECTS);
                // Parsed as (confidence present and at least 90) or no device charset. Example:
                // confidence 95 uses the detected name; 50 with a device charset falls through to
                // that charset; 50 with none still uses the detected name.
                if (confidence != null && confidence >= 90 || localizationCharset == null) {
                    final Method charsetMatchNameMethod = charsetMatchClass.getDeclaredMethod("getName", EMPTY_CLASSES);
                    final String name = (String) charsetMatchNameMethod.invoke(charsetMatch, EMPTY_OBJECTS);
                    cs = (Charset) charsetForNameMethod.invoke(charsetProviderICU, name);
                }
            }

            // Reached when detection found nothing, scored too low against a known device charset,
            // or the provider returned no charset for the detected name.
            if (cs == null && localizationCharset != null) {
                cs = (Charset) charsetForNameMethod.invoke(charsetProviderICU, localizationCharset);
            }

            // Last fallback, so decoding below always has some charset to work with.
            if (cs == null) {
                cs = (Charset) charsetForNameMethod.invoke(charsetProviderICU, "UTF8");
            }

            final StringBuffer resultBuffer = new StringBuffer();
            // Each binding is decoded on its own with the one chosen charset and then followed by
            // a newline, so bindings map to lines.
            for (final VariableBinding binding : consoleStringResponse) {
                OctetString octetString = (OctetString) binding.getVariable();
                resultBuffer.append(cs.decode(ByteBuffer.wrap(octetString.getValue())).toString());
                resultBuffer.append('\n');
            }

            String result = "";
            if (resultBuffer.length() > 0) {
                // Drops the trailing newline and turns NUL characters into spaces. For example,
                // bindings "AB" and "C" give "AB\nC\n", which becomes "AB\nC".
                result = resultBuffer.toString().substring(0, resultBuffer.length() - 1).replace('\0', ' ');
            }

            return new AttributeHandlerResult(result);
        } catch (IllegalArgumentException e) {
            return new AttributeHandlerResult(e);
        } catch (IllegalAccessException e) {
            return new AttributeHandlerResult(e);
        } catch (InvocationTargetException e) {
            return new AttributeHandlerResult(e);
        } catch (InstantiationException e) {
            return new AttributeHandlerResult(e);
        } catch (ClassNotFoundException e) {
            return new AttributeHandlerResult(e);
        } catch (SecurityException e) {
            return new AttributeHandlerResult(e);
        } catch (NoSuchMethodException e) {
            return new AttributeHandlerResult(e);
        }
    }

}
