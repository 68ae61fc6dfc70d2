function calculate(cart, order, promoCodes, serverContext) {
    // The stand-in backend's cart calculator. The app runs it with the cart (JsCart), the order
    // (JsOrder), the applied promo codes (JsPromoCodes) and the server context, and reads back a
    // CalculatorResult. Amounts arrive as decimal strings and are counted here in cents.
    // Promo codes by code, from the server context: a percentage of the items, a fixed sum, or a
    // gift, each from a minimum items sum. The context may also set the minimum sum of any discount.
    var MINIMUM_SUM = "300";

    function cents(value) {
        return value === undefined || value === null ? 0 : Math.round(Number(value) * 100);
    }

    function money(value) {
        return (value / 100).toFixed(2);
    }

    var context = serverContext || {};
    var rules = context.promocodes || {};
    var minimumSum = cents(context.minimumSum !== undefined ? context.minimumSum : MINIMUM_SUM);

    // A master modifier replaces the item's price; the others add their price per count.
    var itemsPrice = 0;
    var items = (cart && cart.menuItems) || [];
    for (var i = 0; i < items.length; i++) {
        var item = items[i];
        var price = cents(item.price);
        var extras = 0;
        var modifiers = item.modifiers || [];
        for (var m = 0; m < modifiers.length; m++) {
            if (modifiers[m].master) {
                price = cents(modifiers[m].price);
            } else {
                extras += cents(modifiers[m].price) * (modifiers[m].count || 1);
            }
        }
        itemsPrice += (price + extras) * item.count;
    }

    var discount = 0;
    var discounts = [];
    var gifts = [];
    var codes = (promoCodes && promoCodes.promocodes) || [];
    for (var c = 0; c < codes.length; c++) {
        var rule = rules[String(codes[c].code).toUpperCase()];
        if (!rule || codes[c].status === "error" || itemsPrice < minimumSum || itemsPrice < cents(rule.minSum)) {
            continue;
        }
        var left = itemsPrice - discount;
        var amount = 0;
        var ruleGifts = [];
        if (rule.type === "percent") {
            amount = Math.min(left, Math.round(itemsPrice * rule.percent / 100));
        } else if (rule.type === "sum") {
            amount = Math.min(left, cents(rule.sum));
        } else if (rule.type === "gift") {
            ruleGifts.push({ id: rule.itemId, count: rule.count || 1, price: "0.00" });
            gifts.push(ruleGifts[0]);
        }
        discount += amount;
        discounts.push({ id: rule.id, name: rule.name, discount: money(amount), percent: rule.percent || 0, gifts: ruleGifts });
    }

    // A delivery order pays its zone's delivery (from the server context) while the items cost less
    // than the zone's free-delivery sum, as the server charges it.
    var zone = context.delivery;
    var delivery = order && order.shipping_method_type === "delivery" && zone && itemsPrice < cents(zone.freeFrom) ? cents(zone.price) : 0;

    // A certificate pays what the discounts leave and the delivery, then bonus points pay the items,
    // one point a unit of money; points that the server recounted (external) cap what may be spent.
    var certificateDiscount = Math.min(itemsPrice - discount + delivery, cents(order && order.certificate_balance));
    var points = Math.floor((order && order.points) || 0);
    if (order && order.external_bonus_points) {
        points = Math.min(points, Math.floor(Number(order.external_bonus_points.points_used)));
    }
    var pointsUsed = Math.max(0, Math.min(Math.floor((itemsPrice - discount - certificateDiscount) / 100), points));
    var totalPrice = itemsPrice - discount + delivery - certificateDiscount - pointsUsed * 100;

    return {
        itemsPrice: money(itemsPrice),
        discount: money(discount),
        totalPrice: money(totalPrice),
        deliveryPrice: money(delivery),
        certificateDiscount: money(certificateDiscount),
        discountsList: discounts,
        pointsExpected: 0,
        pointsUsed: pointsUsed,
        gifts: gifts
    };
}
