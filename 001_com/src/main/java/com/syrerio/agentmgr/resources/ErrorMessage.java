/*
 * A plain data holder for one logged error: an id, the component that logged it, the text and its
 * locale, a time and a numeric severity. Each is read and written through its own getter and
 * setter, with no checks.
 */
package com.syrerio.agentmgr.resources;

import java.util.Date;

/** The last error an agent logged, as its status report carries it. */
public class ErrorMessage
{
    private String messageID;
    private String componentName;
    private String messageText;
    /**
     * The Date is stored and returned as the very object passed in, so a caller that changes it
     * later changes this message too.
     */
    private Date timeStamp;
    private String textLocale;
    private int severity;

    public String getMessageID()
    {
        return messageID;
    }

    public void setMessageID(String messageID)
    {
        this.messageID = messageID;
    }

    public String getComponentName()
    {
        return componentName;
    }

    public void setComponentName(String componentName)
    {
        this.componentName = componentName;
    }

    public String getMessageText()
    {
        return messageText;
    }

    public void setMessageText(String messageText)
    {
        this.messageText = messageText;
    }

    public Date getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public String getTextLocale()
    {
        return textLocale;
    }

    public void setTextLocale(String textLocale)
    {
        this.textLocale = textLocale;
    }

    public int getSeverity()
    {
        return severity;
    }

    public void setSeverity(int severity)
    {
        this.severity = severity;
    }
}
