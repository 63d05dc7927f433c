/*
 * Maps only the primary key of devmgt_c_device, which is all SimpleDeviceIterator needs to walk
 * the devices in id order.
 */
package com.samsung.solutions.dao.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "devmgt_c_device")
public class SimpleDevice {
    @Id
    @GeneratedValue
    @Column(name = "id_pk")
    private long resourceId;

    public SimpleDevice() {
        // empty constructor
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getResourceId() {
        return resourceId;
    }
}
