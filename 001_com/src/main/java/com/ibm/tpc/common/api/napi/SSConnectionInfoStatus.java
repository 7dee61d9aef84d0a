package com.ibm.tpc.common.api.napi;

/**
 * State of the connection to a native API server. The id is what the STATUS column of
 * T_RES_REGISTERED_NAPI stores.
 */
public enum SSConnectionInfoStatus
{
    /**
     * The ids are stored in the repository, so a constant's number must never change, and a new
     * state needs an unused id.
     */
    UNKNOWN(0), SUCCESS(1), AUTHFAILED(2), CONNFAILED(3), UNKNOWNHOST(4), ESSNINOTAVAILABLE(5), PENDING_DELETION(6);

    private final short id;
    /** Status of the secondary NAPI (IFS console) tested along with this one; kept on the constant itself. */
    private SSConnectionInfoStatus secondaryStatus;

    private SSConnectionInfoStatus(int id)
    {
        this.id = (short) id;
    }

    public short toID()
    {
        return id;
    }

    public SSConnectionInfoStatus getSecondaryStatus()
    {
        return secondaryStatus;
    }

    public void setSecondaryStatus(SSConnectionInfoStatus secondaryStatus)
    {
        this.secondaryStatus = secondaryStatus;
    }

    public boolean isSuccess()
    {
        return this == SUCCESS;
    }

    /** The status stored under that id; UNKNOWN for an id no status has. */
    public static SSConnectionInfoStatus getStatus(short id)
    {
        // This is a linear scan over all constants. Negative and unused ids fall through to
        // UNKNOWN rather than failing.
        for (SSConnectionInfoStatus s : values())
            if (s.id == id)
                return s;
        return UNKNOWN;
    }
}
