/*
 * Holds a device's job log state (support level, state, version, last job log index and id) next
 * to its resource and foreign resource ids, and exposes them through the IForeignResource property
 * API. getPropertyValue accepts only the properties listed in supportedProperties. It fetches each
 * one by calling the bean getter named after the property id, so every listed id needs a matching
 * public getter. propertiesToLoad names the version and support level.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.device;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmStateEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * @see JlmJoinedDevice
 */
public class JlmDevice implements IForeignResource {

	private long resourceId;
	private long foreignResourceId;

	// Jlm specific
	private JlmSupportedEnum jlmSupported = JlmSupportedEnum.NotSupported;
	/**
	 * With jlmSupported above, these defaults make an unset device read as NotSupported and
	 * DISABLED, with an empty version and an index and id of 0.
	 */
	private JlmStateEnum jlmState = JlmStateEnum.DISABLED;
	private String version = "";
	private long lastJoblogIndex = 0;
	private long jlmId = 0;

	/**
	 * Has no property descriptor, so it is reached only through its own getter and setter, never
	 * through getPropertyValue. It stays null until set.
	 */
	private JlmException.JlmExceptionCode errorCode;

	// Definition of the properties that you want to declare.
	public static final IProperty<JlmSupportedEnum> JlmSupported = new PropertyImpl<JlmSupportedEnum>("jlmSupported");
	public static final IProperty<JlmStateEnum> JlmState = new PropertyImpl<JlmStateEnum>("jlmState");
	public static final IProperty<String> Version = new PropertyImpl<String>("version");
	public static final IProperty<Long> LastJoblogIndex = new PropertyImpl<Long>("lastJoblogIndex");
	public static final IProperty<Long> JlmId = new PropertyImpl<Long>("jlmId");

	// Properties that can be read through getPropertyValue.
	public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList (Arrays.<IProperty<?>>asList(
			IResource.IResourcePropertyIds.ResourceId,
			IForeignResource.IForeignResourcePropertyIds.ForeignResourceId,
			JlmSupported,
			JlmState,
			Version,
			LastJoblogIndex,
			JlmId
	));

	// Properties that need to be loaded.
	public static final Collection<IProperty<?>> propertiesToLoad = Collections.unmodifiableList (Arrays.<IProperty<?>>asList(
			Version,
			JlmSupported
	));

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProperties;
	}

	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		// A property outside the list gives null rather than an error, even when a getter with a
		// matching name exists.
		if (!supportedProperties.contains(property)) return null;

		try {
			// PropertyUtils resolves the getter from the id as given, so an id of "jlmState" calls
			// getJlmState(). The result is cast to T without a check.
			T ret = (T)PropertyUtils.getProperty(this, property.getId());
			return ret;
		} catch (Throwable e) {
			// Any failure is rethrown unchecked with the id in the message, including a listed id
			// that has no getter, so such a property fails on every read.
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		}
	}

	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	@Override
	public Long getManagedDomainResourceId() {
		throw new NotImplementedException();
	}

	@Override
	public String getResourceClassName() {
		return JlmDevice.class.getName();
	}

	//*****************//
	//  Get/Set Method //
	//*****************

	public Long getResourceId() {
		// Returns the primitive field boxed, so the result is never null and an unset id reads as
		// 0.
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getForeignResourceId() {
		return foreignResourceId;
	}

	public void setForeignResourceId(long foreignResourceId) {
		this.foreignResourceId = foreignResourceId;
	}

	public JlmSupportedEnum getJlmSupported() {
		return this.jlmSupported;
	}

	public void setJlmSupported(JlmSupportedEnum jlmSupported) {
		this.jlmSupported = jlmSupported;
	}

	public JlmStateEnum getJlmState() {
		return this.jlmState;
	}

	public void setJlmState(JlmStateEnum jlmState) {
		this.jlmState = jlmState;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public long getJlmId() {
		return this.jlmId;
	}

	public void setJlmId(long jlmId) {
		this.jlmId = jlmId;
	}

	public long getLastJoblogIndex() {
		return this.lastJoblogIndex;
	}

	public void setLastJoblogIndex(long lastJoblogIndex) {
		this.lastJoblogIndex = lastJoblogIndex;
	}

	public JlmException.JlmExceptionCode getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(JlmException.JlmExceptionCode errorCode) {
		this.errorCode = errorCode;
	}

}
