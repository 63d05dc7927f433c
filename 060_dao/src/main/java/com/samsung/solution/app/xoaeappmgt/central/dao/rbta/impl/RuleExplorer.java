/*
 * Reports whether any rule's install-application action lists the given resource id. It walks
 * every rule from the listing service registered under the IRule class name and checks only
 * actions whose opaque data names the install action class. For each, it parses the payload as a
 * JSON array of numbers and returns true on the first match. Parse failures are printed and
 * skipped, so a bad payload counts as no match.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.rbta.impl;

import com.samsung.solution.app.xoaeappmgt.central.localapi.rbta.IRuleExplorer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.rbta.IAction;
import net.obsalio.rbta.IRule;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * SUPPORTS at class level; the method below overrides it with REQUIRED so the rule iteration runs
 * inside a read-only transaction.
 */
@Transactional(propagation=Propagation.SUPPORTS, readOnly=true)
public class RuleExplorer
implements IRuleExplorer {
    private IListingManagerService listingManagerService;
    private final ObjectMapper objectMapper = new ObjectMapper();

    public RuleExplorer(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    @Override
    @Transactional(propagation=Propagation.REQUIRED, readOnly=true)
    public boolean doesPackageBelongToRule(long resourceId) {
        IListingService ruleService = this.listingManagerService.getService(IRule.class.getName());
        Iterator ruleIterator = ruleService.getIterator();
        while (ruleIterator.hasNext()) {
            IRule rule = (IRule)ruleIterator.next();
            List<IAction> actions = rule.getActions();
            for (IAction action : actions) {
                if (!action.getOpaqueData().getForeignResourceClassName().equals("com.samsung.solution.app.xoaeappmgt.central.web.rbta.InstallApplicationAction")) continue;
                // skip the first two bytes; the rest is a JSON list of application resource ids
                byte[] payload = action.getOpaqueData().getData();
                // The payload must hold at least two bytes; a 10-byte payload, for example, yields
                // an 8-byte JSON buffer.
                byte[] appData = new byte[payload.length - 2];
                System.arraycopy(payload, 2, appData, 0, appData.length);
                try {
                    String jsonContent = new String(appData, "utf-8");
                    // Jackson maps JSON integers to Integer or Long, so elements are read as
                    // Number; e.g. "[5, 12]" with resourceId 12 returns true.
                    List<Number> selectedAppResourceIds = (List<Number>)this.objectMapper.readValue(jsonContent, ArrayList.class);
                    for (Number selectedAppResourceId : selectedAppResourceIds) {
                        // Comparing via longValue lets Integer and Long elements both match the
                        // id.
                        if (resourceId != selectedAppResourceId.longValue()) continue;
                        return true;
                    }
                }
                catch (UnsupportedEncodingException e) {
                    // Each catch only prints, then moves on to the next action.
                    e.printStackTrace();
                }
                catch (JsonParseException e) {
                    e.printStackTrace();
                }
                catch (JsonMappingException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no install action lists the id, including when there are no rules at all.
        return false;
    }
}
