/*
 * Configures certificates on a device over HTTP. It adds or removes a certificate file, applies a
 * CertConfigEnable value, or creates a self-signed certificate from CertificateProperties.
 * configure reads the device's "ews" attribute once to derive a TLS flag, selects the TCP/IP
 * connection setting, then routes each property by id to a private handler. The handlers check the
 * value type, do the work through a new HttpCertificateConfigTransaction built from the setting
 * and TLS flag, and record an Ok or Failed Result, so one bad property does not stop the rest.
 */
package com.samsung.solution.app.devicemgt.site.business.configuration.http;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.core.common.sopapi.adapters.http.HttpCertificateConfigTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;
import com.samsung.solution.app.devicemgt.site.business.datacollection.SamsungDeviceDataCollectionService;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collection;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceConfigurationSpiService;

public class HttpSamsungCertificateConfigurationService implements IDeviceConfigurationSpiService {

	private final DeviceSession deviceSession;

	public HttpSamsungCertificateConfigurationService(DeviceSession deviceSession) {
		this.deviceSession = deviceSession;
	}

	/**
	 * Returns one Result per property, in input order, once the attribute and connection checks
	 * pass. Example: ids [certificateFile, unknown] yield the result from
	 * configureCertificateFile, then a Failed result with UnsupportedProperty.
	 */
	@Override
	public Collection<Result<ResultEnum, IProperty<?>>> configure(
			Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties)
					throws DeviceManagementException {

		DeviceLocator deviceLocator = SamsungDeviceDataCollectionService
				.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, this.deviceSession);
		// The attribute is read before the connection settings are examined, so a connection or
		// authentication failure here aborts the whole call before any property is processed.
		Attribute ewsAttribute = this.deviceSession.getAttribute(deviceLocator, "ews");
		Ews ews;
		try {
			ews = (Ews) ewsAttribute.getValue();
		} catch (ConnectException e) {
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError);
		} catch (AuthenticationException e) {
			// Only the authentication failure carries a message code, looked up from
			// SwsCertificateMessageCodes; the connection failure carries none.
			throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("1"), DeviceManagementExceptionCode.ConnectionError);
		}
		// Computed once and shared by every handler; it is true only when the attribute reports
		// ENABLE, and null gives false.
		boolean tlsEnabled = Enabled.ENABLE.equals(ews.getEnableSecureTls());

		// Presized to the property count, since each property adds exactly one Result.
		Collection<Result<ResultEnum, IProperty<?>>> configurationResult = new ArrayList<Result<ResultEnum, IProperty<?>>>(
				properties.size());

		ITcpIpConnectionSetting connectionSettings = null;
		// A null settings collection throws only after the attribute has been read. When settings
		// are present, the last TCP/IP setting that is not a local device setting is used.
		if (deviceConnectionSettings != null) {
			for (IConnectionSetting setting : deviceConnectionSettings) {
				if (setting instanceof ITcpIpConnectionSetting && !(setting instanceof ILocalDeviceConnectionSetting)) {
					connectionSettings = (ITcpIpConnectionSetting) setting;
				}
			}

			if (connectionSettings == null) {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError,
						"Connection settings not found");
			}

			for (IProperty<?> property : properties) {
				if (IHttpDeviceConfigurationProperties.certificateFile.getId().equals(property.getId())) {
					configureCertificateFile(deviceLocator, connectionSettings, property, configurationResult,
							tlsEnabled);
				} else if (IHttpDeviceConfigurationProperties.certConfigEnable.getId().equals(property.getId())) {
					certConfigEnable(connectionSettings, property, configurationResult, tlsEnabled);
				} else if (IHttpDeviceConfigurationProperties.certificateProperties.getId().equals(property.getId())) {
					createSelfSignedCert(connectionSettings, property, configurationResult, tlsEnabled);
				} else {
					// Unlike the handlers' unsupported-value errors, this failure carries no
					// message text.
					configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(),
							getProviderId(),
							new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty)));
				}
			}
		} else {
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError,
					"Connection settings not found");
		}
		return configurationResult;
	}

	/**
	 * A null value fails with Unknown, and any type other than CertificateProperties fails with
	 * UnsupportedProperty. Both, and any DeviceManagementException raised in the try, are recorded
	 * as a Failed result instead of propagating.
	 */
	private void createSelfSignedCert(ITcpIpConnectionSetting connectionSettings, IProperty<?> property,
			Collection<Result<ResultEnum, IProperty<?>>> configurationResult, boolean tlsEnabled) {
		Object valueObject = property.getValue();
		try {
			if (valueObject == null) {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown,
						" no parameter was specifyed");
			}

			if (valueObject instanceof CertificateProperties) {
				CertificateProperties certificateProperties = (CertificateProperties) valueObject;
				HttpCertificateConfigTransaction certificateConfigTransaction = new HttpCertificateConfigTransaction(
						connectionSettings,
						tlsEnabled);
				certificateConfigTransaction.createSelfSignedCert(certificateProperties);
			} else {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"the " + property.getId() + " is unsupported");
			}

			configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Ok, getId(), getProviderId()));
		} catch (DeviceManagementException e) {
			configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(), e));
		}
	}

	/**
	 * Follows the same validation and recording pattern as createSelfSignedCert, applying a
	 * CertConfigEnable value through a new transaction.
	 */
	private void certConfigEnable(ITcpIpConnectionSetting connectionSettings, IProperty<?> property,
			Collection<Result<ResultEnum, IProperty<?>>> configurationResult, boolean tlsEnabled) {
		Object valueObject = property.getValue();
		try {
			if (valueObject == null) {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown,
						" no parameter was specifyed");
			}

			if (valueObject instanceof CertConfigEnable) {
				CertConfigEnable certConfigEnable = (CertConfigEnable) valueObject;
				HttpCertificateConfigTransaction certificateConfigTransaction = new HttpCertificateConfigTransaction(
						connectionSettings, tlsEnabled);
				certificateConfigTransaction.certConfigEnable(certConfigEnable);
			} else {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"the " + property.getId() + " is unsupported");
			}

			configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Ok, getId(), getProviderId()));
		} catch (DeviceManagementException e) {
			configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(), e));
		}
	}

	/**
	 * Routes a CertificateFileCommand to removal or addition by its remove flag, and records
	 * errors as a Failed result like the other handlers.
	 */
	private void configureCertificateFile(DeviceLocator deviceLocator, ITcpIpConnectionSetting connectionSettings,
			IProperty<?> property, Collection<Result<ResultEnum, IProperty<?>>> configurationResult,
			Boolean tlsEnabled) {
		Object valueObject = property.getValue();
		try {
			if (property == null || valueObject == null) {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown,
						" no parameter was specifyed");
			}

			if (valueObject instanceof CertificateFileCommand) {
				CertificateFileCommand certificateFile = (CertificateFileCommand) valueObject;
				// When the flag is true, the certificate is only removed and nothing is added.
				if (certificateFile.getRemoveCertificate()) {
					removeCertificate(tlsEnabled, certificateFile, connectionSettings);
				} else {
					addCertificate(certificateFile, connectionSettings, tlsEnabled);
				}
			} else {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"the " + property.getId() + " is unsupported");
			}

			configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Ok, getId(), getProviderId()));
		} catch (DeviceManagementException e) {
			configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(), e));
		}
	}

	/**
	 * Declares DeviceManagementException so that a failure reaches configureCertificateFile's
	 * catch and becomes a Failed result; the TLS flag goes both to the constructor and to
	 * addCertificate.
	 */
	private void addCertificate(CertificateFileCommand certificateFile, ITcpIpConnectionSetting connectionSettings,
			boolean tlsEnabled) throws DeviceManagementException {
		HttpCertificateConfigTransaction httpPostTransaction = new HttpCertificateConfigTransaction(connectionSettings,
				tlsEnabled);
		httpPostTransaction.addCertificate(certificateFile, tlsEnabled);
	}

	/**
	 * Builds a new transaction from the same setting and TLS flag, and lets any
	 * DeviceManagementException reach the caller's catch.
	 */
	private void removeCertificate(Boolean tlsEnabled, CertificateFileCommand certificateFile,
			ITcpIpConnectionSetting connectionSettings) throws DeviceManagementException {
		HttpCertificateConfigTransaction httpPostTransaction = new HttpCertificateConfigTransaction(connectionSettings,
				tlsEnabled);
		httpPostTransaction.removeCertificate(certificateFile);
	}

	@Override
	public String getId() {
		// The fully qualified class name serves as the service id.
		return HttpSamsungCertificateConfigurationService.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "SOP API HTTP";
	}

	@Override
	public String getServiceClassName() {
		return IDeviceConfigurationSpiService.class.getName();
	}
}
