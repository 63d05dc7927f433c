/*
 * Immutable pair that names an ImageCreator service through a selector and carries the opaque
 * bytes that identify one image to it; both parts are required.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.types.OctetArray;
import net.obsalio.types.ServiceSelector;
import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////
/** Selector of an ImageCreator service together with the opaque data to pass to it.
  */
public final class ImageCreatorInfo extends StructuredDataType {
  private static final long serialVersionUID = -16074101818466337L;
  public final ServiceSelector<ImageCreator> imageCreator;
  /**
   * The bytes the selected creator receives as opaqueData in increaseRefCount, demand and
   * decreaseRefCount.
   */
  public final OctetArray opaqueData;

  public ImageCreatorInfo(ServiceSelector<ImageCreator> imageCreator_p, OctetArray opaqueData_p)
  {
    // Assertions run only with -ea, so without it a null is stored unchecked.
    assert(null != imageCreator_p) : "imageCreator is not optional";
    imageCreator = imageCreator_p;
    assert(null != opaqueData_p) : "opaqueData is not optional";
    opaqueData = opaqueData_p;
  }
}
