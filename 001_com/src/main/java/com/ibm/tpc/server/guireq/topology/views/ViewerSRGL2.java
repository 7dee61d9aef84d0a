/*
 * Answers a viewer request for one storage resource group. It queries the group's member rows,
 * turns each into a child entity of a new graph model, and stores that model in the response with
 * code 0.
 */
package com.ibm.tpc.server.guireq.topology.views;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelSRGL2;
import com.ibm.tpc.gui.topo.model.bean.GraphSRG;
import com.ibm.tpc.server.guireq.topology.request.ViewerRequest;
import com.ibm.tpc.server.guireq.topology.request.ViewerResponse;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Builds the level-2 graph of a storage resource group: its members (T_GROUP2RES), nested groups
 * (resource type 179) as child SRGs and the other members by their resource type and id.
 */
public class ViewerSRGL2
{
    public void getView(Connection con, ViewerRequest request, ViewerResponse response) throws SQLException
    {
        // Only the first requested model id is read. Its SRG entity id must be a decimal string,
        // because it is parsed to the int GROUP_ID.
        GraphModelSRGL2.ID modelID = (GraphModelSRGL2.ID) request.getModelIDs().get(0);
        GraphModel model = new GraphModel();
        PreparedStatement ps = con.prepareStatement("SELECT RESOURCE_ID, RES_TYPE FROM T_GROUP2RES WHERE GROUP_ID = ?");
        try
        {
            ps.setInt(1, Integer.parseInt((String) modelID.getSRG().getEntityID().getID()));
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                // For example, a row with type 179 and resource 42 becomes GraphSRG("42"), while
                // type 5 with resource 42 becomes an entity with id "5:42" and label "5".
                GraphEntity member = rs.getShort(2) == 179 ? new GraphSRG(rs.getString(1))
                        : new GraphEntity(new GraphEntity.ID(rs.getShort(2) + ":" + rs.getString(1)), String.valueOf(rs.getShort(2)));
                member.setRelationship("child");
                model.add(member);
            }
        }
        finally
        {
            ps.close();
        }
        response.setResponse(model, 0);
    }
}
