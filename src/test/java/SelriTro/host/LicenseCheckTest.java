/*
 * Points LicenseCheck.repositoryFile at a repository.config written from the shared in-memory H2
 * settings, fills t_keys as each test needs, and expects verify to return false. The connection
 * from fresh stays open until verify has run.
 */
package SelriTro.host;

import static org.junit.Assert.assertFalse;

import SelriTro.RepositorySchemaTest;

import java.io.File;
import java.sql.Connection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start-up licence check refuses without a valid key in t_keys (no key is made here).
 */
public class LicenseCheckTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void refusesWithNoKeys() throws Exception {
      Connection c = RepositorySchemaTest.fresh();
      // fresh has emptied t_keys, so the repository holds no key at all.
      LicenseCheck.repositoryFile = RepositorySchemaTest.writeConfig(tmp.getRoot()).getPath();
      assertFalse(LicenseCheck.verify());
      c.close();
   }

   @Test
   public void refusesPlainlyInvalidKeys() throws Exception {
      Connection c = RepositorySchemaTest.fresh();
      RepositorySchemaTest.execute(c, "insert into t_keys values ('NOT-A-KEY')");
      RepositorySchemaTest.execute(c, "insert into t_keys values ('AAAAA-BBBBB-CCCCC-EEEEE')");
      LicenseCheck.repositoryFile = RepositorySchemaTest.writeConfig(tmp.getRoot()).getPath();
      assertFalse(LicenseCheck.verify());
      c.close();
   }

   @Test
   public void refusesWhenRepositoryUnreadable() {
      // The config file is never written, so the repository cannot be read, and verify returns
      // false rather than throwing.
      LicenseCheck.repositoryFile = new File(tmp.getRoot(), "missing.config").getPath();
      assertFalse(LicenseCheck.verify());
   }
}
