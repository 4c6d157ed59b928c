/*
 * Filters insertions into a Swing text document. First an optional length cap applies, then, in
 * filter mode, only digits or only upper-cased A–Z are accepted. When Enter is not -1, filtering
 * stops and inserts and removals work only past offset Enter, without setting isModified.
 */
package components;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * sima számkezelő&szöveg kezelő:
 * csak számjegyeket, vagy csak nagybetűket (A-Z) enged beírni
 */

public class FNrDocument extends PlainDocument
 {boolean nr=true;
  boolean nothing=false; 
  public boolean isModified=false;
  public boolean MindenkeppBeir=false;
  public int Length=0;                  //maximális hossz, ha 0 > nem korlátozunk
  public int Enter=-1;
  
  /**
   * Both int-only constructors set nothing, which turns off the character filter and keeps only
   * the length cap.
   */
  public FNrDocument(int l)
   {nothing=true;
    Length=l;
   }

  public FNrDocument(int x,int l)
   {nothing=true;
    Length=l;
   }


  public FNrDocument(boolean nrr,int l){nr=nrr; Length=l;}

  public void insertString(int offs,String str,AttributeSet a) throws BadLocationException
   {
    // An over-long insert is dropped whole, not cut. For example, with Length 5, current length 4
    // and "ab" pasted, 6>5 rejects it unless MindenkeppBeir is set.
    if(str!=null && Length!=0 && 
            getLength()+str.length()>Length && !MindenkeppBeir) 
        return;
    if(Enter==-1)
     {if(str==null)  return;
      if(!nothing)
       {boolean ok=true;                  
        if(!nr) str=str.toUpperCase();
        for(int i=0; i<str.length(); i++)
         {if(nr&&(str.charAt(i)<48||str.charAt(i)>57)) ok=false;
          if(!nr&&(str.charAt(i)<65||str.charAt(i)>90)) ok=false;
         }
        if(ok) super.insertString(offs,str,a);
       }
       else super.insertString(offs,str,a);
      isModified=true;
     }else
       if(offs>Enter) super.insertString(offs,str,a);
   }

   public void remove(int pos,int length) throws BadLocationException
    {if(Enter==-1)
      {super.remove(pos,length); isModified=true;}
     else
      if(pos>Enter) super.remove(pos,length);
    }
 }
