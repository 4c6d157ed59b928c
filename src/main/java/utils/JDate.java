/*
 * Static helpers that convert between calendar dates and compact integer encodings and do
 * arithmetic on them. A date is packed into a short with fixed slots of 31 days per month and 372
 * per year. A timestamp is a 32-bit int whose upper half is such a short and whose lower half is
 * the time of day. Most arithmetic decodes to GregorianCalendar or Joda DateTime in the default
 * time zone, works there, and re-encodes through getShortDateFormat. Work-day logic consults the
 * FCommon.FreeDays overrides before falling back to Saturday/Sunday.
 */
package utils;

import base.FCommon;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;
import org.joda.time.ReadableInstant;
import org.joda.time.Years;

public class JDate {
	/**
	 * Mode codes accepted by dateAdd4Java to pick the unit of the offset.
	 */
	public static final byte DATEPART_YEAR=1;
	public static final byte DATEPART_HALFYEAR=2;
	public static final byte DATEPART_QUARTER=3;
	public static final byte DATEPART_MONTH=4;
	public static final byte DATEPART_WEEK=5;
	public static final byte DATEPART_DAY=6;
	public static final byte DATEPART_THREEQUARTER=7;
	
	/*
	 * Ha a mode==0 akkor a hét első napja hétfő, különben pedig vasárnap.
	 */
	public static short getYearOfWeek(short year,byte index, byte mode){
		// The calendar starts from the current moment, so fields not set here keep their current
		// values; first day of week and week numbering follow the default locale.
		GregorianCalendar gc=new GregorianCalendar();
		gc.set(Calendar.YEAR,year);
		gc.set(Calendar.WEEK_OF_YEAR,index);
		gc.set(Calendar.DAY_OF_WEEK,(mode==0)?Calendar.MONDAY:Calendar.SUNDAY);
		// Reads back the normalized fields after the lenient calendar resolved year, week and
		// weekday, so the result may fall in the neighbouring calendar year.
		return getShortDateFormat((short)gc.get(Calendar.YEAR),(byte)(gc.get(Calendar.MONTH)+1),(byte)gc.get(Calendar.DAY_OF_MONTH));
	}
	
	public static String getYearOfWeek(short date){
		GregorianCalendar gc=ShortDateToGC(date);
		int y=gc.get(Calendar.YEAR);
		int w=gc.get(Calendar.WEEK_OF_YEAR);
		// WEEK_OF_YEAR can belong to the adjacent year near New Year: week 1 found in December
		// counts for the next year, and week 52/53 found in January for the previous one, e.g. a
		// January 1 in week 53 gives "2020w53" for year 2021.
		if(w==1 && gc.get(Calendar.MONTH)==Calendar.DECEMBER) y++;
		else if(w>=52 && gc.get(Calendar.MONTH)==Calendar.JANUARY) y--;
		return String.valueOf(y)+"w"+w;
	}
	
	/**
	 * Month is 1-based; the result is the day before the first of the following month, e.g. (2024,
	 * 2) steps back from 2024-03-01 and gives 29.
	 */
	public static int lastDayOfMonth(int year, int month){
		// December wraps to January of the next year so the DateTime constructor gets a valid
		// month.
		if(month==12){
			year=year+1;month=1;
		}else{
			month=month+1;
		}
		DateTime answer = new DateTime(year,month,1,0,0,0);
		answer=answer.minusDays(1);
		return answer.getDayOfMonth();
	}
	
	/**
	 * Same next-month-minus-one-day rule as lastDayOfMonth, but returns the full short date.
	 */
	public static short lastDateOfMonth(int year, int month){
		if(month==12){
			year=year+1;month=1;
		}else{
			month=month+1;
		}
		DateTime answer = new DateTime(year,month,1,0,0,0);
		answer=answer.minusDays(1);
		return getShortDateFormat((short)answer.getYear(),(byte)answer.getMonthOfYear(),(byte)answer.getDayOfMonth());
	}
	
	public static short lastDateOfMonth(){
		String today=getTodayString();
		// getTodayString yields "YYYYMMDD", so the first four characters are the year and the next
		// two the month.
		return JDate.lastDateOfMonth(Integer.parseInt(today.substring(0, 4)), Integer.parseInt(today.substring(4, 6)));
	}
	
	/**
	 * With workday set, walks forward one calendar day at a time and counts down only on work
	 * days, returning the date of the day-th work day after dt; a day of zero or less returns dt
	 * unchanged.
	 */
	public static short date_add(short dt, int day, boolean workday){
		if(!workday) return date_add(dt,day);
		
		DateTime answer = new DateTime(ShortDateToGC(dt).getTimeInMillis());
		short result=dt;
		while(day>0){
			answer=answer.plusDays(1);
			result = getShortDateFormat((short)answer.getYear(),(byte)answer.getMonthOfYear(),(byte)answer.getDayOfMonth());
			// A FreeDays entry overrides the weekday rule for that date; its value is used
			// directly as the work-day flag.
			Boolean WorkDay = FCommon.FreeDays.get(result);
			if(WorkDay==null){
				// Joda numbers Saturday 6 and Sunday 7.
				WorkDay=(answer.getDayOfWeek()==6 || answer.getDayOfWeek()==7)?false:true;
			}
			if((WorkDay && workday) || !workday){
				day=day-1;
			}
		}
		return result;
   }
	
	/**
	 * Uses the same rule as the workday loop of date_add: a FreeDays entry wins, otherwise Monday
	 * to Friday are work days.
	 */
	public static boolean isWorkDay(short date){
		Boolean WorkDay = FCommon.FreeDays.get(date);
		if(WorkDay==null){
			DateTime answer = new DateTime(ShortDateToGC(date).getTimeInMillis());
			WorkDay=(answer.getDayOfWeek()==6 || answer.getDayOfWeek()==7)?false:true;
		}
		return WorkDay;
		
	}
   
	private static boolean getWeekend(short result) {
		return false;
	}

	public static Integer getNow(){
		// Packs the current date and time with DateTimeToInt.
		return DateTimeToInt ( getToday(), getTime3()); 		
	}

	public static String IntToDateTime (int datetime){
		return IntToDateTime(datetime,true);
	}
	/**
	 * Reverses DateTimeToInt: the arithmetic shift restores the signed date, and the low 16 bits
	 * are doubled back into seconds, e.g. low half 18908 gives 37816 s, i.e. 10:30:16.
	 */
	public static String IntToDateTime (int datetime,boolean secneed){
		short date=(short) (datetime>>16);
		int time=datetime&65535;
		time*=2;
		byte h = (byte) (time/3600);
		time = time % 3600;
		byte m = (byte) (time / 60);
		time = time % 60;
		byte s = (byte) time;
		if(secneed)
			return GetDate(date,true) +" "+IntToStr(h)+":"+IntToStr(m)+":"+IntToStr(s);
		else
			return GetDate(date,true) +" "+IntToStr(h)+":"+IntToStr(m);
	}
	
	/**
	 * Decodes the packed timestamp as in IntToDateTime and sets the fields on a calendar created
	 * at the current moment, so its milliseconds are those of the call.
	 */
	public static GregorianCalendar IntToGregCalendar(int datetime){
		short date=(short) (datetime>>16);
		int time=datetime&65535;
		time*=2;
		byte h = (byte) (time/3600);
		time = time % 3600;
		byte m = (byte) (time / 60);
		time = time % 60;
		byte s = (byte) time;
		GregorianCalendar gc=new GregorianCalendar();
		String dt=GetDate(date,false);
		gc.set(Calendar.YEAR,Integer.parseInt(dt.substring(0, 4)));
		gc.set(Calendar.MONTH,Integer.parseInt(dt.substring(4, 6))-1);
		gc.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dt.substring(6, 8)));
		gc.set(Calendar.HOUR_OF_DAY,h);
		gc.set(Calendar.MINUTE,m);
		gc.set(Calendar.SECOND,s);
		return gc;
	}
	
	public static Integer GregCalendarToInt(GregorianCalendar gc){
		Integer r=null;
		// Builds a zero-padded "YYYYMMDD" string so the date goes through the validating string
		// parser, which gives -1 for years outside 2004–2030.
		String a=gc.get(Calendar.YEAR)+IntToStr(gc.get(Calendar.MONTH)+1)+IntToStr(gc.get(Calendar.DAY_OF_MONTH));
		byte t[]=new byte[3];
		t[0]=(byte)gc.get(Calendar.HOUR_OF_DAY);
		t[1]=(byte)gc.get(Calendar.MINUTE);
		t[2]=(byte)gc.get(Calendar.SECOND);
		return DateTimeToInt(getShortDateFormat(a),t);
	}
	
	 
	public static Integer DateTimeToInt(String datetime){
		return 1;
	}
	
	/**
	 * tm must hold hour, minute and second at indexes 0–2, as produced by getTime3.
	 */
	public static Integer DateTimeToInt(short date,  byte[] tm){
		return DateTimeToInt(date, tm[0], tm[1],tm[2]);
	}
	// felső 16 bit: dátum, alsó 16 bit: napon belüli idő két másodperces egységekben
	public static Integer DateTimeToInt(short date, byte h, byte m, byte s){
		return (date<<16)+((h * 3600 + m * 60 + s+(s%2==1?1:0))/2); 		
	}
	
   /**
    * Converts to a Joda DateTime so month and year boundaries are handled by the library, then
    * re-encodes.
    */
   public static short date_add(short dt, int day){
		DateTime answer = new DateTime(ShortDateToGC(dt).getTimeInMillis());
		answer=answer.plusDays(day);
		return getShortDateFormat((short)answer.getYear(),(byte)answer.getMonthOfYear(),(byte)answer.getDayOfMonth());
	}
   public static short date_addYear(short dt, int year){
		DateTime answer = new DateTime(ShortDateToGC(dt).getTimeInMillis());
		answer=answer.plusYears(year);
		return getShortDateFormat((short)answer.getYear(),(byte)answer.getMonthOfYear(),(byte)answer.getDayOfMonth());
	}
   /**
    * Joda clamps to the end of a shorter month, e.g. January 31 plus one month gives February 28
    * or 29.
    */
   public static short date_addMonth(short dt, int month){
		DateTime answer = new DateTime(ShortDateToGC(dt).getTimeInMillis());
		answer=answer.plusMonths(month);
		return getShortDateFormat((short)answer.getYear(),(byte)answer.getMonthOfYear(),(byte)answer.getDayOfMonth());
	}
   public static short date_addWeek(short dt, int week){
		DateTime answer = new DateTime(ShortDateToGC(dt).getTimeInMillis());
		answer=answer.plusWeeks(week);
		return getShortDateFormat((short)answer.getYear(),(byte)answer.getMonthOfYear(),(byte)answer.getDayOfMonth());
	}
   
   
   /**
    * Whole years from Joda, then the remainder after the last whole-year anniversary counted in
    * fractional months and divided by 12.
    */
   public static double getDateDiffInRealYear(short dt1,short dt2){
	   int kerek_ev=getYearDiff(dt1,dt2);
	   short kerek_ev_vege=date_addYear(dt1, kerek_ev);
	   double honapok=getDateDiffInRealMonth(kerek_ev_vege,dt2);
	   return kerek_ev+honapok/12d;
   }
   /**
    * The fractional part is the days past the last anniversary over the length of the following
    * year, e.g. 2020-01-01 to 2021-07-02: anniversary 2021-01-01, year length 2021-12-31 minus it
    * = 364, remainder 182, result 1 + 182/364 = 1.5.
    */
   public static double getDateDiffInRealYear_v2(short dt1,short dt2){
	   int kerek_ev=getYearDiff(dt1,dt2);
	   short kerek_ev_vege=date_addYear(dt1, kerek_ev);
	   short legkozelebbi_evvege=date_addYear(kerek_ev_vege, 1);
	   legkozelebbi_evvege=date_add(legkozelebbi_evvege,-1);
	   double utolso_ev_hossza=getDateDiff(legkozelebbi_evvege,kerek_ev_vege);
	   double hossz=getDateDiff(dt2,kerek_ev_vege);
	   return kerek_ev+hossz/utolso_ev_hossza;
   }
   
   
   /**
    * Counts months inclusively with partial months as fractions. Within one month it is (days
    * between + 1) over that month's length, e.g. March 1 to March 15 gives 15/31.
    */
   public static double getDateDiffInRealMonth(short dt1, short dt2) {
		double ret = 0;
		int []d1=GetDateV2(dt1);
		int []d2=GetDateV2(dt2);
		if(d1[1]==d2[1] && d1[0]==d2[0]){
			double A=getDateDiff(dt2, dt1)+1;
			return A/lastDayOfMonth(d1[0],d1[1]);
		}else{
			final int firstmonthlength=lastDayOfMonth(d1[0],d1[1]);
			ret=0;
			double d;
			// A start after day 1 contributes its share of the first month, and dt1 moves to the
			// first of the next month.
			if((d=d1[2])>1){
				double A=1+firstmonthlength-d1[2];
				
				ret=A/(double)(firstmonthlength);
				dt1=date_add(lastDateOfMonth(d1[0],d1[1]),1);
				d1=GetDateV2(dt1);
			}
			// An end before the month's last day contributes its days over the first month's
			// length, and dt2 moves back to the previous month's last day. E.g. 2021-01-16 to
			// 2021-03-10: 16/31, then 10/31, dt1 = Feb 1, dt2 = Feb 28, result 1 + 0 + 26/31.
			if((d=d2[2])<lastDayOfMonth(d2[0],d2[1])){
				// After moving dt1 the two dates may now share a month, in which case only the
				// inclusive days between them are added.
				if(d1[1]==d2[1] && d1[0]==d2[0]){
					double A=getDateDiff(dt2, dt1)+1;
					ret=ret+A/firstmonthlength;
					return ret;
				}
				
				double A=d2[2];
				ret=ret+A/firstmonthlength;
				dt2=date_add(dt2, -d2[2]);
			}
			
			// The extra 1 counts the month that starts at dt1 and ends at dt2, which Joda's
			// whole-month difference does not include.
			return 1+getMonthDiff(dt1, dt2)+ret;
		}
	}
   
   /**
    * Days are counted inclusively, so the same date gives 1/7.
    */
   public static double getDateDiffInRealWeek(short date1, short date2){
	   double ret=0;
	   ret=getDateDiff(date1,date2);
	   return (ret+1)/7d;
   }
	
	/**
	 * Signed whole years between the two midnights, as computed by Joda.
	 */
	public static int getYearDiff(short date1, short date2){
		ReadableInstant ri1= new DateTime(ShortDateToGC(date1).getTimeInMillis());
		ReadableInstant ri2= new DateTime(ShortDateToGC(date2).getTimeInMillis());
		return Years.yearsBetween(ri1,ri2).getYears();
		}
	/**
	 * Whole months only, returned as a double.
	 */
	public static double getMonthDiff(short date1, short date2){
		ReadableInstant ri1= new DateTime(ShortDateToGC(date1).getTimeInMillis());
		ReadableInstant ri2= new DateTime(ShortDateToGC(date2).getTimeInMillis());
		return Months.monthsBetween(ri1,ri2).getMonths();
		}
	
	/**
	 * Absolute number of days, so argument order does not matter.
	 */
	public static double getDateDiff(short date1, short date2){
		ReadableInstant ri1= new DateTime(ShortDateToGC(date1).getTimeInMillis());
		ReadableInstant ri2= new DateTime(ShortDateToGC(date2).getTimeInMillis());
	      return Math.abs(Days.daysBetween(ri1,ri2).getDays());
	      }
	
	
	
	/**
	 * Expects "YYYYMMDD"; the lenient calendar rolls invalid days over (February 30 becomes March
	 * 1 or 2), so rebuilding the string and comparing it rejects them, and any parse or substring
	 * exception also yields false.
	 */
	public static boolean isCorrectDate(String dt)
	  {
	    try
	    {        
	      GregorianCalendar gc = new GregorianCalendar();
	      gc.set(Calendar.YEAR,Integer.parseInt(dt.substring(0,4)));
	      gc.set(Calendar.MONTH,Integer.parseInt(dt.substring(4,6))-1);
	      gc.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dt.substring(6,8)));
	      int ho=gc.get(Calendar.MONTH)+1,nap=gc.get(Calendar.DAY_OF_MONTH);
	      StringBuffer d=new StringBuffer();
	      d.append(gc.get(Calendar.YEAR));
	      if (ho<10) d.append("0");
	      d.append(String.valueOf(ho));
	      if (nap<10) d.append("0");
	      d.append(String.valueOf(nap));
	      return (d.toString().equals(dt));
	    }catch(Exception e){return false;}
	  }

	/**
	 * Signed day count from tol to ig, both "YYYYMMDD"; rounding absorbs hour shifts such as a
	 * daylight-saving change between the two dates.
	 */
	public static long Diff(String tol, String ig){
		GregorianCalendar gc = new GregorianCalendar();
	      gc.set(Calendar.YEAR,Integer.parseInt(tol.substring(0,4)));
	      gc.set(Calendar.MONTH,Integer.parseInt(tol.substring(4,6))-1);
	      gc.set(Calendar.DAY_OF_MONTH,Integer.parseInt(tol.substring(6,8)));
	      
	      GregorianCalendar gc2 = new GregorianCalendar();
	      gc2.set(Calendar.YEAR,Integer.parseInt(ig.substring(0,4)));
	      gc2.set(Calendar.MONTH,Integer.parseInt(ig.substring(4,6))-1);
	      gc2.set(Calendar.DAY_OF_MONTH,Integer.parseInt(ig.substring(6,8)));
	      long diff= gc2.getTimeInMillis()-gc.getTimeInMillis();
	      long ret = Math.round(diff/86400000d);
	      return ret;
	}
	
	public static void GetDate(int Date,int data[]){
		// Adding 32768-32 (88 × 372) shifts the signed encoding so t is non-negative back to 1912,
		// e.g. 2000-01-01 (value 1) gives t = 32737, year index 88 → 2000.
		int t=Date+32768-32;
		int x=t/372,marad=t-x*372;
		// A zero remainder means the last slot of the previous block, e.g. 2000-12-31 (value 372)
		// must decode as month 12 day 31, not month 1 of the next year.
		if (marad==0){x--;marad=t-x*372;} 
		int y=marad/31,z=marad-y*31;
		if (z==0){y--;z=marad-y*31;}
		// Results are 4-digit year, 1-based month and day 1–31; days beyond a month's real length
		// are not checked here.
		data[0]=x+1912;data[1]=y+1;data[2]=z;
	}

	/**
	 * Same decoding as GetDate(int, int[]), returning a new array.
	 */
	public static int[] GetDateV2(short Date){
		int t=Date+32768-32;
		int x=t/372,marad=t-x*372;
		if (marad==0){x--;marad=t-x*372;} 
		int y=marad/31,z=marad-y*31;
		if (z==0){y--;z=marad-y*31;}
		int data[]=new int[3];
		data[0]=x+1912;data[1]=y+1;data[2]=z;
		return data;
	}
	
	/**
	 * Offsets from 1940, matching the value returned by getYear.
	 */
	public static byte getByteYear(short Year){
		return (byte)(Year-1940);
	}
	
	public static byte getYear(short Date){
		int t=Date+32768-32;
		int x=t/372,marad=t-x*372;
		if (marad==0) x--;
		// x + 1912 - 1940 gives the year as an offset from 1940.
		return (byte)(x-28);
	}

	// (év-2000)*372 + (hó-1)*31 + nap
	public static short getShortDateFormat(final short y, final byte m,final byte d){
		return (short)((y-2000)*372+(m-1)*31+d);
	}

	
	
	/**
	 * Accepts only "YYYYMMDD" with year 2004–2030 and a day valid for that month, and returns -1
	 * otherwise.
	 */
	public static short getShortDateFormat(String g){
		
		try{
		short ev = Short.parseShort(g.substring(0,4));
		short ho = Short.parseShort(g.substring(4,6));
		short nap = Short.parseShort(g.substring(6,8));
		
		short maxnap=getMaxDayCount(ev,ho);
		
		if (ev<2004 || ev>2030 || ho<1 || ho>12 || nap<1 || nap>maxnap) return -1;
		}catch(Exception e){return -1;}
		return (short)((Short.parseShort(g.substring(0,4))-2000)*372+(Short.parseShort(g.substring(4,6))-1)*31
			+Short.parseShort(g.substring(6,8)));
	}
	
	/**
	 * The returned Date has the time of day of the moment of the call, not midnight.
	 */
	public static java.util.Date getDate(String g){
    	int year = Integer.parseInt(g.substring(0,4));
	    int month = Integer.parseInt(g.substring(4,6))-1;
	    int day = Integer.parseInt(g.substring(6,8));
	    GregorianCalendar gc = new GregorianCalendar();
	    gc.set(Calendar.YEAR,year);
	    gc.set(Calendar.MONTH,month);
	    gc.set(Calendar.DAY_OF_MONTH,day);
	    return gc.getTime();
	}
	
	
	public static String GetDate(int Date){
		return GetDate( Date,true);
	}
	
	
	/**
	 * True only when the decoded year equals FCommon.i_Year.
	 */
	public static boolean isYearOK(short dt){
		int data[]=new int[3];
		GetDate(dt,data);
		if(data[0]==FCommon.i_Year) return true;
		return false;
	}
	
	
	/**
	 * Null and non-numeric inputs give an empty string rather than null.
	 */
	public static String GetDateObj( Object Date, boolean separator){
		if(Date==null || !(Date instanceof Number)) return "";
		return GetDate(((Number)Date).intValue(),separator);
	}
	/**
	 * 0 returns null and ±32767 (see Vegtelen) return a fixed text; otherwise "YYYY.MM.DD" with
	 * separator, "YYYYMMDD" without.
	 */
	public static String GetDate(int Date, boolean separator) {
		if (Date == 0)
			return null;
		if (Date == 32767 || Date == -32767) {
			return "bármikor";
		}
		int[] date = new int[3];
		GetDate(Date, date);
		StringBuffer d = new StringBuffer(String.valueOf(date[0]));
		if (separator)
			d.append('.');
		if (date[1] < 10)
			d.append("0");
		d.append(String.valueOf(date[1]));
		if (separator)
			d.append('.');
		if (date[2] < 10)
			d.append("0");
		d.append(String.valueOf(date[2]));
		return d.toString();
	}
	
	
	/**
	 * Zero counts as valid; otherwise the lenient calendar rolls an impossible day (e.g. slot 31
	 * in April) into the next month, so the day no longer matches.
	 */
	public static boolean isCorrectShortDate(int Date){
		if (Date==0) return true;
		int date[]=new int[3];
		GetDate(Date,date);
		GregorianCalendar gc = new GregorianCalendar(date[0],date[1]-1,date[2]);
		if (gc.get(Calendar.DATE)==date[2]) return true; 
		return false;
	}

	/**
	 * Steps one day at a time because the encoding leaves unused slots (each month takes 31
	 * values, each year 372), so plain subtraction would overstate the gap; the result is signed.
	 */
	public static int getDateDiff2(short d1,short d2){
		int off=1;
		if (d1>d2) { off=-1;}
		int mp=0;
		while (d1!=d2) {	d1=DateInc(d1,off);	mp++;}
		return off*mp;
	}

	/**
	 * The lenient constructor normalizes the day overflow; the zero-based MONTH field times 31
	 * matches the (m-1)*31 of the encoding.
	 */
	public static short DateInc(short d,int Offset){
		int date[]=new int[3];
		GetDate(d,date);
		GregorianCalendar gc = new GregorianCalendar(date[0],date[1]-1,date[2]+Offset);
		return (short)((gc.get(Calendar.YEAR)-2000)*372+(gc.get(Calendar.MONTH)-1+1)*31+gc.get(Calendar.DATE));
	}

	/**
	 * Adds Offset in the Calendar field mode and then goes back one day, giving the day before the
	 * same date in the target period (January 15 plus one month gives February 14). The step is
	 * skipped when the month end clamped the day, so January 31 plus one month stays February 28.
	 */
	public static short DateInc(short d,int Offset, int mode){
		int date[]=new int[3];
		GetDate(d,date);
		GregorianCalendar gc = new GregorianCalendar(date[0],date[1]-1,date[2]);
		gc.add(mode, Offset);
		if (date[2]<=gc.get(Calendar.DATE))
			gc.add(Calendar.DATE, -1);
		return (short)((gc.get(Calendar.YEAR)-2000)*372+(gc.get(Calendar.MONTH)-1+1)*31+gc.get(Calendar.DATE));
	}

	/**
	 * ho is 1-based; returns the actual length of that month including leap years.
	 */
	public static short getMaxDayCount(short ev, short ho){
		GregorianCalendar gc=new GregorianCalendar(ev,ho-1,1);
		return (short)(gc.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
	// nap<<7 | (év&3)<<5 | óra
	public static short getDateTime(){
		Calendar c = new GregorianCalendar();
		short x=0;
		// Only the year relative to 2004 modulo 4 fits in the two bits at positions 5–6; hours
		// 0–23 fit in the low five bits.
		int ev=c.get(Calendar.YEAR)-2004;
		int nap=c.get(Calendar.MONTH)*31 + c.get(Calendar.DATE);
		int ora=c.get(Calendar.HOUR_OF_DAY);
		x=(short)((nap<<7)+((ev&3)<<5)+(ora));
		return x;
		
	}
	
	/**
	 * Zero-padded "YYYYMMDD" without separators.
	 */
	public static String GetDateV3(short Date){
		int a[]= GetDateV2(Date);
		return a[0]+IntToStr(a[1])+IntToStr(a[2]);
	}
	
	/**
	 * Unpacks the getDateTime layout, dropping the hour; month and day are appended without zero
	 * padding.
	 */
	public static String dt2str(short x){
		String ret="";
		int nap = (x&0xff80)>>7;
		int ev = (x&0x60)>>5;
		int ora = x&0x1f;
		int ho = (nap /31)+1;
		int nap1 = nap-((ho-1)*31);
		ev+=2004;
		ret = ev+""+String.valueOf(ho)+String.valueOf(nap1)+"";
		return ret;
	}
	
	/**
	 * Same formula as getShortDateFormat, using the zero-based MONTH field directly for the (m-1)
	 * term.
	 */
	public static short getToday(){
		Calendar c = new GregorianCalendar();
		return (short)((c.get(Calendar.YEAR)-2000)*372+(c.get(Calendar.MONTH)-1+1)*31+c.get(Calendar.DAY_OF_MONTH));
	}
	
	public static String getTodayString(){
		Calendar gc=new GregorianCalendar();
        String fn="";
        fn+=IntToStr(gc.get(Calendar.YEAR));
        fn+=IntToStr(gc.get(Calendar.MONTH)+1);
        fn+=IntToStr(gc.get(Calendar.DAY_OF_MONTH));
        
        return fn;
		}
	
	/**
	 * "MMDD" for the current day.
	 */
	public static String getMonthDay(){
		Calendar gc=new GregorianCalendar();
        String fn="";
        fn+=IntToStr(gc.get(Calendar.MONTH)+1);
        fn+=IntToStr(gc.get(Calendar.DAY_OF_MONTH));
        
        return fn;
		}
	
	/**
	 * Current hour and minute; getTime3 adds seconds in the layout DateTimeToInt expects.
	 */
	public static byte[]  getTime(){
		GregorianCalendar gc=new GregorianCalendar();
		byte x[]= new byte[2];
		x[0] = (byte) gc.get(Calendar.HOUR_OF_DAY);
		x[1] = (byte) gc.get(Calendar.MINUTE);
		return x;
		
	}
	
	public static byte[]  getTime3(){
		GregorianCalendar gc=new GregorianCalendar();
		byte x[]= new byte[3];
		x[0] = (byte) gc.get(Calendar.HOUR_OF_DAY);
		x[1] = (byte) gc.get(Calendar.MINUTE);
		x[2] = (byte) gc.get(Calendar.SECOND);
		return x;
		
	}
	
	/**
	 * Same decoding as GetDateV2, but the month index y is already zero-based as GregorianCalendar
	 * needs; the time is midnight in the default zone.
	 */
	public static GregorianCalendar ShortDateToGC(short Date){
		int t=Date+32768-32;
		int x=t/372,marad=t-x*372;
		if (marad==0){x--;marad=t-x*372;} 
		int y=marad/31,z=marad-y*31;
		if (z==0){y--;z=marad-y*31;}
		return new GregorianCalendar(x+1912,y, z, 0,0,0);
	}
	
	/**
	 * Decodes in the default zone; when a zone is given, the same instant is re-expressed in that
	 * zone, so the displayed fields may move.
	 */
	public static GregorianCalendar DateTimeToGC(int datetime, TimeZone zone){
		short date=(short) (datetime>>16);
		int time=datetime&65535;
		time*=2;
		byte h = (byte) (time/3600);
		time = time % 3600;
		byte m = (byte) (time / 60);
		time = time % 60;
		byte s = (byte) time;
		
		int dt[]=new int[3];
		GetDate(date, dt);
		GregorianCalendar gc=new GregorianCalendar(dt[0],dt[1]-1, dt[2], h,m,s);
		if(zone!=null){
			long gg=gc.getTimeInMillis();
			gc=new GregorianCalendar(zone);
			gc.setTimeInMillis(gg);
		}
		return gc;
	}
	
	/**
	 * Gives "YYYY. monthname d." with the name from DateChooser.MONTHS by zero-based index,
	 * lowercased, and an unpadded day; date 0 gives an empty string.
	 */
	public static String getStringDateFormat(short x){
		String dt = GetDate(x,false);
		if(dt==null) return "";
		String newdate=dt.substring(0,4)+". ";
		int x1 = Integer.parseInt(dt.substring(4,6));
		newdate+= DateChooser.MONTHS[x1-1].toLowerCase()+" ";
		x1 = Integer.parseInt(dt.substring(6,8));
		newdate+=String.valueOf(x1)+".";
		return newdate;
	}
	
	/**
	 * With x set gives "YYYY.MM.DD. HH:mm", otherwise the same digits without separators.
	 */
	public static String getNow(boolean x){
		GregorianCalendar gc=new GregorianCalendar();
        String fn="";
        NumberFormat ibuf=NumberFormat.getInstance();
      fn+=IntToStr(gc.get(Calendar.YEAR));
      if (x) fn+=".";
      fn+=IntToStr(gc.get(Calendar.MONTH)+1);
      if (x) fn+=".";
      fn+=IntToStr(gc.get(Calendar.DAY_OF_MONTH));
      if (x) fn+=". ";
      fn+=IntToStr(gc.get(Calendar.HOUR_OF_DAY));
      if (x) fn+=":";
      fn+=IntToStr(gc.get(Calendar.MINUTE));
      

      return fn;
	}
	
	/**
	 * Puts x between each field when it is not null; milliseconds are padded only to two digits,
	 * so the width varies.
	 */
	public static String getExactNow(String x){
		GregorianCalendar gc=new GregorianCalendar();
        String fn="";
        NumberFormat ibuf=NumberFormat.getInstance();
      fn+=IntToStr(gc.get(Calendar.YEAR));
      if (x!=null)  fn+=x;
      fn+=IntToStr(gc.get(Calendar.MONTH)+1);
      if (x!=null)  fn+=x;
      fn+=IntToStr(gc.get(Calendar.DAY_OF_MONTH));
      if (x!=null)  fn+=x;
      fn+=IntToStr(gc.get(Calendar.HOUR_OF_DAY));
      if (x!=null)  fn+=x;
      fn+=IntToStr(gc.get(Calendar.MINUTE));
      if (x!=null)  fn+=x;
      fn+=IntToStr(gc.get(Calendar.SECOND));
      if (x!=null)  fn+=x;
      fn+=IntToStr(gc.get(Calendar.MILLISECOND));
      

      return fn;
	}
	
	/**
	 * "YYYYMMDD_HHmmss_" followed by the milliseconds.
	 */
	public static String getExactNowForFileName(){
		GregorianCalendar gc=new GregorianCalendar();
        String fn="";
        NumberFormat ibuf=NumberFormat.getInstance();
      fn+=IntToStr(gc.get(Calendar.YEAR));
     
      fn+=IntToStr(gc.get(Calendar.MONTH)+1);
      
      fn+=IntToStr(gc.get(Calendar.DAY_OF_MONTH));
      fn+="_";
      fn+=IntToStr(gc.get(Calendar.HOUR_OF_DAY));
      
      fn+=IntToStr(gc.get(Calendar.MINUTE));
      
      fn+=IntToStr(gc.get(Calendar.SECOND));
      
      fn+="_";
      fn+=IntToStr(gc.get(Calendar.MILLISECOND));
      

      return fn;
	}
	
	/**
	 * "YYYYMMDDHHmmss" for the current moment.
	 */
	public static String getNow2(){
		GregorianCalendar gc=new GregorianCalendar();
        String fn="";
        NumberFormat ibuf=NumberFormat.getInstance();
      fn+=IntToStr(gc.get(Calendar.YEAR));
     
      fn+=IntToStr(gc.get(Calendar.MONTH)+1);
      
      fn+=IntToStr(gc.get(Calendar.DAY_OF_MONTH));
            fn+=IntToStr(gc.get(Calendar.HOUR_OF_DAY));
      
      fn+=IntToStr(gc.get(Calendar.MINUTE));
      
      fn+=IntToStr(gc.get(Calendar.SECOND));
      

      return fn;
	}
	 
	/**
	 * Absolute day distance; both Dates carry the time of day of the call, and rounding absorbs
	 * hour shifts between the dates.
	 */
	public static int getDif(short x, short y){
		Date x1=getDate(GetDate(x,false));
		Date y1=getDate(GetDate(y,false));
		long d=Math.abs(x1.getTime()-y1.getTime());
		d=Math.round(d/(1000d*60*60*24));
		return (int)(d);
		
	}
	
	/**
	 * Pads single digits with one leading zero; larger values are unchanged.
	 */
	public static String IntToStr(int i)
	{
		if (i<10) return "0"+i;
		return String.valueOf(i);
	}

	/**
	 * Sentinel short date that GetDate renders as a fixed text instead of a date.
	 */
	public static short Vegtelen(){
			return (short) 32767;
	}
	
	public static short dateAdd4Java(short datum, int offset,byte mode){
		return dateAdd4Java(datum, offset,mode,(short)0);
	}
	
	
	/**
	 * Exactly one DATEPART mode applies; an unknown mode leaves -1. With preday 1 the result moves
	 * back one day, e.g. 2021-01-31 plus one QUARTER gives April 30 (Joda clamps), then April 29.
	 */
	public static short dateAdd4Java(short datum, int offset,byte mode,short preday){
		short retval=-1;
		if (mode == DATEPART_YEAR)
			retval = date_addYear(datum, offset);
		if (mode == DATEPART_HALFYEAR)
			retval = date_addMonth(datum, 6 * offset);
		if (mode == DATEPART_QUARTER)
			retval = date_addMonth(datum, 3 * offset);
		if (mode == DATEPART_MONTH)
			retval = date_addMonth(datum, offset);
		if (mode == DATEPART_WEEK)
			retval = date_addWeek(datum, offset);
		if (mode == DATEPART_DAY)
			retval = date_add(datum, offset);
		if (mode == DATEPART_THREEQUARTER)
			retval = date_addMonth(datum, 9 * offset);
		if(preday==1)
			retval=JDate.date_add(retval, -1);
		return retval;
	}

}
