/*
 * Holds one shared list of executor pools, reached through getInstance. addPool is synchronized,
 * so components on different threads can register at the same time; the list has no removal
 * method.
 */
package com.ibm.tpc.infrastructure.threads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Keeps the thread pools the server's components register.
 */
public class TPCThreadPoolManager
{
    private static final TPCThreadPoolManager INSTANCE = new TPCThreadPoolManager();

    private final List<ExecutorService> pools = new ArrayList<ExecutorService>();

    public static TPCThreadPoolManager getInstance()
    {
        return INSTANCE;
    }

    public synchronized void addPool(ExecutorService pool)
    {
        pools.add(pool);
    }
}
