/*
 * Holds one status report of an agent. The no-argument constructor and the setters let it be
 * filled field by field, while the full constructor builds it from live objects. Only the last
 * successful contact is converted: its certificate's DER bytes become a Base64 string. The last
 * contact attempt's id is taken as a string unchanged.
 */
package com.syrerio.agentmgr.resources;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

/** An agent's state as its status report carries it (the contact certificate DER-encoded in Base64). */
public class AgentOperationalStatus
{
    private Date timeOfReport;
    private short status;
    private Date lastSuccessfulContactTime;
    private String lastSuccessfulContactId;
    private Date lastContactAttemptTime;
    private String lastContactAttemptId;
    private Date startupTime;
    private Date lastBoot;
    private ErrorMessage lastError;

    /**
     * Leaves every field null or 0, including status.
     */
    public AgentOperationalStatus()
    {
    }

    /**
     * A null certificate is allowed and stored as null. CertificateEncodingException comes from
     * getEncoded when the certificate cannot be encoded.
     */
    public AgentOperationalStatus(Date timeOfReport, short status, Date lastSuccessfulContactTime,
        X509Certificate lastSuccessfulContactId, Date lastContactAttemptTime, String lastContactAttemptId,
        Date startupTime, Date lastBoot, ErrorMessage lastError) throws CertificateEncodingException
    {
        this.timeOfReport = timeOfReport;
        this.status = status;
        this.lastSuccessfulContactTime = lastSuccessfulContactTime;
        // Uses the standard Base64 alphabet with padding and no line breaks. n bytes become 4
        // times ceil(n/3) characters, so a 1000-byte certificate gives 1336 characters.
        this.lastSuccessfulContactId = (lastSuccessfulContactId == null) ? null
            : Base64.getEncoder().encodeToString(lastSuccessfulContactId.getEncoded());
        this.lastContactAttemptTime = lastContactAttemptTime;
        this.lastContactAttemptId = lastContactAttemptId;
        this.startupTime = startupTime;
        this.lastBoot = lastBoot;
        this.lastError = lastError;
    }

    public Date getTimeOfReport()
    {
        return timeOfReport;
    }

    /**
     * The Date object is stored by reference, not copied, so a caller who later changes that Date
     * also changes this report. The same holds for every Date setter and for the constructor.
     */
    public void setTimeOfReport(Date timeOfReport)
    {
        this.timeOfReport = timeOfReport;
    }

    public short getStatus()
    {
        return status;
    }

    public void setStatus(short status)
    {
        this.status = status;
    }

    public Date getLastSuccessfulContactTime()
    {
        return lastSuccessfulContactTime;
    }

    public void setLastSuccessfulContactTime(Date lastSuccessfulContactTime)
    {
        this.lastSuccessfulContactTime = lastSuccessfulContactTime;
    }

    public String getLastSuccessfulContactId()
    {
        return lastSuccessfulContactId;
    }

    /**
     * Takes an already encoded string, unlike the constructor, which encodes a certificate itself.
     * Nothing here checks that the string is valid Base64.
     */
    public void setLastSuccessfulContactId(String lastSuccessfulContactId)
    {
        this.lastSuccessfulContactId = lastSuccessfulContactId;
    }

    public Date getLastContactAttemptTime()
    {
        return lastContactAttemptTime;
    }

    public void setLastContactAttemptTime(Date lastContactAttemptTime)
    {
        this.lastContactAttemptTime = lastContactAttemptTime;
    }

    public String getLastContactAttemptId()
    {
        return lastContactAttemptId;
    }

    public void setLastContactAttemptId(String lastContactAttemptId)
    {
        this.lastContactAttemptId = lastContactAttemptId;
    }

    public Date getStartupTime()
    {
        return startupTime;
    }

    public void setStartupTime(Date startupTime)
    {
        this.startupTime = startupTime;
    }

    public Date getLastBoot()
    {
        return lastBoot;
    }

    public void setLastBoot(Date lastBoot)
    {
        this.lastBoot = lastBoot;
    }

    public ErrorMessage getLastError()
    {
        return lastError;
    }

    public void setLastError(ErrorMessage lastError)
    {
        this.lastError = lastError;
    }
}
