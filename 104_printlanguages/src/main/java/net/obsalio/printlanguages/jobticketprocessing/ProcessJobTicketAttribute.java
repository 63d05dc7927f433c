package net.obsalio.printlanguages.jobticketprocessing;

import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;

/**
 * Provides the {@link ProcessJobTicketAttribute}s needed for capabilities in the {@link ProcessJobTicketFeature}.
 *
 * @param <T>
 *          The attribute type
 * @param <C>
 *          The attribute capability type
 */
public final class ProcessJobTicketAttribute<T, C> extends net.obsalio.dci.attributebasics.AttributeBase<T, C> {
  private static final long serialVersionUID = -6241389162364840356L;

  /**
   * Configures the attribute with the amount of data octets processed on this joblet.
   */
  @net.obsalio.types.support.VolatileAttribute public static final ProcessJobTicketAttribute<Integer, ItemNonNegativeNumberCapability> JOB_TICKET_OCTETS_PROCESSED_ATTR = new ProcessJobTicketAttribute<java.lang.Integer, net.obsalio.mfptypes.ItemNonNegativeNumberCapability>(
    "JobTicketOctetsProcessedAttr",
    Integer.class,
    ItemNonNegativeNumberCapability.class);

  /**
   * Creates an {@link ProcessJobTicketAttribute} instance.
   * @param name_p the unique name of this tag.
   * @param typeClass_p the type class of the tag.
   * @param capabilityClass_p the capabilityclass of the tag.
   */
  private ProcessJobTicketAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
    // The private constructor keeps the declared constants as the only attribute instances.
    super(name_p, typeClass_p, capabilityClass_p);
  }

  /**
   * Ensures unique deserialization.
   * @return this
   */
  @Override
  protected Object readResolve() {
    // This override keeps the attribute constant a single instance across serialization.
    return super.readResolve();
  }
}
