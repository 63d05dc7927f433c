/*
 * Capability counterpart of SetSeparatorDescription that holds one capability per field: a
 * BooleanCapability for the includeImage flag and a media capability for the media reference.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.media.MediaReferenceWithSubstitutionCapabilities;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////


public final class SetSeparatorDescriptionCapability extends StructuredDataType {
  private static final long serialVersionUID = -7928294135262613894L;
  /**
   * Limits which values SetSeparatorDescription.includeImage may take.
   */
  public final BooleanCapability includeImageCapabilities;
  /**
   * Limits which media references, with substitution, SetSeparatorDescription.media may take.
   */
  public final MediaReferenceWithSubstitutionCapabilities mediaCapabilities;

  public SetSeparatorDescriptionCapability(
    BooleanCapability includeImageCapabilities_p,
    MediaReferenceWithSubstitutionCapabilities mediaCapabilities_p)
  {
    // Both parts are required, but only under -ea does a null fail here.
    assert(null != includeImageCapabilities_p) : "includeImageCapabilities is not optional";
    includeImageCapabilities = includeImageCapabilities_p;
    assert(null != mediaCapabilities_p) : "mediaCapabilities is not optional";
    mediaCapabilities = mediaCapabilities_p;
  }
}
