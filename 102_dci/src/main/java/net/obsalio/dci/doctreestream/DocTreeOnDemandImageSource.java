package net.obsalio.dci.doctreestream;

import net.obsalio.types.CommonFailureEx;

/**
 * Source of an Image that is only supplied on demand: {@link #useSource()} describes the Image and {@link #demand()}
 * provides it.
 */
public interface DocTreeOnDemandImageSource extends DocTreeImageOutputEntity {
  /**
   * @return Information on the Image to be supplied.
   *
   * @throws CommonFailureEx
   */
  ImageCreatorInfo useSource() throws CommonFailureEx;

  /**
   * A {@link DocTreeOnDemandImageSink} MUST have been supplied before calling that method.
   *
   * @return The output entity providing the image content.
   *
   * @throws CommonFailureEx
   */
  DocTreeImageOutputEntity demand() throws CommonFailureEx;
}
