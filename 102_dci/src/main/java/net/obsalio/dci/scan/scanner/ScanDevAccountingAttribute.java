package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.attributebasics.AttributeBase;

/**
 * Provides a way to map states to Status instances,
 * BaseType represent states and base type of status instance
 * Capability represents the capability formatted state values.
 */
public final class ScanDevAccountingAttribute<T, C> extends AttributeBase<T, C> {
  private static final long serialVersionUID = -1955528603492831677L;

  
  /**
   * Deserialization goes through the base readResolve so the base class can return whatever
   * instance it resolves to.
   */
  @Override
  protected Object readResolve() {
    return super.readResolve();
  }
  
  // Constructors --------------------------------------------------------
  
  private ScanDevAccountingAttribute(
          String name_p,
          Class<T> valueClass_p,
          Class<C> capabilityClass_p) {
    super(name_p, valueClass_p, capabilityClass_p); 
  }
  
}
