package QuadeNor;

import java.util.Calendar;

// Sidereal (nirayana, Lahiri) longitudes of the Sun and the Moon in degrees 0..360, behind the panchang of AstroUtils.
// A short analytic series in CLDC 1.1 arithmetic: the Sun from its mean longitude and equation of centre,
// the Moon from its mean longitude and the main periodic terms of its longitude.
// The Calendar's fields are the clock time at the place; offset is the place's zone in hours east of Greenwich.
public class AstroCalc {
	// Sun
	public static double computeLongitude(Calendar day, double offset)
	{
		// The clock time and zone give days of universal time from J2000.0; at 2000-01-01 0h UT
		// this is -0.5.
		double d=daysFromJ2000(day,offset);
		double g=Math.toRadians(357.528+0.9856003*d);
		return toSidereal(280.460+0.9856474*d+1.915*Math.sin(g)+0.020*Math.sin(2*g),d);
	}
	// Moon, as element 0
	public static double[] computeLongitudes(Calendar day, double offset)
	{
		double d=daysFromJ2000(day,offset);
		double D=Math.toRadians(297.850+12.19074911*d);
		double M=Math.toRadians(357.528+0.9856003*d);
		double Mm=Math.toRadians(134.963+13.06499295*d);
		double F=Math.toRadians(93.272+13.22935024*d);
		// The sum is unbounded in d; toSidereal brings it back to 0..360.
		double l=218.316+13.17639648*d
				+6.289*Math.sin(Mm)+1.274*Math.sin(2*D-Mm)+0.658*Math.sin(2*D)+0.214*Math.sin(2*Mm)
				-0.186*Math.sin(M)-0.114*Math.sin(2*F)+0.059*Math.sin(2*D-2*Mm)+0.057*Math.sin(2*D-M-Mm)
				+0.053*Math.sin(2*D+Mm)+0.046*Math.sin(2*D-M)-0.041*Math.sin(M-Mm)-0.035*Math.sin(D)
				-0.030*Math.sin(M+Mm);
		double[] result={toSidereal(l,d)};
		return result;
	}
	// Days of universal time from J2000.0 (JD 2451545.0); toJulianDay counts JD - 1720994.5 at 0h
	private static double daysFromJ2000(Calendar day, double offset)
	{
		// Seconds are dropped; 7:12 at zone 5.5 gives 1.7 hours UT, and 0:54 at -8.0 gives 8.9.
		double hours=day.get(Calendar.HOUR_OF_DAY)+day.get(Calendar.MINUTE)/60.0-offset;
		// 2451545.0 - 1720994.5 = 730550.5, so J2000.0 noon becomes zero.
		return AstroUtils.toJulianDay(day)-730550.5+hours/24;
	}
	// Less the Lahiri ayanamsa: 23.853 degrees at J2000.0, growing 50.279 arc seconds a year
	private static double toSidereal(double tropical, double d)
	{
		// 50.279/3600 degrees a year; 24 years add about 0.335, so the ayanamsa is about 24.188.
		return AstroUtils.normalizeDegrees(tropical-23.853-50.279/3600*d/365.25);
	}
}
