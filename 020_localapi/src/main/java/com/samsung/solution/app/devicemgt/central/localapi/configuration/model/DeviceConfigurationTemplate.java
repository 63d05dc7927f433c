/*
 * Holds a named configuration template whose parameters are kept as a set of properties together
 * with a Java-serialized byte copy of that set. The setter rebuilds the set, wrapping any property
 * that is not a PropertyImpl, then serializes it into the byte array. The getter decodes the bytes
 * back into the set only when the set is empty but bytes exist, resolving classes through the
 * caller's class loader.
 */
package com.samsung.solution.app.devicemgt.central.localapi.configuration.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.HashSet;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.ClassLoaderObjectInputStream;
import org.apache.log4j.Logger;

public class DeviceConfigurationTemplate {
	private static final Logger logger = Logger
			.getLogger(DeviceConfigurationTemplate.class);
	private Long templateId;
	private String name;
	/**
	 * In-memory parameter set; null until set or until decoded from the byte form.
	 */
	private HashSet configurationTemplateParameters;
	/**
	 * Serialized form of the parameter set; left package-private, unlike the other fields.
	 */
	byte[] configurationTemplateParametersBinary;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getTemplateId() {
		return this.templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public Collection<IProperty<?>> getConfigurationTemplateParameters(
			ClassLoader classLoader) {
		// Decodes only on a cache miss, so later calls return the decoded set without reading the
		// bytes again, and the class loader is ignored.
		if ((this.configurationTemplateParameters == null)
				&& (this.configurationTemplateParametersBinary != null)) {
			ObjectInputStream ois = null;
			try {
				ois = new ClassLoaderObjectInputStream(classLoader,
						new ByteArrayInputStream(
								this.configurationTemplateParametersBinary));
				this.configurationTemplateParameters = ((HashSet) ois
						.readObject());
			} catch (IOException e) {
				logger.error("Couldn't read configuration template parameters",
						e);
			} catch (ClassNotFoundException e) {
				logger.error("Couldn't read configuration template parameters",
						e);
			} finally {
				IOUtils.closeQuietly(ois);
			}
		}
		// Returns the internal set itself, or null when nothing is stored or decoding failed.
		return this.configurationTemplateParameters;
	}

	public void setConfigurationTemplateParameters(
			Collection<IProperty<?>> configurationTemplateParameters) {
		// A null argument clears both the set and its byte form.
		if (configurationTemplateParameters != null) {
			HashSet previousParameters = this.configurationTemplateParameters;
			this.configurationTemplateParameters = new HashSet();
			for (IProperty<?> property : configurationTemplateParameters) {
				// Other property types become a new PropertyImpl with the same id and value.
				if ((property instanceof PropertyImpl))
					this.configurationTemplateParameters.add(property);
				else {
					this.configurationTemplateParameters.add(new PropertyImpl(
							property.getId())
							.createPropertyWithValue(property.getValue()));
				}
			}
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			ObjectOutputStream outs = null;
			try {
				outs = new ObjectOutputStream(os);
				outs.writeObject(this.configurationTemplateParameters);
				// The byte array is replaced only after the whole set has been written.
				this.configurationTemplateParametersBinary = os.toByteArray();
			} catch (Exception e) {
				// On failure the old set is restored and the old bytes are kept, so both forms
				// stay paired.
				this.configurationTemplateParameters = previousParameters;
				logger.error("Couldn't set configuration template parameters",
						e);
			} finally {
				IOUtils.closeQuietly(outs);
			}
		} else {
			this.configurationTemplateParameters = null;
			this.configurationTemplateParametersBinary = null;
		}
	}
}
