/*
 * Implements the XraSession resource tree as nested anonymous classes whose methods each build a
 * path and hand it to one of three helpers: get, list or operation. All three go through request,
 * which builds the URL from the options, adds query parameters, signs, sends and parses the JSON
 * answer. The options and the Jersey client are fixed at construction and shared by every request.
 * The only per-call state is the calling thread's XraContext filter, which request reads and
 * clears. Resource objects are created anew on each navigation call and hold only their path and
 * ids.
 */
package net.obsalio.xra.javaclient.jersey;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.ws.v1.tokenmgt.SessionToken;
import net.obsalio.ws.IWs;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.CreatePrintJobStatus;
import net.obsalio.ws.v1.IV1;
import net.obsalio.ws.v1.WebServicesVersionDetails;
import net.obsalio.ws.v1.appmgtext.IAppMgtExt;
import net.obsalio.ws.v1.appmgtext.apps.App;
import net.obsalio.ws.v1.appmgtext.apps.Apps;
import net.obsalio.ws.v1.appmgtext.apps.IApps;
import net.obsalio.ws.v1.appmgtext.apps.app.IApp;
import net.obsalio.ws.v1.authc.IAuthC;
import net.obsalio.ws.v1.authc.providers.IProviders;
import net.obsalio.ws.v1.authc.providers.Providers;
import net.obsalio.ws.v1.device.IDevice;
import net.obsalio.ws.v1.device.faxdevs.FaxDevs;
import net.obsalio.ws.v1.device.faxdevs.IFaxDevs;
import net.obsalio.ws.v1.device.faxdevs.faxdev.FaxDev;
import net.obsalio.ws.v1.device.faxdevs.faxdev.IFaxDev;
import net.obsalio.ws.v1.device.localuidev.ILocalUiDev;
import net.obsalio.ws.v1.device.localuidev.LocalUiDev;
import net.obsalio.ws.v1.device.localuidev.UpdateLocalUiDevStatus;
import net.obsalio.ws.v1.device.localuidev.UpdateLuiParams;
import net.obsalio.ws.v1.device.localuidev.sessions.GetSessionsParams;
import net.obsalio.ws.v1.device.localuidev.sessions.ISessions;
import net.obsalio.ws.v1.device.localuidev.sessions.Session;
import net.obsalio.ws.v1.device.localuidev.sessions.Sessions;
import net.obsalio.ws.v1.device.localuidev.sessions.session.ISession;
import net.obsalio.ws.v1.device.localuidev.widgets.CreateWidgetParams;
import net.obsalio.ws.v1.device.localuidev.widgets.GetWidgetsParams;
import net.obsalio.ws.v1.device.localuidev.widgets.IWidgets;
import net.obsalio.ws.v1.device.localuidev.widgets.Widget;
import net.obsalio.ws.v1.device.localuidev.widgets.Widgets;
import net.obsalio.ws.v1.device.localuidev.widgets.widget.IWidget;
import net.obsalio.ws.v1.device.localuidev.widgets.widget.UpdateWidgetParams;
import net.obsalio.ws.v1.device.printdev.IPrintDev;
import net.obsalio.ws.v1.device.printdev.PrintDev;
import net.obsalio.ws.v1.device.printdev.Toner;
import net.obsalio.ws.v1.device.printdev.toners.GetTonersParams;
import net.obsalio.ws.v1.device.printdev.toners.IToners;
import net.obsalio.ws.v1.device.printdev.toners.Toners;
import net.obsalio.ws.v1.device.scandev.IScanDev;
import net.obsalio.ws.v1.device.scandev.ScanDev;
import net.obsalio.ws.v1.device.systemdev.ISystemDev;
import net.obsalio.ws.v1.device.systemdev.SystemDev;
import net.obsalio.ws.v1.jobmgt.IJobMgt;
import net.obsalio.ws.v1.jobmgt.Job;
import net.obsalio.ws.v1.jobmgt.jobs.GetJobListParams;
import net.obsalio.ws.v1.jobmgt.jobs.IJobs;
import net.obsalio.ws.v1.jobmgt.jobs.Jobs;
import net.obsalio.ws.v1.jobmgt.jobs.job.CancelJobParams;
import net.obsalio.ws.v1.jobmgt.jobs.job.CancelJobStatus;
import net.obsalio.ws.v1.jobmgt.jobs.job.IJob;
import net.obsalio.ws.v1.printer.IPrinter;
import net.obsalio.ws.v1.printer.printjobfactory.CreatePrintJobParams;
import net.obsalio.ws.v1.printer.printjobfactory.IPrintJobFactory;
import net.obsalio.ws.v1.tokenmgt.ITokenMgt;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.AddCredentialParams;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.ITokenManager;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.RemoveCredentialParams;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.TokenManager;
import net.obsalio.xra.javaclient.XraContext;
import net.obsalio.xra.javaclient.XraJson;
import net.obsalio.xra.javaclient.XraSession;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

/**
 * A session with the web services of a device over HTTP(S), on the Jersey 1 client. Each resource of
 * the tree is the path of its names under /ws/v1 (v1().device().localUiDev().sessions() is
 * /ws/v1/device/localuidev/sessions, a member by its id below its list: /ws/v1/jobmgt/jobs/12);
 * get is GET, an update PUT, the other operations POST to the resource's path and the operation's
 * name (/ws/v1/jobmgt/jobs/12/cancel). Bodies are JSON in the form of {@link XraJson}. A list answers
 * its list object (the ids) and its members under the list's name ("jobs": [...]), which fill the
 * list the caller passes; an operation answers its status messages under "status" (and the object
 * it makes, if any). The parameters of a get and the parts of the response the thread's
 * {@link XraContext} asks for ("fields") go as query parameters. Every request is signed as the
 * platform's REST filter checks it: the OAuth header of the client token with the HMAC-SHA1, under
 * the client secret, of the request URI (https or http, as the signing mode says), the normalized
 * OAuth values and the body (unsigned when the session has no client secret). A UI session says
 * so in the header X-XOA-UI-Session, so the device acts for its panel's user. A failed request or an answer of 400 and above is a RequestException.
 */
public final class JerseySession implements XraSession {

    private static final String UI_SESSION_HEADER = "X-XOA-UI-Session";

    /**
     * Host, port, SSL, signing mode and credentials are read from these options on every request;
     * the field is never reassigned.
     */
    private final JerseySessionOptions options;
    /**
     * One Jersey client per session, built once in the constructor with its SSL setup and reused
     * for every request.
     */
    private final Client client;
    private final Gson gson = XraJson.gson();

    /**
     * Private; sessions are made only through create.
     */
    private JerseySession(JerseySessionOptions options) {
        this.options = options;
        ClientConfig config = new DefaultClientConfig();
        // With an SSL context, HTTPS connections use it together with the JVM's default hostname
        // verifier; without one, Jersey's own defaults apply.
        if (options.getSslContext() != null) {
            HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
            config.getProperties().put(HTTPSProperties.PROPERTY_HTTPS_PROPERTIES,
                    new HTTPSProperties(verifier, options.getSslContext()));
        }
        this.client = Client.create(config);
    }

    public static XraSession create(JerseySessionOptions options) {
        return new JerseySession(options);
    }

    /**
     * Returns a new IWs on each call, and v1() returns a new V1 each time; V1 keeps no state
     * beyond its enclosing session.
     */
    public IWs getWs() {
        return new IWs() {
            public IV1 v1() {
                return new V1();
            }
        };
    }

    /**
     * The URL is the scheme, the host, an optional ":port", then "/ws/v1" and the path; with SSL,
     * port 8443 and path "/jobmgt/jobs/12" it is an https URL ending in
     * ":8443/ws/v1/jobmgt/jobs/12".
     */
    private String url(String path) {
        String scheme = options.isSessionUseSsl() ? "https" : "http";
        // A null port adds nothing, so the scheme's default port is used.
        String port = options.getSessionPort() == null ? "" : ":" + options.getSessionPort();
        return scheme + "://" + options.getSessionHost() + port + "/ws/v1" + path;
    }

    /** Sends a request; answers the JSON of the answer (null when it has none). */
    private JsonObject request(String method, String path, Object parameters, Object body) throws RequestException {
        // The thread's filter is read and then cleared before anything is sent, so it applies to
        // this one request only and is gone even if the request fails; later requests on the
        // thread go unfiltered unless the filter is set again.
        WebResource resource = client.resource(url(path));
        List<String> fields = XraContext.getContext().getContentFilter();
        XraContext.getContext().contentFilter(null);
        if (fields != null) {
            for (String field : fields) {
                // Each path becomes its own repeated "fields" parameter, so two filters give
                // fields=a&fields=b.
                resource = resource.queryParam("fields", field);
            }
        }
        if (parameters != null) {
            // Each member of the serialized parameters becomes a query parameter; Gson leaves out
            // null fields by default, so unset parameters send nothing.
            for (Map.Entry<String, JsonElement> entry : gson.toJsonTree(parameters).getAsJsonObject().entrySet()) {
                JsonArray values = new JsonArray();
                // An array repeats the key once per element, and a single value is wrapped in a
                // one-element array; {"ids":[3,4]} gives ids=3&ids=4.
                if (entry.getValue().isJsonArray()) {
                    values = entry.getValue().getAsJsonArray();
                } else {
                    values.add(entry.getValue());
                }
                for (JsonElement value : values) {
                    // Primitives go as their text (a string without quotes, a number as digits);
                    // objects, arrays and JSON null go as their JSON text.
                    resource = resource.queryParam(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        // The same body string is both signed and sent, so the signature covers exactly the bytes
        // the device receives.
        String content = body == null ? null : gson.toJson(body);
        try {
            // The signed URI is the full URI with its query, its scheme replaced by the signing
            // mode's; an "http" URI under SIGN_AS_IF_SECURE loses its four scheme letters and gets
            // "https" in front.
            String signedUri = (options.getSigningMode() == SigningMode.SIGN_AS_IF_SECURE ? "https" : "http")
                    + resource.getURI().toString().substring(resource.getURI().getScheme().length());
            String secret = options.getClientSecret();
            // A new token is built for each request from the options' client token and secret.
            SessionToken token = new SessionToken(options.getClientToken(), secret);
            // A new random nonce per request goes into both the normalized OAuth values and the
            // header, so the two agree.
            String nonce = UUID.randomUUID().toString();
            // without a client secret the token goes unsigned
            String signature = secret == null || secret.isEmpty() ? null
                    : token.sign(signedUri + "&" + token.getOAuthTokenNormalized(nonce) + (content == null ? "" : "&" + content));
            // The Authorization header is always sent, with a null signature when the request is
            // unsigned; the UI-session header is always present as "true" or "false".
            WebResource.Builder builder = resource.accept(MediaType.APPLICATION_JSON_TYPE)
                    .header("Authorization", token.toOAuthToken(signature, nonce))
                    .header(UI_SESSION_HEADER, String.valueOf(options.isUseUiSession()));
            // An entity is set only when there is a body, so a GET carries none.
            if (content != null) {
                builder = builder.entity(content, MediaType.APPLICATION_JSON_TYPE);
            }
            // The method string is sent as the HTTP method as it stands: "GET", "PUT" or "POST"
            // from the helpers.
            ClientResponse response = builder.method(method, ClientResponse.class);
            // The body is read before the status check so that an error message can include it.
            String answer = response.hasEntity() ? response.getEntity(String.class) : null;
            // Statuses of 400 and above fail with the method, path, status and body, e.g. "POST
            // /jobmgt/jobs/12/cancel: 404 ..."; anything below 400 is parsed as an answer.
            if (response.getStatus() >= 400) {
                throw new RequestException(method + " " + path + ": " + response.getStatus() + (answer == null ? "" : " " + answer));
            }
            // An empty or blank body gives null; a body that is not a JSON object throws from
            // getAsJsonObject, and the RuntimeException branch wraps it.
            return answer == null || answer.trim().isEmpty() ? null : JsonParser.parseString(answer).getAsJsonObject();
        } catch (ClientHandlerException e) {
            // Jersey's transport failures come here first because ClientHandlerException is a
            // RuntimeException and must be caught before the broader branch; only its message is
            // kept in the text.
            throw new RequestException(method + " " + path + ": " + e.getMessage(), e);
        } catch (RuntimeException e) {
            // Any other runtime failure, such as a JSON parse error, becomes a RequestException
            // that keeps the cause.
            throw new RequestException(method + " " + path + ": " + e, e);
        } catch (RequestException e) {
            // The RequestException thrown for a 400-and-above status passes through unchanged, so
            // it is not wrapped twice by the branch below.
            throw e;
        } catch (Exception e) {
            // Any remaining exception is wrapped the same way, so callers only ever see
            // RequestException from this method.
            throw new RequestException(method + " " + path + ": " + e, e);
        }
    }

    /**
     * A GET with no answer body yields null instead of an empty object.
     */
    private <T> T get(String path, Object parameters, Class<T> type) throws RequestException {
        JsonObject answer = request("GET", path, parameters, null);
        return answer == null ? null : gson.fromJson(answer, type);
    }

    /** A list: its list object, its members added to members when the caller passes a list. */
    private <T, M> T list(String path, Object parameters, int maxResults, int startIndex, Class<T> type,
            String name, Class<M> memberType, List<M> members) throws RequestException {
        // maxResults and startIndex are added to the serialized parameters and overwrite members
        // of the same name; 50 and 0 add maxResults=50&startIndex=0 to the query.
        JsonObject query = parameters == null ? new JsonObject() : gson.toJsonTree(parameters).getAsJsonObject();
        query.addProperty("maxResults", maxResults);
        query.addProperty("startIndex", startIndex);
        JsonObject answer = request("GET", path, query, null);
        if (answer == null) {
            return null;
        }
        // The members under the list's name (e.g. "jobs") are appended, not replaced, so a list
        // passed with entries keeps them; an answer without that name leaves the list as it is.
        if (members != null && answer.has(name)) {
            List<M> read = gson.fromJson(answer.get(name), TypeToken.getParameterized(List.class, memberType).getType());
            members.addAll(read);
        }
        // The list object is read from the same answer, so its own fields come from the top-level
        // members next to the array.
        return gson.fromJson(answer, type);
    }

    /** An operation: its status messages added to status, the object it makes (or null). */
    private <T, S> T operation(String method, String path, Object body, Class<T> type, Class<S> statusType, List<S> status)
            throws RequestException {
        // Operations send their parameters as the body and no query parameters, though the
        // thread's field filter still applies through request.
        JsonObject answer = request(method, path, null, body);
        if (answer == null) {
            return null;
        }
        // Status messages under "status" are appended to the caller's list; a null list discards
        // them.
        if (status != null && answer.has("status")) {
            List<S> read = gson.fromJson(answer.get("status"), TypeToken.getParameterized(List.class, statusType).getType());
            status.addAll(read);
        }
        // With a null type, operations that make no object return null even when the answer holds
        // more.
        return type == null ? null : gson.fromJson(answer, type);
    }

    /**
     * Non-static so that its anonymous resources reach the session's helpers; the resources' own
     * get methods hide the helper's name, hence the explicit JerseySession.this.get.
     */
    private final class V1 implements IV1 {
        public WebServicesVersionDetails get() throws RequestException {
            // The empty path reads the version details at the /ws/v1 root itself.
            return JerseySession.this.get("", null, WebServicesVersionDetails.class);
        }

        public ITokenMgt tokenMgt() {
            return new ITokenMgt() {
                public ITokenManager tokenManager() {
                    // Final so that the anonymous resource below can capture it.
                    final String path = "/tokenmgt/tokenmanager";
                    return new ITokenManager() {
                        public TokenManager get(Object parameters) throws RequestException {
                            return JerseySession.this.get(path, parameters, TokenManager.class);
                        }

                        public void addCredentials(AddCredentialParams parameters) throws RequestException {
                            // Both the type and the status list are null, so the answer is dropped
                            // and only a failure is seen, as a RequestException.
                            operation("POST", path + "/addcredentials", parameters, null, String.class, null);
                        }

                        public void removeCredentials(RemoveCredentialParams parameters) throws RequestException {
                            operation("POST", path + "/removecredentials", parameters, null, String.class, null);
                        }
                    };
                }
            };
        }

        public IDevice device() {
            return new IDevice() {
                public ILocalUiDev localUiDev() {
                    final String path = "/device/localuidev";
                    return new ILocalUiDev() {
                        public LocalUiDev get(Object parameters) throws RequestException {
                            return JerseySession.this.get(path, parameters, LocalUiDev.class);
                        }

                        public void update(UpdateLuiParams parameters, List<UpdateLocalUiDevStatus> status) throws RequestException {
                            // The update PUTs to the resource's own path with no suffix; its
                            // statuses are appended to the caller's list.
                            operation("PUT", path, parameters, null, UpdateLocalUiDevStatus.class, status);
                        }

                        public IWidgets widgets() {
                            final String widgets = path + "/widgets";
                            return new IWidgets() {
                                public Widgets get(GetWidgetsParams parameters, int maxResults, int startIndex, List<Widget> members)
                                        throws RequestException {
                                    // Widgets come back under "widgets" and fill members.
                                    return list(widgets, parameters, maxResults, startIndex, Widgets.class, "widgets", Widget.class, members);
                                }

                                public Widget create(CreateWidgetParams parameters, List<String> status) throws RequestException {
                                    // Creation POSTs to widgets/create, and the answer is read as
                                    // the new Widget.
                                    return operation("POST", widgets + "/create", parameters, Widget.class, String.class, status);
                                }

                                public IWidget widget(final Integer widgetId) {
                                    return new IWidget() {
                                        public Widget update(UpdateWidgetParams parameters, List<String> status) throws RequestException {
                                            // The update PUTs to widgets/{id}, e.g. widgets/7, and
                                            // the answer is read as the updated Widget.
                                            return operation("PUT", widgets + "/" + widgetId, parameters, Widget.class, String.class, status);
                                        }
                                    };
                                }
                            };
                        }

                        public ISessions sessions() {
                            final String sessions = path + "/sessions";
                            return new ISessions() {
                                public Sessions get(GetSessionsParams parameters, int maxResults, int startIndex, List<Session> members)
                                        throws RequestException {
                                    // Sessions come back under "sessions" and fill members.
                                    return list(sessions, parameters, maxResults, startIndex, Sessions.class, "sessions", Session.class, members);
                                }

                                public ISession session(final Integer sessionId) {
                                    return new ISession() {
                                        public Session get(Object parameters) throws RequestException {
                                            // The path is the session list's path plus "/" and the
                                            // id.
                                            return JerseySession.this.get(sessions + "/" + sessionId, parameters, Session.class);
                                        }

                                        // Returns the id passed to session() without making a
                                        // request.
                                        public Integer getID() {
                                            return sessionId;
                                        }
                                    };
                                }
                            };
                        }
                    };
                }

                public ISystemDev systemDev() {
                    return new ISystemDev() {
                        public SystemDev get(Object parameters) throws RequestException {
                            // A fixed path, since the device has a single system device.
                            return JerseySession.this.get("/device/systemdev", parameters, SystemDev.class);
                        }
                    };
                }

                public IPrintDev printDev() {
                    return new IPrintDev() {
                        public PrintDev get(Object parameters) throws RequestException {
                            return JerseySession.this.get("/device/printdev", parameters, PrintDev.class);
                        }

                        public IToners toners() {
                            return new IToners() {
                                public Toners get(GetTonersParams parameters, int maxResults, int startIndex, List<Toner> members)
                                        throws RequestException {
                                    // Toners are listed at a fixed path and come back under
                                    // "toners".
                                    return list("/device/printdev/toners", parameters, maxResults, startIndex, Toners.class, "toners", Toner.class, members);
                                }
                            };
                        }
                    };
                }

                public IScanDev scanDev() {
                    return new IScanDev() {
                        public ScanDev get(Object parameters) throws RequestException {
                            return JerseySession.this.get("/device/scandev", parameters, ScanDev.class);
                        }
                    };
                }

                public IFaxDevs faxDevs() {
                    return new IFaxDevs() {
                        public FaxDevs get(Object parameters, int maxResults, int startIndex, List<FaxDev> members) throws RequestException {
                            // Fax devices come back under the lowercase name "faxdevs".
                            return list("/device/faxdevs", parameters, maxResults, startIndex, FaxDevs.class, "faxdevs", FaxDev.class, members);
                        }

                        public IFaxDev faxDev(final Integer faxDevId) {
                            return new IFaxDev() {
                                public FaxDev get(Object parameters) throws RequestException {
                                    // The path is the fax device list's path plus "/" and the id.
                                    return JerseySession.this.get("/device/faxdevs/" + faxDevId, parameters, FaxDev.class);
                                }
                            };
                        }
                    };
                }
            };
        }

        public IJobMgt jobMgt() {
            return new IJobMgt() {
                public IJobs jobs() {
                    return new IJobs() {
                        public Jobs get(GetJobListParams parameters, int maxResults, int startIndex, List<Job> members)
                                throws RequestException {
                            // Jobs come back under "jobs" and fill members.
                            return list("/jobmgt/jobs", parameters, maxResults, startIndex, Jobs.class, "jobs", Job.class, members);
                        }

                        public IJob job(final Integer jobId) {
                            // The path is built once per IJob; jobId 12 gives /jobmgt/jobs/12, and
                            // cancel appends /cancel to it.
                            final String path = "/jobmgt/jobs/" + jobId;
                            return new IJob() {
                                public Job get(Object parameters) throws RequestException {
                                    return JerseySession.this.get(path, parameters, Job.class);
                                }

                                public void cancel(CancelJobParams parameters, List<CancelJobStatus> status) throws RequestException {
                                    // The answer's statuses, read as CancelJobStatus, are appended
                                    // to the caller's list; there is no returned object.
                                    operation("POST", path + "/cancel", parameters, null, CancelJobStatus.class, status);
                                }
                            };
                        }
                    };
                }
            };
        }

        public IPrinter printer() {
            return new IPrinter() {
                public IPrintJobFactory printJobFactory() {
                    return new IPrintJobFactory() {
                        public Job createJob(CreatePrintJobParams parameters, List<CreatePrintJobStatus> status) throws RequestException {
                            // The answer is read as the created Job, and its statuses are appended
                            // as CreatePrintJobStatus.
                            return operation("POST", "/printer/printjobfactory/createjob", parameters, Job.class, CreatePrintJobStatus.class, status);
                        }
                    };
                }
            };
        }

        public IAuthC authC() {
            return new IAuthC() {
                public IProviders providers() {
                    return new IProviders() {
                        public Providers get(Object parameters) throws RequestException {
                            // The providers are read with a plain GET at a fixed path.
                            return JerseySession.this.get("/authc/providers", parameters, Providers.class);
                        }
                    };
                }
            };
        }

        public IAppMgtExt appMgtExt() {
            return new IAppMgtExt() {
                public IApps apps() {
                    return new IApps() {
                        public Apps get(Object parameters, int maxResults, int startIndex, List<App> members) throws RequestException {
                            // Apps come back under "apps" and fill members.
                            return list("/appmgtext/apps", parameters, maxResults, startIndex, Apps.class, "apps", App.class, members);
                        }

                        public IApp app(final Integer appId) {
                            return new IApp() {
                                public App get(Object parameters) throws RequestException {
                                    // The path is the app list's path plus "/" and the id.
                                    return JerseySession.this.get("/appmgtext/apps/" + appId, parameters, App.class);
                                }
                            };
                        }
                    };
                }
            };
        }
    }
}
