/*
 * Maps a release record to the Releases table under the FCommon.dbInfo prefix, with ReleaseID as
 * an autoincrement key.
 */
package base;

public class FRelease extends BaseData {

    public Integer _ReleaseID;
    public String _Name;
    public Integer ProductID;
    public Double _Price;
    public Boolean _Activity;
    public Short _Year;
    public Short _Number;
    public Short _GNumber;
    public Short _ReadyDate;
    public Short _PerfStart;
    public Short _PerfEnd;

    public FRelease() {
        Key = "ReleaseID";
        Table = FCommon.dbInfo + "Releases";
        autoincrement = true;
    }

}
