/*
 * Checked exception for cell-value failures; each of its four constructors only forwards the
 * message and cause to Exception.
 */
package net.obsalio.solutionplatform.reportgenerator.controller;

public class CellProviderException extends Exception {
  private static final long serialVersionUID = 2054527031021131868L;

  public CellProviderException() {
    super();
  }

  public CellProviderException(String message, Throwable cause) {
    super(message, cause);
  }

  public CellProviderException(String message) {
    super(message);
  }

  public CellProviderException(Throwable cause) {
    super(cause);
  }
}
