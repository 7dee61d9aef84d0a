/*
 * Runs a database check job and reports it to the server. execute asks the server for a
 * ProcessContext model, then calls these in order: register the procedure keys, log a summary, run
 * one check class per request, decode names through a shared ColumnCache, save the job state and
 * send the model back. runTask resumes from saved state and only registers keys and sends. The
 * static activeKeys map is shared by all tasks, so two tasks cannot check the same procedure at
 * the same time. result holds the worst severity seen, and 8 marks a failure.
 */
package SelriTro.dbcheck;

import SelriTro.agent.svp.Agent;
import SelriTro.agent.svp.JobStore;
import SelriTro.agent.svp.DeferredTask;
import SelriTro.data.catalog.DirEntry;
import SelriTro.k.f.model.ServerRef;
import SelriTro.m.model.BlockCursor;
import SelriTro.m.model.BlockDef;
import SelriTro.m.model.BlockEntry;
import SelriTro.m.model.FilterRule;
import SelriTro.m.model.LinkedNode;
import SelriTro.m.model.ProcedureDef;
import SelriTro.m.model.ProcessContext;
import SelriTro.m.model.RequestData;
import SelriTro.m.model.RowDef;
import SelriTro.m.model.RowStats;
import SelriTro.messages.Messages;
import SelriTro.process.DbContext;
import SelriTro.process.ProcessBase;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestTypes;
import SelriTro.server.context.ServerContext;
import SelriTro.util.AgentException;
import SelriTro.util.IntValue;
import SelriTro.util.PooledThread;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The task that runs the database checks and sends the results to the server.
 */
public class CheckTask extends ProcessBase implements DeferredTask {

   /** Keys of the procedures being checked, shared by all tasks.
    */
   private static HashMap activeKeys = new HashMap();


   /** Message text DBS0017L, shown for check types other than 0.
    */
   private static final String ERR_KEY_NOT_FOUND = Messages.getMessage("DBS0017L");


   /** Message text DBS0018L, shown for check type 0.
    */
   private static final String ERR_KEY_TEMP = Messages.getMessage("DBS0018L");


   /**
    * The check classes, indexed by check type.
    */
   private static String[] cf = new String[] {
      "SelriTro.m.a.b.m",
      "SelriTro.m.a.c.f",
      "SelriTro.m.a.d.f"
   };


   /** Return value from check: 0 success, anything else failure.
    */
   private int result = 0;


   /** The database model for this run.
    */
   private ProcessContext model;


   /** The enclosing job being executed.
    */
   private DbContext context;


   /**The command arguments.
    */
   private String[] arguments;


   /** Cursor over the procedures of a request.
    */
   private BlockCursor cursor = new BlockCursor();


   /** Whether the active keys have been registered.
    */
   private boolean loaded;


   /** The row number limit to apply.
    */
   private int rowLimit;


   /** The request sent to the server. */
   private Request req;


   /** The column name cache.
    */
   private ColumnCache deco;


   /** Constructor.
    */
   public CheckTask(DbContext context, String[] arguments) {
      super(arguments);
      this.context = context;
      this.arguments = arguments;
      // This value is sent to the server as data.count in the first request of execute.
      rowLimit = context.record.invalidFlag;
   }


   /**
    * Get the column cache from the thread data.
    */
   public static ColumnCache sharedRule() {
      // The cache lives in slot 2 of PooledThread. It is created on first use and stored back, so
      // later calls that read the same slot reuse it.
      ColumnCache rule = (ColumnCache)PooledThread.getSlot(2);
      if (rule == null) {
         rule = new ColumnCache();
         PooledThread.setSlot(2, rule);
      }
      return rule;
   }


   /** Register the keys of the requested procedures, failing if one is already active.
    */
   private void loadPending() throws AgentException {
      RequestData request;
      ProcedureDef table;
      IntValue key = new IntValue();
      // Both passes run under one lock. The first pass only checks and throws before anything is
      // added, so a conflict leaves the map unchanged. The second pass then adds every key.
      synchronized(activeKeys) {
         for (request = model.requests; 
         request != null; 
         request = (RequestData) request.next) {
            cursor.open(request);
            while ((table = cursor.next()) != null) {
               // One mutable IntValue is reused for all lookups, because lookups do not store it.
               key.value = ((LinkedNode)(Object)table).key;
               if (activeKeys.containsKey(key)) {
                  Messages.logWithArgs("DBA0034E", table.name,
                     cursor.current().name, request.name);
                  throw new AgentException();
               }
            }
         }
         for (request = model.requests; 
         request != null; 
         request = (RequestData) request.next) {
            cursor.open(request);
            while ((table = cursor.next()) != null) {
               // A new IntValue is needed for each stored key, because the map keeps the key
               // object, and changing a shared one would alter keys already stored.
               key = new IntValue(((LinkedNode)(Object)table).key);
               activeKeys.put(key, table);
            }
         }
      }
      // loaded is set only after every key is stored, so releasePending removes keys only when
      // this task registered them.
      loaded = true;
   }


   /** Log the summary of the check arguments.
    */
   private void printSummary() {
      ProcedureDef leaf;
      StringBuffer buff = new StringBuffer(80);
      String indent = "   ";
      // The margin is 25 spaces and ind is 25 + 3 = 28. Request lines start at column 25, and
      // procedure and filter lines start at column 28.
      buff.append("                         ");
      int margin = buff.length();
      int ind = margin + indent.length();
      DirEntry dir;
      Messages.logMessage("DBA0035I");
      for (dir = model.dirs; 
           dir != null;
           dir = dir.next) {    
         // Cutting the buffer back to the margin reuses the spaces for each new line.
         buff.setLength(margin);
         buff.append(dir.group);
         buff.append('.');
         buff.append(dir.name);
         Messages.getErrorWriter().println(buff.toString());
      }
      Messages.logMessage("DBA0036I");
      for (RequestData request = model.requests; 
           request != null;
           request = (RequestData) request.next) {    
         buff.setLength(margin);
         String error = (request.checkType == 0) ? 
            ERR_KEY_TEMP : ERR_KEY_NOT_FOUND;
         // databaseNames is indexed by the same checkType that selects the check class.
         buff.append(Messages.formatMessage("DBA0037I", 
            DatabaseChecker.databaseNames[request.checkType],
            request.name, error));
         Messages.getErrorWriter().println(buff.toString());
         buff.setLength(margin);
         buff.append(indent);
         cursor.open(request);
         while ((leaf = cursor.next()) != null) {
            buff.setLength(ind);
            buff.append(cursor.current().name);
            // For check type 0 the line shows entry.procedure. For other types it shows only the
            // entry name.
            if (request.checkType == 0){
               buff.append('.');
               buff.append(leaf.name);
            }
            Messages.getErrorWriter().println(buff.toString());
         }
      }
      // The filter section is printed only when the model has filters.
      if (model.filters != null) {
         Messages.logMessage("DBA0041I");
         for (FilterRule rule = model.filters; 
              rule != null;
              rule = rule.next) {    
            buff.setLength(ind);
            buff.append(rule.schema);
            buff.append('.');
            buff.append(rule.column);
            buff.append('.');
            buff.append(rule.value);
            Messages.getErrorWriter().println(buff.toString());
         }
      }
   }



   /** Execute the task.
    */
   public int execute() {
      Messages.logMessage("DBA0027I");
      try {
         req = Agent.createRequest();
         // Type 4 with subtype 9 asks the server for the model. sendResults uses subtype 10 to
         // return it.
         req.typeCode = 4;
         req.subType = 9;
         req.serviceName = RequestTypes.serviceNames[req.typeCode];
         req.machineName =  Agent.machineName;
         req.userName = null;
         req.flags = 0;
         ServerRef data = new ServerRef();
         data.target = ServerContext.local;
         data.count = rowLimit;
         req.requestData = data;
         PooledEnvelope response = Agent.connection.send(req, 
            (byte)1);
         // A missing response or a type above 4 counts as failure.
         if (response == null 
         || response.type > 4) {
            Messages.logMessage("DBA0028E");
            throw new AgentException();
         }
         if ((response.payload instanceof ProcessContext)) {
            model = (ProcessContext)response.payload;
            // The order matters. loadPending must run first, so a conflict stops the job before
            // any check runs. deco must be set before reportRelations, which uses it.
            // reportRelations builds the blockArray that decodeRules reads.
            loadPending();
            printSummary();
            applyRowLimits();
            deco = sharedRule();
            reportRelations();
            decodeRules();
            // The job status is stored before saving so a later runTask can restore result
            // from state.job.status.
            context.status = result;
            JobStore state = new JobStore(context, model);
            state.save();
            // From here on, result is whatever sendResults returns, which replaces the check
            // result.
            result = sendResults(state);
         } else {
            Messages.logMessage("DBA0029E");
            throw new AgentException();
         }
      } catch (AgentException ex) {
         // Every failure in execute, including a key conflict or a check result above 4, ends with
         // result 8.
         result = 8;
         Messages.logMessage("DBA0031I");
      } finally {
         // This runs on every path, but it removes nothing if loadPending never finished.
         releasePending();
      }
      return result;
   }

   
   /**
    * Move the block lists of the directories into arrays in reverse order
    * and decode the names of the matched rows.
    */
   private void reportRelations() {
      DirEntry dir;
      for (dir = model.dirs; 
      dir != null;
      dir = dir.next) {    
         // The first loop counts the blocks. The second loop takes them from the head and fills
         // the array from the end, which reverses the order. For example, the list A, B, C becomes
         // [C, B, A]. After this, dir.blocks is null and each block's next is null.
         int ind = 0;
         for (BlockEntry block = dir.blocks; 
         block != null;
         block = block.next) {
            ++ind;
         }
         dir.blockArray = new BlockEntry[ind];
         while (--ind >= 0) {
            BlockEntry block = dir.blocks;
            dir.blocks = block.next;
            block.next = null;
            dir.blockArray[ind] = block;
         }
      }
      for (FilterRule rule = model.filters; 
                      rule != null;
                      rule = rule.next) {
         // matched is filled by FilterRules.accept, so it holds RowDef entries.
         if (rule.matched != null) {
            Iterator iter = rule.matched.iterator();
            while (iter.hasNext()) {
               RowDef leaf = (RowDef)iter.next();
               leaf.decode();
               // A name is replaced only while it is still a String. A row that several rules
               // matched is therefore looked up in the cache once.
               if ((leaf.name instanceof String)) {
                  leaf.name = deco.getColumn((String)leaf.name);
                  BlockDef[] roots = (BlockDef[])leaf.values;
                  if (roots != null) {
                     decodeValues(roots);
                  }
               }
            }
         }
      }
   }

   
   /**
    * Restore the saved state and send the results.
    */
   public int runTask(JobStore state) {
      // The model is the object that was saved as the JobStore state.
      result = state.job.status;
      model = (ProcessContext)state.state;
      try {
         // If registration fails, the results are still sent. loaded stays false, so
         // releasePending below removes nothing.
         loadPending();
      } catch (AgentException ex) {
         //logged already
      };
      result = sendResults(state);
      // Here the release is not in a finally block, unlike in execute.
      releasePending();
      return result;
   }

   
   /** Send the results to the server.
    */
   private int sendResults(JobStore state) {
      Messages.logMessage("STA0161I");
      // The model is sent back with subtype 10 and the TWO_PHASE flag.
      req = new Request();
      req.typeCode = 4;
      req.serviceName = RequestTypes.serviceNames[req.typeCode];
      req.machineName =  Agent.machineName;
      req.userName = null;
      req.subType = 10;
      req.flags = Request.TWO_PHASE;
      req.requestData = model;
      PooledEnvelope response = Agent.connection.send(req, 
         (byte)2);
      // On failure, response types 8 and 24, or no response at all, keep the saved state and
      // return -4096. Any other type above 4 deletes the state and returns 8. For example, type 12
      // gives 8, and a null response gives -4096.
      if (response == null 
         || response.type > 4) {
         Messages.logMessage("STA0022E");
         Messages.logMessage("STA0028I");
         if (response != null 
            && response.type != 8
            && response.type != 24) {
            state.delete();
            return 8;
         } else {
            Messages.logMessage("STA0160I");
            return -4096;
         }
      }
      Messages.logMessage("STA0162I");
      state.delete();
      // The final result is the higher of the check result and the response type. For example, a
      // check result of 4 and a response of 0 give 4.
      if (response.type > result) {
         result = response.type;
      }
      if (result == 0) {
         Messages.logMessage("DBA0032I");
      } else {
         Messages.logMessage("DBA0033I");
      }
      return result;
   } 


   /**
    * Replace the column and alias names with the cached columns.
    */
   private void decodeValues(BlockDef[] values) {
      for (int ind = 0; ind < values.length; ++ind) {
         BlockDef value = values[ind];
         // Both column and alias are replaced only while column is still a String. The alias is
         // cast to String too.
         if ((value.column instanceof String)) {
            value.column = deco.getColumn((String)value.column);
            value.alias = deco.getColumn((String)value.alias);
         }
      }
   }


   /** Replace the column names.
    */
   private void decodeColumns(RowDef[] columns) {
      for (int ind = 0; ind < columns.length; ++ind) {
         RowDef column = columns[ind];
         if ((column.name instanceof String)) {
            column.name = deco.getColumn((String)column.name);
         }
      }
   }


   /** 
    * Decode the rule leafs to refer to columns instead of names.
    */
   private void decodeRules() {
      DirEntry dir;
      for (dir = model.dirs; 
      dir != null;
      dir = dir.next) {    
         // This needs the blockArray that reportRelations built. Walking it from the end gives
         // back the original list order: [C, B, A] is visited as A, B, C.
         for (int ind = dir.blockArray.length - 1; ind >= 0; --ind) {
            BlockEntry leaf = dir.blockArray[ind];
            if (leaf.blockValues != null) {
               decodeValues(leaf.blockValues);
            }
            if (leaf.rowValues != null) {
               decodeColumns(leaf.rowValues);
            }
            if (leaf.columns != null){
               decodeColumns(leaf.columns);
            }
         }
      }
   }

   
   /** Run the check class of every request and copy the collected statistics
    * to the procedures.
    */
   private void applyRowLimits() 
                throws AgentException { 
      // A virtual directory is pushed on the front of model.dirs while the checks run. The blocks
      // left on it are read below, and it is then unlinked.
      DirEntry dirs = new DirEntry();
      dirs.virtual = true;
      dirs.next = model.dirs;
      model.dirs = dirs;
      for (RequestData r = model.requests; 
           r != null;
           r = (RequestData) r.next) {
         // checkType indexes cf, so any type outside the array is rejected before the lookup.
         if (r.checkType >= cf.length) {
            Messages.logWithArgs("DBA0009E", Byte.toString(r.checkType), r.name);
            throw new AgentException(); 
         }
         String cls = cf[r.checkType];
         CheckRule job;
         try {
            // The class is created by reflection, so it needs a public no-argument constructor and
            // must be a CheckRule.
            job = (CheckRule)Class.forName(cls).newInstance();
         } catch (Exception ex) {
            Messages.logWithArgs("DBA0010E", ex, cls);
            throw new AgentException(); 
         }
         // The request is stamped with the local server id before its check runs.
         r.serverId = ServerContext.local.id;
         int res = job.check(r, model, arguments);
         // The worst result is kept. A result of 4 lets the remaining requests run, while 8 stops
         // them, and execute then returns 8.
         if (res > result) {
            result = res;
            if (res > 4) {
               throw new AgentException(); 
            }
         }
      }
      // One timestamp is used for every procedure updated in this run.
      long now = System.currentTimeMillis();
      for (BlockEntry block = dirs.blocks; 
           block != null;
           block = block.next) {
         RowStats stats = block.stats;
         // Only blocks that received statistics update their procedure. countA to countC and
         // sumOut are copied, and the other sums are not.
         if (stats != null) {
            ProcedureDef ss = block.procedure;
            ss.countA = stats.countA;
            ss.countB = stats.countB;
            ss.countC = stats.countC;
            ss.bytesOut = stats.sumOut;
            ss.checkedAt = now;
         }
      }
      // This unlinks the virtual directory pushed at the start.
      model.dirs = model.dirs.next;
   }


   /** Remove the active records.
    */
   private void releasePending() {
      if (loaded) {
         IntValue key = new IntValue();
         synchronized(activeKeys) {
            RequestData request;
            ProcedureDef table;
            for (request = model.requests; 
            request != null; 
            request = (RequestData) request.next) {
               cursor.open(request);
               while ((table = cursor.next()) != null) {
                  // Removal uses the same lookup pattern as loadPending, with one reused key.
                  key.value = ((LinkedNode)(Object)table).key; 
                  activeKeys.remove(key);
               }
            }
         }
      }
   }
  
}
