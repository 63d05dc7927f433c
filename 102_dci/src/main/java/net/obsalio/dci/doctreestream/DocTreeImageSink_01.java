package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.images.ImagePlanarConfiguration;
import net.obsalio.types.CommonFailureEx;

/**
 * Extension of {@link DocTreeImageSink} giving access to the planar configuration of the Image.
 *
 * @see DocTreeImageAttribute#DOC_TREE_IMAGE_LAYER_ATTR
 *
 * @exclude
 */
public interface DocTreeImageSink_01 extends DocTreeImageSink {
  /**
   * Retrieves the planar configuration of the Image for this Segment.
   *
   * @return The planar configuration of the Image for this Segment.
   */
  ImagePlanarConfiguration imagePlanarConfiguration();

  /**
   * Requests the planar configuration to be used for the Image of this Segment.
   *
   * @param configuration_p The requested planar configuration.
   * @throws CommonFailureEx
   */
  void setImagePlanarConfiguration(ImagePlanarConfiguration configuration_p) throws CommonFailureEx;
}
