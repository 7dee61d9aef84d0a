package com.ibm.tpc.optimizer.test;

import com.ibm.tpc.perf.ServiceCreationException;
import com.ibm.tpc.perf.api.report.IPerfReportingService;
import com.ibm.tpc.perf.api.report.PerfReportFactory;

/**
 * Unit-test support of the collector: the performance reporting service it uses when
 * OptimizerCollectorPerformance.isUnitTest is set, made once from the factory.
 */
public class CollectorTest
{
	private static IPerfReportingService service;

	/**
	 * Being synchronized means concurrent callers create at most one service. After a failure the
	 * field stays null, so the next call tries again.
	 */
	public static synchronized IPerfReportingService myGetPerfReportingService() {
		if (service == null) {
			try {
				service = PerfReportFactory.getInstance(null, null);
			} catch (ServiceCreationException e) {
				// the collector then has no service and logs that
			}
		}
		return service;
	}
}
