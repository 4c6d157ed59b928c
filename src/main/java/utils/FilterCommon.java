/*
 * Parses the filter text of a numeric column into SQL pieces. Each value or interval adds a
 * parenthesised condition on OriginColumnName to operators and its raw text to params; each & or |
 * between them adds and or or. Both lists keep input order, so joining operators gives a fragment
 * whose ? placeholders match params one by one. For 5|[1;3] on X this gives ( X = ? ), or, ( X >=
 * ? and X <= ? ) with params 5, 1, 3. The private helpers share and advance pos.
 */
package utils;

import base.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * Szám oszlop szűrőkifejezése: érték (tizedesvesszővel), [a;b] intervallum (a [ ] zárójel
 * irányával nyitott/zárt határral, bármelyik határ elhagyható), ! tagadás, & és | között.
 * Hiba esetén true, a leírás az errorText-ben; a paraméterek a params, a feltételek az operators listában.
 */
public class FilterCommon {
	public List<String> params = new ArrayList<>();
	public List<String> operators = new ArrayList<>();
	public String errorText = "";
	private int pos;

	public boolean parseInputString(String string, Column c) {
		boolean expectOther = true;
		boolean error = false;
		params = new ArrayList<>();
		operators = new ArrayList<>();
		errorText = "";
		pos = 0;
		string = string.trim();
		// An empty filter is not an error and leaves both lists empty.
		if (string.length() == 0) return false;

		while (pos < string.length() && !error) {
			char ch = string.charAt(pos);
			if (ch == ' ') {
				pos++;
				continue;
			}
			boolean neg = false;
			// The ! sign is accepted only where a value is expected, and it wraps the following
			// value or interval in not.
			if (expectOther && ch == '!') {
				neg = true;
				pos++;
				if (pos >= string.length()) {
					errorText = "A " + pos + " pozíción értéket vagy intervallumot vár.";
					return true;
				}
				ch = string.charAt(pos);
			}
			if (expectOther && !operator(ch)) {
				expectOther = false;
				if (ch == '[' || ch == ']') {
					error = parseBracket(string, c.OriginColumnName, neg);
				} else {
					// getOther stops only at [ ] ; & |, so a space inside a value is kept and the
					// value fails the check, for example 1 2.
					String other = getOther(string).trim();
					if (invalidInput(other)) {
						error = true;
					} else {
						params.add(other);
						operators.add((neg ? " not " : "") + " ( " + c.OriginColumnName + " = ? ) ");
					}
				}
			} else if (!expectOther && operator(ch)) {
				expectOther = true;
				operators.add(ch == '&' ? " and " : " or ");
				pos++;
			} else {
				if (expectOther)
					errorText = "A " + pos + " pozíción értéket vagy intervallumot vár.";
				else
					errorText = "A " + pos + " pozíción & vagy | jelet vár.";
				error = true;
			}
		}
		// Input that ends in & or | still expects a value, so 5& fails at position 2.
		if (!error && expectOther) {
			errorText = "A " + pos + " pozíción értéket vagy intervallumot vár.";
			error = true;
		}
		return error;
	}

	/* a szűrő szövegéből a lekérdezés paramétere */
	public Object getValidValue(String value) {
		// A decimal comma becomes a point, so 1,5 gives Double 1.5 and 12 gives Long 12. Text that
		// is not a number throws NumberFormatException, so values should pass invalidInput first.
		String v = value.trim().replace(',', '.');
		if (v.indexOf('.') < 0) return Long.valueOf(v);
		return Double.valueOf(v);
	}

	private boolean parseBracket(String string, String fieldName, boolean neg) {
		// On the left, [ makes the lower bound inclusive and ] makes it exclusive. On the right it
		// is the other way round, so ]1;5[ means X > 1 and X < 5.
		String op1 = fieldName + (string.charAt(pos) == '[' ? " >= ? " : " > ? ");
		pos++;
		String other1 = getOther(string).trim();
		if (other1.length() > 0 && invalidInput(other1)) return true;
		if (pos >= string.length() || string.charAt(pos) != ';') {
			errorText = "A " + pos + " pozíción ; jelet vár";
			return true;
		}
		pos++;
		String other2 = getOther(string).trim();
		if (other2.length() > 0 && invalidInput(other2)) return true;
		if (pos >= string.length() || (string.charAt(pos) != '[' && string.charAt(pos) != ']')) {
			errorText = "A " + pos + " pozíción [ vagy ] jelet vár";
			return true;
		}
		String op2 = fieldName + (string.charAt(pos) == '[' ? " < ? " : " <= ? ");
		pos++;
		String op = neg ? " not " : "";
		// The bounds are compared as doubles, and equal bounds pass. An omitted bound leaves a
		// one-sided condition, so [;10] gives only X <= ?.
		if (other1.length() > 0 && other2.length() > 0) {
			if (((Number) getValidValue(other1)).doubleValue() > ((Number) getValidValue(other2)).doubleValue()) {
				errorText = "A második paraméter kisebb, mint az első.";
				return true;
			}
			params.add(other1);
			params.add(other2);
			op += " ( " + op1 + " and " + op2 + " ) ";
		} else if (other1.length() > 0) {
			params.add(other1);
			op += " ( " + op1 + " ) ";
		} else if (other2.length() > 0) {
			params.add(other2);
			op += " ( " + op2 + " ) ";
		} else {
			errorText = "Nem lett megadva az intervallum alsó és felső határa.";
			return true;
		}
		operators.add(op);
		return false;
	}

	private boolean invalidInput(String other) {
		// Two commas get their own message before the general pattern check. That pattern allows
		// an optional minus, digits and at most one comma part, so a point as in 1.5 is rejected.
		if (other.indexOf(',') != other.lastIndexOf(',')) {
			errorText = "A " + other + " értékben plusz tizedesvessző van.";
			return true;
		}
		if (!other.matches("-?[0-9]+(,[0-9]+)?")) {
			errorText = "Az érték csak számjegyeket és egy tizedesvesszőt tartalmazhat.";
			return true;
		}
		return false;
	}

	private String getOther(String string) {
		int i = pos;
		while (i < string.length() && "[];&|".indexOf(string.charAt(i)) < 0) i++;
		String ret = string.substring(pos, i);
		pos = i;
		return ret;
	}

	private boolean operator(char ch) {
		return ch == '&' || ch == '|';
	}
}
