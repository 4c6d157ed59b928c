/*
 * Parses a filter expression typed for one column into SQL condition fragments and bind
 * parameters. parseInputString walks the text with the shared cursor pos and alternates between
 * expecting a value and expecting an & or | connective. Plain values become LIKE clauses, and
 * bracketed ranges go through parseBracket. Both paths read raw text through getOther and check it
 * with invalidInput. On success, operators holds the fragments and connectives in order, and
 * params holds one value per '?' in the same order.
 */
package utils;

import base.Column;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class FilterText {
    public enum FilterType {Text, Number};
    private static final Color colorOfValid = new Color(111,183,111);
    private static final Color colorOfInValid = Color.RED;
    boolean adapterneed = true;
    boolean beforeLike=false;
    boolean afterLike =true;
	/**
	 * params and operators are filled in step by step. The n-th '?' met while joining operators is
	 * bound to params.get(n), so both lists must only ever grow together in parse order.
	 */
	public List<String> params =new ArrayList<>();
	public List<String> operators =new ArrayList<>();
	private String keyWord=" like ";
	private String likeStringBefore="";
	private String likeStringAfter="";
	/**
	 * Cursor into the input string, shared by every parse helper: getOther leaves it on the first
	 * delimiter it stops at, and parseBracket leaves it just past the closing bracket.
	 */
	private int pos;
	private boolean error=false;
	private FilterType filterType = FilterType.Text;
	public String errorText = "";
	
	/**
	 * Returns true when the text is rejected, with the reason in errorText (positions counted
	 * after trim); returns false on success. Both lists are replaced on each call. Example: "a&!b"
	 * gives params ["a%","b%"] and operators [like-clause, " and ", " not " like-clause].
	 */
	public boolean parseInputString(String string, Column c) {
		boolean expectOther = false;
		boolean expectOperator = false;
		boolean error = false;
		params = new ArrayList<>();
		operators = new ArrayList<>();
		pos=0;
		boolean neg = false;
		errorText = "";
		string=string.trim();
		// When the whole input is one of the two keywords, it returns false before any fragment is
		// built, so both lists stay empty.
		if (emptyOrNot(string)) {
			return false;
		}
		
		if (!string.equals("")) expectOther = true;
		
		while (pos < string.length() && !error) {
			char ch = string.charAt(pos);
			
			// A '!' negates only the value or range right after it; a '!' at the very end is
			// reported as a missing value.
			if (neg(ch)) {
				neg = true;
				pos++;
				if (pos >= string.length()) {
					// itt a tagadójel után nem maradt semmi sem
					errorText = "A " + pos + " pozíción értéket vagy intervallumot vár.";
					return true;
				}
				ch = string.charAt(pos);
			} else {
				neg = false;
			}
			
			if (expectOther && !operator(ch)) {
				// erre a helyre egy értéket vagy intervallumot vár
				expectOther = false;
				expectOperator = true;
				if (bracket(ch)) {
					// zárójelezés
					error=parseBracket(string, c.OriginColumnName, neg);
				} else {
					String other = getOther(string);
					if (other != null) {
						// nem lekérdezés jelző karakter
						if (invalidInput(other)) {
							errorText = "Hibás szám.";
							error = true;
						} else {
							// Inside a longer expression these keywords become null-or-length
							// tests on the column and add no parameter, so params and operators
							// stop matching one-to-one here.
							if (other.toLowerCase().equals("üres")) {
								String s= " (length(" + c.OriginColumnName + ")" + " = 0 or " + c.OriginColumnName + " is null)";
								operators.add(s);
							} else if (other.toLowerCase().equals("nem üres")) {
								String s = " (length(" + c.OriginColumnName + ")" + " != 0 and "+ c.OriginColumnName + " is not null)";
								operators.add(s);
							} else {
								String likeStringAfter_ = likeStringAfter;
								// a záró \ jelet levágja
								if (other.length()>0 && other.charAt(other.length()-1) == '\\') {
									likeStringAfter_="";
									other = other.substring(0, other.length()-1);
								}
								// Example: "ab*c" becomes "ab%c%" and "abc\" becomes "abc%". An
								// empty token gets no '%' and is added as "".
								other = other.replaceAll("\\*", "%");
								
								if (other.length()>0 && other.charAt(other.length()-1) != '%') {
									other += '%';
								}
								
							    params.add(other);
							    
							    String operator = neg ? " not " : "";
							    // The column is wrapped in LOWER() and compared with the '?'
							    // through keyWord; the parameter text is added as typed, spaces
							    // included.
							    operator += " ( LOWER(" + c.OriginColumnName + ") " + keyWord + " ? )";
								operators.add(operator);
							}
						}
					}
				}
				
			} else if (expectOperator && operator(ch)) {
				// erre a helyre egy szám vagy nyitó zárójel várna
				expectOther = true;
				expectOperator = false;
				// The connective is added between the two value fragments it joins: & maps to "
				// and " and | to " or ".
				operators.add(getOperator(ch));
				pos++;
			} else {
				if (expectOther)
					errorText = "A " + pos + " pozíción értéket vagy intervallumot vár.";
				else
					errorText = "A " + pos + " pozíción & vagy | jelet vár.";

				error = true;
			}
		}
		
		// Reaching the end while still expecting a value means the text was empty or ended with &
		// or |.
		if (!error) {
			error = expectOther;
			if (error)
				errorText = "A " + pos + " pozíción értéket vagy intervallumot vár.";
		}

		return error;
	}

	/**
	 * Case-insensitive match of the whole trimmed input against the two keywords.
	 */
	private boolean emptyOrNot(String string) {
		if (   string.toLowerCase().equals("üres")
			|| string.toLowerCase().equals("nem üres")) {
			return true;
		} else {
			return false;
		}
	}

	private boolean neg(char ch) {
		if (ch == '!')
			return true;
		else 
			return false;
	}

	/**
	 * @param neg tagadás
	 */
	private boolean parseBracket(String string, String fieldName, boolean neg) {
		// Reads a range of the form [a;b] starting at pos. '[' on the left is inclusive and ']' is
		// exclusive; on the right, ']' is inclusive and '[' is exclusive. Either bound may be left
		// empty. "[1;5]" yields " ( col >= ?  and col <= ?  ) " with params 1 and 5.
		boolean firstParam = false;
		boolean secondParam = false;
		
		String operatorString1 = "";
		String operatorString2 = "";
		//open and >=
		if (open(string.charAt(pos))) {
			operatorString1 = operatorString1 + fieldName + " >= ? ";
		}
		
		//close and >
		if (close(string.charAt(pos))) {
			operatorString1 = operatorString1 + fieldName +" > ? ";
		}
		pos++;
		
		//get param1
		String other1 = getOther(string);
		// An empty side leaves that bound open, so "[;5]" produces only the upper-bound condition.
		if (other1 != null && !other1.equals("")) {
			if (invalidInput(other1)){
				return true;
			}else {
				firstParam = true;
			}
		}
		
		//comma
		if (pos >= string.length() || !comma(string.charAt(pos))) {
			errorText="A " + pos + " pozíción ; jelet vár";
			return true;
		}
		pos++;
		
		//get param2
		String other2 = getOther(string);
		if (other2!=null && !other2.equals("")){
			if (invalidInput(other2)){
				return true;
			}else{
				secondParam=true;
			}
		}
		
		//close
		if (pos < string.length() && open(string.charAt(pos))) {
			operatorString2= operatorString2 + fieldName + " < ? ";
		}else if (pos < string.length() && close(string.charAt(pos))){
			operatorString2 = operatorString2 + fieldName +" <= ? ";
		}else{
			return true;
		}
		
		//"1<Valami<=2" intervallum esetén a fő operátor az &, más operátort nem engedünk
		String operatorString="";
		if (neg)
			operatorString = " not ";
		if (firstParam && secondParam) {
			//intervallumban mindkét paraméter meg lett adva
			if (compareParams(other1, other2)) {
				errorText = "A második paraméter kisebb, mint az első.";
				return true;
			}
			params.add(other1);
			params.add(other2);
			operatorString = operatorString + " ( " + operatorString1;
			operatorString += " and ";
			operatorString += operatorString2 + " ) ";
		} else if (firstParam) {
			//csak az alsó határ lett megadva
			params.add(other1);
			operatorString = operatorString + " ( " + operatorString1 + " ) ";
		} else if (secondParam) {
			params.add(other2);
			operatorString = operatorString + " ( " + operatorString2 + " ) ";
		} else {
			errorText = "Nem lett megadva az intervallum alsó és felső határa.";
			return true;
		}
		operators.add(operatorString);
		errorText = "";
		// Moves past the closing bracket so the main loop next sees an operator or the end.
		pos++;

		return false;
	}

	/**
	 * Compares the two bounds as text, ignoring case, not as numbers: "[b;a]" is rejected.
	 */
	private boolean compareParams(String other1, String other2) {
		// Returns:
        // a negative integer, zero, or a positive integer as this object
        // is less than, equal to, or greater than the specified object.
		if (other1.compareToIgnoreCase(other2) > 0)
			// other1 nagyobb mint other 2!
			return true;
		return false;
	}

	private boolean comma(char ch) {
		if (ch == ';')
			return true;
		else 
			return false;
	}

	/**
	 * Checks only apply for the Number type; for Text every value passes. Example: "12,5" passes,
	 * "1,2,3" fails on the extra comma, ",5" fails on the missing digit, and "1.5" fails the digit
	 * pattern.
	 */
	private boolean invalidInput(String other) {
		if (filterType.equals(FilterType.Number)) {
			String s = other.replaceFirst(",", "");
			
			int index = s.indexOf(",");
			if (index > -1) {
				errorText = "A " + other + " értékben plusz tizdesvessző van.";
				return true;
			}
			
			index = other.indexOf(",");
			if (index == 0 || index == other.length()-1) {
				errorText = "A tizdesvessző előtt vagy után hiányzik egy számjegy";
				return true;
			}
			
			// s has its single comma already removed, so this accepts an optional leading minus
			// followed by digits only.
			if (!s.matches("-?+[0-9]+")) {
				errorText = "Az érték csak számjegyeket és egy tizedesvesszőt tartalmazhat.";
				return true;
			}
		}
		return false;
	}

	private boolean close(char ch) {
		if (ch == ']')
			return true;
		else 
			return false;
	}

	private boolean open(char ch) {
		if (ch == '[')
			return true;
		else 
			return false;
	}

	private String getOperator(char ch) {
		if (ch == '&')
			return " and ";
		if (ch == '|')
			return " or ";
		
		return "";
	}

	/**
	 * Collects characters from pos up to, but not including, the next bracket, & or |, or ';'.
	 * Spaces and '!' are kept. pos ends on that delimiter, or at the string's length.
	 */
	private String getOther(String string) {
		String ret = "";
		int i = pos;
		
		for (i = pos; i < string.length(); i++) {
			if (!bracket(string.charAt(i)) && !operator(string.charAt(i)) && !comma(string.charAt(i)))
				ret += string.substring(i, i+1);
			else
				break;
		}
		
		pos = i;
		return ret;
	}

	private boolean bracket(char ch) {
		if (ch == '[')
			return true;
		if (ch == ']')
			return true;
		
		return false;
	}

	private boolean operator(char ch) {
		if (ch == '&')
			return true;
		if (ch == '|')
			return true;
		
		return false;
	}
}
