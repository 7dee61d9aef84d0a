package com.ibm.tpc.infrastructure.mapping;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Chooses the mapper for a collected record. Each mapper class of MapperPackage registers, by its
 * static getRegistrationData(), the record (CIM class or CLI section) and the source (version,
 * device type, agent version, dedicated use) it maps; a null field matches any source. Of the
 * registrations that match, the one naming most fields wins. When nothing matches the record's
 * class, the mapper of its superclass is taken.
 */
public class MapperRouter {

    private static MapperRouter stRouter;

    /** Pairs of registration and mapper class, in MapperPackage order. */
    private ArrayList m_registrations = new ArrayList();

    /**
     * Synchronized so that concurrent first calls build only one router.
     */
    public static synchronized MapperRouter getMapperRouter() {
        if (stRouter == null) {
            stRouter = new MapperRouter();
        }
        return stRouter;
    }

    /**
     * Built once, and registration order decides ties in find.
     */
    private MapperRouter() {
        for (Iterator it = MapperPackage.getPackage().getMapperClasses().iterator(); it.hasNext();) {
            Class mapperClass = (Class) it.next();
            try {
                // getMethod also finds a public static getRegistrationData inherited from a
                // superclass, so such a class registers its superclass's data.
                Method m = mapperClass.getMethod("getRegistrationData");
                // The method is static, so it is invoked with no target; a null array registers
                // nothing.
                DBAttributeMapper.RegistrationData[] regs = (DBAttributeMapper.RegistrationData[]) m.invoke(null);
                for (int i = 0; regs != null && i < regs.length; i++) {
                    m_registrations.add(new Object[] { regs[i], mapperClass });
                }
            } catch (Exception e) {
                // a class without registration data is not chosen by the router
            }
        }
    }

    /**
     * A new instance of the mapper registered for the record, or null when there is none.
     */
    public DBAttributeMapper findMapper(String pClassName, String pVersion, String pDeviceType, String pAgentVersion,
                                        String pDedicated, String pSuperClass) {
        // The superclass is tried only when no registration of the class itself matches, and only
        // one level up.
        Class best = find(pClassName, new String[] { pVersion, pDeviceType, pAgentVersion, pDedicated });
        if (best == null && pSuperClass != null) {
            best = find(pSuperClass, new String[] { pVersion, pDeviceType, pAgentVersion, pDedicated });
        }
        if (best == null) {
            return null;
        }
        try {
            // A new instance is created per call, so mappers are not shared; the class needs a
            // public no-argument constructor.
            return (DBAttributeMapper) best.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create mapper " + best.getName() + ": " + e, e);
        }
    }

    private Class find(String pClassName, String[] pSource) {
        if (pClassName == null) {
            return null;
        }
        Class best = null;
        // Starting at -1 lets a registration with no source fields, which scores 0, win.
        int bestScore = -1;
        for (int i = 0; i < m_registrations.size(); i++) {
            Object[] entry = (Object[]) m_registrations.get(i);
            DBAttributeMapper.RegistrationData reg = (DBAttributeMapper.RegistrationData) entry[0];
            if (!pClassName.equalsIgnoreCase(reg.getClassName())) {
                continue;
            }
            String[] fields = { reg.getVersion(), reg.getDeviceType(), reg.getAgentVersion(), reg.getDedicated() };
            int score = 0;
            for (int f = 0; f < fields.length && score >= 0; f++) {
                if (fields[f] == null) {
                    continue;
                }
                // A mismatch scores -1 and drops the registration, and a null source value never
                // equals a set field. A registration with only version "5" scores 1 against source
                // "5", beating an all-null registration.
                score = fields[f].equalsIgnoreCase(pSource[f]) ? score + 1 : -1;
            }
            // Strictly greater, so on equal scores the first registration wins.
            if (score > bestScore) {
                best = (Class) entry[1];
                bestScore = score;
            }
        }
        return best;
    }
}
