/*
 * Manages certificates on a device through its "solution" CGI endpoints: importing a certificate
 * or root certificate, deleting by alias, enabling a certificate for a protocol, creating a
 * self-signed certificate, and checking whether the API is present. Each operation builds request
 * parameters, sends them through the inherited send-with-check methods, and passes a callback that
 * reads the JSON body. The body is parsed into a success flag and error code and mapped to a
 * certificate message code. Most operations set the UTF-8 parts charset and a text/html content
 * type before sending. checkSupported turns any failure into false instead of throwing.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.ITcpIpConnectionSetting;

import org.apache.commons.httpclient.HttpMethod;

/**
 * Named request-parameter keys and endpoint paths, relative to the device's web root, used by the
 * operations below.
 */
public class HttpCertificateConfigTransaction extends HttpTransactionUtility {
    private static final String CERT_DOWNLOAD = "cert_download";
    private static final String SWAS_DAY = "day";
    private static final String SWAS_MONTH = "month";
    private static final String SWAS_YEAR = "year";
    private static final String CERT_KEY_SIZE = "certKeySize";
    private static final String EMAIL_ADDR = "emailAddr";
    private static final String VALID_PERIOD = "validPeriod";
    private static final String COMM_NAME = "commName";
    private static final String ORG_UNIT = "orgUnit";
    private static final String ORG_NAME = "orgName";
    private static final String LOCAL_NAME = "localName";
    private static final String STATE_NAME = "stateName";
    private static final String COUNTRY_CODE = "countryCode";
    private static final String SELF_ALIAS_NAME = "selfAliasName";
    private static final String CERTIFICATE_REQUEST_ALIAS_NAME = "caAliasName";
    private static final String CERTIFICATE_REQUEST_ROOT_ALIAS_NAME = "rootAliasName";
    private static final String CERTIFICATE_REQUEST_IMPORT_AS_ROOT_URL = "solution/ImportRootCert.cgi";
    private static final String CERTIFICATE_REQUEST_IMPORT_URL = "solution/ImportCert.cgi";
    private static final String CERTIFICATE_REQUEST_DELETE_URL = "solution/DeleteCert.cgi";
    private static final String CERTIFICATE_REQUEST_GET_CERT_LIST_URL = "solution/GetCertList.cgi";
    private static final String CERTIFICATE_REQUEST_PRIV_PASSWORD = "caPrivacyPwd";
    private static final String CERTIFICATE_REQUEST_CA_ENABLE = "caEnable";
    private static final String CERTIFICATE_REQUEST_CA_ITEM = "caItem";
    private static final String CERTIFICATE_REQUEST_CONFIG_URL = "solution/SetCertConfig.cgi";
    private static final String CERTIFICATE_REQUEST_CREATE_SELF_SIGNED_URL = "solution/CreateSelfCert.cgi";

    public HttpCertificateConfigTransaction(String hostName, String userName, String password, boolean tlsEnabled) {
        // No port is passed (null).
        super(hostName, (Integer)null, tlsEnabled, userName, password);
	}

    /**
     * Takes host, user name and password from the connection setting.
     */
    public HttpCertificateConfigTransaction(ITcpIpConnectionSetting tcpIpConnectionSetting, boolean tlsEnabled) {
            this(tcpIpConnectionSetting.getHostId(), tcpIpConnectionSetting.getUserName(),
                            tcpIpConnectionSetting.getPassword(), tlsEnabled);
    }

    public void addCertificate(final CertificateFileCommand certificateFile,
                    boolean tlsEnabled) throws DeviceManagementException {
        setPartsContentCharset("UTF8");
		final String importUrl;
		// The root flag chooses both the endpoint and the alias parameter name: root imports send
		// rootAliasName, others send caAliasName.
		if (certificateFile.getAsRoot()) {
			importUrl = CERTIFICATE_REQUEST_IMPORT_AS_ROOT_URL;
		} else {
			importUrl = CERTIFICATE_REQUEST_IMPORT_URL;
		}

        // Uploads the certificate bytes as the cert_download part, with the alias and private-key
        // password as extra form parameters; the callback checks the JSON reply.
        sendFileWithCheck(importUrl, CERT_DOWNLOAD,
					Arrays.asList(
							new HttpTransaction.RequestParam(certificateFile.getAsRoot() ? CERTIFICATE_REQUEST_ROOT_ALIAS_NAME : CERTIFICATE_REQUEST_ALIAS_NAME,
                                    certificateFile.getAlias()),
							new HttpTransaction.RequestParam(CERTIFICATE_REQUEST_PRIV_PASSWORD, certificateFile
											.getPassword())), certificateFile
									.getCertificate(), new HttpResultCheck() {

							@Override
							public void verify(HttpMethod method) throws DeviceManagementException {
								processBodyResult(method);
							}
						}, true);
		}

    /**
     * Fails with the message mapped from the device's error code whenever "result" is not
     * "success".
     */
    protected void processResult(String responseStr) throws DeviceManagementException {
        CertificateJsonResponse response = new CertificateJsonResponse(responseStr);
        if (!response.isSuccess()) {
        		throw new DeviceManagementException(
                    SwsCertificateMessageCodes.getMessageCode(response.getError_code()),
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown);
        }

    }

    /**
     * Same check as processResult, except that error code E102 is also accepted. checkSupported
     * relies on this, so an E102 reply from the list endpoint still counts as supported.
     */
    protected void processResultIgnoreE102(String responseStr) throws DeviceManagementException {
        CertificateJsonResponse response = new CertificateJsonResponse(responseStr);
        if (!(response.isSuccess() || response.getError_code().equals("E102"))) {
            throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode(response.getError_code()),
                            DeviceManagementException.DeviceManagementExceptionCode.Unknown);
        }

    }

    /**
     * An empty body or an I/O error while reading it is treated as a connection error with message
     * code "0"; otherwise the JSON check decides.
     */
    private void processBodyResult(HttpMethod method) throws DeviceManagementException {
        try {
            String bodyAsString = method.getResponseBodyAsString();
            if (bodyAsString.length() > 0) {
                processResult(bodyAsString);
            } else {
                throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("0"),
                                DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
            }
        } catch (IOException e) {
            throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("0"),
                            DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }

    }

    /**
     * Deletes the certificate named by its alias, sent as caAliasName; the device reply is checked
     * like every other operation.
     */
    public void removeCertificate(final CertificateFileCommand certificateFile)
                    throws DeviceManagementException {
        setPartsContentCharset("UTF8");
        addRequestHeader("Content-Type", "text/html; charset=UTF-8");

        List<HttpTransaction.RequestParam> params = Arrays.asList(new HttpTransaction.RequestParam(CERTIFICATE_REQUEST_ALIAS_NAME, certificateFile
                        .getAlias()));
        sendMethodWithCheck(CERTIFICATE_REQUEST_DELETE_URL, params, new HttpResultCheck() {

            @Override
            public void verify(HttpMethod method) throws DeviceManagementException {
                processBodyResult(method);
            }
        });
    }

    /**
     * Sends the alias, the protocol's enum constant name as caItem, and the enable flag as the
     * literal "true" or "false".
     */
    public void certConfigEnable(final CertConfigEnable certConfigEnable) throws DeviceManagementException {
        setPartsContentCharset("UTF8");
        addRequestHeader("Content-Type", "text/html; charset=UTF-8");

        List<HttpTransaction.RequestParam> params = Arrays.asList(new HttpTransaction.RequestParam(CERTIFICATE_REQUEST_ALIAS_NAME, certConfigEnable
                        .getAlias()),
                        new HttpTransaction.RequestParam(CERTIFICATE_REQUEST_CA_ITEM, certConfigEnable.getProtocol().name()),
                        new HttpTransaction.RequestParam(CERTIFICATE_REQUEST_CA_ENABLE, certConfigEnable.getEnable() ? "true"
                                        : "false"));
        sendMethodWithCheck(CERTIFICATE_REQUEST_CONFIG_URL, params, new HttpResultCheck() {

            @Override
            public void verify(HttpMethod method) throws DeviceManagementException {
                processBodyResult(method);
            }
        });
    }

    /**
     * Sends every certificate property as a form parameter to the self-signed creation endpoint.
     */
    public void createSelfSignedCert(final CertificateProperties certificateProperties)
                    throws DeviceManagementException {
        setPartsContentCharset("UTF8");
        addRequestHeader("Content-Type", "text/html; charset=UTF-8");

        List<HttpTransaction.RequestParam> params = convertPropToParams(certificateProperties);
        sendMethodWithCheck(CERTIFICATE_REQUEST_CREATE_SELF_SIGNED_URL, params, new HttpResultCheck() {

            @Override
            public void verify(HttpMethod method) throws DeviceManagementException {
                processBodyResult(method);
            }
        });

    }

    /**
     * Checks support by requesting the certificate list. Any DeviceManagementException, whether
     * from the transport, a parse failure or an error code other than E102, makes this return
     * false.
     */
    public boolean checkSupported() {
        boolean supported = true;
        try {
            sendMethodWithCheck(CERTIFICATE_REQUEST_GET_CERT_LIST_URL, Collections.<HttpTransaction.RequestParam> emptyList(),
                            new HttpResultCheck() {

                                @Override
                                public void verify(HttpMethod method) throws DeviceManagementException {
                                    try {
                                        String responseBodyAsString = method.getResponseBodyAsString();
                                        processResultIgnoreE102(responseBodyAsString);
                                    } catch (IOException e) {
                                        throw new DeviceManagementException(SwsCertificateMessageCodes
                                                        .getMessageCode("0"),
                                                        DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
                                                        e);
                                    }
                                }
                            });
        } catch (DeviceManagementException e) {
            supported = false;
        }
        return supported;
    }

    /**
     * Builds parameters in a fixed order: alias, subject fields, validity, e-mail and key size,
     * then today's date. Validity and key size are sent through their toString values.
     */
    private List<HttpTransaction.RequestParam> convertPropToParams(CertificateProperties certificateProperties) {
        List<HttpTransaction.RequestParam> result = new ArrayList<HttpTransaction.RequestParam>();
        result.add(new HttpTransaction.RequestParam(HttpCertificateConfigTransaction.SELF_ALIAS_NAME, certificateProperties.getAlias()));
        result.add(new HttpTransaction.RequestParam(HttpCertificateConfigTransaction.COUNTRY_CODE, certificateProperties
                        .getCountryCode()));
        result.add(new HttpTransaction.RequestParam(HttpCertificateConfigTransaction.STATE_NAME, certificateProperties
                        .getStateName()));
        result.add(new HttpTransaction.RequestParam(HttpCertificateConfigTransaction.LOCAL_NAME, certificateProperties
                        .getLocalityName()));
        result.add(new HttpTransaction.RequestParam(HttpCertificateConfigTransaction.ORG_NAME, certificateProperties.getOrgName()));
        result.add(new HttpTransaction.RequestParam(HttpCertificateConfigTransaction.ORG_UNIT, certificateProperties.getOrgUnit()));
        result
                        .add(new HttpTransaction.RequestParam(HttpCertificateConfigTransaction.COMM_NAME, certificateProperties
                                        .getCommName()));
        result.add(new HttpTransaction.RequestParam(HttpCertificateConfigTransaction.VALID_PERIOD, certificateProperties
                        .getValidPeriod().toString()));
        result.add(new HttpTransaction.RequestParam(HttpCertificateConfigTransaction.EMAIL_ADDR, certificateProperties.getEmailAddr()));
        result.add(new HttpTransaction.RequestParam(HttpCertificateConfigTransaction.CERT_KEY_SIZE, certificateProperties.getKeySize()
                        .toString()));
        // The date comes from the local default calendar. Calendar.MONTH is zero-based, so one is
        // added; March gives 2 + 1 = "3".
        Calendar c = Calendar.getInstance();
        result.add(new HttpTransaction.RequestParam(HttpCertificateConfigTransaction.SWAS_YEAR, Integer.valueOf(c.get(Calendar.YEAR))
                        .toString()));
        result.add(new HttpTransaction.RequestParam(HttpCertificateConfigTransaction.SWAS_MONTH, Integer.valueOf(c.get(Calendar.MONTH) + 1)
                        .toString()));
        result.add(new HttpTransaction.RequestParam(HttpCertificateConfigTransaction.SWAS_DAY, Integer.valueOf(
                        c.get(Calendar.DAY_OF_MONTH)).toString()));
        return result;
    }

}
