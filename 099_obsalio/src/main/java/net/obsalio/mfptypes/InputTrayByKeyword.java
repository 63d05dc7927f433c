/*
 * InputTray variant naming a tray by InputTrayKeyword. The keyword is asserted non-null at
 * construction.
 */
package net.obsalio.mfptypes;

public final class InputTrayByKeyword extends InputTray {
    private static final long serialVersionUID = 8728498006719664312L;

    public final InputTrayKeyword name;

    public InputTrayByKeyword(
            InputTrayKeyword name_p) {
        assert name_p != null : "name is not optional";
        name = name_p;
    }
}
