package base;

/**
 * Exposes a single value as an int through getValue.
 */
public interface BaseDataI {

    /* Egyenegű adat, melynek értéke int-é konvertálható */

    public int getValue();

}
