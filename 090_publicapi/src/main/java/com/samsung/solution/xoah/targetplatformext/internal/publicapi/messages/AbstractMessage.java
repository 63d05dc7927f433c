package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Base of the messages exchanged between central and the sites; the id ties a message to the
 * action record it is about.
 */
public abstract class AbstractMessage {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " Id: " + id;
    }
}
