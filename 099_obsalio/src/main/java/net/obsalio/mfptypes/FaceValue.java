package net.obsalio.mfptypes;

/**
 * Describes which direction is up for a document side.
 */
public enum FaceValue
{
  /**
   * Face up
   */
  FACE_UP,
  
  /**
   * Face down
   */
  FACE_DOWN,
  
  /**
   * Face unspecified
   */
  FACE_UNSPECIFIED;
}
