/*
 * Generates a Java bean class at runtime on top of ByteCodeMaker. The constructor registers a
 * public no-arg constructor that only calls the superclass no-arg constructor. Each addField call
 * adds a private field plus a public getter and setter. Their hand-assembled byte code refers to
 * the field through the constant-pool Fieldref index returned for it. The opcode constants are the
 * raw JVM instruction bytes those builders emit, and fields may be added at any point before
 * generateClass serializes the class.
 */
package com.ibm.util.byteCodeMaker;

//+----------------------------------------------------------------------------
//
//    Bean Maker
//
//    This program will create a Java Byte code class file at runtime.
//
//+----------------------------------------------------------------------------

public class BeanMaker extends ByteCodeMaker {

        //+-------------------------------------------------------------
        //        The Java Virtual Machine's "opcodes" or instructions
        //-------------------------------------------------------------

        static final byte op_aload_0              = 42;
        static final byte op_aload_1              = 43;
        static final byte op_iload_1              = 27;
        static final byte op_lload_1              = 31;
            static final byte  op_fload_1        = 35;
        static final byte op_dload_1              = 39;
        
        /**
         * Opcodes above 127 are stored as signed bytes, so -76 is 0xB4 (getfield), -75 is 0xB5
         * (putfield) and -73 is 0xB7 (invokespecial).
         */
        static final byte op_getfield             = -76;
        static final byte op_putfield             = -75;
        static final byte op_invokespecial        = -73;

        /**
         * The typed returns are picked in createGetCode from the first character of the field
         * descriptor.
         */
        static final byte op_return                = -79;
        static final byte op_ireturn            = -84;
        static final byte op_lreturn            = -83;
        static final byte op_freturn            = -82;
        static final byte op_dreturn            = -81;
        static final byte op_areturn            = -80;

        //+-------------------------------------------------------------
        //        Java Virtual Machine's class access flags
        //-------------------------------------------------------------

        static final short CLASS = ACC_SUPER|ACC_PUBLIC;

    //-------------------------------------------------------------------

    public BeanMaker (String className, String superClass) {
        super (className, CLASS, superClass);

            //add an initializer to the class
        short superMethod = addSuperRef ("()V");
            // The super constructor Methodref must be added first, because its pool index becomes
            // the invokespecial operand; a null superclass makes it java/lang/Object.
            addMethod ("<init>", "()V", ACC_PUBLIC, createConstructorCode(superMethod));
        }

    //+-------------------------------------------------------------------
    //    Method:        BeanMaker.addField()
    //    Purpose:    interface to things the user can do: add a field
    //---------------------------------------------------------------------

        public void addField (String name, Class clazz) {
                // Builds an object descriptor from the class name, e.g. java.lang.Integer becomes
                // Ljava/lang/Integer;.
                addField (name, "L" + clazz.getName().replace ('.', '/') + ";");
        }

        /**
         * The name must be non-empty, since its first letter is upper-cased: myString with
         * descriptor Ljava/lang/String; yields getMyString ()Ljava/lang/String; and setMyString
         * (Ljava/lang/String;)V.
         */
        public void addField(String name, String protoType) {
            // The returned value is the Fieldref pool index, which is what the getfield and
            // putfield operands need.
            short index = super.addField(name, protoType, ACC_PRIVATE);

            //capitalize the field's name
        name = name.substring (0,1).toUpperCase() + name.substring(1);
            //make a get method for the field
            addMethod("get" + name, "()" + protoType, ACC_PUBLIC, createGetCode(protoType, index));

            //make a set method for the field
            addMethod("set" + name, "(" + protoType + ")V", ACC_PUBLIC, createSetCode(protoType, index));
        }

    //+-------------------------------------------------------------------
    //    Method:        BeanMaker.createConstructorCode
    //-------------------------------------------------------------------

        private byte[] createConstructorCode (short superMethod) {
                // Five bytes: aload_0 pushes this, invokespecial takes a two-byte big-endian pool
                // index, and return ends the void method; index 0x0123 gives operand bytes 0x01,
                // 0x23.
                byte byteCode[] = new byte[5];
                byteCode[0] = op_aload_0;
                byteCode[1] = op_invokespecial;
                byteCode[2] = (byte) ((superMethod>>8) & 0xff);
                byteCode[3] = (byte) (superMethod & 0xff);
                byteCode[4] = op_return;
                return byteCode;
        }

    //+-------------------------------------------------------------------
    //    Method:        BeanMaker.createSetCode()
    //-------------------------------------------------------------------
        private byte[] createSetCode (String protoType, short index) {
            // Six bytes: aload_0, the typed load of argument slot 1, putfield with a two-byte
            // Fieldref index, then return.
            byte byteCode[] = new byte[6];
        int loadOpcode;

            // aload_0            ; push this
            // <loadOpcode>       ; load arg into stack
            // putfield #index    ; set field
            // return            ; return void

        switch (protoType.charAt(0)) {
        // Long and double arguments fill slots 1 and 2, but lload_1 and dload_1 name only the
        // first slot.
        case 'I': loadOpcode = op_iload_1; break;
        case 'J': loadOpcode = op_lload_1; break;
            case 'F': loadOpcode = op_fload_1; break;
        case 'D': loadOpcode = op_dload_1; break;

        case 'L':                                // Object reference
        case '[':                                // array
            loadOpcode = op_aload_1; break;
        // Other descriptor characters such as Z, B, C or S give null, and the method is then
        // written with no Code attribute.
        default: return null;                    // unimplemented type
        }
            byteCode[0] = op_aload_0;
        byteCode[1] = (byte) loadOpcode;
        byteCode[2] = op_putfield;
            byteCode[3] = (byte) ((index>>8) & 0xff);
            byteCode[4] = (byte) (index & 0xff);
            byteCode[5] = op_return;

            return byteCode;
        }

    //+-------------------------------------------------------------------
    //    Method:        BeanMaker.createGetCode
    //---------------------------------------------------------------------

        private byte[] createGetCode (String protoType, short index) {
            // Five bytes: aload_0, getfield with a two-byte Fieldref index, then the return opcode
            // that matches the field type.
            byte byteCode[] = new byte[5];
        int returnOpcode;

            // load this
            // load field
            // return field in correct manner

        switch (protoType.charAt(0)) {
        case 'I': returnOpcode = op_ireturn; break;
        case 'J': returnOpcode = op_lreturn; break;
            case 'F': returnOpcode = op_freturn; break;
        case 'D': returnOpcode = op_dreturn; break;

        case 'L':                                //object reference
        case '[':                                //an array
            returnOpcode = op_areturn; break;
        default: return null;
        }

        byteCode[0] = op_aload_0;
        byteCode[1] = op_getfield;
            byteCode[2] = (byte) ((index>>8) & 0xff);
            byteCode[3] = (byte) (index & 0xff);
        byteCode[4] = (byte) returnOpcode;

            return byteCode;
        }
}
