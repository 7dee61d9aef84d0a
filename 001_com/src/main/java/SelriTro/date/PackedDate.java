/*
 * Holds a decoded license record with two sets of fields. The primary set is openEnded, endOffset,
 * startOffset, phase, expiry and graceUntil; the alternate set is strict, endAlt, startAlt,
 * phaseAlt, startExpiry and startGrace, used when kinds 1 and 5 are paired. copyAsFlipped swaps
 * the two sets in a copy, and computeOffsetsFrom uses that copy to align a record of the other
 * kind. FAR_FUTURE in the date fields stands for no expiry, and getExpiry reports it as 0.
 */
package SelriTro.date;

import java.io.Serializable;

public class PackedDate
    implements Serializable, Cloneable
{

    /**
     * The defaults describe an unrestricted record: open-ended, expiring at FAR_FUTURE and with no
     * grace period.
     */
    public PackedDate()
    {
        stamp = 0L;
        kind = 0;
        flagged = false;
        openEnded = true;
        hidden = false;
        strict = false;
        partial = false;
        expiry = 4102400000000L;
        graceUntil = 0L;
        startExpiry = 4102400000000L;
        startGrace = 0L;
        lastUpdated = 0L;
        sequence = new int[65];
        sequenceB = new int[65];
    }

    public boolean isFlagged()
    {
        return flagged;
    }

    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new RuntimeException();
        }
    }

    public boolean isNotExpired()
    {
        return expiry > System.currentTimeMillis();
    }

    /**
     * Returns 0 for the FAR_FUTURE sentinel, so callers receive 0 when there is no expiry date.
     */
    public long getExpiry()
    {
        if(expiry == 4102400000000L)
            return 0L;
        else
            return expiry;
    }

    public long getGraceUntil()
    {
        return graceUntil;
    }

    /**
     * Element 0 is always 1. Open-ended records report Integer.MAX_VALUE for both the start and
     * the end.
     */
    public int[] getOffsets()
    {
        int offsets[] = new int[3];
        offsets[0] = 1;
        if(openEnded)
        {
            offsets[1] = 0x7fffffff;
            offsets[2] = 0x7fffffff;
        } else
        {
            offsets[1] = startOffset;
            offsets[2] = endOffset;
        }
        return offsets;
    }

    /**
     * For a different kind, data is returned only for the 1/5 pair, read from the alternate set
     * with strict as its open-ended flag. Any other pairing returns three zeros.
     */
    public int[] getOffsetsFor(byte otherKind)
    {
        int offsets[];
        if(otherKind == kind)
        {
            offsets = getOffsets();
        } else
        {
            offsets = new int[3];
            if(otherKind == 1 && kind == 5 || otherKind == 5 && kind == 1)
            {
                offsets[0] = 1;
                if(strict)
                {
                    offsets[1] = 0x7fffffff;
                    offsets[2] = 0x7fffffff;
                } else
                {
                    offsets[1] = startAlt;
                    offsets[2] = endAlt;
                }
            }
        }
        return offsets;
    }

    /**
     * hasEndOffset reports on the alternate set, while hasExtension reports on the primary set.
     */
    public boolean hasEndOffset()
    {
        return strict || endAlt > 0;
    }

    public boolean hasExtension()
    {
        return openEnded || endOffset > 0;
    }

    public boolean matchesKind(byte value)
    {
        return kind == value;
    }

    public boolean isGraceActive()
    {
        return graceUntil > System.currentTimeMillis();
    }

    /**
     * May return null, because copyAsFlipped without force makes a copy only when the alternate
     * set is present.
     */
    public PackedDate asPlainCopy()
    {
        return copyAsFlipped(false);
    }

    // Copy with the primary and alternate field sets swapped and the kind switched between 1 and 5.
    private PackedDate copyAsFlipped(boolean force)
    {
        PackedDate copy = null;
        if(force || strict || endAlt > 0)
        {
            // clone is shallow, so the copy shares the sequence arrays. Any kind other than 1
            // becomes 1.
            copy = (PackedDate)clone();
            if(kind == 1)
                copy.kind = 5;
            else
                copy.kind = 1;
            copy.openEnded = strict;
            copy.endOffset = endAlt;
            copy.startOffset = startAlt;
            copy.phase = phaseAlt;
            copy.expiry = startExpiry;
            copy.graceUntil = startGrace;
            copy.strict = openEnded;
            copy.endAlt = endOffset;
            copy.startAlt = startOffset;
            copy.phaseAlt = phase;
            copy.startExpiry = expiry;
            copy.startGrace = graceUntil;
        }
        return copy;
    }

    /**
     * Copies field by field into a fresh PackedDate. description, group, phaseAlt, startExpiry,
     * startGrace, recordType and parent are not copied and keep the constructor's values or null,
     * and the sequence arrays are new.
     */
    public PackedDate duplicate()
    {
        PackedDate copy = new PackedDate();
        copy.label = label;
        copy.code = code;
        copy.stamp = stamp;
        copy.kind = kind;
        copy.subtype = subtype;
        copy.flagged = flagged;
        copy.openEnded = openEnded;
        copy.hidden = hidden;
        copy.strict = strict;
        copy.partial = partial;
        copy.phase = phase;
        copy.endOffset = endOffset;
        copy.startOffset = startOffset;
        copy.endAlt = endAlt;
        copy.startAlt = startAlt;
        copy.expiry = expiry;
        copy.graceUntil = graceUntil;
        copy.lastUpdated = lastUpdated;
        copy.revision = revision;
        return copy;
    }

    /**
     * Derives each start from the other record's span. If the other has end 120 and start 100 and
     * the phases match, an end of 150 gets start 130. Mismatched phases give -1, and a null other
     * makes each start equal its end.
     */
    public void computeOffsetsFrom(PackedDate other)
    {
        if(other == null)
        {
            startOffset = endOffset;
            startAlt = endAlt;
            return;
        }
        // Forcing the flip always yields a non-null copy whose primary set lines up with this
        // record's kind.
        if(other.kind != kind)
            other = other.copyAsFlipped(true);
        int i;
        if(other.phase == phase)
        {
            i = other.endOffset - other.startOffset;
            startOffset = endOffset - i;
        } else
        {
            startOffset = -1;
        }
        if(other.phaseAlt == phaseAlt)
        {
            i = other.endAlt - other.startAlt;
            startAlt = endAlt - i;
        } else
        {
            startAlt = -1;
        }
    }

    public boolean isOpenEnded()
    {
        return openEnded;
    }

    static final long serialVersionUID = 0x112210f47de98115L;
    public String label;
    public String description;
    public int code;
    public long stamp;
    public byte kind;
    public byte subtype;
    public byte group;
    public boolean flagged;
    public boolean openEnded;
    public boolean hidden;
    public boolean strict;
    public boolean partial;
    public byte phase;
    public int endOffset;
    public int startOffset;
    public byte phaseAlt;
    public int endAlt;
    public int startAlt;
    public long expiry;
    public long graceUntil;
    public long startExpiry;
    public long startGrace;
    public long lastUpdated;
    public byte recordType;
    public byte revision;
    public int sequence[];
    public int sequenceB[];
    PackedDate parent;
    public static final int ARRAY_SIZE = 65;
    public static final long FAR_FUTURE = 4102400000000L;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_A = 1;
    public static final int TYPE_B = 2;
    public static final byte KIND_NONE = 0;
    public static final byte KIND_ONE = 1;
}
