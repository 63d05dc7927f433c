package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Creates the JAXB elements of this package.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Error createError() {
        return new Error();
    }
}
