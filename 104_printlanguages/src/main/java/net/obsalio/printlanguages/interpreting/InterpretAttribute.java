package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.InternetMediaTypeCapability;
import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.types.support.ConstantAttribute;
import net.obsalio.types.support.VolatileAttribute;

/**
 * The attributes identifying special features of the Interpret engine
 * technologies.
 */
public final class InterpretAttribute<T, C> extends AttributeBase<T, C> {

  /**
   * Kept fixed so serialized attributes stay readable by this class.
   */
  private static final long serialVersionUID = 4891877704410997532L;

  /**
   * Attribute representing the type of interpreter used for interpreting.
   */
  @ConstantAttribute
  public static final InterpretAttribute<InternetMediaType, InternetMediaTypeCapability> INTERPRETER_KIND_ATTR = new InterpretAttribute<>("InterpreterKindAttr", InternetMediaType.class, InternetMediaTypeCapability.class);

  /**
   * Attribute representing the eco-print mode in effect.
   */
  @ConstantAttribute
  public static final InterpretAttribute<EcoPrintMode, EcoPrintModeCapability> INTERPRET_ECO_PRINT_MODE_ATTR = new InterpretAttribute<>("InterpretEcoPrintModeAttr", EcoPrintMode.class, EcoPrintModeCapability.class);

  /**
   * Attribute representing the octets already processed by the Interpret
   * engine.
   */
  @VolatileAttribute
  public static final InterpretAttribute<Integer, ItemNonNegativeNumberCapability> INTERPRET_OCTETS_PROCESSED_ATTR = new InterpretAttribute<>("InterpretOctetsProcessedAttr", Integer.class, ItemNonNegativeNumberCapability.class);

  /**
   * Attribute representing the number of "blank" impressions skipped.
   */
  public static final InterpretAttribute<Integer, ItemPositiveNumberCapability> INTERPRET_BLANK_IMPRESSIONS_SKIPPED_ATTR = new InterpretAttribute<>("InterpretBlankImpressionsSkippedAttr", Integer.class, ItemPositiveNumberCapability.class);

  /**
   * Attribute representing the effective value of nUp.
   */
  public static final InterpretAttribute<Integer, ItemPositiveNumberCapability> INTERPRET_EFFECTIVE_N_UP_ATTR = new InterpretAttribute<>("InterpretEffectiveNUpAttr", Integer.class, ItemPositiveNumberCapability.class);

  /**
   * Creates an attribute with the given name, value type and capability type.
   */
  private InterpretAttribute(String name, Class<T> theClass, Class<C> cClass) {
    // The constructor is private, so the static fields here are the only instances.
    super(name, theClass, cClass);
  }

  @Override
  protected Object readResolve() {
    // Overridden with protected access so deserialization resolves through the base class, which
    // can hand back a matching existing attribute instead of a fresh copy.
    return super.readResolve();
  }
}
