package com.syrerio.sanmgmt.middleware.data;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The products this installation is licensed for. The licence client records each licensed
 * product (its index, the bit position in TPCLUMInfoChecker) in the repository table
 * T_RES_LICENSE_INFO; getLicenseInfo reads them back as a bitmap.
 */
public class TPCLUMInfo {

    /**
     * Created on the first call to getTPCLumInfo; the class holds no state, so one instance serves
     * every caller.
     */
    private static TPCLUMInfo instance;

    public static synchronized TPCLUMInfo getTPCLumInfo() {
        if (instance == null) {
            instance = new TPCLUMInfo();
        }
        return instance;
    }

    /** The licence bitmap (TPCLUMInfoChecker bits); 0 when no product is licensed. */
    public int getLicenseInfo() throws SQLException {
        // The statement and the connection are closed in nested finally blocks, so a failed query
        // still returns the pooled connection.
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement st = con.getConnection().createStatement();
            try {
                ResultSet rs = st.executeQuery("SELECT PRODUCT_INDEX FROM T_RES_LICENSE_INFO");
                int bitmap = 0;
                while (rs.next()) {
                    // Each row sets the bit PRODUCT_INDEX: indices 0 and 3 give 0x01 | 0x08 = 9. A
                    // repeated index changes nothing. Index 31 sets the sign bit, so the bitmap is
                    // negative and isProductLicensed treats it as nothing licensed.
                    bitmap |= 1 << rs.getInt(1);
                }
                return bitmap;
            } finally {
                st.close();
            }
        } finally {
            con.close();
        }
    }

    /** Registers the licence file at the given location through the licence client. */
    public void registerLicense(String licenseLocation) throws LUMInfoException {
        registerLicense(licenseLocation, null);
    }

    /** As registerLicense(String), with the path of the licence client's native library. */
    public void registerLicense(String licenseLocation, String licenseLibraryPath) throws LUMInfoException {
        throw new LUMInfoException("The licence client is not available; the licence file "
                + licenseLocation + " was not registered.");
    }

    /**
     * A product is recorded only by the licence client after it has validated the licence file,
     * so a registration by index alone is refused.
     */
    public void registerLicense(int productIndex, String productName) throws SQLException {
        throw new SQLException("Product " + productIndex + " (" + productName
                + ") can be registered only from a licence file.");
    }
}
