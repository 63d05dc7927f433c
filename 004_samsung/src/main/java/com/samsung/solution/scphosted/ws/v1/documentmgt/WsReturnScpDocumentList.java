/*
 * Wraps a list of ScpDocument objects and a Long total count for replies; both constructors just
 * pass their arguments to WsReturnValueList.
 */
package com.samsung.solution.scphosted.ws.v1.documentmgt;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter("rest-api")
public class WsReturnScpDocumentList extends WsReturnValueList<ScpDocument>{
	
	public WsReturnScpDocumentList() {
		super();
	}

	public WsReturnScpDocumentList(
			 List<ScpDocument> resourceList_p
			, Long totalCount_p) {
		super(resourceList_p, totalCount_p);
	}
}
