/*
 * Builds the SNMP requests a legacy property description needs and, once every response is
 * present, turns them into the property's value through the description's handler.
 * getAttributeValue is meant to be called repeatedly: each call returns either the requests still
 * missing from the responses map or, when none are missing, the final value. getRequests supplies
 * the plain requests. When a field index contains the placeholder "index", getDeviceIndex first
 * finds a device index, and getCosmosRequests puts it into those fields.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandlerResult;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * Attribute handler backed by a legacy property description
 */
public final class LegacyAttributeHandler implements AttributeHandler {

    /**
     * Its variables, fields and references decide which OIDs are requested, and its handler
     * computes the value.
     */
    private @NotNull
    final PropertyInfo propertyInfo;

    public LegacyAttributeHandler(@NotNull PropertyInfo propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    @Override
    @NotNull
    public AttributeHandlerResult getAttributeValue(@NotNull Map<SnmpRequest, SnmpResponse> responses) {
        Collection<SnmpRequest> requests = getRequests();
        Collection<SnmpRequest> additionalRequests = new ArrayList<SnmpRequest>();

        // check if we have data already
        for (SnmpRequest request : requests) {
            // Missing responses are gathered rather than returned one at a time, so the caller can
            // fetch every outstanding request in one round.
            if (!responses.containsKey(request)) {
                additionalRequests.add(request);
            }
        }
        // Returning requests instead of a value tells the caller to fetch them and call again with
        // the larger map. Because each check returns when anything is missing, additionalRequests
        // is still empty whenever a later check runs.
        if (!additionalRequests.isEmpty()) {
            return new AttributeHandlerResult(additionalRequests);
        }

        //Check for cosmos
        Integer deviceIndex = null;

        if (isContainsCosmos()) {
            // These are whole-column scans whose results getDeviceIndex searches. They join the
            // plain requests, so both sets must be answered before the index is worked out.
            requests.add(new SnmpRequest(new OID("1.3.6.1.2.1.25.3.2.1.1"), SnmpRequest.Type.GET_ALL));
            requests.add(new SnmpRequest(new OID("1.3.6.1.2.1.25.3.2.1.2"), SnmpRequest.Type.GET_ALL));

            // check if we have data already
            for (SnmpRequest request : requests) {
                if (!responses.containsKey(request)) {
                    additionalRequests.add(request);
                }
            }
            if (!additionalRequests.isEmpty()) {
                return new AttributeHandlerResult(additionalRequests);
            }

            // When no row matches, this is -1, and that value is then put into the index fields.
            deviceIndex = getDeviceIndex(responses);
            requests = getCosmosRequests(deviceIndex);

            // check if we have data for already requested cosmosrequests
            for (SnmpRequest request : requests) {
                if (!responses.containsKey(request)) {
                    additionalRequests.add(request);
                }
            }
            if (!additionalRequests.isEmpty()) {
                return new AttributeHandlerResult(additionalRequests);
            }

            // detect if we can get result from cosmos requests
            boolean cosmosDevice = false;
            // One non-empty response among the index-field requests is enough to keep the detected
            // index.
            for (SnmpRequest request : requests) {
                SnmpResponse snmpResponse = responses.get(request);
                if (snmpResponse.getResponses().size() != 0) {
                    cosmosDevice = true;
                    break;
                }
            }

            // no cosmos device, fall back to device index 1
            if (!cosmosDevice) {
                // Example: field index "5.index" becomes "5.1". These requests may already be
                // answered if the detected index was also 1.
                requests = getCosmosRequests(1);
                // check if we have data for already requested cosmosrequests
                for (SnmpRequest request : requests) {
                    if (!responses.containsKey(request)) {
                        additionalRequests.add(request);
                    }
                }
                if (!additionalRequests.isEmpty()) {
                    return new AttributeHandlerResult(additionalRequests);
                }
                deviceIndex = 1; // regular device, index assumed to be 1
            }
        }

        // Bindings from every response, including those fetched for other purposes, are merged
        // into one map sorted by OID. For a repeated OID, the value iterated last wins.
        Map<OID, Variable> variablesMap = new TreeMap<OID, Variable>();
        for (SnmpResponse response : responses.values()) {
            for (VariableBinding variableBinding : response.getResponses()) {
                variablesMap.put(variableBinding.getOid(), variableBinding.getVariable());
            }
        }
        // deviceIndex stays null when no field uses the placeholder.
        return new AttributeHandlerResult(propertyInfo.getHandler().getValue(propertyInfo, variablesMap, deviceIndex));
    }


    /**
     * Builds the requests that need no device index. A bean gets a GET for each non-placeholder
     * field under the first variable's OID. A table gets a GET_ALL for each such field column, or
     * for the variable's whole subtree if it lists no fields, plus one GET_ALL per reference.
     * Anything else gets a GET per variable. The outer loop runs once per variable, so several
     * variables repeat the field requests. Each field needs a non-null index, since contains is
     * called on it.
     */
    @NotNull
    private Collection<SnmpRequest> getRequests() {
        Collection<SnmpRequest> result = new ArrayList<SnmpRequest>();
        for (PropertyInfo.Variable oid : propertyInfo.getOids()) { //Variables
            if (propertyInfo.isBean()) {
                for (PropertyInfo.Field field : propertyInfo.getFields()) {
                    if (!field.getIndex().contains("index")) { //Skip index fields
                        // Example: OID 1.3.6 with field index "2.1" gives a GET on 1.3.6.2.1.
                        String fieldOid = propertyInfo.getOids().get(0).getOid() + "." + field.getIndex();
                        result.add(new SnmpRequest(new OID(fieldOid), SnmpRequest.Type.GET));
                    }
                }
            } else if (propertyInfo.isTable()) {
                List<PropertyInfo.Field> fieldList = propertyInfo.getFields(); //Add specific fields
                if (fieldList != null && fieldList.size() > 0) {
                    for (PropertyInfo.Field field : fieldList) {
                        if (!field.getIndex().contains("index")) { //Skip index fields
                            OID fieldOid = new OID(oid.getOid() + "." + field.getIndex());
                            result.add(new SnmpRequest(new OID(fieldOid), SnmpRequest.Type.GET_ALL));
                        }
                    }
                } else { //Or get entire tree
                    result.add(new SnmpRequest(oid.getOid(), SnmpRequest.Type.GET_ALL));
                }
                List<PropertyInfo.Reference> references = propertyInfo.getReferences();
                for (PropertyInfo.Reference reference : references) {
                    // Example: reference OID 1.3.6 with value 4 gives a GET_ALL on 1.3.6.4.
                    OID refOid = new OID(reference.getOid().toString() + "." + reference.getValue());
                    result.add(new SnmpRequest(refOid, SnmpRequest.Type.GET_ALL));
                }
            } else { //Just collect variables
                result.add(new SnmpRequest(oid.getOid(), SnmpRequest.Type.GET));
            }
        }
        return result;
    }

    /**
     * Mirrors getRequests for fields whose index contains the placeholder. Plain variables, and
     * tables without fields, add nothing, so the result can be empty.
     */
    @NotNull
    private Collection<SnmpRequest> getCosmosRequests(int deviceIndex) {
        Collection<SnmpRequest> result = new ArrayList<SnmpRequest>();
        for (PropertyInfo.Variable oid : propertyInfo.getOids()) {
            if (propertyInfo.isBean()) {
                for (PropertyInfo.Field field : propertyInfo.getFields()) {
                    if (field.getIndex().contains("index")) { //Collect only index fields
                        // Every occurrence is replaced. Example: "3.index" with deviceIndex 2
                        // becomes "3.2".
                        String fieldIndex = field.getIndex().replace("index", Integer.toString(deviceIndex));
                        String fieldOid = propertyInfo.getOids().get(0).getOid() + "." + fieldIndex;
                        result.add(new SnmpRequest(new OID(fieldOid), SnmpRequest.Type.GET));
                    }
                }
            } else if (propertyInfo.isTable()) {
                List<PropertyInfo.Field> fieldList = propertyInfo.getFields();
                if (fieldList != null && fieldList.size() > 0) {
                    for (PropertyInfo.Field field : fieldList) {
                        if (field.getIndex().contains("index")) { //Collect only index fields
                            String fieldIndex = field.getIndex().replace("index", Integer.toString(deviceIndex));
                            OID fieldOid = new OID(oid.getOid() + "." + fieldIndex);
                            result.add(new SnmpRequest(new OID(fieldOid), SnmpRequest.Type.GET_ALL));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Looks at every binding under the scanned column whose value equals the fixed OID and returns
     * the last sub-identifier of that binding's OID. Example: binding 1.3.6.1.2.1.25.3.2.1.2.7
     * with a matching value gives 7. If several rows match, the last one iterated wins; if none
     * match, the result is -1.
     */
    private int getDeviceIndex(@NotNull Map<SnmpRequest, SnmpResponse> responses) {
        int deviceIndex = -1;
        OID deviceTypeOid = new OID("1.3.6.1.2.1.25.3.2.1.2");
        for (SnmpResponse response : responses.values()) {
            for (VariableBinding variableBinding : response.getResponses()) {
                if (variableBinding.getOid().startsWith(deviceTypeOid)) {
                    Variable variable = variableBinding.getVariable();
                    if (variable != null && variable instanceof OID) {
                        OID value = (OID) variable;
                        if (value.equals(new OID("1.3.6.1.2.1.25.3.1.5"))) {
                            deviceIndex = variableBinding.getOid().last();
                        }
                    }
                }
            }
        }

        return deviceIndex;
    }

    /**
     * True when at least one field index contains the placeholder "index". This sends
     * getAttributeValue down the device-index path.
     */
    private boolean isContainsCosmos() {
        for (PropertyInfo.Field field : propertyInfo.getFields()) {
            if (field.getIndex().contains("index"))
                return true;
        }
        return false;
    }
}
