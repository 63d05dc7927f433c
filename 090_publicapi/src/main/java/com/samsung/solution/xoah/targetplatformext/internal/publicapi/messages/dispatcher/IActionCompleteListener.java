package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher;

/**
 * Is told when the action of a message is complete.
 *
 * @param <M> type of the messages
 */
public interface IActionCompleteListener<M> {

    void onComplete(M message);
}
