/*
 * Lets the user choose which of the common agents in RmtAgtDeployChkReqWizAction.availCAInfoList
 * receive the deployment. UI initialization turns that list into table rows once (checkbox, name,
 * port, version, location), leaving out the agent whose name matches the local host. It loads
 * those rows into table tblRmtCAs only while varRmtCAs is empty. Query-exit parses the table's
 * serialized value from varRmtCAs for the checkbox flags and maps checked rows back to the full
 * agent list, skipping the local agent. It then hands the chosen agents to
 * RmtAgtDeployChkReqWizAction.setSelectedCAList. The rows, the first-time flag and the local index
 * are static, so they are shared across instances and across calls.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.RmtAgtDeployChkReqWizAction;
import com.ibm.tpc.install.controls.ISTPCTableControl;
import com.ibm.tpc.install.remotedeploy.AgentDeployer;
import com.ibm.tpc.install.remotedeploy.AgentInfo;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.util.LocalizedStringResolver;

import java.util.StringTokenizer;

/**
 * This class implements the event methods of the dialog in which the common agent(s)
 * to deploy the Fabric Agent on are selected during Remote Agent Deployment installation.
 */
public class PanelRmtDevAgtInfo {

	private final static String TBL_RMT_CA = "tblRmtCAs";
	private AgentDeployer deployer = null;
	/**
	 * Holds the result of the last successful query-exit and is also reachable through the static
	 * getter and setter.
	 */
	private static AgentInfo [] selectedCAList = null;
	private static AgentInfo[] tmpCAList = null;
	private String installLocation  = null;
	/**
	 * Rows built once from the available agent list and reused whenever the dialog is initialized
	 * again.
	 */
	private static String[][] sTblData = null;
	/**
	 * Cleared after the first initialization that finds a non-null agent list, so the rows are not
	 * rebuilt afterwards.
	 */
	private static boolean firstTime = true;
	/**
	 * Index in availCAInfoList of the agent whose display name equals the local host, or -1;
	 * query-exit uses it to skip that agent because the table has no row for it.
	 */
	private static int localInList = -1;
	private static String sErrTitle = LocalizedStringResolver.resolve(
			"com.ibm.tpc.install.resources.TPCInstallResources",
			"RmtDevAgtHdg" );
	private static String sErrMsg = null;

	public void queryEnterDlgRmtDevAgtInfo(ISQueryContext service) {
		service.getServices().logEvent(this, "dbg",
				"Inside PanelRmtDevAgtInfo::queryEnterDlgRmtDevAgtInfo()...");
	}

	/**
	 * Splits the serialized value on "::", skips the first two entries and keeps the first token
	 * of each remaining entry (StringTokenizer treats each '|' as a delimiter). For
	 * "x::y::true||a::false||b" the result is {"true","false",null,null}. The array is sized to
	 * all entries, so its last two slots stay null.
	 */
	private String [] getSelectedColumnData(String tblRmtCAs){
		if(tblRmtCAs == null || tblRmtCAs.length() == 0 ) return null;
		int installIndex = 0;
		String [] aData = tblRmtCAs.split("::");
		int length = aData.length;
		String [] installData = new String[length];
		for(int i = 2; i < length; i++){
			StringTokenizer st = new StringTokenizer(aData[i],"||");
			int tokens = st.countTokens();
			String tmp = new String(st.nextToken());
			installData[installIndex++] = tmp;
		}
		return installData;
	}

	/**
	 * Rows keep the agents' order, which query-exit relies on to map table positions back to
	 * agents. If the host lookup fails, thisHost stays null and no name equals it, so every agent
	 * gets a row.
	 */
	private String [][] initializeData(AgentInfo[] agentInfo, ISDialogContext service){
		String[][] retval = null;
		int j = 0;
		int length = agentInfo.length;
		String thisHost = null;
		
		try{
			thisHost = service.getServices().getISDatabase().getVariableValue("varDevSrvName");
		    // The stored variable value may itself contain references, so it is resolved a second
		    // time.
		    thisHost = service.getServices().resolveString(thisHost);
		}catch(Exception e){
		}

		for(int i = 0; i < length; i++){
			AgentInfo tmpAgent = agentInfo[i];
			if(tmpAgent.getDisplayName().equals(thisHost)){
				localInList = i;
				break;
			}
		}

		// When the local agent was found, the array is one row shorter, matching the row skipped
		// below.
		if(localInList == -1)
			retval = new String[length][5];
		else
			retval = new String[length -1][5];

		for(int i = 0; i < length; i++){
			AgentInfo tmpAgent = agentInfo[i];
			if(tmpAgent.getDisplayName().equals(thisHost) == false){
				//make everything false to start with
				retval[j][0] = "false";
				//				setting the display name;
				retval[j][1] = tmpAgent.getDisplayName();
				//				setting the port;
				retval[j][2] = (new Integer(tmpAgent.getPort())).toString();
				//				setting the version;
				retval[j][3] = tmpAgent.getVersion();
				//				setting the location;
				retval[j][4] = tmpAgent.getLocation();
				j++;
			}
		}
		return retval;
	}

	public void initializeUIDlgRmtDevAgtInfo(ISDialogContext service){
		service.getServices().logEvent(this, "dbg",
				"Inside PanelRmtDevAgtInfo::initializeUIDlgRmtDevAgtInfo()...");

		if(firstTime && RmtAgtDeployChkReqWizAction.availCAInfoList != null){
			sTblData = initializeData(RmtAgtDeployChkReqWizAction.availCAInfoList, service);
			firstTime = false;
		}

		ISTPCTableControl tblRmtCAs = (ISTPCTableControl) service.getISPanel().getControl(TBL_RMT_CA);
		if (tblRmtCAs != null) {
			try {
				String sTblValue = service.getServices().getISDatabase().getVariableValue("varRmtCAs");
				// Rows are loaded only while no table value is stored yet, so returning to the
				// dialog does not reset the user's checkboxes.
				if (sTblValue == null  || sTblValue.trim().length()==0){

					// Make Column 1  Editable 
					tblRmtCAs.setEditable(0, true);

					// Make Column 1 Call With Checkbox istrue
					tblRmtCAs.setCheckBox(0,true);
					// An empty or missing row set is not passed to setData, but the table is still
					// refreshed.
					if(sTblData != null && sTblData.length > 0)
						tblRmtCAs.setData(sTblData);

					tblRmtCAs.refreshTable();
				}
			} catch (Exception e) {
				service.getServices().logEvent(this, "err", e);
			}
		}	
	}

	public void enteredDlgRmtDevAgtInfo(ISDialogContext service) {
		service.getServices().logEvent(this, "dbg",
				"Inside PanelRmtDevAgtInfo::enteredDlgRmtDevAgtInfo()...");
	}

	public void exitingDlgRmtDevAgtInfo(ISDialogExitContext service) {
		service.getServices().logEvent(this, "dbg",
				"Inside PanelRmtDevAgtInfo::exitingDlgRmtDevAgtInfo()...");
	}

	public void queryExitDlgRmtDevAgtInfo(ISDialogQueryContext service) {

		service.getServices().logEvent(this, "dbg",
		"Inside PanelRmtDevAgtInfo::queryExitDlgRmtDevAgtInfo()...");
		int selected = 0;
		String sTblValue = null;	
		service.getServices().logEvent(this, "dbg",
				"Inside PanelRmtDevAgtInfo::queryExitDlgRmtDevAgtInfo()...");
		
		try{
			sTblValue = service.getServices().getISDatabase().getVariableValue("varRmtCAs");
		}catch(Exception e){
		}

		// count stays 0 when no agents were found, so nothing is counted and the no-selection
		// error below is raised.
		int count = 0;
		if(RmtAgtDeployChkReqWizAction.availCAInfoList == null){
			service.getServices().logEvent(this, "dbg",
			"availCAInfoList is null,no common agent was found;possible reason AgentManager password was incorrectly changed - run Healtcheck to verify;");
		}else{
			count = RmtAgtDeployChkReqWizAction.availCAInfoList.length;
		}

		String [] tmpData = getSelectedColumnData(sTblValue);

		if(tmpData != null)
			for(int i = 0; i < count; i++){
				if(tmpData[i] != null && tmpData[i].equals("true"))
					selected++;
			}

		// With nothing checked, an error box is shown and the exit is rejected through RETURN_VAL
		// and setReturnValue(false). If setting the variable throws, the error is logged and
		// execution falls through to store an empty selection.
		if(selected == 0){
			service.getServices().logEvent(this, "dbg", "No Common Agent is selected to deploy Fabric Agent...");
			sErrMsg = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"NoCASelToDeployAgtErr" );
			SwingMessage.showErrorMsg(service.getWizard(),sErrTitle,sErrMsg);
			service.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
			try{
				service.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
				service.setReturnValue(false);
				return;
			}catch(Exception e){
				service.getServices().logEvent(this, "err", e);
			}
		}

		selectedCAList = new  AgentInfo[selected];
		AgentInfo [] availCAList = RmtAgtDeployChkReqWizAction.availCAInfoList;

		service.getServices().logEvent(this, "dbg", "Selected the following Common Agent(s) to deploy Fabric Agent:");
		{
			// the table has no row for the local host, so the table index only advances for other agents
			int tmpIndex = 0;
			int selectedIndex = 0;
			for (int i = 0; i < count; i++) {
				// tmpIndex advances only when the local agent is not at i and its entry is
				// non-null, which keeps it in step with the table rows. Example: agents A, L, B
				// with L local (index 1) and flags {"false","true"}. At i=0 index 0 reads false,
				// i=1 is skipped, and at i=2 index 1 reads true, so only B is selected.
				if(localInList != i &&
						tmpData[tmpIndex] != null && tmpData[tmpIndex++].equals("true")){
					selectedCAList[selectedIndex++] = availCAList[i];
					service.getServices().logEvent(this, "dbg","\t" + (selectedIndex) + ".\t" + availCAList[i].getDisplayName());
				}
			}	
		}
		// Shares the selection with RmtAgtDeployChkReqWizAction while the static field keeps its
		// own reference.
		RmtAgtDeployChkReqWizAction.setSelectedCAList(selectedCAList);

		service.getServices().logEvent(this, "dbg",
				"Exiting PanelRmtDevAgtInfo::queryExitDlgRmtDevAgtInfo()...");
	}

	public void exitedDlgRmtDevAgtInfo(ISDialogExitContext service) {
		service.getServices().logEvent(this, "dbg",
				"Inside PanelRmtDevAgtInfo::exitedDlgRmtDevAgtInfo()...");
	}

	public static AgentInfo[] getSelectedCAList() {
		return selectedCAList;
	}

	public static void setSelectedCAList(AgentInfo[] selectedCAList) {
		PanelRmtDevAgtInfo.selectedCAList = selectedCAList;
	}
}
