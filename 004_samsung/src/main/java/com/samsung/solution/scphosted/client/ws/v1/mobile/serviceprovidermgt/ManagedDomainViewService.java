/*
 * Client for a mobile view listing whose path is supplied by the caller. Only the one-argument
 * getList does real work; the inherited get and the two-argument getList throw
 * NotImplementedException. The list request posts a WsRequestParam as JSON and reads back a
 * WsReturnMapViewValueList of string-map rows. Errors go through the inherited
 * handleUniformResourceException.
 */
package com.samsung.solution.scphosted.client.ws.v1.mobile.serviceprovidermgt;

import com.samsung.solution.scphosted.ws.v1.WsReturnMapViewValueList;
import com.samsung.solution.scphosted.ws.v1.mobile.serviceprovidermgt.MobileViews;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

import org.apache.commons.lang.NotImplementedException;

public class ManagedDomainViewService extends AbstractResourceService <MobileViews>{

   public ManagedDomainViewService(XoaWsClientApi xoaWsClientApi_p, String url_p) {
      super(xoaWsClientApi_p);
      // The server URL and url_p are joined exactly as given, with no separator added between
      // them.
      this.webResource = xoaWsClientApi_p.getClient().resource(xoaWsClientApi_p.getServerUrl() +  url_p);
   }
   
   @Override
   public MobileViews get(String id_p, String contentFilter_p) throws IllegalArgumentException, WsRestException   {
      // Single-item lookup is not offered by this service.
      throw new NotImplementedException(ManagedDomainViewService.class);
   }
   
   @Override
   public WsReturnValueList<MobileViews> getList(WsRequestParam param_p, String contentFilter_p) throws IllegalArgumentException, WsRestException   {
      throw new NotImplementedException(ManagedDomainViewService.class);
   }


   public WsReturnMapViewValueList getList(WsRequestParam wsRequestParam_p) throws IllegalArgumentException, WsRestException   {
      WsReturnMapViewValueList returnValue = null;

      try {
         // A null parameter is replaced by an empty one from the base class, so a request body is
         // always sent.
         if (wsRequestParam_p == null) {
            wsRequestParam_p = this.createEmptyWsRequestParam();
         }

         // Passes a null filter, so no content filter is supplied for this query.
         WebResource tmpWebResource = this.addContentFilter(this.webResource, null);

         // the list query is sent as POST with a GET method override
         WebResource.Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE).accept(MediaType.APPLICATION_JSON_TYPE);
         webResourceBuilder = webResourceBuilder.header("X-HTTP-Method-Override","GET");

         // The request parameters travel as the JSON body and the reply is unmarshalled into the
         // map-row list.
         returnValue = webResourceBuilder.post(WsReturnMapViewValueList.class,  wsRequestParam_p);
      } catch(UniformInterfaceException uie) {
         this.handleUniformResourceException(uie);
      }

      return returnValue;
   }



}
