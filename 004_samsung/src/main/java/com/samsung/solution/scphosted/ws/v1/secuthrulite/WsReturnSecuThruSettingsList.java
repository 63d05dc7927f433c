/*
 * Concrete list wrapper for SecuThruLiteSettings. getList uses it as the response type, so the
 * list and its total count can be bound from XML or JSON.
 */
package com.samsung.solution.scphosted.ws.v1.secuthrulite;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter("rest-api")
public class WsReturnSecuThruSettingsList extends WsReturnValueList<SecuThruLiteSettings> {

	public WsReturnSecuThruSettingsList() {
		super();
	}

	public WsReturnSecuThruSettingsList(List<SecuThruLiteSettings> resourceList_p, Long totalCount_p) {
		super(resourceList_p, totalCount_p);
	}

}
