/*
 * Mutable holder for the start, limit, sort and dir values of a license list request; Lombok
 * generates its getters and setters.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class LicenseListStoreRequestDTO {

    private int start;
    private int limit;
    private String sort;
    private String dir;

}
