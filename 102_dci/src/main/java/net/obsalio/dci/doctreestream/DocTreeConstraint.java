/*
 * Defines a closed set of typed constraint tags for DocTree streams. Each public constant pairs a
 * name with the class of its value and the class of its capability. The private constructor stops
 * new tags from being created elsewhere. The generic parameters T and C carry those two classes
 * into the typed get and put methods of the constraint value maps and creators.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.PreferredImageProfiles;
import net.obsalio.mfptypes.PreferredImageProfilesCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.ValueTag;

public final class DocTreeConstraint<T, C> extends ValueTag<T, C> {
  private DocTreeConstraint(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
    super(name_p, typeClass_p, capabilityClass_p);
  }

  /**
   * @exclude
   */
  @Override
  protected Object readResolve() {
    // Java serialization calls readResolve to replace a deserialized object; this override just
    // defers to the ValueTag version.
    return super.readResolve();
  }

  private static final long serialVersionUID = 2083124764901013502L;

  /*--------------------------------------------------------------------------------------------------------------------------------------------------
   * Constraint definitions
   -------------------------------------------------------------------------------------------------------------------------------------------------*/

  public static final DocTreeConstraint<Boolean, BooleanCapability> DOC_TREE_CONSUMER_REQUIRES_ATTRIBUTES_CONS =
    new DocTreeConstraint<Boolean, BooleanCapability>("DocTreeConsumerRequiresAttributesCons", Boolean.class, BooleanCapability.class);

  /**
   * The image-format constraint holds a PreferredImageProfiles value, and capability maps hold a
   * PreferredImageProfilesCapability under the same tag.
   */
  public static final DocTreeConstraint<PreferredImageProfiles, PreferredImageProfilesCapability> DOC_TREE_IMAGE_FORMAT_CONS =
    new DocTreeConstraint<PreferredImageProfiles, PreferredImageProfilesCapability>("DocTreeImageFormatCons", PreferredImageProfiles.class, PreferredImageProfilesCapability.class);

}
