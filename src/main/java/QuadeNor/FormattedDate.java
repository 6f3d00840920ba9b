package QuadeNor;

// Calendar header texts, from AstroUtils.buildRecordDisplay.
public class FormattedDate {
	/**
	 * displayValueText is the number in digits: 5125 gives "5125".
	 */
	public String halfText, displayValueText, dateText, cycleName, valuesText, weekdayName;
}
