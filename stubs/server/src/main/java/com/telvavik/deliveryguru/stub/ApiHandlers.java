/*
 * Answers each endpoint the app calls from one shared StubData: register binds every method and
 * path to a handler, and each handler reads the request's customer, region, parameters or JSON
 * body and returns the value to answer with, a map, a list, image bytes or Html. Handlers change
 * the shared state in place, so calls build on each other: cart/validate stores a priced cart
 * under a new token, POST orders turns that cart into an order and uses it up, and the order,
 * payment and hiding routes then read and update that order. Card binding and online payment each
 * take two steps, a call that opens a form and a stub confirm call that completes it. Failures
 * leave as ApiException with an HTTP status, an error key and a message.
 */
package com.telvavik.deliveryguru.stub;

import static com.telvavik.deliveryguru.stub.StubData.byId;
import static com.telvavik.deliveryguru.stub.StubData.id;
import static com.telvavik.deliveryguru.stub.StubData.list;
import static com.telvavik.deliveryguru.stub.StubServer.route;

import com.telvavik.deliveryguru.stub.StubServer.ApiException;
import com.telvavik.deliveryguru.stub.StubServer.Request;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the backend API (the app's ApiService): menu, profile, events, promo codes, cart
 * validation, certificates, payment bindings, region settings, orders, bonus points, Google Pay,
 * push tokens, the startup settings, and the pages and documents that the app links.
 */
final class ApiHandlers {

    // A 1x1 transparent PNG, answered for every images/ path.
    static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private ApiHandlers() {
    }

    /**
     * Every handler closes over the one StubData fetched here, so all routes read and change the
     * same state; a path part in braces is read back with r.path under the same name.
     */
    static void register() {
        StubData data = StubServer.data();
        route("GET", "startup", r -> startup(data, r));
        route("GET", "menu", r -> menu(data, r));
        route("GET", "calculator", r -> calculator(data, r));
        route("GET", "menu/stop_list", r -> stopList(data, r));
        route("GET", "menu/recommendations", r -> recommendations(data, r));
        route("GET", "profile", r -> data.customer(r).get("profile"));
        route("PUT", "profile", r -> saveProfile(data, r));
        route("GET", "events", r -> events(data, r));
        route("GET", "events/{id}", r -> event(data, r));
        route("GET", "feedback/reasons", r -> data.settings.get("feedback_reasons"));
        route("POST", "feedback", r -> sendFeedback(data, r));
        route("GET", "promocodes/check", r -> checkPromo(data, r));
        route("POST", "cart/validate", r -> validateCart(data, r));
        route("GET", "certificates/{code}", r -> certificate(data, r));
        route("GET", "payment_bindings", r -> data.customer(r).get("bindings"));
        // The id to remove may come in the JSON body or in the path; both reach removeBinding,
        // which compares it as a string.
        route("DELETE", "payment_bindings", r -> removeBinding(data, r, String.valueOf(r.json().get("id"))));
        route("DELETE", "payment_bindings/{id}", r -> removeBinding(data, r, r.path("id")));
        route("POST", "payment_bindings", r -> bindCard(data, r));
        route("GET", "stub/binding/{id}", r -> bindingForm(data, r));
        route("POST", "stub/binding/{id}/confirm", r -> confirmBinding(data, r));
        route("GET", "region_settings", r -> regionSettings(data, r));
        route("GET", "orders", r -> orders(data, r));
        route("POST", "orders", r -> createOrder(data, r));
        route("GET", "orders/active", r -> activeOrders(data, r));
        // Banners are keyed by the region id as a string; a region with no entry gets an empty
        // list.
        route("GET", "promotions", r -> Map.of("banners", data.settingsMap("banners").getOrDefault(String.valueOf(data.region(r).get("id")), List.of())));
        route("GET", "orders/{id}", r -> Map.of("order", order(data, r)));
        route("PATCH", "orders/{id}", r -> hideOrder(data, r));
        route("POST", "orders/{id}/google_pay", r -> googlePay(data, r));
        route("POST", "orders/{id}/payment", r -> onlinePayment(data, r));
        route("GET", "orders/{id}/payment", r -> paymentStatus(data, r));
        route("GET", "stub/payment/{id}", r -> paymentForm(data, r));
        route("POST", "stub/payment/{id}/confirm", r -> confirmPayment(data, r));
        route("GET", "bonus_points/history", r -> bonusHistory(data, r));
        route("POST", "push_tokens", r -> pushToken(data, r));
        route("GET", "images/{name}", r -> IMAGE);
        route("GET", "pages/{name}", r -> page(data, "pages", r));
        route("GET", "documents/{name}", r -> page(data, "documents", r));
        // A test hook: lists every request the server has received, each as its toString.
        route("GET", "stub/requests", r -> StubServer.received().stream().map(Request::toString).toList());
    }

    /**
     * The cart calculator: the script of resources/stub/calculator.js, and a server context that gives
     * it the promo codes of settings.json as its rules (a percentage, a fixed sum or a gift), and the
     * delivery of the zone that the device's address is in (its price, and the items' sum from which
     * it is free), as the order handler charges it.
     */
    @SuppressWarnings("unchecked")
    static Object calculator(StubData data, Request r) {
        Map<String, Object> rules = new LinkedHashMap<>();
        for (Map<String, Object> promo : (List<Map<String, Object>>) data.settings.get("promocodes")) {
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("id", promo.get("id"));
            rule.put("name", promo.get("name"));
            rule.put("minSum", promo.get("min_price"));
            List<Map<String, Object>> gifts = (List<Map<String, Object>>) promo.get("gifts");
            // The kind is chosen in this order: a non-null percent makes a percent rule, else a
            // non-empty gifts list makes a gift rule with only its first gift, else a fixed sum
            // from amount; a code with both percent 10 and gifts becomes a 10 percent rule.
            if (promo.get("percent") != null) {
                rule.put("type", "percent");
                rule.put("percent", promo.get("percent"));
            } else if (gifts != null && !gifts.isEmpty()) {
                rule.put("type", "gift");
                rule.put("itemId", gifts.get(0).get("id"));
                rule.put("count", gifts.get(0).get("count"));
            } else {
                rule.put("type", "sum");
                rule.put("sum", promo.get("amount"));
            }
            // Rules are keyed by the code as written in settings, so a later promo with the same
            // code replaces an earlier one.
            rules.put((String) promo.get("code"), rule);
        }
        Map<String, Object> context = new LinkedHashMap<>();
        context.put("promocodes", rules);
        // A device with no recorded zone is looked up under id 0; the X-User-UUID header is used
        // as sent, with no change of case.
        Map<String, Object> zone = byId(list(data.regions, "geo_zones"), data.deviceZones.getOrDefault(r.header("X-User-UUID"), 0L));
        // Delivery goes into the context only when that zone belongs to the request's region, so
        // the script gets no delivery entry for a zone of another region or for no zone.
        if (zone != null && id(zone.get("region_id")) == id(data.region(r).get("id"))) {
            context.put("delivery", Map.of("price", zone.get("delivery_price"), "freeFrom", zone.get("min_order_price_for_paid_delivery")));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        // The script is read from the classpath on every call; a read failure becomes an
        // IllegalStateException, not an API error.
        try (InputStream in = ApiHandlers.class.getResourceAsStream("/stub/calculator.js")) {
            answer.put("function", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        answer.put("server_context", context);
        return answer;
    }

    /**
     * Parses any value through its string form and rounds to two places half up, so 12.345 gives
     * 12.35 and 7 gives 7.00; null gives zero, and a string that is not a number throws
     * NumberFormatException.
     */
    static BigDecimal money(Object value) {
        return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Prints two decimals and never an exponent, so a value of 1E+3 prints as 1000.00; the cart
     * and order sums and the promo and certificate messages use it.
     */
    static String text(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Copies the startup settings before adding keys, so the stored settings map gains nothing;
     * the bot URL is built from the base URL this request came in on.
     */
    static Map<String, Object> startup(StubData data, Request r) {
        Map<String, Object> startup = new LinkedHashMap<>(data.settingsMap("startup"));
        startup.put("regions", data.regions.get("regions"));
        startup.put("feedback_reasons", data.settings.get("feedback_reasons"));
        startup.put("telegram_bot_url", r.baseUrl() + "telegram/");
        return startup;
    }

    /** Menu items of the request's region: an item with region_ids is offered only there. */
    static List<Map<String, Object>> visibleItems(StubData data, Request r) {
        // The region id is boxed to a Long, so contains matches only when region_ids holds Long
        // values; an item without region_ids is shown in every region.
        long region = id(data.region(r).get("id"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : list(data.menu, "menu_items")) {
            Object regions = item.get("region_ids");
            if (regions == null || ((List<?>) regions).contains(region)) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Returns a copy of the menu cut down to the visible items: each group keeps only the ids of
     * visible items, in its own order, and the _about and stop_list keys are dropped, while
     * data.menu itself keeps all its keys.
     */
    static Map<String, Object> menu(StubData data, Request r) {
        List<Map<String, Object>> items = visibleItems(data, r);
        Set<Long> ids = new LinkedHashSet<>();
        items.forEach(item -> ids.add(id(item.get("id"))));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> group : list(data.menu, "menu_groups")) {
            Map<String, Object> copy = new LinkedHashMap<>(group);
            copy.put("menu_items_ids", ((List<?>) group.get("menu_items_ids")).stream().filter(ids::contains).toList());
            groups.add(copy);
        }
        Map<String, Object> menu = new LinkedHashMap<>(data.menu);
        menu.remove("_about");
        menu.remove("stop_list");
        menu.put("menu_groups", groups);
        menu.put("menu_items", items);
        return menu;
    }

    /** The first ten dishes of the region's menu, offered beside the cart. */
    static Map<String, Object> recommendations(StubData data, Request r) {
        List<Map<String, Object>> items = visibleItems(data, r);
        // subList is a view of the list just built, capped at its size, so a region with fewer
        // than ten items gets them all.
        return Map.of("menu_items", items.subList(0, Math.min(10, items.size())));
    }

    /** The dishes of the menu's stop_list that the restaurant of restaurant_id has run out of. */
    static Map<String, Object> stopList(StubData data, Request r) {
        // restaurant_id must parse as a number; entries of other restaurants are left out and each
        // kept entry is cut down to its menu_item_id.
        long restaurant = Long.parseLong(r.param("restaurant_id"));
        List<Map<String, Object>> dishes = new ArrayList<>();
        for (Map<String, Object> entry : list(data.menu, "stop_list")) {
            if (id(entry.get("restaurant_id")) == restaurant) {
                dishes.add(Map.of("menu_item_id", entry.get("menu_item_id")));
            }
        }
        return Map.of("stop_list_dishes", dishes);
    }

    @SuppressWarnings("unchecked")
    static Object saveProfile(StubData data, Request r) {
        Map<String, Object> profile = (Map<String, Object>) data.customer(r).get("profile");
        Map<String, Object> changes = r.json();
        Object email = changes.get("email");
        if (email != null && !String.valueOf(email).isEmpty() && !String.valueOf(email).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiException(422, "email", "Неверный адрес почты");
        }
        changes.forEach((key, value) -> {
            if (value != null) {
                profile.put(key, value);
            }
        });
        return profile;
    }

    /**
     * Filters by the required type parameter and the request's region, then pages: 25 matches with
     * page=2 and per_page=10 give matches 10 to 19 and total_pages 3. A page before the first
     * starts at 0 and one past the end gives an empty list, because from is clamped to the list.
     */
    static Map<String, Object> events(StubData data, Request r) {
        String type = r.param("type");
        int page = Integer.parseInt(r.params.getOrDefault("page", "1"));
        int size = Integer.parseInt(r.params.getOrDefault("per_page", "10"));
        long region = id(data.region(r).get("id"));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> event : list(data.events, "events")) {
            Object regions = event.get("region_ids");
            if (type.equals(event.get("event_type")) && (regions == null || ((List<?>) regions).contains(region))) {
                matching.add(event);
            }
        }
        int from = Math.min(matching.size(), Math.max(0, (page - 1) * size));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("events", matching.subList(from, Math.min(matching.size(), from + size)));
        response.put("page_number", page);
        response.put("page_size", size);
        response.put("total_pages", (matching.size() + size - 1) / size);
        response.put("total_entries", matching.size());
        return response;
    }

    /**
     * Looks the event up among all events, without the region filter that the list applies; an
     * unknown id gives 404.
     */
    static Map<String, Object> event(StubData data, Request r) {
        Map<String, Object> event = byId(list(data.events, "events"), Long.parseLong(r.path("id")));
        if (event == null) {
            throw new ApiException(404, "not_found", "Событие не найдено");
        }
        return Map.of("event", event);
    }

    /** A page or document that the app links ([kind] pages or documents of pages.json), as a plain HTML page. */
    @SuppressWarnings("unchecked")
    static StubServer.Html page(StubData data, String kind, Request r) {
        // An unknown name gives 404; the title fills both the page title and the heading, and the
        // text a single paragraph.
        Map<String, Object> page = (Map<String, Object>) ((Map<String, Object>) data.pages.get(kind)).get(r.path("name"));
        if (page == null) {
            throw new ApiException(404, "not_found", "Страница не найдена");
        }
        return new StubServer.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get("title") + "</title></head><body><h1>"
                + page.get("title") + "</h1><p>" + page.get("text") + "</p></body></html>");
    }

    /**
     * Finds a promo by code ignoring case and spaces around the given code, so " sale10 " matches
     * a code stored as SALE10; the first match wins, and no match gives 422 promocode_error.
     */
    static Map<String, Object> promoCode(StubData data, String code) {
        for (Map<String, Object> promo : list(data.settings, "promocodes")) {
            if (String.valueOf(promo.get("code")).equalsIgnoreCase(code.trim())) {
                return promo;
            }
        }
        throw new ApiException(422, "promocode_error", "Промокод " + code + " не найден");
    }

    /** The discount of a promo code on this total: its percent, or its fixed amount, never above the total. */
    static BigDecimal discount(Map<String, Object> promo, BigDecimal total) {
        // A percent discount is the total times the percent divided by 100 to two places half up,
        // so 10 percent of 1234.56 is 123.456, given as 123.46; a fixed one is the amount. Either
        // is capped, so a fixed 500 on a total of 300 gives 300.
        BigDecimal discount = promo.containsKey("percent")
                ? total.multiply(money(promo.get("percent"))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP)
                : money(promo.get("amount"));
        return discount.min(total);
    }

    /**
     * Checks a code against the price the app sends: below the promo's min_price the answer has
     * status error and no discount; otherwise status active, the discount as a double and the
     * promo's gifts or an empty list.
     */
    static Map<String, Object> checkPromo(StubData data, Request r) {
        Map<String, Object> promo = promoCode(data, r.param("code"));
        BigDecimal price = money(r.param("price"));
        BigDecimal minPrice = money(promo.get("min_price"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", promo.get("id"));
        answer.put("code", promo.get("code"));
        answer.put("name", promo.get("name"));
        if (price.compareTo(minPrice) < 0) {
            answer.put("status", "error");
            answer.put("result", "Промокод действует на заказ от " + text(minPrice));
        } else {
            BigDecimal discount = discount(promo, price);
            answer.put("status", "active");
            answer.put("result", "Скидка " + text(discount));
            answer.put("discount", discount.doubleValue());
            answer.put("gifts", promo.getOrDefault("gifts", List.of()));
        }
        return Map.of("promocode", answer);
    }

    /**
     * Prices the cart the app sends against the region's menu and, if every item is available and
     * the app's total matches, stores the priced cart under a new token that POST orders needs;
     * the response also carries the region's shipping methods. Unavailable items are gathered
     * first and all reported in one 422, before the total is checked.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> validateCart(StubData data, Request r) {
        Map<String, Object> body = r.json();
        List<Map<String, Object>> visible = visibleItems(data, r);
        List<Map<String, Object>> unavailable = new ArrayList<>();
        List<Map<String, Object>> cartItems = new ArrayList<>();
        BigDecimal itemsPrice = BigDecimal.ZERO;
        for (Map<String, Object> line : list(body, "menu_items")) {
            Map<String, Object> item = byId(visible, id(line.get("id")));
            // An id missing from the region's menu is reported by its id alone, a hidden item in
            // full.
            if (item == null || Boolean.TRUE.equals(item.get("hidden"))) {
                unavailable.add(item == null ? Map.of("id", line.get("id")) : item);
                continue;
            }
            long count = id(line.get("count"));
            BigDecimal price = money(item.get("price"));
            List<Map<String, Object>> modifiers = new ArrayList<>();
            for (Map<String, Object> chosen : list(line, "modifiers")) {
                Map<String, Object> modifier = byId(list(data.menu, "modifiers"), id(chosen.get("id")));
                // An unknown modifier marks the whole item unavailable, so the 422 below follows
                // even though the rest of the cart is still priced.
                if (modifier == null) {
                    unavailable.add(item);
                    continue;
                }
                long modifierCount = id(chosen.get("count"));
                // A master modifier (a size) is the dish's whole price in it; the others add theirs.
                if (Boolean.TRUE.equals(modifier.get("master"))) {
                    // A dish at 300 with a master modifier at 450 and another at 50 taken twice
                    // costs 300 - 300 + 450 + 2 × 50 = 550 a unit, in either order; the count of a
                    // master modifier is not used.
                    price = price.subtract(money(item.get("price"))).add(money(modifier.get("price")));
                } else {
                    price = price.add(money(modifier.get("price")).multiply(BigDecimal.valueOf(modifierCount)));
                }
                modifiers.add(Map.of("count", modifierCount, "modifier", modifier));
            }
            // The line adds its unit price times its count, so two units at 550 add 1100.
            itemsPrice = itemsPrice.add(price.multiply(BigDecimal.valueOf(count)));
            cartItems.add(Map.of("count", count, "menu_item", item, "cart_item_modifiers", modifiers));
        }
        if (!unavailable.isEmpty()) {
            Map<String, Object> error = ApiException.errors("unavailable_menu_items", "Некоторые блюда недоступны", null);
            error.put("menu_items", unavailable);
            throw new ApiException(422, error);
        }
        // The app's total_items must equal the computed sum in value, not in scale, so 1100 and
        // 1100.00 agree; any difference gives 422 total_sum_changed with the server's sum.
        if (money(body.get("total_items")).compareTo(itemsPrice) != 0) {
            throw new ApiException(422, "total_sum_changed", "Сумма заказа изменилась: " + text(itemsPrice));
        }
        BigDecimal discount = BigDecimal.ZERO;
        // Codes apply in the order sent, each to what the earlier ones left: on 1000, 10 percent
        // takes 100, then a fixed 200 takes 200 of the 900 left, 300 in all. Each minimum is
        // checked against the full items sum, and an unknown code throws 422.
        for (Object code : (List<Object>) body.getOrDefault("promocodes", List.of())) {
            Map<String, Object> promo = promoCode(data, String.valueOf(code));
            if (itemsPrice.compareTo(money(promo.get("min_price"))) >= 0) {
                discount = discount.add(discount(promo, itemsPrice.subtract(discount)));
            }
        }
        // The token is the cart's id; the stored copy also keeps the region id, which the response
        // cart lacks.
        String cartId = data.token();
        Map<String, Object> cart = new LinkedHashMap<>();
        cart.put("id", cartId);
        cart.put("total_items", text(itemsPrice));
        cart.put("total_discounts", text(discount));
        cart.put("total_sum", text(itemsPrice.subtract(discount)));
        cart.put("cart_items", cartItems);
        Map<String, Object> stored = new LinkedHashMap<>(cart);
        stored.put("region_id", data.region(r).get("id"));
        data.carts.put(cartId, stored);

        Map<String, Object> response = new LinkedHashMap<>();
        response.put("warnings", List.of());
        response.put("cart", cart);
        response.put("shipping_methods", shippingMethods(data, r));
        return response;
    }

    /** The region's delivery and pickup methods with their payment methods, pickup with its points. */
    static Map<String, Object> shippingMethods(StubData data, Request r) {
        Map<String, Object> region = data.region(r);
        Map<String, Object> names = data.settingsMap("payment_method_names");
        Map<String, Object> methods = new LinkedHashMap<>();
        // Methods are keyed by type, so if a region lists one type twice only the last is
        // answered.
        for (Map<String, Object> method : list(region, "shipping_methods")) {
            Map<String, Object> settings = new LinkedHashMap<>();
            settings.put("id", method.get("id"));
            settings.put("payment_methods", ((List<?>) method.get("payment_methods")).stream()
                    .map(type -> Map.of("type", type, "name", names.getOrDefault(String.valueOf(type), type))).toList());
            if ("pickup".equals(method.get("type"))) {
                List<Map<String, Object>> points = new ArrayList<>();
                for (Map<String, Object> restaurant : list(data.regions, "restaurants")) {
                    // Pickup points are the region's restaurants with pickup_point true, each
                    // copied with region set to its region_id.
                    if (id(restaurant.get("region_id")) == id(region.get("id")) && Boolean.TRUE.equals(restaurant.get("pickup_point"))) {
                        Map<String, Object> point = new LinkedHashMap<>(restaurant);
                        point.put("region", restaurant.get("region_id"));
                        points.add(point);
                    }
                }
                settings.put("points", points);
            }
            methods.put(String.valueOf(method.get("type")), settings);
        }
        return methods;
    }

    /**
     * Finds a certificate by code ignoring case, without the trimming promo codes get, and tells
     * how much it would cover: the smaller of its balance and total_price plus delivery_price, so
     * a balance of 500 against 350 plus 100 gives 450.00. The balance is only reported, not
     * reduced here; an unknown code gives 404.
     */
    static Map<String, Object> certificate(StubData data, Request r) {
        String code = r.path("code");
        for (Map<String, Object> certificate : list(data.settings, "certificates")) {
            if (String.valueOf(certificate.get("code")).equalsIgnoreCase(code)) {
                BigDecimal balance = money(certificate.get("balance"));
                BigDecimal due = money(r.param("total_price")).add(money(r.param("delivery_price")));
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("balance", text(balance));
                answer.put("code", certificate.get("code"));
                answer.put("message", "Будет списано " + text(balance.min(due)));
                answer.put("nominal_text", "Сертификат на " + text(money(certificate.get("nominal"))));
                return Map.of("certificate", answer);
            }
        }
        throw new ApiException(404, "certificate_not_found", "Сертификат не найден");
    }

    @SuppressWarnings("unchecked")
    /** Keeps each message sent from the feedback screen, signed in or not, for a test to read. */
    static Object sendFeedback(StubData data, Request r) {
        data.feedback.add(r.json());
        return null;
    }

    /**
     * Removes by id from both cards and sbp_bindings, where an SBP binding also matches on
     * binding_id; the non-short-circuit | makes both removeIf calls run, so a match in either list
     * counts, and removing the same id again gives 404.
     */
    static Object removeBinding(StubData data, Request r, String bindingId) {
        Map<String, Object> bindings = (Map<String, Object>) data.customer(r).get("bindings");
        boolean removed = list(bindings, "cards").removeIf(card -> bindingId.equals(String.valueOf(card.get("id"))))
                | list(bindings, "sbp_bindings").removeIf(sbp -> bindingId.equals(String.valueOf(sbp.get("id")))
                        || bindingId.equals(String.valueOf(sbp.get("binding_id"))));
        if (!removed) {
            throw new ApiException(404, "not_found", "Карта не найдена");
        }
        return null;
    }

    /** The bank's form for binding a card of the signed-in customer; the card is bound once the form is submitted. */
    static Map<String, Object> bindCard(StubData data, Request r) {
        // The pending binding remembers the customer who started it; the confirm call does not
        // look up a customer from its own request and adds the card to this one.
        String id = "bind-" + data.token();
        data.cardBindings.put(id, data.customer(r));
        return Map.of("id", id, "form_url", r.baseUrl() + "stub/binding/" + id);
    }

    /** The binding form the app opens: tells how to submit it. */
    static Map<String, Object> bindingForm(StubData data, Request r) {
        if (!data.cardBindings.containsKey(r.path("id"))) {
            throw new ApiException(404, "not_found", "Привязка не найдена");
        }
        // Only tells the submit route; the card number goes in that call's card_number query
        // parameter.
        return Map.of("binding_id", r.path("id"),
                "submit", "POST " + r.baseUrl() + "stub/binding/" + r.path("id") + "/confirm?card_number=");
    }

    /** What the user does in the bank: enters the card's number and submits the form; the card joins the bindings. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> confirmBinding(StubData data, Request r) {
        Map<String, Object> customer = data.cardBindings.get(r.path("id"));
        if (customer == null) {
            throw new ApiException(404, "not_found", "Привязка не найдена");
        }
        // Non-digits are stripped, so spaces and dashes may be sent; the id and label use the last
        // four digits, or all of them when there are fewer, and the brand word in the label
        // depends on the first digit alone.
        String number = r.param("card_number").replaceAll("\\D", "");
        String last = number.substring(Math.max(0, number.length() - 4));
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", "card-" + last);
        card.put("label", (number.startsWith("4") ? "Visa" : number.startsWith("5") ? "Mastercard" : "Мир") + " •••• " + last);
        list((Map<String, Object>) customer.get("bindings"), "cards").add(card);
        // The pending entry is dropped, so confirming the same id again gives 404.
        data.cardBindings.remove(r.path("id"));
        return card;
    }

    /**
     * Copies the region's settings and adds the client's bonus points, read from the customer only
     * when the authorization header starts with Bearer, and 0 otherwise.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> regionSettings(StubData data, Request r) {
        Map<String, Object> all = data.settingsMap("region_settings");
        Map<String, Object> settings = new LinkedHashMap<>((Map<String, Object>) all.get(String.valueOf(data.region(r).get("id"))));
        Object points = 0;
        if (r.header("authorization").startsWith("Bearer ")) {
            points = data.customer(r).get("points");
        }
        settings.put("client", Map.of("points", points));
        return settings;
    }

    /** The customer's orders, with the status their age gives them: new, being prepared, delivering, delivered. */
    static List<Map<String, Object>> customerOrders(StubData data, Request r) {
        // Orders belong to the customer whose profile phone they carry, so after a phone change
        // the older orders are no longer listed.
        Object phone = ((Map<?, ?>) data.customer(r).get("profile")).get("phone");
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : data.orders.values()) {
            if (phone.equals(order.get("phone"))) {
                if (!"cancelled".equals(order.get("status"))) {
                    // Age in whole minutes from created_at in seconds: under 2 is new, under 15
                    // being_prepared, under 45 delivering, else delivered, so an order placed 20
                    // minutes ago is delivering; cancelled orders keep their status.
                    long minutes = (now - id(order.get("created_at"))) / 60;
                    String status = minutes < 2 ? "new" : minutes < 15 ? "being_prepared" : minutes < 45 ? "delivering" : "delivered";
                    // The status is written into the stored order, so it advances with each read
                    // and every handler sees the new value.
                    order.put("status", status);
                    order.put("status_label", data.settingsMap("status_labels").get(status));
                }
                // Each match goes to the front, so the list runs in the reverse of data.orders'
                // iteration order.
                orders.add(0, order);
            }
        }
        return orders;
    }

    /**
     * Shows the customer's orders except those hidden with display_in_app_as_active false; an
     * order without that key stays in.
     */
    static Map<String, Object> orders(StubData data, Request r) {
        List<Map<String, Object>> shown = new ArrayList<>(customerOrders(data, r));
        shown.removeIf(order -> Boolean.FALSE.equals(order.get("display_in_app_as_active")));
        return Map.of("orders", shown);
    }

    /**
     * Searches only the current customer's orders, so another customer's order id gives 404, and
     * the statuses are refreshed by age on the way.
     */
    static Map<String, Object> order(StubData data, Request r) {
        long orderId = Long.parseLong(r.path("id"));
        for (Map<String, Object> order : customerOrders(data, r)) {
            if (id(order.get("id")) == orderId) {
                return order;
            }
        }
        throw new ApiException(404, "not_found", "Заказ не найден");
    }

    /**
     * Summarises only orders shown as active and neither delivered nor cancelled; by age, an order
     * drops out once it is 45 minutes old. The shipping method is cut down to its type.
     */
    static Map<String, Object> activeOrders(StubData data, Request r) {
        List<Map<String, Object>> active = new ArrayList<>();
        for (Map<String, Object> order : customerOrders(data, r)) {
            String status = String.valueOf(order.get("status"));
            if (Boolean.TRUE.equals(order.get("display_in_app_as_active")) && !status.equals("delivered") && !status.equals("cancelled")) {
                Map<String, Object> summary = new LinkedHashMap<>();
                summary.put("id", order.get("id"));
                summary.put("number", order.get("number"));
                summary.put("status", status);
                summary.put("status_label", order.get("status_label"));
                summary.put("shipping_method", ((Map<?, ?>) order.get("shipping_method")).get("type"));
                active.add(summary);
            }
        }
        return Map.of("orders", active);
    }

    /**
     * Turns a validated cart into an order for the current customer, checking in turn the cart,
     * the region's shipping method and its minimum, and for delivery the zone and its minimums;
     * the first failure gives 422. The order is saved under the next order id, and the customer
     * earns bonus points at once.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> createOrder(StubData data, Request r) {
        Map<String, Object> customer = data.customer(r);
        Map<String, Object> body = r.json();
        // The cart comes from cart/validate; an unknown or already used cart_id gives
        // cart_expired.
        Map<String, Object> cart = data.carts.get(String.valueOf(body.get("cart_id")));
        if (cart == null) {
            throw new ApiException(422, "cart_expired", "Корзина устарела, проверьте её ещё раз");
        }
        Map<String, Object> shipping = (Map<String, Object>) body.getOrDefault("shipping_method", Map.of());
        String type = String.valueOf(shipping.get("type"));
        Map<String, Object> region = data.region(r);
        Map<String, Object> method = null;
        // A method matches by type alone; if the region lists the type twice, the last one is
        // used.
        for (Map<String, Object> candidate : list(region, "shipping_methods")) {
            if (type.equals(candidate.get("type"))) {
                method = candidate;
            }
        }
        if (method == null) {
            throw new ApiException(422, "no_shipping_methods", "Способ получения недоступен в этом регионе");
        }
        BigDecimal items = money(cart.get("total_items"));
        // Minimums are compared with the items sum before discounts, not the discounted sum.
        if (items.compareTo(money(method.get("min_order_price"))) < 0) {
            throw new ApiException(422, "insufficient_total_price", "Минимальная сумма заказа " + text(money(method.get("min_order_price"))));
        }
        BigDecimal delivery = BigDecimal.ZERO;
        if (type.equals("delivery")) {
            Map<String, Object> zone = (Map<String, Object>) shipping.get("geo_zone");
            // The zone is known only by the id the app sends in shipping_method.geo_zone; no zone,
            // or an id not in geo_zones, counts as outside the delivery area.
            Map<String, Object> known = zone == null ? null : byId(list(data.regions, "geo_zones"), id(zone.getOrDefault("id", 0)));
            if (known == null) {
                throw new ApiException(422, "geo_zone_not_found", "Адрес вне зоны доставки");
            }
            if (items.compareTo(money(known.get("min_order_price_for_delivery"))) < 0) {
                throw new ApiException(422, "insufficient_total_price", "Минимальная сумма доставки " + text(money(known.get("min_order_price_for_delivery"))));
            }
            // Delivery is paid below min_order_price_for_paid_delivery and free from it: with that
            // at 1500 and a price of 200, items of 1200 pay 200 and items of 1600 pay nothing.
            if (items.compareTo(money(known.get("min_order_price_for_paid_delivery"))) < 0) {
                delivery = money(known.get("delivery_price"));
            }
        }
        // The total is the cart's discounted sum plus delivery: 1200 less a 100 discount plus 200
        // delivery gives 1300.
        BigDecimal total = money(cart.get("total_sum")).add(delivery);
        // With no payment_method in the body, the order is paid in cash.
        Map<String, Object> payment = (Map<String, Object>) body.getOrDefault("payment_method", Map.of("type", "cash"));
        // a refused order leaves its cart to be sent again; a placed one uses it up
        data.carts.remove(String.valueOf(body.get("cart_id")));
        long now = System.currentTimeMillis() / 1000;
        // Post-increment: the order takes the current value and the counter moves on for the next
        // order.
        long orderId = data.nextOrderId++;
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", orderId);
        order.put("number", "A-" + orderId);
        order.put("created_at", now);
        order.put("updated_at", now);
        order.put("desired_at", body.get("desired_at"));
        order.put("status", "new");
        order.put("status_label", data.settingsMap("status_labels").get("new"));
        order.put("total_items", text(items));
        order.put("total_discount", cart.get("total_discounts"));
        order.put("delivery_price", text(delivery));
        order.put("total_sum", text(total));
        order.put("number_of_persons", body.getOrDefault("number_of_persons", 1));
        order.put("user_name", ((Map<?, ?>) customer.get("profile")).get("firstname"));
        order.put("comment", body.get("comment"));
        // The change-from sum keeps only its whole part, so 999.99 is stored as 999.
        order.put("charge", body.get("charge") == null ? null : money(body.get("charge")).intValue());
        order.put("shipping_method", shipping);
        Map<String, Object> paymentMethod = new LinkedHashMap<>();
        paymentMethod.put("type", String.valueOf(payment.get("type")));
        paymentMethod.put("name", data.settingsMap("payment_method_names").getOrDefault(String.valueOf(payment.get("type")), ""));
        // the saved card or SBP binding that pays the order
        if (payment.get("card") != null) {
            paymentMethod.put("card", payment.get("card"));
        }
        order.put("payment_method", paymentMethod);
        List<Map<String, Object>> orderItems = new ArrayList<>();
        for (Map<String, Object> line : (List<Map<String, Object>>) cart.get("cart_items")) {
            Map<String, Object> item = new LinkedHashMap<>();
            // Order items are numbered from 1 in cart order.
            item.put("id", orderItems.size() + 1);
            item.put("count", line.get("count"));
            item.put("menu_item", line.get("menu_item"));
            item.put("order_item_modifiers", line.get("cart_item_modifiers"));
            orderItems.add(item);
        }
        order.put("order_items", orderItems);
        order.put("display_in_app_as_active", true);
        // This phone is what ties the order to the customer in customerOrders.
        order.put("phone", ((Map<?, ?>) customer.get("profile")).get("phone"));
        // 5% of the total comes back as bonus points
        long earned = total.multiply(new BigDecimal("0.05")).longValue();
        customer.put("points", id(customer.get("points")) + earned);
        List<Map<String, Object>> history = (List<Map<String, Object>>) customer.get("history");
        // The newest entry goes first, the order in which bonusHistory pages through them.
        history.add(0, Map.of("id", orderId, "revision", earned, "message", "Начислено за заказ A-" + orderId, "created_at", now));
        order.put("bonus_points", Map.of("points_expected", earned));
        data.orders.put(orderId, order);
        return Map.of("order", order);
    }

    /**
     * Only a JSON true keeps the order active; false, null, a missing key or the string "true" all
     * hide it.
     */
    static Map<String, Object> hideOrder(StubData data, Request r) {
        Map<String, Object> order = order(data, r);
        Object active = r.json().get("display_in_app_as_active");
        order.put("display_in_app_as_active", Boolean.TRUE.equals(active));
        order.put("updated_at", System.currentTimeMillis() / 1000);
        return Map.of("order", order);
    }

    /**
     * Accepts any non-empty payment_token and marks the order paid at once, without setting
     * payment_status; the payment id joins the order id and the current second.
     */
    static Map<String, Object> googlePay(StubData data, Request r) {
        Map<String, Object> order = order(data, r);
        Object token = r.json().get("payment_token");
        if (token == null || String.valueOf(token).isEmpty()) {
            throw new ApiException(422, "payment_error", "Нет платёжного токена");
        }
        long now = System.currentTimeMillis() / 1000;
        order.put("paid", true);
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("id", "gp-" + order.get("id") + "-" + now);
        payment.put("status", "succeeded");
        payment.put("order_id", order.get("id"));
        payment.put("updated_at", now);
        return payment;
    }

    /** The bank's payment form of the order; the status stays in progress until the form is confirmed. */
    static Map<String, Object> onlinePayment(StubData data, Request r) {
        Map<String, Object> order = order(data, r);
        // putIfAbsent keeps a result that an earlier confirmation set, so opening the form again
        // does not turn a paid order back to in progress.
        order.putIfAbsent("payment_status", "in_progress");
        return Map.of("id", "pay-" + order.get("id"), "form_url", r.baseUrl() + "stub/payment/" + order.get("id"));
    }

    static Map<String, Object> paymentStatus(StubData data, Request r) {
        // An order whose payment was never started also reads as in_progress.
        return Map.of("status", order(data, r).getOrDefault("payment_status", "in_progress"));
    }

    /** The payment form the app opens: tells how to pay. */
    static Map<String, Object> paymentForm(StubData data, Request r) {
        // Like the other payment routes, it answers only for an order of the current customer.
        Map<String, Object> order = order(data, r);
        return Map.of("order_id", order.get("id"), "total_price", order.getOrDefault("total_price", 0),
                "confirm", "POST " + r.baseUrl() + "stub/payment/" + order.get("id") + "/confirm?status=success|failure");
    }

    /** What the user does in the bank: pays the order, or fails to. */
    static Map<String, Object> confirmPayment(StubData data, Request r) {
        Map<String, Object> order = order(data, r);
        // Only status=failure fails; any other value, or none, counts as success, and paid follows
        // the result.
        String status = "failure".equals(r.params.get("status")) ? "failure" : "success";
        order.put("payment_status", status);
        order.put("paid", "success".equals(status));
        return Map.of("status", status);
    }

    /**
     * Pages the customer's point history, newest first, 20 a page by default, with the same
     * clamping as events: page=3 of 45 entries gives entries 40 to 44, and total_pages is 3.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> bonusHistory(StubData data, Request r) {
        List<Map<String, Object>> history = (List<Map<String, Object>>) data.customer(r).get("history");
        int size = Integer.parseInt(r.params.getOrDefault("per_page", "20"));
        int page = Integer.parseInt(r.params.getOrDefault("page", "1"));
        int from = Math.min(history.size(), Math.max(0, (page - 1) * size));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("point_histories", history.subList(from, Math.min(history.size(), from + size)));
        response.put("page_size", size);
        response.put("page_number", page);
        response.put("total_pages", (history.size() + size - 1) / size);
        response.put("total_entries", history.size());
        return response;
    }

    /**
     * Stores the token under the X-User-UUID header in lower case, so one device id in any letter
     * case keeps a single entry and a new token replaces the old; no token gives 422.
     */
    static Object pushToken(StubData data, Request r) {
        Object token = r.json().get("token");
        if (token == null) {
            throw new ApiException(422, "invalid_token", "Нет токена");
        }
        data.pushTokens.put(r.header("x-user-uuid").toLowerCase(Locale.ROOT), String.valueOf(token));
        return null;
    }
}
