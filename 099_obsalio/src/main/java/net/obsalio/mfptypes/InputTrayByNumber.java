/*
 * InputTray variant naming a tray by int number. The number is stored unchecked, so zero and
 * negatives are accepted.
 */
package net.obsalio.mfptypes;

public final class InputTrayByNumber extends InputTray {
    private static final long serialVersionUID = -2643942753880803246L;

    public final int number;

    public InputTrayByNumber(
            int number_p) {
        number = number_p;
    }
}
