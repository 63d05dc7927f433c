/*
 * Builds a PaperSize for PDF export from a page-size name and an orientation. Names are matched
 * case-insensitively, and width and height swap for any orientation other than portrait.
 */
package net.obsalio.solutionplatform.reportgenerator.helper;

import net.obsalio.mfptypes.PaperSize;
import net.obsalio.mfptypes.Size2D;
import net.obsalio.types.UniversalSizeValue;

public class ExportHelper {

   private static final String PDF_FORMAT = "pdf";
   private static final String A3_PAGE_SIZE = "a3";
   private static final String A4_PAGE_SIZE = "a4";
   private static final String LETTER_PAGE_SIZE = "letter";
   private static final String PORTRAIT_ORIENTATION = "portrait";

   public static PaperSize newPaperSize(String format, String pageSize, String orientation) {
      // A null format counts as PDF, and any other format returns null instead of a size.
      if (format != null && !format.toLowerCase().equals(PDF_FORMAT))
         return null;

      int width = 0;
      int height = 0;

      // A null orientation counts as portrait.
      boolean isPortrait = isOrientationPortrait(orientation);

      // Only a3, a4 and letter are accepted. For example, "A4" landscape gives width 842 and
      // height 597, and any other name throws.
      if (pageSize.toLowerCase().equals(A3_PAGE_SIZE)) {
         width = isPortrait ? 842 : 1188;
         height = isPortrait ? 1188 : 842;
      } else if (pageSize.toLowerCase().equals(A4_PAGE_SIZE)) {
         width = isPortrait ? 597 : 842;
         height = isPortrait ? 842 : 597;
      } else if (pageSize.toLowerCase().equals(LETTER_PAGE_SIZE)) {
         width = isPortrait ? 612 : 792;
         height = isPortrait ? 792 : 612;
      } else {
         throw new RuntimeException("Unsupported page size: " + pageSize);
      }

      return new PaperSize(new Size2D(new UniversalSizeValue(width), new UniversalSizeValue(height)));
   }

   public static boolean isOrientationPortrait(String orientation) {
      // Any value other than "portrait", such as "landscape", gives false.
      return orientation == null ? true : orientation.toLowerCase().equals(PORTRAIT_ORIENTATION);
   }
}
