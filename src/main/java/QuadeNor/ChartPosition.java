package QuadeNor;

// Nakshatra, tithi and yoga indices from the Sun and Moon longitudes, from AstroUtils.computeNakshatraPosition.
public class ChartPosition {
	/**
	 * Sun 300.65 and Moon 357.90 give nakshatra 26, charan 4, combinedIndex 22.
	 */
	public int nakshatra, charan, nakshatraMinute, phase, phaseMinute, paksha, combinedIndex, combinedMinute;
}
