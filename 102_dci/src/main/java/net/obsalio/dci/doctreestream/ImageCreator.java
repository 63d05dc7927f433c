package net.obsalio.dci.doctreestream;

import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.InterfaceBase;
import net.obsalio.types.OctetArray;
import net.obsalio.types.support.ServiceInterface;

////////////////////////////////////////////////////////////////////////////////
/** Service creating images on demand, identified by opaque data.
  */
@ServiceInterface
public interface ImageCreator extends InterfaceBase {
  //----------------------------------------------------------------------------
  /** Increases the reference count of the image identified by the opaque data.
  */
  void increaseRefCount(OctetArray opaqueData_p) throws CommonFailureEx;
  //----------------------------------------------------------------------------
  /** Writes the image identified by the opaque data into the given image sink.
  */
  void demand(OctetArray opaqueData_p, DocTreeImageSink directImage_p) throws CommonFailureEx;
  //----------------------------------------------------------------------------
  /** Decreases the reference count of the image identified by the opaque data.
    */
  void decreaseRefCount(OctetArray opaqueData_p) throws CommonFailureEx;

}
