/*
 * Constants naming five searchable properties and the single filter property, state.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

public class SearchProperties {
    final static public String[] NAMES = {"info", "name", "deviceIpAddress", "deviceSerialNumber", "userId"};    
    final static public String FILTER = "state";
}
