/*
 * Holds two requested device operations, an image overwrite and a restart, each as a nullable enum
 * value set and read through plain accessors. Neither field is checked against or derived from the
 * other, so a caller can set one, both or neither.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Operations the device can be asked to perform.
 */
public class Actions {

    public enum Restart {
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        IDLE,
        IN_PROGRESS,
        DISABLE_SYSTEM,
        ENABLE_SYSTEM,
        PAUSE_SYSTEM,
        RESUME_SYSTEM,
        SUSPEND_SYSTEM,
        WAKEUP_SYSTEM,
        STARTUP_SYSTEM,
        RESTART_SYSTEM,
        SHUTDOWN_SYSTEM
    }

    public enum Operation {
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        IDLE,
        IN_PROGRESS,
        START_NOW
    }

    private Operation imageOverwrite;
    private Restart restart;

    public Operation getImageOverwrite() {
        return imageOverwrite;
    }

    public void setImageOverwrite(Operation imageOverwrite) {
        this.imageOverwrite = imageOverwrite;
    }

    public Restart getRestart() {
        return restart;
    }

    public void setRestart(Restart restart) {
        this.restart = restart;
    }
}
