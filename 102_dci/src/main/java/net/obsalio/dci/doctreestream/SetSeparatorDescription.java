/*
 * Immutable description of a separator page, made of a flag for whether it carries an image and a
 * required media reference that allows substitution.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.media.MediaReferenceWithSubstitution;
import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////
/** Description of a separator page: whether it includes an image, and its media.
  */

public final class SetSeparatorDescription extends StructuredDataType {
  private static final long serialVersionUID = 5922358023488791388L;
  /**
   * A primitive, so it needs no null check, unlike media.
   */
  public final boolean includeImage;
  public final MediaReferenceWithSubstitution media;

  public SetSeparatorDescription(boolean includeImage_p, MediaReferenceWithSubstitution media_p)
  {
    includeImage = includeImage_p;
    // Enforced only when assertions are enabled.
    assert(null != media_p) : "media is not optional";
    media = media_p;
  }
}
