/*
 * Checked exception that only wraps an underlying cause, thrown by ISender.send and
 * IRequester.sendRequest.
 */
package net.obsalio.xoacommunication;

public class CommunicationException extends Exception {
	private static final long serialVersionUID = -4462288701152808892L;

	public CommunicationException(Throwable throwable) {
		super(throwable);
	}
}
