/*
 * Writes and reads the file that holds the key store password. storePwd encrypts the password with
 * DESEncrypter, creates any missing parent directories and writes the result as ASCII. readPwd
 * returns the trimmed text still encrypted, so a caller passes it to DESEncrypter.decrypt to get
 * the password back.
 */
package com.syrerio.agentmgr.util.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The file that keeps the key store password, DES-encrypted (see DESEncrypter). */
public class PasswordFile
{
    public static void storePwd(String fileName, char[] pwd) throws IOException
    {
        File f = new File(fileName);
        // A bare file name has no parent. The result of mkdirs is ignored, so a directory that
        // cannot be made shows up as the stream failing to open.
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(f);
        try
        {
            // The output is Base64, which is pure ASCII, so encoding it as US-ASCII loses nothing.
            out.write(DESEncrypter.encrypt(pwd).getBytes("US-ASCII"));
        }
        finally
        {
            out.close();
        }
    }

    /** The password as stored (still encrypted), or null if the file is missing or unreadable. */
    public static String readPwd(String fileName)
    {
        File f = new File(fileName);
        if (!f.isFile())
            return null;
        try
        {
            InputStream in = new FileInputStream(f);
            try
            {
                // The buffer is sized from the file length. The loop stops early at end of stream,
                // so n may end up smaller.
                byte[] data = new byte[(int) f.length()];
                int n = 0;
                for (int r; n < data.length && (r = in.read(data, n, data.length - n)) > 0;)
                    n += r;
                return new String(data, 0, n, "US-ASCII").trim();
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            // A read failure gives null, just as a missing file does.
            return null;
        }
    }
}
