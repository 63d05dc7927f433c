package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import java.io.Serializable;

/**
 * A simple container used for local (InVM) communication between Central and
 * SiteManager to avoid XStream serialization.
 * 
 * The hostId of the sender is used to detect if a simple serializable object
 * is suited or the use of xstream is necessary.
 */
public class SerializableContainer<M> implements Serializable {

    /**
     * @see Serializable
     */
    private static final long serialVersionUID = -7740795238382530577L;

    /**
     * Contained value
     */
    private M value;

    /**
     * Construct the container and set the transported value.
     * 
     * @param value Transported value
     */
    public SerializableContainer(M value) {
        // The value is serialized along with the container, so it must itself be serializable for
        // an object message to be sent.
        this.value = value;
    }

    /**
     * Retrieve the transported value
     * 
     * @return Transported value
     */
    public M getValue() {
        return value;
    }

}
