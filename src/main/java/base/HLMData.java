/*
 * Loads the user, password and electronic flag from the HLM_AccessData row with ID 1 when
 * constructed.
 */
package base;

import java.sql.ResultSet;

import sql.Drv;

/* A HLM fiók hozzáférési adatai (HLM_AccessData, ID=1) */
public class HLMData {

    public String User = "";
    public String Password = "";
    public boolean Electronic = false;

    public HLMData() {
        try {
            ResultSet rs = Drv.Exec("select UserID, Password, Electronic from " + FCommon.dbInfo + "HLM_AccessData where ID=1");
            if (rs.next()) {
                User = rs.getString("UserID");
                Password = rs.getString("Password");
                Electronic = rs.getBoolean("Electronic");
            }
            rs.close();
        } catch (Exception e) {
            // When no row exists the fields keep their defaults; an exception is only logged,
            // leaving whatever was read before it.
            FCommon.addLog(e);
        }
    }
}
