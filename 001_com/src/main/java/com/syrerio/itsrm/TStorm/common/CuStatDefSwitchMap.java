/*
 * Gives each CuStatDef.FieldNameValue constant a fixed case number, looked up by the constant's
 * ordinal. The static initializer fills FIELD_NAME_VALUE once, when the class is first used. It
 * writes 1 through 35 in the enum's declaration order, so each entry is the ordinal plus one. Each
 * assignment has its own try, so a constant missing from the CuStatDef class loaded at run time
 * costs only its own entry and the rest are still set.
 */
package com.syrerio.itsrm.TStorm.common;

class CuStatDefSwitchMap {
    /**
     * Sized from values() at class load, so every ordinal is a valid index; an entry with no
     * assignment below keeps the int default 0, which is none of the numbers 1 to 35.
     */
    static final int[] FIELD_NAME_VALUE = new int[CuStatDef.FieldNameValue.values().length];

    static {
        // NoSuchFieldError is what the JVM throws when the referenced enum constant does not exist
        // in the loaded class; it is swallowed so class initialization still completes.
        try {
            // Numbers start at 1, leaving 0 for constants with no entry.
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdID.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdAlertID.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdCreator.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdName.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdDescription.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdType.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {}
        try {
            // Example: f_sdShare is the seventh constant, ordinal 6, so FIELD_NAME_VALUE[6]
            // becomes 7.
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdShare.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdLargestDirectories.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdLargestFiles.ordinal()] = 9;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdLeastAccessed.ordinal()] = 10;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdOldestNotBackedUp.ordinal()] = 11;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdLargestOrphans.ordinal()] = 12;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdOldestOrphans.ordinal()] = 13;
        } catch (NoSuchFieldError ex) {}
        try {
            // f_sdMinSize is ordinal 13 and gets 14, still the ordinal plus one.
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdMinSize.ordinal()] = 14;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdMinAge.ordinal()] = 15;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdSizeFactor.ordinal()] = 16;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdAgeFactor.ordinal()] = 17;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdSizeScores.ordinal()] = 18;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdAgeScores.ordinal()] = 19;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdCandidatesToCollect.ordinal()] = 20;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdHSMScoring.ordinal()] = 21;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdSummary.ordinal()] = 22;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdSizeDistribution.ordinal()] = 23;
        } catch (NoSuchFieldError ex) {}
        try {
            // Each number is bound to the constant by name, so reordering the enum moves the
            // entries to new ordinals but each constant still maps to the same number.
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdGroupByOwner.ordinal()] = 24;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdGroupByGroup.ordinal()] = 25;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdGroupByAccess.ordinal()] = 26;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdGroupByMod.ordinal()] = 27;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdGroupByCreation.ordinal()] = 28;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdGroupByBackup.ordinal()] = 29;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdWinOnlyFileType.ordinal()] = 30;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdLargestFileTypes.ordinal()] = 31;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdDailyRetention.ordinal()] = 32;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdWeeklyRetention.ordinal()] = 33;
        } catch (NoSuchFieldError ex) {}
        try {
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdMonthlyRetention.ordinal()] = 34;
        } catch (NoSuchFieldError ex) {}
        try {
            // The last constant, f_sdWhereClause, ordinal 34, takes 35 in the array's final slot;
            // a constant added after it gets no line here and so reads as 0.
            FIELD_NAME_VALUE[CuStatDef.FieldNameValue.f_sdWhereClause.ordinal()] = 35;
        } catch (NoSuchFieldError ex) {}
    }
}
