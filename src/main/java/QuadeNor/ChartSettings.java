package QuadeNor;

// The values of a calendar header, the input of AstroUtils.buildRecordDisplay.
public class ChartSettings {
	public boolean halfFlag, prefixFlag;
	/**
	 * Day 2, month 11, year 2024 appear day-month-year in dateText.
	 */
	public int displayValue, day, month, year, cycleIndex, firstValue, secondValue, weekday;
}
