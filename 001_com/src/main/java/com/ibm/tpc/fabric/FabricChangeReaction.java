package com.ibm.tpc.fabric;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Follows the fabrics an agent finds across a discovery. Made with the fabrics found before it; when
 * afterwards one new fabric stands in place of fabrics no longer found (a fabric's WWN changes with its
 * principal switch), the fabric probes defined on those fabrics move to the new one.
 */
public class FabricChangeReaction
{
    private final String[] fabricsBefore;

    public FabricChangeReaction(String[] fabrics)
    {
        fabricsBefore = fabrics;
    }

    public void reactToFabricDefinitionChanges(String[] fabrics) throws SQLException
    {
        List<String> added = new ArrayList<String>(Arrays.asList(fabrics));
        added.removeAll(Arrays.asList(fabricsBefore));
        List<String> removed = new ArrayList<String>(Arrays.asList(fabricsBefore));
        removed.removeAll(Arrays.asList(fabrics));
        // Acts only when exactly one fabric is new and at least one is gone. For example, before
        // {A, B} and after {C}, the probes of A and B move to C. With two new fabrics nothing
        // moves.
        if (added.size() != 1 || removed.isEmpty())
            return;
        DBConnection con = ServiceUtils.getConnection();
        try
        {
            // MIN picks one fabric id when a WWN has several rows. Only status rows whose scanner
            // id starts with P are moved.
            PreparedStatement ps = con.getConnection().prepareStatement("UPDATE T_RES_ELEMENT_PROBE_STATUS SET ELEMENT_ID ="
                    + " (SELECT MIN(FABRIC_ID) FROM T_RES_FABRIC WHERE FABRIC_WWN = ?) WHERE SCANNER_ID LIKE 'P%'"
                    + " AND ELEMENT_ID IN (SELECT FABRIC_ID FROM T_RES_FABRIC WHERE FABRIC_WWN = ?)");
            for (String old : removed)
            {
                ps.setString(1, added.get(0));
                ps.setString(2, old);
                ps.executeUpdate();
            }
            ps.close();
            // One commit after all updates. An exception leaves them uncommitted.
            con.commit();
        }
        finally
        {
            con.close();
        }
    }
}
