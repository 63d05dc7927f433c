/*
 * Unchecked error for a PID path that is malformed or does not fit the view tree; the message ends
 * with the path.
 */
package net.obsalio.ui.remote.view;

public class WrongPidPathException extends RuntimeException {

  private static final long serialVersionUID = -7466828130932846367L;

  public WrongPidPathException(String pidPath, String message) {
    super(message +": PID - " + pidPath);
  }
}
