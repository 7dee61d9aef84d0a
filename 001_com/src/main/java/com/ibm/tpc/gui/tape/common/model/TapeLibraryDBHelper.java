package com.ibm.tpc.gui.tape.common.model;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/** Removes tape libraries and their drives and media changers from the repository. */
public class TapeLibraryDBHelper
{
    /**
     * Deletes the tape library with this id with its drives and media changers: 0 when it was
     * deleted, 1 when there is no such library, 2 when the repository cannot be reached, 3 when
     * the deletion failed.
     */
    public int deleteLibraryByID(int pTapeLibraryID)
    {
        DBConnection con = ServiceUtils.getConnection();
        if (con == null)
            return 2;
        try
        {
            // The drives and media changers go first. All three deletes share one transaction,
            // which is committed only at the end.
            delete(con, "DELETE FROM T_RES_TAPE_DRIVE WHERE TAPE_LIBRARY_ID = ?", pTapeLibraryID);
            delete(con, "DELETE FROM T_RES_TAPE_MEDIA_CHANGER WHERE TAPE_LIBRARY_ID = ?", pTapeLibraryID);
            int n = delete(con, "DELETE FROM T_RES_TAPE_LIBRARY WHERE TAPE_LIBRARY_ID = ?", pTapeLibraryID);
            // No library row was found, so the drive and changer deletes are rolled back too and
            // nothing changes.
            if (n == 0)
            {
                con.rollback();
                return 1;
            }
            con.commit();
            return 0;
        }
        catch (SQLException e)
        {
            // A failed statement undoes the earlier deletes of this call.
            rollback(con);
            return 3;
        }
        finally
        {
            // The connection is closed on every path, after the commit or rollback.
            close(con);
        }
    }

    /** Deletes the tape drives with these ids; false when that failed. */
    public boolean deleteTapeDrivesByID(int[] pIDs)
    {
        return deleteAll("DELETE FROM T_RES_TAPE_DRIVE WHERE TAPE_DRIVE_ID = ?", pIDs);
    }

    /** Deletes the media changers with these ids; false when that failed. */
    public boolean deleteTapeMediaChangersByID(int[] pIDs)
    {
        return deleteAll("DELETE FROM T_RES_TAPE_MEDIA_CHANGER WHERE TAPE_MEDIA_CHANGER_ID = ?", pIDs);
    }

    private static boolean deleteAll(String pSql, int[] pIDs)
    {
        DBConnection con = ServiceUtils.getConnection();
        if (con == null)
            return false;
        try
        {
            // An id with no row is not an error. An empty array commits nothing and returns true.
            // A null array throws NullPointerException out of this method, and the connection is
            // still closed.
            for (int id : pIDs)
                delete(con, pSql, id);
            con.commit();
            return true;
        }
        catch (SQLException e)
        {
            rollback(con);
            return false;
        }
        finally
        {
            close(con);
        }
    }

    private static int delete(DBConnection pCon, String pSql, int pID) throws SQLException
    {
        // The statement is closed even when executeUpdate fails.
        PreparedStatement ps = pCon.getConnection().prepareStatement(pSql);
        try
        {
            ps.setInt(1, pID);
            return ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }

    private static void rollback(DBConnection pCon)
    {
        // A failing rollback is ignored, so the caller still gets the result code chosen before
        // it.
        try { pCon.rollback(); } catch (SQLException ignore) { }
    }

    private static void close(DBConnection pCon)
    {
        try { pCon.close(); } catch (SQLException ignore) { }
    }
}
