/*
 * Reads and writes device settings over SNMP through an SNMP4J session that a shared factory
 * supplies, while subclasses supply the read and write targets, the PDUs and the host name. Reads
 * start from the factory's plugin-detection requests: getTableColumns walks the GET_ALL and
 * GET_NEXT requests with GET-NEXT, and getVariables batches the GET requests. The merged responses
 * pick ranked plugins, whose attribute handlers turn responses into values and may ask for more
 * requests until every handled name has a value. Writes go one variable per SET through
 * setVariable, and checkOid probes whether an OID answers before a write location is chosen. Every
 * send first calls ensureTransport on the factory, and failures become ConnectException or
 * per-item error codes.
 */
package com.samsung.dpd.sopapi.snmp;

import com.samsung.dpd.sopapi.attributes.DeviceInfo;
import com.samsung.dpd.sopapi.attributes.UserAuthentication;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.device.TestPageType;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandlerResult;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.IntegerEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.UserAuthenticationHandler;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.sasl.AuthenticationException;

import net.sf.cglib.proxy.Factory;

import org.apache.commons.beanutils.PropertyUtils;
import org.jetbrains.annotations.NotNull;
import org.snmp4j.PDU;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.VariableBinding;

/**
 * This abstract class implements common logic of SnmpSession interface.
 */
abstract class SnmpSessionBase implements SnmpSession {

    private final static Logger log = Logger.getLogger(SnmpSessionBase.class.getName());

    /**
     * Read by printTestPage to learn whether the test page function is available, and then written
     * with the page code.
     */
    private final static OID testPageOid = new OID("1.3.6.1.4.1.236.11.5.11.53.31.1.29.0");
    /**
     * Maximum SNMP-variables per SNMP-GET request
     */
    private static final int MAX_REQUEST_SIZE = 100;
    /**
     * This value limits SNMP-variables enumeration per GET_NEXT request after a request got no response
     */
    private static final int REQUEST_SIZE_IF_NO_RESPONSE = 20;
    /**
     * Coefficient to decrease next request size if previous request failed with "tooBig" error
     */
    private static final float REQUEST_SIZE_DECREASE_COEFFICIENT = 0.75f;
    /**
     * Shared source of the SNMP4J Snmp instance, the transport, the plugin detection requests, the
     * ranked plugins and the property metadata; each network method here calls ensureTransport on
     * it before sending.
     */
    final SnmpSessionFactory snmpSessionFactory;

    SnmpSessionBase(SnmpSessionFactory snmpSessionFactory) {
        this.snmpSessionFactory = snmpSessionFactory;
    }


    /**
     * Creates and issues SNMP-GET requests according to given set of SNMP variables
     *
     * @param requests set of SnmpRequest to be issued
     * @return Map from every SnmpRequest instance to SNMP variables returned by the device for it
     * @throws IOException on transport failure or timeout
     * @throws SnmpException on SNMP error returned by the device
     */
    @NotNull
    private Map<SnmpRequest, SnmpResponse> getVariables(@NotNull Collection<SnmpRequest> requests) throws IOException, SnmpException {
        // The limit shrinks by a quarter on each tooBig reply, and the int compound assignment
        // truncates, so 100 becomes 75, then 56, then 42; the smaller limit lasts only for this
        // call.
        int maxRequestSize = MAX_REQUEST_SIZE; // max count of variables in one request

        // Holds the GET requests still waiting. A request leaves once the device answered it or
        // reported an error at its position, and an empty set ends the loop.
        Set<SnmpRequest> requestQueue = new HashSet<SnmpRequest>();
        Target target = getSnmpReadTarget();

        // GET requests stay in our request queue
        for (SnmpRequest request : requests) {
            // GET_ALL and GET_NEXT requests are skipped here because getTableColumns takes them,
            // so callers pass the same collection to both methods.
            if (request.getType().equals(SnmpRequest.Type.GET)) {
                requestQueue.add(request);
            }
        }

        Map<SnmpRequest, SnmpResponse> result = new HashMap<SnmpRequest, SnmpResponse>();

        // Each round packs as many waiting requests as fit into one PDU, sends it and removes the
        // answered ones; a tooBig reply removes nothing, so the next round packs fewer.
        while (!requestQueue.isEmpty()) {
            PDU requestPdu = createSnmpPdu();
            List<SnmpRequest> currentRequests = new ArrayList<SnmpRequest>();
            // currentRequests mirrors the PDU bindings by position, so binding i of the reply maps
            // to currentRequests.get(i) and an error index maps to currentRequests.get(errorIndex
            // - 1).
            for (SnmpRequest request : requestQueue) {
                requestPdu.add(new VariableBinding(request.getOid()));
                //Trim requestPdu to limits:
                //1.Number of requested variables is configurable
                //2.Request size must not exceed 484 bytes
                if (requestPdu.size() > maxRequestSize || requestPdu.getBERLength() > 484) {
                    // trim drops the binding that broke a limit, and that request is never added
                    // to currentRequests, so it stays queued for a later round; with a limit of
                    // 100 the 101st binding is removed, leaving 100.
                    requestPdu.trim();
                    break;
                }
                currentRequests.add(request);
            }
            // Reached when even one binding breaks the byte limit, or when repeated tooBig replies
            // have cut the limit to zero (1 * 0.75 truncates to 0); nothing could ever be sent, so
            // the call fails instead of looping.
            if (requestPdu.size() == 0) {
                throw new SnmpException(5);
            }
            // Asks the factory to ready its transport before each send, as every network method in
            // this class does.
            snmpSessionFactory.ensureTransport();
            ResponseEvent responseEvent = snmpSessionFactory.getSnmp().get(requestPdu, target);
            // A null event from the synchronous get counts as a timeout and aborts the whole call,
            // and results gathered in earlier rounds are discarded.
            if (responseEvent == null) {
                throw new IOException("SNMP Timeout");
            }
            @SuppressWarnings("ConstantConditions") PDU responsePdu = responseEvent.getResponse();
            if (responsePdu == null) {
                //No response PDU received from the device
                throw new SnmpException(12);
            }
            // SNMPv3 agents use a REPORT PDU to signal security problems, so such a reply is
            // raised as AuthenticationException, which getAttributes puts into every result slot.
            if (responsePdu.getType() == PDU.REPORT) {
                throw new AuthenticationException();
            }
            int errorStatus = responsePdu.getErrorStatus();
            if (errorStatus != PDU.noError) {
                // A status in this range names one binding, so only that request is closed with an
                // empty SnmpResponse; the device returns no values for the PDU as a whole, and the
                // others are sent again next round.
                if (errorStatus >= PDU.noSuchName && errorStatus <= PDU.inconsistentName) {
                    //SNMP errors from 2(noSuchName) to 18(inconsistentName)
                    if (responsePdu.getErrorIndex() <= requestPdu.size() && responsePdu.getErrorIndex() > 0) {
                        if (log.isLoggable(Level.WARNING)) {
                            VariableBinding binding = responsePdu.get(responsePdu.getErrorIndex() - 1);
                            log.warning("Device (" + getHostName() + ") returned \"" + responsePdu.getErrorStatusText() +
                                    "\" for request \"" + binding.toString());
                        }
                        // The error index counts from 1, so an index of 3 selects
                        // currentRequests.get(2).
                        SnmpRequest request = currentRequests.get(responsePdu.getErrorIndex() - 1);
                        requestQueue.remove(request);
                        result.put(request, new SnmpResponse());
                    } else {
                        //We have received wrong snmp-error-index
                        if (log.isLoggable(Level.WARNING)) {
                            log.warning("Device (" + getHostName() + ") returned wrong snmp-error-index (" +
                                    responsePdu.getErrorIndex() + ") for pdu_size=" + requestPdu.size());
                        }
                        // An index of 0 or past the PDU size names no binding, so no single
                        // request can be dropped; failing here stops the same PDU from being sent
                        // again forever.
                        throw new SnmpException(errorStatus);
                    }
                } else if (errorStatus == PDU.tooBig) {
                    //Lower the max request size and repeat
                    maxRequestSize *= REQUEST_SIZE_DECREASE_COEFFICIENT;
                } else {
                    // Error statuses 1 to 18 are handled above, so this branch takes any status
                    // outside 0 to 18; it is logged without a level check and ends the call.
                    log.warning(String.format("Device %s returned SNMP error %s", getHostName(), responsePdu.getErrorStatusText()));
                    throw new SnmpException(errorStatus);
                }
            } else {
                // Reply bindings are matched to requests by position. Each request gets a fresh
                // SnmpResponse, which stays empty for noSuchObject, endOfMibView and
                // noSuchInstance, so "asked but absent" differs from "never asked".
                int size = responsePdu.size();
                for (int i = 0; i < size; i++) {
                    VariableBinding binding = responsePdu.get(i);
                    result.put(currentRequests.get(i), new SnmpResponse());
                    if (binding.getSyntax() != SMIConstants.EXCEPTION_NO_SUCH_OBJECT
                            && binding.getSyntax() != SMIConstants.EXCEPTION_END_OF_MIB_VIEW
                            && binding.getSyntax() != SMIConstants.EXCEPTION_NO_SUCH_INSTANCE) {
                        result.get(currentRequests.get(i)).addResponse(binding);
                    }
                    // Removing the answered requests drives the loop to its end; requests beyond
                    // the reply's size stay queued for another round.
                    requestQueue.remove(currentRequests.get(i));
                }
            }
        }

        // When the call returns, each GET request from the input maps to an SnmpResponse holding
        // zero or one binding.
        return result;
    }

    /**
     * Creates and issues SNMP-GET_NEXT requests according to given set of SNMP variables
     *
     * @param requests set of SnmpRequest to be issued
     * @return Map from every SnmpRequest instance to SNMP variables returned by the device for it
     * @throws IOException on transport failure or timeout
     * @throws SnmpException on SNMP error returned by the device
     */
    @NotNull
    private Map<SnmpRequest, SnmpResponse> getTableColumns(@NotNull Collection<SnmpRequest> requests) throws IOException, SnmpException {
        // Maps each unfinished request to the OID to continue from; it starts at the request's own
        // OID and moves on to the last OID returned, so the next GET-NEXT carries on the walk.
        Map<SnmpRequest, OID> requestsMap = new HashMap<SnmpRequest, OID>();

        int maxRequestSize = MAX_REQUEST_SIZE; // max OIDs in one request

        // GET_ALL and GET_NEXT requests stay in our request map <request, oid>
        for (SnmpRequest request : requests) {
            // GET_ALL walks a whole column, while GET_NEXT takes a single step and is dropped
            // after its first answer.
            if (request.getType().equals(SnmpRequest.Type.GET_ALL) || request.getType().equals(SnmpRequest.Type.GET_NEXT)) {
                requestsMap.put(request, request.getOid());
            }
        }

        Target target = getSnmpReadTarget();

        Map<SnmpRequest, SnmpResponse> result = new HashMap<SnmpRequest, SnmpResponse>();

        while (!requestsMap.isEmpty()) {
            // create ordered set of OIDs to be requested
            Map<OID, SnmpRequest> oidsMap = new TreeMap<OID, SnmpRequest>();
            // Rebuilt every round and sorted by the TreeMap, so each PDU carries its OIDs in
            // ascending order; if two requests sit at the same OID, only the one iterated later is
            // sent that round.
            for (Map.Entry<SnmpRequest, OID> entry : requestsMap.entrySet()) {
                oidsMap.put(entry.getValue(), entry.getKey());
            }

            // Same positional mirror as in getVariables: binding i of the reply belongs to
            // currentRequests.get(i).
            final List<SnmpRequest> currentRequests = new ArrayList<SnmpRequest>();
            PDU requestPdu = createSnmpPdu();
            //noinspection ForLoopReplaceableByForEach
            for (Iterator<Map.Entry<OID, SnmpRequest>> i = oidsMap.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry<OID, SnmpRequest> entry = i.next();
                requestPdu.add(new VariableBinding(entry.getKey()));
                //Trim requestPdu to limits:
                //1.Number of requested variables is configurable
                //2.Request size must not exceed 484 bytes
                if (requestPdu.size() > maxRequestSize || requestPdu.getBERLength() > 484) {
                    // As in getVariables, the binding that broke a limit is removed and its
                    // request waits for a later round.
                    requestPdu.trim();
                    break;
                }
                currentRequests.add(entry.getValue());
            }
            // With the limit cut to zero, or a single OID too long for the byte limit, no PDU can
            // be built, so the walk fails instead of spinning.
            if (requestPdu.size() == 0) {
                throw new SnmpException(5);
            }
            snmpSessionFactory.ensureTransport();
            // GET-NEXT returns, for each binding, the first OID after it in the agent's MIB, which
            // moves each column forward by one row per round.
            ResponseEvent responseEvent = snmpSessionFactory.getSnmp().getNext(requestPdu, target);
            if (responseEvent == null) {
                throw new IOException("SNMP Timeout");
            }
            @SuppressWarnings("ConstantConditions") PDU responsePdu = responseEvent.getResponse();
            if (responsePdu == null) {
                // With no reply, the batch size drops once to 20 and the round is retried; at 20
                // or below the call fails. Example: 100, no reply, 20, no reply, then
                // SnmpException.
                if (maxRequestSize > REQUEST_SIZE_IF_NO_RESPONSE) {
                    maxRequestSize = REQUEST_SIZE_IF_NO_RESPONSE;
                    continue;
                }
                throw new SnmpException(12);
            }
            // REPORT replies are raised as AuthenticationException here too.
            if (responsePdu.getType() == PDU.REPORT) {
                throw new AuthenticationException();
            }
            int errorStatus = responsePdu.getErrorStatus();
            if (errorStatus == PDU.noError) {
                // Collects the requests whose binding stayed inside their own column this round;
                // only these keep walking.
                Set<SnmpRequest> receivedRequests = new HashSet<SnmpRequest>();
                for (int i = 0; i < responsePdu.size(); i++) {
                    // A walked request keeps one SnmpResponse across rounds, so bindings pile up
                    // row by row instead of being replaced.
                    if (!result.containsKey(currentRequests.get(i))) {
                        result.put(currentRequests.get(i), new SnmpResponse());
                    }
                    VariableBinding binding = responsePdu.get(i);
                    // Mark request as completed if we get exception responses or next OID out of current table column OID
                    if (binding.getSyntax() != SMIConstants.EXCEPTION_NO_SUCH_OBJECT
                            && binding.getSyntax() != SMIConstants.EXCEPTION_END_OF_MIB_VIEW
                            && binding.getSyntax() != SMIConstants.EXCEPTION_NO_SUCH_INSTANCE
                            && binding.getOid().startsWith(currentRequests.get(i).getOid())) {
                        result.get(currentRequests.get(i)).addResponse(binding);
                        // continue requesting variables from table
                        requestsMap.put(currentRequests.get(i), binding.getOid());
                        // Only a binding inside the column marks the request as received and moves
                        // its resume OID forward for the next round.
                        receivedRequests.add(currentRequests.get(i));
                    }
                }
                // if we don't receive nextOIDs for currentRequests
                // then we remove those requests from requestsMap
                for (SnmpRequest request : currentRequests) {
                    // Drops requests that left their column, got an exception value or had no
                    // binding in the reply, and drops GET_NEXT requests after their single step.
                    if (!receivedRequests.contains(request) || request.getType().equals(SnmpRequest.Type.GET_NEXT)) {
                        requestsMap.remove(request);
                    }
                }
            } else if (errorStatus >= PDU.noSuchName && errorStatus <= PDU.inconsistentName) {
                //SNMP errors from 2(noSuchName) to 18(inconsistentName)
                int errorIndex = responsePdu.getErrorIndex();
                // Same single-binding error handling as getVariables, except that rows already
                // gathered for the failing request are replaced by an empty SnmpResponse.
                if (errorIndex <= requestPdu.size() && errorIndex > 0) {
                    if (log.isLoggable(Level.WARNING)) {
                        VariableBinding binding = responsePdu.get(errorIndex - 1);
                        log.warning("Device (" + getHostName() + ") returned \"" + responsePdu.getErrorStatusText() +
                            "\" for request \"" + binding.toString());
                    }
                    SnmpRequest request = currentRequests.get(errorIndex - 1);
                    requestsMap.remove(request);
                    result.put(request, new SnmpResponse());
                } else {
                    //We have received wrong snmp-error-index
                    if (log.isLoggable(Level.WARNING)) {
                        log.warning("Device (" + getHostName() + ") returned wrong snmp-error-index (" +
                            errorIndex + ") for pdu_size=" + requestPdu.size());
                    }
                    // An error index that names no binding cannot be tied to one request, so the
                    // walk stops instead of repeating the PDU.
                    throw new SnmpException(errorStatus);
                }
            } else if (errorStatus == PDU.tooBig) {
                //Lower the max request size and repeat
                maxRequestSize *= REQUEST_SIZE_DECREASE_COEFFICIENT;
            } else {
                // Any status outside 0 to 18 is logged without a level check and ends the walk.
                log.warning(String.format("Device %s returned SNMP error %s", getHostName(), responsePdu.getErrorStatusText()));
                throw new SnmpException(errorStatus);
            }
        }

        // Each walked request maps to the bindings it gathered in ascending OID order; one whose
        // first step already fell outside its column maps to an empty response.
        return result;
    }

    /**
     * Sends one variable in a SET PDU to the write target and returns the agent's error status, 0
     * (PDU.noError) on success. A missing event, a missing reply or an IOException all return -1,
     * so callers can tell transport failure from an SNMP error.
     */
    int setVariable(VariableBinding variable) {
        Target target = getSnmpWriteTarget();
        PDU pdu = createSnmpPdu();
        pdu.add(variable);

        try {
            snmpSessionFactory.ensureTransport();
            ResponseEvent result = snmpSessionFactory.getSnmp().set(pdu, target);
            if (result == null) {
                return -1;
            }
            if (result.getResponse() == null) {
                return -1;
            }
            return result.getResponse().getErrorStatus();
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Probes with a single GET on the read target and returns true only for a noError reply with
     * no noSuchObject or noSuchInstance binding; timeouts, missing replies, error statuses and
     * IOExceptions all give false, so a caller's fallback is taken on any failure.
     */
    boolean checkOid(OID oid) {
        Target target = getSnmpReadTarget();
        PDU pdu = createSnmpPdu();
        pdu.add(new VariableBinding(oid));

        try {
            snmpSessionFactory.ensureTransport();
            ResponseEvent result = snmpSessionFactory.getSnmp().get(pdu, target);
            if (result == null) {
                return false;
            }
            if (result.getResponse() == null) {
                return false;
            }
            if (result.getResponse().getErrorStatus() != PDU.noError) {
                return false;
            }

            for (int i = 0; i < result.getResponse().size(); i++) {
                VariableBinding binding = result.getResponse().get(i);

                if (binding.getSyntax() == SMIConstants.EXCEPTION_NO_SUCH_OBJECT
                        || binding.getSyntax() == SMIConstants.EXCEPTION_NO_SUCH_INSTANCE) {
                    return false;
                }
            }

            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Get raw properties.
     *
     * @param names array of property names
     * @return array of property values
     */
    public Object[] getAttributes(String[] names) {
        // One slot per name in input order; names that no plugin handles stay null.
        Object[] result = new Object[names.length];
        try {
            // Detection requests go to both fetchers, and each takes only the request types it
            // handles, so together they answer the whole collection.
            Collection<SnmpRequest> detectRequests = snmpSessionFactory.getPluginDetectRequests();
            Map<SnmpRequest, SnmpResponse> snmpResponses = new HashMap<SnmpRequest, SnmpResponse>();
            snmpResponses.putAll(getTableColumns(detectRequests));
            snmpResponses.putAll(getVariables(detectRequests));
            // For each name, the first plugin in ranked order that returns a handler wins.
            List<SnmpPlugin> rangedPlugins = snmpSessionFactory.getPlugins(snmpResponses);
            Map<String, AttributeHandler> handlers = new HashMap<String, AttributeHandler>();
            // Maps each handled name to its slot, so values land at the caller's position even
            // when handlers finish out of order; a name listed twice keeps only its last slot, and
            // the earlier slot stays null.
            Map<String, Integer> requestedNames = new HashMap<String, Integer>();
            // we need to preserve order of passed properties even if some plugins return all results
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                AttributeHandler handler = null;
                for (SnmpPlugin plugin : rangedPlugins) {
                    handler = plugin.getAttributeHandler(name);
                    if (handler != null) {
                        break;
                    }
                }
                if (handler != null) {
                    handlers.put(name, handler);
                    requestedNames.put(name, i);
                }
            }
            // Each pass asks every waiting handler for a value from all responses so far. Handlers
            // without one list more requests, which are fetched and merged before the next pass,
            // and the loop ends only when every waiting handler reports a value.
            while (!requestedNames.isEmpty()) {
                Collection<SnmpRequest> additionalRequests = new HashSet<SnmpRequest>();
                Collection<String> readyAttributes = new ArrayList<String>();
                for (Map.Entry<String, Integer> requestedName : requestedNames.entrySet()) {
                    AttributeHandlerResult handlerResult = handlers.get(requestedName.getKey())
                            .getAttributeValue(snmpResponses);
                    if (handlerResult.isHasValue()) {
                        readyAttributes.add(requestedName.getKey());
                        result[requestedName.getValue()] = handlerResult.getValue();
                    } else {
                        // Requests from all waiting handlers are gathered in one set and fetched
                        // together after the pass.
                        additionalRequests.addAll(handlerResult.getAdditionalRequests());
                    }
                }
                for (String attribute : readyAttributes) {
                    requestedNames.remove(attribute);
                }
                // A later response for an equal request key replaces the earlier one in
                // snmpResponses.
                snmpResponses.putAll(getTableColumns(additionalRequests));
                snmpResponses.putAll(getVariables(additionalRequests));
            }
        } catch (AuthenticationException e) {
            // AuthenticationException is a subclass of IOException, so it must be caught first to
            // keep its own value; the same instance fills every slot and replaces values already
            // found.
            for (int i = 0; i < result.length; i++)
                result[i] = e;
        } catch (IOException e) {
            // Transport and SNMP errors both put a new ConnectException in every slot, without the
            // cause.
            for (int i = 0; i < result.length; i++)
                result[i] = new ConnectException();
        } catch (SnmpException e) {
            for (int i = 0; i < result.length; i++)
                result[i] = new ConnectException();
        }
        return result;
    }

    /**
     * Reads testPageOid first and throws UnsupportedOperationException when it has no single
     * Integer32 value or holds 3. Otherwise it writes the code for the requested page type with a
     * SET, where types other than the two calibration pages keep the default code. SNMP, host and
     * I/O failures and any non-zero SET status become ConnectException.
     */
    public void printTestPage(TestPageType testPageType) throws ConnectException, UnsupportedOperationException {
        try {
            SnmpRequest snmpRequest = new SnmpRequest(testPageOid, SnmpRequest.Type.GET);

            // getVariables always maps a processed GET to a response, so this lookup finds one; an
            // exception value leaves it empty, and the size check below rejects it.
            Collection<VariableBinding> result = getVariables(Arrays.asList(snmpRequest)).get(snmpRequest).getResponses();

            if (result.size() != 1) {
                throw new UnsupportedOperationException();
            }

            VariableBinding variableBinding = result.iterator().next();

            if (variableBinding == null
                    || variableBinding.getVariable() == null
                    || !(variableBinding.getVariable() instanceof Integer32)
                    || ((Integer32) variableBinding.getVariable()).getValue() == 3 /*service is down*/) {
                throw (new UnsupportedOperationException());
            }

            int code = 80; //  'P' - hardcoded
            if (testPageType.equals(TestPageType.MONO_CALIBRATION_PAGE)) {
                code = 81; // 'Q' - hardcoded
            } else if (testPageType.equals(TestPageType.COLOR_CALIBRATION_PAGE)) {
                code = 82; //  'R' - hardcoded
            }

            // A -1 from setVariable, meaning no reply or an I/O failure, also fails the noError
            // check.
            int setResult = setVariable(new VariableBinding(testPageOid, new Integer32(code)));
            if (setResult != PDU.noError) {
                throw new ConnectException();
            }
        } catch (SnmpException e) {
            // UnknownHostException extends IOException, so its catch must come before the
            // IOException one; all three give the same ConnectException.
            throw new ConnectException();
        } catch (UnknownHostException e) {
            throw new ConnectException();
        } catch (IOException e) {
            throw new ConnectException();
        }
    }

    /**
     * Writes each value with one SNMP SET per variable and returns one SetOperationResult per
     * write attempted, in processing order. Bean and table values are cglib proxies whose
     * BeanInterceptor records which properties changed, and only those are written. Reflection
     * failures from PropertyUtils are rethrown as RuntimeException, while SNMP failures show up
     * only as error codes.
     */
    public List<SetOperationResult> setProperties(List<SetOperationValue> values) {
        List<SetOperationResult> result = new ArrayList<SetOperationResult>();
        try {
            // Stays -1 unless some value has an indexed field and the device list has an entry
            // whose type equals the marker OID; the first such entry's index is taken.
            int deviceIndex = -1; // find first capable for print
            for (SetOperationValue value : values) {
                PropertyInfo propertyInfo = snmpSessionFactory.getPropertiesInfoDb().getPropertyInfo(value.getName());
                // The break after the device scan leaves only this field loop. Each later value
                // with an indexed field repeats the lookup, and a run without a match leaves the
                // previous index in place.
                for (PropertyInfo.Field field : propertyInfo.getFields()) {
                    if (field.getIndex().contains("index")) {
                        final OID deviceTypeOid = new OID("1.3.6.1.2.1.25.3.1.5"); // marking OID for the printer
                        // Reuses the read path, so the single name gives a single slot.
                        Object[] devices = getAttributes(new String[]{"deviceInfo"});
                        if (devices.length > 0) {
                            // Slot 0 holds the deviceInfo list. On failure getAttributes puts an
                            // exception or null there instead, and no device is scanned.
                            for (final Object device : devices[0] instanceof List ? (List<?>) devices[0] : new ArrayList<Object>()) {
                                DeviceInfo deviceInfo = (DeviceInfo) device;
                                if (deviceInfo.getDeviceType().equals(deviceTypeOid)) {
                                    deviceIndex = deviceInfo.getDeviceIndex();
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }

            for (SetOperationValue value : values) {
                PropertyInfo propertyInfo = snmpSessionFactory.getPropertiesInfoDb().getPropertyInfo(value.getName());
                // Values come in three shapes, bean proxies, tables as lists of row proxies and
                // plain values, and userAuthentication is handled as a special plain value.
                if (propertyInfo.isBean()) {
                    // Callback 0 of the cglib Factory must be the BeanInterceptor that tracked the
                    // changes; any other callback type fails the cast with ClassCastException.
                    BeanInterceptor interceptor = (BeanInterceptor) ((Factory) value.getValue()).getCallback(0);
                    PropertyInfo pi = interceptor.getPropertyInfo();
                    Set<String> changedProperties = interceptor.getChangedProperties();
                    for (String property : changedProperties) {
                        Object valueObject = PropertyUtils.getProperty(value.getValue(), property);
                        PropertyInfo.Field field = pi.getField(property);
                        int operationResult;
                        // The "index" token in the field index is replaced by the device index and
                        // appended to the bean's first OID; base B with index "3.index" and
                        // deviceIndex 2 gives B.3.2.
                        if (field.getIndex().contains("index")) {
                            OID oid = new OID(pi.getOids().get(0).getOid().toString() + "." + field.getIndex().replace("index", Integer.toString(deviceIndex)));
                            if (checkOid(oid)) {
                                operationResult = setVariable(new VariableBinding(oid, field.getEncoder().decode(valueObject)));
                            } else {
                                // When the device-index OID does not answer a GET, the write goes
                                // to index 1 without a second probe.
                                oid = new OID(pi.getOids().get(0).getOid().toString() + "." + field.getIndex().replace("index", Integer.toString(1)));
                                operationResult = setVariable(new VariableBinding(oid, field.getEncoder().decode(valueObject)));
                            }
                        } else {
                            // Workaround
                            final OID scanToSmbConnectionTimeout = new OID("1.3.6.1.4.1.236.11.5.11.81.5.2.2.1.9.1.1"); // "imageOperationSetting/scanToSmb/connectionTimeout"
                            final OID scanToFtpConnectionTimeout = new OID("1.3.6.1.4.1.236.11.5.11.81.5.1.2.1.8.1.1"); // "imageOperationSetting/scanToFtp/connectionTimeout"
                            // Non-indexed fields are written at the base OID followed by the field
                            // index as given.
                            OID oid = new OID(pi.getOids().get(0).getOid().toString() + "." + field.getIndex());

                            // These two timeout OIDs have an alternative scalar location; when it
                            // answers a GET it is written instead, otherwise the original OID is.
                            if (oid.equals(scanToSmbConnectionTimeout)) {
                                final OID newScanToSmbConnectionTimeout = new OID("1.3.6.1.4.1.236.11.5.11.81.5.2.1.3.0");   // "imageOperationSetting/scanToSmb/connectionTimeout"
                                if (checkOid(newScanToSmbConnectionTimeout)) {
                                    operationResult = setVariable(new VariableBinding(newScanToSmbConnectionTimeout, field.getEncoder().decode(valueObject)));
                                } else {
                                    operationResult = setVariable(new VariableBinding(oid, field.getEncoder().decode(valueObject)));
                                }
                            } else if (oid.equals(scanToFtpConnectionTimeout)) {
                                final OID newScanToFtpConnectionTimeout = new OID("1.3.6.1.4.1.236.11.5.11.81.5.1.1.3.0");  // "imageOperationSetting/scanToFtp/connectionTimeout"
                                if (checkOid(newScanToFtpConnectionTimeout)) {
                                    operationResult = setVariable(new VariableBinding(newScanToFtpConnectionTimeout, field.getEncoder().decode(valueObject)));
                                } else {
                                    operationResult = setVariable(new VariableBinding(oid, field.getEncoder().decode(valueObject)));
                                }
                            } else {
                                operationResult = setVariable(new VariableBinding(oid, field.getEncoder().decode(valueObject)));
                            }
                        }

                        SetOperationResult setPropertyResult = new SetOperationResult();
                        // Result names join the value name and the field name with a dot.
                        setPropertyResult.setName(value.getName() + "." + field.getName());
                        setPropertyResult.setSuccess(operationResult == PDU.noError);
                        setPropertyResult.setErrorCode(operationResult);
                        result.add(setPropertyResult);
                    }
                } else if (propertyInfo.isTable()) {
                    // Each row proxy is written at the base OID, the field index and the row id
                    // from its interceptor; index counts rows from 0 to build result names such as
                    // name[2].field.
                    List tableValue = (List) value.getValue();
                    int index = 0;
                    for (Object row : tableValue) {
                        BeanInterceptor interceptor = (BeanInterceptor) ((Factory) row).getCallback(0);
                        PropertyInfo pi = interceptor.getPropertyInfo();
                        Set<String> changedProperties = interceptor.getChangedProperties();

                        for (String fieldName : changedProperties) {
                            Object valueObject = PropertyUtils.getProperty(row, fieldName);
                            // Changed fields whose current value is null are skipped and produce
                            // no result entry.
                            if (valueObject == null) {
                                continue;
                            }                          
                            PropertyInfo.Field fieldInfo = pi.getField(fieldName);
                            int operationResult;
                            if (fieldInfo.getIndex().contains("index")) {
                                // Uses the device index, or 1 while it is still -1. A -1 status
                                // from setVariable gets one retry at index 1, while an SNMP error
                                // status is kept as it is.
                                OID oid = new OID(pi.getOids().get(0).getOid() + "." + fieldInfo.getIndex().replace("index", Integer.toString(deviceIndex == -1 ? 1 : deviceIndex)) + "." + interceptor.getRowId());
                                operationResult = setVariable(new VariableBinding(oid, fieldInfo.getEncoder().decode(valueObject)));
                                if (operationResult == -1) {
                                    oid = new OID(pi.getOids().get(0).getOid() + "." + fieldInfo.getIndex().replace("index", Integer.toString(1)) + "." + interceptor.getRowId());
                                    operationResult = setVariable(new VariableBinding(oid, fieldInfo.getEncoder().decode(valueObject)));
                                }
                            } else {
                                OID oid = new OID(pi.getOids().get(0).getOid() + "." + fieldInfo.getIndex() + "." + interceptor.getRowId());
                                operationResult = setVariable(new VariableBinding(oid, fieldInfo.getEncoder().decode(valueObject)));
                            }

                            SetOperationResult setPropertyResult = new SetOperationResult();
                            setPropertyResult.setName(value.getName() + "[" + index + "]." + fieldName);
                            setPropertyResult.setSuccess(operationResult == PDU.noError);
                            setPropertyResult.setErrorCode(operationResult);
                            result.add(setPropertyResult);
                        }
                        index++;
                    }
                } else {
                    // userAuthentication becomes a mode write and, for every variant except NONE
                    // and LOCAL, a second type write.
                    if (propertyInfo.getName().equals("userAuthentication")) {
                        // valueOf throws IllegalArgumentException for a string that names no
                        // constant, and it is not caught here.
                        UserAuthentication userAuthentication = UserAuthentication.valueOf(value.getValue().toString());
                        int mode = -1;
                        int type = -1;
                        switch (userAuthentication) {
                            case NONE: {
                                mode = 1;
                                break;
                            }
                            case LOCAL: {
                                mode = 2;
                                break;
                            }
                            case LDAP: {
                                mode = 3;
                                type = 2;
                                break;
                            }
                            case SMB_WINDOWS_NT4: {
                                mode = 3;
                                type = 3;
                                break;
                            }
                            case SMB_WINDOWS_ADS: {
                                mode = 3;
                                type = 4;
                                break;
                            }
                            case KERBEROS_WINDOWS_ADS: {
                                mode = 3;
                                type = 5;
                                break;
                            }
                            case KERBEROS_UNIXL_INUX: {
                                mode = 3;
                                type = 6;
                                break;
                            }
                            case XOA_WEB: {
                                mode = 3;
                                type = 7;
                                break;
                            }
                        }

                        // Each write adds a result entry under the same property name, so the
                        // variants with a type add two entries.
                        IntegerEncoder encoder = new IntegerEncoder();
                        if (mode != -1) {
                            int operationResult = setVariable(new VariableBinding(UserAuthenticationHandler.authenticationModeOid, encoder.decode(mode)));
                            SetOperationResult setPropertyResult = new SetOperationResult();
                            setPropertyResult.setName(propertyInfo.getName());
                            setPropertyResult.setSuccess(operationResult == PDU.noError);
                            setPropertyResult.setErrorCode(operationResult);
                            result.add(setPropertyResult);
                        }

                        if (type != -1) {
                            int operationResult = setVariable(new VariableBinding(UserAuthenticationHandler.authenticationTypeOid, encoder.decode(type)));
                            SetOperationResult setPropertyResult = new SetOperationResult();
                            setPropertyResult.setName(propertyInfo.getName());
                            setPropertyResult.setSuccess(operationResult == PDU.noError);
                            setPropertyResult.setErrorCode(operationResult);
                            result.add(setPropertyResult);
                        }
                    } else {
                        // Plain values are written to every OID listed for the property, each
                        // through its own encoder, with one result entry per OID.
                        for (PropertyInfo.Variable variable : propertyInfo.getOids()) {
                            int operationResult = setVariable(new VariableBinding(variable.getOid(), variable.getEncoder().decode(value.getValue())));
                            SetOperationResult setPropertyResult = new SetOperationResult();
                            setPropertyResult.setName(propertyInfo.getName());
                            setPropertyResult.setSuccess(operationResult == PDU.noError);
                            setPropertyResult.setErrorCode(operationResult);
                            result.add(setPropertyResult);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // These come from PropertyUtils.getProperty, and results gathered so far are lost when
            // one is thrown.
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Runs the same detection step as getAttributes and returns the identifiers of the ranked
     * plugins in rank order. Transport and SNMP errors become ConnectException, and so does an
     * AuthenticationException, since it is an IOException.
     */
    @NotNull
    public Collection<String> getSupportedMibsIndentifiers() throws ConnectException {
        Collection<String> result = new ArrayList<String>();
        try {
            Collection<SnmpRequest> detectRequests = snmpSessionFactory.getPluginDetectRequests();
            Map<SnmpRequest, SnmpResponse> snmpResponses = new HashMap<SnmpRequest, SnmpResponse>();
            snmpResponses.putAll(getTableColumns(detectRequests));
            snmpResponses.putAll(getVariables(detectRequests));
            List<SnmpPlugin> rangedPlugins = snmpSessionFactory.getPlugins(snmpResponses);
            for (SnmpPlugin plugin : rangedPlugins) {
                result.add(plugin.getPluginIdentifier());
            }
        } catch (IOException e) {
            throw new ConnectException();
        } catch (SnmpException e) {
            throw new ConnectException();
        }
        return result;
    }

    /**
     * Target for GET and GET-NEXT traffic, fetched once per read call.
     */
    abstract Target getSnmpReadTarget();
    /**
     * Target for SET traffic, fetched for each setVariable call.
     */
    abstract Target getSnmpWriteTarget();
    /**
     * Called once for each PDU built in this class.
     */
    abstract PDU createSnmpPdu();
    /**
     * Used only in warning messages.
     */
    abstract String getHostName();
}
