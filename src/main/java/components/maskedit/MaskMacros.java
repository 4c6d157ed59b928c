package components.maskedit;

import java.util.Hashtable;
import java.util.regex.Pattern;

/* A maszk helyettesítő karakterei: karakter -> egy beírható karaktert leíró reguláris kifejezés (pl. '#' -> "[0-9]") */
public class MaskMacros {

  private Hashtable<Character, Pattern> macros = new Hashtable<Character, Pattern>();

  public void addMacro(char c, String regex) {
    macros.put(c, Pattern.compile(regex));
  }

  boolean isMacro(char c) {
    return macros.containsKey(c);
  }

  boolean matches(char macro, char c) {
    Pattern p = macros.get(macro);
    return p != null && p.matcher(String.valueOf(c)).matches();
  }
}
