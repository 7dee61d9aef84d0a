/*
 * Runs a migration against the server. execute fetches a serialized state, fills its device list
 * from scanned mounts (syncLegacy) or from host discovery and share mounting (syncDirectory), and
 * then hands it to reportResult to send back. Status only ever moves toward higher severity, and a
 * value above 4 aborts the current phase. With a progress monitor the state is saved as a job
 * before it is sent, so runTask can resend it later; the job is deleted once the send is settled.
 * checkDuplicates, largeBlocks and status are shared with the path mappers through the static
 * accessors, so the mappers act on the migration in progress.
 */
package SelriTro.netware;

import SelriTro.agent.svp.Agent;
import SelriTro.agent.svp.DeferredTask;
import SelriTro.agent.svp.JobStore;
import SelriTro.k.a.support.NetwareEnvironment;
import SelriTro.k.a.support.ShareLoader;
import SelriTro.k.discovery.HostDiscovery;
import SelriTro.k.core.DeviceKey;
import SelriTro.k.model.DirectoryNode;
import SelriTro.cache.model.FileEntry;
import SelriTro.k.model.HostNode;
import SelriTro.cache.model.ResultInfo;
import SelriTro.k.model.ScanResult;
import SelriTro.k.model.ShareEntry;
import SelriTro.k.f.model.SerializedState;
import SelriTro.l.MessageException;
import SelriTro.messages.Messages;
import SelriTro.n.storage.Volume2;
import SelriTro.nas.model.VolumeList;
import SelriTro.nas.scan.HostProbe;
import SelriTro.nas.scan.MountScanner;
import SelriTro.nas.scan.MountTableSession;
import SelriTro.nas.scan.ShareMounter;
import SelriTro.nas.scan.VolumeStats;
import SelriTro.nas.scan.directory.DirectoryLoader;
import SelriTro.process.DbContext;
import SelriTro.process.ProcessBase;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestTypes;
import SelriTro.server.context.ServerContext;
import SelriTro.util.Copyable;
import SelriTro.util.IntValue;
import SelriTro.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds the list of network volumes for this agent and sends it to the
 * server.
 */
public class VolumeMigrator extends ProcessBase implements DeferredTask {
  /**
   * Platform code that selects WindowsPathMapper and device type 10 instead of 9.
   */
  public static final int WINDOWS_PATH_MODE= 789;
  /**
   * Highest severity seen so far; the mappers can set it through setStatus, and values above 4 end
   * the current phase.
   */
  private int status;
  /**
   * When non-null, the result is saved as a job, and mount failures and devices without a login
   * are reported.
   */
  private DbContext progressMonitor;
  /**
   * Cursor pair for walking the discovered host list; prevEntry is the last host still kept in the
   * list, so the current host can be unlinked after it.
   */
  private HostNode prevEntry;
  private HostNode currentEntry;
  /**
   * Set in execute as the inverse of the state's visible flag; switches both mappers and the share
   * loop to one entry per volume serial.
   */
  private boolean checkDuplicates;
  // set by the path mappers when the mapped path is a volume root
  private boolean largeBlocks;

  public VolumeMigrator() {
    super(null);
  }

  public VolumeMigrator(DbContext monitor, String[] args) {
    super(args);
    progressMonitor= monitor;
  }

  // Accessors used by the path mappers
  static boolean isLargeBlocks(VolumeMigrator volumemigrator) {
    return volumemigrator.largeBlocks;
  }

  static void setLargeBlocks(VolumeMigrator volumemigrator, boolean flag) {
    volumemigrator.largeBlocks= flag;
  }

  static boolean isCheckDuplicates(VolumeMigrator volumemigrator) {
    return volumemigrator.checkDuplicates;
  }

  static int getStatus(VolumeMigrator volumemigrator) {
    return volumemigrator.status;
  }

  static void setStatus(VolumeMigrator volumemigrator, int i) {
    volumemigrator.status= i;
  }

  /**
   * Adds an entry to the device
   */
  private void addEntry(Volume2 dev, ShareEntry path, VolumeStats stats, String name) {
    ScanResult scan = dev.scan;
    FileEntry entry = new FileEntry();
    entry.volume = dev;
    entry.id = -1;
    entry.parentId= -1;
    entry.ownerId= -1;
    entry.modifiedTime = -1L;
    // Used space also accumulates in the scan's usedTotal; free space is capacity minus used, e.g.
    // 100 capacity and 30 used give 70.
    entry.totalSpace= stats.capacity;
    entry.usedSpace= stats.used;
    scan.usedTotal += entry.usedSpace;
    entry.freeSpace= entry.totalSpace - entry.usedSpace;
    // Volume roots flagged by the mapper keep the reported block size; every other path gets a
    // fixed 16.
    if ( largeBlocks ) {
      entry.blockSize= stats.blockSize;
    } else {
      entry.blockSize= 16;
    }
    entry.path= name;
    entry.shareName= path.name;
    DirectoryNode node = new DirectoryNode();
    node.size= entry.totalSpace;
    node.name= entry.path;
    node.entry= entry;
    entry.node= node;
    node.kind= 7;
    // Nodes are pushed on the front of scan.nodes, so they end up in reverse order of addition.
    node.next= scan.nodes;
    scan.nodes= node;
  }

  /**
   * Moves to the next host; the current one becomes the predecessor unless
   * it was unlinked from the list.
   */
  private void advance(boolean notInFirstRow) {
    if ( notInFirstRow )
      prevEntry= currentEntry;
    currentEntry= currentEntry.next;
  }

  /**
   * Mounts the shares of a device and adds an entry for each mapped path.
   */
  private boolean migrateShare(Volume2 dev, int pathMode, String user,
                               String password) {
    ScanResult scan = dev.scan;
    try {
      // A mount failure is reported and raises status only under a monitor; either way the device
      // gets no entries.
      ShareMounter.mount(scan.resultInfo.agentName, dev.serverName, user, password);
    } catch ( MessageException e ) {
      if ( hasProgressMonitor() ) {
        e.report();
        status= 4;
      }
      return false;
    }
    // From here on, the finally block unmounts the server on every exit.
    try {
      // If share loading fails, status becomes 4 and false is returned after the unmount.
      if ( ! ShareLoader.loadShares(scan, dev.serverName) ) {
        status= 4;
        return false;
      }
      VolumeStats stats = new VolumeStats();
      // Keyed by mapped path, or by serial number when duplicates are checked.
      Map cache = new HashMap();
      DefaultPathMapper mapper = createPathHandler(pathMode);
      for ( ShareEntry path = scan.shares; path != null; path= path.next ) {
        try {
          // A share whose stats cannot be read is reported and skipped; the one stats object is
          // overwritten for each share.
          stats.query(dev.serverName, path.name);
        } catch ( MessageException e ) {
          e.report();
          status= 4;
          continue;
        }
        if ( checkDuplicates ) {
          addMappedEntryUnique(cache, mapper, stats, dev, path);
        } else {
          addMappedEntry(cache, mapper, stats, dev, path);
        }
      }
      // A serial whose shares all mapped to null keeps an empty value; each one is logged with its
      // formatted serial and sets status 4.
      if ( checkDuplicates ) {
        Iterator i= cache.entrySet().iterator();
        while ( i.hasNext() ) {
          Map.Entry et= (Map.Entry)i.next();
          if ( StringUtil.isEmpty((String)et.getValue()) ) {
            String s= formatId(((IntValue)et.getKey()).value);
            Messages.logArgs("NAA0067W", dev.name, s);
            status= 4;
          }
        }
      }
    } finally {
      ShareMounter.unmount(dev.serverName);
    }
    return true;
  }

  private int syncLegacy(SerializedState descr) {
    // Starts from a clean status and an empty device list before scanning.
    status= 0;
    descr.head= null;
    ScanResult result= new ScanResult();
    MountScanner scanner= new MountScanner(result, descr.names, descr.refCache, checkDuplicates);
    // The first phase reads a plain d session; a result above 4 aborts with 8.
    if ( runPhase(scanner, new d()) > 4 )
      return 8;
    // When osType is 6, the scanner moves on to a second phase read from a MountTableSession.
    if ( Agent.platform.osType == 6 ) {
      scanner.nextPhase();
      if ( runPhase(scanner, new MountTableSession()) > 4 )
        return 8;
    }
    // Only the result's volumes become the head; itemCache, which syncDirectory fills with
    // unclaimed hosts, is cleared.
    descr.head= result.volumes;
    descr.itemCache= null;
    return status;
  }

  private int syncDirectory(SerializedState descr) {
    HostNode nodes = null;
    // The devices already in the state are kept for the credential lookup below, before head is
    // replaced.
    Volume2 volumes = descr.head;

    if ( descr.entries == null || descr.entries.length == 0 ) {
      status= 0;
      descr.head= null;
    } else {
      VolumeList list;

      // If the native library cannot be loaded, the current status is returned unchanged.
      if ( !f.ensureLoaded(true) ) {
        Messages.log("STA0247E");
        return status;
      }
      DirectoryLoader builder= new DirectoryLoader(descr.entries);
      list= builder.load();
      // The loader's status becomes the run status; a value above 4 aborts.
      status= builder.status;
      if ( status > 4 ) {
        Messages.log("NAA0046E");
        return status;
      }
      descr.head= list.first;
    }

    boolean errorDuringTransfer = false;
    try {
      nodes= HostDiscovery.discover(null, descr.locked);
    } catch ( MessageException e ) {
      e.report();
      errorDuringTransfer = true;
    }
    // A discovery error with no hosts returns 8; no hosts and no error returns 0, keeping the head
    // as built.
    if ( nodes == null )
      return errorDuringTransfer ? 8 : 0;

    // Without stored credentials nothing is probed, and every discovered host is handed back in
    // itemCache.
    Copyable credentials= ShareMounter.loadCredentials(descr.names);
    if ( credentials == null ) {
      descr.itemCache= nodes;
      return status;
    }

    ResultInfo info= new ResultInfo();
    info.agentName= Agent.agentName;

    // Tells advance whether the current host stays in the list and so becomes the predecessor.
    boolean nextToProcess = false;
    // Maps a host name to the first node probed under it, so later hosts with the same name are
    // only logged.
    Map lastVolume= new HashMap();
    HostInfo host= new HostInfo(null, null);
    HostProbe context= new HostProbe(host, credentials, descr.refCache);
    prevEntry= null;
    currentEntry= nodes;
    // Hosts that answer the probe are unlinked from the list; the rest is
    // handed back to the server.
    while ( currentEntry != null ) {
      nextToProcess= true;
      try {
        // Hosts without an address stay in the list; the finally block still advances past them.
        if ( currentEntry.address == null )
          continue ;
        host.address= currentEntry.address;
        host.name= currentEntry.name;
        // A non-null probe result unlinks the host, from the list head when no host was kept
        // before it.
        if ( context.probe() != null ) {
          if ( prevEntry == null )
            nodes= currentEntry.next;
          else
            prevEntry.next= currentEntry.next;
          nextToProcess= false;
          HostNode mountpoint = (HostNode)lastVolume.get(host.name);
          if ( mountpoint != null )
            Messages.logArgs("NAA0011I", host.name, currentEntry.name, mountpoint.name);
          else {
            lastVolume.put(host.name, currentEntry);
            String login= null;
            String password= null;
            DeviceKey hist= null;
            Volume2 dev= volumes;
            boolean createHist = true;
            // Looks for an existing device with the same name so that its stored user name and
            // password can be reused.
            while ( createHist && dev != null ) {
              if ( dev.name.equals(host.name) ) {
                hist = dev.deviceKey;
                createHist = false;
              } else {
                dev = dev.next;
              }
            }

            if ( hist != null && !StringUtil.isEmpty(hist.userName) &&
                 !StringUtil.isEmpty(hist.password) ) {
              login= hist.userName;
              password= hist.password;
            }
            // Falls back to the state's label and tag as the login when the device key gave none.
            if ( login== null &&
                 !StringUtil.isEmpty(descr.label) &&
                 !StringUtil.isEmpty(descr.tag) ) {
              login= descr.label;
              password= descr.tag;
            }
            // Example: with no login and no monitor, migrateShare is skipped and createShare stays
            // false; the new device is still added unless an existing device with that name was
            // found.
            dev= createEntry(host, currentEntry.name, context, info);
            boolean createShare = false;
            if ( login != null )
              createShare = migrateShare(dev, context.serverInfo.platformCode, login, password);
            else if ( hasProgressMonitor() ) {
              Messages.logArgs("NAA0065W", dev.name);
              status= 4;
            }
            if ( !createShare ) {
              if ( !createHist )
                continue;
            }
            // New devices are pushed on the front of the head list.
            dev.next= descr.head;
            descr.head= dev;
          }
        } else if ( context.status > status ) {
          status= context.status;
          if ( status > 4 )
            return status;
        }
      } finally {
        advance(nextToProcess);
      }
    }
    // Hosts that never answered remain in nodes and are returned in itemCache.
    descr.itemCache= nodes;
    return status;
  }

  /**
   * Runs the scanner over every nfs mount reported by the session.
   */
  private int runPhase(MountScanner scanner, d session) {
    // A session whose a() returns false aborts with 8.
    if ( !session.a() )
      return 8;
    // Loops while b() is true and the status is at most 4; a scanner result only ever raises the
    // status.
    while ( status <= 4 && session.b() ) {
      // continue goes back to the loop condition, so b() is called again.
      if ( session.e == null || !session.e.startsWith("nfs") ) {
        continue;
      }
      int result = scanner.process(session);
      if ( result > status )
        status= result;
    }
    return status;
  }

  private void addMappedEntry(Map pathCache, DefaultPathMapper mapper, VolumeStats stats,
                              Volume2 dev, ShareEntry path) {
    String mappedPath;
    mappedPath= mapper.mapPath(path);
    // Skips null mappings and paths already added, so each mapped path gets at most one entry.
    if ( mappedPath != null && pathCache.get(mappedPath) == null ) {
      addEntry(dev, path, stats, mappedPath);
      pathCache.put(mappedPath, mappedPath);
    }
  }

  /**
   * Adds at most one entry per volume serial number.
   */
  private void addMappedEntryUnique(Map pathCache, DefaultPathMapper mapper, VolumeStats stats,
                                    Volume2 dev, ShareEntry path) {
    IntValue seqNo= new IntValue(stats.serial);
    String mappedPath;
    // A serial with no value or an empty one is mapped again; a non-empty value means it already
    // has an entry. E.g. two shares on serial 5: the first maps to "/vol/a" and is added, and the
    // second is skipped.
    if ( StringUtil.isEmpty((String)pathCache.get(seqNo)) ) {
      mappedPath= mapper.mapPath(path);
      if ( mappedPath == null ) {
        // An empty string marks a rejected serial, which the check after the share loop reports.
        pathCache.put(seqNo, "");
      } else {
        addEntry(dev, path, stats, mappedPath);
        pathCache.put(seqNo, mappedPath);
      }
    }
  }

  private boolean hasProgressMonitor() {
    return progressMonitor != null;
  }

  /**
   * Executes a migration.
   */
  public int execute() {
    // Starts at 8 so that an early return reports failure.
    status= 8;
    SerializedState req= new SerializedState();
    req.owner= ServerContext.serverName;
    req.name= Agent.agentName;

    Request request = Agent.createRequest();
    // Type 4 with subtype 11 fetches the state; reportResult sends the filled state back with the
    // same codes.
    request.typeCode = 4;
    request.subType = 11;
    request.serviceName = RequestTypes.serviceNames[request.typeCode];
    request.machineName = Agent.machineName;
    request.flags = 0;
    request.requestData = req;

    PooledEnvelope env = Agent.connection.send(request, (byte) 1);

    // No reply, or a reply type above 4, aborts with status 8.
    if ( env == null || env.type > 4 ) {
      Messages.log("STA0245E");
      return status;
    }
    Messages.log("STA0246I");

    SerializedState descr = (SerializedState)env.payload;

    descr.restoreAfterLoad();
    descr.nodes= null;
    checkDuplicates= !descr.visible;

    new NetwareEnvironment(null);
    // Netware mode takes the discovery path; otherwise mounts are scanned.
    if ( Agent.netwareMode ) {
      status= syncDirectory(descr);
    } else {
      status= syncLegacy(descr);
    }
    if ( status > 4 ) 
      return status;
    // Fields needed only while building the list are cleared before the state is saved and sent.
    descr.owner= ServerContext.serverName;
    descr.name= Agent.agentName;
    descr.names= null;
    descr.entries= null;
    descr.entryCache= null;
    descr.label= null;
    descr.tag= null;
    descr.enabled= progressMonitor == null ;
    descr.prepareForSave();

    JobStore job;
    // With a monitor, the status and state are saved as a job first, so runTask can send them
    // again later.
    if ( progressMonitor == null )
      job= null;
    else {
      progressMonitor.status= status;
      job= new JobStore(progressMonitor, descr);
      job.save();
    }
    reportResult(descr, job);
    return status;
  }


  /**
   * Writes four hex digits of a value to a char array, ending at offset.
   */
  private static void writeHex(int data, char[] odata, int offset) {
    for ( int i= 0; i < 4; i++ ) {
      // Writes the low nibble at offset and then moves left, so the digits read most significant
      // first; e.g. 0x2AB gives "02AB" ending at offset, which must be at least 3.
      int digit= data & 0xf;
      if ( digit < 10 )
        digit+= '0';
      else {
        digit-= 10;
        digit+= 'A';
      }
      odata[offset]= (char)digit;
      offset--;
      data= data >> 4;
    }
  }

  private DefaultPathMapper createPathHandler(int pathMode) {
    DefaultPathMapper mapper= null;
    // Only platform code 789 gets the Windows mapper; every other code gets the default one.
    switch ( pathMode ) {
      case WINDOWS_PATH_MODE:
        mapper= new WindowsPathMapper(this);
        break;
      default:
        mapper= new DefaultPathMapper(this);
        break;
    }
    return mapper;
  }

  /**
   * Converts a serial number to a string.
   */
  private static String formatId(int seqNo) {
    // E.g. 0x12AB34CD gives "12AB-34CD": the high 16 bits fill indexes 0 to 3 and the low 16 bits
    // fill 5 to 8.
    char[] data= new char[9];
    writeHex(seqNo >> 16, data, 3);
    data[4]= '-';
    writeHex(seqNo, data, 8);
    return new String(data);
  }

  /**
   * Creates a device structure.
   */
  public static Volume2 createEntry(HostInfo host, String path, HostProbe probe,
                                    ResultInfo info) {
    Volume2 volume= new Volume2();
    volume.name= host.name;
    volume.serverName= path;
    // host.address must be non-null; syncDirectory calls this only for hosts that have an address.
    volume.address= host.address.getHostAddress();
    volume.platform= probe.serverInfo.platform;
    volume.platformCode= probe.serverInfo.platformCode;
	Copyable copyable = probe.credentials;
    // A credential code of -1 leaves the device without credentials; otherwise a clone is stored
    // with its link set to null.
    if ( copyable.code == -1 )
      volume.credentials= null;
    else {
      Copyable copy = (Copyable)copyable.clone();
      copy.link= null;
      volume.credentials= copy;
    }
    ScanResult scan= new ScanResult(true);
    scan.platform= volume.platform;
    scan.resultInfo= info;
    // Windows path mode gives device type 10, and any other code gives 9.
    if ( volume.platformCode == WINDOWS_PATH_MODE )
      scan.deviceType= 10;
    else
      scan.deviceType= 9;
    volume.deviceType= scan.deviceType;
    volume.scan= scan;
    return volume;
  }

  /**
   * Sends the result of a previously saved run.
   */
  public int runTask(JobStore job) {
    // Restores the saved status so that reportResult weighs the reply against it.
    status= job.job.status;
    reportResult((SerializedState)job.state, job);
    return status;
  }

  private void reportResult(SerializedState descr, JobStore job) {
    Messages.log("STA0249I");
    Request request = new Request();
    request.typeCode = 4;
    request.serviceName = RequestTypes.serviceNames[request.typeCode];
    request.machineName = Agent.machineName;
    request.subType = 11;
    request.requestData = descr;
    request.flags |= Request.TWO_PHASE;

    PooledEnvelope env= Agent.connection.send(request, (byte) 2);
    if ( env == null || env.type > 4 ) {
      Messages.log("STA0251E");
      // With a job, no reply or a reply type of 8 or 24 sets status -4096 and returns before the
      // delete, so the job is kept.
      if ( job != null && (env == null ||
                           env.type == 8 ||
                           env.type == 24 )) {
        Messages.log("STA0255I");
        status= -4096;
        return;
      }
      // Other failures take the reply type, or 8 when there was no reply.
      status= env == null ? 8 : env.type;
      Messages.log("STA0254I");
    } else {
      Messages.log("STA0250I");
      // A successful reply can only raise the status.
      if ( env.type > status )
        status= env.type;
      if ( status == 0 )
        Messages.log("STA0252I");
      else
        Messages.log("STA0253I");
    }
    if ( job != null )
      job.delete();
  }
}
