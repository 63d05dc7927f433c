/*
 * Holds the settings for one email notification as properties keyed by their id, and exposes a
 * fixed list of required properties. Callers add properties one at a time, and each call replaces
 * any earlier property with the same id. The send path reads them back through getParameterValue
 * or the typed getters. Those getters unwrap the stored value and cast it to the expected type.
 */
package com.samsung.solution.app.base.central.business.notification.email;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.obsalio.ext.types.IParameter;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.InvalidParameterException;

/**
 * 
 * notification service's parameter
 *
 */
public class EMAILNotificationParameter implements IParameter, Serializable {
	private static final long serialVersionUID = 1253954305259678761L;
	
	private static final List<String> requiredParameters = new ArrayList<String>();
	
	
	/**
	 * Keyed by property id, so at most one property is kept per id; each value is the IProperty
	 * object that was added.
	 */
	private HashMap parametersMap = new HashMap();
	
	public EMAILNotificationParameter()
	{
	}

	static
	{
		requiredParameters.add("smtp.host");
		requiredParameters.add("smtp.port");
		requiredParameters.add("smtp.auth");
		requiredParameters.add("smtp.login");
		requiredParameters.add("smtp.password");
		requiredParameters.add("smtp.timeout");
		requiredParameters.add("smtp.ssl.enable");
		requiredParameters.add("address.from");
		requiredParameters.add("addresses.to");
		requiredParameters.add("message.subject");
		requiredParameters.add("message.text");
		requiredParameters.add("message.attachments");
	}

	@Override
	public Collection<IProperty<?>> getInitializedParameters() {
		return parametersMap.values();
	}

	@Override
	public IParameter addParameter(final IProperty<?> parameter)
			throws InvalidParameterException {
		// A second property with the same id replaces the first; returning this lets calls be
		// chained.
		parametersMap.put(parameter.getId(), parameter);
		return this;
	}

	@Override
	public IProperty<?> getParameterValue(IProperty<?> parameter) {
		// Only the argument's id is used, so a bare key such as an IEMAILNotificationParameters
		// constant finds the stored property that carries the value; the result is null if nothing
		// was added under that id.
		return (IProperty<?>)parametersMap.get(parameter.getId());
	}

	@Override
	public Collection<IProperty<?>> getRequiredParameters() {
		// Callers get a read-only view, so the shared static list cannot be changed through this
		// method.
		return Collections.unmodifiableList(requiredParameterList);
	}

	@Override
	public IParameter removeParameter(IProperty<?> parameter) {
		// A null argument or an id that is not present leaves the map unchanged.
		if(parameter != null && parametersMap.containsKey(parameter.getId()))
		{
			parametersMap.remove(parameter.getId());
		}
		return this;
	}

	public boolean supports(String parameter, Object value) {

		return false;
	}

	@Override
	public boolean supports(IProperty<?> parameter) {
		// List.contains compares with equals against the constants in the list, not by id as the
		// map lookups do.
		return requiredParameterList.contains(parameter);
	}
	
	/**
	 * Static initializers run in textual order, so this list is built while the class initializes,
	 * before any instance method can read it.
	 */
	private final static List<IProperty<?>> requiredParameterList = initRequiredParameters();
	
	/**
	 * init required parameters list
	 * 
	 * @return requiredParamList required parameters list 
	 */
	public static List<IProperty<?>> initRequiredParameters()
	{
		// Eleven properties in this order, which getRequiredParameters returns unchanged.
		List<IProperty<?>> requiredParamList = new ArrayList<IProperty<?>>();
		requiredParamList.add(IEMAILNotificationParameters.SmtpHost);
		requiredParamList.add(IEMAILNotificationParameters.SmtpPort);
		requiredParamList.add(IEMAILNotificationParameters.SmtpAuth);
		requiredParamList.add(IEMAILNotificationParameters.SmtpLogin);
		requiredParamList.add(IEMAILNotificationParameters.SmtpPassword);
		requiredParamList.add(IEMAILNotificationParameters.SmtpTimeout);
		requiredParamList.add(IEMAILNotificationParameters.SmtpSslEnabled);
		requiredParamList.add(IEMAILNotificationParameters.SmtpFromAddress);
		requiredParamList.add(IEMAILNotificationParameters.SmtpToAddress);
		requiredParamList.add(IEMAILNotificationParameters.SmtpMessageSubject);
		requiredParamList.add(IEMAILNotificationParameters.SmtpMessageText);
		return requiredParamList;
	}

	public String getSmtpHost() {
		return (String) valueOf(IEMAILNotificationParameters.SmtpHost);
	}

	public Integer getSmtpPort() {
		// The cast expects the port to be stored as an Integer, as testSettings stores it; a value
		// of another type would throw ClassCastException here.
		return (Integer) valueOf(IEMAILNotificationParameters.SmtpPort);
	}

	public String getToAddresses() {
		return (String) valueOf(IEMAILNotificationParameters.SmtpToAddress);
	}

	private Object valueOf(IProperty<?> parameter) {
		// A missing property gives null instead of an exception, so each getter returns null for
		// an unset value.
		IProperty<?> value = getParameterValue(parameter);
		return value == null ? null : value.getValue();
	}
}
