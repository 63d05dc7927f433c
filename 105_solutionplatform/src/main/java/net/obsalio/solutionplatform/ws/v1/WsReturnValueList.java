package net.obsalio.solutionplatform.ws.v1;

import java.util.List;

/**
 * One page of resources returned by a REST listing, with the total number of resources the whole
 * listing holds.
 */
public class WsReturnValueList<T>
{
    private List<T> resourceList;
    private Long totalCount;

    /**
     * Default constructor for the JSON and XML mappers.
     */
    public WsReturnValueList() {
    }

    public WsReturnValueList(List<T> resourceList_p, Long totalCount_p) {
        resourceList = resourceList_p;
        totalCount = totalCount_p;
    }

    public List<T> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<T> resourceList) {
        this.resourceList = resourceList;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }
}
