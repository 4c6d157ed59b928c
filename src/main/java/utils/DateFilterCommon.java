/*
 * Parses a typed date filter for one column into SQL condition fragments with '?' placeholders and
 * a matching list of bind values. parseInputString walks the string with the shared cursor pos,
 * alternating between operands and the connectors & and |. An operand is a plain date (year,
 * year.month or year.month.day), a week, quarter or half-year code such as 2021.q2 or w5, the
 * words üres or nem üres, or a bracketed interval such as [2020.01;2020.03]. Each operand helper
 * reads from pos, moves pos past what it consumed, appends to operators and params in placeholder
 * order, and adds messages to errorText. A leading ! negates only the operand that follows it.
 */
package utils;

import base.Column;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Keeps state between calls in fields; parseInputString resets params, operators, pos and
 * errorText at its start, so results belong to the latest call only.
 */
public class DateFilterCommon {

	/**
	 * split takes a regex, and a bare dot would match any character, so the dot is escaped.
	 */
	private static final String dateSeparator = "\\.";
	private static final Color colorOfValid = new Color(111,183,111);
	private static final Color colorOfInValid = Color.RED;
	/*
	 * vegrehajtando query parameterei
	 */
	public  List< String >   params    = new ArrayList< String >();
	/**
	 * params holds bind values in the order their '?' placeholders appear across the operators
	 * entries. operators holds clause fragments, with each connector (" and " or " or ") stored as
	 * a separate entry in input order.
	 */
	public  List< String >   operators = new ArrayList< String >();
	/*
	 * mutato a szoveges datum sztring karaktereire
	 */
	private int pos;
	/*
	 * ha true, akkor hiba volt az egyben false 
	 */
	private boolean error = false;
	/*
	 * hiba szoveges leirasa, hogy mi volt a hiba
	 */
	public String errorText = "";
	
	/**
	 * Megvizsgalja a szoveges datum sztringet. Hiba eseten true ertekkel ter vissza.
	 * 
	 * @param s
	 * @param c az oszlop lerotu objektum
	 * @return
	 */
	public boolean parseInputString( String s, Column c )
	{
		// expectOther means an operand is due next and expectOperator means & or | is due; each
		// token flips them, so operands and connectors must alternate.
		boolean expectOther = false;
		boolean expectOperator = false;
		boolean error = false;
		params = new ArrayList< String >();
		operators = new ArrayList< String >();
		pos = 0;
		boolean neg = false;
		errorText = "";
		
		s = s.trim();
		// Only the capitalised ÜRES or NEM ÜRES takes this early exit, returning false with no
		// operators; the lowercase forms are handled as operands in the loop.
		if (emptyOrNot(s)) return false;
		
		//Elso esetben other karakter jo.
		if(!s.equals("")) expectOther = true;
		
		while(pos < s.length() && !error)
		{
			
			char cs = s.charAt(pos);
			// A trailing ! with nothing after it is reported at once, without reaching the
			// end-of-input check.
			if(neg(cs)){
				neg = true;
				pos++;
				if(pos < s.length()){
					cs = s.charAt(pos);
				}
				else{
					errorText += " A " +pos+" pozíción dátumot vagy intervallumot vár.";
					return true;
				}
			}
			else{
				neg = false;
			}
			if( expectOther && !operator( cs ) )
			{
				expectOther = false;
				expectOperator = true;
				// Both [ and ] can open an interval; the character chosen sets whether the lower
				// bound is inclusive or exclusive.
				if( bracket( cs ) )
				{
					// Any w, q or h between this bracket and the next one, as in [q1;q3], selects
					// the period-code interval; otherwise plain dates such as [2020.01;2020.03]
					// are expected.
					if( containSpecDateString( getBracketText( s ) ) )
					{
						error = parseSpecDateBracket( s ,c.OriginColumnName,neg);
					}
					else
					{
						error = parseBracket( s , c.OriginColumnName,neg);
					}
				}
				else
				{
					// getOther stops before the next bracket, &, | or ; and leaves pos on that
					// character.
					String other = getOther( s );
					if (other != null && (other.equals( "üres" ) || other.equals( "nem üres" )))
					{
						if (other.toLowerCase().equals( "üres" ))
						{
							operators.add( c.OriginColumnName + " is null" );
						}
						if (other.toLowerCase().equals( "nem üres" ))
						{
							operators.add( c.OriginColumnName + " is not null" );
						}
					}
					else if( validDate( other ) )
					{
						// Example: other 2020.05 adds one fragment that compares GetDatePart(col,
						// 0) and GetDatePart(col, 1) with placeholders, and adds params 2020 and
						// 05.
						parseDate( c.OriginColumnName , neg, other );
					}
					else if( validSpecDate( other ) )
					{
						// Reached for codes such as 2021.q2: validDate rejects q2 as a month, and
						// validSpecDate then accepts it.
						parseSpecDate( c.OriginColumnName , neg, other );
					}
					else
					{
						error = true;
					}
				
				}
			}
			else if( expectOperator && operator( cs ) )
			{
				expectOther = true;
				expectOperator = false;
				// pos moves past the single connector character; the next pass must find an
				// operand.
				operators.add( getOperator( cs ) );
				pos++;

			}
			else
			{
				// The message names whichever token was expected at pos.
				if(expectOther){
					errorText += " A "+pos+" pozíción dátumot vagy intervallumot vár.";
				}
				else{
					errorText += " A "+pos+" pozíción & vagy | jelet vár.";		
				}
				error = true;
			}
		}
		
		if(!error)
		{
			// Ending right after a connector leaves expectOther true, so 2020& is an error. An
			// input that is empty after trimming never enters the loop and returns false.
			error = expectOther;
			if(error)
			{
				errorText += " A "+pos+" pozíción dátumot vagy intervallumot vár.";
			}
		}
		return error;
	}
	
	/**
	 * visszaadja hogy tartalmaz e speciális kifejezseket.
	 * ha tartalmaz akkor adunk vissaza igazat.
	 * @param s
	 * @return
	 */
	private boolean containSpecDateString(String s){
		// Any occurrence of w, q or h counts, wherever it is in the text.
		if(s != null && s.length() > 0){
			if( s.indexOf( "w")>=0 || s.indexOf( "q")>=0|| s.indexOf( "h")>=0){
				return true;
			}
		}
		return false;
	}
	
	private String getBracketText( String s ){
		// Reads from just after the bracket at pos up to the next [ or ] or the end, without
		// moving pos.
		int i = pos + 1;
		while( i < s.length() && !bracket( s.charAt( i ) ) ) i++;
		return s.substring( pos + 1 , i );
	}
	
	/**
	 * true, ha a sztring "ÜRES" vagy "NEM ÜRES".
	 * @param s
	 * @return
	 */
	private boolean emptyOrNot(String s){
		// Matches only the exact capitalised forms.
		if(s.equals( "ÜRES" ) || s.equals( "NEM ÜRES" )){
			return true;
		}
		return false;
	}
	
	/**
	 * @post <other> mezo ertekenek validitasat ellenorzi
	 * @param other
	 * @return 
	 */
	private boolean validDate(String other){
		// urures vizsgalattal kezdunk
		if (other != null 
			&&  (other.toLowerCase().equals( "üres" )
			||  other.toLowerCase().equals( "nem üres" ))){
			return true;
		}
		// Parts are checked in order (year, month, day), and the first failing part ends the
		// check; for example, 2020.13 fails on the month.
		String[] params = other.split(dateSeparator);
		
		//Maximum 3 reszbol allhat a datum.
		if (params.length>3)
		{
			errorText += " A dátum legfeljebb három részből állhat";
			return false;
		}
		//ev ellenorzes
		if (params.length > 0 && invalidYear(params[0]))
		{
			errorText += " Hibás évszám.";
			return false;
		}
		//ha a param hossza > 1 akkor honapot is meg kell adni es azt tesztelni is kell.
		if (params.length > 1 && invalidMonth(params[1]))
		{
			// A second part that is a valid w, q or h code gets no message here, because
			// validSpecDate is tried next and reports on its own.
			if(invalidWeek(params[1]) && invalidHalfYear(params[1]) && invalidQuarter(params[1])){
				errorText += " Hibás hónap.";
			}
			return false;
		}
		//ha a param hossza > 2 akkor napot is meg kell adni es azt tesztelni is kell.
		if (params.length > 2 && invalidDay(params[2]))
		{
			errorText += " Hibás nap.";
			return false;
		}
		return true;
	}
	/**
	 * @post <other> mezo ertekenek validitasat ellenorzi
	 * @param other
	 * @return 
	 */
	private boolean validSpecDate(String other)
	{
		
		// One part must be a code on its own (the current year is supplied later); two parts must
		// be a year followed by a code.
		String[] params = other.split( dateSeparator );
		if(params.length > 2){
			errorText += " A speciális dátum szűrő legfeljebb két részből állhat!";
			return false;
		}
		if(params.length == 1){
			if (!invalidWeek( params[0] ))
			{
				return true;
			} 
			if (!invalidQuarter( params[0] ))
			{
				return true;
			} 
			if (!invalidHalfYear( params[0] ))
			{
				return true;
			} 
			// In both branches, any code that passes its range check, e.g. w1–w53, q1–q4 or h1–h2,
			// makes the value valid.
			errorText += " Hibás második paraméter.";
			return false;
		}
		if (params.length == 2){
			//hibas evszam
			if (invalidYear( params[0] ))
			{
				errorText += " Hibás évszám.";
				return false;
			} 
			//parameter vizsgalat
			if (!invalidWeek( params[1] ))
			{
				return true;
			} 
			if (!invalidQuarter( params[1] ))
			{
				return true;
			} 
			if (!invalidHalfYear( params[1] ))
			{
				return true;
			} 
			//szovegesen nem talalt egyik sem
			errorText += " Hibás második paraméter.";
			return false;
		}
		return true;
	}
	
	/**
	 * nap erteke szamkent erthetonek lett e megadva.
	 * @param s
	 * @return
	 */
	private boolean invalidDay( String s )
	{
		try
		{
			Integer i = Integer.valueOf( s );
			// Checks only the range 1–31 and does not consult the month, so 2021.02.30 passes
			// here.
			if( i < 1 || i > 31 )
				return true;
			return false;
		}
		catch(NumberFormatException e)
		{
			return true;
		}
	}
	/**
	 * honap szamkent ertelmezheto
	 * @param s
	 * @return
	 */
	private boolean invalidMonth( String s )
	{
		try
		{
			Integer i = Integer.valueOf( s );
			if( i < 1 || i > 12 )
				return true;
			return false;
		}
		catch(NumberFormatException e)
		{
			return true;
		}
	}
	/**
	 * ev ellenorzes hogy 1900 es 2100 kozotti ertek szerepel e.
	 * @param s
	 * @return
	 */
	private boolean invalidYear( String s )
	{
		try
		{
			Integer i = Integer.valueOf( s );
			// Both limits are exclusive, so accepted years are 1901 to 2099; 1900 and 2100 fail.
			if( i <= 1900 || i >= 2100 )
				return true;
			return false;
		}
		catch(NumberFormatException e)
		{
			return true;
		}
	}
	/**
	 * a param egyik parameteree-e a kod hogy hany het volt ebben az evben.
	 * @param s
	 * @return
	 */
	private boolean invalidWeek( String s )
	{
		try
		{
			// The value must be w followed by 1–53. A bare w leaves an empty number, which lands
			// in the catch and counts as invalid.
			if( !s.startsWith( "w" ) )
				return true;
			
			Integer i = Integer.valueOf( s.substring( 1 , s.length() ) );
			if( i < 1 || i > 53 )
				return true;
			return false;
		}
		catch(NumberFormatException e)
		{
			return true;
		}
		catch(Exception e)
		{
			return true;
		}
	}
	/**
	 * a param egyik parameteree-e a kod hogy hanyadik negyed volt ebben az evben.
	 * @param s
	 * @return
	 */
	private boolean invalidQuarter( String s )
	{
		try
		{
			// The value must be q followed by 1–4, checked the same way as weeks.
			if( !s.startsWith( "q" ) )
				return true;
			
			Integer i = Integer.valueOf( s.substring( 1 , s.length() ) );
			if( i < 1 || i > 4 )
				return true;
			return false;
		}
		catch(NumberFormatException e)
		{
			return true;
		}
		catch(Exception e)
		{
			return true;
		}
	}
	/**
	 * a param egyik parameteree-e a kod hogy hanyadik felev volt ebben az evben.
	 * @param s
	 * @return
	 */
	private boolean invalidHalfYear( String s )
	{
		try
		{
			// The value must be h followed by 1 or 2.
			if( !s.startsWith( "h" ) )
				return true;
			Integer i = Integer.valueOf( s.substring( 1 , s.length() ) );
			if( i < 1 || i > 2 )
				return true;
			return false;
		}
		catch(NumberFormatException e)
		{
			return true;
		}
		catch(Exception e)
		{
			return true;
		}
	}
	/**
	 * @post true ha a megadott szövegben w reszeget tartalmaz.
	 * @param s
	 * @return
	 */
	private boolean isWeekDate(String s){
		// This only looks for a w somewhere in the text; callers rely on earlier validation to
		// know the code is well formed.
		if( s.indexOf( "w") >= 0){
			return true;
		}
		return false;
	}
	/**
	 * @post true ha a megadott szövegben q reszeget tartalmaz.
	 * @param s
	 * @return
	 */
	private boolean isQuarterDate(String s){
		if( s.indexOf( "q") >= 0){
			return true;
		}
		return false;
	}
	/**
	 * @post true ha a megadott szövegben h reszeget tartalmaz.
	 * @param s
	 * @return
	 */
	private boolean isHalfYearDate(String s){
		if( s.indexOf( "h") >= 0){
			return true;
		}
		return false;
	}
	
	/**
	 * @post <other> mezo parseolasa
	 * 		axy.axm.axd formatumnal
	 */
	private void parseDate( String columnName , boolean neg, String date)
	{
		// Adds one equality per date part, with GetDatePart indexes 0, 1 and 2 for year, month and
		// day. The whole fragment is wrapped in parentheses and gets a not prefix when negated.
		String[] params = date.split( dateSeparator );
		String op = neg?" not ":"";
		if(params.length > 0){
			op = op.concat( "(( GetDatePart("+columnName+", 0) = ? )" );
			this.params.add( params[0] );
		}
		if(params.length > 1){
			op = op.concat( " and ( GetDatePart("+columnName+", 1) = ?  )" );
			this.params.add( params[1] );
		}
		if(params.length > 2){
			op = op.concat( " and ( GetDatePart("+columnName+", 2) = ?  )" );
			this.params.add( params[2] );
		}
		op = op.concat(")");
		this.operators.add( op );
	}
	
	/**
	 * w,q,h speciális dátum szintaktika feldolgozasa.
	 * @param columnName
	 * @param neg
	 * @param date
	 */
	private void parseSpecDate(String columnName , boolean neg, String date)
	{
		String[] params = date.split( dateSeparator );
		StringBuffer sbStatement = new StringBuffer(); 
		String par1 = "";
		String tmpPar2 = "";
		String par2 ="";
		
		if(neg){
			sbStatement.append( " not " );
		}
		if(params.length == 1){
			// A code without a year, such as w5, takes the current year from Calendar, giving
			// params of the current year and 5.
			Calendar cal = Calendar.getInstance();
			Integer year = cal.get( Calendar.YEAR);
			par1 = year.toString();
			tmpPar2 = params[0];
		}else if(params.length ==2){
			par1 = params[0];
			tmpPar2 = params[1];
		}
		
		if(isWeekDate( tmpPar2 )){
			par2 = tmpPar2.substring( 1, tmpPar2.length() );
			sbStatement.append("(WeekToDate(?,?,0)<="+columnName+"  and  "+columnName+"<=WeekToDate(?,?,1) )");
		}else if(isQuarterDate( tmpPar2 )){
			par2 = tmpPar2.substring( 1, tmpPar2.length() );
			sbStatement.append("(QuarterToDate(?,?,0)<="+columnName+" and "+columnName+"<=QuarterToDate(?,?,1) )");
		}else if(isHalfYearDate( tmpPar2 )){
			par2 = tmpPar2.substring( 1, tmpPar2.length() );
			sbStatement.append("(HalfYearToDate(?,?,0)<="+columnName+" and "+columnName+"<=HalfYearToDate(?,?,1) )");
		}
		
		// There are four values because the fragment has four placeholders: year and number for
		// the lower XToDate(...,0) call, then the same pair for the upper XToDate(...,1) call.
		this.params.add( par1 );
		this.params.add( par2 );
		this.params.add( par1 );
		this.params.add( par2 );
		
		this.operators.add( sbStatement.toString() );
	}
	
	private boolean neg(char s){
		if(s == '!'){
			return true;
		}
		return false;
	}
	/**
	 * @pre kozep konstrukcio ellenorzese
	 * axs.axky;axs.axky
	 */
	private boolean parseBracket( String s , String columnName,boolean neg )
	{
		boolean firstParam = false;
		boolean secondParam = false;
		String operatorString1 = "";
		String operatorString2 = "";
		boolean firstOp = false;
		boolean secondOp = false;
		// A [ at the start gives an inclusive lower bound (>=) and a ] gives an exclusive one (>).
		// firstOp records which, and addCalendar uses it to choose the time of day.
		if( open( s.charAt( pos ) ) )
		{
			operatorString1 = operatorString1.concat( columnName + " >= GetDatePart(?,3) and " + columnName +"!=0 ");

			firstOp = true;
		}
		if( close( s.charAt( pos ) ) )
		{
			operatorString1 = operatorString1.concat( columnName + " > GetDatePart(?,3) and " + columnName +"!=0 ");
		}
		// Skips the opening bracket.
		pos++;
		String other1 = getOther( s );
		// An empty lower bound leaves firstParam false, which gives an interval open on that side.
		if( other1 == null || other1.equals( "" ) )
		{

		}
		else
		{
			if( !validDate( other1 ) )
				return true;
			else
			{
				firstParam = true;
			}
		}
		// Skips the character where getOther stopped, normally the ; between the bounds.
		pos++;
		String other2 = getOther( s );
		if( other2 == null || other2.equals( "" ) )
		{
		}
		else
		{
			if( !validDate( other2 ) )
				return true;
			else
			{
				secondParam = true;
			}
		}

		// Input that ends before the closing bracket is an error.
		if( pos >= s.length() )
			return true;
		// A [ at the end gives an exclusive upper bound (<) and a ] gives an inclusive one (<=).
		if( open( s.charAt( pos ) ) )
		{
			operatorString2 = operatorString2.concat( columnName + " < GetDatePart(?,3) and " + columnName +"!=0 ");

			secondOp = true;
		}
		else if( close( s.charAt( pos ) ) )
		{
			operatorString2 = operatorString2.concat( columnName + " <= GetDatePart(?,3) and " + columnName +"!=0 ");

			secondOp = false;
		}
		else
		{
			return true;
		}
		String operatorString = "";
		if(neg){
			operatorString = " not ";
		}
		
		if( firstParam && secondParam )
		{
			// addCalendar appends each bound's param, lower first, matching the placeholder order.
			// Example: [2020.03;2020.01] builds 2020-03-01 00:00 and 2020-01-31 23:59:59, so the
			// order check fails.
			GregorianCalendar f = addCalendar( 0 , other1 , firstOp );
			GregorianCalendar sec = addCalendar( 1 , other2 , secondOp );
			// az also hatar nem lehet kesobbi a felso hatarnal
			if(f.compareTo( sec ) > 0){
				errorText += " Az első dátum nagyobb, mint a második.";
				return true;
			}

			operatorString = operatorString.concat( " ( " + operatorString1 );
			operatorString = operatorString.concat( " and " );
			operatorString = operatorString.concat( operatorString2 + " ) " );
		}
		else if( firstParam )
		{
			addCalendar( 0 , other1 , firstOp );
			operatorString = operatorString.concat( " ( " + operatorString1 + " ) " );
		}
		else if( secondParam )
		{
			addCalendar( 1 , other2 , secondOp );
			operatorString = operatorString.concat( " ( " + operatorString2 + " ) " );
		}
		else
		{
			errorText += " Nem lett megadva az intervallum alsó és felső határa.";
			return true;
		}
		operators.add( operatorString );
		// On success, errorText is cleared, which drops messages left by validDate, and pos moves
		// past the closing bracket.
		errorText = "";
		pos++;
		return false;
	}
	

	private boolean parseSpecDateBracket( String s , String columnName,boolean neg )
	{
		boolean firstParam = false;
		boolean secondParam = false;
		boolean firstOp = false;
		boolean secondOp = false;
		StringBuffer sb = new StringBuffer();

		// Bounds are w, q or h codes with an optional year, such as [2021.q1;2021.q3]. The lower
		// bound becomes XToDate(?,?,0)<=column and the upper becomes column<=XToDate(?,?,1).
		if( open( s.charAt( pos ) ) )
		{
			firstOp = true;
		}
		else if( close( s.charAt( pos ) ) )
		{
			firstOp = false;
		}
		
		pos++;
		String other1 = getOther( s );
		if( other1 == null || other1.equals( "" ) )
		{
		}
		else
		{
			if( !validSpecDate( other1 ) )
				return true;
			else
			{
				firstParam = true;
			}
		}
		pos++;
		String other2 = getOther( s );
		if( other2 == null || other2.equals( "" ) )
		{
		}
		else
		{
			if( !validSpecDate( other2 ) )
				return true;
			else
			{
				secondParam = true;
			}
		}

		if( pos >= s.length() )
			return true;
		if( open( s.charAt( pos ) ) ){
			secondOp = true;
		}
		else if( close( s.charAt( pos ) ) )
		{
			secondOp = false;
		}
		else
		{
			return true;
		}
		if(neg){
			sb.append( " not " );
		}
		/*
		 * mindket hatar meg van adva
		 */
		if(firstParam && secondParam){
			// Each bound is split into a year and a code; a missing year is replaced by the
			// current year, and params receive year and number for the lower bound and then for
			// the upper.
			String[] t1 = other1.split( dateSeparator );
			String[] t2 = other2.split( dateSeparator );
			String param1="";
			String param2="";
			String param3="";
			String param4="";
			String tmpParam2="";
			String tmpParam4="";
			
			sb.append( "(" );
			//1.pozicion szint
			if(t1.length==2){
				param1 = t1[0];
				tmpParam2 = t1[1];
			}else if (t1.length == 1){
				Calendar c = Calendar.getInstance();
				Integer year = c.get( Calendar.YEAR);
				param1 = year.toString();
				tmpParam2 = t1[0];
			}
			
			if(isWeekDate( tmpParam2 )){
				param2 = tmpParam2.substring( 1, tmpParam2.length() );
				sb.append( "(WeekToDate(?,?,0)<="+columnName+")" );
			}else if(isQuarterDate( tmpParam2 )){
				param2 = tmpParam2.substring( 1, tmpParam2.length() );
				sb.append( "(QuarterToDate(?,?,0)<="+columnName+")" );
			}else if(isHalfYearDate( tmpParam2 )){
				param2 = tmpParam2.substring( 1, tmpParam2.length() );
				sb.append( "(HalfYearToDate(?,?,0)<="+columnName+")" );
			}
			// These two params fill the lower bound's placeholders, before the upper bound's are
			// added.
			params.add( param1 );
			params.add( param2 );
			
			sb.append( " and " );
			
			//2. pozicio szint
			if(t2.length==2){
				param3 = t2[0];
				tmpParam4 = t2[1];
			}else if (t2.length == 1){
				Calendar c = Calendar.getInstance();
				Integer year = c.get( Calendar.YEAR);
				param3 = year.toString();
				tmpParam4 = t2[0];
			}
			
			if(isWeekDate( tmpParam4 )){
				param4 = tmpParam4.substring( 1, tmpParam4.length() );
				sb.append( "("+columnName+"<=WeekToDate(?,?,1) )" );
			}else if(isQuarterDate( tmpParam4 )){
				param4 = tmpParam4.substring( 1, tmpParam4.length() );
				sb.append( "("+columnName+"<=QuarterToDate(?,?,1) )" );
			}else if(isHalfYearDate( tmpParam4 )){
				param4 = tmpParam4.substring( 1, tmpParam4.length() );
				sb.append( "("+columnName+"<=HalfYearToDate(?,?,1) )" );
			}
			params.add( param3 );
			params.add( param4 );
			
			
			sb.append( ")" );
		}
		else if( firstParam ){
			// With only one bound, only that side's condition and its two params are produced.
			String[] t = other1.split( dateSeparator );
			String param1 = "";
			String param2 = "";
			String tmpParam2 = "";
			if(t.length == 2){
				 param1 = t[0];
				 tmpParam2 = t[1];
			}else if(t.length == 1){
				Calendar c = Calendar.getInstance();
				Integer year = c.get( Calendar.YEAR);
				param1 = year.toString();
				tmpParam2 = t[0];
			}
			if(isWeekDate( tmpParam2 )){
				param2 = tmpParam2.substring( 1, tmpParam2.length() );
				sb.append( "( WeekToDate(?,?,0)<="+columnName+")");
			}else if(isQuarterDate( tmpParam2 )){
				param2 = tmpParam2.substring( 1, tmpParam2.length() );
				sb.append( "(QuarterToDate(?,?,0)<="+columnName+")" );
			}else if(isHalfYearDate( tmpParam2 )){
				param2 = tmpParam2.substring( 1, tmpParam2.length() );
				sb.append( "(HalfYearToDate(?,?,0)<="+columnName+")" );
			}
			params.add( param1 );
			params.add( param2 );
		}
		else if( secondParam ){
			String[] t = other2.split( dateSeparator );
			String param1 = "";
			String param2 = "";
			String tmpParam2 = "";
			if(t.length == 2){
				param1 = t[0] ;
				tmpParam2 = t[1];
			}else if (t.length == 1){
				Calendar c = Calendar.getInstance();
				Integer year = c.get( Calendar.YEAR);
				param1 = year.toString();
				tmpParam2 = t[0];
			}
			
			if(isWeekDate( tmpParam2 )){
				param2 = tmpParam2.substring( 1, tmpParam2.length() );
				sb.append( "("+columnName+"<=WeekToDate(?,?,1))" );
			}else if(isQuarterDate( tmpParam2 )){
				param2 = tmpParam2.substring( 1, tmpParam2.length() );
				sb.append( "("+columnName+"<=QuarterToDate(?,?,1))" );
			}else if(isHalfYearDate( tmpParam2 )){
				param2 = tmpParam2.substring( 1, tmpParam2.length() );
				sb.append( "("+columnName+"<=HalfYearToDate(?,?,1))" );
			}
			params.add( param1 );
			params.add( param2 );
		}
		else{
			errorText += " Nem lett megadva az intervallum alsó és felső határa.";
			return true;
		}
		operators.add( sb.toString() );
		errorText = "";
		pos++;
		return false;
	}

	//int n - 0: also hatar, 1: felso hatar
	private GregorianCalendar addCalendar( int n , String s, boolean op )
	{

		// Turns a plain date bound into a calendar value and appends one param for it. Lower
		// bounds (n 0) fill missing parts with month 1 and day 1, and upper bounds (n 1) fill them
		// with month 12 and day 31.
		String[] params = s.split( dateSeparator );
		int year = 0;
		int month = 0;
		int day = 0;
		int hour = 0;
		int min = 0;
		int sec = 0;
		int mil = 0;
		if( n ==0 )
		{
			if( params.length > 0 )
			{
				year = Integer.valueOf( params[0] ).intValue();
				month = 1;
				day = 1;

			}
			if( params.length > 1 )
			{
				month = Integer.valueOf( params[1] ).intValue();
				day = 1;

			}
			if( params.length > 2 )
			{
				day = Integer.valueOf( params[2] ).intValue();
			}
		}
		else if( n ==1 )
		{

			if( params.length > 0 )
			{

				year = Integer.valueOf( params[0] ).intValue();
				month = 12;
				day = 31;

			}
			if( params.length > 1 )
			{

				month = Integer.valueOf( params[1] ).intValue();
				day = 31;

			}
			if( params.length > 2 )
			{

				day = Integer.valueOf( params[2] ).intValue();

			}

			// Limits the day to the month's length; for example, an upper bound of 2021.02 starts
			// with day 31, which is reduced to 28.
			GregorianCalendar cal = new GregorianCalendar( year , month - 1 , 1 );
			int maxDate = cal.getActualMaximum( Calendar.DATE );
			if( day > maxDate )
				day = maxDate;
		}
		// When op is false (a ] at that end), the returned calendar gets 23:59:59, and otherwise
		// it gets midnight. The param string carries only year, month and day.
		if( !op )
		{

			hour = 23;
			min = 59;
			sec = 59;
			mil = 998;

		}

		// The param is the year followed by JDate.IntToStr of the month and of the day.
		String date = "" + year + JDate.IntToStr( month ) + JDate.IntToStr( day );
		this.params.add( date );
		return new GregorianCalendar( year , month - 1 , day , hour , min , sec );

	}

	private boolean close( char s )
	{
		if( s == ']' )
			return true;
		return false;
	}

	private boolean open( char s )
	{
		if( s == '[' )
			return true;
		return false;
	}

	private String getOperator( char c )
	{
		// Other characters give an empty string; callers check operator() before calling this.
		if( c == '&' )
		{
			return " and ";
		}
		if( c == '|' )
		{
			return " or ";
		}
		return "";
	}

	private String getOther( String s )
	{
		int i = pos;
		String ret = "";
		// Stops without consuming the character at [, ], &, | or ;, leaving pos there or at the
		// end. Returns an empty string when pos is already on such a character.
		for( i = pos ; i < s.length() && ( !bracket( s.charAt( i ) ) && !operator( s.charAt( i ) ) && !comma( s.charAt( i ) ) ) ; i++ )
		{
			ret = ret.concat( s.substring( i , i + 1 ) );
		}
		pos = i;
		return ret;
	}

	private boolean comma( char s )
	{
		if( s == ';' )
			return true;
		return false;
	}

	private boolean bracket( char s )
	{
		if( s == '[' )
		{
			return true;
		}
		if( s == ']' )
		{
			return true;
		}
		return false;
	}

	private boolean operator( char s )
	{
		if( s == '&' )
		{
			return true;
		}
		if( s == '|' )
		{
			return true;
		}
		return false;
	}
}
