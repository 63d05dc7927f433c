/*
 * Package row in eam_c_pckginfo; all of its columns come from BaseInfo.
 */
package com.samsung.solutions.dao.entities;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "eam_c_pckginfo")
public class PackageInfo extends BaseInfo {

    private static final long serialVersionUID = 2264967639730281477L;

    public PackageInfo() {
        // empty constructor
    }
}
