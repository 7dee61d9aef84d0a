/*
 * Holds the outcome of one failed deployment to one target agent: whether a bundle remains, the
 * last good step, whether logs were retrieved and the raw state. Sorting a list of failures orders
 * them by the targets' display names through AgentInfo.compareTo; any object that is not a
 * DeployFailure compares as -1.
 */
package com.ibm.tpc.install.remotedeploy;

public class DeployFailure implements Comparable {
	
	private AgentInfo target;
	private boolean log_retrieved;
	private boolean fabric_deploy_bundle_remain;
	private int last_good_step;
	private int state;
	
	public DeployFailure(boolean remaining_bundle,
			int last_step,
			boolean got_logs,
			int cur_state,
			AgentInfo target) {
		this.fabric_deploy_bundle_remain = remaining_bundle;
		this.last_good_step = last_step;
		this.log_retrieved = got_logs;
		this.state = cur_state;
		this.target = target;
	}

	public int compareTo(Object o) {
		if (o instanceof DeployFailure) {
			DeployFailure df = (DeployFailure) o;
			AgentInfo target1 = df.getTarget();
			AgentInfo target2 = this.getTarget();
			return target1.compareTo(target2);
		}
		return -1;
	}
	
	public void setFabricDeployBundleRemaining(boolean remains) {
		fabric_deploy_bundle_remain = remains;
	}
	
	// Maps the failure state to a resolution code: -1, 1, or 2 when logs are still to be retrieved
	public int getState() {
		int ret = 1;
		 switch (state) {
		  case -1:
		  case 4:
		  	ret = -1;
		  	break;
		  // States 0 and 2 give 2 only while logs are unretrieved, otherwise they keep the initial
		  // 1; for example state 2 with logs retrieved returns 1.
		  case 0:
		  case 2:
			 if (!log_retrieved) {
			 	ret = 2;
			 }
		 	break;
		  case 1:
		  	ret = 1;
		  	break;
		  case 3:
		  	ret = 1;
		  	break;
		  // Unlisted states, such as 7, resolve to -1 like states -1 and 4.
		  default:
		  	ret = -1;
		  	break;
		 }
		 return ret;
	}

	public int getLastGoodStep() {
		return last_good_step;
	}

	public boolean isFabricDeployBundleRemaining() {
		return fabric_deploy_bundle_remain;
	}

	public AgentInfo getTarget() {
		return target;
	}

	public boolean isLogRetrieved() {
		return log_retrieved;
	}
	
	

}
