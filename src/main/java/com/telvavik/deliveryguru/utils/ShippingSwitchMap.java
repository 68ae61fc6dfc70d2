/*
 * Builds two tables indexed by enum ordinal that turn each listed constant into a case number from
 * 1 up, so code can branch on a plain int. Any slot not assigned keeps the default 0.
 */
package com.telvavik.deliveryguru.utils;

import com.telvavik.deliveryguru.entity.OrderDetails;
import com.telvavik.deliveryguru.entity.ShippingType;

// Ordinal lookup tables for switches over ShippingType and OrderDetails.DataInfo.
public abstract class ShippingSwitchMap {
    public static final int[] $SwitchMap$com$telvavik$deliveryguru$entity$ShippingType;
    public static final int[] $SwitchMap$com$telvavik$deliveryguru$entity$OrderDetails$DataInfo;

    static {
        int[] shippingTypes = new int[ShippingType.values().length];
        try {
            // Each assignment has its own try so that, if a constant is absent at runtime, only
            // its slot stays 0 and class initialization still completes.
            shippingTypes[ShippingType.DELIVERY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // For example, reading this table at PICKUP.ordinal() gives case 2.
            shippingTypes[ShippingType.PICKUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$telvavik$deliveryguru$entity$ShippingType = shippingTypes;
        // Entries run FROM_SERVER 1, NO_DATA_FROM_SERVER 2, PARTIALLY_FILLED 3.
        int[] dataInfos = new int[OrderDetails.DataInfo.values().length];
        try {
            dataInfos[OrderDetails.DataInfo.FROM_SERVER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            dataInfos[OrderDetails.DataInfo.NO_DATA_FROM_SERVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            dataInfos[OrderDetails.DataInfo.PARTIALLY_FILLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$telvavik$deliveryguru$entity$OrderDetails$DataInfo = dataInfos;
    }
}
