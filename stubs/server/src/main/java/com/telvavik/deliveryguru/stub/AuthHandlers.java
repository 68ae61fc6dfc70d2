package com.telvavik.deliveryguru.stub;

import static com.telvavik.deliveryguru.stub.StubServer.route;

import com.telvavik.deliveryguru.stub.StubServer.ApiException;
import com.telvavik.deliveryguru.stub.StubServer.Request;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the auth server (the app's AuthApiService) and the Telegram login bot
 * (TelegramAuthService, under telegram/). An SMS request gets a random four-digit code, which only
 * GET stub/sms?phone=... tells, with the SMS text; a Telegram login is confirmed by POST
 * stub/telegram/confirm. The phones that settings.json's captcha marks get a forced captcha and
 * need its answer for a code: the captcha page is an outside service that nothing here serves, and
 * POST stub/captcha gives the answer (token) that its success page would carry.
 */
final class AuthHandlers {

    // An SMS code may be sent again after this many seconds, and is good for five minutes.
    static final int RETRY_SECONDS = 60;
    static final int CODE_SECONDS = 300;
    static final int MAX_ATTEMPTS = 3;

    private AuthHandlers() {
    }

    static void register() {
        StubData data = StubServer.data();
        route("POST", "auth/captcha", r -> captchaInfo(data, r));
        route("POST", "auth/sms", r -> requestSms(data, r));
        route("POST", "auth/confirm", r -> confirm(data, r));
        route("POST", "auth/token", r -> refresh(data, r));
        route("GET", "stub/sms", r -> lastSms(data, r));
        route("POST", "stub/captcha", r -> solveCaptcha(data));
        route("POST", "telegram/auth", r -> startTelegram(data, r));
        route("GET", "telegram/auth/{token}", r -> telegramStatus(data, r));
        route("GET", "stub/telegram/{token}", r -> telegramLink(data, r));
        route("POST", "stub/telegram/confirm", r -> confirmTelegram(data, r));
    }

    static String phone(Object value) {
        String digits = String.valueOf(value).replaceAll("\\D", "");
        if (digits.length() < 10 || digits.length() > 15) {
            throw new ApiException(422, "invalid_phone", "Неверный номер телефона");
        }
        return "+" + digits;
    }

    /** The captcha that the phone's login shows: forced for the phones that settings.json marks. */
    static Map<String, Object> captchaInfo(StubData data, Request r) {
        Map<String, Object> captcha = data.settingsMap("captcha");
        boolean forced = captchaForced(data, phone(r.param("phone")));
        return Map.of("js_captcha_key", captcha.get("js_captcha_key"), "use_re_captcha", captcha.get("use_re_captcha"), "forced", forced);
    }

    static boolean captchaForced(StubData data, String phone) {
        return ((List<?>) data.settingsMap("captcha").get("forced_phones")).contains(phone);
    }

    /** Sends a new code to the phone, unless one went there less than a minute ago; a marked phone needs the captcha's answer. */
    static Map<String, Object> requestSms(StubData data, Request r) {
        Object number = r.params.containsKey("phone") ? r.params.get("phone") : r.json().get("phone");
        String phone = phone(number);
        if (captchaForced(data, phone) && !data.captchaTokens.remove(r.params.getOrDefault("captcha_token", ""))) {
            throw new ApiException(422, "captcha_required", "Подтвердите, что вы не робот");
        }
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, Object> sent : data.smsRequests.values()) {
            if (phone.equals(sent.get("phone")) && now - (long) sent.get("sent_at") < RETRY_SECONDS) {
                throw new ApiException(422, "already_sent", "Код уже отправлен");
            }
        }
        String id = data.token();
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("phone", phone);
        request.put("code", String.format("%04d", data.random.nextInt(10000)));
        request.put("sent_at", now);
        request.put("attempts", 0);
        data.smsRequests.put(id, request);
        return Map.of("id", id, "retry", RETRY_SECONDS, "sms_token", id);
    }

    /** What the user does on the captcha page: solves it, and its success page carries this token. */
    static Map<String, Object> solveCaptcha(StubData data) {
        String token = data.token();
        data.captchaTokens.add(token);
        return Map.of("token", token);
    }

    static Map<String, Object> lastSms(StubData data, Request r) {
        String phone = phone(r.param("phone"));
        Map<String, Object> last = null;
        String lastId = null;
        for (Map.Entry<String, Map<String, Object>> entry : data.smsRequests.entrySet()) {
            if (phone.equals(entry.getValue().get("phone"))) {
                lastId = entry.getKey();
                last = entry.getValue();
            }
        }
        if (last == null) {
            throw new ApiException(404, "not_found", "Кодов на этот номер не было");
        }
        String text = String.format(String.valueOf(data.settings.get("sms_text")), last.get("code"));
        return Map.of("id", lastId, "phone", phone, "code", last.get("code"), "text", text);
    }

    static Map<String, Object> confirm(StubData data, Request r) {
        String id = r.param("id");
        Map<String, Object> request = data.smsRequests.get(id);
        long now = System.currentTimeMillis() / 1000;
        if (request == null || now - (long) request.get("sent_at") > CODE_SECONDS) {
            data.smsRequests.remove(id);
            throw new ApiException(422, "expired_code", "Код устарел, запросите новый");
        }
        if (!request.get("code").equals(r.param("code"))) {
            int attempts = (int) request.get("attempts") + 1;
            request.put("attempts", attempts);
            if (attempts >= MAX_ATTEMPTS) {
                data.smsRequests.remove(id);
                throw new ApiException(422, "exceeded_attempts", "Попытки закончились, запросите новый код");
            }
            throw new ApiException(422, "incorrect_code", "Неверный код");
        }
        data.smsRequests.remove(id);
        return data.signIn(String.valueOf(request.get("phone")));
    }

    static Map<String, Object> refresh(StubData data, Request r) {
        String phone = data.refreshTokens.get(r.param("refresh_token"));
        if (phone == null) {
            throw new ApiException(401, "invalid_refresh_token", "Войдите ещё раз");
        }
        String authToken = data.token();
        data.authTokens.put(authToken, phone);
        return Map.of("auth_token", authToken);
    }

    /** A new login: its token, and the bot link the app opens. */
    static Map<String, Object> startTelegram(StubData data, Request r) {
        String token = data.token();
        data.telegramLogins.put(token, new LinkedHashMap<>());
        return Map.of("token", token, "tg_url", r.baseUrl() + "stub/telegram/" + token);
    }

    static Map<String, Object> telegramStatus(StubData data, Request r) {
        Map<String, Object> login = data.telegramLogins.get(r.path("token"));
        if (login == null) {
            throw new ApiException(404, Map.of("message", "Вход через Telegram не найден"));
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("status", login.containsKey("phone"));
        if (login.containsKey("phone")) {
            // The tokens are issued once, on the first check after the confirmation.
            login.computeIfAbsent("response", key -> data.signIn(String.valueOf(login.get("phone"))));
            status.put("user_name", login.get("user_name"));
            status.put("response", login.get("response"));
        }
        return status;
    }

    /** The bot link the app opens: tells how to confirm the login. */
    static Map<String, Object> telegramLink(StubData data, Request r) {
        String token = r.path("token");
        if (!data.telegramLogins.containsKey(token)) {
            throw new ApiException(404, Map.of("message", "Вход через Telegram не найден"));
        }
        return Map.of("token", token, "confirm", "POST " + r.baseUrl() + "stub/telegram/confirm?token=" + token + "&phone=...");
    }

    /** What the user does in the bot: confirms the login with this phone. */
    static Map<String, Object> confirmTelegram(StubData data, Request r) {
        Map<String, Object> login = data.telegramLogins.get(r.param("token"));
        if (login == null) {
            throw new ApiException(404, Map.of("message", "Вход через Telegram не найден"));
        }
        login.put("phone", phone(r.param("phone")));
        login.put("user_name", r.params.getOrDefault("user_name", "telegram_user"));
        return Map.of("token", r.param("token"), "phone", login.get("phone"));
    }
}
