package SelriTro.m.b;

import SelriTro.m.model.LinkedNode;

/**
 * A database object stored in a file: the file name as given, its canonical path, and 1 in
 * fileMissing when the file was not found.
 */
public class FileDef extends LinkedNode {
   public String fileName;
   public String canonicalFileName;
   /**
    * Starts at 0 and is set to 1 when the file was not found.
    */
   public byte fileMissing;
}
