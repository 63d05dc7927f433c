package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.images.ImagePlanarConfiguration;

/**
 * Extension of {@link DocTreeImageSource} giving access to the planar configuration of the Image.
 *
 * @see DocTreeImageAttribute#DOC_TREE_IMAGE_LAYER_ATTR
 *
 * @exclude
 */
public interface DocTreeImageSource_01 extends DocTreeImageSource, DocTreeImageOutputEntity {
  /**
   * Retrieves the planar configuration of the Image provided by this {@link DocTreeImageSource_01}.
   *
   * @return The planar configuration of the Image for this Segment.
   */
  ImagePlanarConfiguration imagePlanarConfiguration();
}
