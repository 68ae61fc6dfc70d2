package com.telvavik.deliveryguru.cartmanager.calculator

// DTO (data transfer objects) from JavaScript

data class JsCart(
    val menuItems: List<JsCartItem>? = null
)
