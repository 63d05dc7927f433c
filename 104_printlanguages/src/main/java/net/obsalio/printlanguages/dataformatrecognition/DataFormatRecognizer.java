package net.obsalio.printlanguages.dataformatrecognition;

import net.obsalio.dci.attributebasics.AttributedInterface;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.mfptypes.InternetMediaTypeSetReq;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.OctetArray;
import net.obsalio.types.support.ServiceInterface;

/**
 * Data format recognition use case.
 *
 * Implementations of this interface are registered as services under
 * this interface.
 *
 * The recognize method of this interface is called to recognize the format
 * of a chunk of data.
 */
@ServiceInterface
public interface DataFormatRecognizer extends StatusedInterface, AttributedInterface, LifecycleObject {
  /**
   * Maximum number of bytes that can be used to identify a data
   * stream.
   *
   * @return
   *          maximum number of bytes necessary to identify a given data stream
   */
  long maxDetectionBytes();

  /**
   * Returns the set of InternetMediaTypes that can be recognized by this
   * DataFormatRecognizer.
   *
   * @return
   *          a set with InternetMediaTypes.
   */
  InternetMediaTypeSetReq recognizedFormats();

  /**
   * Indicates whether this implementation creates differing
   * recognition results depending on what data is processed.
   */
  boolean usesDynamicRecognition();

  /**
   * Starts recognition of the given data.
   *
   * @param data
   *          chunk of data requiring analysis
   * @param eorf
   *          whether data represents the end of the analyzed data.
   *
   * @return
   *          recognized formats
   *
   * @throws CommonFailureEx
   *          if the data cannot be recognized
   */
  RecognizeResults recognize(OctetArray data, boolean eorf) throws CommonFailureEx;
}
