package QuadeNor;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.midlet.MIDlet;

// Example MIDlet: the panchang of now at a place of the places store. Run it in MicroEmulator's
// headless host with the README's command; texts are in the phone app's Tamil font encoding.
public class Example extends MIDlet {
	protected void startApp()
	{
		AstroUtils.initLatLonStore(false);
		// [0] needs a match; the store filled by initLatLonStore(false) holds MADRAS.
		String[] place=AstroUtils.splitString(AstroUtils.findLatLonRecordsByPrefix("mad")[0],"?");
		// the zone "+5.30" reads as hours.minutes, like a coordinate; W makes it negative
		String zone=place[3];
		// "+5.30" becomes "5.30E", read as 5 hours 30 minutes, so offset is 5.5.
		double offset=AstroUtils.parseCoordinate(zone.substring(1)+(zone.charAt(0)=='-'?"W":"E"));
		// clock time at the place
		Date clock=new Date(System.currentTimeMillis()+(long)(offset*3600000));
		// GMT, so the device's own zone does not shift the fields again.
		Calendar day=Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		day.setTime(clock);
		System.out.println(place[0]+" "+place[1]+" "+place[2]+" zone "+offset+", clock "+day.get(Calendar.HOUR_OF_DAY)+":"+day.get(Calendar.MINUTE));
		System.out.println("tithi "+AstroUtils.getNakshatraIndex(day,offset)+", half "+AstroUtils.getPaksha(day,offset)
				+", yoga "+AstroUtils.getNakshatraNumber(day,offset));
		double sun=AstroCalc.computeLongitude(day,offset);
		double moon=AstroCalc.computeLongitudes(day,offset)[0];
		ChartDetails d=AstroUtils.buildPanchangDetails(AstroUtils.computeNakshatraPosition(sun,moon),clock);
		System.out.println(d.nakshatraCaption+": "+d.nakshatraName+" "+d.charan+" ("+d.nakshatraMinute+")");
		System.out.println(d.phaseCaption+": "+d.phaseName+" ("+d.phaseMinute+")");
		System.out.println(d.dayCaption+": "+d.dayName+" ("+d.doubledMinute+")");
		System.out.println(d.combinedCaption+": "+d.combinedName+" ("+d.combinedMinute+")");
		System.out.println(d.weekdayName);
		System.out.println("Moon "+AstroUtils.formatDms(moon)+": "+AstroUtils.getNakshatraName(moon));
		RecordData r=AstroUtils.toHijriDate(moon);
		System.out.println("dasa "+r.periodName+" "+r.years+":"+r.months+":"+r.days);
		System.out.println("registered: "+AstroUtils.isRegistered());
		// One run prints once and ends the MIDlet.
		notifyDestroyed();
	}
	protected void pauseApp()
	{
	}
	protected void destroyApp(boolean unconditional)
	{
	}
}
