package com.samsung.solution.scphosted.ws.v1.usagetracker;

import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import java.util.Calendar;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.systemmgt.MessageCodeResult;

/**
 * Resource Service for Usage Tracker cost usage
 */

public class UsageTrackerCostUsageService {

  private final WebResource webResource;
  
  public UsageTrackerCostUsageService(XoaWsClientApi xoaWsClientApi,
      String protocol, String serverIpAddr, String port) {
    this.webResource = xoaWsClientApi.getClient()
        .resource(initServerUrl(protocol, serverIpAddr, port) + UsageTrackerCostUsage.RESOURCE_URL);
  }
  
  private String initServerUrl(String protocol, String serverIpAddr, String port) {
    return protocol + "://" + serverIpAddr + ":" + port;
  }
  
  /**
   * 
   * Get usage information
   */
  public UsageTrackerCostUsage get(Calendar from, Calendar to) throws WsRestException {
    // A null bound fails with 400 before any request is sent; whether from lies before to is not
    // checked.
    if (null == from) {
      throw new WsRestException(new Exception("UsageTrackerCostUsage(get) failed: from is null."), Response.Status.BAD_REQUEST);
    }
    if (null == to) {
      throw new WsRestException(new Exception("UsageTrackerCostUsage(get) failed: to is null."), Response.Status.BAD_REQUEST);
    }

    UsageTrackerCostUsage resource = null;
    // queryParam returns a new WebResource, so the shared field never gathers per-call parameters.
    // Both bounds are sent as milliseconds since the epoch, so the epoch start becomes "0".
    WebResource tmpWebResource = this.webResource.queryParam("from", String.valueOf(from.getTimeInMillis())).queryParam("to", String.valueOf(to.getTimeInMillis()));
    try {
      WebResource.Builder webResourceBuilder = tmpWebResource.accept(MediaType.APPLICATION_JSON_TYPE);
      resource = webResourceBuilder.get(UsageTrackerCostUsage.class);
    } catch (UniformInterfaceException e) {
      handleUniformResourceException(e);
    }
    
    // This is null only if the handler returned, which it cannot, since every path through it
    // throws.
    return resource;
  }

  /**
   * 
   * @param uniformException
   * @throws WsRestException
   */
  protected void handleUniformResourceException(UniformInterfaceException uniformException) throws WsRestException {

    WsRestException wsRestException = null;

    if (uniformException.getResponse() != null) {
      // fromStatusCode gives null for codes outside the enum, which is why the fallback below
      // tests responseStatus.
      Response.Status responseStatus = Response.Status.fromStatusCode(uniformException.getResponse().getStatus());

      try {
        // Reading the error body as MessageCodeResult can fail when the body is absent or in
        // another format; the catch then keeps at least the status.
        MessageCodeResult messageCodeResult = uniformException.getResponse().getEntity(MessageCodeResult.class);
        wsRestException = new WsRestException(responseStatus, messageCodeResult);
      } catch (Exception e) {
        // try to handle initiating an exception with at least the status code
        if (null != responseStatus) {
          wsRestException = new WsRestException(uniformException, responseStatus);
        } else {
          wsRestException = new WsRestException(uniformException);
        }
      }
    } else {
      wsRestException = new WsRestException(uniformException);
    }

    // Every branch above leaves a non-null exception here, so the method never returns normally.
    throw wsRestException;
  }
  
}
