/*
 * Serializable data holder for one device record, passed to and returned by the
 * BCPSDeviceDBService insert, update and select methods. Its package-private fields are read and
 * written through plain getters and setters with no checks. toString renders every field for
 * logging.
 */
package com.samsung.bcps.inter.db;

import java.io.Serializable;
import java.util.Date;

public class BCPSDeviceRow implements Serializable {
    
    
 // -----------------------------------------------Field-----------------------------------------------
    
    int number;

    /**
     * Each String field starts as an empty string, so a fresh row returns "" rather than null from
     * its getters. The setters store whatever is passed, null included, and do no trimming or
     * validation.
     */
    String host_name = "";

    String ip_address = "";

    String eam_connection = "";

    String eam_conn_reason = "";

    /**
     * The five installed_app fields are reached only through getters and setters whose names carry
     * an extra suffix, while toString labels them INSTALLED_APP_1 to INSTALLED_APP_5.
     */
    String installed_app_1 = "";

    String installed_app_2 = "";

    String installed_app_3 = "";

    String installed_app_4 = "";

    String installed_app_5 = "";

    String auth_login_id = "";

    /**
     * This is stored as a plain string and is printed as-is by toString.
     */
    String auth_password = "";

    String auth_use_default = "";

    String ssl = "";

    String what_is_registered = "";

    String serial_number = "";

    String mac_address = "";

    String support_scantoemail = "";
    
    /**
     * This is the only reference field that starts as null, so callers of getLast_access_time must
     * handle null on a row that was never set.
     */
    Date last_access_time = null;
    
    
 // -----------------------------------------------Accessor-----------------------------------------------

    public int getNumber () {
        return number;
    }

    public void setNumber (int number) {
        this.number = number;
    }

    public String getHost_name () {
        return host_name;
    }

    public void setHost_name (String host_name) {
        this.host_name = host_name;
    }

    public String getIp_address () {
        return ip_address;
    }

    public void setIp_address (String ip_address) {
        this.ip_address = ip_address;
    }

    public String getEam_connection () {
        return eam_connection;
    }

    public void setEam_connection (String eam_connection) {
        this.eam_connection = eam_connection;
    }

    public String getEam_conn_reason () {
        return eam_conn_reason;
    }

    public void setEam_conn_reason (String eam_conn_reason) {
        this.eam_conn_reason = eam_conn_reason;
    }

    /**
     * The accessor name differs from the field name installed_app_1, so a search for the field
     * name will not find this getter or its setter.
     */
    public String getInstalled_app_1_SecuThruLite2 () {
        return installed_app_1;
    }

    public void setInstalled_app_1_SecuThruLite2 (String installed_app_1) {
        this.installed_app_1 = installed_app_1;
    }
    
    public String getInstalled_app_2_SecureLoginManager () {
        return installed_app_2;
    }

    public void setInstalled_app_2_SecureLoginManager (String installed_app_2) {
        this.installed_app_2 = installed_app_2;
    }
    
    public String getInstalled_app_3_STWFLite () {
        return installed_app_3;
    }

    public void setInstalled_app_3_STWFLite (String installed_app_3) {
        this.installed_app_3 = installed_app_3;
    }

    public String getInstalled_app_4_UsageTracker () {
        return installed_app_4;
    }

    public void setInstalled_app_4_UsageTracker (String installed_app_4) {
        this.installed_app_4 = installed_app_4;
    }
    
    public String getInstalled_app_5_Test () {
        return installed_app_5;
    }

    public void setInstalled_app_5_Test (String installed_app_5) {
        this.installed_app_5 = installed_app_5;
    }

    public String getAuth_login_id () {
        return auth_login_id;
    }

    public void setAuth_login_id (String auth_login_id) {
        this.auth_login_id = auth_login_id;
    }

    public String getAuth_password () {
        return auth_password;
    }

    public void setAuth_password (String auth_password) {
        this.auth_password = auth_password;
    }

    public String getAuth_use_default () {
        return auth_use_default;
    }

    public void setAuth_use_default (String auth_use_default) {
        this.auth_use_default = auth_use_default;
    }

    public String getSsl () {
        return ssl;
    }

    public void setSsl (String ssl) {
        this.ssl = ssl;
    }

    public String getWhat_is_registered () {
        return what_is_registered;
    }

    public void setWhat_is_registered (String what_is_registered) {
        this.what_is_registered = what_is_registered;
    }

    public String getSerial_number () {
        return serial_number;
    }

    public void setSerial_number (String serial_number) {
        this.serial_number = serial_number;
    }

    public String getMac_address () {
        return mac_address;
    }

    public void setMac_address (String mac_address) {
        this.mac_address = mac_address;
    }

    public String getSupport_scantoemail () {
        return support_scantoemail;
    }

    public void setSupport_scantoemail (String support_scantoemail) {
        this.support_scantoemail = support_scantoemail;
    }
    
    /**
     * This returns the stored Date object itself rather than a copy, so changing the returned Date
     * changes the row. setLast_access_time likewise keeps the caller's object.
     */
    public Date getLast_access_time () {
        return last_access_time;
    }

    public void setLast_access_time (Date last_access_time) {
        this.last_access_time = last_access_time;
    }

    /*
     * toString
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString () {
        // For a freshly built row the output begins "BCPSDeviceRow{NUMBER=0, HOST_NAME='',
        // IP_ADDRESS=''" and ends "LAST_ACCESS_TIME=null}". String values are wrapped in single
        // quotes, while the number and the date are not.
        final StringBuilder sb = new StringBuilder();
        sb.append("BCPSDeviceRow");
        sb.append("{NUMBER=").append(number);
        sb.append(", HOST_NAME='").append(host_name).append('\'');
        sb.append(", IP_ADDRESS='").append(ip_address).append('\'');
        sb.append(", EAM_CONNECTION='").append(eam_connection).append('\'');
        sb.append(", EAM_CONN_REASON='").append(eam_conn_reason).append('\'');
        sb.append(", INSTALLED_APP_1='").append(installed_app_1).append('\'');
        sb.append(", INSTALLED_APP_2='").append(installed_app_2).append('\'');
        sb.append(", INSTALLED_APP_3='").append(installed_app_3).append('\'');
        sb.append(", INSTALLED_APP_4='").append(installed_app_4).append('\'');
        sb.append(", INSTALLED_APP_5='").append(installed_app_5).append('\'');
        sb.append(", AUTH_LOGIN_ID='").append(auth_login_id).append('\'');
        // auth_password appears in the output unmasked, so every log line that prints a row
        // carries it.
        sb.append(", AUTH_PASSWORD='").append(auth_password).append('\'');
        sb.append(", AUTH_USE_DEFAULT='").append(auth_use_default).append('\'');
        sb.append(", SSL='").append(ssl).append('\'');
        sb.append(", WHAT_IS_REGISTERED='").append(what_is_registered).append('\'');
        sb.append(", SERIAL_NUMBER='").append(serial_number).append('\'');
        sb.append(", MAC_ADDRESS='").append(mac_address).append('\'');
        sb.append(", SUPPORT_SCANTOEMAIL='").append(support_scantoemail).append('\'');
        // StringBuilder.append writes the word null for a null Date. Otherwise it writes the
        // Date's own toString form.
        sb.append(", LAST_ACCESS_TIME=").append(last_access_time);
        sb.append('}');
        return sb.toString();
    }


}
