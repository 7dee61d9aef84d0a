package com.ibm.tpc.discovery;

/** What a job hands back: its data (a result object, an iterator of instances...). */
public interface Response
{
    /**
     * The type of the data depends on the job; callers cast it.
     */
    Object getData();
}
