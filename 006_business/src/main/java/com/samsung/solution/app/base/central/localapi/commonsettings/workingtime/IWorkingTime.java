/*
 * Working days of one customer: a customer id plus one on/off flag per weekday, Monday to Sunday,
 * each with a getter and a setter.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

public interface IWorkingTime {

    int getCustomerId();

    void setCustomerId(int customerId);

    boolean isMon();

    void setMon(boolean mon);

    boolean isTue();

    void setTue(boolean tue);

    boolean isWed();

    void setWed(boolean wed);

    boolean isThu();

    void setThu(boolean thu);

    boolean isFri();

    void setFri(boolean fri);

    boolean isSat();

    void setSat(boolean sat);

    boolean isSun();

    void setSun(boolean sun);
}
