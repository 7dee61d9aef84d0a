package SelriTro.server;

import java.io.PrintWriter;
import java.lang.reflect.Constructor;

/**
 * One service module named in the server configuration, and its running state.
 */
public class ModuleSpec {
   /** registered name, set when the module is registered */
   String name;

   /** class name as configured */
   String className;

   /** arguments passed to the module's constructor */
   String[] args;

   Class moduleClass;

   Constructor constructor;

   /** running instance, null when stopped */
   bl module;

   /** requests waiting for this module */
   final RequestQueue queue = new RequestQueue();

   /** log writer the module set up when it started */
   PrintWriter logWriter;

   short type;

   /**
    * Only the class name and arguments are set here; the other fields start null or 0, and the
    * queue is created with the spec and never replaced.
    */
   ModuleSpec(String className, String[] args) {
      this.className = className;
      this.args = args;
   }
}
