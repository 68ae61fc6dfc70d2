package com.telvavik.deliveryguru.stub;

import static com.telvavik.deliveryguru.stub.ApiHandlers.money;
import static com.telvavik.deliveryguru.stub.ApiHandlers.text;
import static com.telvavik.deliveryguru.stub.StubData.id;
import static com.telvavik.deliveryguru.stub.StubData.list;
import static com.telvavik.deliveryguru.stub.StubServer.route;

import com.telvavik.deliveryguru.stub.StubServer.ApiException;
import com.telvavik.deliveryguru.stub.StubServer.Request;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the checkout's order placing (the app's createOrder), registered ahead of the plain
 * order handler: a desired time must be one the shipping method takes orders for (ahead, within its
 * days, inside that day's working hours), and bonus points spent and a gift certificate's balance come off the
 * client's balance or the certificate's and the order's sum.
 */
final class CheckoutHandlers {

    private CheckoutHandlers() {
    }

    static void register() {
        StubData data = StubServer.data();
        route("POST", "orders", r -> createOrder(data, r));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> createOrder(StubData data, Request r) {
        Map<String, Object> body = r.json();
        Map<String, Object> customer = data.customer(r);
        Map<String, Object> shipping = (Map<String, Object>) body.getOrDefault("shipping_method", Map.of());
        Object desiredAt = body.get("desired_at");
        if (desiredAt != null) {
            checkDesiredAt(data.region(r), String.valueOf(shipping.get("type")), id(desiredAt));
        }
        Map<String, Object> points = (Map<String, Object>) body.get("bonus_points");
        BigDecimal used = points == null ? BigDecimal.ZERO : money(points.getOrDefault("points_used", 0));
        if (used.compareTo(money(customer.get("points"))) > 0) {
            // the refusal carries the client's points and the order recalculated with them, for the app to offer again
            Map<String, Object> refusal = ApiException.errors("bonus_points_changed_externally", "Баллы на счёте изменились, проверьте заказ ещё раз", null);
            Map<String, Object> cart = data.carts.getOrDefault(String.valueOf(body.get("cart_id")), Map.of());
            long left = id(customer.get("points"));
            long expected = money(cart.getOrDefault("total_sum", 0)).subtract(BigDecimal.valueOf(left)).multiply(new BigDecimal("0.05")).longValue();
            refusal.put("client_points", left);
            refusal.put("calculated_order", Map.of("cart_items", List.of(), "bonus_points", Map.of("points_used", left, "points_expected", expected)));
            throw new ApiException(422, refusal);
        }
        Object code = body.get("certificate_code");
        Map<String, Object> certificate = null;
        for (Map<String, Object> candidate : list(data.settings, "certificates")) {
            if (String.valueOf(candidate.get("code")).equalsIgnoreCase(String.valueOf(code))) {
                certificate = candidate;
            }
        }
        if (code != null && certificate == null) {
            throw new ApiException(404, "certificate_not_found", "Сертификат не найден");
        }
        Map<String, Object> answer = ApiHandlers.createOrder(data, r);
        if (used.signum() > 0) {
            Map<String, Object> order = (Map<String, Object>) answer.get("order");
            order.put("total_sum", text(money(order.get("total_sum")).subtract(used)));
            Map<String, Object> bonus = new LinkedHashMap<>((Map<String, Object>) order.get("bonus_points"));
            bonus.put("points_used", used.longValue());
            order.put("bonus_points", bonus);
            customer.put("points", id(customer.get("points")) - used.longValue());
            ((List<Map<String, Object>>) customer.get("history")).add(0, Map.of("id", order.get("id"),
                    "revision", -used.longValue(), "message", "Списано за заказ " + order.get("number"),
                    "created_at", order.get("created_at")));
        }
        if (certificate != null) {
            Map<String, Object> order = (Map<String, Object>) answer.get("order");
            BigDecimal total = money(order.get("total_sum"));
            BigDecimal taken = money(certificate.get("balance")).min(total);
            order.put("total_sum", text(total.subtract(taken)));
            order.put("certificate_code", certificate.get("code"));
            order.put("certificate_discount", text(taken));
            certificate.put("balance", text(money(certificate.get("balance")).subtract(taken)));
        }
        return answer;
    }

    /** The time (seconds) in the region's offset must fall in the method's booking window and open hours. */
    static void checkDesiredAt(Map<String, Object> region, String type, long desiredAt) {
        Map<String, Object> method = null;
        for (Map<String, Object> candidate : list(region, "shipping_methods")) {
            if (type.equals(candidate.get("type"))) {
                method = candidate;
            }
        }
        Map<?, ?> onTime = method == null ? null : (Map<?, ?>) method.get("order_on_time");
        long now = System.currentTimeMillis() / 1000;
        // With time intervals the app sends the end of the chosen interval: its start must fit.
        long start = onTime != null && Boolean.TRUE.equals(onTime.get("time_intervals_enabled"))
                ? desiredAt - id(onTime.get("interval_minutes")) * 60 : desiredAt;
        boolean fits = onTime != null && Boolean.TRUE.equals(onTime.get("enabled"))
                && start > now
                && start <= now + (id(onTime.get("count_days")) + 1) * 24 * 60 * 60;
        if (fits) {
            ZonedDateTime local = Instant.ofEpochSecond(start).atZone(ZoneOffset.ofTotalSeconds((int) id(region.get("utc_offset"))));
            fits = false;
            Map<String, Object> day = list(method, "working_hours").get(local.getDayOfWeek().getValue() - 1);
            for (Map<String, Object> interval : list(day, "intervals")) {
                LocalTime from = LocalTime.parse(String.valueOf(interval.get("from")));
                LocalTime to = LocalTime.parse(String.valueOf(interval.get("to")));
                fits |= !local.toLocalTime().isBefore(from) && !local.toLocalTime().isAfter(to);
            }
        }
        if (!fits) {
            throw new ApiException(422, "incorrect_desired_at", "На это время заказ не принять, выберите другое");
        }
    }
}
