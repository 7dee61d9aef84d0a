package com.ibm.tpc.control;

import com.ibm.tpc.Router;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.control.data.JobInfo;
import com.ibm.tpc.control.data.Token;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hosts the controllers of the control interfaces (storage subsystems: volumes, pools,
 * assignments). A caller gets a proxy of an interface; each call through it gets a token and runs
 * on a controller created for that call.
 * <p>
 * The controllers are named by class in {@link #CONTROLLERS} (control interface, controller) and
 * created when the engine starts, each with a constructor taking the engine.
 */
public class ControlEngine
{
    /**
     * Each row is {interface name, controller class}. The controller needs a public constructor
     * taking the engine, or getInstance fails.
     */
    private static final String[][] CONTROLLERS = {
        { "com.ibm.tpc.control.interfaces.storagesubsystem.IStorageSubsystemControl",
          "com.ibm.tpc.control.storagesubsystem.StorageSubsystemController" } };

    private static ControlEngine instance = null;

    private final Map<String, Controller> controllers = new HashMap<String, Controller>();
    /** Token ids, which number the control jobs too: they count from the engine's start (seconds), apart from the Router's run numbers. */
    private final AtomicInteger nextTokenId = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    /**
     * Any failure to load or build one controller aborts the whole engine.
     */
    private ControlEngine() throws Exception
    {
        for (String[] c : CONTROLLERS)
            controllers.put(c[0], (Controller) Class.forName(c[1]).getConstructor(ControlEngine.class).newInstance(this));
    }

    /**
     * Synchronized so that only one engine, with one set of controllers, is made. A failed start
     * leaves instance null and is retried on the next call.
     */
    public static synchronized ControlEngine getInstance()
    {
        if (instance == null)
        {
            try
            {
                instance = new ControlEngine();
            }
            catch (Exception e)
            {
                throw new IllegalStateException("The control engine could not create its controllers", e);
            }
        }
        return instance;
    }

    /** A proxy of the control interface whose calls run on the engine's controller for it. */
    public static Object getControllerProxy(final Class<?> pInterface)
    {
        final ControlEngine engine = getInstance();
        // Looked up by interface name, so the interface passed must be the one named in
        // CONTROLLERS.
        final Controller controller = engine.controllers.get(pInterface.getName());
        if (controller == null)
            throw new IllegalArgumentException("No controller for " + pInterface.getName());
        return Proxy.newProxyInstance(pInterface.getClassLoader(), new Class<?>[] { pInterface },
            new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                {
                    // equals, hashCode and toString go to the shared controller itself, without a
                    // token or job.
                    if (method.getDeclaringClass() == Object.class)
                        return method.invoke(controller, args);
                    Token token = new Token(pInterface.getName(), "Controller", engine.nextTokenId.incrementAndGet(),
                            Thread.currentThread().getName(), 0, System.getProperty("user.name"),
                            System.currentTimeMillis());
                    // The controller class needs a public method with this name and these
                    // parameter types. If it has none, this throws before any job is recorded.
                    Method impl = controller.getClass().getMethod(method.getName(), method.getParameterTypes());
                    // the call runs as a job of the control component (run and job number: the token id) with its job log
                    String jobNumber = Integer.toString(token.getTokenId());
                    JobInfo job = new JobInfo(jobNumber, jobNumber, false);
                    job.setToken(token);
                    job.setJobLogger(LogManagerFactory.getJobLogger("control", jobNumber, method.getName()));
                    token.setJobId(jobNumber);
                    // Registered before the call so that Controller.getJobLogger can find the job
                    // through the token's job id.
                    ServiceUtils.activeJobs.put(jobNumber, job);
                    Router.jobStarted(jobNumber, token.getTokenId(), LogManagerFactory.getLogFileName(job.getJobLogger()));
                    int rc = 1; // a call that throws fails its job
                    try
                    {
                        Object result = controller.createController(engine, token, impl, args).invoke();
                        // A TPCResult's rc becomes the job's rc; any other result, null included,
                        // counts as 0.
                        rc = result instanceof TPCResult ? ((TPCResult) result).getRc() : 0;
                        return result;
                    }
                    finally
                    {
                        // Removal, logger return and jobFinished run both when the call returns
                        // and when it throws.
                        ServiceUtils.activeJobs.remove(jobNumber);
                        LogManagerFactory.returnJobLogger(job.getJobLogger());
                        Router.jobFinished(jobNumber, token.getTokenId(), rc);
                    }
                }
            });
    }
}
