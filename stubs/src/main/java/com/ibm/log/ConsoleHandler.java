// Stand-in for the outside logging toolkit (com.ibm.log): writes records to standard output.
package com.ibm.log;

public class ConsoleHandler extends Handler {
    protected void write(String line) {
        System.out.println(line);
    }
}
