/*
 * Capability mirror of AnnotationDescription that pairs each of its five fields with one
 * capability object limiting that field's values.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////


public final class AnnotationDescriptionCapability extends StructuredDataType {
  private static final long serialVersionUID = 596867987139456420L;
  /**
   * For content, the set of allowed content capabilities.
   */
  public final AnnotationContentCapability contentCapabilities;
  public final SimpleColorCapability colorCapabilities;
  /**
   * The capability for the short pointSize field is a TextFontSizeCapability, the same type used
   * for ENHANCED_ANNOTATION_FONT_SIZE_PARAM.
   */
  public final TextFontSizeCapability pointSizeCapabilities;
  public final SimplePageLocationCapability locationCapabilities;
  /**
   * For the pages field, limits which page selections are allowed.
   */
  public final SimplePageSelectionCapability pagesCapabilities;

  public AnnotationDescriptionCapability(
    AnnotationContentCapability contentCapabilities_p,
    SimpleColorCapability colorCapabilities_p,
    TextFontSizeCapability pointSizeCapabilities_p,
    SimplePageLocationCapability locationCapabilities_p,
    SimplePageSelectionCapability pagesCapabilities_p)
  {
    // All five capabilities are required, but a null passes unless assertions are enabled.
    assert(null != contentCapabilities_p) : "contentCapabilities is not optional";
    contentCapabilities = contentCapabilities_p;
    assert(null != colorCapabilities_p) : "colorCapabilities is not optional";
    colorCapabilities = colorCapabilities_p;
    assert(null != pointSizeCapabilities_p) : "pointSizeCapabilities is not optional";
    pointSizeCapabilities = pointSizeCapabilities_p;
    assert(null != locationCapabilities_p) : "locationCapabilities is not optional";
    locationCapabilities = locationCapabilities_p;
    assert(null != pagesCapabilities_p) : "pagesCapabilities is not optional";
    pagesCapabilities = pagesCapabilities_p;
  }
}
