/*
 * Makes keys at test time with ssh-keygen and puttygen in one shared temporary directory and opens
 * each file with PrivateKeyFileAdapter. Each test checks that the returned pair signs and
 * verifies, and most also check that the OpenSSH public key text matches ssh-keygen's .pub file.
 * Through assumeTrue, a test is skipped rather than failed when a tool is missing or fails. The
 * SSH-1 file is written by hand from an RSA key the adapter first read from PEM. A file with no
 * key in it must be refused with a fixed message.
 */
package com.ibm.tpc.common.api.napi.ssh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The key readers on RSA and DSA key files made at test time: PEM (ssh-keygen), PuTTY v2
 * plain and encrypted and v3 plain (puttygen), SSH-1 (written here from an ssh-keygen key, in that file format).
 */
public class PrivateKeyFileAdapterTest {

    /**
     * Made once per class. The tests write their keys here and reuse the same file names, so
     * pemKey deletes old files before generating.
     */
    private static File dir;

    @BeforeClass
    public static void makeDir() throws IOException {
        dir = Files.createTempDirectory("keys").toFile();
    }

    /**
     * Runs a tool with its output sent to tool.out. A missing executable throws IOException from
     * start() and counts as a failure, just like a nonzero exit.
     */
    private static boolean run(String... cmd) throws Exception {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File(dir, "tool.out")).start();
            // With stdin closed, a tool that prompts reads end of input instead of waiting
            // forever.
            p.getOutputStream().close();
            return p.waitFor() == 0;
        } catch (IOException noTool) {
            return false;
        }
    }

    private static File pemKey(String type, int bits) throws Exception {
        File key = new File(dir, "id_" + type);
        // ssh-keygen asks before overwriting an existing key, so the old key and its .pub are
        // removed first.
        key.delete();
        new File(key.getPath() + ".pub").delete();
        // -m PEM writes the traditional PEM encoding instead of the OpenSSH one, and -N "" sets an
        // empty passphrase.
        assumeTrue("ssh-keygen", run("ssh-keygen", "-q", "-t", type, "-b", String.valueOf(bits), "-m", "PEM", "-N", "", "-f", key.getPath()));
        return key;
    }

    /** Signs with the private key and verifies with the public key, so the pair belongs together. */
    private static void assertPairMatches(KeyPair kp, String alg) throws Exception {
        Signature s = Signature.getInstance(alg);
        s.initSign(kp.getPrivate());
        s.update("probe".getBytes());
        byte[] sig = s.sign();
        // initVerify resets the same Signature object, so the probe bytes are fed again.
        s.initVerify(kp.getPublic());
        s.update("probe".getBytes());
        assertTrue(s.verify(sig));
    }

    private static String pub(File pemKey) throws IOException {
        // A .pub line holds the type, the base64 key and a comment; only the first two are
        // compared.
        String line = new String(Files.readAllBytes(new File(pemKey.getPath() + ".pub").toPath())).trim();
        String[] f = line.split(" ");
        return f[0] + " " + f[1];
    }

    @Test
    public void pemRsaAndDsa() throws Exception {
        File rsa = pemKey("rsa", 2048);
        PrivateKeyFileAdapter a = new PrivateKeyFileAdapter(rsa.getPath(), null);
        assertPairMatches(a.getKeyPair(), "SHA256withRSA");
        assertEquals(pub(rsa), a.getOpenSSHPublicKey().trim());

        File dsa = pemKey("dsa", 1024);
        PrivateKeyFileAdapter d = new PrivateKeyFileAdapter(dsa.getPath(), null);
        assertPairMatches(d.getKeyPair(), "SHA1withDSA");
    }

    @Test
    public void ppk2PlainAndEncrypted() throws Exception {
        File rsa = pemKey("rsa", 2048);
        File ppk = new File(dir, "rsa.ppk");
        // --ppk-param version=2 asks for the older PPK format; the test is skipped if puttygen
        // refuses it.
        assumeTrue("puttygen", run("puttygen", rsa.getPath(), "-O", "private", "--ppk-param", "version=2", "-o", ppk.getPath()));
        PrivateKeyFileAdapter a = new PrivateKeyFileAdapter(ppk.getPath(), null);
        assertPairMatches(a.getKeyPair(), "SHA256withRSA");
        assertEquals(pub(rsa), a.getOpenSSHPublicKey());

        File pass = new File(dir, "pass.txt");
        FileWriter w = new FileWriter(pass);
        // puttygen reads the passphrase from the file's first line, and the newline ends it, so
        // the passphrase is s3cret.
        w.write("s3cret\n");
        w.close();
        File enc = new File(dir, "rsa-enc.ppk");
        assumeTrue(run("puttygen", rsa.getPath(), "-O", "private", "--ppk-param", "version=2", "--new-passphrase", pass.getPath(), "-o", enc.getPath()));
        assertPairMatches(new PrivateKeyFileAdapter(enc.getPath(), "s3cret").getKeyPair(), "SHA256withRSA");
        try {
            // Opening the encrypted file with a null passphrase must throw IOException; if a key
            // is returned, the test fails.
            new PrivateKeyFileAdapter(enc.getPath(), null);
            fail("an encrypted key was read without its passphrase");
        } catch (IOException expected) {
        }

        File dsa = pemKey("dsa", 1024);
        File dppk = new File(dir, "dsa.ppk");
        assumeTrue(run("puttygen", dsa.getPath(), "-O", "private", "--ppk-param", "version=2", "-o", dppk.getPath()));
        assertPairMatches(new PrivateKeyFileAdapter(dppk.getPath(), null).getKeyPair(), "SHA1withDSA");
    }

    @Test
    public void ppk3Plain() throws Exception {
        File rsa = pemKey("rsa", 2048);
        File ppk = new File(dir, "rsa3.ppk");
        assumeTrue("puttygen", run("puttygen", rsa.getPath(), "-O", "private", "--ppk-param", "version=3", "-o", ppk.getPath()));
        PrivateKeyFileAdapter a = new PrivateKeyFileAdapter(ppk.getPath(), null);
        assertPairMatches(a.getKeyPair(), "SHA256withRSA");
        assertEquals(pub(rsa), a.getOpenSSHPublicKey());
    }

    /**
     * Writes an SSH-1 multiple-precision integer: a 16-bit bit count, then the big-endian
     * magnitude. toByteArray adds a leading zero byte when the top bit is set, and that byte is
     * skipped; for 255 it gives 00 FF, bitLength is 8, and one byte FF is written.
     */
    private static void mpint(DataOutputStream out, BigInteger v) throws IOException {
        byte[] b = v.toByteArray();
        int skip = b[0] == 0 ? 1 : 0;
        out.writeShort(v.bitLength());
        out.write(b, skip, b.length - skip);
    }

    @Test
    public void ssh1KeySigns() throws Exception {
        File rsa = pemKey("rsa", 2048);
        // The PEM reader tested above supplies the CRT parts that the SSH-1 layout needs.
        RSAPrivateCrtKey k = (RSAPrivateCrtKey) new PrivateKeyFileAdapter(rsa.getPath(), null).getKeyPair().getPrivate();
        // SSH-1 private key file, no cipher: public part, comment, check bytes, d, u, then the
        // primes with u the inverse of the first modulo the second (as ssh-keygen -t rsa1 wrote them)
        File ssh1 = new File(dir, "identity");
        DataOutputStream out = new DataOutputStream(new FileOutputStream(ssh1));
        out.write("SSH PRIVATE KEY FILE FORMAT 1.1\n".getBytes("US-ASCII"));
        // The first zero ends the identification string and the second is cipher type 0, meaning
        // no encryption. The int after them is reserved.
        out.write(new byte[] { 0, 0 });
        out.writeInt(0);
        // Key size in bits, then n and e as mpints.
        out.writeInt(k.getModulus().bitLength());
        mpint(out, k.getModulus());
        mpint(out, k.getPublicExponent());
        // The comment, written as a 4-byte length followed by its bytes.
        out.writeInt(4);
        out.write("test".getBytes("US-ASCII"));
        // Offset where the private part starts; the padding below is measured from here.
        int privateStart = out.size();
        // Check bytes: the same two bytes twice, which a reader compares to detect a wrong
        // passphrase.
        out.write(new byte[] { 0x12, 0x34, 0x12, 0x34 });
        mpint(out, k.getPrivateExponent());
        mpint(out, k.getCrtCoefficient());
        // Java's CRT coefficient is q^-1 mod p, so q is written before p to make u the inverse of
        // the first prime modulo the second.
        mpint(out, k.getPrimeQ());
        mpint(out, k.getPrimeP());
        // If 37 private bytes were written, (8 - 37 % 8) % 8 = 3 zero bytes follow; the outer % 8
        // turns a full block's 8 into 0.
        out.write(new byte[(8 - (out.size() - privateStart) % 8) % 8]); // the private part fills whole 8-byte blocks
        out.close();
        PrivateKeyFileAdapter a = new PrivateKeyFileAdapter(ssh1.getPath(), null);
        assertPairMatches(a.getKeyPair(), "SHA256withRSA");
        assertEquals(pub(rsa), a.getOpenSSHPublicKey().trim());
    }

    @Test
    public void unknownFormatIsRefused() throws Exception {
        File junk = new File(dir, "junk.key");
        FileWriter w = new FileWriter(junk);
        w.write("not a key\n");
        w.close();
        try {
            new PrivateKeyFileAdapter(junk.getPath(), null);
            fail("a file that is no key was accepted");
        } catch (IOException expected) {
            assertEquals("Unsupported private key format.", expected.getMessage());
        }
    }
}
