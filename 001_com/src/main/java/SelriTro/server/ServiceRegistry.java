package SelriTro.server;

import SelriTro.messages.Messages;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestHandler;
import SelriTro.request.RequestTypes;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Registry for service modules. Modules are kept by name and by request type;
 * the registry starts and stops them and dispatches incoming requests to the
 * queue of the module registered for the request type.
 */
public class ServiceRegistry {
   /**
    * Modules are keyed by request type name; moduleTable indexes the same specs by type code.
    */
   private Map modules = new HashMap();
   /**
    * Indexed by type code and filled by buildTypeTable. dispatch reads it, so startModules must
    * have succeeded first.
    */
   private ModuleSpec[] moduleTable = null;
   /** lookup for classes this VM cannot load directly */
   private static final String[][] moduleDefinitions = {
         {"TStorm.server.svp.GuiSvp", "SelriTro.k.f.c.c"},
         {"TStorm.server.svp.AgentSvp", "SelriTro.k.f.c.b"},
         {"scheduler.Scheduler", "SelriTro.g.s"},
         {"server.Svp", "SelriTro.server.bm"}   
   };

   /**
    * Drains all outstanding requests and resets the queue.
    *
    * @param queue
    *           queue object containing waiting requests
    */
   private void drainQueue(RequestQueue queue) {
      // Each waiting request's channel is closed and its node released before the queue pointers
      // are reset.
      for (PooledServerRequest entry = (PooledServerRequest)queue.head; entry != null; entry = (PooledServerRequest)entry.next) {
         entry.response.closeChannel();
         entry.release();
      }
      queue.reset();
   }

   /**
    * Returns the module spec registered under the given name.
    *
    * @param name
    *           module name
    * @return ModuleSpec model of object
    */
   public ModuleSpec getModule(String name) {
      // Null when no module has this name. Names are set from RequestTypes.names during
      // registration.
      return (ModuleSpec) modules.get(name);
   }

   /**
    * @return Number of modules
    */
   public int size() {
      return modules.size();
   }

   /**
    * Load and start all the given modules.
    *
    * @param specs
    *           modules of interest
    * @return true if no errors found
    */
   public synchronized boolean startModules(ModuleSpec[] specs) {
      // set up the registry by loading and starting the service modules
      for (int i = specs.length - 1; i >= 0; --i) {
         // Specs are handled from last to first. A failure returns at once, and modules started
         // earlier keep running.
         ModuleSpec spec = specs[i];
         // connect the module class object to the model
         if (!resolveModuleClass(spec)) {
            return false;
         }
         // start service exclusively
         if (!(startModule(spec) && registerModule(spec))) {
            // if error, stop the module
            stopModule(spec, (byte)1);
            // If startModule failed, the module field is null and this stop does nothing. If only
            // registration failed, it stops the module that was started.
            return false;
         }
      }
      // reorder the modules in the table so TYPE lookups are efficient
      return buildTypeTable();
   }

   /**
    * Rebuild the type sorted table from the name keyed registry.
    * @return true if successfully built
    */
   private boolean buildTypeTable() {
      // find out what the maximum type is
      int max = 0;
      // max starts at 0, so an empty registry yields a one-slot table whose only slot is empty.
      for (Iterator z = modules.values().iterator(); z.hasNext();) {
         ModuleSpec spec = (ModuleSpec) z.next();
         if (spec.type > max) {
            max = spec.type;
         }
      }
      // The array is sized by the largest type, e.g. types 1 and 3 give length 4 with slots 0 and
      // 2 empty.
      moduleTable = new ModuleSpec[max + 1];
      for (Iterator z = modules.values().iterator(); z.hasNext();) {
         ModuleSpec spec = (ModuleSpec) z.next();
         int index = spec.type;
         // Two modules with the same type make the whole build fail.
         if (moduleTable[index] != null) {
            // moduleTable has already been replaced and is left partly filled when this returns
            // false.
            Messages.log("SRV0022E", spec.name, moduleTable[index].name,
                  new Integer(index));
            return false;
         }
         moduleTable[index] = spec;
      }
      return true;
   }

   /**
    * Returns an iterator over all registered modules.
    *
    * @return iterator over objects of type [ModuleSpec]
    */
   public Iterator iterator() {
      // The iterator runs over the live map, so registering a module while iterating can throw
      // ConcurrentModificationException.
      return modules.values().iterator();
   }

   /**
    * Resolves the class name provided by the application. Resolve services
    * modules from the class name.
    *
    * @param spec
    *           module specification
    * @return true if successful, false if error
    */
   private boolean resolveModuleClass(ModuleSpec spec) {
      // The base class is looked up by name, and every module class must be assignable to it.
      try {
         // get service instance
         Class module = Class.forName("SelriTro.server.bl");
         // The configured name is used unless it appears in moduleDefinitions.
         String clName = spec.className;
         for (int i = 0; i < moduleDefinitions.length; ++i) {
            // Listed class names are mapped to the class that is actually loaded; any other name
            // is loaded as given.
            if (spec.className.equals(moduleDefinitions[i][0])) {
               clName = moduleDefinitions[i][1];
               break;
            }
         }
         // An unknown name throws ClassNotFoundException, which the catch below logs before
         // returning false.
         spec.moduleClass = Class.forName(clName);
         if (!module.isAssignableFrom(spec.moduleClass)) {
            Messages.log("SRV0017E", spec.className);
            // This only reaches the shared catch, so SRV0016E is logged after SRV0017E.
            throw new Exception();
         }
         // resolve the constructor
         Class[] parameters = { spec.args.getClass() };
         // The constructor must take exactly the runtime class of spec.args.
         spec.constructor = spec.moduleClass.getConstructor(parameters);
      } catch (Exception ex) {
         Messages.log("SRV0016E", ex, spec.className);
         return false;
      }
      return true;
   }

   /**
    * Registers a module by type.
    *
    * @param spec
    *           configuration specification for engine
    * @return true if successful, false if not
    */
   private boolean registerModule(ModuleSpec spec) {
      // register the module
      short type = spec.module.getType();
      // The type comes from the running module, so registration must follow startModule.
      if (!RequestTypes.isValid(type)) {
         Messages.log("SRV0015E", spec.className);
         return false;
      }
      spec.type = type;
      // The name is derived from the type. Two modules of the same type therefore collide here, by
      // name, before buildTypeTable sees them.
      spec.name = RequestTypes.names[type];
      ModuleSpec prior = (ModuleSpec) modules.get(spec.name);
      if (prior != null) {
         Messages.log("SRV0002E", spec.className, spec.name, prior.className);
         return false;
      }
      modules.put(spec.name, spec);
      return true;
   }

   /**
    * Dispatches a request to the queue of the module registered for its type.
    * If that is not possible, an error is returned in the channel.
    *
    * @param request
    *           pending request
    * @param response
    *           channel for return status
    * @return status of post
    */
   public boolean dispatch(Request request, RequestHandler response) {
      // This range check keeps type codes outside the table from being used as an index.
      if (request.typeCode < 0 || request.typeCode >= moduleTable.length
            || moduleTable[request.typeCode] == null) {
         // unknown request type
         return failRequest(request, response, "SRV0023E");
      }
      // From here the queue owns the node. If the module stops first, drainQueue closes the node's
      // channel and releases it.
      PooledServerRequest entry = PooledServerRequest.obtain(request,
            response);
      // Bit 1 of the flags puts the request at the front of the queue.
      if (!moduleTable[request.typeCode].queue.enqueue(entry,
            (request.flags & Request.HIGH_PRIORITY) != 0)) {
         // queue refused the request
         return failRequestWithCode(request, response, "SRV0024E", (short)24);
      }
      return true;
   }

   /**
    * Returns an error for a request.
    *
    * @param request
    * @param response
    * @param text
    *           message key
    * @return false always
    */
   public static boolean failRequest(Request request,
         RequestHandler response, String text) {
      // Unknown types get code 12. dispatch passes 24 when the queue refuses a request.
      return failRequestWithCode(request, response, text, (short)12);      
      }
   /**
    * Returns an error for a request.
    *
    * @param request
    * @param response
    * @param text
    *           message key
    * @param errorCode one of the [RequestTypes] codes
    * @return false always
    */
   public static boolean failRequestWithCode(Request request,
         RequestHandler response, String text, short errorCode) {
      // A fresh envelope is made per call and recycled only after the reply has been sent.
      PooledEnvelope envelope = PooledEnvelope.create(errorCode, null);
      envelope.target = Messages.format(text, (Object[])null);
      // The reply is sent, then the channel is closed and released; after this call the handler
      // must not be used.
      response.complete(request, envelope);
      response.closeChannel();
      response.release();
      envelope.recycle();
      return false;
   }

   /**
    * Start a single module. If already started, this is a no-op.
    *
    * @param spec
    *           module specification object to be started
    * @return true if module started successfully
    */
   public boolean startModule(ModuleSpec spec) {
      // Locking the spec keeps start and stop of the same module from overlapping.
      synchronized (spec) {
         // if module is already started, skip it
         PrintWriter previous = Messages.getWriter();
         // previous is restored on both paths, because starting the module can change the current
         // writer.
         try {
            if (spec.module != null) {
               return true;
            }
            // start the module
            Messages.log("SRV0020I",
                  (spec.name == null) ? spec.className : spec.name);
            Object[] parameters = { spec.args };
            spec.module = (bl)spec.constructor.newInstance(parameters);
            // open module and pass in connection queue
            spec.queue.setPaused(true);
            spec.module.start(spec.queue);
            // remember the module's log writer
            spec.logWriter = Messages.getWriter();
            Messages.setWriter(previous);
            return true;
         } catch (Exception ex) {
            // on failure close and drain the queue
            Messages.setWriter(previous);
            Messages.log("SRV0018E", ex, spec.className);
            ex.printStackTrace();
            // Cleared so that a later startModule tries again and stopModule treats the module as
            // stopped.
            spec.module = null;
            // On failure the queue is closed so waiting workers are released, and queued requests
            // get their channels closed.
            spec.queue.setPaused(false);
            drainQueue(spec.queue);
            return false;
         }
      }
   }

   /**
    * Starts the module specified. If already started, this is a no-op.
    *
    * @param name
    *           the module to be started
    * @return true if started successfully
    */
   public boolean startModuleByName(String name) {
      ModuleSpec spec = getModule(name);
      if (spec == null) {
         // module unknown
         return false;
      }
      return startModule(spec);
   }

   /**
    * Stop single module.
    * 
    * @param spec
    *           module spec
    * @param mode
    * @return true if successful
    */
   public boolean stopModule(ModuleSpec spec, byte mode) {
      // if module is already stopped, skip it
      PrintWriter current = Messages.getWriter();
      // The caller's writer is read before locking and restored in finally, even when module.stop
      // throws.
      try {
         synchronized (spec) {
            if (spec.module == null) {
               return true;
            }
            // close the queue, return error requests
            bl module = spec.module;
            // Clearing the module field first makes a second stop call a no-op.
            spec.module = null;
            Messages.log("SRV0021I",
                  (spec.name == null) ? spec.className : spec.name);
            spec.queue.setPaused(false);
            drainQueue(spec.queue);
            // The module stops while its own log writer is active; the finally block restores the
            // caller's writer.
            Messages.setWriter(spec.logWriter);
            // If stop throws, the module field stays null and the queue stays drained, but the
            // method returns false.
            module.stop(mode);
         }
         return true;
      } catch (Exception ex) {
         Messages.log("SRV0019E", ex, spec.className);
         return false;
      } finally {
         Messages.setWriter(current);
      }
   }

   /**
    * Stops the service provider specified. If already stopped, this is a no-op.
    *
    * @param name
    *           the module to be stopped
    * @param mode
    *           indicator as to reason for shutdown
    * @return true if stopped successfully
    */
   public boolean stopModuleByName(String name, byte mode) {
      ModuleSpec spec = getModule(name);
      // An unknown name counts as already stopped, so this returns true, unlike startModuleByName.
      if (spec == null) {
         // module unknown
         return true;
      }
      return stopModule(spec, mode);
   }

   /**
    * Stops all modules.
    * 
    * @param mode
    *           indicator as to reason for shutdown
    */
   protected void stopModules(byte mode) {
      // Modules are stopped in map order. A failing stop is logged and the loop goes on.
      for (Iterator z = modules.values().iterator(); z.hasNext();) {
         ModuleSpec spec = (ModuleSpec) z.next();
         stopModule(spec, mode);
      }
   }

   public synchronized void dequeue() {
   }

}
