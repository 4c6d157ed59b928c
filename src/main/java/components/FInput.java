package components;

import base.FCommon;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * mindig azt nézem, hogy szam/string.
 * ha szam, akkor
 *   ha integ, akkor
 *      Value = (double) (long) parseLong(gettext)
 *   különben
 *      Value = parseDouble(gettext)
 * írásnál a szöveget formázva állítja be.
 *
 * sima JTextField, de van intervallum-ellenőrzése
 * 
 * Ha van üzenetmező, oda regisztrál:
 * Ha az adat intervallumon kívül esik:   üzenet a TextField-be
 * Ha az adat nem szám:                   üzenet a TextField-be
 * Ha az adat 3.3333 (nem darab mező):    üzenet a TextField-be
 * 
 *  Ha Ctrl-lal belekattintanak:          mindent kijelöl szövegben
 */

public class FInput extends JTextField
  {
   public boolean WriteUp=true;         // true: minden formástól eltekintve 
                                        // a beírtat állítja bele objektumba
  private String Mask;                  // formatum
  public Double Value;
  private DecimalFormat format=new DecimalFormat ();
  public PassVerifier Verify;
  private int maximum;
  private int minimum;
  private JTextField msgfield;          // hibaüzenet helye
  private boolean integ=false;          // ha a Value long (nem database integer, értsd jól)
  private boolean string=false;         // ha az adat típusa string -> nem tizedesovesszős!
  public boolean Afa=false;             // afakulcsot kér be -> alternatív viselkedés
  public boolean IsOK=true;             // itt esetleg "rossz számformátum" marad, nem engedjük el
  public MyButton NextButton;
  public boolean darab=false;           // ha darabszám-mezőről van szó
  public boolean mandatory=true;        // kötelező-e az adat (ha üres, 0 lesz az érték)
  
  public FInput (){init();}
  public FInput (boolean st) {string=st; init();}
  /**
   * setIntervall takes maximum first, so the arguments are swapped on purpose to match the
   * (min,max) order of this constructor.
   */
  public FInput (int min,int max, String mask, JTextField f, boolean i)
   {setIntervall (max,min);
    setMask (mask);
    msgfield=f;
    integ=i;
    // init must run after msgfield is set: the verifier is installed only when a message field
    // exists, so the other constructors never validate.
    init ();
   }

  public void setIntervall (int max,int min) {maximum=max; minimum=min;}

  public void setAfa (){Afa=true; Value=101.00;}

  public void setMask (String mask)
   {Mask=mask;
    format.applyPattern (mask);
   }

  private void init ()
   {if(msgfield!=null)
     {Verify=new PassVerifier ();
      setInputVerifier (Verify);
     }
    if (!string)
     {addFocusListener (new FocusAdapter ()
      {public void focusLost (FocusEvent e)
       {
        // A temporary focus loss, such as to a popup, leaves the text and Value untouched.
        if (e.isTemporary()) return;
        Exit ();
       }
      });
      addKeyListener (new KeyAdapter()
        {public void keyPressed (KeyEvent e)
          {if (e.getKeyChar()==(char)155)
             Exit ();
          }
        }
      );
     }
    addFocusListener (new FocusAdapter ()
     {public void focusGained (FocusEvent e)
       {Enter ();
       }
     });
    addMouseListener (new MouseAdapter ()
     {public void mouseClicked (MouseEvent e)
       {if (e.isControlDown())
         {setSelectionStart (0);
          setSelectionEnd (getText().length());
         }
       }
     });
   }

  public void setValue (long v)
   {Value=(double)v;
    // Enter writes Value into the text and Exit parses and formats it again, so the field shows
    // the formatted number. If IsOK is false, Enter leaves the old text, and Exit parses that
    // instead.
    Enter();
    Exit ();
   }

  public void setValue (double v)
   {Value=v;
    Enter();
    Exit ();
   }

  private void Exit ()
   {IsOK=true;
    // Empty text means 0, or 101 for an Afa field, when the field is mandatory, otherwise null.
    if (getText ()==null ||getText ().equals (""))
     {if (mandatory)
       {if(!Afa) Value=0.0;
        else    Value=101.0;
       }
      else
        Value=null;
     }
    else
    if(getText ().equals ("á.m."));
    else
      {try {
        // On a parse failure IsOK goes false and the typed text stays unformatted. Enter then
        // stops refreshing the field until a later successful Exit.
        if (integ) Value=(double)Long.parseLong (getText ());
        else
        if (WriteUp) Value=Double.parseDouble (getText ());
        }
       catch(Exception e)
        {IsOK=false; return;}
      }
    // A WriteUp=false non-integ field keeps its previous Value but still gets reformatted below.
    if(integ)
     {if(Value!=null)
        setText (format.format (Value));
     }
    else
      {if(!darab && Value!=null)
        super.setText (format.format (Value));
       if(Value!=null)
         super.setText (FCommon.getNumber(Value));

      }
   }
  private void Enter ()
   {if (IsOK==false) return;
    if (!string)
     {if (Value==null) return;
      long t=Value.longValue();
        // 101 marks an empty Afa field (see setAfa and Exit), so it is shown as blank. Because of
        // the long cast, 101.7 also shows blank.
        if(Afa && (t-101L==0))
          setText ("");
        else
        if(integ)
           setText (String.valueOf(t));
        else
          if(!darab)
            setText (FCommon.getNormalizedNumberStr(Value));
          else setText (FCommon.getNormalizedNumberDarabStr(Value));
     }
    // Select everything on entry, so typing replaces the old value.
    setSelectionStart (0);
    setSelectionEnd (getText().length());
   }

  class PassVerifier extends InputVerifier
   {public boolean verify (JComponent input)
     {
      JTextField tf=(JTextField) input;
      if (tf.getText () ==null ||tf.getText ().equals (""))
        {msgfield.setText ("");
         return true;
        }
      int t;
      // Only '.' counts as the decimal point. "3.333" fails on a non-darab field, "3.33" passes.
      if ((t=tf.getText().indexOf ("."))>=0) // ha van tizedespont
       {String g=tf.getText().substring (t+1,tf.getText().length());
         if (!darab && g.length() > 2)
           {msgfield.setText ("Rossz számformátum: maximum 2 szám lehet tizedesvessző után.");  
            IsOK=false;
            return false;
           }
        }
      long x=0;
      double dx=0.0;
      try {
        // Only one of x and dx is parsed. The other stays 0, and the range test below picks the
        // right one by integ.
        if (integ) x=Long.parseLong(tf.getText());
        else       dx=Double.parseDouble (tf.getText());
      }
      catch(Exception e)
       {
        msgfield.setText ("Rossz számformátumot adott meg.");
        IsOK=false;
        return false;
       }
      //
      if((x>maximum ||  x<minimum) && integ ||
          (dx>maximum || dx<minimum) && !integ)
       {IsOK=false;
        // The bounds are inclusive: minimum and maximum themselves are accepted.
        msgfield.setText ("A számnak a "+minimum+" - "+maximum+" intervallumba kell esnie.");
        return false;
       }
      //
      msgfield.setText ("");
      return true;
     }
   }

  public String getText ()
    {
    // Every read of the text, including in Exit and the verifier, goes through FCommon.replace.
    return FCommon.replace(super.getText ());
    }

  }
