/*
 * Holds paging, search and sort values for a store request, exposed through Lombok accessors.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StoreRequest {
    /**
     * As primitive ints, start and limit read 0 until set.
     */
    private int start;
    private int limit;
    private String search;
    private String sort;
    private String dir;
    private String searchmode;
}
