package com.ibm.util.byteCodeMaker;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

//+----------------------------------------------------------------------------
//
//    Internal class that generates the java file's methods
//
//    Methods with byte code get a corresponding Code attribute.
//    
//-----------------------------------------------------------------------------

    class Methods {

        //+-------------------------------------------------------------
        //        Code attribute length in bytes, excluding the code
        //-------------------------------------------------------------

        static final int STRUCT_LENGTH=12;

        //+-------------------------------------------------------------
        //        strucure to hold method information
        //-------------------------------------------------------------

        //!TBD: do we really need to remember all this?
        
        private class MethodInfo {
                short access;
                short name_index;
                short descriptor_index;
                /**
                 * The default of 1 is overwritten in addMethod based on whether code is present.
                 */
                short attributes_count = 1;

            //--------------------------------------------------
                // The code attribute
            //--------------------------------------------------
                short code_name_index;
                /**
                 * The code arrays built here need at most three stack words, e.g. this plus a
                 * two-word long or double.
                 */
                short max_stack = 128;
                short max_locals = 4;
                byte byteCode[];
                short exception_table_length = 0;
                short code_attributes_count = 0;
    }
        
    //+-------------------------------------------------------------
    //        Internal variables
    //-------------------------------------------------------------

        private ConstantPool    pool;
        private short code_name_index;
    private short count;
        private Vector members;

    //------------------------------------------------------------------
    //    Method:        Methods constructor
    //    Purpose:    create a new method collection for class file generation
    //------------------------------------------------------------------

        Methods(ConstantPool pool) throws IOException  {
            this.pool = pool;

        count = 0;
        members = new Vector();

            // One shared "Code" name entry serves every method's Code attribute.
            code_name_index = pool.addName ("Code");
        }

    //------------------------------------------------------------------
    //    Method:        Methods.addMethod()
    //    Purpose:    add a method to the Method collection
    //------------------------------------------------------------------

        void addMethod (String methodName, String protoType, short access, byte[] byteCode)
        throws IOException {

            MethodInfo m = new MethodInfo();
                m.access = access;
            m.name_index = pool.addName(methodName);
            m.descriptor_index = pool.addName(protoType);
            // A method with null code has no Code attribute. This is required for abstract methods
            // and otherwise makes an invalid class.
            m.attributes_count = (short) (byteCode == null ? 0 : 1);

            m.code_name_index = code_name_index;
            m.max_stack = 128;   //generously large, works for now
            m.max_locals = 4;    //we only have one variable no matter what
            m.exception_table_length = 0;
            m.code_attributes_count = 0;

            m.byteCode = byteCode;

        members.add (m);
        count++;
    }

    //+-------------------------------------------------------------------
    //    Method:        Methods.write
    //    Purpose:    write yrself to the data output stream
    //---------------------------------------------------------------------

    void write (DataOutputStream out) throws IOException {

        // The count is written before the method_info entries, in insertion order.
        out.writeShort (count);
        for (int i=0; i<count; i++) {
                MethodInfo m = (MethodInfo) members.elementAt(i);
            writeMethod (out, m);
        }
    }

    //+-------------------------------------------------------------------
    //    Method:        Methods.writeMethod();
    //    Purpose:    write yourself to the data output stream
    //---------------------------------------------------------------------

    private void writeMethod (DataOutputStream out, MethodInfo m) throws IOException {

            out.writeShort (m.access);
            out.writeShort (m.name_index);
        out.writeShort (m.descriptor_index);
        out.writeShort (m.attributes_count);

            if (m.attributes_count > 0) {
                //write code attribute
            out.writeShort (m.code_name_index);
                // The attribute length leaves out its own six-byte header. It counts 2+2+4 for
                // stack, locals and code length, the code itself, and 2+2 for the tables, which
                // gives 12 plus the code length.
                out.writeInt (STRUCT_LENGTH + m.byteCode.length);
                out.writeShort (m.max_stack);
                out.writeShort (m.max_locals);
                out.writeInt (m.byteCode.length);
            out.write (m.byteCode);
                out.writeShort (m.exception_table_length);
                out.writeShort (m.code_attributes_count);
            }
    }
}
