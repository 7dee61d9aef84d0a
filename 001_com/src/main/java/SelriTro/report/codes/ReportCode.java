/*
 * Represents one report code as a mutable record of public numeric and flag fields and three int
 * arrays, and provides static lookup tables keyed by code numbers. Callers set the fields
 * directly. equals and hashCode compare codes by value, including array contents, and clone
 * deep-copies the arrays so that a copy can be edited on its own. deriveCode builds a follow-on
 * code: it carries over identity fields and picks a new subtype from the old subtype, mode, kind
 * and type. lookupIndex turns a subtype into a slot number through a private table that is filled
 * once at class load, and REASON_TABLE and STATUS_TABLE are public string tables for callers to
 * index by code number.
 */
package SelriTro.report.codes;

import java.io.Serializable;
import java.util.Arrays;

public class ReportCode implements Cloneable,Serializable
{
    /**
     * Fixed stream version. Serialized instances stay readable across edits that keep the serial
     * form compatible. Changing this number makes previously written instances fail to deserialize
     * with InvalidClassException.
     */
    static final long    serialVersionUID       = -909998919279728093L;
    
    /**
     * Copied into derived codes. In deriveCode's CODE_12 branch, when mode is not 2, type 8
     * selects subtype 27, types 4 or 5 select 28, and any other type selects 10.
     */
    public int           type;
    /**
     * The value deriveCode switches on and the key lookupIndex expects. A derived code records the
     * old value in its previousType.
     */
    public int           subtype;
    public int           category;
    /**
     * flags and rank are compared by equals but not mixed into hashCode, and deriveCode leaves
     * them at 0 in the new code.
     */
    public int           flags;
    public int           status;
    /**
     * deriveCode writes the source code's subtype here, not its type. For example, a subtype-12
     * code derived to 28 ends up with previousType 12.
     */
    public int           previousType;
    public int           rank;
    /**
     * timestamp and stamp are copied unchanged into derived codes. Both are folded into hashCode
     * by xoring their high and low halves.
     */
    public long          timestamp;
    public long          stamp;
    public byte          scale;
    public byte          precision;
    public short         code;
    public boolean       enabled;
    /**
     * visible and active start true through their initializers, including in codes made by
     * deriveCode. equals compares both, so they must match for two codes to be equal.
     */
    public boolean       visible                 = true;
    public boolean       active                  = true;
    /**
     * size and offset are not compared by equals, not hashed and not copied by deriveCode.
     */
    public long          size;
    /**
     * The no-argument constructor sets this to 1. deriveCode copies it and branches on the value 2
     * for subtypes 11, 12 and 16.
     */
    public byte          mode;
    /**
     * Chooses among deriveCode's branches for subtypes 11, 12, 16 and 43, but is neither compared
     * by equals nor hashed. Two codes that differ only in kind are therefore equal, and they can
     * still derive different subtypes.
     */
    public byte          kind;
    /**
     * Compared by equals, but not hashed and not carried into derived codes.
     */
    public byte          level;
    public long          offset;
    /**
     * This and the following transient fields are skipped by serialization and come back as 0 or
     * null after deserialization. None of them takes part in equals, hashCode or deriveCode, and
     * clone shares payload's reference with the copy.
     */
    public transient byte phase;
    public transient Object payload;
    public transient String label;
    public transient String title;
    public transient String description;
    public transient long elapsed;
    
    /**
     * Each of the three arrays may be null. clone copies only the non-null ones. equals compares
     * contents, with null equal only to null. hashCode counts a null array as 0.
     */
    public int[]         levels;
    public int[]         counts;
    public int[]         values;

    /**
     * KIND_ZERO and KIND_DEFAULT share the value 0, so a kind set to either one takes deriveCode's
     * KIND_ZERO branches.
     */
    public static final byte KIND_ZERO    = 0;
    public static final byte KIND_DEFAULT = 0;
    public static final byte KIND_ONE     = 1;
    public static final byte KIND_TWO     = 2;

    public static final byte STATE_0      = 0;
    public static final byte STATE_1      = 1;
    public static final byte STATE_2      = 2;
    public static final byte STATE_3      = 3;
    public static final byte STATE_4      = 4;
    public static final byte STATE_5      = 5;
    public static final byte STATE_6      = 6;
    public static final byte STATE_7      = 7;

    /**
     * Subtype numbers used as case labels in deriveCode. Cases 70 and 77 there are written as bare
     * literals, since these constants stop at 69.
     */
    public static final int  CODE_1       = 1;
    public static final int  CODE_2       = 2;
    public static final int  CODE_3       = 3;
    public static final int  CODE_4       = 4;
    public static final int  CODE_5       = 5;
    public static final int  CODE_6       = 6;
    public static final int  CODE_7       = 7;
    public static final int  CODE_8       = 8;
    public static final int  CODE_9       = 9;
    public static final int  CODE_10      = 10;
    public static final int  CODE_11      = 11;
    public static final int  CODE_12      = 12;
    public static final int  CODE_13      = 13;
    public static final int  CODE_14      = 14;
    public static final int  CODE_15      = 15;
    public static final int  CODE_16      = 16;
    public static final int  CODE_17      = 17;
    public static final int  CODE_18      = 18;
    public static final int  CODE_19      = 19;
    public static final int  CODE_20      = 20;
    public static final int  CODE_21      = 21;
    public static final int  CODE_22      = 22;
    public static final int  CODE_23      = 23;
    public static final int  CODE_24      = 24;
    public static final int  CODE_25      = 25;
    public static final int  CODE_26      = 26;
    public static final int  CODE_27      = 27;
    public static final int  CODE_28      = 28;
    public static final int  CODE_29      = 29;
    public static final int  CODE_30      = 30;
    public static final int  CODE_31      = 31;
    public static final int  CODE_32      = 32;
    public static final int  CODE_33      = 33;
    public static final int  CODE_34      = 34;
    public static final int  CODE_35      = 35;
    public static final int  CODE_36      = 36;
    public static final int  CODE_37      = 37;
    public static final int  CODE_38      = 38;
    public static final int  CODE_39      = 39;
    public static final int  CODE_40      = 40;
    public static final int  CODE_41      = 41;
    public static final int  CODE_42      = 42;
    public static final int  CODE_43      = 43;
    public static final int  CODE_44      = 44;
    public static final int  CODE_45      = 45;
    public static final int  CODE_46      = 46;
    public static final int  CODE_47      = 47;
    public static final int  CODE_48      = 48;
    public static final int  CODE_49      = 49;
    public static final int  CODE_50      = 50;
    public static final int  CODE_51      = 51;
    public static final int  CODE_52      = 52;
    public static final int  CODE_53      = 53;
    public static final int  CODE_54      = 54;
    public static final int  CODE_55      = 55;
    public static final int  CODE_56      = 56;
    public static final int  CODE_57      = 57;
    public static final int  CODE_58      = 58;
    public static final int  CODE_59      = 59;
    public static final int  CODE_60      = 60;
    public static final int  CODE_61      = 61;
    public static final int  CODE_62      = 62;
    public static final int  CODE_63      = 63;
    public static final int  CODE_64      = 64;
    public static final int  CODE_65      = 65;
    public static final int  CODE_66      = 66;
    public static final int  CODE_67      = 67;
    public static final int  CODE_68      = 68;
    public static final int  CODE_69      = 69;
    
    public static final int LEVEL_0   = 0;
    public static final int LEVEL_1   = 1;
    public static final int LEVEL_2   = 2;
    public static final int LEVEL_3   = 3;
    public static final int LEVEL_4   = 4;
    public static final int LEVEL_5   = 5;
    

    @SuppressWarnings("unused")
	private static final String TSTORM_GUI_PREFIX        = "SelriTro.TStorm.gui.";
    @SuppressWarnings("unused")
	private static final String TSTORM_REPOSITORY_PREFIX = "SelriTro.TStorm.repository.";
    @SuppressWarnings("unused")
	private static final String TSTORM_COMMON_PREFIX     = "SelriTro.TStorm.common.";

    @SuppressWarnings("unused")
	private static final String DB_GUI_PREFIX            = "SelriTro.Db.gui.";
    @SuppressWarnings("unused")
	private static final String DB_REPOSITORY_PREFIX     = "SelriTro.Db.repository.";
    @SuppressWarnings("unused")
	private static final String DB_COMMON_PREFIX         = "SelriTro.Db.common.";

    @SuppressWarnings("unused")
	private static final String SAN_GUI_PREFIX           = "SelriTro.San.gui.";
    @SuppressWarnings("unused")
	private static final String SAN_REPOSITORY_PREFIX    = "SelriTro.San.repository.";
    @SuppressWarnings("unused")
	private static final String SAN_COMMON_PREFIX        = "SelriTro.San.common.";

    /**
     * Holds the text "1", which fills the last column of many REASON_TABLE rows; the other rows
     * have null there. Static initializers run in textual order, and this field is declared above
     * REASON_TABLE, so the table sees it already set when it is built.
     */
    private static final String ONE_STRING                 = String.valueOf(1);

    /**
     * Every instance built without an argument starts with mode 1. deriveCode uses this
     * constructor and then overwrites mode with the source's value.
     */
    public ReportCode() {
        this((byte)1);
    }

    /**
     * Sets only mode. Every other field keeps its declaration default, so visible and active are
     * true, the arrays are null and all numbers are 0.
     */
    public ReportCode(byte octet) {
        mode = octet;
    }

    /**
     * Object.clone makes a field-by-field shallow copy. The non-null arrays are then replaced with
     * copies, so writing into the copy's levels, counts or values leaves this code untouched.
     * payload and the strings stay shared between the two.
     */
    public Object clone() {
        ReportCode rc = null;

        try {
            rc = (ReportCode)super.clone();
            if (levels != null) {
                rc.levels = levels.clone();
            }
            if (counts != null) {
                rc.counts = counts.clone();
            }
            if (values != null) {
                rc.values = values.clone();
            }
            return rc;
        }
        catch (CloneNotSupportedException cnse) {
            // The class implements Cloneable, so Object.clone does not throw here. Converting the
            // checked exception into an unchecked one keeps clone free of a throws clause.
            throw new RuntimeException(); // should never happen
        }
    }

    /**
     * Compares every non-transient numeric and flag field except size, kind and offset, and
     * compares the three arrays element by element. Any single difference returns false.
     */
    public boolean equals(Object object) {

        ReportCode that = (ReportCode)object;

        if(this.type        == that.type        &&
           this.subtype     == that.subtype     &&
           this.category    == that.category    &&
           this.flags       == that.flags       &&
           this.status      == that.status      &&
           this.previousType== that.previousType&&
           this.rank        == that.rank        &&
           this.timestamp   == that.timestamp   &&
           this.stamp       == that.stamp       &&
           this.scale       == that.scale       &&
           this.precision   == that.precision   &&
           this.code        == that.code        &&
           this.enabled     == that.enabled     &&
           this.visible     == that.visible     &&
           this.active      == that.active      &&
           this.mode        == that.mode        &&
           this.level       == that.level       &&
           Arrays.equals(this.levels, that.levels) &&
           Arrays.equals(this.counts, that.counts) &&
           Arrays.equals(this.values, that.values)) {
            return true;
        }

        return false;

    }

    /**
     * Hashes a subset of the fields equals compares, leaving out flags, rank, scale, precision,
     * enabled, visible, active and level, so equal codes always hash alike. Each step multiplies
     * the running value by 31 before adding the next field, and int overflow wraps.
     */
    public int hashCode() {
        int h = type;
        h = 31 * h + subtype;
        h = 31 * h + category;
        h = 31 * h + status;
        h = 31 * h + previousType;
        // Folds the 64-bit value to 32 bits by xoring its high half into its low half. For
        // timestamp 0x100000001 the shift gives 1, the xor clears the low 1 to leave 0x100000000,
        // and the int cast keeps only the low half, which is 0.
        h = 31 * h + (int)(timestamp ^ (timestamp >>> 32));
        h = 31 * h + (int)(stamp ^ (stamp >>> 32));
        // code and mode are widened to int with sign extension, so negative values lower the hash
        // instead of raising it.
        h = 31 * h + code;
        h = 31 * h + mode;
        h = 31 * h + Arrays.hashCode(levels);
        h = 31 * h + Arrays.hashCode(counts);
        h = 31 * h + Arrays.hashCode(values);
        return h;
    }

    /**
     *  Derive a new code with the given status, its subtype following from this code's subtype
     */
    public ReportCode deriveCode(int deriveFrom) {
        // Starting from the no-argument constructor leaves flags, rank, code, level, scale,
        // precision, size, offset, the arrays and the transient fields at their defaults, and
        // visible and active at true. Only the fields assigned below carry over from this code.
        ReportCode reportCode = new ReportCode();
        reportCode.category = this.category;
        reportCode.timestamp = this.timestamp;
        reportCode.stamp = this.stamp;
        reportCode.type = this.type;
        // Stores the old subtype as the new code's previousType. This code's own previousType is
        // not passed on.
        reportCode.previousType = this.subtype;
        // The status comes from the argument, not from this code.
        reportCode.status = deriveFrom;
        reportCode.mode = this.mode;
        reportCode.kind = this.kind;
        // A subtype with no matching case leaves the new subtype at its default 0. So does case 43
        // with a kind outside 0 to 3.
        switch(this.subtype) {
        
            case CODE_9:
                reportCode.subtype = CODE_8;
                break;

            case CODE_11:
            case CODE_16:
                // With mode 2, kind decides: 0 gives 41, 9 gives 67 and any other kind gives 43.
                // For example, subtype 16 with mode 2 and kind 1 becomes 43. Any mode other than 2
                // gives 10.
                if (this.mode == 2) {
                    if (this.kind == KIND_ZERO) {
                        reportCode.subtype = CODE_41;
                    } else if (this.kind != 9) {
                        reportCode.subtype = CODE_43;
                    } else {
                        reportCode.subtype = CODE_67;
                    }
                } else {
                    reportCode.subtype = CODE_10;
                }
                break;

            case CODE_12:
                // With mode 2, kind 0 gives 43 and any other kind gives 44. Otherwise type
                // decides, so subtype 12 with mode 1 and type 5 yields 28, with previousType 12.
                if (this.mode == 2) {

                    if (this.kind == KIND_ZERO) {
                        reportCode.subtype = CODE_43;
                    } else {
                        reportCode.subtype = CODE_44;
                    }

                } else {
                    if(this.type == 8) {
                        reportCode.subtype = CODE_27;
                    } else if(this.type == 4 ||
                              this.type == 5) {
                        reportCode.subtype = CODE_28;
                    } else {
                        reportCode.subtype = CODE_10;
                    }
                }
                break;

            // Subtypes 13, 14 and 15 all lead to 12, so deriving again from the result enters the
            // CODE_12 branch above.
            case CODE_14:
            case CODE_15:
                reportCode.subtype = CODE_12;
                break;
                
            case CODE_13:
                reportCode.subtype = CODE_12;
                break;

            case CODE_43:
                if (this.kind == KIND_ZERO) {
                    reportCode.subtype = CODE_41;
                } else if (this.kind == KIND_ONE) {
                    reportCode.subtype = CODE_40;
                } else if(this.kind == KIND_TWO) {
                    reportCode.subtype = CODE_62;
                } else if(this.kind == KIND_TWO + 1) {
                    reportCode.subtype = CODE_41;
                }
                break;

            case CODE_46:
                reportCode.subtype = CODE_45;
                break;

            case CODE_68:
                reportCode.subtype = CODE_43;
                break;

            // No CODE_ constant exists beyond 69, so this case and case 77 are written as plain
            // numbers.
            case 70:
                reportCode.subtype = CODE_67;
                break;

            case CODE_41:
                reportCode.subtype = CODE_40;
                break;

            case CODE_42:
                reportCode.subtype = CODE_41;
                break;

            case CODE_44:
        	reportCode.subtype = CODE_43;
            	break;

            // As the last case, this needs no break, because control leaves the switch either way.
            case 77:
                reportCode.subtype = CODE_27;

        }
        return reportCode;
    }

    /**
     *  Maps a subtype to its slot index, or -1 when it has none.
     */
    public static int lookupIndex(int subtype) {
        // Starts at -1 so that a subtype outside the table's bounds reports no slot.
        int index = -1;
        try {
            // Subtypes 0 to 68 index the table directly. Subtype 69 and above, or any negative
            // value, throws ArrayIndexOutOfBoundsException, which is caught so that -1 is
            // returned. For example, 16 gives 11, 18 gives -1 from the fill, and 69 gives -1 from
            // the catch.
            index = INDEX_MAP[subtype];
        }
        catch (ArrayIndexOutOfBoundsException e) {}
        return index;
    }
    
    /**
     * Sized 69, so the valid keys are 0 to 68. The static block below fills it once at class load,
     * after this declaration has created the array.
     */
    private static int[] INDEX_MAP = new int[69];
    static {
        // Without this fill, unmapped entries would read 0, which looks like a real slot instead
        // of -1.
        Arrays.fill(INDEX_MAP, -1);
        // Several subtypes share a slot: 19 and 24 give 12, 20 and 25 give 13, 23 and 31 give 10,
        // 22 and 34 give 17, 12 and 35 give 15, and 40 and 41 give 25. Every mapped result lies
        // between 10 and 30.
        INDEX_MAP[11] = 14;
        INDEX_MAP[12] = 15;
        INDEX_MAP[13] = 16;
        INDEX_MAP[14] = 18;
        INDEX_MAP[15] = 20;
        INDEX_MAP[16] = 11;
        INDEX_MAP[17] = 19;
        INDEX_MAP[19] = 12;
        INDEX_MAP[20] = 13;
        INDEX_MAP[21] = 21;
        INDEX_MAP[22] = 17;
        INDEX_MAP[24] = 12;
        INDEX_MAP[25] = 13;
        INDEX_MAP[31] = 10;
        INDEX_MAP[23] = 10;
        INDEX_MAP[34] = 17;
        INDEX_MAP[35] = 15;
        INDEX_MAP[36] = 22;
        INDEX_MAP[37] = 23;
        INDEX_MAP[40] = 25;
        INDEX_MAP[41] = 25;
        INDEX_MAP[46] = 26;
        INDEX_MAP[47] = 27;
        INDEX_MAP[50] = 28;
        INDEX_MAP[51] = 29;
        INDEX_MAP[52] = 30;
    }

    /**
     *  Per report code: class names, message id and key, and an optional flag
     */
    public static final String[][] REASON_TABLE = {
        {"not used", "not used"},
        {"SelriTro.k.d.gr", "SelriTro.k.e.c", "STG1004L", "SelriTro.k.c.dp", "reas15", null},
        {"SelriTro.k.d.he", "SelriTro.k.e.k", "STG1005L", "SelriTro.k.c.dw", "reas20", null},
        {"SelriTro.k.d.gv", "SPECIAL_BATCH_CASE", "STG1007L", "SelriTro.k.c.dr", "reas25", null},
        {"SelriTro.k.d.hh", "SelriTro.k.e.l", "STG2001L", "SelriTro.k.c.dx", "reav5", ONE_STRING},
        {"SelriTro.k.d.gn", "SelriTro.k.e.p", "STG2002L", "SelriTro.k.c.dm", "reav10", ONE_STRING},
        {"SelriTro.k.d.go", "SelriTro.k.e.ca", "STG2023L", "SelriTro.k.c.dn", "reusvio5", ONE_STRING},
        {"SelriTro.k.d.hi", "SelriTro.k.e.m", "STG2024L", "SelriTro.k.c.dy", "reusvio15", ONE_STRING},
        {"SelriTro.k.d.gq", "SelriTro.k.e.d", "STG2004L", "SelriTro.k.c.dq", "reca5", null},
        {"SelriTro.k.d.hl", "SelriTro.k.e.i", "STG2005L", "SelriTro.k.c.dz", "reca15", null},
        {"SelriTro.k.d.hl", "SelriTro.k.e.i", "STG2006L", "SelriTro.k.c.dz", "reca20", null},
        {"SelriTro.k.d.gk", "SelriTro.k.e.bv", "STG2009L", "SelriTro.k.c.dk", "reus10", ONE_STRING},
        {"SelriTro.k.d.gk", "SelriTro.k.e.bv", "STG2010L", "SelriTro.k.c.dk", "reus15", ONE_STRING},
        {"SelriTro.k.d.gk", "SelriTro.k.e.bv", "STG2011L", "SelriTro.k.c.dk", "reus20", ONE_STRING},
        {"SelriTro.k.d.gy", "SelriTro.k.e.f", "STG2013L", "SelriTro.k.c.ds", "reus30", ONE_STRING},
        {"SelriTro.k.d.gy", "SelriTro.k.e.f", "STG2014L", "SelriTro.k.c.ds", "reus35", ONE_STRING},
        {"SelriTro.k.d.gx", "SelriTro.k.e.g", "STG2015L", "SelriTro.k.c.dt", "reus45", ONE_STRING},
        {"SelriTro.k.d.hc", "SelriTro.k.e.b", "STG2017L", "SelriTro.k.c.dv", "reus60", ONE_STRING},
        {"SelriTro.k.d.gz", "SelriTro.k.e.h", "STG2018L", "SelriTro.k.c.du", "reus65", ONE_STRING},
        {"SelriTro.k.d.hp", "SelriTro.k.e.s", "STG2071L", "SelriTro.k.c.eb", "reus75", ONE_STRING},
        {"SelriTro.k.d.hp", "SelriTro.k.e.s", "STG2073L", "SelriTro.k.c.eb", "reus90", ONE_STRING},
        {"SelriTro.k.d.gy", "SelriTro.k.e.f", "STG2026L", "SelriTro.k.c.ds", "reba5", ONE_STRING},
        {"SelriTro.k.d.gk", "SelriTro.k.e.bv", "STG2027L", "SelriTro.k.c.dk", "reba10", ONE_STRING},
        {"SelriTro.k.d.gz", "SelriTro.k.e.h", "STG2028L", "SelriTro.k.c.du", "reba20", ONE_STRING},
        {"SelriTro.k.d.hp", "SelriTro.k.e.s", "STG2072L", "SelriTro.k.c.eb", "reus80", ONE_STRING},
        {"SelriTro.k.d.hp", "SelriTro.k.e.s", "STG2074L", "SelriTro.k.c.eb", "reus95", ONE_STRING},
        {"SelriTro.k.d.hi", "SelriTro.k.e.m", "STG5093L", "SelriTro.k.c.dy", "reusvio20", ONE_STRING},
        {"SelriTro.k.d.hi", "SelriTro.k.e.m", "STG5094L", "SelriTro.k.c.dy", "reusvio25", ONE_STRING},
        {"SelriTro.k.d.hi", "SelriTro.k.e.m", "STG5095L", "SelriTro.k.c.dy", "reusvio30", ONE_STRING},
        {"SelriTro.k.d.gm", "SPECIAL_BATCH_CASE", "STG1017L", "SelriTro.k.c.dl", "reas10", null},
        {"SelriTro.k.d.hl", "SelriTro.k.e.i", "STG2092L", "SelriTro.k.c.dz", "reca10", null},
        {"SelriTro.k.d.gz", "SelriTro.k.e.h", "STG4097L", "SelriTro.k.c.du", "reus50", ONE_STRING},
        {"SelriTro.k.d.ho", "SelriTro.k.e.q", "STG3174L", "SelriTro.k.c.ea", "reas40", ONE_STRING},
        {"SelriTro.k.d.ho", "SelriTro.k.e.q", "STG5124L", "SelriTro.k.c.ea", "reas45", ONE_STRING},
        {"SelriTro.k.d.gz", "SelriTro.k.e.h", "STG2028L", "SelriTro.k.c.du", "reba25", ONE_STRING},
        {"SelriTro.k.d.gk", "SelriTro.k.e.bv", "STG5135L", "SelriTro.k.c.dk", "reba30", ONE_STRING},
        {"SelriTro.k.d.gy", "SelriTro.k.e.f", "STG5138L", "SelriTro.k.c.ds", "reus40", ONE_STRING},
        {"SelriTro.k.d.gy", "SelriTro.k.e.f", "STG5139L", "SelriTro.k.c.ds", "reus40", ONE_STRING},
        {"SelriTro.m.c.bt", "SelriTro.m.d.c", "DBG0090L", "SelriTro.m.b.bq", "recpdfuaps", null},
        {"SelriTro.m.c.bt", "SelriTro.m.d.c", "DBG0091L", "SelriTro.m.b.bq", "recpdffaps", null},
        {"SelriTro.m.c.bw", "SelriTro.m.d.f", "STG2071L", "SelriTro.m.b.bt", "reusgunaps", null},
        {"SelriTro.m.c.bw", "SelriTro.m.d.f", "STG2072L", "SelriTro.m.b.bt", "reusgraps", null},
        {"SelriTro.m.c.bu", "SelriTro.m.d.d", "STG2024L", "SelriTro.m.b.br", "reuvqaqaps", null},
        {"SelriTro.m.c.bu", "SelriTro.m.d.d", "STG5093L", "SelriTro.m.b.br", "reuvqnwaps", null},
        {"SelriTro.m.c.bu", "SelriTro.m.d.d", "DBG0154L", "SelriTro.m.b.br", "reuvqiqaps", null},
        {"SelriTro.m.c.bu", "SelriTro.m.d.d", "DBG0155L", "SelriTro.m.b.br", "reuvqtqaps", null},
        {"SelriTro.m.c.cb", "SelriTro.m.d.i", "DBG0143L", "SelriTro.m.b.bz", "reusltaps", null},
        {"SelriTro.m.c.bv", "SelriTro.m.d.e", "DBG0145L", "SelriTro.m.b.bs", "reustsaps", null},
        {"SelriTro.m.c.by", "SelriTro.m.d.g", "DBG0002L", "SelriTro.m.b.bu", "reusmtaps", null},
        {"SelriTro.m.c.ca", "SelriTro.m.d.j", "DBG0245L", "SelriTro.Db.common.TabSegmentAdjuster", "notavailable", null},
        {"SelriTro.m.c.ca", "SelriTro.m.d.h", "DBG0246L", "SelriTro.m.b.bx", "reussmeaps", null},
        {"SelriTro.m.c.ca", "SelriTro.m.d.h", "DBG0247L", "SelriTro.m.b.bx", "reussmeuaps", null},
        {"SelriTro.Db.gui.SizeDistributionTable", "SelriTro.Db.repository.RptSizeDistribution", "DBG0144L", "SelriTro.Db.common.SizeDistributionAdjuster", "notavailable", null},
        {"SelriTro.m.c.bz", "SelriTro.m.d.q", "DBG0302L", "SelriTro.m.b.bv", "notavailable", null},
        {"SelriTro.k.d.ho", "SelriTro.m.d.bc", "STG3174L", "SelriTro.k.c.ea", "reassuaps", null},
        {"SelriTro.m.c.bt", "SelriTro.m.d.c", "STG5186L", "SelriTro.m.b.bq", "reassdaps", null},
        {"SelriTro.m.c.ek", "SelriTro.m.d.be", "STG5187L", "SelriTro.m.b.dg", "reasstsaps", null},
        {"SelriTro.m.c.ei", "SelriTro.m.d.bd", "STG5190L", "SelriTro.m.b.df", "reassiapps", null},
        {"SelriTro.m.c.eh", "SelriTro.m.d.ba", "DBG0523L", "SelriTro.m.b.de", "recptbaps", null},
        {"SelriTro.m.c.eg", "SelriTro.m.d.z", "DBG9006L", "SelriTro.m.b.dd", "notavailable", null},
        {"SelriTro.m.c.ey", "SelriTro.m.d.bh", "DBG0501L", "SelriTro.m.b.ej", "notavailable", null},
        {"SelriTro.m.c.ex", "SelriTro.m.d.bg", "DBG0347L", "SelriTro.m.b.ei", "notavailable", null},
        {"SelriTro.m.c.bt", "SelriTro.m.d.c", "DBG0347L", "SelriTro.m.b.bq", "notavailable", null},
        {"SelriTro.m.c.ey", "SelriTro.m.d.bh", "DBG0525L", "SelriTro.m.b.ej", "recpdfuaps", null},
        {"SelriTro.m.c.ey", "SelriTro.m.d.bh", "DBG0526L", "SelriTro.m.b.ej", "recpdffaps", null},
        {"SelriTro.m.c.ek", "SelriTro.m.d.be", "DBG0518L", "SelriTro.m.b.dg", "reasstsaps", null},
        {"SelriTro.Db.gui.DbLogTable", "SelriTro.m.d.o", "STG3257L", "SelriTro.Db.common.DbLogAdjuster", "notavailable", null},
        {"SelriTro.o.c.i", "SelriTro.o.d.a", "STG2097L", "SelriTro.o.b.d", "reasstsaps", null},
        {"SelriTro.o.c.r", "SelriTro.o.d.c", "STG4198L", "SelriTro.o.b.f", "notavailable", null}
    };

    /**
     *  Slot indexes; lookupIndex returns values from this range.
     */
    public static final int  SLOT_6       = 6;
    public static final int  SLOT_8       = 8;
    public static final int  SLOT_9       = 9;
    public static final int  SLOT_10      = 10;
    public static final int  SLOT_11      = 11;
    public static final int  SLOT_12      = 12;
    public static final int  SLOT_13      = 13;
    public static final int  SLOT_14      = 14;
    public static final int  SLOT_15      = 15;
    public static final int  SLOT_16      = 16;
    public static final int  SLOT_17      = 17;
    public static final int  SLOT_18      = 18;
    public static final int  SLOT_19      = 19;
    public static final int  SLOT_20      = 20;
    public static final int  SLOT_21      = 21;
    public static final int  SLOT_22      = 22;
    public static final int  SLOT_23      = 23;
    public static final int  SLOT_24      = 24;
    public static final int  SLOT_25      = 25;
    public static final int  SLOT_26      = 26;
    public static final int  SLOT_27      = 27;
    public static final int  SLOT_28      = 28;
    public static final int  SLOT_30      = 30;
    public static final int  SLOT_31      = 31;
    public static final int  SLOT_34      = 34;
    public static final int  SLOT_35      = 35;
    public static final int  SLOT_36      = 36;
    public static final int  SLOT_37      = 37;
    public static final int  SLOT_38      = 38;
    public static final int  SLOT_39      = 39;
    public static final int  SLOT_40      = 40;
    public static final int  SLOT_41      = 41;
    public static final int  SLOT_42      = 42;
    public static final int  SLOT_43      = 43;
    public static final int  SLOT_44      = 44;
    public static final int  SLOT_45      = 45;
    public static final int  SLOT_46      = 46;
    public static final int  SLOT_47      = 47;
    public static final int  SLOT_48      = 48;
    public static final int  SLOT_49      = 49;
    public static final int  SLOT_50      = 50;
    public static final int  SLOT_51      = 51;
    public static final int  SLOT_52      = 52;
    public static final int  SLOT_53      = 53;
    public static final int  SLOT_54      = 54;
    public static final int  SLOT_55      = 55;
    public static final int  SLOT_56      = 56;
    public static final int  SLOT_57      = 57;
    public static final int  SLOT_58      = 58;
    public static final int  SLOT_59      = 59;
    public static final int  SLOT_60      = 60;
    public static final int  SLOT_61      = 61;
    public static final int  SLOT_62      = 62;
    public static final int  SLOT_63      = 63;
    public static final int  SLOT_64      = 64;
    public static final int  SLOT_65      = 65;
    public static final int  SLOT_66      = 66;
    public static final int  SLOT_67      = 67;
    public static final int  SLOT_68      = 68;
    public static final int  SLOT_69      = 69;
    public static final int  SLOT_70      = 70;
    public static final int  SLOT_71      = 71;
    public static final int  SLOT_72      = 72;
    public static final int  SLOT_73      = 73;
    public static final int  SLOT_74      = 74;
    public static final int  SLOT_75      = 75;
    public static final int  SLOT_76      = 76;
    public static final int  SLOT_77      = 77;
    public static final int  SLOT_78      = 78;
    public static final int  SLOT_79      = 79;
    
    public static final int  FLAG_0       = 0;
    public static final int  FLAG_1       = 1;

    /** 
     *  Pairs of message ids; "not used" marks an absent entry
     */
    public static final String[][] STATUS_TABLE = {
        {"0", "0"},
        {"STG1004L", "not used"},
        {"STG1005L", "not used"},
        {"STG1007L", "not used"},
        {"STG2001L", "not used"},
        {"STG2002L", "not used"},
        {"STG3212L", "STG3213L"},
        {"STG2024L", "not used"},
        {"STG2031L", "STG2044L"},
        {"STG2032L", "STG2045L"},
        {"STG2033L", "STG2046L"},
        {"STG2034L", "STG2047L"},
        {"STG2035L", "STG2048L"},
        {"STG2036L", "STG2049L"},
        {"STG2037L", "STG2050L"},
        {"STG2038L", "STG0040T"},
        {"STG2039L", "not used"},
        {"STG1008L", "not used"},
        {"STG1013L", "not used"},
        {"STG1014L", "not used"},
        {"STG1015L", "not used"},
        {"STG1016L", "not used"},
        {"not used", "not used"},
        {"STG1009L", "not used"},
        {"STG1010L", "not used"},
        {"STG1011L", "not used"},
        {"STG1012L", "not used"},
        {"STG2052L", "not used"},
        {"STG4080L", "not used"},
        {"STG1017L", "not used"},
        {"STG1275T", "STG5088L"},
        {"STG5114L", "STG5115L"},
        {"STG3174L", "not used"},
        {"STG5124L", "not used"},
        {"STG4129L", "not used"},
        {"STG4130L", "not used"},
        {"STG5130L", "not used"},
        {"STG1018L", "not used"},
        {"STG1030L", "not used"},
        {"STG4132L", "not used"},
        {"DBG0080L", "DBG0085L"},
        {"DBG0081L", "DBG0086L"},
        {"DBG0082L", "DBG0087L"},
        {"DBG0083L", "DBG0088L"},
        {"DBG0084L", "DBG0089L"},
        {"DBG0221L", "DBG0222L"},
        {"DBG0223L", "DBG0224L"},
        {"STG5199L", "not used"},
        {"STG5200L", "not used"},
        {"STG5201L", "not used"},
        {"STG5202L", "not used"},
        {"DBG0286L", "not used"},
        {"DBG0287L", "not used"},
        {"DBG0288L", "not used"},
        {"DBG0289L", "not used"},
        {"DBG0290L", "not used"},
        {"DBG0291L", "not used"},
        {"DBG0292L", "not used"},
        {"DBG0293L", "not used"},
        {"DBG9005L", "not used"},
        {"DBG0345L", "not used"},
        {"DBG0515L", "not used"},
        {"DBG0403L", "not used"},
        {"DBG0404L", "not used"},
        {"DBG0405L", "not used"},
        {"DBG0516L", "not used"},
        {"DBG0407L", "not used"},
        {"DBG0517L", "not used"},
        {"DBG0410L", "not used"},
        {"DBG0084L", "DBG0089L"},
        {"DBG0540L", "DBG0541L"},
        {"DBG0558L", "not used"},
        {"DBG2036L", "not used"},
        {"STG4194L", "not used"},
        {"STG4195L", "not used"},
        {"STG4196L", "not used"},
        {"STG1004L", "not used"},
        {"STG4195L", "not used"},
        {"STG4205L", "not used"},
        {"STG4198L", "not used"}
    };

    /**
     * Matches the text that REASON_TABLE holds in the second column of two rows, so String.equals
     * against this constant singles those rows out. REASON_TABLE rows have six columns, except row
     * 0, which has two, so reading column 2 or beyond of row 0 throws. Each STATUS_TABLE row holds
     * two message-id strings, the text "not used" fills an absent entry, and row 0 holds the text
     * "0" twice.
     */
    public static final String BATCH_CASE_MARKER = "SPECIAL_BATCH_CASE";


}
