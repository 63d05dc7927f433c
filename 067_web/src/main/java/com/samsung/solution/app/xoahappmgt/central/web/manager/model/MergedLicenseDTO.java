/*
 * Mutable holder pairing a Calendar expiration date with an int device count; Lombok generates its
 * getters and setters.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import java.util.Calendar;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class MergedLicenseDTO {

    private Calendar expirationDate;
    private int deviceCount;

}
