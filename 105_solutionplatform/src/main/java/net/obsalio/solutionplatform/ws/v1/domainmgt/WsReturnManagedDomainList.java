/*
 * Fixes the element type to ManagedDomain and passes the list and total count straight to the
 * WsReturnValueList constructor.
 */
package net.obsalio.solutionplatform.ws.v1.domainmgt;

import java.util.List;

import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

public class WsReturnManagedDomainList extends WsReturnValueList<ManagedDomain>
{
    public WsReturnManagedDomainList() {
        super();
    }
    
    public WsReturnManagedDomainList(List<ManagedDomain> resourceList_p, Long totalCount_p) {
        super(resourceList_p, totalCount_p);
    }
}
