/*
 * Holds one message code, with its id, number and format key, mapped from XML attributes and
 * exposed through IMessageCodeInfo. Equality and hashing rest on id and number alone, which lets
 * MessageListXml's set drop repeated messages.
 */
package net.obsalio.solutionplatform.ipc.xml;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;

import net.obsalio.ext.app.application.IMessageCodeInfo;

/**
 * Parser class of Message tag of application descriptor XML file
 * 
 */
public class MessageXml 
implements IMessageCodeInfo
{
	private String id;

    private String number;

    private String formatKey;
    
    public MessageXml()
    {
        
    }
    public MessageXml(String id_p, String number_p, String formatKey_p) 
    {
        this();
        this.id = id_p;
        this.number = number_p;
        this.formatKey = formatKey_p;
    }
    
    public String getId() 
    {
        return id;
    }

    @XmlAttribute(name = "id")
    public void setId(String id_p) 
    {
        this.id = id_p;
    }

    public String getNumber()
    {
        return number;
    }

    @XmlAttribute(name = "number")
    public void setNumber(String number_p)
    {
        this.number = number_p;
    }
    
    public String getFormatKey() 
    {
        return formatKey;
    }

    @XmlAttribute(name = "formatKey")
    public void setFormatKey(String formatKey_p)
    {
        this.formatKey = formatKey_p;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj)
    {
		// Two messages with the same id and number are equal even when their format keys differ;
		// null ids or null numbers match each other through Objects.equals.
		boolean retVal = false; 
		if(this == obj)
		{
			retVal = true;
		}
		else if (obj instanceof MessageXml)
		{
			MessageXml message = (MessageXml)obj;
			if (Objects.equals(message.getId(), this.getId()) && Objects.equals(message.getNumber(), this.getNumber()))
			{
				retVal = true;
			}
		}

		return retVal;
    }
	
    /**
	 * Overridden hashcode method
	 */
	@Override
	public int hashCode()
	{
		// XORs 31 with the hashes of id and number, a null counting as 0, which stays consistent
		// with equals because formatKey is left out. Identical id and number strings cancel: id
		// "7" and number "7" give 31 ^ h ^ h = 31, and both null also give 31.
		int result = 0;
		result = 31;
		result ^= this.getId() != null ? this.getId().hashCode() : 0;
		result ^= this.getNumber() != null ? this.getNumber().hashCode() : 0 ;
		return result;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        // Produces one line per message with a trailing newline, so MessageListXml's concatenation
        // puts each message on its own line.
        StringBuffer sb = new StringBuffer();

        sb.append(" id:  " + this.getId()
                + " number: " + this.getNumber()
                + " formatKey: " + this.getFormatKey() 
                + "\n");

        return sb.toString();
    }
}
