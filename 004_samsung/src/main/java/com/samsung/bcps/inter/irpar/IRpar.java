package com.samsung.bcps.inter.irpar;

import java.io.OutputStream;
import java.util.List;

/**
 * Read-only view of a remote par, plus one setter for its transfer state.
 */
public interface IRpar {

    /**
     * Get the application this Par belongs to.
     * @return XoaWebApplication
     */
    public abstract XoaWebApplication getName();
    
    /**
     * This method will return the remote Par's OutputStream
     * @return OutputStream
     */
    public abstract OutputStream getOutputStream();
    
    public abstract String getLocation();
    
    public abstract String getLocation_IPar();
    
    public abstract List<String> getAppIDs();
    
    public abstract XoaWebDisplayType getDisplayType();
    
    public abstract XoaWebParState getIParTransferState();
    
    /**
     * This is the only mutator here; the transfer state begins from whatever the implementation
     * sets.
     */
    public abstract void setIParTransferState(XoaWebParState _sParState);

}
