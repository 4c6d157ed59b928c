package components;

import java.util.Collection;

/**
 * @param <V> value object to match
 * @param <E> object with searchable elements
 *
 */

public interface Searchable<E, V> 
{
    /**
     * Returns the elements of type E that match the given value of type V.
     */
    Collection<E> search(V searchObject);
}
