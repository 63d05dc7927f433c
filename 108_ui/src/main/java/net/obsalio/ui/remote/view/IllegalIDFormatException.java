/*
 * Unchecked error raised when a view ID holds characters other than letters, digits or underscore.
 */
package net.obsalio.ui.remote.view;

public class IllegalIDFormatException extends RuntimeException {


  private static final long serialVersionUID = -7975030730948773700L;

  
  public IllegalIDFormatException(String id) {
    super(id + "is invalid" +  " value for RemoteUIViewItem's ID");
  }
}
