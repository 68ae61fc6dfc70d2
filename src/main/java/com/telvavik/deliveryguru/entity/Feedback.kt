/*
 * Mutable feedback form data (reason code and title, email, message), where every field stays null
 * until set.
 */
package com.telvavik.deliveryguru.entity

/**
 * Stores information about feedback.
 */
class Feedback {
    var reasonCode: String? = null
    var reasonTitle: String? = null
    var email: String? = null
    var message: String? = null
}
