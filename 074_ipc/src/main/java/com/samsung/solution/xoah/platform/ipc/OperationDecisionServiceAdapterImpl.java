/*
 * Wraps an operation decision service proxy, passing each call through and catching
 * ServiceProxyDestroyedException. On that exception each method sets the shared IpcConstants flag
 * and substitutes a fallback. Those fallbacks are its own class name for the id, a fixed provider
 * string, the interface name for the service class name, null for the algorithm, and a Failed
 * result for isAllowed. A lost proxy therefore makes isAllowed report failure rather than throw.
 */
package com.samsung.solution.xoah.platform.ipc;

import java.util.List;

import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.Result;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.resource.IOperationDecisionService;

import org.springframework.osgi.service.importer.ServiceProxyDestroyedException;

/**
 * Adapter which manages exception ServiceProxyDestroyedException.
 */
public class OperationDecisionServiceAdapterImpl
                             implements IOperationDecisionService {
    /**
     * Caches wrapped operation decision service.
     */
    private IOperationDecisionService operationDecisionService;

    /**
     * Main constructor.
     *
     * @param operationDecisionService - Wrapped operation decision service
     */
    public OperationDecisionServiceAdapterImpl(final IOperationDecisionService
                                               operationDecisionService) {
        // Stored as given; a null here fails with a NullPointerException on first use, which the
        // catch clauses do not handle.
        this.operationDecisionService = operationDecisionService;
    }

    /**
     * {@inheritDoc}
     */
    public String getId() {
        // -------------- VARIABLES ------------------------------
        String id = null;
        // -------------------------------------------------------

        try {
            id = operationDecisionService.getId();
        } catch (ServiceProxyDestroyedException e) {
            IpcConstants.setServiceProxyDestroyed();
            // Falling back to the adapter's own class name keeps the id non-null; isAllowed puts
            // this value into its fallback result.
            id = OperationDecisionServiceAdapterImpl.class.getName();
        }
        return id;
    }

    /**
     * {@inheritDoc}
     */
    public String getProviderId() {
        // -------------- VARIABLES ------------------------------
        String providerId = null;
        // -------------------------------------------------------

        try {
            providerId = operationDecisionService.getProviderId();
        } catch (ServiceProxyDestroyedException e) {
            IpcConstants.setServiceProxyDestroyed();
            // Fixed fallback provider string, also placed in the Failed result that isAllowed
            // builds.
            providerId = "Samsung.UniThru";
        }
        return providerId;
    }

    /**
     * {@inheritDoc}
     */
    public String getAlgorithm() {
        // -------------- VARIABLES ------------------------------
        String algorithm = null;
        // -------------------------------------------------------

        try {
            algorithm = operationDecisionService.getAlgorithm();
        } catch (ServiceProxyDestroyedException e) {
            // No fallback here, so the algorithm is null while the proxy is destroyed.
            IpcConstants.setServiceProxyDestroyed();
        }
        return algorithm;
    }

    /**
     * {@inheritDoc}
     */
    public String getServiceClassName() {
        // -------------- VARIABLES ------------------------------
        String serviceClassName = null;
        // -------------------------------------------------------

        try {
            serviceClassName = operationDecisionService.getServiceClassName();
        } catch (ServiceProxyDestroyedException e) {
            IpcConstants.setServiceProxyDestroyed();
            // The fallback is the interface name rather than an implementation class name.
            serviceClassName = IOperationDecisionService.class.getName();
        }
        return serviceClassName;
    }

    /**
     * {@inheritDoc}
     */
    public Result<Result.ResultEnum, List<IMessageCode>> isAllowed(
                                                    final IResource resource,
                                                    final String operation) {
        // -------------- VARIABLES ------------------------------
        Result<Result.ResultEnum, List<IMessageCode>> result = null;
        // -------------------------------------------------------

        try {
            result = operationDecisionService.isAllowed(
                                                resource, operation);
        } catch (ServiceProxyDestroyedException e) {
            IpcConstants.setServiceProxyDestroyed();
            // The fallback calls this adapter's own getProviderId and getId, which call the proxy
            // again. If the proxy still throws, each of them catches the exception, sets the flag
            // again and returns its own fallback. The Failed result then carries the fixed
            // provider string and this class name, with null as its first constructor argument.
            result = new Result<Result.ResultEnum,
                                List<IMessageCode>>(null,
                                        Result.ResultEnum.Failed,
                                        getProviderId(), getId());
        }
        // Callers get either the wrapped service's answer or, when the proxy is destroyed, the
        // Failed fallback; the exception never reaches them.
        return result;
    }

}
