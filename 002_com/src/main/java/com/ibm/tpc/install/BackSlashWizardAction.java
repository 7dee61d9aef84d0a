/*
 * Rewrites the resolved strValue with every backslash turned into a forward slash, and stores the
 * result back into strValue. For example, "C:\dir\sub" becomes "C:/dir/sub".
 */
package com.ibm.tpc.install;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class BackSlashWizardAction extends WizardAction {
	private String strValue = "";

	public void setStrValue( String strs ) {
		strValue = strs;
	}

	public String getStrValue() {
		return strValue;
	}

	public void execute( WizardBeanEvent event )
	{
		String result = new String();
		String strValue;

		strValue = resolveString( getStrValue() );
		if( strValue != null ) {
			int length = strValue.length();
			for( int i=0; i<length; i++ ) {
				// 0x5C is the backslash character code, so each backslash is replaced and every
				// other character is copied unchanged.
				if( strValue.charAt( i ) == 0x5C )
					result = result+"/";
				else
					result = result + strValue.charAt(i);
	  		}
	  		// Overwrites the unresolved value with the converted, resolved text; when
	  		// resolveString gives null, strValue is left as it was.
	  		setStrValue( result );
		}
	}
}
