/*
 * Runs one blocking SLP lookup as a Callable so the discovery service can submit it to its
 * executor. It asks the locator for services of type "service:" plus the agent name, and turns
 * each returned ServiceURL into a SyncThruInfo holding a rebuilt URL. Each entry is labelled with
 * the given human-readable name, and the results are returned with the searched name in a
 * SlpSearchResultDto.
 */
package com.samsung.solution.app.base.central.business.commonsettings.syncthrudiscovery.service;

import ch.ethz.iks.slp.Locator;
import ch.ethz.iks.slp.ServiceLocationEnumeration;
import ch.ethz.iks.slp.ServiceLocationException;
import ch.ethz.iks.slp.ServiceLocationManager;
import ch.ethz.iks.slp.ServiceType;
import ch.ethz.iks.slp.ServiceURL;

import com.samsung.solution.app.base.central.business.commonsettings.syncthrudiscovery.SyncThruInfo;
import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

class SlpSearchTask implements Callable<SlpSearchResultDto> {

    /**
     * Used both to build the SLP service type and as the name in the returned result.
     */
    private final String slpAgentName;
    /**
     * Copied into the version field of every SyncThruInfo found, so every entry from one search
     * carries the same value.
     */
    private final String humanReadableName;

    SlpSearchTask(String slpAgentName, String humanReadableName) {
        this.slpAgentName = slpAgentName;
        this.humanReadableName = humanReadableName;
    }

    @Override
    public SlpSearchResultDto call() {
        List<ISyncThruInfo> agents = new ArrayList<>();
        try {
            Locator locator = ServiceLocationManager.getLocator(Locale.getDefault());

            // Both scope and filter are passed as null, so the search is narrowed only by the
            // service type.
            ServiceLocationEnumeration sle = locator.findServices(new ServiceType("service:" + slpAgentName), null, null);
            while (sle.hasMoreElements()) {
                ServiceURL foundService = (ServiceURL) sle.nextElement();
                // Null entries are skipped so that only real services become SyncThruInfo objects.
                if (foundService == null)
                    continue;

                SyncThruInfo info = new SyncThruInfo();
                String url = foundService.getServiceType().getConcreteTypeName() + "://" + foundService.getHost() + ":"
                        + Integer.toString(foundService.getPort());
                info.setUrl(url);
                info.setVersion(humanReadableName);
                agents.add(info);
            }

        } catch (ServiceLocationException e) {
            // Wrapped unchecked because Callable.call here declares no exception; through the
            // executor it reaches the caller as an ExecutionException.
            throw new RuntimeException(e);
        }
        return new SlpSearchResultDto(slpAgentName, agents);
    }
}
