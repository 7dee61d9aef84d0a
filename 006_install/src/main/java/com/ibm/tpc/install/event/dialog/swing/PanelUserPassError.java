package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFrame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class PanelUserPassError {
	
	/**
	 * Returns errors messages for user/pass checks
	 */
	private String getErrorMessage(String filename){
		String errMsg =  new String();
		String line =  new String();
		try {
			File inFile = new File(filename);
			BufferedReader inFileReader =new BufferedReader(new FileReader(inFile));
			// line starts as an empty string, not null, so the loop body runs at least once; it
			// ends when readLine returns null at end of file.
			while(null != line){
				line = inFileReader.readLine();
				// Each file line becomes one HTML line break, so the text can be placed straight
				// into an HTML control.
				if(line != null) errMsg += line + "<BR>";
			}
			inFileReader.close();
		}
		catch (Exception e) {				
			e.printStackTrace();							
		}
		return errMsg;
	}
	
	/**
	 * Shows the user/password check errors and disables the Back button if any check failed.
	 */
	public void initializeUIdlgUserPassError(ISDialogContext context) {
		String createUser = context.resolveString("$V(varCreateUserRetCode)"); 
		String makeAdmin = context.resolveString("$V(varMakeAdminUserRetCode)");
		String passOK = "true";
		String tmp =  new String();		
		context.getServices().logEvent(this,"dbg", "createUser = " + createUser);
		context.getServices().logEvent(this,"dbg", "makeAdmin = " + makeAdmin);
		
		// Only a return code of exactly "1" counts as a failure; any other value leaves that check
		// as passed.
		if (createUser.equals("1")){
			//read the file with error reutrn code and set the htmlUserPassCheckFailed message. 
			String createUserLog = context.resolveString("$V(varCreateUserLogFile)");
			context.getServices().logEvent(this,"dbg", "createUserLog = " + createUserLog);			
			tmp += "<p>" + getErrorMessage(createUserLog);
			passOK = "false";
		}
		if (makeAdmin.equals("1")){
			//read the file with error reutrn code and set the htmlUserPassCheckFailed message. 
			String makeAdminLog = context.resolveString("$V(varMakeAdminUserLogFile)");
			context.getServices().logEvent(this,"dbg", "makeAdminLog = " + makeAdminLog);
			tmp += "<p>" + getErrorMessage(makeAdminLog);
			passOK = "false";
		}	
		// The control text is always replaced, so it becomes empty when neither check failed.
		context.getISPanel().getISHtmlControl("htmlUserPassCheckFailed").setText(tmp);
		// After a failed check the Back button is disabled, so the user cannot step back past this
		// error.
		if (passOK.equals("false")){
			ISFrame frame = context.getISFrame();
			ISButton backtButton = frame.getButton("back");			
			backtButton.setEnabled(false);			 
		}					
	}
}
