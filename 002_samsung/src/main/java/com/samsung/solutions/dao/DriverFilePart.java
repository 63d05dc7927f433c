package com.samsung.solutions.dao;

import java.io.Serializable;

/**
 * Class the represents the table where driver files parts are stored.
 *
 * <p>A driver file is split into indexed parts, each stored in its own row.
 */
public class DriverFilePart implements Serializable {

    /**
     * Generated serial id
     */
    private static final long serialVersionUID = 2260590676518214749L;
    /**
     * Stores part of the driver document
     */
    private byte[] data;
    private Long driverId;
    /**
     * Parts are read back in ascending order of this value to rebuild the file.
     */
    private int index;

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public byte[] getData() {
        return data.clone();
    }

    public void setData(byte[] data) {
        this.data = data.clone();
    }


}
