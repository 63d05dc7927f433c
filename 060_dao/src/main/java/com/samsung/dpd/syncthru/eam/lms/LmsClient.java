/*
 * Sends HTTP calls to a license server and turns its answers into response objects or typed
 * exceptions. The version call yields the transaction id that activate, deactivate and confirm
 * then pass as the "tid" parameter. Each call goes through execute, which runs the request under a
 * lock on the one shared HttpClient and releases the connection afterwards. A 200 answer's body is
 * either parsed with JAXB or returned as text. Any other status is mapped by its trimmed body to a
 * refusal exception.
 */
package com.samsung.dpd.syncthru.eam.lms;

import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsConnectException;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsDemoLicenseExpired;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsKeyDoesNotExist;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsKeyIsAlreadyReturned;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsLicenseAbandoned;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsLicenseNotFound;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsLicenseNumberExpired;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsNoMoreActivationKeys;
import com.samsung.dpd.syncthru.eam.lms.jaxb.ActivateResponse;
import com.samsung.dpd.syncthru.eam.lms.jaxb.VersionResponse;

/**
 * Client of the license management server. Keys are only ever issued by the server: every call
 * either returns what the server answered or raises the refusal it reported.
 */
public class LmsClient {

    /**
     * Shared by all calls; execute serializes access to it with a synchronized block.
     */
    private final HttpClient httpClient;

    /**
     * Built once, because creating a JAXB context is costly; it knows only the two response roots,
     * so any other XML root fails in unmarshal.
     */
    private final JAXBContext jaxbContext;

    /**
     * Throws JAXBException when the context for the two response classes cannot be built.
     */
    public LmsClient() throws JAXBException {
        this.httpClient = new HttpClient();
        this.jaxbContext = JAXBContext.newInstance(VersionResponse.class, ActivateResponse.class);
    }

    /** Opens a transaction; the answer carries its id. */
    public VersionResponse version(String baseUri) throws LmsException {
        // The path is appended as is, so a baseUri ending in "/" yields a double slash.
        return (VersionResponse) unmarshal(execute(new GetMethod(baseUri + "/version")));
    }

    /** Sends an activation request under a transaction; the answer carries the issued key. */
    public ActivateResponse activate(String baseUri, String activationRequest, String tid) throws LmsException {
        PostMethod post = new PostMethod(baseUri + "/activate");
        post.addParameter("tid", tid);
        post.addParameter("request", activationRequest);
        return (ActivateResponse) unmarshal(execute(post));
    }

    /** Hands back a license by its return key; returns the server's acknowledgement. */
    public String deactivate(String baseUri, String returnKey, String tid) throws LmsException {
        PostMethod post = new PostMethod(baseUri + "/deactivate");
        post.addParameter("tid", tid);
        post.addParameter("returnKey", returnKey);
        // The body is returned as raw text and is not parsed.
        return execute(post);
    }

    /** Tells the server whether the operation of the transaction was carried out. */
    public void confirm(String baseUri, boolean result, String tid) throws LmsException {
        PostMethod post = new PostMethod(baseUri + "/confirm");
        post.addParameter("tid", tid);
        post.addParameter("result", Boolean.toString(result));
        // The answer body is dropped; only a non-200 status or an I/O failure reaches the caller.
        execute(post);
    }

    private Object unmarshal(String body) throws LmsException {
        try {
            // A new Unmarshaller is created for each call, because an Unmarshaller is not
            // thread-safe, while the JAXBContext can be shared.
            return jaxbContext.createUnmarshaller().unmarshal(new java.io.StringReader(body));
        } catch (JAXBException e) {
            // Malformed XML surfaces as the base LmsException, which keeps it apart from
            // LmsConnectException.
            throw new LmsException("Unreadable answer from license server", e);
        }
    }

    private String execute(HttpMethod method) throws LmsException {
        try {
            int status;
            String body;
            // The lock covers both the request and the body read, so only one request runs at a
            // time across threads.
            synchronized (httpClient) {
                status = httpClient.executeMethod(method);
                body = method.getResponseBodyAsString();
            }
            // Only 200 counts as success; any other status, 204 included, is handled as a refusal.
            if (status != HttpStatus.SC_OK) {
                // A null body becomes "", which matches no reason and so yields the base
                // exception. Trimming lets a reason followed by a newline still match.
                throw refusal(body == null ? "" : body.trim(), status);
            }
            return body;
        } catch (IOException e) {
            // Covers failures both while connecting and while reading the body. Refusal exceptions
            // are not IOExceptions, so they pass through this catch unchanged.
            throw new LmsConnectException("License server cannot be reached: " + e.getMessage(), e);
        } finally {
            // Runs on success, refusal and I/O failure alike, so a connection is never left held.
            method.releaseConnection();
        }
    }

    /** Maps the reason the server gave to the matching exception. */
    private static LmsException refusal(String reason, int status) {
        // Example: status 403 with body NO_MORE_ACTIVATION_KEYS gives "License server refused
        // (HTTP 403): NO_MORE_ACTIVATION_KEYS" and LmsNoMoreActivationKeys.
        String message = "License server refused (HTTP " + status + "): " + reason;
        if ("DEMO_LICENSE_EXPIRED".equals(reason)) {
            return new LmsDemoLicenseExpired(message);
        } else if ("KEY_DOES_NOT_EXIST".equals(reason)) {
            return new LmsKeyDoesNotExist(message);
        } else if ("KEY_ALREADY_RETURNED".equals(reason)) {
            return new LmsKeyIsAlreadyReturned(message);
        } else if ("LICENSE_ABANDONED".equals(reason)) {
            return new LmsLicenseAbandoned(message);
        } else if ("LICENSE_NOT_FOUND".equals(reason)) {
            return new LmsLicenseNotFound(message);
        } else if ("LICENSE_NUMBER_EXPIRED".equals(reason)) {
            return new LmsLicenseNumberExpired(message);
        } else if ("NO_MORE_ACTIVATION_KEYS".equals(reason)) {
            return new LmsNoMoreActivationKeys(message);
        }
        // Matching is exact and case-sensitive, so an unlisted or empty reason falls back to the
        // base exception.
        return new LmsException(message);
    }
}
