/*
 * Keeps an in-memory table of agent host entries, fills it from the database through reload and
 * addOrUpdate, and uses it to open request channels to agents. connect and dispatch read an
 * entry's host, port, state and lock under the entry's monitor, then open the socket outside that
 * monitor and record failures afterwards. State changes go through setStateWith, which decides
 * whether a transition applies and then writes it back with sync. The entry table, the time zone
 * cache and the computer name cache are shared by all callers; the two caches are guarded by their
 * own map monitors.
 */
package SelriTro.server;

import SelriTro.agent.data.DataRecord;
import SelriTro.agent.data.ExtendedJobRecord;
import SelriTro.agent.data.JobRecord;
import SelriTro.db.AgentInfo;
import SelriTro.db.AgentRecord;
import SelriTro.db.ComputerNameQuery;
import SelriTro.db.TextUtil;
import SelriTro.record.ExtendedRecord;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestChannel;
import SelriTro.request.RequestHandler;
import SelriTro.server.match.NodeMatch;
import SelriTro.messages.Messages;
import SelriTro.util.AgentException;
import SelriTro.util.IntValue;
import SelriTro.util.VersionInfo;

import java.net.Socket;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TimeZone;

/**
 * Менеджер описателей агентов: хранит их в таблице {@link NodeTable},
 * загружает и обновляет их по данным БД и открывает соединения с агентами.
 *  
 * @see Server
 * @see Request
 */
public class ServerManager {

	private NodeTable table;
	/**
	 * Maps a time zone id string to the TimeZone built for it, so entries with the same zone share
	 * one object.
	 */
	private Map timeZoneCache = new HashMap();
	/**
	 * Maps an IntValue agent id to a computer name, filled in bulk by ComputerNameQuery; it is
	 * also used for ids that have no table entry.
	 */
	private Map computerNames = new HashMap();
	/**
	 * Reusable lookup key for computerNames; it is mutated on each lookup, so it may only be used
	 * while holding the computerNames monitor.
	 */
	private IntValue lookupKey = new IntValue();
	static final String UNKNOWN_NAME = Messages.getMessage("SRV0121E");
	private static final int DEFAULT_CAPACITY = 53;
	
	protected ServerManager() {
		this.table = new NodeTable(DEFAULT_CAPACITY);
	}
	
	static NodeTable getTable(ServerManager m) {
		return m.table;
	}
	
	/**
	 * Returns false when the id has no entry or the entry is not locked; otherwise the lock is
	 * released under the entry's monitor and true is returned.
	 */
	boolean unlock(int nasId) {
		ServerEntry e = this.find(nasId);
		if (e == null) {
			return false;
		}
		synchronized (e) {
			if (e.locked == 0) {
				return false;
			}
			LockHelper.releaseLock(e, true);
		}
		return true;
	}
	
	/**
	 * Invalidation changes the entry's id to Integer.MIN_VALUE, so later find calls miss it, and
	 * loops that test id > 0 skip it.
	 */
	public void remove(int id) {
		this.table.invalidate(id);
	}
	
	public ServerEntry find(int id) {
		return (ServerEntry) this.table.get(id);
	}
	
	/**
	 * Returns a detached snapshot, or null for an unknown id; copyTo runs under r's monitor, so
	 * the fields copied belong to one consistent state.
	 */
	public ServerEntry copy(int id) {
		ServerEntry e = null;
		ServerEntry r = (ServerEntry) this.table.get(id);
		if (r != null) {
			e = new ServerEntry();
			synchronized (r) {
				r.copyTo(e);
			}
		}
		return e;
	}
	
	public String getName(int id) {
		ServerEntry e = this.find(id);
		if (e == null) {
			Messages.log("SRV0040E", String.valueOf(id));
			return null;
		}
		return e.host;
	}

	/**
	 * Falls back from the table entry to the computer name cache, and then to UNKNOWN_NAME, so the
	 * result is never null.
	 */
	public String getDisplayName(int id) {
		String s = null;
		ServerEntry e = this.find(id);
		if (e != null) {
			s = e.displayName;
		}
		else {
			s = this.lookupComputerName(id);
		}
		if (s == null) {
			s = UNKNOWN_NAME;
		}
		return s;
	}

	public short getAgentType(int serverId) {
		ServerEntry e = this.find(serverId);
		if (e == null) {
			Messages.log("SRV0040E", String.valueOf(serverId));
			return 0;
		}
		return e.type;
	}
	
	public TimeZone getTimeZone(int id) {
		ServerEntry e = this.find(id);
		if (e == null) {
			Messages.log("SRV0040E", String.valueOf(id));
			return null;
		}
		return e.timeZone;
	}	
	
	public NodeMatch findMatch(
		byte[] rejectFilter, byte[] nodeFilter
	) {
		return this.findMatchingServers(rejectFilter, null, nodeFilter);
	}

	/**
	 * Builds a linked list of matches by prepending, so the list runs in reverse iteration order,
	 * and null is returned when nothing qualifies. rejectFilter must not be null, but
	 * rejectFilter2 may be. Each filter byte is an index into the entry's slotFlags. For example,
	 * if rejectFilter holds slot 5 and flags[5] is 0x06, bit 0x04 is set and the entry is skipped.
	 */
	public NodeMatch findMatchingServers(
		byte[] rejectFilter, byte[] rejectFilter2, byte[] nodeFilter
	) {
		NodeMatch nodes = null;
		Iterator itr = this.iterator();
		while (itr.hasNext()) {
			ServerEntry e = (ServerEntry) itr.next();
			if (e.id > 0) {
				byte[] flags = e.flags.slotFlags;
				int i;
				for (i = 0; i < rejectFilter.length; ++i) {
					byte b = flags[rejectFilter[i]];
					if ((b & 0x04) != 0) {
						break;
					}
				}
				if (i < rejectFilter.length) {
					continue;
				}
				if (rejectFilter2 != null) {
					for (i = 0; i < rejectFilter2.length; ++i) {
						byte b = flags[rejectFilter2[i]];
						if ((b & 0x0e) != 0) {
							break;
						}
					}
					if (i < rejectFilter2.length) {
						continue;
					}
				}
				NodeMatch n = new NodeMatch();
				n.id = e.id;
				n.next = nodes;
				// A slot is enabled only when none of bits 0x02, 0x04 or 0x08 are set; for
				// example, a flag of 0x01 gives true and a flag of 0x02 gives false.
				for (i = 0; i < nodeFilter.length; ++i) {
					byte b = flags[nodeFilter[i]];
					n.enabled[nodeFilter[i]] 
						= ((b & 0x0e) == 0);
				}
				nodes = n;
			}
		}
		return nodes;
	}
	
	private String lookupComputerName(int id) {
		synchronized (this.computerNames) {
			this.lookupKey.value = id;
			String s = (String) this.computerNames.get(this.lookupKey);
			// On a cache miss, every computer name is reloaded into the map at once, rather than
			// just this id.
			if (s == null) {
				Connection c = Server.getConnection();
				if (c == null) {
					Messages.log("SRV0102E", "AgentManager.getNasComputerName()");
					return null;
				}
				try {
					new ComputerNameQuery(c)
						.loadInto(this.computerNames);
					s = (String) this.computerNames.get(this.lookupKey);
					// A still-missing id is cached as UNKNOWN_NAME under a new IntValue, because
					// lookupKey keeps changing. This call still returns null, but later calls hit
					// the cache without querying again.
					if (s == null) {
						this.computerNames.put(
							new IntValue(id), UNKNOWN_NAME
						);
					}
				}
				catch (AgentException ae) {
					Messages.log("SRV0156E", ae, Integer.toString(id));
				}
			}
			return s;
		}
	}

	/**
	 * Has no locking of its own; callers on shared paths go through getCachedTimeZone, which holds
	 * the map's monitor.
	 */
	private TimeZone getTimeZoneById(String id) {
		TimeZone tz = (TimeZone) this.timeZoneCache.get(id);
		if (tz != null) {
			return tz;
		}
		tz = TimeZone.getTimeZone(id);
		this.timeZoneCache.put(id, tz);
		return tz;
	}

	private TimeZone getCachedTimeZone(String id) {
		synchronized (this.timeZoneCache) {
			return this.getTimeZoneById(id);
		}
	}
	
	/**
	 * Returns either a PooledEnvelope describing why no connection was made, or the result of
	 * RequestChannel.open on a new socket. A connection is attempted only when the agent's state
	 * is 1 or isReturn is set, the entry is unlocked, and the license check that fits the record's
	 * type passes.
	 */
	private Object connect(
		int node, boolean isReturn, JobRecord registrationObject	
	) {
		ExtendedRecord cf = null;
		ExtendedJobRecord ce = null;
		if (registrationObject instanceof ExtendedRecord) { 
			cf = (ExtendedRecord) registrationObject;
		} 
		else if (registrationObject 
				instanceof ExtendedJobRecord) {
			ce = (ExtendedJobRecord) registrationObject;
		}
		
		// поиск описателя агента
		ServerEntry e = this.find(node);
		if (e == null) {
			PooledEnvelope r = PooledEnvelope.create(
				(short) 34, null
			);
			r.target = Messages.format(
				"SRV0040E", String.valueOf(node)
			);
			Messages.getErrorWriter()
				.println(r.target);
			return r;
		}
		
		// состояние агента считывается под блокировкой его описателя
		Socket s = null;
		Exception ex = null;
		boolean retry = false;
		boolean notified = false;
		boolean licenseDenied = false;
		boolean isSilent = false;
		boolean isFailed = false;
		short fc = 0;
		String server = null;
		int port = 0;
		synchronized (e) {
			server = e.host;
			port = e.port;
			if ((e.state == 1)
			    || isReturn) {
				if (e.locked != 0) {
					isSilent = true;
					// A locked entry is never connected; isFailed records whether it is in state 3
					// or its lock release succeeded, and this later chooses reply type 28 over 36.
					isFailed = 
						(e.state == 3)
						 || LockHelper.releaseLock(e, true);
				}
				else if (cf != null 
						&& !Server.licenseChecker.checkRequirements(e, cf)) {
					licenseDenied = true;
				}
				else if (ce != null 
						&& !Server.licenseChecker.canServe(e, ce)) {
					licenseDenied = true;
				}
				else {
					retry = true;
					// The failure count is captured under the lock so that, after connecting, the
					// lock is only taken again if there was an error or earlier failures need
					// clearing.
					fc = e.failureCount;
				}
			}
		}
		
		// открытие соединения с агентом и учёт сбоев
		if (retry) {
			try {
				// The socket is opened outside the entry's monitor, so a slow connect does not
				// block other users of this entry.
				s = new Socket(server, port);
			}
			catch (Exception x) {
				ex = x;
			}
			if (ex != null || fc != 0) {
				synchronized (e) {
					if (ex == null) {
						e.failureCount = 0;
					}
					else {
						e.recordFailure();
						// Moves the agent to state 0 once consecutive failures reach
						// Server.startupMode. For example, with startupMode 3 and failureCount
						// going from 2 to 3 while in state 1, setState(node, 0) runs. This
						// re-enters e's monitor, which the thread already holds.
						if (Server.startupMode > 0
							&& e.failureCount >= Server.startupMode
							&& e.state == 1) {
							this.setState(node, (byte) 0);
							notified = true;
						}
					}					
				}
			}
		}
		// Every branch below overwrites the initial type 12. ex == null here means no attempt was
		// made because the state did not allow one.
		if (s == null) {
			PooledEnvelope r = PooledEnvelope.create(
				(short) 12, null
			);
			if (isSilent) {
				if (isFailed) {
					r.type = 28;
					r.target = Messages.format(
						"SRV0123E", server, String.valueOf(port)
					);
				}
				else {
					r.type = 36;
					r.target = Messages.format(
						"SRV0158E", server
					);
				}
			}
			else if (licenseDenied) {
				r.type = 32;
				if (cf != null) {
					r.target = cf.logPath;
				}
				else {
					r.target = ((JobRecord) ce).logPath;
				}
			}
			else if (ex == null) {
				r.type = 36;
				r.target = Messages.format(
					"SRV0039E", server, String.valueOf(port)
				);
			}
			else {
				r.type = 36;
				r.target = Messages.formatWithCause(
					"SRV0038E", ex, server, String.valueOf(port)
				);
				if (notified) {
					Messages.log(
						"SRV0041E", server, String.valueOf(port)
					);
				}
			}
			Messages.getErrorWriter().println(r.target);
			return r;
		}		
		return RequestChannel.open(s, (String) null);
	}
	
	/**
	 * Each next() call advances the iterator, and the entry is built from e, the record handed to
	 * iterateAll, instead of from the return value. The host name joins hostName and a non-empty
	 * domain; for example, "node1" and "corp" give "node1.corp". Returns false, after reporting
	 * and releasing the connection, if there is no connection, no iterator, or iteration fails.
	 */
	protected boolean reload() {
		Connection c = Server.getConnection();
		if (c == null) {
			return reportLoadFailure(c);
		}
		AgentRecord e = new AgentRecord();
		Iterator itr = AgentRecord.iterateAll(e, c);
		if (itr == null) {
			return reportLoadFailure(c);
		}
		StringBuffer b = new StringBuffer(200);
		while (itr.hasNext()) {
			try {
				itr.next();
			}
			catch (NoSuchElementException ex) {
				return reportLoadFailure(c);
			}
			b.setLength(0);
			b.append(e.info.hostName);
			if (!TextUtil.isEmpty(e.info.domain)) {
				b.append('.');
				b.append(e.info.domain);
			}
			ServerEntry r = new ServerEntry(
				e.info.id, b.toString(),
				e.port, e.state, e.lastChecked, 
				e.info.computerName, e.info.typeInfo.code
			);
			r.flags = Server.licenseChecker
				.getRecord(e.info.id);
			r.timeZone = this.getTimeZoneById(e.info.timeZoneId);
			this.table.put(r);
			// Lock data is loaded only for entries not in state 2, and a lock is watched only for
			// state-1 entries that come out locked.
			if (r.state != 2) {
				LockHelper.loadLock(e, r);
				if (r.state == 1 && r.locked != 0) {
					LockHelper.watchLock(r);
				}
			}
		}
		Server.releaseConnection(c);
		return true;
	}
	
	private boolean reportLoadFailure(Connection c) {
		Messages.report("SRV0037E");
		Server.releaseConnection(c);
		return false;
	}
	
	public Iterator iterator() {
		return new ServerIterator(this, null);
	}
	
	public Iterator iteratorFrom(ServerEntry entry) {
		return new ServerIterator(this, entry);
	}
	
	/**
	 * Unlike reload, an empty but non-null domain still produces "host." here, and a missing
	 * hostName falls back to the address.
	 */
	protected boolean addOrUpdate(
		AgentRecord e, PooledEnvelope r,
		VersionInfo[] versions	
	) {
		// составление имени хоста
		AgentInfo x = e.info;
		String name = null;
		if (x.hostName == null) {
			name = x.address;
		}
		else if (x.domain == null) {
			name = x.hostName;
		}
		else {
			StringBuffer b = new StringBuffer(200);
			b.append(x.hostName);
			b.append('.');
			b.append(x.domain);
			name = b.toString();
		}
		
		// поиск существующей записи агента в БД
		Connection c = Server.getConnection();
		if (c == null) {
			Server.setError(
				r, 
				"SRV0042E",
				x.computerName, new Integer(e.port)
			);
			return false;
		}
		AgentRecord n = null;
		try {
			n = AgentRecord.findByName(
				Server.getMaxThreads(), x.computerName, x.typeInfo, c
			);
		} 
		catch (SQLException ex) {
			Server.releaseConnection(c);
			Server.setError(
				r, 
				"SRV0042E",
				x.computerName, new Integer(e.port)
			);
			return false;
		}
		Server.releaseConnection(c);
		
		// поиск описателя найденной записи в таблице
		ServerEntry nasEntry = null;
		// A database record with no table entry is logged, and a new entry is then created for it
		// below.
		if (n != null) {
			nasEntry = this.find(n.info.id);
			if (nasEntry == null) {
				Messages.log(
					"SRV0137W", x.computerName, Integer.toString(x.id)
				);
			}
		}
		if (nasEntry == null) {
			// The id -1 marks the entry as new until the record is stored; the check at
			// nasEntry.id == -1 then assigns the real id and inserts it into the table.
			nasEntry = new ServerEntry(
				-1, name, e.port,
				(byte) 1, e.lastChecked, 
				x.computerName, x.typeInfo.code
			);
			nasEntry.timeZone
				= this.getCachedTimeZone(x.timeZoneId);
		}
		
		// обновление или добавление записи
		synchronized (
			Server.licenseChecker
		) {
			synchronized (nasEntry) {
				e.state = 1;
				if (n != null) {
					Server
						.licenseChecker.updateRecord(n, nasEntry, versions);
						e.flags = n.flags;
				}
				else {
					nasEntry.flags 
						= Server.licenseChecker.createRecord(e, versions);
				}
				// The record is stored as state 3 only when a lock was loaded, the entry already
				// existed in the table, and releasing that lock succeeded.
				if (LockHelper.loadLock(e, nasEntry)
					&& (nasEntry.id > 0)
					&& LockHelper.releaseLock(nasEntry, false)
				) {
					e.state = 3; 
				}
				if (!e.store(n)) {
					Server.setError(
						r, 
						"SRV0042E",
						x.computerName, new Integer(e.port)
					);
					return false;
				}
				if (nasEntry.id == -1) {
					nasEntry.id = x.id;
					nasEntry.state = e.state;
					this.table.put(nasEntry);
					if (n == null) {
						Server.licenseChecker
							.registerRecord(nasEntry.flags, e);
					}
				}
				else {
					this.update(nasEntry, e, name, e.state);
				}
			}
		}
		return true;
	}
		
	protected void refreshNodes() {
		Iterator i = this.iterator();
		while (i.hasNext()) {
			ServerEntry e = (ServerEntry) i.next();
			if (e.id > 0) {
				e.flags = Server.licenseChecker
					.getRecord(e.id);
			}
		}		
	}
	
	protected boolean setState(int id, byte state) {
		PooledEnvelope r = PooledEnvelope.create(
			(short) 0, null
		);
		boolean rv = this.setStateWith(id, state, r);
		if (r.target != null) {
			Server.logWriter.println(r.target);
		}
		r.recycle();
		return rv;
	}
	
	/**
	 * The call is treated as a success with no write when the state is unchanged, when moving from
	 * 3 to 0, or when leaving 2 for anything but 1. For example, a setState(id, 0) on a state-2
	 * entry returns true and leaves it at 2.
	 */
	protected boolean setStateWith(
		int id, byte state, PooledEnvelope r	
	) {
		ServerEntry e = this.find(id);
		if (e == null) {
			Server.setError(
				r, "SRV0040E", new Integer(id)
			);
			return false;
		}
		boolean rv = true;
		synchronized (e) {
			if (e.state == state
				|| (state == 0
					&& e.state == 3)
			    || (e.state == 2
					 && state != 1)) {
				return true;
			}
			e.state = state;
			if (state == 1) {
				e.failureCount = 0;
			}
			rv = this.sync(e, false);
			if (!rv) {
				Server.setError(
					r, 
					"SRV0043E", 
					e.host, new Integer(e.port)
				);
			}
		}
		return rv;
	}
	
	/**
	 * The handler is always closed and released after prepare. A reply of type 16 moves the agent
	 * to state 2.
	 */
	public PooledEnvelope dispatch(Request r, Object out, int nas, boolean mustReturn) {
		JobRecord registrationObject = null;
		if (r.requestData 
			instanceof ExtendedRecord) {
			registrationObject 
				= (JobRecord) r.requestData;
		}
		else if (r.requestData 
				instanceof ExtendedJobRecord) {
			registrationObject 
				= (JobRecord) r.requestData;
		}
		Object o = this.connect(
			nas, mustReturn, registrationObject
		);
		if (o instanceof PooledEnvelope) {
			return (PooledEnvelope) o;
		}
		RequestHandler h = (RequestHandler) o;
		if (r.requestData 
				instanceof DataRecord) {
			DataRecord b 
				= (DataRecord) r.requestData;
			// DataRecord requests are stamped with this server's start time, its port and the
			// target agent id before being sent.
			b.id = Server.getStartTime();
			b.type = Server.port;
			b.size = nas;
		}
		o = h.prepare(r, out);
		h.closeChannel();
		h.release();
		PooledEnvelope e = (PooledEnvelope) o;
		if (e != null && e.type == 16) {
			this.setState(nas, (byte) 2);
		}
		return e;
	}
	
	protected boolean update(
		ServerEntry e, AgentRecord rec, String name, byte state
	) {
		synchronized (e) {
			AgentInfo x = rec.info;
			e.host = name;
			e.port = rec.port;
			e.state = state;	
			if (state == 1) {
				e.failureCount = 0;
			}
			e.lastChecked = rec.lastChecked;
			e.flags.slotFlags = rec.flags;
			e.displayName = x.computerName;
			e.type = x.typeInfo.code;
			if (!e.timeZone.getID().equals(x.timeZoneId)) {
				e.timeZone
					= this.getCachedTimeZone(x.timeZoneId);
			}
		}
		return true;
	}
	
	/**
	 * lastChecked is set to the current time before the write, even when there is no connection.
	 * Result 16, from either a missing connection or updateState, is the only failure case.
	 */
	protected boolean sync(ServerEntry e, boolean display) {
		Connection c = Server.getConnection();
		int result;
		e.lastChecked = System.currentTimeMillis();
		if (c == null) {
			result = 16;
		}
		else {
			result = AgentRecord.updateState(
				e.id, Server.getMaxThreads(),
				e.port, e.state, e.lastChecked, 
				e.flags.slotFlags, null, c
			);
		}
		Server.releaseConnection(c);
		if (result == 16) {
			if (display) {
				Messages.log(
					"SRV0043E", e.host, new Integer(e.port)
				);
			}
			return false;
		}
		return true;
	}	
	
}
