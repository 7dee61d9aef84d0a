package com.ibm.util.byteCodeMaker;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

//+----------------------------------------------------------------------------
//
//    Internal class that generates the java file's field section
//
//    the Fields class keeps track of an array of Field Info objects
//    each field info object has the following format:
//    [ access flags   ] - 16 bit
//    [ name index     ] - 16 bit
//    [ descript index ] - 16 bit
//    [ attrb count    ] - 16 bit
//    
//    if there are attributes, those follow
//    
//-----------------------------------------------------------------------------

    class Fields {
    //+-------------------------------------------------------------
    //        strucure to hold field information
    //-------------------------------------------------------------

        //!TBD: do we really need to remember all this?
        
        class FieldInfo {
            /**
             * These four shorts are exactly what writeField writes. The other members are only
             * kept for getFields.
             */
            short access_flags;
            short name_index;
            short descriptor_index;
        short attributes_count;

        short ref;
        String protoType;
        String fieldName;
    }
        
    //+-------------------------------------------------------------
    //        Internal variables
    //-------------------------------------------------------------

        private ConstantPool    pool;
        /**
         * count matches members.size(), and write depends on that.
         */
        private short        count;
        private short         class_index;
        private Vector         members;

    //------------------------------------------------------------------
    //    Method:        Fields constructor
    //    Purpose:    create a new field object for class file generation
    //------------------------------------------------------------------

        Fields (ConstantPool pool, short class_index) {
            this.pool = pool;
        this.class_index = class_index;
        
        count = 0;
        members = new Vector();
        }


    FieldInfo[] getFields () {
        // Returns a new array each call, in insertion order.
        return (FieldInfo[]) members.toArray (new FieldInfo[0]);
    }

    //------------------------------------------------------------------
    //    Method:        Fields.addField()
    //    Purpose:    add a field to the Fields object
    //------------------------------------------------------------------

        short addField (String fieldName, String protoType, short access) throws IOException {
            FieldInfo f = new FieldInfo();
        f.protoType = protoType;
        f.fieldName = fieldName;
            f.access_flags = access;

        // Each field adds four pool entries: name, descriptor, NameAndType and FieldRef.
        f.name_index = pool.addName (fieldName);

            f.descriptor_index = pool.addName (protoType);
        f.attributes_count = 0;
            short nameAndType = pool.addNameAndType (f.name_index, f.descriptor_index);
            f.ref = pool.addFieldRef (class_index, nameAndType);

            members.add (f);
        count++;

            // Returns the FieldRef index that accessor bytecode refers to.
            return f.ref;
    }

    //+-------------------------------------------------------------------
    //    Method:        Fields.write
    //    Purpose:    write yrself to the data output stream
    //---------------------------------------------------------------------

    void write (DataOutputStream out) throws IOException {

        // The count is written before the entries. Each entry is eight bytes with no attributes.
        out.writeShort (count);
        for (int i=0; i<count; i++) {
                FieldInfo f = (FieldInfo) members.elementAt(i);
            writeField (out, f);
        }
    }

    //+-------------------------------------------------------------------
    //    Method:        Fields.writeField();
    //    Purpose:    write yourself to the data output stream
    //---------------------------------------------------------------------

    private void writeField (DataOutputStream out, FieldInfo f) throws IOException {

            //!TBD: Attributes
        out.writeShort (f.access_flags);
            out.writeShort (f.name_index);
        out.writeShort (f.descriptor_index);
        out.writeShort (f.attributes_count);

    }
}
