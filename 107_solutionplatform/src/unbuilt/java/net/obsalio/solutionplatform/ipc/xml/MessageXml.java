/*
 * Stores a message code, made of id, number and format key, both as XML attributes and as an
 * IMessageCodeInfo. The three-argument constructor fills all fields at once, and the setters let
 * XML binding fill them. equals and hashCode look only at id and number, which decides how sets
 * such as the one in MessageListXml treat duplicates.
 */
package net.obsalio.solutionplatform.ipc.xml;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;

import net.obsalio.ext.app.application.IMessageCodeInfo;

public class MessageXml implements IMessageCodeInfo {

    public MessageXml() {

    }

    public MessageXml(String id_p, String number_p, String formatKey_p) {
        this();
        this.id = id_p;
        this.number = number_p;
        this.formatKey = formatKey_p;
    }

    /**
     * @return the id
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * @param id_p
     *            the id to set
     */
    @XmlAttribute(name = "id")
    public void setId(String id_p) {
        this.id = id_p;
    }

    /**
     * @return the number
     */
    @Override
    public String getNumber() {
        return number;
    }

    /**
     * @param number_p
     *            the number to set
     */
    @XmlAttribute(name = "number")
    public void setNumber(String number_p) {
        this.number = number_p;
    }

    /**
     * @return the formatKey
     */
    @Override
    public String getFormatKey() {
        return formatKey;
    }

    /**
     * @param formatKey_p
     *            the formatKey to set
     */
    @XmlAttribute(name = "formatKey")
    public void setFormatKey(String formatKey_p) {
        this.formatKey = formatKey_p;
    }

    private String id;
    private String number;
    private String formatKey;

    /**
     * Two messages are equal when id and number match, with nulls equal to nulls. The format key
     * is ignored, so ("E1","100","a") equals ("E1","100","b").
     */
    @Override
    public boolean equals(Object obj) {
        boolean retVal = false;
        if (this == obj) {
            retVal = true;
        } else if (obj instanceof MessageXml) {
            MessageXml message = (MessageXml) obj;
            if (Objects.equals(message.getId(), this.getId()) && Objects.equals(message.getNumber(), this.getNumber())) {
                retVal = true;
            }
        }
        return retVal;
    }

    @Override
    public int hashCode() {
        // Starts at 31 and XORs in the id and number hashes, using 0 for null. Both null gives 31.
        // The hash uses the same fields as equals, so equal messages hash alike.
        int result = 31;
        result ^= (this.getId() != null ? this.getId().hashCode() : 0);
        result ^= (this.getNumber() != null ? this.getNumber().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Example: " id:  E1 number: 100 formatKey: a\n", with two spaces after "id:".
        sb.append(" id:  " + getId() + " number: " + getNumber() + " formatKey: " + getFormatKey() + "\n");
        return sb.toString();
    }
}
