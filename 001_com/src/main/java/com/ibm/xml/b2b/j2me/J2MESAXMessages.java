/*
 * Maps a numeric parser error code to its English message text, using a table of 59 strings built
 * on first use. getMessageText fills a local array on its first call and publishes it to a static
 * field. On every call it indexes that field with the code. Several messages carry {0} and {1}
 * placeholders, such as an element type or entity name; this class leaves them in place, and the
 * caller fills them.
 */
package com.ibm.xml.b2b.j2me;

public class J2MESAXMessages {

    //
    // Constants
    //

    /** Set to true and rebuild if message text is an exception. */
    private static final boolean USE_ERROR_MESSAGE_TEXT = true;

    //
    // Static data
    //

    /** Message text. */
    private static String[] fgMessageText;

    //
    // Public static methods
    //

    public static String getMessageText(int errorCode) {
	// The table is built only while the static field is still null, so in the normal case the 59
	// assignments below run once and later calls go straight to the lookup. The array size must
	// equal the highest code plus one. Slot 58 is the last one filled, so a new message needs both
	// a larger array and its own slot, or looking up its index throws.
	if (fgMessageText == null) {
	    // initialize error message text
	    String[] msgText = new String[59]; // XMLERR_LAST
	    // $MSG-0$
	    msgText[0] = "A namespace prefix is bound to a reserved namespace name.";
	    // $MSG-1$
	    msgText[1] = "Invalid XML character.";
	    // $MSG-2$
	    msgText[2] = "Invalid content: \"]]>\".";
	    // $MSG-3$
	    msgText[3] = "Unexpected end of input.";
	    // $MSG-4$
	    msgText[4] = "The ''='' character is required.";
	    
	    // $MSG-5$
	    msgText[5] = "A quoted string is required.";
	    // $MSG-6$
	    msgText[6] = "The namespace prefix \"xmlns\" must not be declared.";
	    // $MSG-7$		
	    msgText[7] = "Markup must be well-formed.";
	    // $MSG-8$
	    msgText[8] = "The standalone document declaration value must be \"yes\" or \"no\".";
	    // $MSG-9$
	    msgText[9] = "An element start-tag must have a matching end-tag.";
	    // $MSG-10$
	    msgText[10] = "Duplicate attribute.";
	    // $MSG-11$
	    msgText[11] = "The element start-tag and end-tag must be contained within the same entity.";
	    // $MSG-12$
	    msgText[12] = "The value of an attribute must not contain the ''<'' character.";
	    // $MSG-13$
	    msgText[13] = "The string \"--\" is not permitted within comments.";
	    // $MSG-14$
	    msgText[14] = "The processing instruction must begin with the name of the target.";
	    // $MSG-15$
	    msgText[15] = "Required white space is missing.";
	    // $MSG-16$
	    msgText[16] = "The processing instruction target matching \"[xX][mM][lL]\" is not allowed.";
	    // $MSG-17$
	    msgText[17] = "Only XML version \"1.0\" is supported.";
	    // $MSG-18$
	    msgText[18] = "Invalid digit in character reference.";
	    // $MSG-19$
	    msgText[19] = "A reference must end with the ';' delimiter.";
	    // $MSG-20$
	    msgText[20] = "Character references must be valid XML characters.";
	    // $MSG-21$
	    msgText[21] = "The entity name must immediately follow the '&' in the entity reference.";
	    // $MSG-22$
	    msgText[22] = "The encoding declaration is required in the text declaration.";
	    // $MSG-23$
	    msgText[23] = "Encoding not supported.";
	    // $MSG-24$
	    msgText[24] = "An entity was referenced that was not declared.";
	    // $MSG-25$
	    msgText[25] = "Namespaces disallows ':' except in element types or attribute names.";
	    // $MSG-26$
	    msgText[26] = "Namespaces allows only one ':' in element types or attribute names.";
	    // $MSG-27$
	    msgText[27] = "The namespace prefix was not declared.";
	    // $MSG-28$
	    msgText[28] = "The namespace prefix is not legal.";
	    // $MSG-29$
	    msgText[29] = "The namespace name declared may not be empty.";
	    // $MSG-30$
	    msgText[30] = "The character is not permitted in the public identifier.";
	    // $MSG-31$
	    msgText[31] = "The root element type must appear after \"<!DOCTYPE\" in the document type declaration.";
	    // $MSG-32$
	    msgText[32] = "The parameter entity reference \"%{0};\" cannot occur within markup in the internal subset of the DTD.";
	    // $MSG-33$
	    msgText[33] = "Parameter entity references between declarations must consist of complete markup.";
	    // $MSG-34$
	    msgText[34] = "The attribute declaration for \"xml:space\" must be given as an enumerated type whose only possible values are \"default\" and \"preserve\".";
	    // $MSG-35$
	    msgText[35] = "The element type is required in the element type declaration.";
	    // $MSG-36$
	    msgText[36] = "The constraint is required after the element type \"{0}\" in the element type declaration.";
	    // $MSG-37$
	    msgText[37] = "A ''('' character or an element type is required in the declaration of element type \"{0}\".";
	    // $MSG-38$
	    msgText[38] = "A '')'' is required in the declaration of element type \"{0}\".";
	    // $MSG-39$
	    msgText[39] = "An element type is required in the declaration of element type \"{0}\".";
	    // $MSG-40$
	    msgText[40] = "A '')'' is required in the declaration of element type \"{0}\".";
	    // $MSG-41$
	    msgText[41] = "The element type is required in the attribute-list declaration.";
	    // $MSG-42$
	    msgText[42] = "The attribute name must be specified in the attribute-list declaration for element \"{0}\".";
	    // $MSG-43$
	    msgText[43] = "The attribute type is required in the declaration of attribute \"{1}\" for element \"{0}\".";
	    // $MSG-44$
	    msgText[44] = "The attribute default is required in the declaration of attribute \"{1}\" for element \"{0}\".";
	    // $MSG-45$
	    msgText[45] = "The ''('' character must follow \"NOTATION\" in the \"{1}\" attribute declaration.";
	    // $MSG-46$
	    msgText[46] = "The notation name is required in the notation type list for the \"{1}\" attribute declaration.";
	    // $MSG-47$
	    msgText[47] = "The name token is required in the enumerated type list for the \"{1}\" attribute declaration.";
	    // $MSG-48$
	    msgText[48] = "The entity name must immediately follow the '%' in the parameter entity reference.";
	    // $MSG-49$
	    msgText[49] = "The parameter entity reference \"%{0};\" must end with the '';'' delimiter.";
	    // $MSG-50$
	    msgText[50] = "The name of the entity is required in the entity declaration.";
	    // $MSG-51$
	    msgText[51] = "The notation name is required after \"NDATA\" in the declaration for the entity \"{0}\".";
	    // $MSG-52$
	    msgText[52] = "The external entity declaration must begin with either \"SYSTEM\" or \"PUBLIC\".";
	    // $MSG-53$
	    msgText[53] = "The fragment identifier should not be specified as part of the system identifier \"{0}\".";
	    // $MSG-54$
	    msgText[54] = "The name of the notation is required in the notation declaration.";
	    // $MSG-55$
	    msgText[55] = "The external entity reference \"&{0};\" is not permitted in an attribute value.";
	    // $MSG-56$
	    msgText[56] = "The parameter entity \"{0}\" was referenced, but not declared.";
	    // $MSG-57$
	    msgText[57] = "The unparsed entity reference \"&{0};\" is not permitted.";
	    // $MSG-58$
	    msgText[58] = "Recursive reference \"&{0};\". (Reference path: {1})";
	    
	    // The field is assigned only after every slot from 0 to 58 has been filled. A later call
	    // in the same thread that finds the field non-null therefore gets a complete table, not
	    // one with null entries.
	    fgMessageText = msgText;
	}
	// The error code is the array index, so valid codes run from 0 to 58. A negative code, or one
	// of 59 or more, throws ArrayIndexOutOfBoundsException instead of returning null. For example,
	// code 27 returns "The namespace prefix was not declared.", while code 36 returns its text
	// with "{0}" still in it, to be replaced by the element type.
	return fgMessageText[errorCode];
    } // getMessageText(int):String
    
} // class J2MESAXMessages
