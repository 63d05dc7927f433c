package net.obsalio.xoacommunication;

import java.util.concurrent.TimeoutException;

/**
 * A Future handle to obtain {@link net.obsalio.xoacommunication.IRequester} results.
 * 
 * @param <R>
 */
public interface IReply<R> {

	/**
	 * Has returned with a result.
	 * 
	 * @return true for completion.
	 */
	boolean isReady();

	/**
	 * Was cancelled.
	 * 
	 * @return true if it was cancelled before it completed.
	 */
	boolean isCanceled();

	/**
	 * Get result blocks until complete.
	 * 
	 * @return the result if any.
	 * @throws java.lang.InterruptedException
	 *             when interrupted.
	 * @throws java.util.concurrent.TimeoutException
	 *             when timed out.
	 */
	R get() throws InterruptedException, TimeoutException;

	/**
	 * Cancels the reply.
	 */
	void cancel();
}
