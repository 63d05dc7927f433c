package net.obsalio.ws.v1;

/**
 * A URL, possibly depending on the language.
 */
public class LocalizedUrl {

    public String url;
}
