/*
 * Concrete list wrapper that pairs ScpDocJob records with a total count, annotated for XML root
 * binding and for JSON output under the "rest-api" filter.
 */
package com.samsung.solution.scphosted.ws.v1.documentmgt.jobhistory;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter("rest-api")
public class WsReturnScpJobHistoryList extends WsReturnValueList<ScpDocJob> {

	public WsReturnScpJobHistoryList() {
		super();
	}

	public WsReturnScpJobHistoryList(List<ScpDocJob> resourceList_p, Long totalCount_p) {
		super(resourceList_p, totalCount_p);
	}
}
