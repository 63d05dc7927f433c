package net.obsalio.printlanguages.jobticketprocessing;

import net.obsalio.printlanguages.printdataproduction.InterpretContext;
import net.obsalio.types.GenericCapability;

/**
 * Provides the {@link ProcessJobTicketParameter}s needed for parameters in {@link ProcessJobTicketParameterValues}.
 *
 * @param <T>
 *          The parameter type
 * @param <C>
 *          The parameter capability type
 */
public final class ProcessJobTicketParameter<T, C> extends net.obsalio.types.support.ValueTag<T, C> {
  private static final long serialVersionUID = 8895165616479858160L;

  /**
   * Allows to set the context for job ticket processing
   */
  public static final ProcessJobTicketParameter<InterpretContext, GenericCapability> PROCESS_JOB_TICKET_INITIAL_CONTEXT_PARAM = new ProcessJobTicketParameter<net.obsalio.printlanguages.printdataproduction.InterpretContext, net.obsalio.types.GenericCapability>(
    "ProcessJobTicketInitialContextParam",
    InterpretContext.class,
    GenericCapability.class);

  /**
   * Creates an {@link ProcessJobTicketParameter} instance.
   * @param name_p the unique name of this tag.
   * @param typeClass_p the type class of the tag.
   * @param capabilityClass_p the capabilityclass of the tag.
   */
  private ProcessJobTicketParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
    // The private constructor means the initial-context parameter is the only instance of this tag
    // type.
    super(name_p, typeClass_p, capabilityClass_p);
  }

  /**
   * Ensures unique deserialization.
   * @return this
   */
  @Override
  protected Object readResolve() {
    // Deserialization must resolve to the existing constant, or lookups keyed by the tag would
    // miss.
    return super.readResolve();
  }
}
