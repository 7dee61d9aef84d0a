/*
 * Lists the bundle prefixes that h registers at class load; a key whose first three letters are
 * absent gets MSG0002E and no text.
 */
package SelriTro.l;

/**
 * Registered three-letter message-file prefixes used by {@link h}.
 *
 */
class MessageCodes {
   static String[] CODE_PREFIXES = {    
      "GEN",
      "SRV",
      "AGT",
      "STA",
      "STS",
      "STG",
      "JSS",
      "GUI",
      "ADG",
      "ALR",
      "JSG",
      "INS",
      "KEY",
      "DBA",
      "DBS",
      "DBG",
      "CBG",
      "CBS",
      "NAA",
      "NAG",
      "NAS",
      "SAA",
      "SAG"
   };

}
