package net.obsalio.dci.doctreestream;

////////////////////////////////////////////////////////////////////////////////
/** Whether an image is meant as final form, as thumbnail, or both.
  */
public enum ImageUsageType {
  /**
   * IUT_BOTH marks an image used as final form and as thumbnail alike.
   */
  IUT_FINAL_FORM,
  IUT_THUMBNAIL,
  IUT_BOTH
}
