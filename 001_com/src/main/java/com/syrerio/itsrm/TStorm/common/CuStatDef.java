package com.syrerio.itsrm.TStorm.common;

/**
 * A statistics (scan profile) definition. FieldNameValue names its fields, in the order of the
 * switch map in CuStatDefSwitchMap.
 */
public class CuStatDef {

    /**
     * There are 35 constants, and each ordinal is its position here, from f_sdID at 0 to
     * f_sdWhereClause at 34.
     */
    public enum FieldNameValue {
        f_sdID, f_sdAlertID, f_sdCreator, f_sdName, f_sdDescription, f_sdType, f_sdShare, f_sdLargestDirectories, f_sdLargestFiles, f_sdLeastAccessed, f_sdOldestNotBackedUp, f_sdLargestOrphans, f_sdOldestOrphans, f_sdMinSize, f_sdMinAge, f_sdSizeFactor, f_sdAgeFactor, f_sdSizeScores, f_sdAgeScores, f_sdCandidatesToCollect, f_sdHSMScoring, f_sdSummary, f_sdSizeDistribution, f_sdGroupByOwner, f_sdGroupByGroup, f_sdGroupByAccess, f_sdGroupByMod, f_sdGroupByCreation, f_sdGroupByBackup, f_sdWinOnlyFileType, f_sdLargestFileTypes, f_sdDailyRetention, f_sdWeeklyRetention, f_sdMonthlyRetention, f_sdWhereClause
    }
}
