package events

/**
 * The screen that the rows of the events list report to; a tapped row opens its event there.
 */
interface RestaurantCardListener
