/*
 * Pairs a detected media description with how it was obtained, either by auto detection or by
 * explicit detection. ScannerFlatbed.detectMedia returns it, and
 * ScannerFlatbedDocumentDetectedStatus carries it.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.mfptypes.media.MediaAvailabilityDescription;
import net.obsalio.types.support.StructuredDataType;

/**
 * Represents detected media and its source information.
 */
public final class ScannerDetectedMediaInfo extends StructuredDataType {
  private static final long serialVersionUID = -2286280674691486791L;
  
  public final MediaAvailabilityDescription mediaInfo;

  public final ScanMediaInfoSource mediaInfoSource;

  public ScannerDetectedMediaInfo(
      MediaAvailabilityDescription mediaInfo_p,
      ScanMediaInfoSource mediaInfoSource_p
  ) {
    // Both fields are required. The asserts check this only when assertions are enabled, and
    // otherwise a null is stored as given.
    assert ((mediaInfo_p != null)):
            "mediaInfo is not optional";
    this.mediaInfo = mediaInfo_p;
    assert ((mediaInfoSource_p != null)):
            "mediaInfoSource is not optional";
    this.mediaInfoSource = mediaInfoSource_p;
  }
}
