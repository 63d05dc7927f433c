package com.samsung.solution.app.devicemgt.central.localapi;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;

import java.util.List;

/**
 * Interface to manage custom filter information
 *
 */
public interface IDeviceCustomFilterManager {

    /**
     * add a filter information
     *
     * @param customFilter_p
     * @throws CustomFilterException
     */
    void addCustomFilter(CustomFilter customFilter_p) throws CustomFilterException;


    /**
     * delete filter information of specified filter id
     *
     * @param customFilterId_p
     * @throws CustomFilterException
     */
    void deleteCustomFilter(Long customFilterId_p) throws CustomFilterException;

    /**
     * update filter information
     *
     * @param customFilter_p
     * @throws CustomFilterException
     */
    void updateCustomFilter(CustomFilter customFilter_p) throws CustomFilterException;

    /**
     * get all filters corresponding to the user
     *
     * @param userId_p
     * @return list of custom filters
     */
    List<CustomFilter> getCustomFilters(Long userId_p);

    /**
     * get filter information for id
     *
     * @param customfilterId_p  filter id
     * @return custom filter
     */
    CustomFilter getCustomFilter(Long customfilterId_p);
}
