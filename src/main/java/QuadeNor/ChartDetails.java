package QuadeNor;

// Panchang texts of a ChartPosition, from AstroUtils.buildPanchangDetails.
public class ChartDetails {
	/**
	 * All fields are text; the minute fields hold digits, as "51".
	 */
	public String nakshatraCaption, nakshatraName, charan, phaseCaption, phaseName, dayCaption, dayName,
			combinedCaption, combinedName, weekdayName, nakshatraMinute, phaseMinute, doubledMinute, combinedMinute;
}
