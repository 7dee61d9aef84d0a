package com.ibm.tpc.monitor.eventcorrelator.data;

/**
 * What a NAPI event handler tells about an event before handling it: its data source, id and
 * type, and whether (and with which bitmap and data) a mini-probe of the device is needed.
 */
public class NAPIEventMetaData
{
    /**
     * Plain holder: no field is checked or derived from another.
     */
    private String dataSourceID;
    private String eventID;
    private String eventType;
    private boolean miniProbeRequired;
    /**
     * Until set, miniProbeRequired is false, the bitmap 0 and the data null; setting one of them
     * leaves the others unchanged.
     */
    private int miniProbeBM;
    private Object miniProbeData;

    public String getDataSourceID() { return dataSourceID; }
    public void setDataSourceID(String dataSourceID) { this.dataSourceID = dataSourceID; }
    public String getEventID() { return eventID; }
    public void setEventID(String eventID) { this.eventID = eventID; }
    public String getEventType() { return eventType; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public boolean isMiniProbeRequired() { return miniProbeRequired; }
    public void setMiniProbeRequired(boolean miniProbeRequired) { this.miniProbeRequired = miniProbeRequired; }
    public int getMiniProbeBM() { return miniProbeBM; }
    public void setMiniProbeBM(int miniProbeBM) { this.miniProbeBM = miniProbeBM; }
    public Object getMiniProbeData() { return miniProbeData; }
    public void setMiniProbeData(Object miniProbeData) { this.miniProbeData = miniProbeData; }
}
