/*
 * Drives a servlet form that registers this node with a remote central manager over HTTP. Form
 * values go through setProperties into a per-instance map, which excuteHttpMethod reads, so they
 * must be set first. A validCredential job posts to md/list and shows the returned managed-domain
 * list. An applyRegistration job posts to sm/register, stores the returned name and key plus the
 * broker URLs through ISiteConfigurationManager.update, and redirects. Failures go through
 * errorHandler or exceptionHandler, both built on basicViewWithCredential so the form is refilled;
 * mdList and isSuccess are static and shared by all instances.
 */
package com.samsung.dpd.ca.plugin.sitemgt.embedded.http;

import com.samsung.dpd.ca.plugin.sitemgt.embedded.Log;
import com.samsung.dpd.ca.plugin.sitemgt.embedded.message.IsvGetMessage;

import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.SSLException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.StatusLine;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.web.servlet.ModelAndView;

public class HttpHandler {


    /**
     * Each constant's name is the key used in the properties map, e.g. KeyType.cmPort is stored
     * under "cmPort".
     */
    public enum KeyType {
        cmAddress, cmProtocol, cmPort, cmLogin, cmPassword, managedDomainId, siteName, nodeName, description, protocolType
    }

    /**
     * Picks both the URL suffix and how a 200 response is handled.
     */
    public enum HttpJobType {
        validCredential, applyRegistration
    }

    /**
     * Set by every validCredential response that reaches JSON parsing; errorHandler reuses it to
     * redisplay the domain list when a registration fails.
     */
    public static List<?> mdList = null;
    /**
     * Set to true only after the configuration update succeeds; nothing in this class sets it back
     * to false.
     */
    public static boolean isSuccess = false;

    private Map<String, String> properties = new HashMap<String, String>();

    private HttpServletRequest request;
    private HttpServletResponse response;

    public HttpHandler(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }

    /**
     * Trims the value and treats null or whitespace-only input as null. Only description may be
     * stored as null; any other key with a blank value returns false and leaves the map unchanged.
     * For example, " 8080 " for cmPort is stored as "8080", while "   " for cmAddress is rejected.
     * The password is masked in the debug log.
     */
    public boolean setProperties(KeyType keyType, String value) {
        value = stringChecker(value);
        if (keyType.compareTo(KeyType.description) != 0 && value == null) {
            return false;
        }
        properties.put(keyType.toString(), value);
        Log.debug(new Exception(), "Set string to Map : < " + keyType.toString() + " : "
                        + (keyType == KeyType.cmPassword ? "****" : value) + " >");
        return true;
    }

    /**
     * Returns null for keys never set; the password is masked in the debug log.
     */
    public String getProperties(KeyType keyType) {
        String returnString = properties.get(keyType.toString());
        Log.debug(new Exception(), "Set string to Map : < " + keyType.toString() + " : "
                        + (keyType == KeyType.cmPassword ? "****" : returnString) + " >");
        return returnString;
    }

    @SuppressWarnings("unchecked")
    public ModelAndView excuteHttpMethod(HttpJobType jobType,
                    ISiteConfigurationManager configurationManager) {
        String additionalAddress = null;
        switch (jobType) {
        case validCredential:
            additionalAddress = "md/list";
            break;
        case applyRegistration:
            additionalAddress = "sm/register";
            break;
        default:
            break;
        }
        PostMethod sendMethod = null;
        try {
            Log.info(new Exception(), "HTTP excution method start : " + jobType.toString());
            HttpClient httpClient = new HttpClient();
            // 60 s to open the connection and 30 s without data on the socket before a read fails.
            httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(60000); // Time
                                                                                           // out
                                                                                           // 1
                                                                                           // min
            httpClient.getHttpConnectionManager().getParams().setSoTimeout(30000);
            String cmProtocol = getProperties(KeyType.cmProtocol);
            String cmAddress = getProperties(KeyType.cmAddress);
            // A missing or non-numeric port throws NumberFormatException, and so does the explicit
            // range check (e.g. 70000), so both end in exceptionHandler's port error.
            int cmPort = Integer.parseInt(getProperties(KeyType.cmPort));
            if (cmPort > 65535 || cmPort < 0) {
                throw new NumberFormatException("Out of port range.");
            }
            // The credentials apply only to this host, this port and the realm "Central", and are
            // sent when the server challenges for that realm.
            httpClient.getState().setCredentials(
                            new AuthScope(cmAddress, cmPort, "Central"),
                            new UsernamePasswordCredentials(getProperties(KeyType.cmLogin),
                                            getProperties(KeyType.cmPassword)));

            sendMethod =
                            new PostMethod(buildHttpPrefix(cmProtocol, cmAddress, cmPort)
                                            + "/app.sitemgt.central.web.json/" + additionalAddress);
            sendMethod.setRequestHeader("Content-Type",
                            "application/x-www-form-urlencoded; charset=utf-8");
            sendMethod.setDoAuthentication(true);

            if (jobType == HttpJobType.applyRegistration) {
                // The site and node are sent as one name, e.g. "siteA" and "node1" become
                // "siteA:node1"; a null description is sent as an empty string.
                sendMethod.addParameter("managedDomainId",
                                getProperties(KeyType.managedDomainId));
                sendMethod.addParameter("name", getProperties(KeyType.siteName) + ":"
                                + getProperties(KeyType.nodeName));
                sendMethod.addParameter("description",
                                getProperties(KeyType.description) != null ? getProperties(KeyType.description)
                                                : "");
                sendMethod.addParameter("type", "device");
            }

            // Returns the HTTP status code; anything other than 200 goes to errorHandler together
            // with the method so it can read the response headers.
            int result = httpClient.executeMethod(sendMethod);
            Log.debug(new Exception(), "HTTP excution result : " + result);
            if (result == HttpStatus.SC_OK) {
                ObjectMapper mapper = new ObjectMapper();
                if (jobType == HttpJobType.applyRegistration) {
                    Log.info(new Exception(), "Registration apply successed");
                    // Only an exact "HTTP" selects the HTTP broker URL; a null protocolType throws
                    // here and ends in exceptionHandler's unknown-error branch.
                    boolean protocolType =
                                    getProperties(KeyType.protocolType).compareTo("HTTP") == 0 ? true
                                                    : false;
                    Log.debug(new Exception(), "ProtocolType : " + protocolType);

                    Map<?, ?> resBody = mapper.readValue(sendMethod.getResponseBodyAsString(), Map.class);
                    Log.debug(new Exception(), "RawResponseBody : " + resBody);
                    // A body without a "success" map carries its code under "error". That code is
                    // passed to errorHandler with status 0, so errorHandler takes its
                    // registration-form branch rather than the status switch.
                    Map<?, ?> smRegistration = (Map<?, ?>) resBody.get("success");
                    if (smRegistration == null) {
                        String errorMsg = (String) resBody.get("error");
                        Log.debug(new Exception(), "ErrorMessage : " + errorMsg);
                        if (sendMethod != null) sendMethod.releaseConnection();
                        return errorHandler(0, sendMethod, errorMsg);
                    }
                    Log.debug(new Exception(), "ResponseBody[name, key] : " + smRegistration);

                    // For HTTP the broker is reached through the messagebroker path on the same
                    // protocol, host and port as the request. Otherwise it is a direct tcp
                    // connection to the same address on port 61616.
                    String cmUrl =
                                    protocolType ? String
                                                    .format("%s/unithru.messagebroker/jms?jms.prefetchPolicy.all=1&wireFormat=classloaderxstream&readCheckTime=30000&initialDelayTime=10000&keepAliveResponseRequired=true",
                                                                    buildHttpPrefix(cmProtocol,
                                                                                    cmAddress,
                                                                                    cmPort))
                                                    : String.format(
                                                                    "tcp://%s:61616?jms.prefetchPolicy.all=1",
                                                                    cmAddress);
                    if (smRegistration != null) {
                        // This local Properties shadows the field of the same name, so setProperty
                        // calls in this block write to the object passed to update, not to the
                        // form map.
                        Properties properties = new Properties();
                        properties.setProperty("centralmanager.url", cmUrl);
                        properties.setProperty(
                                        "largedatatransfer.url",
                                        String.format(
                                                        "%s/unithru.messagebroker/largedatatransfer",
                                                        buildHttpPrefix(cmProtocol, cmAddress,
                                                                        cmPort)));
                        properties.setProperty("sitemanager.id",
                                        (String) smRegistration.get("name"));
                        properties.setProperty("sitemanager.key", (String) smRegistration.get("key"));
                        // The manager is updated first; isSuccess is set only after update returns
                        // without throwing.
                        configurationManager.update(properties);
                        isSuccess = true;
                    }

                    if (sendMethod != null) sendMethod.releaseConnection();

                    // The response is now a redirect, so this path falls through to return null
                    // instead of a view.
                    response.sendRedirect("status.sws");
                } else if (jobType == HttpJobType.validCredential) {
                    Log.info(new Exception(), "Validation successed");
                    // A 200 body without a "success" list is handled as a 403, giving the
                    // permission message.
                    Map<?, ?> jsonObj = (Map<?, ?>) mapper.readValue(sendMethod.getResponseBodyAsString(), Map.class);
                    mdList = (List<?>) jsonObj.get("success");
                    if (mdList == null) {
                        if (sendMethod != null) sendMethod.releaseConnection();

                        return errorHandler(HttpStatus.SC_FORBIDDEN, sendMethod, null);
                    }
                    if (sendMethod != null) sendMethod.releaseConnection();
                    ModelAndView mav = basicViewWithCredential();
                    mav.addObject("isValid", true);
                    mav.addObject("mdList", mdList);
                    return mav;
                }
                return null;
            } else {
                if (sendMethod != null) sendMethod.releaseConnection();
                return errorHandler(result, sendMethod, null);
            }
        } catch (Exception e) {
            // Catches connection failures, JSON parse errors, a bad port, a failed redirect and
            // any exception from the configuration update, and releases the connection before
            // mapping the exception to a view.
            if (sendMethod != null) sendMethod.releaseConnection();
            return exceptionHandler(e);
        }
    }

    /**
     * Returns the trimmed text, or null when the input is null or only whitespace.
     */
    private String stringChecker(String text) {
        if (text != null) {
            text = text.trim();
            if (text.length() == 0) {
                return null;
            }
        } else {
            return null;
        }
        return text;
    }

    /**
     * If any error exception, function return ModelAndView and output to client.
     */
    private ModelAndView errorHandler(int result, PostMethod sendMethod, String errCode) {
        // Three sources are checked in order, and the first that applies decides the view: a JSON
        // error code from registration, then the server's error-code header, then the HTTP status.
        // In the first branch the registration fields are echoed back, and protocolType becomes
        // "1" for HTTP and "2" otherwise. If the message lookup returns an empty string, the key
        // "MESSAGE_CODE_undefined" is shown instead.
        ModelAndView mav = basicViewWithCredential();
        if (errCode != null) {
            String errMsg = IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_" + errCode);
            Log.error(new Exception(), "[" + errCode + "] : " + errMsg);
            mav.addObject("isValid", true);
            mav.addObject("mdList", mdList);
            mav.addObject("managedDomainId", getProperties(KeyType.managedDomainId));
            mav.addObject("siteName", getProperties(KeyType.siteName));
            mav.addObject("nodeName", getProperties(KeyType.nodeName));
            mav.addObject("description", getProperties(KeyType.description));
            mav.addObject("protocolType",
                            "HTTP".equals(getProperties(KeyType.protocolType)) ? "1" : "2");
            mav.addObject("error_registration",
                            errMsg.length() == 0 ? "MESSAGE_CODE_undefined" : errMsg);
            return mav;
        }

        // When this header is present, its value builds the message key whatever the status code
        // was, and the status switch below is skipped.
        if (sendMethod != null) {
            Header messageCodeHeader = sendMethod.getResponseHeader("Solution-Plaform-ErrorCode");
            if (messageCodeHeader != null) {
                String errMsg =
                                IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_"
                                                + messageCodeHeader.getValue());
                Log.error(new Exception(), "Invalid credentials errors["
                                + messageCodeHeader.getValue() + "] : " + errMsg);
                mav.addObject("error_credential", errMsg.length() == 0 ? "MESSAGE_CODE_undefined"
                                : errMsg);
                return mav;
            }
        }

        switch (result) {
        case HttpStatus.SC_UNAUTHORIZED:
            Log.error(new Exception(), "Invalid credentials. Please check Login ID and Passwod.");
            mav.addObject("error_credential",
                            IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_E0504U4011"));
            break;

        case HttpStatus.SC_FORBIDDEN:
            Log.error(new Exception(),
                            "No permission. Please check your permission to Administrator.");
            mav.addObject("error_permission",
                            IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_E0504U9902"));
            break;

        case HttpStatus.SC_NOT_FOUND:
            Log.error(new Exception(), "Page not found.");
            mav.addObject("error_connection",
                            IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_E0504U9903"));
            break;

        case HttpStatus.SC_INTERNAL_SERVER_ERROR:
            Log.error(new Exception(), "Internal Server Error.");
            mav.addObject("error_server",
                            IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_ServerError"));
            break;

        // Any other status, such as 302 or 503, reaches this branch and is logged with the full
        // status line from the method.
        default:
            StatusLine status = sendMethod.getStatusLine();
            Log.error(new Exception(), "Not defined status error : " + status.toString());
            mav.addObject("error_unknown",
                            IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_E0504U9900"));
            break;
        }
        return mav;
    }

    /**
     * The checks run in order, and that order matters. ConnectException and NoRouteToHostException
     * are subclasses of SocketException, so they must come before the protocol branch to get the
     * connection message. NumberFormatException is a subclass of IllegalArgumentException, so it
     * must come before that branch to get the port message.
     */
    private ModelAndView exceptionHandler(Exception e) {
        // Log reads e's own first frame, so the logged location is where the exception was thrown,
        // not this handler; the full trace is printed next.
        Log.error(e, "Exception");
        e.printStackTrace();
        ModelAndView mav = basicViewWithCredential();
        if (e instanceof UnknownHostException) {
            mav.addObject("error_connection",
                            IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_E0504U9904"));
        } else if (e instanceof SocketTimeoutException
                        || e instanceof ConnectTimeoutException
                        || e instanceof ConnectException || e instanceof NoRouteToHostException) {
            mav.addObject("error_connection",
                            IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_E0504U9903"));
        } else if (e instanceof SocketException || e instanceof ProtocolException
                        || e instanceof SSLException
                        || e instanceof org.apache.commons.httpclient.ProtocolException) {
            mav.addObject("error_connection_protocol",
                            IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_E0504U9905"));
        } else if (e instanceof NumberFormatException) {
            mav.addObject("error_connection_port",
                            IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_E0504U9906"));
        } else if (e instanceof IllegalArgumentException) {
            mav.addObject("error_connection",
                            IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_E0504U9901"));
        } else {
            mav.addObject("error_unknown",
                            IsvGetMessage.getISVMessage(request, "MESSAGE_CODE_E0504U9900"));
        }
        return mav;
    }

    /**
     * Base view for every outcome except the redirect. It carries the connection fields, including
     * the password, back to the "not-registered" form so the user need not retype them.
     */
    public ModelAndView basicViewWithCredential() {
        ModelAndView mav = new ModelAndView("not-registered");
        mav.addObject("cmProtocol", getProperties(KeyType.cmProtocol));
        mav.addObject("cmAddress", getProperties(KeyType.cmAddress));
        mav.addObject("cmPort", getProperties(KeyType.cmPort));
        mav.addObject("cmLogin", getProperties(KeyType.cmLogin));
        mav.addObject("cmPassword", getProperties(KeyType.cmPassword));
        return mav;
    }

    private String buildHttpPrefix(String protocol, String host, int port) {
        return String.format("%s://%s:%d", protocol, host, port);
    }

}
