/*
 * Holds the outcome of one SLP search: the agent name that was searched for and the agents found,
 * built by SlpSearchTask and read by the discovery service.
 */
package com.samsung.solution.app.base.central.business.commonsettings.syncthrudiscovery.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruInfo;

import java.util.List;

class SlpSearchResultDto {
    private String slpAgentName;
    private List<ISyncThruInfo> agents;

    SlpSearchResultDto(String slpAgentName, List<ISyncThruInfo> agents) {
        this.slpAgentName = slpAgentName;
        this.agents = agents;
    }

    public String getSlpAgentName() {
        return slpAgentName;
    }

    public List<ISyncThruInfo> getAgents() {
        return agents;
    }
}
