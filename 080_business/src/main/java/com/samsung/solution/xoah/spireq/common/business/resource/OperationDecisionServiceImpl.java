/*
 * Decides whether an operation on a resource is allowed by combining voters with optional delegate
 * decision services. isAllowed first narrows the voter collection to those whose resourceClassName
 * equals the resource's. It then takes decision services from the provider manager if one is
 * present, or else from the constructor list. With no decision services, the voters are polled
 * directly and the first Denied vote fails the request. Otherwise the first decision service
 * matching the resource class decides, given the filtered voters. Any path that produces no result
 * ends in an Ok result with an empty message list.
 */
package com.samsung.solution.xoah.spireq.common.business.resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.Result;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.resource.IOperationDecisionService;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.spi.resource.IOperationDecisionSpiService;
import net.obsalio.spi.resource.IOperationDecisionVoterSpiService;

import org.apache.commons.jxpath.JXPathContext;
import org.osgi.service.log.LogService;

public class OperationDecisionServiceImpl implements IOperationDecisionService {

    private LogService logService;

    private Collection<IOperationDecisionVoterSpiService> voterSpiServiceList;

    private List<IOperationDecisionSpiService> operationDecisionSpiServiceList;

    private IProviderManagerSpiService providerManagerSpiService;

    public OperationDecisionServiceImpl(LogService logService_p,
            Collection<IOperationDecisionVoterSpiService> voterSpiServiceList_p,
            List<IOperationDecisionSpiService> operationDecisionSpiServiceList_p) {

        this.logService = logService_p;
        // The provider manager starts out null, so isAllowed takes decision services from
        // operationDecisionSpiServiceList_p.
        this.providerManagerSpiService = null;
        this.voterSpiServiceList = voterSpiServiceList_p;
        this.operationDecisionSpiServiceList = operationDecisionSpiServiceList_p;
    }

    public String getAlgorithm() {
        return "Unamimous";
    }

    public String getId() {
        return OperationDecisionServiceImpl.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getServiceClassName() {
        return IOperationDecisionService.class.getName();
    }

    public Result<Result.ResultEnum, List<IMessageCode>> isAllowed(IResource resource,
            String operation) {

        List<IMessageCode> messageCodeList = new ArrayList<IMessageCode>();

        Result<Result.ResultEnum, List<IMessageCode>> result = null;

        this.logService.log(LogService.LOG_DEBUG,
                "OperationDecisionServiceImpl(isAllowed) resource: " + resource);

        // Only voters registered for this resource's class take part, both when polled directly
        // and when passed to a decision service.
        List<IOperationDecisionVoterSpiService> resourceVoterSpiServiceList =
                getServiceByResource(resource, this.voterSpiServiceList);

        List<IOperationDecisionSpiService> localOperationDecisionSpiServiceList = null;

        if (this.providerManagerSpiService != null) {
            localOperationDecisionSpiServiceList =
                    this.providerManagerSpiService
                            .getXoaServiceFromAllProviders(IOperationDecisionSpiService.class
                                    .getName());
        } else {
            localOperationDecisionSpiServiceList = this.operationDecisionSpiServiceList;
        }

        // Null and empty both mean there is no delegate decision service, so the filtered voters
        // are polled here one by one.
        if ((localOperationDecisionSpiServiceList == null)
                || (localOperationDecisionSpiServiceList.size() == 0)) {
            for (IOperationDecisionVoterSpiService voterSpiService : resourceVoterSpiServiceList) {
                Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode> voteValue =
                        voterSpiService.vote(resource, operation);
                // A null vote or any result other than Denied lets polling continue, and the first
                // Denied stops it, so later voters are never asked. Example: voters A (not Denied)
                // and B (Denied with code M) give Failed with [M].
                if ((voteValue != null)
                        && (voteValue.getResult() == IOperationDecisionVoterSpiService.VoteEnum.Denied)) {
                    // A Denied vote without a message code still fails the request, just with an
                    // empty message list.
                    if (voteValue.getValue() != null) {
                        messageCodeList.add(voteValue.getValue());
                    }
                    result =
                            new Result<Result.ResultEnum, List<IMessageCode>>(messageCodeList,
                                    Result.ResultEnum.Failed, getProviderId(), getId());
                    break;
                }
            }
        } else {
            // Decision services are also narrowed by resource class; if none match, result stays
            // null and the operation is allowed.
            localOperationDecisionSpiServiceList =
                    getServiceByResource(resource, localOperationDecisionSpiServiceList);
            if (localOperationDecisionSpiServiceList.size() > 0) {
                IOperationDecisionSpiService operationDecisionSpiService =
                        localOperationDecisionSpiServiceList.get(0);
                // The first matching decision service alone decides, and its Result is returned as
                // is; a null return falls through to Ok.
                result =
                        operationDecisionSpiService.isAllowed(resource, resourceVoterSpiServiceList,
                                operation);
            }
        }

        // Reached when no voter denied, no decision service matched, or the chosen service
        // returned null.
        if (result == null) {
            result =
                    new Result<Result.ResultEnum, List<IMessageCode>>(messageCodeList,
                            Result.ResultEnum.Ok, getProviderId(), getId());
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> getServiceByResource(IResource resource_p, Collection<T> serviceList_p) {
        List<T> serviceList = Collections.<T> emptyList();

        JXPathContext jxPathContext = JXPathContext.newContext(serviceList_p);
        String jxPathQuery = ".[resourceClassName='" + resource_p.getResourceClassName() + "']";
        serviceList = (List<T>) jxPathContext.selectNodes(jxPathQuery);

        return serviceList;
    }

}
