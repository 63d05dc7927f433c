/*
 * Turns export parameters into a PaperSize: only a PDF or absent format gets one, and the page
 * size and orientation then pick a fixed width and height pair.
 */
package com.samsung.solution.app.base.central.web.reportmgt.helper;

import net.obsalio.mfptypes.PaperSize;
import net.obsalio.mfptypes.Size2D;
import net.obsalio.types.UniversalSizeValue;

/** Handles export parameters.*/
public class ExportHelper {

  /** Creates and returns a new paper size according with the specified Export Parameters */
  public static PaperSize newPaperSize(String format, String pageSize, String orientation) {
    // The comparison ignores case, so "PDF" passes; any other format returns null before the page
    // size is read.
    if (format != null && !format.toLowerCase().equals("pdf")) {
      return null;
    }
    int width = 0;
    int height = 0;
    boolean isPortrait = isOrientationPortrait(orientation);
    if (pageSize.toLowerCase().equals("a3")) {
      // Landscape swaps the portrait pair, so "A4" in landscape gives width 842 and height 597.
      width = isPortrait ? 842 : 1188;
      height = isPortrait ? 1188 : 842;
    } else if (pageSize.toLowerCase().equals("a4")) {
      width = isPortrait ? 597 : 842;
      height = isPortrait ? 842 : 597;
    } else if (pageSize.toLowerCase().equals("letter")) {
      width = isPortrait ? 612 : 792;
      height = isPortrait ? 792 : 612;
    } else {
      throw new RuntimeException("Unsupported page size: " + pageSize);
    }
    return new PaperSize(new Size2D(new UniversalSizeValue(width), new UniversalSizeValue(height)));
  }

  /** Determines whether the specified orientation is portrait */
  public static boolean isOrientationPortrait(String orientation) {
    // A null orientation means portrait, and any text other than "portrait", in any case, means
    // landscape.
    return orientation == null ? true
        : orientation.toLowerCase().equals("portrait");
  }
}
