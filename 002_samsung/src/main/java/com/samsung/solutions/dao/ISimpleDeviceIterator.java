/*
 * Walks stored devices; init() restarts the walk from the beginning.
 */
package com.samsung.solutions.dao;

import com.samsung.solutions.dao.entities.SimpleDevice;

import java.util.Iterator;

public interface ISimpleDeviceIterator extends Iterator<SimpleDevice> {
    void init();
}
