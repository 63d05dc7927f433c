/*
 * Verifies signatures on incoming JSON requests and signs outgoing JSON responses in a Jersey
 * container. It relies on a session token and an API URI that earlier code stored as servlet
 * request attributes. The request filter rebuilds a string from the URI, the normalized OAuth
 * token and the body, and checks it against the oauth_signature in the Authorization header,
 * throwing when verification fails. The response filter installs an Adapter writer that buffers
 * the body, so that an ETag header and an X-UP-Signature header can be added before anything
 * reaches the real writer. Both filters do nothing when the injected thread-local servlet request
 * or response is null.
 */
package net.obsalio.solutionplatform.ws.v1.filters;

import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerRequestFilter;
import com.sun.jersey.spi.container.ContainerResponse;
import com.sun.jersey.spi.container.ContainerResponseFilter;
import com.sun.jersey.spi.container.ContainerResponseWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.ws.v1.tokenmgt.ISessionToken;
import net.obsalio.solutionplatform.ws.v1.utils.OAuthHeaderUtils;
import net.obsalio.spi.rest.IRestProviderSpiService;

import org.apache.log4j.lf5.util.StreamUtils;
import org.osgi.service.log.LogService;

public class XoaJerseyMessageSecurityFilter implements ContainerRequestFilter, ContainerResponseFilter
{

    public XoaJerseyMessageSecurityFilter(LogService logService_p) {

    }
    
    
    public XoaJerseyMessageSecurityFilter() {

    }
    
    /**
     * Injected by the container per thread; both filters read it with get() and skip all work when
     * it yields null.
     */
    @Context
    private ThreadLocal<HttpServletRequest> httpRequest;

    @Context
    private ThreadLocal<HttpServletResponse> httpResponse;
    
    /*
     * 
     * Adapter class to wrap ContainerResponseWriter
     *
     */
    private final class Adapter implements ContainerResponseWriter
    {
        /**
         * Real writer, which receives status, headers and body only in finish(), after the signing
         * headers have been added.
         */
        private final ContainerResponseWriter crw;
        private long contentLength;
        private ContainerResponse response;
        /**
         * Stays null until writeStatusAndHeaders runs, so the container must call that method
         * before finish().
         */
        private ByteArrayOutputStream baos;
        private ISessionToken sessionToken;
        private String uri;
        
        Adapter( ContainerResponseWriter crw, ISessionToken sessionToken_p, String uri_p) {
            this.crw = crw;
            sessionToken = sessionToken_p;
            uri = uri_p;
        }
        
        /**
         * Returns a memory buffer instead of the real stream, so the headers can still change; the
         * saved length and response are replayed to crw later.
         */
        public OutputStream writeStatusAndHeaders(long contentLength_p,
                                                  ContainerResponse response_p) throws IOException {
            
            this.response = response_p;
            this.contentLength = contentLength_p;
            
            // buffer the body so it can be signed before it is written out
            return baos = new ByteArrayOutputStream();
        }

        public void finish() throws IOException {
            try {
                    // The raw bytes are what gets written out; bodyStr decodes them with the
                    // platform default charset and is used only for signing.
                    byte[] content = baos.toByteArray();
                    String bodyStr = baos.toString();
                    // With an empty body no signing headers are added, but the wrapped writer is
                    // still called so the response completes.
                    if(bodyStr != null && bodyStr.length() > 0) {
                        String nonce = "";
                        String normalizedOAuth = sessionToken.getOAuthTokenNormalized(nonce);
                        
                        // Signed string is status&uri&token&body, e.g. status 200, uri "/items"
                        // and body {} give "200&/items&<normalized token>&{}".
                        String contentToSign = Integer.toString(response.getStatus());
                        
                        contentToSign += "&" + uri;
                        contentToSign += "&" + normalizedOAuth;
                        // assume JSON
                        contentToSign += "&" + bodyStr;
                            
                        // The ETag signs the body alone, while X-UP-Signature signs the full
                        // string and is wrapped as an OAuth token using the same nonce; each
                        // header is set only when sign returns non-null.
                        String eTag = sessionToken.sign(bodyStr);
                        String xUpSignedContent = sessionToken.sign(contentToSign);
                        
                        if(eTag != null) {
                            response.getHttpHeaders().putSingle("ETag", eTag);
                        }
                        
                        if(xUpSignedContent != null) {
                            String oAuthToken = sessionToken.toOAuthToken(xUpSignedContent, nonce);
                            response.getHttpHeaders().putSingle("X-UP-Signature", oAuthToken);
                        }
                    }     
                    
                    // Forwards the container's original contentLength and the unchanged buffered
                    // bytes, so signing never alters the body.
                    OutputStream out = crw.writeStatusAndHeaders(contentLength, response);
                    out.write(content);
                    crw.finish();
            } catch(Exception e) {
                e.printStackTrace();
                throw new IOException(e.getMessage());
            }
        }
    }

    
    /**
     * Checks a request only when both attributes are present and the request is judged to be JSON;
     * otherwise it is returned untouched.
     */
    @Override
    public ContainerRequest filter(ContainerRequest request_p)
    {        
        HttpServletResponse httpServletResponse = httpResponse.get();
        
        HttpServletRequest httpServletRequest = httpRequest.get();
        
        if(httpServletResponse != null && httpServletRequest != null) {
            String uri = (String) httpServletRequest.getAttribute("xoa.rest.api.uri");
            ISessionToken sessionToken = (ISessionToken) httpServletRequest.getAttribute("X-XOA-Session-Token");

            if(uri != null && sessionToken != null) {
                String contentType = null;
                
                    String method = request_p.getMethod();
                // A GET is judged by its Accept types, and any type compatible with JSON (a
                // wildcard included) selects JSON; other methods are judged by Content-Type, and a
                // null Content-Type means no check.
                if(method.equals("GET")) {
                    for(MediaType acceptType : request_p.getAcceptableMediaTypes()) {
                        if(acceptType.isCompatible(MediaType.APPLICATION_JSON_TYPE)) {
                            contentType = MediaType.APPLICATION_JSON;
                        }
                    }
                } else {
                    MediaType mediaType = request_p.getMediaType();
                    if(mediaType != null && mediaType.isCompatible(MediaType.APPLICATION_JSON_TYPE)) {
                        contentType = MediaType.APPLICATION_JSON;
                    }
                }
                
                if(contentType != null && contentType.equals(MediaType.APPLICATION_JSON)) {
                    String authorizationHeader = request_p.getHeaderValue("Authorization");
                    String oauthTokenSignature = OAuthHeaderUtils.getOAuthProperty(authorizationHeader, "oauth_signature");
                    try {
                        // A request without oauth_signature passes unless the SPI service
                        // attribute reports that a signature is required.
                        if(oauthTokenSignature == null) {
                            IRestProviderSpiService xoaRestService = (IRestProviderSpiService) httpServletRequest.getAttribute("xoa.rest.api.spi.service");
                            if(xoaRestService != null && Boolean.TRUE.equals(xoaRestService.isSignatureRequired())) {
                                throw new RuntimeException("Invalid request.  Request could not be validated");
                            }
                        }
                        if(oauthTokenSignature != null) {

                            // Reading consumes the entity stream, so it is replaced below with a
                            // fresh stream over the same bytes for the resource method.
                            InputStream is = request_p.getEntityInputStream();
                            
                            // Read the request body to verify its signature
                            byte[] entityByteArray = StreamUtils.getBytes(is);
                            
                            String bodyJsonString = null;
                            if(entityByteArray != null && entityByteArray.length > 0)
                            {    
                                bodyJsonString = new String(entityByteArray);
                                
                                // need to copy back the request main content to be available again
                                request_p.setEntityInputStream(new ByteArrayInputStream(entityByteArray));
                            }
                                
                                // Unlike the response string, this one has no status:
                                // "/items&<token>&{"a":1}" for a body, or just "/items&<token>"
                                // when the body is empty.
                                String nonce = "";
                                String normalizedOAuth = sessionToken.getOAuthTokenNormalized(nonce);
                                
                                String contentToSign = uri;
                                contentToSign = contentToSign + "&" + normalizedOAuth;
                                if(bodyJsonString != null) {
                                    contentToSign = contentToSign + "&" + bodyJsonString;
                                }
                                
                                boolean bValidate = sessionToken.verify(contentToSign, oauthTokenSignature);
                                    if(!bValidate) {
                                        throw new RuntimeException("Invalid request.  Request could not be validated");
                                    }
                            }
                    } catch(Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException("Invalid request.  Request could not be validated", e);
                    }
                }
            }
        
        

        }
        
        return request_p;
    }

    /**
     * Wraps the response writer only when a session token and URI are present and isSignable
     * approves; otherwise the response is written normally.
     */
    @Override
    public ContainerResponse filter(ContainerRequest request_p, ContainerResponse response_p) {
        HttpServletResponse httpServletResponse = httpResponse.get();
        
        HttpServletRequest httpServletRequest = httpRequest.get();
        
        
        if(httpServletResponse != null && httpServletRequest != null) 
        {
            URI absolutePathUri = request_p.getAbsolutePath();
            
            // A response without a media type is never signed.
            MediaType mediaType = response_p.getMediaType();

            if(absolutePathUri != null && mediaType != null) {
                
                IRestProviderSpiService xoaRestService = (IRestProviderSpiService) httpServletRequest.getAttribute("xoa.rest.api.spi.service");
                String uri = (String) httpServletRequest.getAttribute("xoa.rest.api.uri");

                // toString keeps any parameters, so only a plain "application/json" string (any
                // case) passes isSignable; one carrying a charset does not.
                String contentType = mediaType.toString();

                ISessionToken sessionToken = (ISessionToken) httpServletRequest.getAttribute("X-XOA-Session-Token");

                if (sessionToken != null && uri != null && isSignable(contentType, xoaRestService)) {
                    
                    response_p.setContainerResponseWriter( 
                            new Adapter( response_p.getContainerResponseWriter(), sessionToken, uri) );
                    }
                }
            }

        return response_p;
    }

    
    /**
     * True only when the content type equals application/json ignoring case and the service
     * returns Boolean.TRUE from isSignatureRequired; a null service or a null flag gives false.
     */
    private boolean isSignable(String contentTye_p, IRestProviderSpiService xoaRestService_p) {
        boolean bSignable = false;
        
        if(contentTye_p != null && xoaRestService_p != null
                 && contentTye_p.equalsIgnoreCase(javax.ws.rs.core.MediaType.APPLICATION_JSON)
                 && xoaRestService_p.isSignatureRequired() != null 
                 && xoaRestService_p.isSignatureRequired())
        {
            bSignable = true;
        }
        
        return bSignable;
    }
}
