/*
 * Exercises the generators end to end. It builds a bean class with six fields, writes it to
 * GeneratedClass.class and loads it by name. It then finds getMyString and setMyString by
 * reflection and round-trips a string through a new instance. Finally it writes a two-method
 * interface to GeneratedInterface.class. Errors while invoking the accessors are printed and the
 * run goes on; any other exception ends it with a stack trace.
 */
package com.ibm.util.byteCodeMaker;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

//+----------------------------------------------------------------------------
//
//    Test Class
//
//    This program will test  BeanMaker and generate a file with
//    java byte code.
//-----------------------------------------------------------------------------

public class Test {
    public static void main (String args[]) {
        try {
        String superClass = null;

        // A null superclass makes ByteCodeMaker use java.lang.Object.
        BeanMaker gen = new BeanMaker ("GeneratedClass", superClass);

            gen.addField("variable", "I");
        gen.addField ("x", "D");
        gen.addField ("myInt", "Ljava/lang/Integer;");
            gen.addField ("myString", "Ljava/lang/String;");
        gen.addField ("test", "I");
            // Integer.class yields the same descriptor as myInt, Ljava/lang/Integer;.
            gen.addField ("ctest", Integer.class);

        byte[] data = gen.generateClass();

                OutputStream out = new FileOutputStream("GeneratedClass.class");
                out.write (data);

        System.out.println ("Generated class.");


        //+-------------------------------------------------------------
        //        Try to load our new creation into the JVM & test it
        //-------------------------------------------------------------

        ClassLoader loader = gen.getClass().getClassLoader();
        // The loader finds the class by name only if the file just written lies on its class path.
        Class c = loader.loadClass ("GeneratedClass");
                if (c == null) {
                    System.out.println ("Unable to load GeneratedClass.");
            return;
                }

                    //print out the list of methods defined in generated class
        Method methods[] = c.getMethods();
                Method set = null;
                Method get = null;

            for (int i=0; i<methods.length; i++) {
                    Method m = methods[i];
                    System.out.println ("Method: " + m.getName());
                    // addField capitalizes myString, so its accessors are getMyString and
                    // setMyString.
                    if (m.getName().equals("getMyString")) get = m;
                    if (m.getName().equals("setMyString")) set = m;
                }

                if (set == null || get == null) {
                System.out.println ("Unable to find get and set methods.");
                    return;
                    }

                  //create an instance

            Object o = c.newInstance();
                if (o == null) {
                System.out.println ("Unable to create a new instance.");

                }

        //try to interact with the new class

        try {
                System.out.println ("O's class: " + o.getClass().getName());

                System.out.println ("Set: " + set.toString());
                // The String array is passed as the varargs array, so its single element becomes
                // the setter's one argument.
                set.invoke(o, new String[] {"yowza!"});

                // A null argument array invokes the no-parameter getter, which should print
                // yowza!.
                Object ret = get.invoke(o, (Object[]) null);
                System.out.println ("Ret: " + ret);
            } catch (Exception e) {
            System.out.println ("Exception when trying to invoke methods.");
            e.printStackTrace();
            }

        //+-------------------------------------------------------------
        //        Test the InterfaceMaker
        //-------------------------------------------------------------

       InterfaceMaker maker = new InterfaceMaker ("GeneratedInterface");
       maker.addMethod ("foo", "(Ljava/lang/String;)I");
       // The descriptor takes an int, a double and a float and returns an int.
       maker.addMethod ("bar", "(IDF)I");
        data = maker.generateClass();

           out = new FileOutputStream("GeneratedInterface.class");
           out.write (data);
       System.out.println ("Generated interface.");
       } catch (Exception e) {
       e.printStackTrace();
       }        

    }


}
