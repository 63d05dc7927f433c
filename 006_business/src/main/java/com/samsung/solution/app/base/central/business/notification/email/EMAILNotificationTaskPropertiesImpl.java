/*
 * Carries an email notification parameter together with the provider and service ids of the task
 * factory that should run it. The constructor accepts only an email parameter, and the factory
 * getters return the ids unchanged.
 */
package com.samsung.solution.app.base.central.business.notification.email;

import net.obsalio.ext.types.IParameter;
import net.obsalio.spi.types.AbstractSerializableSpi;

public class EMAILNotificationTaskPropertiesImpl extends AbstractSerializableSpi {

  private static final long serialVersionUID = -5766453042621848915L;

  private EMAILNotificationParameter parameter;

  private String taskFactoryProviderId;

  private String taskFactoryServiceId;

  public EMAILNotificationTaskPropertiesImpl(IParameter parameter,
                                             String taskFactoryProviderId,
                                             String taskFactoryServiceId) {
    // Any other IParameter type is rejected with a message-less IllegalArgumentException. So is
    // null, because instanceof is false for null.
    if (!(parameter instanceof EMAILNotificationParameter)) {
      throw new IllegalArgumentException();
    }
    this.parameter = (EMAILNotificationParameter) parameter;
    this.taskFactoryProviderId = taskFactoryProviderId;
    this.taskFactoryServiceId = taskFactoryServiceId;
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
   * The declared return type is the general IParameter, but the object is always the
   * EMAILNotificationParameter checked in the constructor.
   */
  public IParameter getParameter() {
    return parameter;
  }

  @Override
  public String getVersion() {
    return null;
  }
}
