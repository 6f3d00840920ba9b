/*
 * Exercises AstroUtils and the records it fills, with fixed clock times, longitudes and place
 * strings as inputs. Each test starts with an empty in-memory record store, so the place tests
 * first call initLatLonStore to load the built-in places. Expected texts are in the phone app's
 * font encoding and are compared byte for byte.
 */
package QuadeNor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.util.MemoryRecordStoreManager;

// The jobs of AstroUtils, each called as a MIDlet of package QuadeNor calls it.
public class AstroUtilsTest {
	static Calendar clock(int year, int month, int date, int hour, int minute)
	{
		// clear() zeroes the seconds and milliseconds, so getTime() of two clocks set to the same
		// minute compare equal, as the interpolateTime check needs.
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months count from 0, so the 1-based month is lowered here.
		c.set(year, month - 1, date, hour, minute);
		return c;
	}

	// The host's part, as MicroEmulator does it for a MIDlet: record stores in memory, empty for each test
	@BeforeClass
	public static void startHost()
	{
		new Headless();
	}

	@Before
	public void emptyStores()
	{
		((Common) MIDletBridge.getMicroEmulator()).setRecordStoreManager(new MemoryRecordStoreManager());
	}

	@Test
	public void panchangAtReferenceMoments()
	{
		Calendar c = clock(2024, 2, 14, 7, 12);
		// 7:12 clock time at a zone of +5.5 hours; the second moment below uses a zone 8 hours
		// west.
		assertEquals(4, AstroUtils.getNakshatraIndex(c, 5.5));
		assertEquals(2, AstroUtils.getPaksha(c, 5.5));
		assertEquals(22, AstroUtils.getNakshatraNumber(c, 5.5));
		c = clock(2024, 7, 16, 0, 54);
		assertEquals(9, AstroUtils.getNakshatraIndex(c, -8.0));
		assertEquals(2, AstroUtils.getPaksha(c, -8.0));
		assertEquals(22, AstroUtils.getNakshatraNumber(c, -8.0));
	}

	@Test
	public void tithiTurnsAtTheFullMoon()
	{
		// full moon 2024-09-18 02:34 UT
		assertEquals(14, AstroUtils.getNakshatraIndex(clock(2024, 9, 18, 1, 0), 0));
		// Offset 0 makes clock time universal time, so the two checks sit on either side of the
		// full moon instant in the comment.
		assertEquals(15, AstroUtils.getNakshatraIndex(clock(2024, 9, 18, 4, 0), 0));
	}

	@Test
	public void panchangTextFromLongitudes()
	{
		// The expected indices fit plain division: Moon less Sun is 57.25 degrees, 57.25/12 = 4.77
		// gives 4; the sum 658.55 less 360 is 298.55, /13.333 = 22.39 gives 22; 357.90/13.333 =
		// 26.84 gives 26, and the 11.23 degrees past that division's start, /3.333 = 3.37, falls
		// in quarter 4.
		ChartPosition p = AstroUtils.computeNakshatraPosition(300.65, 357.90);
		assertEquals(26, p.nakshatra);
		assertEquals(4, p.charan);
		assertEquals(4, p.phase);
		assertEquals(2, p.paksha);
		assertEquals(22, p.combinedIndex);
		ChartDetails d = AstroUtils.buildPanchangDetails(p, clock(2024, 2, 14, 7, 12).getTime());
		assertEquals("\u00faWY\u00a7", d.nakshatraName);
		assertEquals("4", d.charan);
		assertEquals("TgN\u00aa ,\u00d1dXTbm", d.phaseName);
		assertEquals("\u00d7\u00ad", d.dayName);
		assertEquals("\u00d1T", d.combinedName);
		assertEquals("\u00d7Ru", d.weekdayName);
		assertEquals("51", d.nakshatraMinute);
		assertEquals("47", d.phaseMinute);
		assertEquals("34", d.doubledMinute);
		assertEquals("24", d.combinedMinute);
	}

	@Test
	public void fullAndNewMoonAndTheFirstKaranaTable()
	{
		java.util.Date date = clock(2024, 2, 14, 7, 12).getTime();
		// Three longitude pairs reach the full moon, the new moon and a waning tithi, each with
		// its own phase name.
		ChartDetails full = AstroUtils.buildPanchangDetails(AstroUtils.computeNakshatraPosition(0, 170), date);
		assertEquals("\u00f9T\u00fcoQ\u00aa", full.phaseName);
		assertEquals("\u00aex\u00a5", full.dayName);
		ChartDetails newMoon = AstroUtils.buildPanchangDetails(AstroUtils.computeNakshatraPosition(10, 358), date);
		assertEquals("AU\u00f4Y\u00f4\u00fbN", newMoon.phaseName);
		ChartDetails waning = AstroUtils.buildPanchangDetails(AstroUtils.computeNakshatraPosition(0, 230), date);
		assertEquals("TgN\u00aa ,\u00a1\u00daxQTbm", waning.phaseName);
	}

	@Test
	public void nakshatraAndPadaOfALongitude()
	{
		assertEquals("\u00faWY\u00a7,4", AstroUtils.getNakshatraName(357.90));
	}

	@Test
	public void dasaBalance()
	{
		// 45.5 degrees lies 0.41 of the way through the fourth 13°20' division, index 3; 2145 days
		// in 365.25-day years is 5 years, 10 months of about 30.44 days, and 14 days.
		RecordData r = AstroUtils.toHijriDate(45.5);
		assertEquals(3, r.periodIndex);
		assertEquals("Nk", r.periodName);
		assertEquals(5, r.years);
		assertEquals(10, r.months);
		assertEquals(14, r.days);
		assertEquals(2145, r.remainingDays);
	}

	@Test
	public void divisionalChartSignsAndSignLord()
	{
		assertArrayEquals(new int[] {2, 1, 6, 11, 2, 3, 8, 1, 5}, AstroUtils.computeDateFlags(45.5));
		assertEquals("\u00f9Nq", AstroUtils.getMonthName(1));
		// A month number past 12 gives "--" instead of a name.
		assertEquals("--", AstroUtils.getMonthName(13));
	}

	@Test
	public void anglesAndCoordinates()
	{
		// 370.5 is first brought into 0..360, giving 10.5 degrees, that is, 10°30'0".
		assertEquals("10:30:0", AstroUtils.formatDms(370.5));
		assertEquals(10.0, AstroUtils.normalizeDegrees(370), 1e-9);
		assertEquals(350.0, AstroUtils.normalizeDegrees(-10), 1e-9);
		// More than one whole turn below zero still comes back into 0..360.
		assertEquals(350.0, AstroUtils.normalizeDegrees(-370), 1e-9);
		// -350 is the same direction as 10, which lies inside 0..20.
		assertTrue(AstroUtils.isAngleBetween(-350, 0, 20));
		assertEquals(10.0, AstroUtils.interpolateAngle(350, 10, 3), 1e-9);
		// The part after the point is read as minutes, not as a decimal: "13.4N" is 13°4'.
		assertEquals(13 + 4 / 60.0, AstroUtils.parseCoordinate("13.4N"), 1e-9);
	}

	@Test
	public void arcAcrossZeroAndSouthWest()
	{
		// The arc from 350 to 20 crosses zero and holds 10 but not 180.
		assertTrue(AstroUtils.isAngleBetween(10, 350, 20));
		assertFalse(AstroUtils.isAngleBetween(180, 350, 20));
		assertTrue(AstroUtils.isAngleBetween(100, 90, 120));
		// W and S give negative values.
		assertEquals(-(117 + 58 / 60.0), AstroUtils.parseCoordinate("117.58W"), 1e-9);
		assertEquals(-(8 + 31 / 60.0), AstroUtils.parseCoordinate("8.31S"), 1e-9);
	}

	@Test
	public void dayCounts()
	{
		// 2000-01-01 at 0h is JD 2451544.5, and 2451544.5 - 1720994.5 = 730550.
		assertEquals(730550, AstroUtils.toJulianDay(clock(2000, 1, 1, 0, 0)));
		assertEquals(738975, AstroUtils.toDayOfYearNumber(clock(2024, 3, 15, 0, 0)));
		// dayNumberToDate turns the count from toDayOfYearNumber back into the same date.
		assertEquals("15/3/2024", AstroUtils.dayNumberToDate(738975));
		assertEquals("1:1:4", AstroUtils.dayNumberToDuration(400));
	}

	@Test
	public void times()
	{
		Calendar c = clock(2024, 2, 14, 13, 5);
		// Hours are on a 12-hour clock and minutes have no leading zero.
		assertEquals("14/2/2024 1:5 PM", AstroUtils.formatDateTime(c.getTime()));
		// substring(10) drops "14/2/2024 ", so only the time part of 0:05 is compared; midnight's
		// hour shows as 12.
		assertEquals("12:5 AM", AstroUtils.formatDateTime(clock(2024, 2, 14, 0, 5).getTime()).substring(10));
		assertEquals("1:5", AstroUtils.formatTime(c, false));
		// 13:05:00 plus 90 seconds is 13:06:30.
		Calendar moved = AstroUtils.addSeconds(c, 90);
		assertEquals(6, moved.get(Calendar.MINUTE));
		assertEquals(30, moved.get(Calendar.SECOND));
		Calendar between = AstroUtils.interpolateTime(clock(2024, 2, 14, 10, 0), clock(2024, 2, 14, 10, 5));
		assertEquals(clock(2024, 2, 14, 10, 3).getTime(), between.getTime());
	}

	@Test
	public void calendarHeaderText()
	{
		ChartSettings s = new ChartSettings();
		s.halfFlag = true;
		s.displayValue = 5125;
		s.day = 2;
		s.month = 11;
		s.year = 2024;
		s.cycleIndex = 3;
		s.firstValue = 4;
		s.secondValue = 7;
		s.weekday = 1;
		FormattedDate f = AstroUtils.buildRecordDisplay(s);
		assertEquals("EjRW\u00f4V]m", f.halfText);
		assertEquals("5125", f.displayValueText);
		assertEquals("2-\u00aa\u00d5]m-2024", f.dateText);
		assertEquals("Y\u00da`", f.cycleName);
		assertEquals("ERVj\u00a7t.4S\u00f4\u00af.7\u00ae]\u00f4.", f.valuesText);
		assertEquals("O\u00f4\u00ab\u00df", f.weekdayName);
	}

	@Test
	public void placesStore()
	{
		// Before initLatLonStore the store holds no place, and a mode-2 modify there returns null.
		assertEquals(0, AstroUtils.findLatLonRecordsByPrefix("d").length);
		assertNull(AstroUtils.modifyLatLonRecord("Home", 2, "Home?8.31N?77.00E?+5.30".getBytes()));
		AstroUtils.initLatLonStore(false);
		// The prefix match ignores case: "d" finds "Dubai".
		assertArrayEquals(new String[] {"Dubai?25.18N?55.18E?+4.0"}, AstroUtils.findLatLonRecordsByPrefix("d"));
		assertArrayEquals(new String[] {"BOMBAY", "18.58N", "72.50E", "+5.30", "2", "5"}, AstroUtils.findLatLonRecord(1, true));
		assertEquals(1, AstroUtils.saveLatLonRecord("Home?8.31N?77.00E?+5.30".getBytes()));
		assertEquals("Home", AstroUtils.findLatLonRecord(5, true)[0]);
	}

	@Test
	public void browsingWrapsBothWays()
	{
		AstroUtils.initLatLonStore(false);
		// Browsing forward from 5 and back from 1 each give the named places asserted here.
		assertEquals("MADRAS", AstroUtils.findLatLonRecord(5, true)[0]);
		assertEquals("CALIFORNIA", AstroUtils.findLatLonRecord(1, false)[0]);
	}

	@Test
	public void eachModeOfModify()
	{
		AstroUtils.initLatLonStore(false);
		// Mode 0 looks a place up by name, ignoring case, and returns its fields.
		assertEquals("3", AstroUtils.modifyLatLonRecord("abu", 0, null)[4]);
		// Mode 1 removes the place, so the prefix search after it finds nothing.
		assertNull(AstroUtils.modifyLatLonRecord("Abu Dhabi", 1, null));
		assertEquals(0, AstroUtils.findLatLonRecordsByPrefix("Abu").length);
		AstroUtils.modifyLatLonRecord("dubai", 2, "Dubai?25.20N?55.27E?+4.0".getBytes());
		assertEquals("25.20N", AstroUtils.modifyLatLonRecord("Dubai", 0, null)[1]);
		AstroUtils.modifyLatLonRecord("MADRAS", 2, "MADRAS?13.5N?80.17E?+5.30".getBytes());
		// After mode 2 with the new MADRAS bytes, the prefix search lists two MADRAS entries, the
		// stored one first.
		assertArrayEquals(new String[] {"MADRAS?13.4N?80.17E?+5.30", "MADRAS?13.5N?80.17E?+5.30"}, AstroUtils.findLatLonRecordsByPrefix("MADRAS"));
		AstroUtils.modifyLatLonRecord(null, 3, null);
		// The empty prefix matches every record, so an empty result here shows that mode 3 left no
		// place.
		assertEquals(0, AstroUtils.findLatLonRecordsByPrefix("").length);
	}

	@Test
	public void myPlace()
	{
		assertFalse(AstroUtils.isMyPlaceSaved());
		// The flag written with true reads back as saved, and the one written with false as not
		// saved.
		AstroUtils.saveMyPlaceRecord(true);
		assertTrue(AstroUtils.isMyPlaceSaved());
		AstroUtils.saveMyPlaceRecord(false);
		assertFalse(AstroUtils.isMyPlaceSaved());
	}

	// the licence check stays in force; only refusals are shown
	@Test
	public void registrationRefusesWrongAndEmptyKeys()
	{
		assertEquals("00000000", AstroUtils.readDeviceCode());
		assertFalse(AstroUtils.isRegistered());
		assertFalse(AstroUtils.registerKey("123456"));
		assertFalse(AstroUtils.registerKey(""));
		assertEquals("?", AstroUtils.loadRegistration());
		assertFalse(AstroUtils.isRegistered());
	}

	@Test
	public void splittingARecord()
	{
		assertArrayEquals(new String[] {"MADRAS", "13.4N", "80.17E", "+5.30"}, AstroUtils.splitString("MADRAS?13.4N?80.17E?+5.30", "?"));
		// A trailing separator adds no empty last field.
		assertArrayEquals(new String[] {"a", "b"}, AstroUtils.splitString("a?b?", "?"));
		assertNull(AstroUtils.splitString(null, "?"));
	}
}
