package QuadeNor;

// Dasa balance at a Moon longitude, from AstroUtils.toHijriDate.
public class RecordData {
	/**
	 * Moon 45.5 gives period 3, 5 years 10 months 14 days, 2145 remaining.
	 */
	public int periodIndex, years, months, days, remainingDays;
	public String periodName;
}
