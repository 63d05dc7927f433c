package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher;

/**
 * Creates the runnable action that carries out a message; the action tells the listener when it
 * is complete.
 *
 * @param <M> type of the messages
 */
public interface IRunnableActionFactory<M> {

    Runnable createRunnableAction(M message, String sourceClientId, IActionCompleteListener<M> listener);
}
