package net.obsalio.aa;

import net.obsalio.types.UITheme;

/**
 * Login screen plugin that also tells the UI theme it was designed for.
 */
public interface AaLoginUI_01 extends AaLoginUI {

    /**
     * Returns the UI theme the login screen was designed for.
     * 
     * @return UITheme
     */
    UITheme getDesignedUITheme();
}
