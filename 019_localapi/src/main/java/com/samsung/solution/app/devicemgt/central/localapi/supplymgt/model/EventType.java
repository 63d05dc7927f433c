package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

/**
 * Events in the life of a supply: installed, reached the low level, became empty, replaced.
 */
public enum EventType {
    Install,
    Low,
    Empty,
    Replace
}
