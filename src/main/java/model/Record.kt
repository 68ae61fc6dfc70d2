package model

/**
 * A value handed on as it is; readers take it out through payload.
 */
class Record(val payload: Any?)
