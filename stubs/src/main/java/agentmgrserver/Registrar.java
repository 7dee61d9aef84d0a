/*
 * Part of the stand-in for the agent-manager server: its registration, certificate and
 * revocation services. Agents and managers that give the registration password it was given get
 * a certificate from its CertificateAuthority; revoked serial numbers go into its CRL.
 */
package agentmgrserver;

import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.CertChainResults;
import com.syrerio.agentmgr.resources.ComponentDescription;
import com.syrerio.agentmgr.resources.EndpointDescription;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.resources.RegistrationResults;
import com.syrerio.agentmgr.wsdl.portdefs.CRLRequest;
import com.syrerio.agentmgr.wsdl.portdefs.CertificateRevocation;
import com.syrerio.agentmgr.wsdl.portdefs.Registration;
import com.syrerio.agentmgr.wsdl.portdefs.TrustedCertificateQuery;
import com.syrerio.agentmgr.wsdl.util.CRLWrapper;
import com.syrerio.agentmgr.wsdl.util.KeyWrapper;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class Registrar implements Registration, TrustedCertificateQuery, CRLRequest, CertificateRevocation
{
    private final CertificateAuthority ca;
    private final String password;
    private final List revoked = new ArrayList();

    public Registrar(CertificateAuthority ca, String password)
    {
        this.ca = ca;
        this.password = password;
    }

    public RegistrationResults registerAgent(String userID, String passWord, KeyWrapper publicKey,
        EndpointDescription endpoint, AgentDescription agent)
    {
        return register(passWord, publicKey, endpoint, agent, "Agent");
    }

    public RegistrationResults registerManager(String userID, String passWord, KeyWrapper publicKey,
        EndpointDescription endpoint, ManagerDescription manager)
    {
        return register(passWord, publicKey, endpoint, manager, "Resource Manager");
    }

    public CertChainResults queryTrustedCertificates()
    {
        CertChainResults r = new CertChainResults();
        try
        {
            r.setChain(new String[] {base64(ca.getCertificate())});
        }
        catch (Exception e)
        {
            fail(r, e);
        }
        return r;
    }

    public CRLWrapper getCRL()
    {
        CRLWrapper r = new CRLWrapper();
        try
        {
            synchronized (revoked)
            {
                r.setEncoded(Base64.getEncoder().encodeToString(ca.crl(revoked).getEncoded()));
            }
        }
        catch (Exception e)
        {
            fail(r, e);
        }
        return r;
    }

    public RemoteResults revokeCertificateBySN(String certSN, boolean announce)
    {
        RemoteResults r = new RemoteResults();
        try
        {
            synchronized (revoked)
            {
                revoked.add(new BigInteger(certSN, 16));
            }
        }
        catch (NumberFormatException e)
        {
            fail(r, e);
        }
        return r;
    }

    /** Revocation by agent or OS id needs the agent manager's registry, which this stand-in doesn't keep. */
    public RemoteResults revokeCertificateByAgentID(byte[] agentID)
    {
        return unsupported("revokeCertificateByAgentID");
    }

    public RemoteResults revokeCertificateByOSID(byte[] OS_GUID)
    {
        return unsupported("revokeCertificateByOSID");
    }

    private RegistrationResults register(String passWord, KeyWrapper publicKey, EndpointDescription endpoint,
        ComponentDescription component, String type)
    {
        RegistrationResults r = new RegistrationResults();
        if (!password.equals(passWord))
        {
            r.setExceptionClass("com.syrerio.agentmgr.resources.AgentManagerException");
            r.setExceptionMessage("Registration refused: wrong password");
            return r;
        }
        try
        {
            PublicKey key = KeyFactory.getInstance(publicKey.getAlgorithm())
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey.getEncoded())));
            X509Certificate cert = ca.issue(key, type + " " + component.getID(), type,
                endpoint.getOsGuid(), component.getID(), 365);
            r.setChain(new String[] {base64(cert), base64(ca.getCertificate())});
        }
        catch (Exception e)
        {
            fail(r, e);
        }
        return r;
    }

    private static String base64(X509Certificate cert) throws CertificateEncodingException
    {
        return Base64.getEncoder().encodeToString(cert.getEncoded());
    }

    private static RemoteResults unsupported(String op)
    {
        RemoteResults r = new RemoteResults();
        r.setExceptionClass("java.lang.UnsupportedOperationException");
        r.setExceptionMessage(op + " is not offered by the agent-manager stand-in");
        return r;
    }

    private static void fail(RemoteResults r, Exception e)
    {
        r.setExceptionClass(e.getClass().getName());
        r.setExceptionMessage(e.getMessage());
    }
}
