/*
 * Builds a public abstract interface class file whose superclass is java.lang.Object; each added
 * method is public abstract and gets null byte code, so it has no Code attribute.
 */
package com.ibm.util.byteCodeMaker;

//+-------------------------------------------------------------------
//    Generates interfaces on the fly
//---------------------------------------------------------------------

    public class InterfaceMaker extends ByteCodeMaker {
        static final short INTERFACE = ACC_PUBLIC | ACC_SUPER | ACC_ABSTRACT | ACC_INTERFACE;
        static final short INTERFACE_METHOD = ACC_PUBLIC | ACC_ABSTRACT ;

        public InterfaceMaker (String interfaceName) {
            super (interfaceName, INTERFACE, null);
        }

        public void addMethod (String name, String protoType) {
            super.addMethod (name, protoType, INTERFACE_METHOD, null);
        }
    }
