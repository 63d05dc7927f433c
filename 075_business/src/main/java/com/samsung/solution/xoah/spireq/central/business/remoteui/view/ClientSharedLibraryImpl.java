/*
 * Value object for a client shared library, identified by URL and extension point, with an
 * optional resource that narrows the match.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

import net.obsalio.ext.ui.remote.view.IClientSharedLibrary;

public class ClientSharedLibraryImpl implements IClientSharedLibrary {

    private String resource;
    private String extenstion;
    private String url;

    public ClientSharedLibraryImpl(String url_p, String extension_p, String resource_p) {
        super();
        this.url = url_p;
        this.extenstion = extension_p;
        this.resource = resource_p;
    }

    public String getExtensionPoint() {
        return this.extenstion;
    }

    public String getResource() {
        return this.resource;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object obj) {
        // Two libraries are equal when URL and extension point match and the resources are equal
        // or either one is null. For example, ("u", "ext", null) equals ("u", "ext", "R"), but
        // ("u", "ext", "A") does not equal ("u", "ext", "B"). Any IClientSharedLibrary can match,
        // and the other object's URL and extension point must be non-null.
        boolean retVal = false;
        if(this == obj) {
            retVal = true;
        } else if(obj instanceof IClientSharedLibrary) {
            IClientSharedLibrary clientSharedLibrary = (IClientSharedLibrary) obj;
            if(clientSharedLibrary.getUrl().equals(this.getUrl())
              && clientSharedLibrary.getExtensionPoint().equals(this.getExtensionPoint()))
            {
                // a library without resource matches any resource
                if(clientSharedLibrary.getResource() == null || this.getResource() == null) {
                    retVal = true;
                } else if(clientSharedLibrary.getResource().equals(this.getResource())) {
                    retVal = true;
                }
            }
        }
        return retVal;
    }

    @Override
    public int hashCode()
    {
        // Starts from 31; a null URL or extension point adds nothing to the XOR.
        int result = 31;
        // XOR of the url and extension point hashes; the resource hash is left out because equals can ignore it,
        // so wildcard-equal objects hash the same.
        result ^= (this.getUrl() != null)? this.getUrl().hashCode() : 0;
        result ^= (this.getExtensionPoint() != null)? this.getExtensionPoint().hashCode() : 0;

        return result;
    }

}
