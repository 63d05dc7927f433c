/*
 * Wraps an iterator of platform resources and converts each one to a DeviceDTO only when next is
 * called, so devices are converted one at a time rather than as a full list; removal is not
 * supported.
 */
package com.samsung.solution.app.devicemgt.central.web;

import java.util.Iterator;

import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DeviceDTO;

import net.obsalio.ext.types.IResource;

public class DeviceIterator implements Iterator<DeviceDTO> {

    Iterator<IResource> deviceIterator;
    
    public DeviceIterator(Iterator<IResource> deviceIterator) {
        this.deviceIterator = deviceIterator;
    }
    
    @Override
    public boolean hasNext() {
        return deviceIterator.hasNext();
    }

    @Override
    public DeviceDTO next() {
        IResource device = deviceIterator.next();
        return DeviceDTO.createFrom(device);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

}
