package com.syrerio.itsrm.install;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.SoftwareVersion;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The methods in this class append a list of SQL script files to an array of
 * file names.  The list is obtained from a directory and only those files
 * with a version number greater than the current version of the software are
 * included.
 * <br>
 * The naming convention for alter scripts:
 *
 *    AlterVersion[version].sql
 *
 * The methods in this class do the keying off the file names
 * 
 */
public class AlterFileList {

    private static final String PREFIX = "AlterVersion";
    private static final String SUFFIX = ".sql";

    private static final String[] EMPTY_ARRAY = new String[0];

    /*
     * Regular expression pattern to recognize\decompose the software option
     * version/release/modification/fixpack as a string.
     */
    private static final Pattern vrmPattern = Pattern.compile("(\\d{1})(\\d{1})(\\d{2})(\\d{2})(\\d{2})");

    /* The first conversion script is only needed for upgrades */
    private static final int[] INSTALL_SKIP = { 11010400 };

    /* Scripts to skip during an alter, indexed by repository type */
    private static final int[][] ALTER_SKIP = new int[16][];

    static {
        // These repository types share the install skip list, so the first conversion script is
        // never run when altering them.
        ALTER_SKIP[2] = INSTALL_SKIP;
        ALTER_SKIP[4] = INSTALL_SKIP;
        ALTER_SKIP[5] = INSTALL_SKIP;
        ALTER_SKIP[6] = INSTALL_SKIP;
    }

    /**
     * Append a list of SQL files to the given array of names.
     * 
     * @param inList
     *            array of SQL file names.
     * @param inListStart
     *            the index in <code>inList</code> at which appending should
     *            start
     * @param sv
     *            software version of the file with the highest priority in
     *            <code>inList</code>
     * @return array containing all of the names in <code>inList</code> from
     *         the start position on followed by the relevant names from the
     *         SQL directory
     * 
     * @throws GeneralException
     *             if the SQL directory does not exist or is not a directory,
     *             or if the directory cannot be read
     * 
     */
    static String[] appendFiles(String[] inList, int inListStart, SoftwareVersion sv) throws GeneralException {
        String[] files = getFiles(sv);

        // A null from getFiles means no scripts apply, which leaves just the copied part of
        // inList.
        if (files == null) {
            files = EMPTY_ARRAY;
        }

        // inListStart must lie from 0 to inList.length; entries before it are dropped from the
        // result.
        int inListCount = inList.length - inListStart;
        String[] outList = new String[inListCount + files.length];

        System.arraycopy(inList, inListStart, outList, 0, inListCount);
        System.arraycopy(files, 0, outList, inListCount, files.length);

        return outList;
    }

    static String[] getExposedViewFiles() throws GeneralException {

        File sqlDir = new File(RepositoryInstall.SQL_DIRECTORY + "exposedviews" + File.separator);

        // The non-short-circuit OR evaluates both checks, but either failing raises the error.
        if (!sqlDir.isDirectory() | !sqlDir.canRead()) {
            String msg = MessageLog.getMessage("INS0110E",
                    sqlDir.getAbsolutePath());

            throw new GeneralException(msg);
        }

        File[] sqlFiles = sqlDir.listFiles();

        // An empty directory gives null rather than a list holding only UDF.sql.
        if (sqlFiles == null || sqlFiles.length == 0) {

            return null;
        }

        int i = 0;

        // Never true after the empty check above.
        if (i >= sqlFiles.length) {
            return null;
        }

        ArrayList nameArray = new ArrayList();

        // UDF.sql always comes first
        String fn = "";
        // UDF.sql is listed first even if no such file is in the directory; any file matching it
        // case-insensitively is then skipped to avoid listing it twice.
        nameArray.add("exposedviews"+ File.separator + "UDF.sql");
        for (; i < sqlFiles.length; i++) {
            fn = sqlFiles[i].getName();
            if (!fn.equalsIgnoreCase("UDF.sql") && fn.endsWith(".sql")) {
                nameArray.add("exposedviews"+ File.separator + fn);
            }
        }

        return  (String[]) nameArray.toArray((new String[nameArray.size()]));        
    }
    
    /**
     * Get the list of SQL files that have version numbers greater than that
     * given.
     */
    private static String[] getFiles(SoftwareVersion sv) throws GeneralException {
        File sqlDir = new File(RepositoryInstall.SQL_DIRECTORY);

        if (!sqlDir.isDirectory() | !sqlDir.canRead()) {
            String msg = MessageLog.getMessage("INS0110E", RepositoryInstall.SQL_DIRECTORY);

            throw new GeneralException(msg);
        }

        File[] sqlFiles = sqlDir.listFiles(new SQLFileNameFilter());

        if (sqlFiles == null || sqlFiles.length == 0) {

            return null;
        }

        // Sorting by file name matches version order only while every version part has the same
        // length, since names compare character by character.
        Arrays.sort(sqlFiles); //sorted by order

        int i = 0;

        if (sv != null) {
            // start from some file after the one that includes the passed sv software version

            int softwareVRM = encodeVRM(sv);

            for (; i < sqlFiles.length; i++) {
                int sqlFileVRM = getFileVRM(sqlFiles[i].getName());

                /*
                 * With a statement number set, the script of the current
                 * version is included as well.
                 */
                if (sv.svStatementNumber > 0 && sqlFileVRM == softwareVRM) {
                    break;
                }

                // break for any newer file
                if (sqlFileVRM > softwareVRM) {
                    break;
                }
            }
        }

        // Reached when every script is at or below the current version, meaning nothing needs
        // applying.
        if (i >= sqlFiles.length) {

            return null;
        }

        /* In a new install, we want to skip the first conversion script. */
        int[] skipVRMs;
        // A new install always skips the first conversion script; an alter skips it only for
        // repository types that have an entry in ALTER_SKIP, and other types apply every script.
        if (InstallData.install == true) {
            skipVRMs = INSTALL_SKIP;
        } else {
            // Indexing assumes the repository type lies from 0 to 15, or the lookup throws.
            skipVRMs = ALTER_SKIP[SQLUtil.repositoryType];
        }

        ArrayList nameArray = new ArrayList();

        for (; i < sqlFiles.length; i++) {
            boolean applyFile = true;
            if (skipVRMs != null) {
                int sqlFileVRM = getFileVRM(sqlFiles[i].getName());
                for (int j = 0; j < skipVRMs.length; j++) {
                    if (sqlFileVRM == skipVRMs[j]) {
                        /*
                         * It is one of the scripts to be skipped.
                         */
                        applyFile = false;

                        break;
                    }
                }
            }

            if (applyFile == true) {
                nameArray.add(sqlFiles[i].getName());
            }
        }

        return  (String[]) nameArray.toArray((new String[nameArray.size()]));
    }

    /**
     * Encode the vendor, version, release, modification and fixpack components
     * of the software version as a single integer value.  Single-digit vendor
     * and version values are assumed.
     * 
     * @param sv
     *            the software version.
     * @return int the encoded VRM.
     */
    public static int encodeVRM(SoftwareVersion sv) {
        int softwareVRM = 0;

        if (sv != null) {
            // Vendor and version take one digit each, release, modification and fixpack two each,
            // so vendor 1, version 1, release 1, modification 4, fixpack 0 gives 11010400; a
            // component above its width spills into the next field.
            softwareVRM = sv.svVendor * 10000000 + sv.svVersion * 1000000 + sv.svRelease * 10000 + sv.svModification
                    * 100 + sv.svFixpack;
        }

        return softwareVRM;
    }

    /**
     * Decode the numeric version/release/modification back into a
     * <code>SoftwareVersion</code> object.
     *
     * @param vrm
     *            VRM encoded as an eight-digit integer
     * @return SoftwareVersion object containing VRM, <code>null</code> if
     *         the input integer is not a valid VRM.
     */
    public static SoftwareVersion decodeVRM(int vrm) {
        SoftwareVersion sv = null;

        String vrmString = Integer.toString(vrm);

        // Only eight-digit values decode; a vendor of 0 loses its leading zero and the value comes
        // back as null.
        if (vrmString.length() == 8) {
            Matcher vrmMatcher = vrmPattern.matcher(vrmString);

            if (vrmMatcher.groupCount() == 5) {
                // The length check above guarantees the digits-only pattern can match, provided
                // the value is not negative.
                vrmMatcher.find();

                byte vendor = Byte.parseByte(vrmMatcher.group(1));
                byte version = Byte.parseByte(vrmMatcher.group(2));
                byte release = Byte.parseByte(vrmMatcher.group(3));
                short modification = Short.parseShort(vrmMatcher.group(4));
                short fixPack = Short.parseShort(vrmMatcher.group(5));
                sv = new SoftwareVersion(vendor, version, release, modification, fixPack);
            }
        }

        return sv;
    }

    /**
     * Decode the version/release/modification from the filename. This
     * decoding only applies to "alterversion" scripts.
     * 
     * @param name
     *            a name of the form AlterVersion<i>VRMMFF</i>.sql
     * @return VRM encoded as an integer; a six-digit version gets "00" appended
     */
    public static int getFileVRM(String name) {
        // Everything between the prefix and the first dot is the version, so a name with another
        // dot before ".sql" yields a shorter string that fails to parse or gives a wrong value.
        String vrm = name.substring(PREFIX.length(), name.indexOf('.'));
        // A six-digit name carries no fixpack; appending "00" puts it on the same eight-digit
        // scale as encodeVRM, so "130300" becomes 13030000.
        if ( vrm.length() == 6) { //AlterVersion130300.sql
            vrm = vrm + "00";    //vrm will now contain '13030000'
        }
        return Integer.parseInt(vrm);
    }

    /**
     * Filters all files in the SQL directory that don't match the file naming
     * convention.
     * 
     */
    private static class SQLFileNameFilter implements FilenameFilter {

        /*
         * (non-Javadoc)
         * 
         * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
         */
        public boolean accept(File dir, String name) {
            boolean status = false;

            try {
                if (isAlterVersionFile(name)) {
                    // Called only for its NumberFormatException, so names whose version part is
                    // not numeric are filtered out here and never reach the later parse loops.
                    getFileVRM(name);
                    status = true;
                }
            } catch (NumberFormatException ingored) {

            }

            return status;
        }
    }

    /**
     * Determine whether or not the file is an elegible "alterversion" script.
     *
     * @param fileName
     *            the file to inspect.
     * @return <code>true</code> if the file is an "alterversion" script,
     *         <code>false</code> otherwise.
     */
    public static boolean isAlterVersionFile(String fileName) {
        boolean result = false;

        if (fileName != null) {
            result = fileName.startsWith(PREFIX) && fileName.endsWith(SUFFIX);
        }

        return result;
    }
}
