package net.obsalio.dci.documentparameters;

/** Enhanced annotation overflow handling
	
 	  This datatype specifies how an annotation is handled if there is not enough space.
*/
public enum EnhancedAnnotationOverflowHandling {
  /**
   * This value shrinks the text to fit, whereas EAOH_TRUNCATE keeps the size and cuts off whatever
   * does not fit.
   */
  EAOH_FIT, /*Shrink the text size of an annotation to fit into the available space.*/
  EAOH_TRUNCATE /*Cut an annotation to the size of the empty space.*/
}
