package com.telvavik.deliveryguru.stub;

import static com.telvavik.deliveryguru.stub.StubData.byId;
import static com.telvavik.deliveryguru.stub.StubData.id;
import static com.telvavik.deliveryguru.stub.StubData.list;
import static com.telvavik.deliveryguru.stub.StubServer.route;

import com.telvavik.deliveryguru.stub.StubServer.ApiException;
import com.telvavik.deliveryguru.stub.StubServer.Request;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the backend's geo zones and restaurants (ApiService) and for the geocoder
 * (GeoService, under geocoder/): address search by substring within a bounding box, and reverse
 * geocoding to the nearest known address.
 */
final class GeoHandlers {

    private GeoHandlers() {
    }

    static void register() {
        StubData data = StubServer.data();
        route("GET", "geo_zones", r -> geoZones(data, r));
        route("GET", "geo_zones/geocode", r -> geocode(data, r));
        route("GET", "restaurants", r -> restaurants(data, r));
        route("GET", "restaurants/{id}", r -> restaurant(data, r));
        route("GET", "geocoder/search", r -> search(data, r));
        route("GET", "geocoder/reverse", r -> reverse(data, r));
    }

    static Map<String, Object> geoZones(StubData data, Request r) {
        long region = id(data.region(r).get("id"));
        List<Map<String, Object>> zones = new ArrayList<>();
        for (Map<String, Object> zone : list(data.regions, "geo_zones")) {
            if (id(zone.get("region_id")) == region) {
                zones.add(Map.of("id", zone.get("id"), "multipolygon", zone.get("multipolygon")));
            }
        }
        return Map.of("geo_zones", zones);
    }

    /** Whether the point lies inside one of the zone's rings of [latitude, longitude] points (ray casting). */
    @SuppressWarnings("unchecked")
    static boolean contains(Map<String, Object> zone, double latitude, double longitude) {
        for (List<List<Number>> ring : (List<List<List<Number>>>) zone.get("multipolygon")) {
            boolean inside = false;
            for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                double latI = ring.get(i).get(0).doubleValue(), lonI = ring.get(i).get(1).doubleValue();
                double latJ = ring.get(j).get(0).doubleValue(), lonJ = ring.get(j).get(1).doubleValue();
                if ((lonI > longitude) != (lonJ > longitude)
                        && latitude < (latJ - latI) * (longitude - lonI) / (lonJ - lonI) + latI) {
                    inside = !inside;
                }
            }
            if (inside) {
                return true;
            }
        }
        return false;
    }

    /**
     * The delivery zone of the request's region that holds the point, remembered for the device's
     * cart calculator. A point in another region's zone is an error naming that region, so the app
     * can offer to switch.
     */
    static Map<String, Object> geocode(StubData data, Request r) {
        double latitude = Double.parseDouble(r.param("latitude"));
        double longitude = Double.parseDouble(r.param("longitude"));
        long region = id(data.region(r).get("id"));
        Map<String, Object> other = null;
        for (Map<String, Object> zone : list(data.regions, "geo_zones")) {
            if (contains(zone, latitude, longitude)) {
                if (id(zone.get("region_id")) == region) {
                    data.deviceZones.put(r.header("X-User-UUID"), id(zone.get("id")));
                    Map<String, Object> answer = new LinkedHashMap<>(zone);
                    answer.remove("multipolygon");
                    return Map.of("geo_zone", answer);
                }
                other = byId(list(data.regions, "regions"), id(zone.get("region_id")));
            }
        }
        if (other != null) {
            Map<String, Object> otherRegion = Map.of("id", other.get("id"), "name", other.get("name"), "phone", other.get("phone"));
            throw new ApiException(422, ApiException.errors("geo_zone_not_found",
                    "Адрес в регионе " + other.get("name"), Map.of("other_region", otherRegion)));
        }
        throw new ApiException(422, "geo_zone_not_found", "Адрес вне зоны доставки");
    }

    static Map<String, Object> restaurants(StubData data, Request r) {
        String region = r.params.get("region_id");
        String pickup = r.params.get("pickup_point");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> restaurant : list(data.regions, "restaurants")) {
            if ((region == null || region.isEmpty() || id(restaurant.get("region_id")) == Long.parseLong(region))
                    && (pickup == null || Boolean.parseBoolean(pickup) == Boolean.TRUE.equals(restaurant.get("pickup_point")))) {
                found.add(restaurant);
            }
        }
        return Map.of("restaurants", found);
    }

    static Map<String, Object> restaurant(StubData data, Request r) {
        Map<String, Object> restaurant = byId(list(data.regions, "restaurants"), Long.parseLong(r.path("id")));
        if (restaurant == null) {
            throw new ApiException(404, "incorrect_restaurant", "Ресторан не найден");
        }
        return restaurant;
    }

    /** Addresses whose text holds the query, inside the bounding box "minLon,minLat,maxLon,maxLat" when one is given. */
    static List<Map<String, Object>> search(StubData data, Request r) {
        String query = r.param("q").trim().toLowerCase(Locale.ROOT);
        String bbox = r.params.getOrDefault("bbox", "");
        String type = r.params.getOrDefault("type", "");
        int limit = Integer.parseInt(r.params.getOrDefault("limit", "20"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> address : list(data.addresses, "addresses")) {
            double latitude = ((Number) address.get("latitude")).doubleValue();
            double longitude = ((Number) address.get("longitude")).doubleValue();
            if (!String.valueOf(address.get("addressWithState")).toLowerCase(Locale.ROOT).contains(query)
                    || type.equals("building") && String.valueOf(address.get("building")).isEmpty()) {
                continue;
            }
            if (!bbox.isEmpty()) {
                String[] box = bbox.split(",");
                if (longitude < Double.parseDouble(box[0]) || latitude < Double.parseDouble(box[1])
                        || longitude > Double.parseDouble(box[2]) || latitude > Double.parseDouble(box[3])) {
                    continue;
                }
            }
            if (found.size() < limit) {
                Map<String, Object> answer = new LinkedHashMap<>(address);
                answer.put("id", String.valueOf(address.get("id")));
                found.add(answer);
            }
        }
        return found;
    }

    /** The known address nearest to the point. */
    static Map<String, Object> reverse(StubData data, Request r) {
        double latitude = Double.parseDouble(r.param("lat"));
        double longitude = Double.parseDouble(r.param("lon"));
        Map<String, Object> nearest = null;
        double best = Double.MAX_VALUE;
        for (Map<String, Object> address : list(data.addresses, "addresses")) {
            double distance = distance(latitude, longitude,
                    ((Number) address.get("latitude")).doubleValue(), ((Number) address.get("longitude")).doubleValue());
            if (distance < best) {
                best = distance;
                nearest = address;
            }
        }
        return nearest;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
