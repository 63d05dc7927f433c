/*
 * Read-only view of one message code: its id, number and format key.
 */
package net.obsalio.ext.app.application;

public interface IMessageCodeInfo
{
    public String getId();
    public String getNumber();
    public String getFormatKey();
}
