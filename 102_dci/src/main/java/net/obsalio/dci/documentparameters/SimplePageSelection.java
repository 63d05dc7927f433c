package net.obsalio.dci.documentparameters;

/**
 * Simple page selections.
 */
public enum SimplePageSelection {
    /**
     * Only two choices: the first page or every page.
     */
    SPS_FIRST_PAGE,
    SPS_ALL_PAGES;
}
