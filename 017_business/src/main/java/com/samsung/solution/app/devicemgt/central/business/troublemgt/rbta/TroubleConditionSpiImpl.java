/*
 * Matches alert events against a fixed set of trouble codes taken from a rule's serialized
 * parameters. The constructor parses the parameters once and fills troubleSet. evaluate then reads
 * the AlertCode property of the event's alert resource and answers true only when that code is in
 * the set. A missing event, resource map, alert resource or code, or a code that is not an
 * Integer, gives false.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.rbta;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IAlertResourceProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionSpi;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

public class TroubleConditionSpiImpl extends AbstractConditionSpi {
    /**
     * Filled only in the constructor; duplicate codes in the JSON collapse into one entry.
     */
    private final HashSet<Integer> troubleSet=new HashSet<Integer>();
    
    public TroubleConditionSpiImpl(byte[] binaryValue, IRule rule, IRuleFactorySpiService ruleFactorySpiService,
            IRemoteUiPortalService remoteUiPortalService, LogService logService, ObjectMapper mapper) throws JsonParseException, JsonMappingException, IOException {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
        // the JSON parameters start after the first two bytes
        byte[] dest=new byte[binaryValue.length-2];
        // The copy needs binaryValue to hold at least two bytes, since dest is sized as its length
        // minus two.
        System.arraycopy (binaryValue, 2, dest, 0, dest.length) ;
        String paramsJson=new String(dest, "utf-8");
        TroubleConditionParams params=
                mapper.readValue(paramsJson, TroubleConditionParams.class);
        // The JSON must contain a troublesSelected array; for example, a payload of
        // {"troublesSelected":[101,205]} yields troubleSet {101, 205}.
        Iterator<JsonNode> iterator=params.getTroublesSelected().getElements();
        while(iterator.hasNext()){
            JsonNode node=iterator.next();
            troubleSet.add( node.getIntValue());
         }
    }

    public boolean evaluate(IExecutionContextSpi executionContext) {
        Event event = (Event) executionContext.getValue(Event.class.getName());
        if (event != null) {
            @SuppressWarnings("unchecked")
            Map<String, String> resourceMap = (Map<String, String>) event.getProperty("ResourceMap");
            Object propertyValue = null;
            IResource resource = null;
            if (resourceMap != null) {
                // The "Alert" entry of ResourceMap names the event property under which the alert
                // resource is stored.
                resource = (IResource) event.getProperty(resourceMap.get("Alert"));
            }
            if (resource != null) {
                String propName = IAlertResourceProperties.AlertCode.getId();
                IProperty property = new PropertyImpl(propName);
                propertyValue = resource.getPropertyValue(property);
            }
            if (propertyValue != null) {
                // Only Integer codes are compared: with the set {101, 205}, an AlertCode of 205
                // returns true, while 205 held as a Long or a String returns false.
                if (propertyValue instanceof Integer) {
                    Integer troubleCode=(Integer) propertyValue;
                    return troubleSet.contains(troubleCode);
                }
            }
          }
          return false;
    }
}
