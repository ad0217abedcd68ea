package com.beldetia.search;

public enum AromatizationMethod
{
    /** don't aromatize */
    NONE(0),
    /** Aromatic bonds are converted to SINGLE or DOUBLE, depending on the valence restrictions. 
     * This is the general perception model (gamma = 0.42, delta = 0.05, TETSCALE = NO) */
    BASIC(1),
    /** Determines the aromatic rings and make some modifications, which makes recognition of aromatic rings more probable. 
     * This method also might use some aromaticity rules (PCM aromaticity algorithm). 
     * (gamma = 0.42, delta = 0.05, TETSCALE = 0.85, RINGINTAL = 1.08, RINGDOUBLEBONDISALWAYSAROM = YES, 
     * RINGAROMINISDETERMINING = YES, RINGDOUBLEBONDANDRADICALCANDEPROTONATE = YES) */
    GENERAL(2),
    /** Determines the aromatic rings during aromatization and delete some of them from final results, 
     * which makes recognition of aromatic rings less probable. This method also might use some aromaticity rules. 
     * (gamma = 0.42, delta = 0.05, TETSCALE = NO, RINGINTAL = 1.11, RINGDOUBLEBONDISALWAYSAROM = YES, 
     * RINGAROMINISDETERMINING = YES, RINGDOUBLEBONDANDRADICALCANDEPROTONATE = NO) */
    LOOSE(3),
    /** 
     * Determines the ambiguous aromatic rings that are fused to each other, consider them aromatic and in the input each cycle of a ring must be written explicitly. 
     * This method also might use some aromaticity rules. Using this method gives back only partial aromaticity perception, 
     * that means only those bonds are marked aromatic, which certanly have to be aromatic according to some rules. 
     * (gamma = 0.42, delta = 0.05, TETSCALE = NO, RINGINTAL = 1.08, RINGDOUBLEBONDISALWAYSAROM = NO, RINGAROMINISDETERMINING = NO, RINGDOUBLEBONDANDRADICALCANDEPROTONATE = YES) */
    AMBIGUOUS(5);

    /**
     * This is the value that getCode returns and valueOf(int) matches. Changing it changes how
     * stored or passed codes are mapped.
     */
    private final int code;

    AromatizationMethod(final int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return this.code;
    }

    /**
     * Matches on the explicit code, not the ordinal. The codes skip 4, so AMBIGUOUS has code 5 but
     * ordinal 4. An unknown code throws IllegalArgumentException.
     */
    public static AromatizationMethod valueOf(final int code)
    {
        for (final AromatizationMethod type: AromatizationMethod.values())
        {
            if (type.code == code)
                return type;
        }
        throw new IllegalArgumentException("Invalid aromatization method: " + code);
    }
}
