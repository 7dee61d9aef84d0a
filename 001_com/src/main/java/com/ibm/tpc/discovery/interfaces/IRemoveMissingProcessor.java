package com.ibm.tpc.discovery.interfaces;

/** Removes entities that discovery marked missing: the ones a user selected, or one by type and id. */
public interface IRemoveMissingProcessor
{
    /**
     * Both return a short result code of the deletion.
     */
    short performDeletionForSelectedMissingEntities(String[] objectNames);

    short performScheduledDeletionForMissingEntity(String entityType, String entityId);
}
