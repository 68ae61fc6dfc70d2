package property;

import kotlin.reflect.KProperty;

/**
 * Provides access to write a property on an object.
 *
 * @param <T> the owner type
 * @param <P> the property type
 */
public interface PropertyWriter<T, P> extends PropertyReader<T, P> {

    /**
     * Sets the property on the given object.
     *
     * @param object the object to set the property on
     * @param property the property being written
     * @param value the property value
     */
    void setValue(T object, KProperty property, P value);

}
