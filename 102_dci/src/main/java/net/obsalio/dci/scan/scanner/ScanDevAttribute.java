package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.attributebasics.AttributeBase;

/**
 * Provides a way to map states to Status instances,
 * BaseType represent states and base type of status instance
 * Capability represents the capability formatted state values.
 */
public final class ScanDevAttribute<T, C> extends AttributeBase<T, C> {
  private static final long serialVersionUID = 8209100691903319956L;

  
  /**
   * Routed to the base readResolve so deserialized attributes resolve the same way as the base
   * defines.
   */
  @Override
  protected Object readResolve() {
    return super.readResolve();
  }
  
  // Constructors --------------------------------------------------------
  
  private ScanDevAttribute(
          String name_p,
          Class<T> valueClass_p,
          Class<C> capabilityClass_p) {
    super(name_p, valueClass_p, capabilityClass_p); 
  }
  
}
