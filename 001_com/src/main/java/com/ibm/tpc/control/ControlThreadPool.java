package com.ibm.tpc.control;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The threads a controller runs its work on; registered with the server's thread pool manager
 * under its name.
 */
public class ControlThreadPool extends ThreadPoolExecutor
{
    public ControlThreadPool(final String name)
    {
        super(10, 10, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory()
        {
            private final AtomicInteger count = new AtomicInteger();

            public Thread newThread(Runnable r)
            {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        allowCoreThreadTimeOut(true);
    }
}
