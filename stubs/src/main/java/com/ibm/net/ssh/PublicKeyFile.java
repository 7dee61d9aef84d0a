// Stand-in for the SSH client library (com.ibm.net.ssh), which no registry serves: writes a
// public key in the one-line OpenSSH form ("ssh-rsa AAAA..." / "ssh-dss AAAA...").
package com.ibm.net.ssh;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

public class PublicKeyFile {

    private final PublicKey key;

    public PublicKeyFile(PublicKey key) {
        this.key = key;
    }

    public String getOpenSSHPublicKeyString() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        String name;
        if (key instanceof RSAPublicKey) {
            name = "ssh-rsa";
            write(out, name.getBytes(StandardCharsets.US_ASCII));
            write(out, ((RSAPublicKey) key).getPublicExponent());
            write(out, ((RSAPublicKey) key).getModulus());
        } else if (key instanceof DSAPublicKey) {
            DSAPublicKey k = (DSAPublicKey) key;
            name = "ssh-dss";
            write(out, name.getBytes(StandardCharsets.US_ASCII));
            write(out, k.getParams().getP());
            write(out, k.getParams().getQ());
            write(out, k.getParams().getG());
            write(out, k.getY());
        } else {
            throw new IOException("unsupported key type: " + key.getAlgorithm());
        }
        return name + " " + Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    private static void write(DataOutputStream out, BigInteger value) throws IOException {
        write(out, value.toByteArray());
    }

    private static void write(DataOutputStream out, byte[] data) throws IOException {
        out.writeInt(data.length);
        out.write(data);
    }
}
