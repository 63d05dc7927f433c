/*
 * Every call builds an HTTP method on a URI formed from the base URI, the applications path, an
 * application id and a suffix, then hands it to the private execute method. execute installs or
 * clears credentials on the one shared HttpClient under a lock, runs the request, maps 401 and 403
 * to an authentication failure and unmarshals the body with JAXB. The public methods then decide
 * whether to turn an error element into an exception. The start and stop calls also pass 409 as a
 * status that yields null, which they translate into an already-started or already-stopped
 * exception.
 */
package com.samsung.dpd.syncthru.eam.era;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

import com.samsung.dpd.syncthru.eam.era.exceptions.ApplicationAlreadyStarted;
import com.samsung.dpd.syncthru.eam.era.exceptions.ApplicationAlreadyStopped;
import com.samsung.dpd.syncthru.eam.era.exceptions.EraAuthenticationException;
import com.samsung.dpd.syncthru.eam.era.exceptions.EraException;
import com.samsung.dpd.syncthru.eam.era.exceptions.UnsupportedResponse;
import com.samsung.dpd.syncthru.eam.era.jaxb.Era;

/**
 * Client of the embedded application REST interface (ERA) of a device: lists, installs, starts,
 * stops and uninstalls applications and exchanges their activation and return keys. Every answer
 * is an {@link Era} document. Reads and lifecycle calls raise an {@link EraException} when the
 * answer carries an error; install and activation-request answers are returned as they are, for
 * the caller to inspect their errors.
 */
public class EraClient {

    /**
     * Each request path starts with baseUri plus this segment, applicationUri appends the id, and
     * the suffixes below come after that; for example, base B and id app1 give
     * B/era/applications/app1/state.
     */
    private static final String APPLICATIONS_PATH = "/era/applications";

    private static final String ACTIVATION_REQUEST = "/activationRequest";

    private static final String ACTIVATION_KEY = "/activationKey";

    private static final String ACTIVATION_RETURN = "/activationReturn";

    private static final String STATE = "/state";

    /**
     * One client serves all calls, and its state holds the credentials, so execute locks it for
     * the whole request.
     */
    private final HttpClient httpClient;

    /**
     * Built once and shared, since a JAXBContext can be shared while unmarshallers are created per
     * answer.
     */
    private final JAXBContext jaxbContext;

    /**
     * Fails with JAXBException if Era cannot be bound, so no client exists without a working
     * context.
     */
    public EraClient() throws JAXBException {
        this.httpClient = new HttpClient();
        this.jaxbContext = JAXBContext.newInstance(Era.class);
    }

    public Era getApplications(String baseUri, UsernamePasswordCredentials credentials) throws EraException {
        Era era = execute(new GetMethod(baseUri + APPLICATIONS_PATH), credentials);
        checkError(era);
        return era;
    }

    public Era getApplicationInfo(String baseUri, String applicationId, UsernamePasswordCredentials credentials)
            throws EraException {
        // Same flow as the list call, but on the path of one application.
        Era era = execute(new GetMethod(applicationUri(baseUri, applicationId)), credentials);
        checkError(era);
        return era;
    }

    /** Uploads one package file and asks the device to install the listed applications of it. */
    public Era installApplications(String baseUri, File packageFile, List<String> applicationIds,
            UsernamePasswordCredentials credentials) throws EraException {
        PostMethod post = new PostMethod(baseUri + APPLICATIONS_PATH);
        try {
            // The package file takes slot 0 and each id follows as its own applicationId part; for
            // example, ids [a, b] give three parts (package, a, b), and an empty list sends only
            // the file.
            Part[] parts = new Part[applicationIds.size() + 1];
            parts[0] = new FilePart("package", packageFile);
            for (int i = 0; i < applicationIds.size(); i++) {
                parts[i + 1] = new StringPart("applicationId", applicationIds.get(i));
            }
            post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
        } catch (IOException e) {
            // FilePart throws when the file cannot be opened, so this failure happens before any
            // request is sent.
            throw new EraException("Package file cannot be read: " + packageFile, e);
        }
        // There is no checkError here: the answer is returned even when it holds an error element.
        return execute(post, credentials);
    }

    public void uninstallApplication(String baseUri, String applicationId, UsernamePasswordCredentials credentials)
            throws EraException {
        // The delete answer is read only for its error element.
        checkError(execute(new DeleteMethod(applicationUri(baseUri, applicationId)), credentials));
    }

    public void startApplication(String baseUri, String applicationId, UsernamePasswordCredentials credentials)
            throws EraException {
        // The target state travels as a literal query value, and a 409 answer comes back as null
        // instead of being parsed.
        PutMethod put = new PutMethod(applicationUri(baseUri, applicationId) + STATE);
        put.setQueryString("value=Running");
        Era era = execute(put, credentials, HttpStatus.SC_CONFLICT);
        // Null can come only from the 409 status passed above, so it means the application was
        // already running.
        if (era == null) {
            throw new ApplicationAlreadyStarted("Application " + applicationId + " is already running");
        }
        checkError(era);
    }

    public void stopApplication(String baseUri, String applicationId, UsernamePasswordCredentials credentials)
            throws EraException {
        PutMethod put = new PutMethod(applicationUri(baseUri, applicationId) + STATE);
        put.setQueryString("value=Stopped");
        // As in startApplication, 409 maps to null, here meaning the application was already
        // stopped.
        Era era = execute(put, credentials, HttpStatus.SC_CONFLICT);
        if (era == null) {
            throw new ApplicationAlreadyStopped("Application " + applicationId + " is already stopped");
        }
        checkError(era);
    }

    /** Asks the device for the activation request of an application under the given license number. */
    public Era getActivationRequest(String baseUri, String applicationId, String lsn,
            UsernamePasswordCredentials credentials) throws EraException {
        GetMethod get = new GetMethod(applicationUri(baseUri, applicationId) + ACTIVATION_REQUEST);
        // Passing the lsn as a name-value pair lets the library URL-encode it, unlike the literal
        // state queries.
        get.setQueryString(new org.apache.commons.httpclient.NameValuePair[] {
                new org.apache.commons.httpclient.NameValuePair("lsn", lsn) });
        // Returned unchecked, like the install answer, so the caller inspects any error.
        return execute(get, credentials);
    }

    /** Installs on the device an activation key issued by the license server. */
    public void installActivationKey(String baseUri, String applicationId, String activationKey, String lsn,
            UsernamePasswordCredentials credentials) throws EraException {
        PostMethod post = new PostMethod(applicationUri(baseUri, applicationId) + ACTIVATION_KEY);
        // Both values are sent as form fields in the POST body.
        post.addParameter("lsn", lsn);
        post.addParameter("activationKey", activationKey);
        checkError(execute(post, credentials));
    }

    /** Deactivates the application on the device and returns the answer holding its return key. */
    public Era getActivationReturn(String baseUri, String applicationId, UsernamePasswordCredentials credentials)
            throws EraException {
        // This POST has no body; the answer carries the return key, and any error element becomes
        // an exception.
        Era era = execute(new PostMethod(applicationUri(baseUri, applicationId) + ACTIVATION_RETURN), credentials);
        checkError(era);
        return era;
    }

    private static String applicationUri(String baseUri, String applicationId) {
        return baseUri + APPLICATIONS_PATH + "/" + applicationId;
    }

    /**
     * A missing error element means success; otherwise the device's code and message are put into
     * the exception text.
     */
    private static void checkError(Era era) throws EraException {
        if (era.getError() != null) {
            throw new EraException("Device reported error " + era.getError().getCode() + ": "
                    + era.getError().getMessage());
        }
    }

    private Era execute(HttpMethod method, UsernamePasswordCredentials credentials) throws EraException {
        // -1 is never an HTTP status, so this overload never returns null and callers may pass its
        // result straight to checkError.
        return execute(method, credentials, -1);
    }

    /**
     * Sends the request and reads the answer; returns null when the device answers with
     * nullStatus, which the caller gives its own meaning.
     */
    private Era execute(HttpMethod method, UsernamePasswordCredentials credentials, int nullStatus)
            throws EraException {
        try {
            // The lock covers both setting the credentials and executing, so two threads cannot
            // swap credentials between their requests; calls to different devices therefore wait
            // on each other.
            synchronized (httpClient) {
                if (credentials != null) {
                    Credentials httpCredentials = new org.apache.commons.httpclient.UsernamePasswordCredentials(
                            credentials.getUserName(), credentials.getPassword());
                    httpClient.getState().setCredentials(AuthScope.ANY, httpCredentials);
                    method.setDoAuthentication(true);
                } else {
                    // Clears credentials left by an earlier call, so that an anonymous request
                    // does not send them.
                    httpClient.getState().clearCredentials();
                }
                int status = httpClient.executeMethod(method);
                // Checked before nullStatus, so a refused login is never taken for the caller's
                // null meaning.
                if (status == HttpStatus.SC_UNAUTHORIZED || status == HttpStatus.SC_FORBIDDEN) {
                    throw new EraAuthenticationException("Device refused the credentials (HTTP " + status + ")");
                }
                if (status == nullStatus) {
                    return null;
                }
                // Any other status, success or not, is parsed; only the document's error element
                // decides failure.
                InputStream body = method.getResponseBodyAsStream();
                if (body == null) {
                    throw new UnsupportedResponse("Empty answer (HTTP " + status + ")");
                }
                Object answer;
                try {
                    // A fresh unmarshaller is created per answer, because Unmarshaller instances
                    // are not meant to be shared.
                    answer = jaxbContext.createUnmarshaller().unmarshal(body);
                } catch (JAXBException e) {
                    throw new UnsupportedResponse("Answer is not an ERA document (HTTP " + status + ")");
                }
                // unmarshal can also return a wrapper element; only a plain Era instance is
                // accepted.
                if (!(answer instanceof Era)) {
                    throw new UnsupportedResponse("Answer is not an ERA document (HTTP " + status + ")");
                }
                return (Era) answer;
            }
        } catch (IOException e) {
            // IOException covers connection failures and bodies that cannot be read, and the
            // original exception is kept as the cause.
            throw new EraException("Communication with device failed: " + e.getMessage(), e);
        } finally {
            // Runs once the answer is fully unmarshalled or after any failure, so the connection
            // is released whether the call returned or threw.
            method.releaseConnection();
        }
    }
}
