/*
 * Static helpers for an astrological calendar on a Java ME device. They cover angle arithmetic and
 * formatting, turning sun and moon longitudes into indices into fixed name tables, date and time
 * text, and RMS record-store persistence. Degree longitudes from AstroCalc go into
 * computeNakshatraPosition, and its ChartPosition feeds buildPanchangDetails, which fills a
 * ChartDetails with display strings. Location records are '?'-separated text (name, latitude,
 * longitude, zone offset), which splitString breaks apart and parseCoordinate reads. A
 * registration key in its own store is checked against a number derived from the device's
 * Bluetooth address, and no store handle is kept in a field between calls.
 */
package QuadeNor;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.bluetooth.LocalDevice;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class AstroUtils {
	/**
	 * Set only by the five-argument constructor and read back through the getters; the no-argument
	 * constructor leaves all four null.
	 */
	private String name, zone, city, offset;
	public AstroUtils(Place p, String n, String z, String c, String o)
	{
		name=n;
		zone=z;
		city=c;
		offset=o;
	}
	public final String getCity()
	{
		return city;
	}
	public final String getOffset()
	{
		return offset;
	}
	public final String getZone()
	{
		return zone;
	}
	public final String getName()
	{
		return name;

	}
	public AstroUtils()
	{
	}
	
	/**
	 * Opens the registration store without creating it and returns record 1 as text; a missing
	 * store or record raises a RecordStoreException and gives "?", the same default isRegistered
	 * starts from.
	 */
	static String loadRegistration()
	{
		try
		{
			RecordStore regStore=RecordStore.openRecordStore("ProphetReg",false);
			String regKey=new String(regStore.getRecord(1));
			regStore.closeRecordStore();
			return regKey;
		} catch (RecordStoreException e)	{return "?";}
	}
	/**
	 * Counts days from the calendar date alone, ignoring time of day. January and February are
	 * treated as months 13 and 14 of the previous year, so the leap day falls at the end of the
	 * counted year.
	 */
	public static long toJulianDay(Calendar c)
	{
		int year=c.get(Calendar.YEAR);
		int month=c.get(Calendar.MONTH)+1;
		int date=c.get(Calendar.DATE);
		long day_result;
		if(month<3){month=month+12;year=year-1;}
		// Sums the year days, the Gregorian leap corrections (+year/4, -year/100, +year/400) and
		// 30.6 days per month. Example: day 1 of March 2000 gives 730000+500+122+2-20+5+1 =
		// 730610.
		day_result=year*365+(year/4)+(long)(30.6f*(month+1))+2-year/100+(year/100)/4+date;
		return day_result;
	}
	/**
	 * Writes degrees:minutes:seconds, each truncated toward zero and not zero-padded, after
	 * removing whole turns of 360. Example: 370.5 becomes 10.5, giving "10:30:0".
	 */
	public static String formatDms(double input)
	{
		double result;
		int limit=(int)(input/360);
		limit=limit*360;
		input=input-limit;
		result=input;
		String op="";
		op+=Integer.toString((int)(result));
		op+=":";		
		input=input-(long)(input);
		result=(input*60);
		op+=Integer.toString((int)(result));
		op+=":";
		input=result-(long)(result);
		result=(input*60);
		op+=Integer.toString((int)(result));		
		return op;
	}
	/**
	 * Inclusive test on the circle after normalizing all three angles. With min below max it is an
	 * ordinary interval; otherwise the range wraps past 0, so min 350 and max 10 accept 355 and 5
	 * but reject 180.
	 */
	public static boolean isAngleBetween(double angle,double min,double max)
	{
		min=normalizeDegrees(min); angle=normalizeDegrees(angle); max=normalizeDegrees(max);
		if(min<max)
		 return (angle>=min&&angle<=max);
		else
		{
			if(angle<=min)
			  if(angle>=max)
				return false;
			return true;
		}
	}
	/**
	 * Shifts by whole turns toward 0..360, and negatives always get at least one added turn. For
	 * example -30 becomes 330, -400 becomes 320, 725 becomes 5, and an exact 360 is left as 360.
	 */
	public static double normalizeDegrees(double deg)
	{
		if(deg<0)
			deg+=((int)(Math.abs(deg/360))+1)*360;
		if(deg>360)
			deg-=(((int)(deg/360)))*360;
		return deg;
	}
	/**
	 * Reads the stored "degrees.minutes" text with a hemisphere letter, as in "13.4N": 13 degrees
	 * plus 4/60 gives 13.0667. An S or W suffix makes the value negative, so "117.58W" gives
	 * -117.9667.
	 */
	static double parseCoordinate(String coordinate)
	{
		int dot = coordinate.indexOf('.');
		// indexOf is case-sensitive, and a result of 0 or -1 moves on to the next letter. The text
		// therefore needs an upper-case N, S, E or W after the digits, or the substring at 115
		// throws.
		int hemisphere=coordinate.indexOf('N');
		if(hemisphere<=0)
			hemisphere=coordinate.indexOf('S');
		if(hemisphere<=0)
			hemisphere=coordinate.indexOf('E');
		if(hemisphere<=0)
			hemisphere=coordinate.indexOf('W');
		double result=Double.parseDouble(coordinate.substring(0,dot));
		result=result+Double.parseDouble(coordinate.substring(dot+1,hemisphere))/60;
		if(Character.toUpperCase(coordinate.charAt(hemisphere))=='S'||Character.toUpperCase(coordinate.charAt(hemisphere))=='W')
		{
			result=-result;
		}
		return result;
	}
	/**
	 * Places the longitude in one of nine 13.33-degree parts of each 120-degree span and fills a
	 * RecordData with that index and its table name. The unelapsed share of the part, scaled by
	 * the index's year count, is split into years, 30.5-day months and days.
	 */
	public static RecordData toHijriDate(double moon)
	{
		int[] dasaYears = {7,20,6,10,7,18,16,19,17};
		String[] dasaLords={"\u00faL", "\u00d1d", "N\u00f8", "Nk", "\u00f9N", "W", "\u00aeV", "N", "\u00d7R"};
		RecordData r=new RecordData();
		// Example: moon 10 gives 0.0833*9 = 0.75, so index 0 and fraction 0.75. The remaining 0.25
		// of 7 years is 1.75 years, giving remainingDays 639, years 1, months 8 (273.75/30.5) and
		// days 29.
		double temp=moon/120;
		temp=temp-(long)temp;
		temp=temp*9;
		r.periodIndex=(int)(temp);
		temp=temp-(long)temp;
		r.periodName=dasaLords[r.periodIndex];
		// Turns the elapsed fraction of the part into the fraction still to run.
		temp=(1-temp);
		temp=temp*dasaYears[r.periodIndex];
		r.remainingDays=(int)(temp*365.25);
		r.years=(int)temp;
		temp=temp-(long)temp;
		temp=temp*365;
		temp=temp/30.5;
		r.months=(int)(temp); 
		temp=temp-(long)temp;
		temp=temp*30.5;
		r.days=(int)temp;
		return r;
	}
	/**
	 * Each of the 27 names covers 40/3 = 13.33 degrees, and the suffix is the quarter 1..4 within
	 * it. Example: 100 degrees gives 7.5, so name index 7 and quarter 3. The longitude must be
	 * below 360 to stay inside the table.
	 */
	public static String getNakshatraName(double longitude)
	{
		double results=longitude*3.0/40.0;
		String[] nkNames={"A\u00d1Y\u00b2", "TW\u00a6", "L\u00f4oj\u00a7\u00fbL", "\u00faW\u00f4\u00a1\u00a6",
				"\u00aa\u00daL\u00ba\u00da`m", "\u00a7\u00daY\u00f4\u00a7\u00fbW", "\u00d7]o\u00e9Lm", "\u00e9Nm",
				"B\u00abpVm", "ULm", "\u00e9Wm", "Ej\u00a7Wm", "avRm", "\u00a3j\u00a7\u00fbW", "fY\u00f4\u00a7",
				"\u00aeN\u00f4Lm", "A\u00e0`m", "\u00faLh\u00fbP", "\u00eaXm", "\u00e9W\u00f4Pm", "EjjW\u00f4Pm",
				"\u00a7\u00da\u00faY\u00f4Qm", "A\u00aehPm", "N\u00fbRVm", "\u00e9\u00dahP\u00f4\u00a7",
				"EjWhP\u00f4\u00a7", "\u00faWY\u00a7"};
		return  nkNames[(int)results]+","+Integer.toString((int)(4*((results-(long)results)))+1);
	}
	// Derives nine indices from a longitude; most of them wrap into 1..12
	public static int[] computeDateFlags(double longitude)
	{
		int[] vargas=new int[9];
		// Slot 0 is the 30-degree sign, 1..12 for longitudes below 360.
		vargas[0]=(int)(longitude/30)+1;
		double result=longitude;
		int coeff=(int)(longitude/30);
		result=result-(30*coeff);
		result=(int)(result/15);
		// Slot 1 splits each sign into two 15-degree halves. Signs with an even zero-based index
		// give 1 then 2, and odd ones give 2 then 1.
		if(coeff%2==0)
		{
			if(result==0) vargas[1]=1;
			else vargas[1]=2;
		}
		else
		{
			if(result==0) vargas[1]=2;
			else vargas[1]=1;
		}						
		result=longitude;
		coeff=(int)(longitude/30);
		result=result-(30*coeff);
		// Slot 2 splits the sign into 10-degree thirds, which add 1, 5 or 9 to the sign index.
		// Example: 45 degrees is sign 1 at 15 degrees in, so 1+5 = 6.
		if(result>=0&&result<10)  coeff=coeff+1;
		else if(result>=10&&result<20) coeff=coeff+5;
		else coeff=coeff+9;
		// Reduces modulo 12 and maps 0 to 12 to keep 1..12; every later slot repeats these two
		// steps.
		coeff=coeff-12*(coeff/12);
		if(coeff==0) coeff=12;
		vargas[2]=coeff;
		result=longitude;
		// Slot 3 counts 30/7-degree parts from 0 and adds 1; 45 degrees gives (int)10.5+1 = 11.
		coeff=(int)(longitude*7/30)+1;
		coeff=coeff-12*(coeff/12);
		if(coeff==0) coeff=12;
		vargas[3]=coeff;
		result=longitude;
		// Slot 4 counts 30/9 = 3.33-degree parts; 45 degrees gives 13+1 = 14, wrapped to 2.
		coeff=(int)(longitude*9/30)+1;
		coeff=coeff-12*(coeff/12);
		if(coeff==0) coeff=12;
		vargas[4]=coeff;
		result=longitude;
		coeff=(int)(longitude/30);
		result=(longitude/30);
		result-=(long)result;
		result=result*10;
		// Slot 5 takes the 3-degree tenth within the sign and adds it to the sign index plus 1 for
		// even signs or plus 9 for odd ones. Example: 45 degrees is sign 1, tenth 5, so 1+5+9 =
		// 15, wrapped to 3.
		if((coeff%2)==0)
		{
			coeff=coeff+(int)result+1;
		}
		else
		{
			coeff=coeff+(int)result+9;
		}
		coeff-=12*(coeff/12);
		if(coeff==0) coeff=12;
		vargas[5]=coeff;
		result=longitude;		
		coeff=(int)(longitude/30);
		// Slot 6 adds the 2.5-degree twelfth within the sign, counted from 1, to the sign index;
		// 45 degrees gives 1+7 = 8.
		result=(int)(12*((longitude/30)-(long)(longitude/30)))+1;
		coeff=(coeff+(int)result);
		coeff=coeff-12*(coeff/12);
		if(coeff==0) coeff=12;
		vargas[6]=coeff;
		result=longitude;		
		// Slot 7 counts 30/16 = 1.875-degree parts; 45 degrees gives 24+1 = 25, wrapped to 1.
		coeff=(int)(longitude*16/30);
		coeff=coeff+1;
		coeff=coeff-12*(coeff/12);
		if(coeff==0) coeff=12;
		vargas[7]=coeff;
		coeff=(int)(longitude/30);
		// Slot 8 uses the whole degree inside the sign. The odd-sign table mirrors the even one in
		// both values and band widths, and a degree outside 0..29, as from a negative longitude,
		// matches no case and leaves the slot 0.
		int degree=(int)(longitude)-(coeff*30);
		if((coeff%2)==0)
		{
			switch(degree)
			{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				vargas[8]=3;
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				vargas[8]=7;
				break;
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				vargas[8]=5;
				break;
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
				vargas[8]=4;
				break;
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
				vargas[8]=6;
				break;
			}
		}
		else
		{
			switch(degree)
			{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				vargas[8]=6;
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				vargas[8]=4;
				break;
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
				vargas[8]=5;
				break;
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
				vargas[8]=7;
				break;
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
				vargas[8]=3;
				break;
			}
		}
		return vargas;
	}
	/**
	 * Fills a ChartPosition from sun and moon longitudes in degrees. It records the moon's
	 * 13.33-degree segment and quarter, the 12-degree step of moon minus sun and which half of
	 * that step it is in, and the segment of their sum. Each minute field is the fraction inside
	 * its segment scaled to 60 and counted from 1.
	 */
	public static ChartPosition computeNakshatraPosition(double sun,double moon)
	{
		ChartPosition ch= new ChartPosition();
		double nakshatras=moon*3.0/40.0;
		ch.nakshatra=(int)nakshatras;
		ch.charan=(int)(4 * (nakshatras - (long)nakshatras))+1;
		double minute = 60 * (nakshatras - (long)nakshatras);
		ch.nakshatraMinute=1+(int)(minute);
		// A single addition of 360 is enough only when both inputs lie within 0..360.
		double elongation=(moon-sun);
		if(elongation<0)
		elongation = 360 + elongation;
		// The cast binds before the division, so the truncated elongation is integer-divided.
		// Example: 105 degrees gives step 8, fraction 0.75, phaseMinute 46 and paksha 2.
		ch.phase=(int)elongation/ 12;
		double temp=elongation/12;
		ch.phaseMinute=(int)((temp-(long)temp)*60);
		ch.phaseMinute=ch.phaseMinute+1;
		minute=temp-(long)temp;
		if(minute<0.5)
		{
			ch.paksha=1;			
		}
		else
		{
			ch.paksha=2;
		}
		// The sum of two longitudes reaches up to 720 degrees, so one subtraction of 27 brings it
		// back. Example: sun 300 and moon 200 give 37.5, so combinedMinute 31 and combinedIndex
		// 10.
		double result=(sun+moon)*3.0/40.0;
		ch.combinedMinute=(int)(((result-(long)result)*(60)));
		ch.combinedMinute=ch.combinedMinute+1;
		if(result>27)
		 result=result-27;
		ch.combinedIndex=(int)(result);
		return ch;
	}
	
	/**
	 * Turns a ChartPosition into display text by indexing fixed name tables. The indices must
	 * already be in range (nakshatra and combinedIndex 0..26, phase 0..29), or an array access
	 * throws.
	 */
	public static ChartDetails buildPanchangDetails(ChartPosition position, Date dt)
	{
		ChartDetails pDetails = new ChartDetails();
		String[] nkNames={"A\u00d1Y\u00b2", "TW\u00a6", "L\u00f4oj\u00a7\u00fbL", "\u00faW\u00f4\u00a1\u00a6",
				"\u00aa\u00daL\u00ba\u00da`m", "\u00a7\u00daY\u00f4\u00a7\u00fbW", "\u00d7]o\u00e9Lm", "\u00e9Nm",
				"B\u00abpVm", "ULm", "\u00e9Wm", "Ej\u00a7Wm", "avRm", "\u00a3j\u00a7\u00fbW", "fY\u00f4\u00a7",
				"\u00aeN\u00f4Lm", "A\u00e0`m", "\u00faLh\u00fbP", "\u00eaXm", "\u00e9W\u00f4Pm", "EjjW\u00f4Pm",
				"\u00a7\u00da\u00faY\u00f4Qm", "A\u00aehPm", "N\u00fbRVm", "\u00e9\u00dahP\u00f4\u00a7",
				"EjWhP\u00f4\u00a7", "\u00faWY\u00a7"};
		String[] firstHalfKaranas = {"\u00d7\u00dd", "\u00d7\u00ad", "L\u00dd\u00fbR", "T\u00d1", "\u00a3eLm", "Tu\u00b1",
				"V\u00f4\u00fb]", "\u00aex\u00a5", "\u00d7\u00ad", "L\u00dd\u00fbR", "T\u00d1", "\u00a3eLm ",
				"Tu\u00b1", "V\u00f4\u00fb]", "\u00aex\u00a5", "\u00d7\u00ad", "L\u00dd\u00fbR", "T\u00d1", "\u00a3eLm",
				"Tu\u00b1", "V\u00f4\u00fb]", "\u00aex\u00a5", "\u00d7\u00ad", "L\u00dd\u00fbR", "T\u00d1 ",
				"\u00a3eLm", "Tu\u00b1", "V\u00f4\u00fb]", "\u00aex\u00a5", "S\u00f4pdL\u00f4\u00ad"};
		String[] secondHalfKaranas = {"\u00a3eLm", "Tu\u00b1", "V\u00f4\u00fb]", "\u00aex\u00a5", "\u00d7\u00ad", "L\u00dd\u00fbR",
				"T\u00d1", "\u00a3eLm", "Tu\u00b1", "V\u00f4\u00fb]", "\u00aex\u00a5", "\u00d7\u00ad", "L\u00dd\u00fbR",
				"T\u00d1", "\u00a5\u00a3eLm", "Tu\u00b1", "V\u00f4\u00fb]", "\u00aex\u00a5", "\u00d7\u00ad",
				"L\u00dd\u00fbR", "T\u00d1", "\u00a3eLm", "Tu\u00b1", "V\u00f4\u00fb]", "\u00aex\u00a5", "\u00d7\u00ad",
				"L\u00dd\u00fbR", "T\u00d1", "\u00a3eLm", "T\u00f4m\u00d7"};
		String[] tithiNames = {"\u00a9R\u00fbU", "j\u00ae\u00be\u00fbV", "j\u00ac\u00be\u00fbV ", "N\u00d5oj\u00a7",
				"TgN\u00aa ", "`x\u00a5", "^lR\u00aa ", "AxP\u00aa ", "SY\u00aa", "RN\u00aa ", "HL\u00f4R\u00a3 ",
				"jY\u00f4R\u00a3", "jW\u00faV\u00f4R\u00a3 ", "N\u00d5oR\u00a3"};
		String[] yogaNames={"\u00aexLmT", "l\u00c3\u00a7", "B\u00d9xU\u00f4u", "\u00f9^\u00fcT\u00f4dV", "\u00faN\u00f4T]",
				"A\u00a7LiP", "^\u00f7LoU", "j\u00da\u00a7", "\u00e3X", "LiP", "q\u00daj\u00a7", "j\u00daY",
				"qV\u00f4L\u00f4R", "ao`k", "Yf", "\u00b3j\u00a7", "qV\u00beT\u00f4R", "Y\u00c3V\u00f4u", "T\u00acL",
				"\u00a3Y", "\u00a3jR", "^\u00f4jV", "\u00d1T", "\u00d1lW", "\u00a9WyU", "U\u00faLk\u00a7W",
				"\u00fbYj\u00da\u00a7"};
		String[] namesWeekDays = {"O\u00f4\u00ab\u00df", "\u00a7eLs", "\u00f9NqY\u00f4n", "\u00d7Ru", "\u00aeV\u00f4Zu",
				"\u00f9Ys\u00b0", "N\u00b2"};
		pDetails.nakshatraCaption = "ShNj\u00a7Wm";
		pDetails.nakshatraName =  nkNames[position.nakshatra];
		pDetails.charan = Integer.toString(position.charan);
		pDetails.phaseCaption ="\u00a7\u00a7";
		// Phases 0..13 and 15..28 share the 14-entry table, each half with its own suffix, while
		// 14 and 29 have names of their own. Phase 17 therefore uses entry 2 with the second
		// suffix.
		if(position.phase< 14)
		{
			pDetails.phaseName = tithiNames[position.phase]+",\u00d1dXTbm";
		}
		else if (position.phase== 14 )
		   pDetails.phaseName = "\u00f9T\u00fcoQ\u00aa";
		else if (position.phase== 29  )
		   pDetails.phaseName = "AU\u00f4Y\u00f4\u00fbN";
		else
			pDetails.phaseName = tithiNames[position.phase-15]+",\u00a1\u00daxQTbm";
		pDetails.dayCaption = "LWQm";
        // Both 30-entry tables are indexed by phase; paksha only chooses which table is used.
        if(position.paksha==1)
		 pDetails.dayName = firstHalfKaranas[position.phase];
		 else
		 pDetails.dayName = secondHalfKaranas[position.phase];
		 pDetails.combinedCaption = "\u00a8jV \u00faV\u00f4Lm";
		 pDetails.combinedName = yogaNames[position.combinedIndex];
		 Calendar dt1 = Calendar.getInstance();
		 dt1.setTime(dt);
		 // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the 7-entry
		 // table index.
		 pDetails.weekdayName = namesWeekDays[dt1.get(Calendar.DAY_OF_WEEK)-1];
		 pDetails.nakshatraMinute = Integer.toString(position.nakshatraMinute);
		 pDetails.phaseMinute = Integer.toString(position.phaseMinute);
		 // Doubles the phase minute and wraps past 60 once: 35 becomes 70 and then 10, while 30
		 // stays 60.
		 int result=position.phaseMinute<<1;
		 if(result>60) result=result-60;
		 pDetails.doubledMinute = Integer.toString(result);
		 pDetails.combinedMinute = Integer.toString(position.combinedMinute);
		return pDetails;
	}

	/**
	 * Builds "day/month/year h:m AM|PM" on a 12-hour clock. Hour 0 shows as 12 AM, 12 as 12 PM and
	 * 13..23 as 1..11 PM. Nothing is zero-padded, so 09:05 on 5 March prints "5/3/", the year and
	 * " 9:5 AM".
	 */
	public static String formatDateTime(Date d)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		int hour=c.get(Calendar.HOUR_OF_DAY);
		StringBuffer s = new StringBuffer();
		String pm="AM";
		s.append(Integer.toString(c.get(Calendar.DAY_OF_MONTH)));
		s.append("/");
		s.append(Integer.toString(c.get(Calendar.MONTH)+1));
		s.append("/");
		s.append(Integer.toString(c.get(Calendar.YEAR)));	     
		s.append(" ");
        if(hour<13)
        {
        	if(hour==0) 
        		s.append(Integer.toString(12));
        	else
            {
        	s.append(Integer.toString(hour));
        	if(hour==12) pm="PM";
            }
        }
        else
        {
        	s.append(Integer.toString(hour-12));    	
        	pm="PM";
        }
        s.append(":");
        s.append(Integer.toString(c.get(Calendar.MINUTE)));
        s.append(" ");
        s.append(pm);
        return s.toString();
}
	/**
	 * Uses the same hour mapping as formatDateTime but with no AM/PM marker, so 01:00 and 13:00
	 * both give "1:0".
	 */
	public static String formatTime(Calendar cl, boolean sec)
	{
		int hour=cl.get(Calendar.HOUR_OF_DAY);
		StringBuffer s= new StringBuffer();	    
        if(hour<13)
        {
        	if(hour==0) s.append(Integer.toString(12));
        	else s.append(Integer.toString(hour));    	
        }
        else
        {
        	s.append(Integer.toString(hour-12));    	
        }
        s.append(":");
        s.append(Integer.toString(cl.get(Calendar.MINUTE)));
	return s.toString();
	}
	
	/**
	 * Counts days from the start of year 1 with a leap year every fourth year and no century rule.
	 * It adds (y-1)*365 and (y-1)/4, then the whole months of the current year, then the day of
	 * the month, so 1 January of year 1 gives 1. The month table is a new local array on each
	 * call.
	 */
	public static int toDayOfYearNumber(Calendar c)
	{
			byte montharray[] = { 31, 28 , 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
			int y = c.get(Calendar.YEAR);
			if((y%4)==0) montharray[1]=29;
			int day = ((y-1)*365+(y-1)/4);
			
			for(int i=0; i<c.get(Calendar.MONTH); i++)
			{
				day = day + montharray[i];
			}
			day = day + c.get(Calendar.DAY_OF_MONTH);
			return day;
	}
	
		
	/**
	 * Reverses a day count into "day/month/year" using 365.25-day years, then subtracts months
	 * while more days remain than the month holds. Month and year become 1-based only when days
	 * remain. Example: 400 gives year 1 with 35 left, then February with 4 left, producing
	 * "4/2/2".
	 */
	public static String dayNumberToDate(int days)
	{
		byte monthArray[] = { 31, 28 , 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
			int year = (int)(days/365.25);
			int remainder_days = days - (int)(year*365.25);
			if((year+1)%4==0) 
				monthArray[1]=29;
			int month=0;
			while((month<12)&&(remainder_days>monthArray[month]))
			{
				remainder_days=remainder_days-monthArray[month];
				month++;
			}
			if(remainder_days>0)
			{
				month++;
				year++;
			}
			return Integer.toString(remainder_days)+"/"+Integer.toString(month)+"/"+Integer.toString(year);
	}
	
	/**
	 * Splits a day count into 365.25-day years, 30.5-day months and leftover days, each truncated;
	 * 400 gives "1:1:4".
	 */
	public static String dayNumberToDuration(int days)
	{
			int year = (int)(days/365.25);
			int month = (int)((days-year*365.25)/30.5);
			int rem_days = (int)(days-year*365.25-month*30.5);
			return Integer.toString(year)+":"+Integer.toString(month)+":"+Integer.toString(rem_days);
	}

	
	/**
	 * Interpolates across the 0/360 seam by adding 360 to an end angle below the start, then adds
	 * min thirds of the difference and wraps below 360. Example: 350 to 10 with min 1 gives
	 * 356.67, and with min 2 gives 363.33, wrapped to 3.33.
	 */
	public static double interpolateAngle(double aS, double aE, int min)
	{
		if((aE-aS)<0)
			aE=360+aE;
		double aResult = aS + ((aE-aS)*min/3d);
		if(aResult>=360)
			aResult= aResult-360;
		return aResult;
	}
	/**
	 * Tests every position for the separator and cuts between matches, keeping empty pieces
	 * between adjacent separators. A trailing separator adds no last piece, input without the
	 * separator gives a one-element array, and null gives null. Example: "A??" gives "A" and "".
	 */
	public static String[] splitString(String strInput, String strSeparator)
	{
		String[] strResult = null;
		int intLength = 0;
		if(strInput!=null)
		{
			intLength=strInput.length();
			int intStartIndex=0;
			Vector v = new Vector();
			if(strInput.indexOf(strSeparator)!= -1)
			{
				for(int count=0; count<intLength; count++)
				{
					if(count+strSeparator.length()<=intLength)
					{
						if(strInput.substring(count, count+strSeparator.length()).equals(strSeparator))
						{
							v.addElement(strInput.substring(intStartIndex,count));
							intStartIndex=count+strSeparator.length();
						}
					}
				}
				if(!strInput.endsWith(strSeparator))
				{
					v.addElement(strInput.substring(intStartIndex,intLength));
				}
			}
			else
			{
				v.addElement(strInput);
			}
			strResult=new String[v.size()];
			for(int count=0; count<v.size(); count++)
			{
				strResult[count]=v.elementAt(count).toString();
			}
		}
		return strResult;
	}
	/**
	 * Maps 1..12 onto seven fixed names, paired 1/8, 2/7, 3/6, 9/12 and 10/11, with 4 and 5 alone;
	 * any other value gives "--".
	 */
	public static String getMonthName(int sign)
	{
		switch(sign)
		{
		case 1:
		case 8:
			return "\u00f9Nq";
		case 2:
		case 7:
			return "\u00d1d";
		case 3:
		case 6:
			return "\u00d7R";
		case 4:
			return "Nk"; 
		case 5:
			return "\u00e3";
		case 9:
		case 12:
			return "\u00aeV\u00f4";
		case 10:
		case 11:
			return "N\u00b2";
		}
		return "--";
	}
		
	static Calendar interpolateTime(Calendar c1, Calendar c2)
	{
		// Copy of c1 whose seconds field is set from the hours and minutes of c1 and c2
		Calendar cl = Calendar.getInstance();
		cl.setTime(c1.getTime());
		// Takes the seconds between the two clock times and multiplies by 3 before dividing by 5,
		// so truncation happens once: one hour gives 10800/5 = 2160. The value is not limited to
		// 0..59, and it is negative when c2's time is earlier.
		int sec=((c2.get(Calendar.HOUR_OF_DAY)*60+c2.get(Calendar.MINUTE))*60-(c1.get(Calendar.HOUR_OF_DAY)*3600+60*c1.get(Calendar.MINUTE)))*3;
		sec=sec/5;
		cl.set(Calendar.SECOND, sec);		
		return cl;
	}
	/**
	 * Copies ChartSettings fields into a FormattedDate as text, and the two flags each choose
	 * between two fixed strings. month, cycleIndex and weekday are 1-based indices into 12-, 6-
	 * and 7-entry tables, so out-of-range values throw.
	 */
	static FormattedDate buildRecordDisplay(ChartSettings inSettings)
	{
		String[] monthName = {"\u00a3mUm", "Lu\u00b2", "\u00d5X\u00f4m", "\u00ae\u00daf\u00a3Lm", "R\u00e0\u00d1", "ULWm",
				"\u00cfmTm", "\u00c1]m", "\u00faU`m", "W\u00f5`Tm", "\u00aa\u00d5]m", "LPLm"};
		String[] seasonNames = {"YNkR", "\u00a1\u00c3xU", "Y\u00da`", "NWj", "\u00faaUkR", "\u00a3\u00a3W"};
		String[] namesWeekdays = {"O\u00f4\u00ab\u00df", "\u00a7eLs", "\u00f9NqY\u00f4n", "\u00d7Ru", "\u00aeV\u00f4Zu",
				"\u00f9Ys\u00b0", "N\u00b2"};
		FormattedDate outData = new FormattedDate();
		outData.halfText = inSettings.halfFlag?"EjRW\u00f4V]m":"R\u00b7Q\u00f4V]m";					
		outData.displayValueText = Integer.toString(inSettings.displayValue);  
		outData.dateText = Integer.toString(inSettings.day)+"-"+monthName[inSettings.month-1]+"-"+Integer.toString(inSettings.year);
		outData.cycleName =  seasonNames[inSettings.cycleIndex-1];
		String tempString = inSettings.prefixFlag ? "AjRU]j." : "ERVj\u00a7t.";
		outData.valuesText = tempString+Integer.toString(inSettings.firstValue)+"S\u00f4\u00af."+Integer.toString(inSettings.secondValue)+"\u00ae]\u00f4.";
		outData.weekdayName = namesWeekdays[inSettings.weekday-1];
		return outData;
	}
//	*******************************LAT-LON DATA MANIPULATIONS********************************
	static int saveLatLonRecord(byte[] rec)
	{
		RecordStore recStore=null;
		try
		{
			recStore = RecordStore.openRecordStore("LatLonRS",false);
			recStore.setRecord(1,rec,0,rec.length);
			recStore.closeRecordStore();
			return 1;
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
			try {
				if(recStore!=null) recStore.closeRecordStore();
			} catch (RecordStoreException e1) {}
			return 0;
		}
	}
	/**
	 * Steps from id to the next readable record, forward or backward, wrapping between 1 and the
	 * highest ID issued. Example: with IDs 1..5, forward from 5 tries 1 next and backward from 1
	 * tries 5. Deleted IDs throw InvalidRecordIDException and are skipped, and if no store opens,
	 * sId stays 1 and null is returned.
	 */
	static String[] findLatLonRecord(int id, boolean fwd)
	{
		RecordStore recStore=null;
		int sId=1;
		try {
			recStore = RecordStore.openRecordStore("LatLonRS",false);
			sId=recStore.getNextRecordID();
		} catch (RecordStoreException e1) {}
		String records="";
		// sId-1 iterations cover each ID once. Because id moves before each read, the starting
		// record is reached last and null means nothing was readable.
		for(int i=1; i<sId;i++)
		{
			if(fwd)
			{
				id++;
				if(id>=sId) id=1;
			}
			else
			{
				id--;
				if(id<=0) id=sId-1;
			}
			try {
				records=new String(recStore.getRecord(id));
				// Appends "?id?count" so that splitString returns the record's fields followed by
				// its ID and the total record count.
				records=records+"?"+Integer.toString(id)+"?"+recStore.getNumRecords();
				String[] rec = splitString(records,"?");
				recStore.closeRecordStore();
				return rec;
			} catch (InvalidRecordIDException e) {}
			catch (RecordStoreException e) {}
		}
		try {
			if(recStore!=null) recStore.closeRecordStore();
		} catch (RecordStoreException e) {}
		return null;
	}
	/**
	 * Tries every ID below the next to be issued and compares the whole record text, upper-cased,
	 * against the upper-cased prefix. Matching raw records are returned in ID order, and a missing
	 * store gives an empty array.
	 */
	static String[] findLatLonRecordsByPrefix(String prefix)
	{
		
		RecordStore recStore=null;
		int sId=0;
		Vector vLatRecords = new Vector();
		try
		{
			recStore = RecordStore.openRecordStore("LatLonRS",false);
			sId=recStore.getNextRecordID();
		}
		catch (RecordStoreException e1) {}
		String records="";
		for(int i=1; i<sId;i++)
		{
			try {
				records=new String(recStore.getRecord(i));
				String recComp = records.toUpperCase();
				prefix = prefix.toUpperCase();
				if(recComp.startsWith(prefix))
				{
					vLatRecords.addElement(records);
				}
			} catch (InvalidRecordIDException e) {}
			catch (RecordStoreException e) {}
		}
		try {
			if(recStore!=null) recStore.closeRecordStore();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		
	
		String[] matches=new String[vLatRecords.size()];
		
	    for(int i=0;i<vLatRecords.size();i++)
		{
	        matches[i]=vLatRecords.elementAt(i).toString();
		}
		return matches;
		}
	
	    //		mode :0=findbyPartialName; 
	    //			  1=findByName_&_Delete; 
	    //			  2=update the record with this name (not record 1), else add a new one; 
	    //			  3=delete(all)(WARNING: Be Careful)
	static String[] modifyLatLonRecord(String name, int mode,byte[] rec)
	{
		RecordStore recStore=null;
		int sId=1;
		try {
			recStore = RecordStore.openRecordStore("LatLonRS",false);
			sId=recStore.getNextRecordID();
		} catch (RecordStoreException e1) {}
		String records="";
		for(int i=1; i<sId;i++)
		{
			if(mode==3)
			{
				try
				{
					recStore.deleteRecord(i);	
				}
				catch(InvalidRecordIDException ie){}
				catch(RecordStoreException re){}
				continue;
			}
			try {	
				records=new String(recStore.getRecord(i));
				records=records+"?"+Integer.toString(i)+"?"+recStore.getNumRecords();
				String[] rec1 = splitString(records,"?");
				// Runs before the exact-name test so that mode 0 takes prefix matches, while the
				// other modes continue only on a whole-name match.
				if(rec1[0].toUpperCase().startsWith(name.toUpperCase())&&mode==0)
				{
					recStore.closeRecordStore();
					return rec1;
				}
				if(!rec1[0].equalsIgnoreCase(name))
					continue;
				if(mode==2)
				{
					if(rec!=null)
					{
						if(i!=1)
						{					
							recStore.setRecord(i, rec,0,rec.length);
							recStore.closeRecordStore();
							return null;
						}
					}
				}
				if(mode==1)
				{
					recStore.deleteRecord(i);
					recStore.closeRecordStore();
					return null;
				}					
			} catch (InvalidRecordIDException e) {}
			catch (RecordStoreException e) {}
		}
		if(mode==2)
		{
			if(rec!=null&&recStore!=null)	
				try {
					recStore.addRecord(rec,0,rec.length);
				} catch (RecordStoreException e) {}
		}		
		try {
			if(recStore!=null) recStore.closeRecordStore();
		} catch (RecordStoreException e) {}
		return null;
	}

	/**
	 * With overwrite set, the store is deleted first, and a missing store only prints a trace. It
	 * is then opened or created and given five seed entries in the
	 * "name?latitude?longitude?offset" layout, but only when empty, so calls without overwrite
	 * keep existing data.
	 */
	static void initLatLonStore(boolean overwrite)
	{
		RecordStore recStore=null;
		if(overwrite)
			try {
				RecordStore.deleteRecordStore("LatLonRS");
			} catch (RecordStoreException e2) {
				e2.printStackTrace();
			}
		try {
			recStore = RecordStore.openRecordStore("LatLonRS",true);			
			if(recStore.getNumRecords()==0)
			{
				String buffer="MADRAS?13.4N?80.17E?+5.30";			
				byte rec[]=buffer.getBytes();
				recStore.addRecord(rec,0,rec.length);
				
				buffer="BOMBAY?18.58N?72.50E?+5.30";			
				rec=buffer.getBytes();
				recStore.addRecord(rec,0,rec.length);

				buffer="Abu Dhabi?24.28N?54.22E?+4.0";			
				rec=buffer.getBytes();
				recStore.addRecord(rec,0,rec.length);

				buffer="Dubai?25.18N?55.18E?+4.0";			
				rec=buffer.getBytes();
				recStore.addRecord(rec,0,rec.length);

				buffer="CALIFORNIA?35.68N?117.58W?-8.00";			
				rec=buffer.getBytes();
				recStore.addRecord(rec,0,rec.length);
			}
		} 
		catch (RecordStoreException e)
		{
		}
		finally
		{
			try {
				recStore.closeRecordStore();
			} catch (RecordStoreException e1) {}
		}
	}
//	*******************************MY PHONE DATA MANIPULATIONS********************************
//	(Saves Lat,Lon,Time-Zone, Time-Zone-Desc) INTO RECORD 1
	static String readDeviceCode()
	{
			  	 String dbAddr;
			  	 try
			  	 {
			  		  LocalDevice ld = LocalDevice.getLocalDevice();
			  		  dbAddr = ld.getBluetoothAddress();
			  	 }
			  	 catch(Exception e)
			  	 {
			  		 return null;
			  	 }
			  		  char[] c=dbAddr.toCharArray();
			  		  for(int k=0;k<c.length;k++)
			  			  if((c[k]<=47)||(c[k]>=58))
			  			  {
			  				  if((c[k]>64)&&(c[k]<71)) c[k]=(char)(c[k]-17);
			  				  else if((c[k]>96)&&(c[k]<103)) c[k]=(char)(c[k]-49);
			  				  else c[k]=48;
			  			  }
			  		  dbAddr=String.valueOf(c);
			  		  if(dbAddr.length()<10)
							return null;
						dbAddr = dbAddr.substring(dbAddr.length()-8);
				return dbAddr;
	}
	/**
	 * Writes one of two fixed place strings into record 1 of the phone-data store, creating the
	 * store or record as needed. The saveDefault string is the exact text isMyPlaceSaved compares
	 * against.
	 */
	static void saveMyPlaceRecord(boolean saveDefault)
	{
		RecordStore recStore=null;
		String buffer = "MyPlace1?8.31N?77.00E?+5.30?.";	
		if(saveDefault==false)
			buffer = "MyPlace?8.31N?77.10E?+5.30?";	
		byte rec[]=buffer.getBytes();
		try
		{
			recStore = RecordStore.openRecordStore("MyPhoneData1",true);			
			if(recStore.getNumRecords()==0)
			{
					recStore.addRecord(rec,0,rec.length);
			}
			else
			{
					recStore.setRecord(1, rec,0,rec.length);
			}
		} 
		catch (RecordStoreException e)
		{
		}
		finally
		{
			try {
				recStore.closeRecordStore();
			} catch (RecordStoreException e1) {}
		}
	}
	/**
	 * Returns true only when record 1 equals the string saveMyPlaceRecord(true) writes; the other
	 * variant and any read failure give false.
	 */
	static boolean isMyPlaceSaved()
	{
			RecordStore recStore=null;
			String records="";	
			try
			{
				recStore = RecordStore.openRecordStore("MyPhoneData1",false);			
				records=new String(recStore.getRecord(1));
				recStore.closeRecordStore();
				String orig="MyPlace1?8.31N?77.00E?+5.30?.";
				int res=records.compareTo(orig);
				return res==0;
			} 
			catch (RecordStoreException e)
			{
				try {
					if(recStore!=null) recStore.closeRecordStore();
				} catch (RecordStoreException e1) {}
				return false;
			}
	}
//	*******************************REGISTERATION MANIPULATIONS********************************
	static boolean isRegistered()
	{
  	 	RecordStore recStore=null;
  	 	String regKey="?", key1, deviceCode;
	  	 try
	  	 {
		 	// openRecordStore is static, so calling it through the null variable resolves to the
		 	// class method.
		 	recStore = recStore.openRecordStore("ProphetReg",false);			
		 	regKey=new String(recStore.getRecord(1));
		 	recStore.closeRecordStore();
	  	 }
	  	 catch(RecordStoreException rse)
	  	 {
	  		return false;
	  	 }

	  	 deviceCode = readDeviceCode();
	  	 if(deviceCode==null) return false;
		 	 // The expected key reverses the last six digits of the device code and reads them as
		 	 // n, then takes (n+3)*6+987 in decimal. Example: "123456" reverses to 654321, giving
		 	 // 3926931. Since readDeviceCode returns only digits, parseLong does not fail here.
		 	 key1 = deviceCode.substring(deviceCode.length()-6);
			 char[] k=key1.toCharArray();
			 char[] byk = new char[6];
			 byk[0] =  k[5];
			 byk[1] =  k[4];
			 byk[2] =  k[3];
			 byk[3] =  k[2];
			 byk[4] =  k[1];
			 byk[5] =  k[0];
			 long ul = Long.parseLong(new String(byk));
			 ul= ((ul+3)*6)+987;
			 String tempRegKey=Long.toString(ul);			 
			 int res=regKey.compareTo(tempRegKey);
			 if(res==0)
			 {
				 return true;
			 }
			 return false;
  	 }
//	Saves Serial-Key into Record 1
	static boolean registerKey(String regKey)
	{
		RecordStore recStore=null;
	  	String key1, deviceCode;
	  	 	deviceCode = readDeviceCode();
	  	 	if(deviceCode==null) return false;
		 	key1 = deviceCode.substring(deviceCode.length()-6);
			char[] k=key1.toCharArray();
			char[] byk = new char[6];
			byk[0] =  k[5];
			byk[1] =  k[4];
			byk[2] =  k[3];
			byk[3] =  k[2];
			byk[4] =  k[1];
			byk[5] =  k[0];
			long ul = Long.parseLong(new String(byk));
			ul= ((ul+3)*6)+987;
			String tempRegKey=Long.toString(ul);			 
			int res=regKey.compareTo(tempRegKey);
			if(res!=0)
			{
				return false;
			}
			try
			{
					recStore = recStore.openRecordStore("ProphetReg",true);			
					byte rec[]=regKey.getBytes();
					if(recStore.getNumRecords()==0)
					{
						recStore.addRecord(rec,0,rec.length);
					}
					else
					{
						recStore.setRecord(1,rec,0,rec.length);
					}
					return true;
			} 
			catch (RecordStoreException e)
			{
				return true;
			}
			finally
			{
				try {
					recStore.closeRecordStore();
				} catch (RecordStoreException e1) {}
			}
	}
	/**
	 * Adds sec*1000 milliseconds to c's instant and returns a new Calendar in the default time
	 * zone, leaving c unchanged; a negative sec moves backward.
	 */
	public static Calendar addSeconds(Calendar c, long sec)
	{
		Calendar c1 = Calendar.getInstance();
		c1.setTime(new Date(c.getTime().getTime()+sec*1000));
		return c1;
	}
	/**
	 * Treats element 0 of computeLongitudes as the moon and counts whole 12-degree steps of moon
	 * minus sun, 0..29 for longitudes in 0..360. This is the quantity computeNakshatraPosition
	 * stores in phase.
	 */
	public static int getNakshatraIndex(Calendar day, double zoneOffset)
	{
		double sun=AstroCalc.computeLongitude(day,zoneOffset);
		double moon[]=AstroCalc.computeLongitudes(day,zoneOffset); 		
		double diff=moon[0]-sun;
		if(diff<0) diff=diff+360;		
		return (int)diff/12;
	}	
	/**
	 * Takes the same elongation as getNakshatraIndex and returns 1 in the first half of the
	 * current 12-degree step and 2 in the second, the same rule computeNakshatraPosition uses for
	 * paksha.
	 */
	public static int getPaksha(Calendar day, double zoneOffset)
	{
		double sun=AstroCalc.computeLongitude(day,zoneOffset);
		double moon[]=AstroCalc.computeLongitudes(day,zoneOffset);
		double diff=moon[0]-sun;
		if(diff<0) diff=diff+360;
		int result;
		double dcm = diff/12-(long)(diff/12);
		if(dcm < 0.50)
		result = 1;
		else
		result = 2;
		return result;
	}	
	/**
	 * Finds the 13.33-degree segment of sun plus moon, the value computeNakshatraPosition stores
	 * as combinedIndex. Example: 200+300 degrees gives 37.5, minus 27, so 10.
	 */
	public static int getNakshatraNumber(Calendar day,double zoneOffset)
	{
		double sun=AstroCalc.computeLongitude(day,zoneOffset);
		double moon[]=AstroCalc.computeLongitudes(day,zoneOffset);
		double yoga=moon[0]+sun;
		yoga=yoga*3.0/40.0;
		if(yoga>27) yoga=yoga-27;		
		return (int)yoga;		
	}
}
