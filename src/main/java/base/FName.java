/*
 * Name and value pair that displays and sorts by Name; compareTo throws NullPointerException when
 * either Name is null.
 */
package base;

public class FName implements Comparable<FName>{
   public String Name;
   public String Value;
   public short ID;
   public Integer bID;

   public FName(String Name, String Value){
      this.Name=Name;
      this.Value=Value;
   }

   public FName(){
   }

   public String toString(){
      return Name;
   }

   public int compareTo(FName c){
      return Name.compareTo(c.Name);
   }
}
