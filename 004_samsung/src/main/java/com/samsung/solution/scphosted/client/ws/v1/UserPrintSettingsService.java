/*
 * Client for one REST resource holding a user's document print settings, at a URL built from
 * protocol, host and port plus a fixed path. get reads the settings as JSON, delete removes them
 * and addOrUpdate posts them as JSON, all through the single WebResource created in the
 * constructor. Any UniformInterfaceException from these calls goes to
 * handleUniformResourceException, which always throws a WsRestException in its place.
 */
package com.samsung.solution.scphosted.client.ws.v1;

import com.samsung.solution.scphosted.ws.v1.documentmgt.ScpDocPrintSettings;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.systemmgt.MessageCodeResult;

public class UserPrintSettingsService {
   
   protected WebResource webResource;
   protected XoaWsClientApi xoaWsClientApi;
   
   private String initServerUrl;
   
   public UserPrintSettingsService(XoaWsClientApi xoaWsClientApi_p) {
      // Takes the connection parts from the API object itself and hands them to the full
      // constructor.
      this(xoaWsClientApi_p, xoaWsClientApi_p.getProtocol(), xoaWsClientApi_p.getServerAddress(), xoaWsClientApi_p.getServerPort());
   }
   
   public UserPrintSettingsService(XoaWsClientApi xoaWsClientApi_p, String protocol_p, String serverIpAddr_p, String port_p){
      initServerUrl = initServerUrl(protocol_p,serverIpAddr_p,port_p);
      
      this.webResource = xoaWsClientApi_p.getClient().resource(initServerUrl + "/scp/v1" + "/" + "docmgtsvc" + "/userprintsettings");
   }
   
   private String initServerUrl(String protocol_p, String serverIpAddr_p, String port_p) {
      // Parts are joined without checks, so a null part becomes the text "null" in the URL.
      return protocol_p+"://"+serverIpAddr_p+":"+port_p;
   }
   
   protected void handleUniformResourceException(UniformInterfaceException uie_p) throws WsRestException {
      WsRestException wsRestException = null;
      if( uie_p.getResponse() != null ) {
         // fromStatusCode yields null for codes outside the Response.Status enum, which the
         // fallback branch checks.
         Response.Status responseStatus = Response.Status.fromStatusCode(uie_p.getResponse().getStatus());
         try {
            // If the error body can't be read as a MessageCodeResult, the exception is built from
            // the status or the raw exception instead.
            MessageCodeResult messageCodeResult = uie_p.getResponse().getEntity(MessageCodeResult.class);
            wsRestException = new WsRestException(responseStatus, messageCodeResult);
         } catch (Exception e) {
            if( null != responseStatus) {
               wsRestException = new WsRestException(uie_p, responseStatus);
            } else {
               wsRestException = new WsRestException(uie_p);
            }
         }
      } else {
         wsRestException = new WsRestException(uie_p);
      }
      
      throw wsRestException;
   }
   
   public ScpDocPrintSettings get() throws WsRestException {
      ScpDocPrintSettings resource = null;

      WebResource tmpWebResource = webResource;

      try {
            WebResource.Builder webResourceBuilder;
               webResourceBuilder = tmpWebResource.accept(MediaType.APPLICATION_JSON_TYPE);
            // Jersey throws UniformInterfaceException here for an error status; the handler then
            // throws, so null is never returned from that path.
            resource = webResourceBuilder.get(ScpDocPrintSettings.class);
      } catch(UniformInterfaceException uie) {
         handleUniformResourceException(uie);
      }

      return resource;
   }

   
   public void delete() throws WsRestException {
      try {
         WebResource tmpWebResource = webResource;

         tmpWebResource.delete();
      } catch(UniformInterfaceException uie) {
         handleUniformResourceException(uie);
      }
   }
   
   public void addOrUpdate(ScpDocPrintSettings model_p) throws WsRestException {

      try {
         WebResource tmpWebResource = webResource;
         
         WebResource.Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE);
         // The JSON content type set above decides how the model is serialized in the POST body.
         webResourceBuilder.post(model_p);
      } catch(UniformInterfaceException uie) {
         handleUniformResourceException(uie);
      }
   }
}
