/*
 * Serializable carrier for one state task: the task type, one parameter map per device, and the
 * provider and service ids of the factory that rebuilds it. The factory ids are fixed at
 * construction, while the name, application id, type and parameters can be changed through
 * setters. The factory reads these objects back with Java serialization, so for the byte form the
 * maps' keys and values must also be serializable.
 */
package com.samsung.solution.app.joblogmgt.central.business.state.task;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmTaskTypeEnum;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.types.AbstractSerializableSpi;

/**
 * Properties related to a state management task
 */
public class StateTaskProperties extends AbstractSerializableSpi {

	/**
	 * Must stay unchanged for bytes written earlier to deserialize into this class.
	 */
	private static final long serialVersionUID = -1322080722535528929L;
	private String taskName;
	private final String taskFactoryServiceId;
	private final String taskFactoryProviderId;
	private String applicationId;
	private JlmTaskTypeEnum taskType;
	/**
	 * StateTask stores the whole list and then passes each map to the repository as one device's
	 * update.
	 */
	private List<Map<IProperty<?>, Object>> parameters;

	public List<Map<IProperty<?>, Object>> getParameters() {
		return parameters;
	}

	public void setParameters(final List<Map<IProperty<?>, Object>> parameters) {
		this.parameters = parameters;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(final String applicationId) {
		this.applicationId = applicationId;
	}

	public JlmTaskTypeEnum getTaskType() {
		return taskType;
	}

	public void setTaskType(final JlmTaskTypeEnum taskType) {
		this.taskType = taskType;
	}

	/**
	 * @param taskFactoryProviderId taskFactoryProviderId
	 * @param taskFactoryServiceId taskFactoryServiceId
	 * @param taskFactoryApplicationId taskFactoryApplicationId
	 */
	public StateTaskProperties(final String taskFactoryProviderId, final String taskFactoryServiceId,
			final String taskFactoryApplicationId) {
		// The default name is the current time as Date.toString, which has one-second resolution,
		// so properties created in the same second share a name until setTaskName is called.
		this.taskName = Calendar.getInstance().getTime().toString();
		this.taskFactoryProviderId = taskFactoryProviderId;
		this.taskFactoryServiceId = taskFactoryServiceId;
		this.applicationId = taskFactoryApplicationId;
	}

	@Override
	public String getVersion() {
		// No version is reported; the value is always null.
		return null;
	}

	@Override
	public String getFactoryProviderId() {
		return taskFactoryProviderId;
	}

	@Override
	public String getFactoryServiceId() {
		return taskFactoryServiceId;
	}

	/**
	 * @param name the name to set
	 */
	public void setTaskName(final String name) {
		this.taskName = name;
	}

	/**
	 * @return the name
	 */
	public String getTaskName() {
		return this.taskName;
	}
}
