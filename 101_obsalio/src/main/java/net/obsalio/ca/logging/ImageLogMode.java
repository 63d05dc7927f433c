package net.obsalio.ca.logging;

/**
 * Image log settings of one kind of job (print, scan, fax sending or copy): whether images are logged, and
 * which (store mode, e.g. "All", with its value).
 */
public class ImageLogMode {

    private boolean enable;

    private String storeMode;

    private String storeValue;

    public ImageLogMode(boolean enable, String storeMode, String storeValue) {
        this.enable = enable;
        this.storeMode = storeMode;
        this.storeValue = storeValue;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getStoreMode() {
        return storeMode;
    }

    public String getStoreValue() {
        return storeValue;
    }
}
