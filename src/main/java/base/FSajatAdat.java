/*
 * Plain holder of program-wide settings values, with public fields and no database mapping of its
 * own, since it does not extend BaseData.
 */
package base;

public class FSajatAdat {
    public String ContoIndex;

    public short Year;
    public short PrintCount;
    public short DifDay;
    public int StartIndex;
    public byte Sign;
    public byte WhereToPrint;
    public byte VersionInfo;
    public String InvoiceSettings;
    public String OtherInfoFt;
    public String OtherInfoEu;

    public boolean PrintDuplex;
    public boolean TextOnButton;

    public boolean Registrated;
    public String RegCode;

    public boolean LogoOnConto;
    public boolean SignOnConto;

    /**
     * Only Registrated and PrintDuplex are set here, and both would already default to false.
     */
    public FSajatAdat() {
        Registrated = false;
        PrintDuplex = false;
    }

}
