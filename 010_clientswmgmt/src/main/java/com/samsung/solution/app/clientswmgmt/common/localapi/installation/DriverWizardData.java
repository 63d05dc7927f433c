package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import java.util.List;

/**
 * Driver list page of the installation wizard, with the device it is shown for.
 */
public class DriverWizardData<T> {

    private List<T> list;
    private long total;
    private DeviceDTO deviceDTO;

    public List<T> getList() {
        return this.list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public DeviceDTO getDeviceDTO() {
        return this.deviceDTO;
    }

    public void setDeviceDTO(DeviceDTO deviceDTO) {
        this.deviceDTO = deviceDTO;
    }

}
