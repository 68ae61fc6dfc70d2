/*
 * Empty abstract subclass of BaseCompat that adds no fields or methods.
 */
package compat;

import support.BaseCompat;

public abstract class BaseCompatA extends BaseCompat {

}
