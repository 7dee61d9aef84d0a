package SelriTro.m.b;

/**
 * A view kept in a file, with an optional second file.
 */
public class ViewDef extends FileDef {
   public String secondaryFileName;
   public String canonicalSecondaryFileName;
   /**
    * Follows the same rule as fileMissing: it is 1 when the second file was not found.
    */
   public byte secondaryFileMissing;
}
