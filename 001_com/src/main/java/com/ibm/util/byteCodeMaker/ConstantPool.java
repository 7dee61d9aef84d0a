package com.ibm.util.byteCodeMaker;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

//+----------------------------------------------------------------------------
//
//    Internal class that generates the java file's constant pool
//
//-----------------------------------------------------------------------------

class ConstantPool {
        //+-------------------------------------------------------------
        //        Java Virtual Machine's constant pool "tags"
        //-------------------------------------------------------------

        static final byte CONSTANT_Class            =7;
        /**
         * Tag bytes come before every pool entry. The JVM tells entry kinds apart only by these
         * values.
         */
        static final byte CONSTANT_Utf8         =1;
        static final byte CONSTANT_FieldRef            =9;
        static final byte CONSTANT_MethodRef    =10;
        static final byte CONSTANT_NameAndType  =12;

        //+-------------------------------------------------------------
        //        variables
        //-------------------------------------------------------------

    private short count;
    /**
     * Entries are serialized as they are added, so the pool is an append-only byte log. Entries
     * are never merged, so adding the same name twice makes two entries.
     */
    private ByteArrayOutputStream    bs;
    private DataOutputStream         data;

    //------------------------------------------------------------------

    ConstantPool () {
            bs = new ByteArrayOutputStream();
        data = new DataOutputStream (bs);

        count = 0;
    }

    //------------------------------------------------------------------
    //    Method:        ConstantPool.addClass()
    //    Purpose:    add a class to the pool.  A class is a name
    //------------------------------------------------------------------

        short addClass (String name) throws IOException {
        short nameIndex = addName(name);

            //tag value for pool
        data.writeByte (CONSTANT_Class);

        data.writeShort (nameIndex);
            // The Class entry takes the index after its name, e.g. name 1 and class 2.
            return ++count;
        }

    //------------------------------------------------------------------
    //    Method:        ConstantPool.addName()
    //    Purpose:    String name
    //------------------------------------------------------------------

        short addName (String name) throws IOException {
            //tag value for pool
        data.writeByte (CONSTANT_Utf8);

            //length + name
        data.writeShort ( (short) name.length());
        // writeBytes keeps only the low byte of each char, and the length counts chars. This
        // matches only for characters up to 0x7F.
        data.writeBytes (name);
            
            return ++count;
        }

        //------------------------------------------------------------------
    //    Method:        ConstantPool.addFieldRef()
    //    purpose:    add field references
    //------------------------------------------------------------------

        short addFieldRef (short class_index, short name_and_type_index)
        throws IOException {
        data.writeByte (CONSTANT_FieldRef);
            data.writeShort (class_index);
            data.writeShort (name_and_type_index);

            return ++count;
        }

    //------------------------------------------------------------------
    //    Method:        ConstantPool.addMethodRef
    //------------------------------------------------------------------

        short addMethodRef (short class_index, String name, String protoType)
            throws IOException {
            // Uses three entries before the MethodRef itself, so one call adds four pool indexes.
            short nameIndex = addName(name);
            short typeIndex = addName(protoType);
            short nameAndType = addNameAndType (nameIndex, typeIndex);

            return addMethodRef (class_index, nameAndType);
        }

    //*
    //    Method:        ConstantPool.addMethodRef
    //    Spec says:    Methods must be referenced via field type which are
    //                data structures composed of a class + name_and_type
    //*

    short addMethodRef (short class_index, short name_and_type_index) 
            throws IOException {

            data.writeByte (CONSTANT_MethodRef);
        data.writeShort (class_index);
        data.writeShort (name_and_type_index);
            
                return ++count;
        }

        //------------------------------------------------------------------
    //    Method:        ConstantPool.addNameAndType()
    //    Purpose:    add a name and descriptor pair to the pool
    //------------------------------------------------------------------

    short addNameAndType (short name_index, short descriptor_index)
        throws IOException {
            data.writeByte (CONSTANT_NameAndType);
        data.writeShort (name_index);
        data.writeShort (descriptor_index);

        return ++count;
        }

    //+------------------------------------------------------------------
    //    Method:        ConstantPool.write
    //    Purpose:    write yourself to the data output stream
    //------------------------------------------------------------------

        void write (DataOutputStream out) throws IOException {

            //the pool count is one more than the number of entries
        out.writeShort (count+1);
        // count+1 follows the format rule: count entries numbered 1 to count give a header value
        // of count+1.
        bs.writeTo (out);
        }
}
