/*
 * Binds the allowedValues proxy base to InternetMediaTypeCapability: cast rejects any other object
 * with a RuntimeException, and the one exposed property reads the capability's allowedValues field
 * directly.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import net.obsalio.mfptypes.InternetMediaTypeCapability;

/**
 * Implementation of {@link AllowedValuesProxy} for {@link InternetMediaTypeCapability}.
 */
public class InternetMediaTypeCapabilityProxy
    extends AllowedValuesProxy<InternetMediaTypeCapability> {

  public InternetMediaTypeCapabilityProxy() {
    super();
  }

  public InternetMediaTypeCapabilityProxy(Object instance) {
    super(instance);
  }

  @Override
  protected InternetMediaTypeCapability cast(Object instance) {
    if (!(instance instanceof InternetMediaTypeCapability)) {
      throw new RuntimeException("Use this proxy for InternetMediaTypeCapabilityProxy only");
    }
    InternetMediaTypeCapability internetMediaTypeCapability =
        (InternetMediaTypeCapability) instance;
    return internetMediaTypeCapability;
  }

  @Override
  protected Object getAllowedValues(InternetMediaTypeCapability u) {
    // The field is handed back without copying.
    return u.allowedValues;
  }

}
