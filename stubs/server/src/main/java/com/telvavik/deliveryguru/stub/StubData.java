package com.telvavik.deliveryguru.stub;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's state, in memory: the data files of resources/stub (menu, regions with geo
 * zones and restaurants, events, addresses, settings, linked pages), and what requests changed or
 * created (customers, tokens, SMS codes, captcha answers, Telegram logins, carts, orders, payment
 * bindings, push tokens).
 */
public final class StubData {

    final SecureRandom random = new SecureRandom();

    public final Map<String, Object> menu = load("menu.json");
    public final Map<String, Object> regions = load("regions.json");
    public final Map<String, Object> events = load("events.json");
    public final Map<String, Object> addresses = load("addresses.json");
    public final Map<String, Object> settings = load("settings.json");
    public final Map<String, Object> pages = load("pages.json");

    /** Customers by phone: profile, payment bindings, bonus points and their history. */
    public final Map<String, Map<String, Object>> customers = new LinkedHashMap<>();
    /** Phone by auth token, and by refresh token. */
    public final Map<String, String> authTokens = new LinkedHashMap<>();
    public final Map<String, String> refreshTokens = new LinkedHashMap<>();
    /** SMS auth requests by id: phone, code, attempts. */
    public final Map<String, Map<String, Object>> smsRequests = new LinkedHashMap<>();
    /** The captcha page's answers not used yet, each good for one SMS request. */
    public final Set<String> captchaTokens = new HashSet<>();
    /** Telegram logins by token: phone once confirmed. */
    public final Map<String, Map<String, Object>> telegramLogins = new LinkedHashMap<>();
    /** Validated carts by id, and orders by id. */
    public final Map<String, Map<String, Object>> carts = new LinkedHashMap<>();
    public final Map<Long, Map<String, Object>> orders = new LinkedHashMap<>();
    public final Map<String, String> pushTokens = new LinkedHashMap<>();
    /** Card bindings begun, by id: the customer whose bindings the submitted form adds the card to. */
    public final Map<String, Map<String, Object>> cardBindings = new LinkedHashMap<>();
    /** The delivery zone that each device (its X-User-UUID) found its address in last. */
    public final Map<String, Long> deviceZones = new LinkedHashMap<>();
    /** Feedback messages as sent. */
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    long nextOrderId = 1001;

    @SuppressWarnings("unchecked")
    static Map<String, Object> load(String name) {
        try (InputStream in = StubData.class.getResourceAsStream("/stub/" + name)) {
            return (Map<String, Object>) normalize(StubServer.JSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("stub data " + name, e);
        }
    }

    /** Whole numbers read from JSON become Long, so ids go back out as 12, not 12.0. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object value) {
        if (value instanceof Double d && d == Math.rint(d) && !d.isInfinite()) {
            return d.longValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((key, item) -> map.put(key, normalize(item)));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(normalize(item));
            }
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Map<String, Object> from, String key) {
        Object value = from.get(key);
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    public static long id(Object value) {
        return value instanceof Number n ? n.longValue() : Long.parseLong(String.valueOf(value));
    }

    public static Map<String, Object> byId(List<Map<String, Object>> items, long id) {
        for (Map<String, Object> item : items) {
            if (id(item.get("id")) == id) {
                return item;
            }
        }
        return null;
    }

    public String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    /**
     * The customer with this phone, made from settings.json's new_customer on first login; the
     * profile's phone is its digits alone, as the app formats it.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> customer(String phone) {
        return customers.computeIfAbsent(phone, p -> {
            Map<String, Object> customer = (Map<String, Object>) normalize(settings.get("new_customer"));
            ((Map<String, Object>) customer.get("profile")).put("phone", p.replaceAll("\\D", ""));
            return customer;
        });
    }

    /** Signs the phone in: new auth and refresh tokens, answered as the app's PhoneConfirmResponse. */
    public Map<String, Object> signIn(String phone) {
        customer(phone);
        String authToken = token();
        String refreshToken = token();
        authTokens.put(authToken, phone);
        refreshTokens.put(refreshToken, phone);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("refresh_token", refreshToken);
        response.put("auth_token", authToken);
        response.put("AUID", "auid-" + phone.replaceAll("\\D", ""));
        return response;
    }

    /** The signed-in customer of the request's bearer token. */
    public Map<String, Object> customer(StubServer.Request request) {
        String header = request.header("authorization");
        String phone = header.startsWith("Bearer ") ? authTokens.get(header.substring(7)) : null;
        if (phone == null) {
            throw new StubServer.ApiException(401, "invalid_auth_token", "Not signed in");
        }
        return customers.get(phone);
    }

    /** The region of the request's X-Region-ID header, or the default region. */
    public Map<String, Object> region(StubServer.Request request) {
        String header = request.header("x-region-id");
        long id = header.isEmpty() ? id(settingsMap("startup").get("default_region_id")) : Long.parseLong(header);
        Map<String, Object> region = byId(list(regions, "regions"), id);
        if (region == null) {
            throw new StubServer.ApiException(404, "region_not_found", "No region " + id);
        }
        return region;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> settingsMap(String key) {
        return (Map<String, Object>) settings.get(key);
    }
}
