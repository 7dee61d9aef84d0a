/*
 * Tracks, for up to eight module slots, the licence key, limit, expiry, version and a count of how
 * many rules hold each module, and keeps each rule's per-slot flag byte in ruleTable consistent
 * with them. reload reads keys from the t_keys table through storeLicense, then loadRecords loads
 * the rule records, repairs their flag bytes, counts held slots and recomputes expiries. allocate
 * moves modules between rules inside one FlagWriter transaction, while releaseRecord, updateRecord
 * and createRecord adjust flags and counts as rules and their agents change. A module whose usage
 * count exceeds its limit gets an expiry of 1, so every later expiry check on that slot fails.
 */
package SelriTro.server;

import SelriTro.agent.data.ExtendedJobRecord;
import SelriTro.agent.data.JobRecord;
import SelriTro.date.LicenseKey;
import SelriTro.date.PackedDate;
import SelriTro.db.FlagWriter;
import SelriTro.db.NodeTableLoader;
import SelriTro.db.AgentRecord;
import SelriTro.db.SqlErrors;
import SelriTro.events.change.ChangeNotifier;
import SelriTro.messages.Messages;
import SelriTro.request.PooledEnvelope;
import SelriTro.record.ExtendedRecord;
import SelriTro.server.pending.PendingRule;
import SelriTro.util.AgentException;
import SelriTro.util.ByteRecord;
import SelriTro.util.ByteSource;
import SelriTro.util.Modules;
import SelriTro.util.VersionInfo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Iterator;

public class ModuleTable
{
	protected ModuleTable()
	{
		licenses      = new LicenseKey[SLOT_COUNT];
		majorVersions = new byte       [SLOT_COUNT];
		minorVersions = new byte       [SLOT_COUNT];
		patchVersions = new byte       [SLOT_COUNT];
		usageCounts   = new int        [SLOT_COUNT];
		limits        = new int        [SLOT_COUNT];
		expiries      = new long       [SLOT_COUNT];
		
		// Slot 0 is the base agent and gets a fixed version 1.1.0; other slots start at 0.0.0 and
		// stay there if their class cannot be loaded or instantiated, which loadRecords reports as
		// a warning.
		majorVersions[0] = 1;
		minorVersions[0] = 1;
		patchVersions[0] = 0;
		
		for (int i = 0; i < Server.moduleClassNames.length; ++i)
		{
			String moduleClassName = Server.moduleClassNames[i];
			if (moduleClassName != null)
			{
				try
				{
					// Each module class must implement ByteSource; its first three bytes are read
					// as major, minor and patch. Any exception, including one from a short array,
					// is swallowed and leaves the slot at zero.
					byte[] version = ((ByteSource) Class.forName (moduleClassName).newInstance()).getBytes();
					majorVersions[i] = version[0];
					minorVersions[i] = version[1];
					patchVersions[i] = version[2];
				}
				catch (Exception e)
				{
				}
			}
		}
	}
	
	/**
	 * Bring the supplied slot set in line with the server's table.
	 */
	private VersionInfo[] reconcileAgents (ServerEntry entry, VersionInfo[] slots)
	{
		// Shorter arrays are padded with nulls to SLOT_COUNT; longer ones are truncated, and each
		// non-null entry beyond index 7 is logged before being dropped. Example: a 10-entry array
		// with only index 9 set logs once.
		if (slots.length != SLOT_COUNT)
		{
			VersionInfo[] tmp = new VersionInfo[SLOT_COUNT];
			int i;
			for (i = 0; i < SLOT_COUNT; ++i)
			{
				if (i < slots.length)
				{
					tmp[i] = slots[i];
				}
			}
			for (; i < slots.length; ++i)
			{
				if (slots[i] != null)
				{
					Messages.log ("GEN0148E", (entry == null) ? " new agent" : (" agent " + entry.host));
				}
			}
			slots = tmp;
		}
		
		// The agent's minor and patch fields are compared with the server's major and minor bytes
		// for the slot. A base mismatch nulls every module entry from 1 up; slot 0 itself stays,
		// so logMismatch can still read it.
		if (majorVersions[0] != slots[0].minor || minorVersions[0] != slots[0].patch)
		{
			// Base agent version differs: drop all modules.
			for (int i = 1; i < slots.length; ++i)
			{
				slots[i] = null;
			}
			logMismatch (0, entry, slots);
		}
		else
		{
			for (int i = 1; i < slots.length; ++i)
			{
				// Only licensed slots are checked; an unlicensed module's entry is kept as
				// supplied. logMismatch runs before the entry is nulled because it reads the
				// agent's version from it.
				if (slots[i] != null && licenses[i] != null &&
					(majorVersions[i] != slots[i].minor || minorVersions[i] != slots[i].patch))
				{
					logMismatch (i, entry, slots);
					slots[i] = null;
				}
			}
		}
		return slots;
	}
	
	private void recomputeExpiries()
	{
		// Slot 0 is skipped and unlicensed slots keep whatever expiry they had. An expiry of 1
		// lies in the past for any current clock, so a module with usage 11 against a limit of 10
		// fails every expiry check until usage drops and this runs again.
		for (int i = 1; i < licenses.length; ++i)
		{
			if (licenses[i] != null)
			{
				if (usageCounts[i] > limits[i])
				{
					// Ban from operating.
					expiries[i] = 1;
				}
				else
				{
					expiries[i] = licenses[i].expiry;
				}
			}
		}
	}
	
	private boolean checkSlotAvailable (ServerEntry entry, JobRecord job, int slot)
	{
		// Clears logPath first so a true result leaves no stale message; on false it holds the
		// reason. An expired slot without a licence returns false with no message. A set
		// FLAG_IN_USE bit also fails, since that bit set means the rule does not hold the module.
		job.logPath = null;
		if (expiries[slot] < System.currentTimeMillis())
		{
			if (licenses[slot] != null)
			{
				job.logPath = Messages.format ("GEN0137E", Modules.names[slot]);
			}
			return false;
		}
		else if ((entry.flags.slotFlags[slot] & FLAG_DENIED) != 0)
		{
			job.logPath = Messages.formatTwo ("GEN0139E", Modules.names[slot], entry.host);
			return false;
		}
		else if ((entry.flags.slotFlags[slot] & FLAG_IN_USE) != 0)
		{
			job.logPath = Messages.formatTwo ("GEN0140E", Modules.names[slot], entry.host);
			return false;
		}
		else
		{
			return true;
		}
	}
	
	private String reserveSlot (int slot, ByteRecord flags, PendingRule envelope, FlagWriter dbAccess, Connection c)
	{
		String error = null;
		// Releases the slot from the rule unless the envelope asks for it: sets FLAG_IN_USE,
		// writes the whole flag array, and on a write error restores the bit so memory matches the
		// database. The count drops only after a successful write. Returns the writer's error text
		// or null.
		if (!envelope.modules[slot])
		{
			flags.slotFlags[slot] |= FLAG_IN_USE;
			error = dbAccess.write (envelope.ruleId, flags.slotFlags, c);
			if (error != null)
			{
				flags.slotFlags[slot] &= ~FLAG_IN_USE;
			}
			else
			{
				--usageCounts[slot];
			}
		}
		return error;
	}
	
	/**
	 * moduleBit indexes licenses directly, so it must be 0 to 7; the result is a copy with
	 * remaining-capacity fields filled by buildEntry, or null when the slot has no key.
	 */
	public synchronized PackedDate getLicense (byte moduleBit)
	{
		return buildEntry (licenses[moduleBit]);
	}
	
	public synchronized PackedDate[] getLicenses ()
	{
		// Unlicensed slots yield null entries; the returned array is always SLOT_COUNT long.
		PackedDate[] copy = new PackedDate[SLOT_COUNT];
		for (int i = 0; i < SLOT_COUNT; ++i)
		{
			copy[i] = buildEntry (licenses[i]);
		}
		return copy;
	}
	
	/**
	 * Reload the licence keys and rule records held in memory.
	 */
	protected synchronized boolean reload()
	{
		ResultSet matches = null;
		Statement connector = null;
		boolean ok = true;
		
		// The connection is kept in a field because loadRecords uses it; it is released only after
		// loading ends, and abortLoad releases it on early failure.
		connection = Server.getConnection();
		if (connection == null)
		{
			return abortLoad();
		}
		
		try
		{
			connector = connection.createStatement();
		}
		catch (SQLException e)
		{
			SqlErrors.report ("SRV0110E", e, null);
			return abortLoad();
		}
		
		// Tables are cleared before the query runs, so a failed query leaves no licence loaded and
		// zero expiries for every slot.
		Arrays.fill (licenses, null);
		Arrays.fill (limits, 0);
		Arrays.fill (usageCounts, 0);
		Arrays.fill (expiries, 0L);
		try
		{
			matches = connector.executeQuery ("select license_key from t_keys");
			try
			{
				while (matches.next())
				{
					try
					{
						LicenseKey candidate = new LicenseKey (matches.getString (1));
						// kind indexes the eight-slot arrays, so kinds above 7 are logged and
						// skipped. An AgentException from one row marks the load as failed but the
						// loop continues with the next row.
						if (candidate.kind > 7)
						{
							Messages.log ("GEN0141E", candidate.label);
							continue;
						}
						if (candidate.kind != 1)
						{
							storeLicense (candidate);
							continue;
						}
						// A kind-1 key is split: the key itself is stored only if it has an
						// extension, and its plain copy is stored when one exists, each under the
						// kind it carries.
						LicenseKey exportsCopy = (LicenseKey) candidate.asPlainCopy();
						if (candidate.hasExtension())
						{
							storeLicense (candidate);
						}
						if (exportsCopy != null)
						{
							storeLicense (exportsCopy);
						}
					}
					catch (AgentException ae)
					{
						Messages.out().println (ae.getMessage());
						ok = false;
					}
				}
			}
			catch (SQLException e)
			{
				SqlErrors.report ("SRV0112E", e, null);
				ok = false;
			}
		}
		catch (SQLException e)
		{
			SqlErrors.report ("SRV0111E", e, null);
			ok = false;
		}
		
		if (matches != null)
		{
			try
			{
				matches.close();
			}
			catch (SQLException e)
			{
			}
		}
		try
		{
			connector.close();
		}
		catch (SQLException e)
		{
		}
		
		// Records are loaded only when every key parsed and was read without error; otherwise
		// ruleTable is left as it was.
		if (ok)
		{
			ok = loadRecords();
		}
		
		Server.releaseConnection (connection);
		connection = null;
		
		return ok;
	}
	
	/**
	 * List the rules for which the given module or its paired module is free,
	 * chained through their next links.
	 */
	public synchronized PendingRule collectPending (byte slot)
	{
		// Slots 1 and 5 form a pair, so a request for either also accepts the other; any other
		// slot pairs with itself.
		byte alternate = slot;
		if (slot == 1)
		{
			alternate = 5;
		}
		else if (slot == 5)
		{
			alternate = 1;
		}
		
		PendingRule head = null;
		for (Iterator i = ruleTable.iterator(); i.hasNext();)
		{
			ByteRecord bs = (ByteRecord) i.next();
			// A flag byte with none of the FLAG_MASK bits means the rule holds that module, is
			// licensed and has an agent. The requested slot wins when both qualify. Entries are
			// pushed on the front, so the list runs in reverse iteration order; null means no
			// record matched.
			if ((bs.slotFlags[slot] & FLAG_MASK) == 0 || (bs.slotFlags[alternate] & FLAG_MASK) == 0)
			{
				PendingRule pe = new PendingRule();
				pe.ruleId = bs.id;
				if ((bs.slotFlags[slot] & FLAG_MASK) == 0)
				{
					pe.modules[slot] = true;
				}
				else
				{
					pe.modules[alternate] = true;
				}
				pe.next = head;
				head = pe;
			}
		}
		
		return head;
	}
	
	public synchronized ByteRecord getRecord (int id)
	{
		return (ByteRecord) ruleTable.get (id);
	}
	
	
	//--------------------------------------------------
	
	
	private PackedDate buildEntry (LicenseKey slotKey)
	{
		PackedDate key = null;
		if (slotKey != null)
		{
			// duplicate keeps the stored licence untouched while the copy gets live figures.
			// startOffset is the remaining capacity: endOffset 50 with 12 rules holding the slot
			// gives 38.
			key = slotKey.duplicate();
			
			key.startOffset = key.endOffset - usageCounts[key.kind];
			PackedDate altRecord = null;
			if (key.kind == 1)
			{
				altRecord = licenses[5];
			}
			else if (key.kind == 5)
			{
				altRecord = licenses[1];
			}
			
			// For slots 1 and 5 the copy also carries its partner's open-ended flag, end offset,
			// phase and remaining capacity, computed the same way.
			if (altRecord != null)
			{
				key.strict     = altRecord.openEnded;
				key.endAlt     = altRecord.endOffset;
				key.phaseAlt   = altRecord.phase;
				key.startAlt = altRecord.endOffset -
					usageCounts[altRecord.kind];
			}
		}
		return key;
	}
	
	/** Must be invoked within a connection. */
	private boolean loadRecords()
	{
		// A non-null ruleTable means an earlier load ran, which decides whether caches and
		// listeners are refreshed at the end.
		boolean isReload = ruleTable != null;
		for (int i = 0; i < licenses.length; ++i)
		{
			if (i == 0 || licenses[i] != null)
			{
				// A major version of 0 means the constructor could not read the module's version;
				// only slot 1 logs its version as information.
				if (majorVersions[i] == 0)
				{
					Messages.log ("GEN0180W", Modules.names[i]);
				}
				else
				{
					Object[] params = new Object[] {
							Modules.names[i],
							Integer.toString (majorVersions[i]),
							Integer.toString (minorVersions[i]),
							Integer.toString (patchVersions[i])
					};
					if (i == 1)
					{
						Messages.logParams ("GEN0151I", params);
					}
				}
			}
		}
		try
		{
			// Uses the connection opened by reload; a load failure returns false and leaves the
			// previous ruleTable in place.
			ruleTable = new NodeTableLoader (connection).load();
		}
		catch (AgentException ae)
		{
			Messages.out().println (ae.getMessage());
			return false;
		}
		
		for (Iterator i = ruleTable.iterator(); i.hasNext();)
		{
			ByteRecord bs = (ByteRecord) i.next();
			// Records with id 0 or below are left untouched and uncounted.
			if (bs.id > 0)
			{
				boolean updated = false;
				// Stored arrays from fewer modules are padded with FLAG_IN_USE, so new slots start
				// as not held and the record is written back.
				if (bs.slotFlags.length != SLOT_COUNT)
				{
					// Resize to match the number of modules.
					updated = true;
					byte[] extended = new byte[SLOT_COUNT];
					int j;
					for (j = 0; j < bs.slotFlags.length; ++j)
					{
						extended[j] = bs.slotFlags[j];
					}
					for (; j < SLOT_COUNT; ++j)
					{
						extended[j] = FLAG_IN_USE;
					}
					bs.slotFlags = extended;
				}
				
				// Detect lack of licence capability.
				for (int j = 1; j < licenses.length; ++j)
				{
					// FLAG_EXPIRED mirrors licence presence. Only licensed slots with FLAG_IN_USE
					// clear are counted, which rebuilds usageCounts from scratch after reload
					// cleared them.
					if (licenses[j] == null)
					{
						if ((bs.slotFlags[j] & FLAG_EXPIRED) == 0)
						{
							updated = true;
						}
						bs.slotFlags[j] |= FLAG_EXPIRED;
					}
					else
					{
						if ((bs.slotFlags[j] & FLAG_EXPIRED) != 0)
						{
							updated = true;
						}
						bs.slotFlags[j] &= ~FLAG_EXPIRED;
						
						if ((bs.slotFlags[j] & FLAG_IN_USE) == 0)
						{
							++usageCounts[j];
						}
					}
				}
				// Only records whose bytes changed are written back, using the same connection.
				if (updated)
				{
					// The record needs to be updated.
					FlagWriter.store (bs.id, bs.slotFlags, connection);
				}
			}
		}
		
		// Expiries must be recomputed after counting, since a count above its limit bans the
		// module.
		recomputeExpiries();
		if (isReload)
		{
			// Only on a reload are secrets cleared, nodes refreshed and listeners notified; the
			// first load skips these.
			Server.clearSecrets();
			Server.jobStore.refreshNodes();
			ChangeNotifier.notifyChanged();
		}
		
		return true;
	}
	
	public synchronized boolean isDenied (int nodeId, byte slot)
	{
		// Returns true when the record exists and FLAG_DENIED is clear for the slot, and false for
		// an unknown id.
		boolean free = false;
		ByteRecord bs = (ByteRecord) ruleTable.get (nodeId);
		if (bs != null && (bs.slotFlags[slot] & FLAG_DENIED) == 0)
		{
			free = true;
		}
		return free;
	}
	
	public boolean isFree (int nodeId, byte slot)
	{
		boolean free = false;
		// True only when the record exists and the slot's byte has none of the FLAG_MASK bits,
		// meaning the rule holds the module.
		ByteRecord bs = (ByteRecord) ruleTable.get (nodeId);
		if (bs != null && (bs.slotFlags[slot] & FLAG_MASK) == 0)
		{
			free = true;
		}
		return free;
	}
	
	public boolean checkLicense (byte slot)
	{
		return checkLicenseOrFail (slot, null, null);
	}
	
	public boolean checkLicenseOrFail (byte slot, PooledEnvelope pe, String sourceMessage)
	{
		// Returns true on failure: when the server lacks the module or its expiry has passed,
		// including the expiry of 1 set for overuse. With a null envelope, as from checkLicense,
		// nothing is reported.
		boolean fail = false;
		if (!Server.isModuleAvailable (slot))
		{
			failRequest (pe, slot, "SRV0201E", sourceMessage);
			fail = true;
		}
		else if (expiries[slot] < System.currentTimeMillis())
		{
			failRequest (pe, slot, "SRV0202E", sourceMessage);
			fail = true;
		}
		return fail;
	}
	
	public boolean checkRequirements (ServerEntry host, ExtendedRecord requirements)
	{
		boolean free = true;
		// A zero cachedState skips the primary check and leaves free true. Payload slots are
		// checked only when that result equals cacheValid, stopping at the first result that
		// differs from cachePending; with no payload the result becomes true. Example: both flags
		// true, payload slots 2 and 3, slot 3 denied: slot 2 passes, slot 3 returns false with its
		// message in logPath.
		if (requirements.cachedState != 0)
		{
			free = checkSlotAvailable (host, requirements, requirements.cachedState);
		}
		if (free == requirements.cacheValid)
		{
			if (requirements.cachedPayload != null)
			{
				for (int i = 0; i < requirements.cachedPayload.length; ++i)
				{
					free = checkSlotAvailable (host, requirements, requirements.cachedPayload[i]);
					if (free != requirements.cachePending)
					{
						break;
					}
				}
			}
			else
			{
				free = true;
			}
		}
		return free;
	}
	
	private boolean abortLoad()
	{
		// Shared early exit for reload: logs, hands back the connection and clears the field.
		Messages.error ("SRV0122E");
		Server.releaseConnection (connection);
		connection = null;
		return false;
	}
	
	/**
	 * Build the flag record for a new rule.
	 */
	public ByteRecord createRecord (AgentRecord u, VersionInfo[] lastAgents)
	{
		ByteRecord bs = new ByteRecord();
		// A null entry makes mismatch logs name a new agent. Every slot from 1 gets FLAG_IN_USE,
		// so the new rule holds no module; FLAG_EXPIRED marks missing licences and FLAG_DENIED
		// missing or mismatched agents. Slot 0 stays 0.
		lastAgents = reconcileAgents (null, lastAgents);
		bs.slotFlags = new byte[SLOT_COUNT];
		
		for (int i = 1; i < lastAgents.length; ++i)
		{
			if (licenses[i] == null)
			{
				// No licence key for this flag
				bs.slotFlags[i] |= FLAG_EXPIRED;
			}
			if (lastAgents[i] == null)
			{
				// No matching agent for this module
				bs.slotFlags[i] |= FLAG_DENIED;
			}
			bs.slotFlags[i] |= FLAG_IN_USE;
		}
		// u.flags and the record share one array, so later flag changes show through both.
		u.flags = bs.slotFlags;
		return bs;
	}
	
	public synchronized void registerRecord (ByteRecord rs, AgentRecord u)
	{
		rs.id = u.info.id;
		// Any record already stored under this id is released first, with its held slots uncounted
		// and written to the database, before the new one replaces it.
		releaseRecord (rs.id, 0, true);
		ruleTable.put (rs);
		
		// Without a pending entry for the computer name, it asks for every licensed module except
		// slot 5 when slot 1 is licensed, and only slot 5 otherwise.
		PendingRule pe = PendingIndex.lookup (u.info.computerName);
		if (pe == null)
		{
			pe = new PendingRule();
			pe.key = u.info.computerName;
			if (licenses[1] != null)
			{
				for (int i = 0; i < Modules.ids.length; ++i)
				{
					byte moduleBit = Modules.ids[i];
					if (moduleBit != 5)
					{
						if (licenses[moduleBit] != null)
						{
							pe.modules[moduleBit] = true;
						}
					}
				}
			}
			else
			{
				pe.modules[5] = true;
			}
		}
		pe.ruleId = rs.id;
		
		PendingRule[] rgPe = new PendingRule[1];
		// Each requested module is allocated separately through a one-element array; the first
		// non-zero result type stops the remaining allocations, and that result is not returned.
		for (int i = 0; i < Modules.ids.length; ++i)
		{
			byte moduleBit = Modules.ids[i];
			if (pe.modules[moduleBit])
			{
				rgPe[0] = pe;
				PooledEnvelope result = allocate (rgPe, moduleBit);
				if (result.type != 0)
				{
					break;
				}
			}
		}
	}
	
	public synchronized void updateRecord (AgentRecord u, ServerEntry lockServer, VersionInfo[] newAgents)
	{
		ByteRecord bs = (ByteRecord) ruleTable.get (u.info.id);
		// A missing record is re-added around u.flags, sharing that array.
		if (bs == null)
		{
			// The rule has disappeared, re-add.
			bs           = new ByteRecord();
			bs.id        = u.info.id;
			bs.slotFlags = u.flags;
			ruleTable.put (bs);
		}
		
		newAgents = reconcileAgents (lockServer, newAgents);
		for (int i = 1; i < newAgents.length; ++i)
		{
			if (licenses[i] == null)
			{
				// No licence key for this flag
				bs.slotFlags[i] |= FLAG_EXPIRED;
			}
			else
			{
				bs.slotFlags[i] &= ~FLAG_EXPIRED;
			}
			// Losing an agent sets FLAG_DENIED once and releases the slot if held, dropping its
			// count. Regaining it clears FLAG_DENIED but leaves the slot not held, so it must be
			// allocated again.
			if (newAgents[i] == null)
			{
				// No matching agent for this module
				if ((bs.slotFlags[i] & FLAG_DENIED) == 0)
				{
					bs.slotFlags[i] |= FLAG_DENIED;
					if ((bs.slotFlags[i] & FLAG_IN_USE) == 0)
					{
						--usageCounts[i];
						bs.slotFlags[i] |= FLAG_IN_USE;
					}
				}
			}
			else
			{
				// Might have to clear the previous denied flag.
				if ((bs.slotFlags[i] & FLAG_DENIED) != 0)
				{
					bs.slotFlags[i] &= ~FLAG_DENIED;
					bs.slotFlags[i] |= FLAG_IN_USE;
				}
			}
		}
		
		u.flags = bs.slotFlags;
	}
	
	public synchronized void releaseRecord (int id, int removedFlag, boolean toDb)
	{
		boolean modified = false;
		ByteRecord occupied = (ByteRecord) ruleTable.get (id);
		if (occupied != null)
		{
			// removedFlag 0 or 1 releases every held slot and invalidates the cached record; any
			// other value releases only that slot. Each release sets FLAG_IN_USE and decrements
			// the count once, so slots already released are not uncounted twice.
			if (removedFlag == 0 || removedFlag == 1)
			{
				// Throw away usage for the rule.
				for (int i = 1; i < occupied.slotFlags.length; ++i)
				{
					if ((occupied.slotFlags[i] & FLAG_IN_USE) == 0)
					{
						occupied.slotFlags[i] |= FLAG_IN_USE;
						modified = true;
						--usageCounts[i];
					}
				}
				ruleTable.invalidate (id);
			}
			else if ((occupied.slotFlags[removedFlag] & FLAG_IN_USE) == 0)
			{
				occupied.slotFlags[removedFlag] |= FLAG_IN_USE;
				modified = true;
				--usageCounts[removedFlag];
			}
			
			// Written only when toDb is true and something changed; with no free connection the
			// database write is skipped while memory stays updated.
			if (toDb && modified)
			{
				Connection c = Server.getConnection();
				if (c != null)
				{
					FlagWriter.store (occupied.id, occupied.slotFlags, c);
					Server.releaseConnection (c);
				}
			}
		}
	}
	
	public synchronized PooledEnvelope allocate (PendingRule[] rs, int fromModule)
	{
		// Works on a copy because processed entries are nulled out; the caller's array keeps every
		// entry.
		PendingRule[] affected = new PendingRule[rs.length];
		System.arraycopy (rs, 0, affected, 0, rs.length);
		
		PooledEnvelope pe = new PooledEnvelope ((short) 0, null);
		// The licence check uses the requested module before slot 5 is folded into 1, so a request
		// for 5 needs a licence for 5 itself.
		if (licenses[fromModule] == null)
		{
			pe.type   = 84;
			pe.target = Messages.text ("GEN0199E");
		}
		else
		{
			if (fromModule == 5)
			{
				fromModule = 1;
			}
			Connection conn = Server.getConnection();
			if (conn == null)
			{
				pe.type   = 92;
				pe.target = Messages.text ("GEN0050E");
			}
			else
			{
				FlagWriter dbAccess = new FlagWriter();
				// begin returns an error text or null; on error the envelope gets type 92 with
				// that text as its target.
				pe.target = dbAccess.begin (conn);
				if (pe.target == null)
				{
					boolean ok = true;
					String problem = null;
					// First pass: release modules a rule holds but the envelope does not ask for.
					// A record missing from the table is created with every slot not held.
					for (int i = 0; i < affected.length; ++i)
					{
						PendingRule envelope = affected[i];
						ByteRecord flags = (ByteRecord) ruleTable.get (envelope.ruleId);
						if (flags == null)
						{
							// Create a flagset on the fly.
							flags           = new ByteRecord();
							flags.id        = envelope.ruleId;
							flags.slotFlags = new byte[SLOT_COUNT];
							Arrays.fill (flags.slotFlags, FLAG_IN_USE);
							ruleTable.put (flags);
						}
						
						if (fromModule == 1)
						{
							// Releasing slot 1 also releases every held slot from 2 up, before
							// slot 1 itself is released through reserveSlot.
							if ((flags.slotFlags[1] & FLAG_IN_USE) == 0 && !envelope.modules[1])
							{
								if (envelope.modules[5])
								{
									ok = Reservations.reserve (envelope.ruleId, false, (byte) -1, conn, false);
								}
								else
								{
									ok = Reservations.reserve (envelope.ruleId, Server.jobStore.find (envelope.ruleId) != null, (byte) 1, conn, false);
								}
								if (ok)
								{
									for (int j = 2; j < flags.slotFlags.length; ++j)
									{
										if ((flags.slotFlags[j] & FLAG_IN_USE) == 0)
										{
											flags.slotFlags[j] |= FLAG_IN_USE;
											--usageCounts[j];
										}
									}
									
									problem = reserveSlot (1, flags, envelope, dbAccess, conn);
								}
							}
							if (ok && problem == null &&
								(flags.slotFlags[5] & FLAG_IN_USE) == 0 && !envelope.modules[5])
							{
								if (!envelope.modules[1])
								{
									ok = Reservations.reserve (envelope.ruleId, true, (byte) 1, conn, false);
								}
								
								if (ok)
								{
									problem = reserveSlot (5, flags, envelope, dbAccess, conn);
								}
							}
							if (!ok || problem != null)     { break; }
							// A rule asking for neither 1 nor 5 needs nothing more, so its cached
							// record is invalidated and it is dropped from the second pass.
							if (!envelope.modules[1] && !envelope.modules[5])
							{
								ruleTable.invalidate (envelope.ruleId);
								affected[i] = null;
							}
						}
						else if ((flags.slotFlags[fromModule] & FLAG_IN_USE) == 0 && !envelope.modules[fromModule])
						{
							ok = Reservations.reserve (envelope.ruleId, false, (byte) fromModule, conn, false);
							if (ok)
							{
								problem = reserveSlot (fromModule, flags, envelope, dbAccess, conn);
							}
							if (!ok || problem != null)     { break; }
							// For other modules the rule is dropped only after a release; rules
							// that already hold the module or ask for it go on to the second pass.
							affected[i] = null;
						}
					}

					if (ok && problem == null)
					{
						// Second pass: claim the requested module for each remaining rule. With
						// fromModule 1 the rule gets slot 1 if it asked for it, else slot 5.
						for (int i = 0; i < affected.length; ++i)
						{
							if (affected[i] != null)
							{
								PendingRule envelope = affected[i];
								ByteRecord flags = (ByteRecord) ruleTable.get (envelope.ruleId);
								if (flags != null)
								{
									int moduleBit;
									if (fromModule == 1)
									{
										if (envelope.modules[1])
										{
											moduleBit = 1;
										}
										else
										{
											moduleBit = 5;
										}
									}
									else
									{
										moduleBit = fromModule;
									}
									
									if ((flags.slotFlags[moduleBit] & FLAG_IN_USE) != 0)
									{
										// At or above the limit the claim is refused with type 88
										// but the loop goes on. Example: limit 10 with 10 holders
										// refuses; with 9 the bit is cleared, written and the
										// count rises to 10. A write error restores the bit and
										// ends the loop.
										if (usageCounts[moduleBit] >= limits[moduleBit])
										{
											pe.type   = 88;
											pe.target = Messages.text ("GEN0200E");
										}
										else
										{
											flags.slotFlags[moduleBit] &= ~FLAG_IN_USE;
											problem = dbAccess.write (envelope.ruleId, flags.slotFlags, conn);
											if (problem != null)
											{
												// Not able to modify the DB.
												flags.slotFlags[moduleBit] |= FLAG_IN_USE;
											}
											else
											{
												++usageCounts[moduleBit];
											}
										}
									}
									
									if (problem != null)
									{
										break;
									}
									affected[i] = null;
								}
							}
						}
						if (problem != null)
						{
							pe.type   = 92;
							pe.target = Messages.text ("GEN0050E");
						}
						// Both outcomes end the writer's transaction, and listeners are notified
						// whenever begin succeeded.
						dbAccess.end();
					}
					else
					{
						pe.type   = 92;
						pe.target = Messages.text ("GEN0050E");
						dbAccess.end();
					}
					ChangeNotifier.notifyChanged();
				}
				else
				{
					pe.type = 92;
				}
				Server.releaseConnection (conn);
			}
		}
		// Runs on every path, so a count now above its limit bans the module at once.
		recomputeExpiries();
		return pe;
	}
	
	public boolean canServe (ServerEntry lockServer, ExtendedJobRecord object)
	{
		// Only slot 1 is checked, with the reason left in the record's logPath.
		return checkSlotAvailable (lockServer, object, 1);
	}
	
	
	/**
	 * Store the key for its module and record its limit and expiry.
	 */
	private void storeLicense (LicenseKey key)
	{
		licenses[key.kind]  = key;
		// An open-ended key has no usage limit. For record type 0 the end offset is divided by ten
		// in place on the stored key, so 250 becomes a limit of 25 and buildEntry later reports
		// from 25; keys are parsed afresh on each reload, so no value is divided twice.
		if (key.openEnded)
		{
			limits[key.kind] = Integer.MAX_VALUE;
		}
		else
		{
			if ((((PackedDate) key).recordType) == 0)
			{
				key.endOffset /= 10;
			}
			limits[key.kind] = key.endOffset;
		}
		expiries[key.kind]  = key.expiry;
		
		// A key already expired is still stored, but logged.
		if (key.expiry < System.currentTimeMillis())
		{
			Messages.log ("GEN0143E", Modules.names[key.kind]);
		}
	}
	
	private void failRequest (PooledEnvelope pe, int functionBit, String messageID, String sourceMessage)
	{
		if (pe != null)
		{
			// Sets type 4 and a message naming the module, with the source message text appended
			// when given.
			pe.type = 4;
			pe.target = Messages.format (messageID, Modules.names[functionBit]);
			if (sourceMessage != null)
			{
				pe.target += Messages.text (sourceMessage);
			}
		}
	}
	
	private void logMismatch (int slot, ServerEntry lockServer, VersionInfo[] lastAgents)
	{
		// Reads lastAgents[slot], so callers log before nulling that entry. Versions are shown as
		// the agent's minor.patch against the server's major.minor for the slot.
		Messages.logParams (
			"GEN0149E",
			new Object[] {
				Modules.names[slot],
				Integer.toString (lastAgents[slot].minor) + "." + Integer.toString (lastAgents[slot].patch),
				(lockServer == null) ? " new agent" : (" agent " + lockServer.host),
				Integer.toString (majorVersions[slot]) + "." + Integer.toString (minorVersions[slot])
			});
	}
	
	/**
	 * Static, so every construction replaces the arrays seen by all instances; each is indexed by
	 * module kind 0 to 7.
	 */
	public static LicenseKey[] licenses;
	public static int[] limits;
	public static long[] expiries;
	public static byte[] majorVersions;
	public static byte[] minorVersions;
	public static byte[] patchVersions;
	private static int[] usageCounts; // per-module count of rules holding the module.
	public NodeTable ruleTable;
	
	/**
	 * A set FLAG_IN_USE bit means the rule does not hold the module; a clear bit is what
	 * usageCounts counts. FLAG_MASK combines the three bits tested to see whether a rule holds a
	 * usable module.
	 */
	public static final byte
		FLAG_IN_USE  = 0x02,
		FLAG_DENIED  = 0x04,
		FLAG_EXPIRED = 0x08,
		FLAG_PENDING = 0x10,
		FLAG_MASK    = FLAG_IN_USE | FLAG_EXPIRED | FLAG_DENIED;
	
	private static final int SLOT_COUNT = 8;                // Up to 8 modules.
	private Connection connection;
	
	private static final int PRIMARY_SLOT = 1, SECONDARY_SLOT = 5;
}
