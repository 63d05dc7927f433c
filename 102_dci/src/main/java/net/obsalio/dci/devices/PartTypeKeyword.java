/*
 * Fixed categories of part: electrical, mechanical, fan and motor.
 */
package net.obsalio.dci.devices;

public enum PartTypeKeyword {

    PTK_ELECTRICAL,
    PTK_MECHANICAL,
    PTK_FAN,
    PTK_MOTOR;
}
