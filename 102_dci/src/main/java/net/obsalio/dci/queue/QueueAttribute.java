/*
 * Typed attribute key for queue attributes, binding a name to a value class and a capability
 * class.
 */
package net.obsalio.dci.queue;

import net.obsalio.dci.attributebasics.AttributeBase;

public final class QueueAttribute<T, C> extends AttributeBase<T, C>
{
  /**
   * Private, so instances can only be created inside this class.
   */
  private QueueAttribute(String name_p, Class<T> typeClass_p,
                         Class<C> capabilityClass_p)
  {
    super(name_p, typeClass_p, capabilityClass_p);
  }
  
  @Override
  protected Object readResolve()
  {
    return super.readResolve();
  }

  private static final long serialVersionUID = 3250705572477486374L;
  
}
