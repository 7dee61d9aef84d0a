/*
 * Parses a 23-character license key of four dash-separated five-character groups into the date and
 * flag fields inherited from PackedDate. The String constructor runs validateFormat and then
 * decodeFields. decodeFields turns the base-32 characters into bytes, descrambles and rotates
 * them, and passes them to decodeVariantA or decodeVariantB according to a 3-bit record type.
 * Checksum mismatches set hidden instead of throwing, and the constructor turns a set hidden flag
 * into an AgentException, so a key that decodes but fails its checks is still rejected.
 */
package SelriTro.date;

import SelriTro.messages.Messages;
import SelriTro.util.AgentException;

public class LicenseKey extends PackedDate
    implements Cloneable
{

    public LicenseKey()
    {
        extraDays = 0L;
        buffer = new StringBuffer(30);
    }

    /**
     * The input is upper-cased before validation, so lower-case keys are accepted. validateFormat
     * must run first because decodeFields reads normalizedKey, which only validateFormat builds.
     */
    public LicenseKey(String key)
        throws AgentException
    {
        extraDays = 0L;
        buffer = new StringBuffer(30);
        label = key.toUpperCase();
        validateFormat();
        try
        {
            decodeFields();
        }
        catch (NumberFormatException e)
        {
            throw new AgentException(Messages.getMessage("GEN0129E"));
        }
        if(hidden)
            throw new AgentException(Messages.getMessage("GEN0130E"));
        else
            return;
    }

    public void validateFormat()
        throws AgentException
    {
        // Positions 5, 11 and 17 must be dashes, which leaves exactly 20 key characters in
        // positions 0-4, 6-10, 12-16 and 18-22.
        if(label.length() != 23 || label.charAt(5) != '-' || label.charAt(11) != '-' || label.charAt(17) != '-')
            throw new AgentException(Messages.getMessage("GEN0128E"));
        // Appending nine zeros gives 29 characters, but decodeFields reads only the first 24
        // (three groups of eight), so the last four slots it reads are '0' padding.
        normalizedKey = String.valueOf(label.substring(0, 5)) + label.substring(6, 11) + label.substring(12, 17) + label.substring(18) + "000000000";
        // Every character, padding included, must be in '0'..'9' or 'A'..'Z' minus E, I, O and U.
        // This also keeps charAt - 48 inside DECODE_TABLE's 43 entries.
        for(int i = 0; i < normalizedKey.length(); i++)
        {
            char c = normalizedKey.charAt(i);
            if(c < '0' || c > 'Z')
                throw new AgentException(Messages.getMessage("GEN0129E"));
            if(c > '9' && c < 'A')
                throw new AgentException(Messages.getMessage("GEN0129E"));
            if(c == 'E' || c == 'I' || c == 'O' || c == 'U')
                throw new AgentException(Messages.getMessage("GEN0129E"));
        }

    }

    /**
     * The copy comes from PackedDate.clone and is shallow, so raw, rotated and buffer are shared
     * with the original.
     */
    public Object clone()
    {
        return super.clone();
    }

    public void decodeFields()
        throws NumberFormatException, AgentException
    {
        rotated = new byte[12];
        raw = new byte[16];
        int offset = 0;
        int index = 0;
        // Each group of eight base-32 characters yields five bytes.
        for(int group = 0; group < 3; group++)
        {
            // Eight 5-bit values fill the low 40 bits of bits, which are then written big-endian
            // into raw[offset..offset+4]. Over the three groups this fills raw[0..14] and leaves
            // raw[15] at zero.
            long bits = DECODE_TABLE[normalizedKey.charAt(index++) - 48];
            for(int k = 0; k < 7; k++)
                bits = bits << 5 | DECODE_TABLE[normalizedKey.charAt(index++) - 48];

            for(int i = offset + 4; i >= offset; i--)
            {
                raw[i] = (byte)(int)bits;
                bits >>>= 8;
            }

            offset += 5;
        }

        // The top three bits of byte 0 give keyType (0..7). keyType * 3 is at most 21, within the
        // 32-entry SCRAMBLE_TABLE, and that one entry is XORed into each of bytes 1..11.
        scratch = raw[0] & 0xe0;
        keyType = scratch >>> 5;
        int scrambleIndex = keyType * 3;
        for(int i = 1; i < 12; i++)
            raw[i] ^= SCRAMBLE_TABLE[scrambleIndex];

        // The low five bits of raw[0] are the first check value. Bytes 1..8 form a 64-bit
        // big-endian number, which is reduced modulo raw[9] when that byte is nonzero and then
        // masked to 0..31. Only decodeVariantA compares this result with checkValue.
        checkValue = raw[0] & 0x1f;
        scratch = raw[1];
        weightedSum = (long)(scratch & 0xff);
        for(int i = 2; i < 9; i++)
        {
            weightedSum <<= 8;
            scratch = raw[i];
            weightedSum |= scratch & 0xff;
        }

        if(raw[9] != 0)
            weightedSum %= raw[9];
        weightedSum &= 31L;
        // Rotate bytes 1..11 by the key type.
        int target = keyType + 1;
        // raw[i] lands at rotated[keyType + i], wrapping from 11 back to 1. With keyType 2, raw[1]
        // goes to rotated[3], raw[9] to rotated[11], raw[10] to rotated[1] and raw[11] to
        // rotated[2]. Byte 0 is copied unmoved.
        for(int i = 1; i < 12; i++)
        {
            rotated[target] = raw[i];
            if(++target > 11)
                target = 1;
        }

        rotated[0] = raw[0];
        // The top three bits of rotated[1] select the layout: zero uses decodeVariantA, and any
        // other value uses decodeVariantB.
        scratch = rotated[1] & 0xe0;
        scratch >>>= 5;
        recordType = (byte)scratch;
        if(scratch == 0)
            decodeVariantA();
        else
            decodeVariantB();
    }

    private void decodeVariantA()
        throws AgentException
    {
        if(weightedSum != checkValue)
            hidden = true;
        // The 7-bit check value is the low six bits of rotated[3] followed by the top bit of
        // rotated[4]. Those bits are then cleared so that the weighted sum over bytes 1..11 does
        // not include the check value itself.
        checkValue = rotated[3] & 0x3f;
        checkValue <<= 1;
        if(rotated[4] < 0)
            checkValue |= 1L;
        rotated[3] &= 0xc0;
        rotated[4] &= 0x7f;
        weightedSum = 0L;
        for(int i = 1; i < 12; i++)
        {
            scratch = rotated[i] & 0xff;
            weightedSum += scratch * PRIMES[i];
        }

        weightedSum %= 128L;
        if(weightedSum != checkValue)
            hidden = true;
        // kind is bit 0 of rotated[6] followed by the high nibble of rotated[7], so it can reach
        // 31, but any value above 7 is refused.
        kind = (byte)(rotated[6] & 1);
        kind <<= 4;
        scratch = rotated[7] & 0xff;
        kind |= scratch >>> 4;
        if(kind > 7)
            throw new AgentException(Messages.getMessage("GEN0184E"));
        subtype = (byte)(rotated[8] & 0xf);
        subtype <<= 4;
        scratch = rotated[9] & 0xff;
        subtype |= scratch >>> 7;
        if((rotated[9] & 0x40) != 0)
            flagged = true;
        else
            flagged = false;
        // The 21-bit end offset is built from rotated[1] (low 5 bits), rotated[2] (top 2),
        // rotated[9] (low 6), rotated[10] (top 1) and rotated[6] (top 7). A value equal to
        // OPEN_ENDED_MARK sets openEnded.
        endOffset = rotated[1] & 0x1f;
        endOffset <<= 2;
        scratch = rotated[2] & 0xff;
        endOffset |= scratch >>> 6;
        endOffset <<= 6;
        endOffset |= rotated[9] & 0x3f;
        endOffset <<= 1;
        scratch = rotated[10] & 0xff;
        endOffset |= scratch >>> 7;
        endOffset <<= 7;
        scratch = rotated[6] & 0xff;
        endOffset |= scratch >>> 1;
        if(endOffset == 0x1e8480)
            openEnded = true;
        else
            openEnded = false;
        // The 16-bit expiry day count comes from rotated[2] (low 6 bits), rotated[3] (top 2),
        // rotated[7] (low 4) and rotated[8] (top 4). SHORT_SENTINEL gives FAR_FUTURE; otherwise
        // day 1 gives LATE_EPOCH_A + 86400000. expiry and startExpiry always receive the same
        // value.
        dayCount = rotated[2] & 0x3f;
        dayCount <<= 2;
        scratch = rotated[3] & 0xff;
        dayCount |= scratch >>> 6;
        dayCount <<= 4;
        dayCount |= rotated[7] & 0xf;
        dayCount <<= 4;
        scratch = rotated[8] & 0xff;
        dayCount |= scratch >>> 4;
        if(dayCount == 0x7fff)
        {
            expiry = 4102400000000L;
            super.startExpiry = 4102400000000L;
        } else
        {
            expiry = dayCount * 0x5265c00L + 946771199999L;
            super.startExpiry = expiry;
        }
        // The 16-bit grace day count uses rotated[5], the low two bits of rotated[10] and the top
        // six bits of rotated[11]. A count of zero leaves both grace fields at 0.
        dayCount = rotated[5] & 0xff;
        dayCount <<= 2;
        dayCount |= rotated[10] & 3;
        dayCount <<= 6;
        scratch = rotated[11] & 0xff;
        dayCount |= scratch >>> 2;
        if(dayCount == 0)
        {
            graceUntil = 0L;
            super.startGrace = 0L;
        } else
        {
            graceUntil = dayCount * 0x5265c00L + 946771199999L;
            super.startGrace = graceUntil;
        }
    }

    /**
     * In this layout a 6-bit checksum covers all twelve bytes, and dates are counted in days from
     * LATE_EPOCH_B. A date can go to the primary field, the alternate field, both or neither.
     */
    private void decodeVariantB()
        throws AgentException
    {
        boolean usePrimary = true;
        boolean useAlternate = false;
        // The check value is the top two bits of rotated[6] placed above the low nibble of
        // rotated[10]. Both are cleared before summing. rotated[0], which still holds keyType and
        // the first check bits, is included with weight 1.
        checkValue = rotated[6] & 0xc0;
        checkValue >>>= 2;
        scratch = rotated[10] & 0xf;
        checkValue |= scratch;
        rotated[6] &= 0x3f;
        rotated[10] &= 0xf0;
        weightedSum = 0L;
        for(int i = 0; i < 12; i++)
        {
            scratch = rotated[i] & 0xff;
            weightedSum += scratch * ODD_WEIGHTS[i];
        }

        weightedSum %= 64L;
        if(weightedSum != checkValue)
            hidden = true;
        // code is a 14-bit value: all of rotated[4] above the low six bits of rotated[6].
        super.code = rotated[4] & 0xff;
        super.code <<= 6;
        super.code |= rotated[6] & 0x3f;
        kind = (byte)(rotated[3] & 0x1f);
        if(kind > 7)
            throw new AgentException(Messages.getMessage("GEN0184E"));
        subtype = (byte)(rotated[3] & 0xe0);
        subtype >>>= 5;
        if(rotated[8] < 0)
            flagged = true;
        else
            flagged = false;
        // For kind 1 only, bit 2 of phase enables the primary date, bit 1 enables the alternate
        // date, and only bit 0 is kept as the phase. Other kinds keep all three bits and write
        // only the primary date.
        super.phase = (byte)(rotated[5] & 7);
        if(kind == 1)
        {
            if((super.phase & 4) == 0)
                usePrimary = false;
            if((super.phase & 2) != 0)
                useAlternate = true;
            super.phase &= 1;
        }
        // Both 15-bit offsets use SHORT_SENTINEL as their open-ended mark: endOffset sets
        // openEnded, and endAlt sets strict.
        endOffset = rotated[1] & 0x1f;
        endOffset <<= 2;
        scratch = rotated[2] & 0xc0;
        endOffset |= scratch >>> 6;
        endOffset <<= 8;
        endOffset |= rotated[7] & 0xff;
        if(endOffset == 0x7fff)
            openEnded = true;
        else
            openEnded = false;
        endAlt = rotated[11] & 0xff;
        endAlt <<= 7;
        endAlt |= rotated[8] & 0x7f;
        if(endAlt == 0x7fff)
            super.strict = true;
        else
            super.strict = false;
        super.phaseAlt = 0;
        if((rotated[10] & 0x10) != 0)
            super.partial = true;
        else
            super.partial = false;
        expiry = 4102400000000L;
        super.startExpiry = 4102400000000L;
        graceUntil = 0L;
        super.startGrace = 0L;
        // The 11-bit day count is the top five bits of rotated[9] above the low six bits of
        // rotated[2]. Zero keeps the FAR_FUTURE and zero defaults set just above; when partial is
        // set, the count goes to the grace fields instead of the expiry fields.
        dayCount = rotated[9] & 0xf8;
        dayCount <<= 3;
        dayCount |= rotated[2] & 0x3f;
        if(dayCount > 0)
            if(super.partial)
            {
                if(usePrimary)
                    graceUntil = dayCount * 0x5265c00L + 1009929599999L;
                if(useAlternate)
                    super.startGrace = dayCount * 0x5265c00L + 1009929599999L;
            } else
            {
                if(usePrimary)
                    expiry = dayCount * 0x5265c00L + 1009929599999L;
                if(useAlternate)
                    super.startExpiry = dayCount * 0x5265c00L + 1009929599999L;
            }
        // lastUpdated is always set, from an 11-bit count built from rotated[9] (low 3 bits),
        // rotated[10] (top 3) and rotated[5] (top 5). A count of 0 yields LATE_EPOCH_B itself.
        dayCount = rotated[9] & 7;
        dayCount <<= 3;
        scratch = rotated[10] & 0xe0;
        dayCount |= scratch >>> 5;
        dayCount <<= 5;
        scratch = rotated[5] & 0xf8;
        dayCount |= scratch >>> 3;
        super.lastUpdated = dayCount * 0x5265c00L + 1009929599999L;
        // revision reuses the low five bits of byte 0, the same bits decodeFields read as its
        // first check value.
        super.revision = (byte)(rotated[0] & 0x1f);
    }

    StringBuffer buffer;
    private String normalizedKey;
    long checkValue;
    long weightedSum;
    int scratch;
    int dayCount;
    short spare;
    int keyType;
    byte raw[];
    byte rotated[];
    public long extraDays;
    static final long serialVersionUID = 8729540084984672319L;
    public static final int SHORT_FIELD_WIDTH = 8;
    public static final int LONG_FIELD_WIDTH = 12;
    public static final int CHECK_DIGITS = 2;
    public static final int TYPE_CODE_LEN = 3;
    public static final int SERIAL_LEN = 10;
    public static final int OPEN_ENDED_MARK = 0x1e8480;
    public static final int SHORT_SENTINEL = 0x7fff;
    public static final long LATE_EPOCH_A = 946771199999L;
    public static final long LATE_EPOCH_B = 1009929599999L;
    public static final long MS_PER_DAY = 0x5265c00L;
    public static final int PRIMES[];
    public static final int ODD_WEIGHTS[] = {
        1, 3, 5, 7, 11, 13, 17, 19, 23, 27, 
        29, 31
    };
    // XOR key applied to the decoded key bytes.
    public static final byte SCRAMBLE_TABLE[] = new byte[32];
    /**
     * The table is indexed by character minus '0'. When called through the constructor, entries
     * for excluded characters are never read, because validateFormat rejects those characters
     * first.
     */
    private static final byte DECODE_TABLE[];

    static 
    {
        PRIMES = (new int[] {
            0, 1, 3, 5, 7, 11, 13, 17, 19, 23, 
            27, 29
        });
        // Maps characters '0'..'Z' (offset by '0') to 5-bit values; vowels are not used.
        DECODE_TABLE = (new byte[] {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 
            0, 0, 0, 0, 0, 0, 0, 10, 11, 12, 
            13, 0, 14, 15, 16, 0, 17, 18, 19, 20, 
            21, 0, 22, 23, 24, 25, 26, 0, 27, 28, 
            29, 30, 31
        });
    }
}
