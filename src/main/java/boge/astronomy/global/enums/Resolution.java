package boge.astronomy.global.enums;

/**
 * Which events a calendar shows: those of the next week, the rest of this month or the rest of this year.
 */
public enum Resolution
{
	WEEKLY, MONTHLY, YEARLY
}
