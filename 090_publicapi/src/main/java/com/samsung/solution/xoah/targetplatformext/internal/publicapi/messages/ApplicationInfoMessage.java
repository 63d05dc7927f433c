/*
 * Groups per-application results in two nested holders: Lifecycle for install state and metadata,
 * and License for licence terms. Each holder carries its own errorInfo besides the message-level
 * one, so an error can be reported for the whole request or for just one part. All three classes
 * are plain mutable beans with no validation. The outer toString chains into the nested toStrings
 * to log the whole tree on one line.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The result message of an application info request, holding the lifecycle
 * and license information of an application.
 */
public class ApplicationInfoMessage extends AbstractMessage {
    private String applicationId;
    private Lifecycle lifecycle;
    private License license;
    /**
     * Message-level error text. It is independent of the errorInfo inside Lifecycle and License,
     * and none of them is set from another.
     */
    private String errorInfo;
    
    /**
     * Lifecycle and License each declare their own Type enum, so outside code must write
     * Lifecycle.Type or License.Type to pick the right one.
     */
    public static class Lifecycle {
        public enum Type {
            SYSTEM, PLATFORM, CUSTOM, UNKNOWN 
        };
        /**
         * Both enums include UNKNOWN, yet a new Lifecycle holds null for type and status until a
         * setter runs.
         */
        public enum Status {
            UNKNOWN, INSTALLING, UPDATING, REMOVING, DISABLED, ENABLED
        };

        /**
         * The short ids default to 0 when unset and hold values from -32768 to 32767, so a stored
         * 0 cannot be told apart from an id that was never set.
         */
        private short appRegId;
        private short verndorRegId;
        private String name;
        private String version;
        /**
         * The release date is kept as free text, unlike License's dates, which are
         * XMLGregorianCalendar values.
         */
        private String releaseDate;
        private String description;
        private String provider;
        private Type  type;
        private Status status;
        private String errorInfo;
        
        public void setAppRegId(short appRegId) {
            this.appRegId = appRegId;
        }
        public short getAppRegId() {
            return appRegId;
        }
        public void setVerndorRegId(short verndorRegId) {
            this.verndorRegId = verndorRegId;
        }
        public short getVerndorRegId() {
            return verndorRegId;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
        public void setVersion(String version) {
            this.version = version;
        }
        public String getVersion() {
           return version; 
        }
        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }
        public String getReleaseDate() {
            return releaseDate;
        }
        public void setDescription(String description) {
            this.description = description;
        }
        public String getDescription() {
            return description;
        }
        public void setProvider(String provider) {
            this.provider = provider;
        }
        public String getProvider() {
            return provider;
        }
        public void setType(Type type) {
            this.type = type;
        }
        public Type getType() {
            return type;
        }
        public void setStatus(Status status) {
            this.status = status;
        }
        public Status getStatus() {
            return status;
        }
        public void setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
        }
        public String getErrorInfo() {
            return errorInfo;
        }

        /**
         * Labels the verndorRegId field as "VendorRegId" in the output and prints null fields as
         * "null". Unlike License, it does not start with super.toString().
         */
        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("AppRegId: ");
            buffer.append(appRegId);
            buffer.append(", VendorRegId: ");
            buffer.append(verndorRegId);
            buffer.append(", Name: ");
            buffer.append(name);
            buffer.append(", Version: ");
            buffer.append(version);
            buffer.append(", Release Date: ");
            buffer.append(releaseDate);
            buffer.append(", Description: ");
            buffer.append(description);
            buffer.append(", Provider: ");
            buffer.append(provider);
            buffer.append(", Type: ");
            buffer.append(type);
            buffer.append(", Status: ");
            buffer.append(status);
            buffer.append(", Error Info: ");
            buffer.append(errorInfo);
            
            return buffer.toString();
        }
    }
    
    /**
     * Numeric fields default to 0 and object fields to null, so a License built but never filled
     * reports 0 devices, 0 users and null type, state and dates.
     */
    public static class License {
        public enum Type {UNKNOWN, BUILTINTRIAL, ENABLE, DISABLE, TRIAL, DEMO, CHARGED, NONCOMMERCIAL};
        public enum State {UNKNOWN, INSTALLED, ACTIVATED, DISABLED, UNINSTALLED};
        
        /**
         * Device and user counts are shorts, so a count above 32767 cannot be stored, and a
         * caller's cast from int wraps to a negative number; for example, 40000 becomes -25536.
         */
        private short devices;
        private short users;
        private Type type;
        private State state;
        private XMLGregorianCalendar activationDate;
        private XMLGregorianCalendar expirationDate;
        /**
         * A plain int with no tie to expirationDate; nothing here derives one from the other, so a
         * caller setting both must keep them consistent.
         */
        private int weeksRemained;
        /**
         * The setter keeps the caller's array and the getter hands back that same array, so a
         * change by either side after set shows up in the message.
         */
        private byte[] customData;
        private String errorInfo;
        
        public void setDevices(short devices) {
            this.devices = devices;
        }
        public short getDevices() {
            return devices;
        }
        public void setUsers(short users) {
            this.users = users;
        }
        public short getUsers() {
            return users;
        }
        public void setActivationDate(XMLGregorianCalendar activationDate) {
            this.activationDate = activationDate;
        }
        public XMLGregorianCalendar getActivationDate() {
            return activationDate;
        }
        public void setExpirationDate(XMLGregorianCalendar expirationDate) {
            this.expirationDate = expirationDate;
        }
        public XMLGregorianCalendar getExpirationDate() {
            return expirationDate;
        }
        public void setWeeksRemained(int weeksRemained) {
            this.weeksRemained = weeksRemained;
        }
        public int getWeeksRemained() {
            return weeksRemained;
        }
        public void setCustomData(byte[] customData) {
            this.customData = customData;
        }
        public byte[] getCustomData() {
            return customData;
        }
        public void setType(Type type) {
            this.type = type;
        }
        public Type getType() {
            return type;
        }
        public void setState(State state) {
            this.state = state;
        }
        public State getState() {
            return state;
        }
        public void setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
        }
        public String getErrorInfo() {
            return errorInfo;
        }
        
        /**
         * Starts with super.toString(), which for this class is Object's class-name-and-hash text,
         * then appends each field. customData goes through append(Object), which prints the
         * array's identity text rather than its bytes.
         */
        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            
            buffer.append(super.toString());
            buffer.append(", Devices: ");
            buffer.append(devices);
            buffer.append(", Users: ");
            buffer.append(users);
            buffer.append(", Type: ");
            buffer.append(type);
            buffer.append(", State: ");
            buffer.append(state);
            buffer.append(", Activation Date: ");
            buffer.append(activationDate);
            buffer.append(", Expiration Date: ");
            buffer.append(expirationDate);
            buffer.append(", Weeks Remained: ");
            buffer.append(weeksRemained);
            buffer.append(", Custom data: ");
            buffer.append(customData);
            buffer.append(", Error info: ");
            buffer.append(errorInfo);
            
            return buffer.toString();
        }
    }
    
    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
    public void setLicense(License license) {
        this.license = license;
    }
    public License getLicense() {
        return license;
    }
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
    public String getErrorInfo() {
        return errorInfo;
    }
    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
    public String getApplicationId() {
        return applicationId;
    }

    /**
     * Appends the parent's text, then the nested holders through their own toString. An absent
     * Lifecycle or License shows as "null", for example ", Lifecycle Info: null".
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append(super.toString());
        buffer.append(", Application Id: ");
        buffer.append(applicationId);
        buffer.append(", Lifecycle Info: ");
        buffer.append(lifecycle);
        buffer.append(", License Info: ");
        buffer.append(license);
        buffer.append(", Error Info: ");
        buffer.append(errorInfo);
        
        return buffer.toString();
    }
}
