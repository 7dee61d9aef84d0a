package com.syrerio.agentmgr.util.security;

import java.security.SecureRandom;

/** Makes the random passwords the agent protects its key and trust stores with. */
public class PwdGenerator
{
    /**
     * 62 symbols over 16 characters give about 95 bits of randomness.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int LENGTH = 16;

    public static String createPassword()
    {
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer(LENGTH);
        for (int i = 0; i < LENGTH; i++)
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return sb.toString();
    }
}
