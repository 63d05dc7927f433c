package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.attributebasics.AttributeBase;

/*!
  Constants and Tags used to create ConnectorArguments for creating a PrintDataConnector (Type Descriptor: printlanguages.printdataconnector).
  */
public final class PrintDataConnectorAttribute<T,C> extends AttributeBase<T,C>
{

  /**
   * The constructor is private and the class is final, so the only instances are constants
   * declared in this class; with none declared here, no attribute can be created from outside.
   */
  private PrintDataConnectorAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
  {
    super(name_p, typeClass_p, capabilityClass_p);
  } /* constructor */



  /**
   * Changing this number breaks deserialization of attributes serialized with the current value.
   */
  private static final long serialVersionUID = 8052073912298312360L;
  /**
   * Deserialization is routed through the base class readResolve so that tag identity is kept
   * across serialization.
   */
  @Override
  protected Object readResolve()
  {
    return super.readResolve();
  } /* readResolve */



} /* class PrintDataConnectorAttribute */
