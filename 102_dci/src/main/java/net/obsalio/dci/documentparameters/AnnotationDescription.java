/*
 * Immutable annotation: its content, color, point size, location on the page and the pages it
 * applies to; every reference field is required.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////
/** An annotation: its content, color, point size, location and pages.
  */

public final class AnnotationDescription extends StructuredDataType {
  private static final long serialVersionUID = -8278709740680808454L;
  /**
   * Declared as the abstract AnnotationContent, so it holds whichever concrete content subclass
   * the caller passes.
   */
  public final AnnotationContent content;
  public final SimpleColor color;
  /**
   * A primitive short stored without any range check; the allowed sizes are given by
   * TextFontSizeCapability in AnnotationDescriptionCapability.
   */
  public final short pointSize;
  public final SimplePageLocation location;
  public final SimplePageSelection pages;

  public AnnotationDescription(
    AnnotationContent content_p,
    SimpleColor color_p,
    short pointSize_p,
    SimplePageLocation location_p,
    SimplePageSelection pages_p)
  {
    // Each non-null rule holds only when assertions are enabled.
    assert(null != content_p) : "content is not optional";
    content = content_p;
    assert(null != color_p) : "color is not optional";
    color = color_p;
    pointSize = pointSize_p;
    assert(null != location_p) : "location is not optional";
    location = location_p;
    assert(null != pages_p) : "pages is not optional";
    pages = pages_p;
  }
}
