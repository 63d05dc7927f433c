/*
 * Plain data holder for one locally attached printer: identity text, a status string, four toner
 * values, two counts, and lists of counters and alerts, each with a getter and setter. Every
 * number is boxed, so a value the host did not report stays null rather than becoming zero. Lists
 * are stored by reference and returned as given, so changes made through a getter's result show up
 * in this object.
 */
package com.samsung.dpd.sopapi.wmi;

import com.samsung.dpd.sopapi.attributes.Alert;
import com.samsung.dpd.sopapi.attributes.Counter;
import java.util.List;

/**
 * A printer connected locally to a host, as reported by the host's management service: identity, status, toner levels, counters and alerts.
 */
public class LocalDevice {
    private String serialNumber;
    private String model;
    private String manufacturer;
    private String status;
    /**
     * The per-colour toner values black, cyan, magenta and yellow are each null when not reported,
     * which is not the same as 0.
     */
    private Integer black;
    private Integer cyan;
    private Integer magenta;
    private Integer yellow;
    /**
     * lifeCount and powerOnCount are independent of each other and of the counters list; nothing
     * here keeps them consistent.
     */
    private Integer lifeCount;
    private Integer powerOnCount;
    private List<Counter> counters;
    private List<Alert> alerts;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getBlack() {
        return black;
    }

    public void setBlack(Integer black) {
        this.black = black;
    }

    public Integer getCyan() {
        return cyan;
    }

    public void setCyan(Integer cyan) {
        this.cyan = cyan;
    }

    public Integer getMagenta() {
        return magenta;
    }

    public void setMagenta(Integer magenta) {
        this.magenta = magenta;
    }

    public Integer getYellow() {
        return yellow;
    }

    public void setYellow(Integer yellow) {
        this.yellow = yellow;
    }

    public Integer getLifeCount() {
        return lifeCount;
    }

    public void setLifeCount(Integer lifeCount) {
        this.lifeCount = lifeCount;
    }

    public Integer getPowerOnCount() {
        return powerOnCount;
    }

    public void setPowerOnCount(Integer powerOnCount) {
        this.powerOnCount = powerOnCount;
    }

    public List<Counter> getCounters() {
        return counters;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setCounters(List<Counter> counters) {
        this.counters = counters;
    }

    public List<Alert> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<Alert> alerts) {
        this.alerts = alerts;
    }
}
