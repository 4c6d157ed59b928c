package base;

public interface IBaseDataI {

    /* az ID-k (vesszővel elválasztva) szerinti elemek, ahogy az FList megjeleníti őket */

    public BaseDataI[] getBaseDataI(String ids) throws Exception;

}
