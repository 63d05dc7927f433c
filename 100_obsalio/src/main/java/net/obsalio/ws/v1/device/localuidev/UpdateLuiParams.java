package net.obsalio.ws.v1.device.localuidev;

/**
 * Parameters of updating the local UI.
 */
public class UpdateLuiParams {

    public Integer logoutTimer;

    public Boolean removeLogoutTimer;
}
