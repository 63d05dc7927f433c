/*
 * The three layers an image can be: underlay, primary or overlay.
 */
package net.obsalio.dci.doctreestream;

////////////////////////////////////////////////////////////////////////////////
/** Kind of image layer.
  */
public enum ImageLayerType {
  ILT_UNDERLAY,
  ILT_PRIMARY,
  ILT_OVERLAY
}
