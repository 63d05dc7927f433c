/*
 * Typed list envelope of usage-tracker settings plus a total count, the type into which
 * UsageTrackerSettingsService.getList reads the server's response.
 */
package com.samsung.solution.scphosted.ws.v1.usagetracker;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter("rest-api")
public class WsReturnUsageTrackerSettingsList extends WsReturnValueList<UsageTrackerSettings>
{

	/**
	 * No-argument constructor that a deserializer can call before it fills the inherited fields.
	 */
	public WsReturnUsageTrackerSettingsList()
	{
	}

	public WsReturnUsageTrackerSettingsList(List<UsageTrackerSettings> resourceList_p, Long totalCount_p)
	{
		super(resourceList_p, totalCount_p);
	}

}
