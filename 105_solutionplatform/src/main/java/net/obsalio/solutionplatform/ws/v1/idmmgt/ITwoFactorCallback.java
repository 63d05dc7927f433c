package net.obsalio.solutionplatform.ws.v1.idmmgt;

/**
 * Supplies the pass code of the second factor when a login asks for one.
 */
public interface ITwoFactorCallback
{
    String getPassCode();
}
