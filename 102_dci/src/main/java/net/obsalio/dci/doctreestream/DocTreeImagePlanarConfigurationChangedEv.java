package net.obsalio.dci.doctreestream;

import net.obsalio.dci.events.Observable;
import net.obsalio.mfptypes.images.ImagePlanarConfiguration;

/**
 * The planar configuration of the Image for this Segment has changed.
 */
public final class DocTreeImagePlanarConfigurationChangedEv extends DocTreeImageEvent {
  /**
   * The new planar configuration of the Image for this Segment.
   */
  public final ImagePlanarConfiguration configuration;

  /**
   * @exclude
   */
  public DocTreeImagePlanarConfigurationChangedEv(Observable source_p, ImagePlanarConfiguration configuration_p) {
    // The event source is passed to the base class before the payload is checked.
    super(source_p);
    // Required, so listeners can read configuration without checking for null.
    assert configuration_p != null:
      "configuration is not optional";
    configuration = configuration_p;
  }

  private static final long serialVersionUID = -1025232963741283580L;
}
