/*
 * Names app screens, pairing each constant with a display label.
 */
package com.telvavik.deliveryguru.utils;

public enum ScreenName {
    MENU("Menu"),
    MAIN_SCREEN("MainScreen"),
    CATEGORIES_MENU("CategoriesMenu"),
    ORDERS("Orders"),
    RESTAURANTS("Restaurants"),
    SETTINGS("Settings"),
    DELIVERY_CONDITIONS("DeliveryConditions"),
    ABOUT("About"),
    CART("Cart"),
    SEARCH_RESULT("SearchResult"),
    ITEM_DETAILS("ItemDetails"),
    RECOMMENDATIONS("Recommendations"),
    BONUS_POINTS("BonusPoints"),
    PROFILE("Profile"),
    NEWS("News"),
    ACTIONS("actions");
    
    public final String label;

    ScreenName(String str) {
        this.label = str;
    }

    /**
     * Gives the label, so string use yields "Menu" rather than "MENU"; name() and valueOf still
     * use the constant name. ACTIONS is the only label starting in lowercase.
     */
    @Override
    public final String toString() {
        return this.label;
    }
}
