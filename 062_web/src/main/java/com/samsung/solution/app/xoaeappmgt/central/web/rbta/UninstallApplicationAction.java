/*
 * Acts as a rule action that uninstalls a fixed list of applications from one device per
 * execution. The constructor uses Jackson to parse the superclass's deserialized data into a list
 * of string maps and converts each map into an UninstallApplicationInfo; parse errors propagate
 * out of the constructor. onExecute turns each entry into an EamCollectedAppInfo with a single
 * device record for the given device, then hands them all with the schedule to
 * ApplicationManager.uninstall. Manager failures become RbtaException.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.model.EamCollectedAppDeviceInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.EamCollectedAppInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.Schedule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.spi.context.IXoaContextHolderSpiService;
import net.obsalio.spi.rbta.IRuleFactorySpiService;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class UninstallApplicationAction extends AbstractXoaeAppMgtAction {
    
    /**
     * Raw parsed maps; the keys read are vendorId, appId, appName and version.
     */
    private final List<Map<String, String>> rawInfos;
    /**
     * Built once during construction; onExecute only reads it, so every execution uninstalls the
     * same set.
     */
    private List<UninstallApplicationInfo> uninstAppInfos;
    public UninstallApplicationAction(final byte[] binaryValue, final IRule rule,
                                                 final IRuleFactorySpiService ruleFactorySpiService,
                                                 final IRemoteUiPortalService remoteUiPortalService, final LogService logService,
                                                 final ObjectMapper mapper,
                                                 final ApplicationManager applicationManager,
                                                 final IXoaContextHolderService xoaContextHolderService, 
                                                 final IXoaContextHolderSpiService contextHolderSpiService, 
                                                 final IListingManagerService listingManagerService, 
                                                 final Bundle bundle)
                                                     throws JsonParseException, JsonMappingException, IOException {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService, 
              mapper, applicationManager, xoaContextHolderService, contextHolderSpiService, listingManagerService, bundle);
        // Reading into ArrayList.class makes Jackson produce a list whose JSON objects become
        // maps, which the loop below treats as string-to-string maps.
        this.rawInfos = mapper.readValue(deserializedData, ArrayList.class);
        // Presized to the number of parsed entries; an empty JSON array leaves it empty.
        this.uninstAppInfos = new ArrayList<UninstallApplicationInfo>(rawInfos.size());
        for (Map<String, String> info : rawInfos) {
            UninstallApplicationInfo newInfo = new UninstallApplicationInfo();
            // The id is vendorId and appId joined by an underscore, e.g. vendorId "v1" and appId
            // "a2" give "v1_a2"; a missing key turns into the text "null" in that position.
            newInfo.setId(info.get("vendorId") + "_" + info.get("appId"));
            newInfo.setAppName(info.get("appName"));
            newInfo.setAppId(info.get("appId"));
            newInfo.setVendorId(info.get("vendorId"));
            newInfo.setVersion(info.get("version"));
            this.uninstAppInfos.add(newInfo);
        }
    }

    @Override
    protected void onExecute(final Long deviceResourceId, final Schedule schedule) throws RbtaException {
        // One EamCollectedAppInfo is built per parsed entry, in the same order.
        List<EamCollectedAppInfo> appInfos = new ArrayList<EamCollectedAppInfo>(uninstAppInfos.size());
        
        for (UninstallApplicationInfo uninstAppInfo : uninstAppInfos) {
            EamCollectedAppInfo appInfo = new EamCollectedAppInfo();
            appInfo.setId(uninstAppInfo.getId());
            appInfo.setName(uninstAppInfo.getAppName());
            appInfo.setAppRegId(uninstAppInfo.getAppId());
            appInfo.setVendorRegId(uninstAppInfo.getVendorId());
            
            EamCollectedAppDeviceInfo appDeviceInfo = new EamCollectedAppDeviceInfo();
            // deviceResourceId is unboxed and narrowed to int, so it must not be null.
            appDeviceInfo.setDeviceId(deviceResourceId.intValue());
            appDeviceInfo.setAppVersion(uninstAppInfo.getVersion());
            // The single-element list means each application is uninstalled only from this device,
            // at the version given in the rule data.
            appInfo.setDeviceData(Arrays.asList(appDeviceInfo));
            appInfos.add(appInfo);
        }
        
        try {
            // The list is copied into a List<Object> to match the type uninstall accepts; the
            // schedule is passed through unchanged.
            this.applicationManager.uninstall(new ArrayList<Object>(appInfos), schedule);
        } catch (ApplicationManagerException ie) {
            // The manager's message code is kept and the original exception is attached as the
            // cause.
            throw new RbtaException(ie.getMessageCode(), 
                                    RbtaException.RbtaExceptionCode.Unknown, ie);                
        }
        
    }

    @Override
    protected int getDataListSize() {
        // Reports the number of parsed uninstall entries, which is 0 when the rule data held an
        // empty list.
        return uninstAppInfos.size();
    }
}
