/*
 * An empty interface that declares no methods or constants.
 */
package app.points;

public interface BonusPointsHost {
}
