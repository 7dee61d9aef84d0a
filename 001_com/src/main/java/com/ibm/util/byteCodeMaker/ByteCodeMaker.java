package com.ibm.util.byteCodeMaker;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

//+-------------------------------------------------------------------
//
//    Flexible Utility class file generator
//
//    This class provides the framework necessary to generate a java
//    class file.  Subclasses implement methods to add methods,fields
//    and byte code instructions to classs fields.
//
//    generateClass() returns the bytes of the finished class file.
//
//--------------------------------------------------------------------

public class ByteCodeMaker {
        //+-------------------------------------------------------------
        //        Java Virtual Machine's class access flags
        //-------------------------------------------------------------

        public static final short ACC_PUBLIC            =0x0001;
        /**
         * Flag values are the bits of the class file format. They are ORed together to make access
         * masks.
         */
        public static final short ACC_PRIVATE                =0x0002;
        public static final short ACC_FINAL            =0x0010;
        public static final short ACC_SUPER            =0x0020;
        public static final short ACC_INTERFACE            =0x0200;
        public static final short ACC_ABSTRACT                =0x0400;

        //+-------------------------------------------------------------
        //        The java class file structure variables
        //-------------------------------------------------------------

    private int         magic = 0xcafebabe;
    private short       minor_version = 0;
    /**
     * Major version 47 is read by older JVMs and accepted by newer ones.
     */
    private short       major_version = 47;
    private short       access_flags;
    private short       this_class = 0;
    private short       super_class = 0;

        //+-------------------------------------------------------------
        //        other objects necessary to create class
        //-------------------------------------------------------------

        private ConstantPool pool;
        private Methods methods;
        private Fields     fields;

    //------------------------------------------------------------------

    protected ByteCodeMaker (String className, short access, String superClass) {
        // The same mask is written for the class and checked by the JVM when the class is loaded.
        access_flags = access;
        if (superClass == null)
            superClass="java.lang.Object";

        // Constant pool indexes start at 1 and are handed out in call order, so creating pool
        // first is required. An IOException from the in-memory streams is ignored and would leave
        // the fields null.
        try {
                pool = new ConstantPool();
                // The superclass is added first. Its Utf8 entry gets index 1 and its Class entry
                // index 2.
                super_class = pool.addClass(superClass.replace ('.', '/'));
                this_class = pool.addClass(className.replace('.', '/'));

                methods = new Methods(pool);
                // Fields needs this_class so that every field reference points to the class being
                // generated.
                fields = new Fields(pool, this_class);

        } catch (IOException e) {
        }
        }

    //------------------------------------------------------------------
    //    Method:        ByteCodeMaker.addField
    //    Purpose:    Add a field to the field collection
    //------------------------------------------------------------------

        protected short addField (String name, String protoType, short access) {
                try {
            // Returns the field reference pool index, or 0 on IOException. 0 is never a valid pool
            // index.
            return fields.addField (name, protoType, access);
                } catch (IOException e) {
                return 0;
        }
        }

    //------------------------------------------------------------------
    //    Method:        ByteCodeMaker.addSuperRef
    //    Purpose:    Add a reference to the super classes method
    //------------------------------------------------------------------

        protected short addSuperRef (String protoType) {
                try {
            // Only constructor references to the superclass are built here. The descriptor picks
            // the overload, e.g. "()V".
            return pool.addMethodRef (super_class, "<init>", protoType);
            } catch (IOException e) {
            return 0;
        }
        }

    //------------------------------------------------------------------
    //    Method:        ByteCodeMaker.addMethod
    //    Purpose:    interface to method collection
    //------------------------------------------------------------------

        protected void addMethod (String name, String protoType, short access, byte code[]) {
                try {
            // A null code array means an abstract method with no Code attribute. An IOException
            // drops the method silently.
            methods.addMethod (name, protoType, access, code);
        } catch (IOException e) {}
        }

    //+-------------------------------------------------------------------
    //    Method:        ByteCodeMaker.generateClass()
    //    Purpose:    Build the class file and return its bytes
    //---------------------------------------------------------------------

        public byte[] generateClass () {
    // The field order below follows the class file layout exactly. Changing the order makes the
    // output unreadable to the JVM.
    ByteArrayOutputStream bs;
            try {
                bs  = new ByteArrayOutputStream ();
            DataOutputStream out = new DataOutputStream (bs);

            //magic number of java class files
                out.writeInt (magic);

                //versions of some sort
            out.writeShort (minor_version);
                out.writeShort (major_version);

            //the constant pool
                pool.write (out);

            //access flags for this class
                out.writeShort (access_flags);

            //the class's index
                out.writeShort (this_class);

            //the super class's index
                out.writeShort (super_class);

            //the number of interfaces - 0
            out.writeShort( (short) 0);

            //the class's fields
            fields.write (out);

            //the class's methods
            methods.write (out);

            //the number of attributes for the class - 0
            out.writeShort ( (short) 0);

                // Returns null only if writing fails, which the in-memory streams do not do on
                // their own.
                out.close();
                return bs.toByteArray();
            } catch (IOException e) {}

        return null;
        }
}
