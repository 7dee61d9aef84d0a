package com.ibm.tpc.install.remotedeploy;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * Runs at most m_max_threads DeployThreads at once and sorts each finished one into the success,
 * failure or abort results. A slot set to null means its outcome has been recorded.
 */
class ThreadController extends Thread {
	// thread array
	private DeployThread[] m_threads;
	
	// max number of threads 
	private int m_max_threads; 
	
	// job number
	private int m_jobno;
	
	//TreeSets of failures, successes, and aborts
	private TreeSet m_failures;
	private TreeSet m_successes;
	private TreeSet m_aborts;
	
	// have we been canceled
	private volatile boolean m_canceled = false;
	
	// # of successful deploys
	private volatile int m_num_success = 0;
	
	// # of unsuccessful deploys
	private volatile int m_num_fail = 0;
	
	// # of aborted deploys
	private volatile int m_num_abort = 0;
	
	// are we currently still running
	private volatile boolean m_running = false;
	
	// Number of deploy steps
	private static final int NUM_DEPLOY_STEPS = 7;
	
	/**
	 * Grace periods in seconds, indexed by step number 0 to 7, used by stopDeployJob(). Step 0 has
	 * no grace, so threads that never started are counted as aborted at once.
	 */
	private static final int TIMEOUT_FOR_STEP[] = { 0, 2*60, 2*60, 2*60, 2*60, 2*60, 6*60, 6*60 };
	
	public ThreadController( int jobno, AgentInfo[] targets, int max_threads, String directory,
			String mgr_name,  int mgr_port, String ha_pswd, int listen_port ){
		m_jobno = jobno;
		m_max_threads = max_threads;
		
		// The TreeSets order their elements naturally, so AgentInfo and DeployFailure must be
		// mutually comparable. Entries that compare equal collapse into one, so a set can be
		// smaller than its counter.
		m_failures = new TreeSet();
		m_successes = new TreeSet();
		m_aborts = new TreeSet();
		DeployThread thread;
		m_threads = new DeployThread[targets.length];
		for( int i=0; i < targets.length; i++ ){
			// create a thread for this deploy, but do not start it yet.
			thread = new DeployThread(jobno, targets[i], directory, mgr_name, mgr_port, ha_pswd, listen_port);
			m_threads[i] = thread;
		}
	}
	
	// return successes
	public AgentInfo[] getDeploySuccesses(){
		// if we're not still running return success objects;
		// otherwise we'll get some stragglers
		if( getDeployJobStatus() >= 100 ){
			// Once progress reads 100, run() may still be clearing its last slots. This waits up
			// to 30 seconds for it to finish before reading the results.
			for(int count = 0; (m_running) && (count < 30); count++ ){
				try{
					Thread.sleep(1000);
				}catch(InterruptedException ie){}
			}
		}
		
		// populate results array
		synchronized(this){
		Iterator it = m_successes.iterator();
		AgentInfo[] targets = new AgentInfo[ m_successes.size() ];
		int i = 0;
		while( it.hasNext() ){
			targets[i++] = (AgentInfo)it.next();
		}
	
		return targets;
		}
	}
	
	// return failures
	public DeployFailure[] getDeployFailures(){
		// if we're not still running return failure objects;
		// otherwise we'll get some stragglers
		if( getDeployJobStatus() >= 100 ){
			for(int count = 0; (m_running) && (count < 30); count++ ){
				try{
					Thread.sleep(1000);
				}catch(InterruptedException ie){}
			}
		}
		
		// populate and return results array
		synchronized(this){
		Iterator it = m_failures.iterator();
		DeployFailure[] fails = new DeployFailure[ m_failures.size() ];
		int i = 0;
		while( it.hasNext() ){
			fails[i++] = (DeployFailure)it.next();
		}
		return fails;
		}
	}
	
	// return aborts
	public AgentInfo[] getDeployAborts(){
		// if we're not still running return abort objects;
		// otherwise we'll get some stragglers
		if( getDeployJobStatus() >= 100 ){
			for(int count = 0; (m_running) && (count < 30); count++ ){
				try{
					Thread.sleep(1000);
				}catch(InterruptedException ie){}
			}
		}
		
		// populate and return results array
		synchronized(this){
		Iterator it = m_aborts.iterator();
		AgentInfo[] targets = new AgentInfo[m_aborts.size()];
		int i=0;
		while( it.hasNext() ){
			targets[i++] = (AgentInfo)it.next();
		}
		return targets;
		}
	}
	
	// return number of failures
	public int getNumDeployFail(){
		// if we're not still running return number of failures
		// otherwise we'll get some stragglers
		if( getDeployJobStatus() >= 100 ){
			for(int count = 0; (m_running) && (count < 30); count++ ){
				try{
					Thread.sleep(1000);
				}catch(InterruptedException ie){}
			}
		}
		return m_num_fail;
	}
	
	// return number of successes
	public int getNumDeploySuccess(){
		// if we're not still running return number successes
		// otherwise we'll get some stragglers
		if( getDeployJobStatus() >= 100 ){
			for(int count = 0; (m_running) && (count < 30); count++ ){
				try{
					Thread.sleep(1000);
				}catch(InterruptedException ie){}
			}
		}
		return m_num_success;
	}

	// return number of aborted
	public int getNumDeployAbort(){
		// if we're not still running return number of aborts
		// otherwise we'll get some stragglers
		if( getDeployJobStatus() >= 100 ){
			for(int count = 0; (m_running) && (count < 30); count++ ){
				try{
					Thread.sleep(1000);
				}catch(InterruptedException ie){}
			}
		}
		return m_num_abort;
	}

	// Loop through all the threads and start them.  When one completes start the next.
	public void run(){
		m_running = true;
		boolean excessive = (m_threads.length > m_max_threads);
		// Loop until we've started all of the threads.
		// At most we can have m_max_threads running at a time.
		int latest_started = -1;
		synchronized(this){
		// Starts the first batch. If cancel came first, these go straight to the aborts.
		for( int i=0; (i<m_max_threads) && (i<m_threads.length) ; i++ ){
			if( m_threads[i] == null ) continue;
			if(m_canceled){
				m_num_abort++;
				m_aborts.add(m_threads[i].getTarget());
				m_threads[i] = null;
			}else{
				// start the thread
				m_threads[i].start();
				latest_started = i;
			}
		}
		}
		
		
		// Polls without sleeping and starts the next unstarted thread each time one finishes. It
		// stops once the last thread has been started, and the loop below collects the rest.
		while( !m_canceled && latest_started < (m_threads.length -1) ){
			// poll the threads and start the next one whenever one finishes
			synchronized(this){
			for( int i=0; i<m_threads.length; i++ ){
				if( m_threads[i] != null ){
					if(m_canceled){
						m_num_abort++;
						m_aborts.add(m_threads[i].getTarget());
						m_threads[i] = null;
					}else{
					
						switch( m_threads[i].getDeployState() ){
							case DeployThread.STATE_COMPLETE_SUCCESS:
								m_num_success++;
								m_successes.add(m_threads[i].getTarget());
								m_threads[i] = null;

								if(!m_canceled && latest_started < m_threads.length - 1)
									m_threads[++latest_started].start();

								break;
							case DeployThread.STATE_FAILED:
								m_num_fail++;
								if(!m_canceled && latest_started < m_threads.length - 1)
									m_threads[++latest_started].start();
								
								// The failure record reads the thread before its slot is cleared
								// below.
								DeployFailure df = new DeployFailure( m_threads[i].isDepBundleRemaining(),
										m_threads[i].getLastGoodStep(), m_threads[i].gotLogs(), 
										m_threads[i].getDeployState(), m_threads[i].getTarget() );
								m_failures.add( df );
				
								m_threads[i] = null;
								break;
							case DeployThread.STATE_CANCELED:
								m_num_abort++;
								m_aborts.add(m_threads[i].getTarget());
								m_threads[i] = null;
								break;
						}
					}
				}
			}// for loop
			}
		}// while loop
	
		// Wait for the remaining threads to complete
		boolean done = false;
		while (!done) {
			done = true;

			synchronized(this){
			for( int i=0; i<m_threads.length; i++){
				// After a cancel, stopDeployJob() does the remaining bookkeeping and clears
				// m_running.
				if(m_canceled)
					return;
				if( m_threads[i] != null ){
					switch( m_threads[i].getDeployState() ){
					case DeployThread.STATE_COMPLETE_SUCCESS:
						// update return arrays
						m_num_success++;
						m_successes.add(m_threads[i].getTarget());
						
						// null things
						m_threads[i] = null;
						break;
					case DeployThread.STATE_FAILED:
						// update return array
						m_num_fail++;
						DeployFailure df = new DeployFailure( m_threads[i].isDepBundleRemaining(),
								m_threads[i].getLastGoodStep(), m_threads[i].gotLogs(), 
								m_threads[i].getDeployState(), m_threads[i].getTarget() );
						m_failures.add( df );

						// null things
						m_threads[i] = null;
						break;
					case DeployThread.STATE_CANCELED:
						// update return array
						m_num_abort++;
						m_aborts.add(m_threads[i].getTarget());
						
						// null things
						m_threads[i] = null;
						break;
					default:
						// we're not done
						done = false;
					}
				}
			}// for-loop
			}
		}// while loop
		m_running = false;
	}
	
	// Stop all of the threads which are assigned to this job
	public synchronized int stopDeployJob(int jobno) {
		m_canceled = true;
		
		// the deploy would already be complete
		if( getDeployJobStatus() >= 100 ){
			m_running = false;
			return 0;
		}
		// cancel the target threads, remembering the step each running one was in
		int[] thread_steps = new int[m_threads.length];
		long cancel_rqst_time = System.currentTimeMillis();
		for( int i=0; i<m_threads.length; i++ ){
			if( m_threads[i] == null ){
				// -1 means no grace period. Threads that were not started keep the array default
				// of 0, whose timeout is also 0.
				thread_steps[i] = -1;
			}else{
			
				 if( m_threads[i].getDeployState() == DeployThread.STATE_RUNNING_NO_CANCEL ){
					 // We need to wait for the thread to either die or set its 
					 // state to STATE_RUNNING_MUST_CANCEL.  Record the current step
					 // so that we can figure out when the abort is due.
					 thread_steps[i] = m_threads[i].getStepNo();
					 m_threads[i].cancel();
				 }else if( m_threads[i].getDeployState() == DeployThread.STATE_NOT_STARTED ){
					 m_threads[i].cancel();
				 }
			}
		}
		
		
		boolean done = false;
		while (!done) {
			done = true;

			for( int i=0; i<m_threads.length; i++){
				if( m_threads[i] != null ){
					switch( m_threads[i].getDeployState()){
					case DeployThread.STATE_NOT_STARTED:
					case DeployThread.STATE_RUNNING_MUST_CANCEL:
					case DeployThread.STATE_CANCELED:
						// If it was running when the cancelation request came in,
						// the cancellation is not going to be instantaneous.
						// So wait until the timeout for its step before counting it as aborted.
						long delta = (System.currentTimeMillis() - cancel_rqst_time);
						// A thread canceled mid-step is not counted until its step's timeout
						// passes. For example, one in step 3 is held for up to 120 seconds, even
						// if it already reports CANCELED.
						if( ( thread_steps[i] != -1 ) && ( delta <= TIMEOUT_FOR_STEP[thread_steps[i]]*1000 ) ){
							done = false;
							break;
						}
						// update return array
						m_num_abort++;
						m_aborts.add(m_threads[i].getTarget());
						m_threads[i] = null;
						break;
					case DeployThread.STATE_COMPLETE_SUCCESS:
						// update return arrays
						m_num_success++;
						m_successes.add(m_threads[i].getTarget());
						
						// null things
						m_threads[i] = null;
						break;
					case DeployThread.STATE_FAILED:
						// update return array
						DeployFailure df = new DeployFailure( m_threads[i].isDepBundleRemaining(), 
								m_threads[i].getLastGoodStep(), m_threads[i].gotLogs(),
								m_threads[i].getDeployState(), m_threads[i].getTarget() );
						m_failures.add( df );
						// update return array
						m_num_fail++;
						m_threads[i] = null;
						break;
					default:
						// still running; wait for it to change state
						done = false;
						break;
					}
				}
			}
		}
		m_running = false;
		return 0;
	}
	
	// return the completed percentage of this job
	public int getDeployJobStatus() {
		// Each target is worth 7 steps, and a finished (null) slot counts as all 7. For example, 4
		// targets give 28; two finished plus threads at steps 3 and 5 give 22/28, about 78.6, so
		// the result is 79. With no targets, 0/0 is NaN, and Math.round returns 0.
		float steps_to_complete = m_threads.length * NUM_DEPLOY_STEPS;
		float steps_so_far = 0;
		DeployThread thread = null;
		for( int i=0; i<m_threads.length; i++ ){
			thread = m_threads[i];
			if(thread == null){
				// the maximum number of steps taken = NUM_DEPLOY_STEPS * # threads
				steps_so_far  += NUM_DEPLOY_STEPS;
			}else{
				// A thread in step 7 counts as complete while it is still uninstalling.
				steps_so_far += thread.getStepNo();
			}
		}
	
		return Math.round((steps_so_far/steps_to_complete)*100);
	}

}
