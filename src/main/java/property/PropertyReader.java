package property;

import kotlin.reflect.KProperty;

/**
 * Provides access to read a property from an object.
 *
 * @param <T> the owner type
 * @param <P> the property type
 */
public interface PropertyReader<T, P> {

    /**
     * Gets the property on the given object.
     *
     * @param object the object to get the property from
     * @param property the property being read
     * @return the property value
     */
    P getValue(T object, KProperty property);

}
