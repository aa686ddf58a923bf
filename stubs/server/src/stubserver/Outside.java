/*
 * Answers requests for outside hosts from local data: geocoding, autocomplete and place details
 * built from the backend's place list, eBay listings loaded once from ebay.json with generated
 * solid-color images, impression pings recorded through the backend, and config files served from
 * the static data folder. handle routes each request by host and path and throws a 404 HttpError
 * for anything it does not serve.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.HttpError;
import stubserver.StubServer.Reply;

/**
 * The outside hosts: Google geocoding and places web APIs over the place list (maps.googleapis.com),
 * eBay listings from data/ebay.json (ebay.sunsetapp.example, and the backend's /v2/ebay/items),
 * eBay impressions (rover.ebay.com, recorded as "impressions"), and the discovery and
 * similar-items config files (static.appconfig.example, api.myjson.com) from data/static/HOST/PATH.
 */
final class Outside {

    private static final String EBAY_HOST = "https://ebay.sunsetapp.example/";

    private final File data;
    private final Backend backend;
    private final List<ObjectNode> listings = new ArrayList<>();

    Outside(File data, Backend backend) throws IOException {
        this.data = data;
        this.backend = backend;
        for (JsonNode e : StubServer.JSON.readTree(new File(data, "ebay.json"))) {
            ObjectNode listing = e.deepCopy();
            listing.put("image", Backend.imageUrl(backend.storeImage(null, null, 0, Backend.solid(e.get("color").asText(), 600))));
            listings.add(listing);
        }
    }

    /**
     * No key parameter is checked on the maps.googleapis.com paths, whereas Google's web services
     * answer REQUEST_DENIED to a request without a valid key.
     */
    Reply handle(Req r) throws IOException {
        switch (r.host) {
            case "maps.googleapis.com":
                if (r.is("GET", "/maps/api/geocode/json")) return geocode(r);
                if (r.is("GET", "/maps/api/place/autocomplete/json")) return autocomplete(r);
                if (r.is("GET", "/maps/api/place/details/json")) return details(r);
                break;
            case "ebay.sunsetapp.example":
                if (r.is("GET", "/ebay/items/search")) return ebaySearch(r);
                break;
            case "api.sunsetapp.example":
                if (r.is("GET", "/v2/ebay/items")) return ebayResults(r);
                break;
            case "rover.ebay.com":
                if (r.method.equals("GET") && r.path.startsWith("/roverimp/")) {
                    ObjectNode entry = Backend.obj().put("path", r.path);
                    r.query.forEach(entry::put);
                    backend.note("impressions", entry);
                    return new Reply(200, "image/gif", new byte[0]);
                }
                break;
            case "static.appconfig.example":
            case "api.myjson.com":
                File f = new File(new File(new File(data, "static"), r.host), r.path);
                if (r.method.equals("GET") && !r.path.contains("..") && f.isFile()) {
                    return new Reply(200, "application/json; charset=UTF-8", Files.readAllBytes(f.toPath()));
                }
                break;
            default:
        }
        throw new HttpError(404, "NotFound", "No such resource: " + r.host + r.path);
    }

    // ------------------------------------------------------------------ eBay

    /** Listings whose title, description or category hold every word of term (all when term is empty). */
    private List<ObjectNode> matching(String term) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode l : listings) {
            String text = (l.get("title").asText() + " " + l.path("description").asText() + " " + l.path("category").asText()).toLowerCase();
            if (term == null || Arrays.stream(term.toLowerCase().trim().split("\\s+")).allMatch(text::contains)) {
                out.add(l);
            }
        }
        return out;
    }

    private static String webUrl(ObjectNode l) {
        return "https://www.ebay.com/itm/" + l.get("ebayId").asText();
    }

    /** The app backend's eBay ad feed for search results: a page of listings and a link to the next. */
    private Reply ebaySearch(Req r) {
        List<ObjectNode> found = matching(r.q("term"));
        int skip = r.qInt("skip", 0);
        int size = backend.settings.path("ebayPageSize").asInt(4);
        List<ObjectNode> page = found.subList(Math.min(skip, found.size()), Math.min(skip + size, found.size()));
        ObjectNode out = Backend.obj().put("everyNth", backend.settings.path("ebayEveryNth").asInt(6))
                .put("showRemaining", true).put("remainingCount", found.size() - skip - page.size()).put("total", found.size());
        if (skip + page.size() < found.size()) {
            out.put("next", EBAY_HOST + "ebay/items/search?term=" + URLEncoder.encode(r.q("term", ""), StandardCharsets.UTF_8)
                    + "&lat=" + r.q("lat", "") + "&lon=" + r.q("lon", "") + "&skip=" + (skip + page.size()));
        } else {
            out.putNull("next");
        }
        ArrayNode items = out.putArray("items");
        for (ObjectNode l : page) {
            ObjectNode item = items.addObject().put("_id", "a|" + l.get("ebayId").asText() + "|b").put("price", l.get("price").asInt())
                    .put("url", webUrl(l)).put("information", l.get("title").asText()).put("ownerName", l.get("seller").asText())
                    .put("imageUrl", l.get("image").asText()).put("hrImageUrl", l.get("image").asText());
            item.putObject("imageUrls").put("600", l.get("image").asText());
        }
        return Reply.json(out);
    }

    /** Discovery's "ebay-results" sections: listings for a term, or like an item's categories. */
    private Reply ebayResults(Req r) {
        String term = r.q("term");
        List<ObjectNode> found;
        if (r.q("itemId") != null) {
            Backend.Item item = backend.item(r.q("itemId"));
            found = new ArrayList<>();
            for (ObjectNode l : listings) {
                if (item.categories.contains(l.path("category").asText())) {
                    found.add(l);
                }
            }
        } else {
            found = matching(term);
        }
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode l : found) {
            rows.add(Backend.obj().put("ebid", l.get("ebayId").asText()).put("title", l.get("title").asText())
                    .put("description", l.path("description").asText()).put("image", l.get("image").asText())
                    .put("itemWebUrl", webUrl(l)).put("price", l.get("price").asInt()).put("itemZipCode", l.path("zip").asText())
                    .put("score", 1.0));
        }
        int skip = r.qInt("skip", 0);
        ObjectNode out = Backend.obj().put("total", rows.size());
        out.set("items", Backend.array(rows.subList(Math.min(skip, rows.size()), Math.min(skip + r.qInt("limit", 20), rows.size()))));
        return Reply.json(out);
    }

    // ------------------------------------------------------------------ Google geocoding and places

    private static ObjectNode latLng(double lat, double lng) {
        return Backend.obj().put("lat", lat).put("lng", lng);
    }

    private static void component(ArrayNode list, String longName, String shortName, String... types) {
        ObjectNode c = list.addObject().put("long_name", longName).put("short_name", shortName);
        ArrayNode t = c.putArray("types");
        Arrays.stream(types).forEach(t::add);
    }

    /** A geocoding result for a place seen as one address type (locality, state, country, ...). */
    private static ObjectNode result(JsonNode p, String type) {
        ObjectNode res = Backend.obj().put("place_id", p.get("id").asText() + (type.equals("locality") ? "" : "-" + type));
        ArrayNode comps = res.putArray("address_components");
        String address;
        switch (type) {
            case "administrative_area_level_1":
                component(comps, p.get("state").asText(), p.get("stateCode").asText(), type, "political");
                address = p.get("state").asText() + ", " + p.get("countryCode").asText();
                break;
            case "country":
                address = p.get("country").asText();
                break;
            case "postal_code":
                component(comps, p.get("postalCode").asText(), p.get("postalCode").asText(), "postal_code");
                address = p.get("name").asText() + ", " + p.get("stateCode").asText() + " " + p.get("postalCode").asText()
                        + ", " + p.get("countryCode").asText();
                break;
            default:
                if (p.hasNonNull("neighborhood") && type.equals("neighborhood")) {
                    component(comps, p.get("neighborhood").asText(), p.get("neighborhood").asText(), "neighborhood", "political");
                }
                component(comps, p.get("name").asText(), p.get("name").asText(), "locality", "political");
                component(comps, p.get("county").asText(), p.get("county").asText(), "administrative_area_level_2", "political");
                component(comps, p.get("state").asText(), p.get("stateCode").asText(), "administrative_area_level_1", "political");
                address = p.get("name").asText() + ", " + p.get("stateCode").asText() + ", " + p.get("countryCode").asText();
        }
        component(comps, p.get("country").asText(), p.get("countryCode").asText(), "country", "political");
        res.put("formatted_address", address);
        // Every result here is APPROXIMATE, with a viewport fixed at 0.05 degrees each way from
        // the point, whereas Google sets the location type and viewport per result.
        ObjectNode geometry = res.putObject("geometry").put("location_type", "APPROXIMATE");
        double lat = p.get("lat").asDouble();
        double lng = p.get("lng").asDouble();
        geometry.set("location", latLng(lat, lng));
        ObjectNode viewport = geometry.putObject("viewport");
        viewport.set("northeast", latLng(lat + 0.05, lng + 0.05));
        viewport.set("southwest", latLng(lat - 0.05, lng - 0.05));
        ArrayNode types = res.putArray("types").add(type);
        if (!type.equals("postal_code")) {
            types.add("political");
        }
        return res;
    }

    /** Forward (address=) or reverse (latlng=, optional result_type=a|b) geocoding over the place list. */
    private Reply geocode(Req r) {
        List<ObjectNode> results = new ArrayList<>();
        String latlng = r.q("latlng");
        // Reverse geocoding looks only at the single nearest place, and only within geocodeMiles
        // (30 by default), returning ZERO_RESULTS beyond that, unlike Google, which resolves
        // coordinates wherever it has addresses. A latlng that does not parse throws here instead
        // of getting Google's INVALID_REQUEST status.
        if (latlng != null) {
            String[] ll = latlng.split(",");
            double lat = Double.parseDouble(ll[0].trim());
            double lng = Double.parseDouble(ll[1].trim());
            JsonNode p = backend.nearestPlace(lat, lng);
            if (Backend.miles(lat, lng, p.get("lat").asDouble(), p.get("lng").asDouble()) <= backend.settings.path("geocodeMiles").asDouble(30)) {
                List<String> wanted = r.q("result_type") == null ? null : Arrays.asList(r.q("result_type").split("\\|"));
                for (String type : new String[] {"postal_code", "neighborhood", "locality", "administrative_area_level_1", "country"}) {
                    if ((wanted == null || wanted.contains(type)) && (!type.equals("neighborhood") || p.hasNonNull("neighborhood"))) {
                        results.add(result(p, type));
                    }
                }
            }
        } else if (r.q("address") != null) {
            for (JsonNode p : findPlaces(r.q("address"))) {
                results.add(result(p, "locality"));
            }
        } else {
            return Reply.json(Backend.obj().put("status", "INVALID_REQUEST").put("error_message", "address or latlng is required"));
        }
        ObjectNode out = Backend.obj().put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        out.set("results", Backend.array(results));
        return Reply.json(out);
    }

    /** Places whose name, postal code, county or state start with the text (words in any order). */
    private List<JsonNode> findPlaces(String text) {
        String t = text.toLowerCase().replace(",", " ").trim();
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode p : backend.places) {
            String all = String.join(" ", p.get("name").asText(), p.get("postalCode").asText(), p.get("county").asText(),
                    p.get("state").asText(), p.get("stateCode").asText(), p.get("country").asText()).toLowerCase();
            if (!t.isEmpty() && Arrays.stream(t.split("\\s+")).allMatch(w -> (" " + all).contains(" " + w))) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparing((JsonNode p) -> !p.get("name").asText().toLowerCase().startsWith(t)));
        return out;
    }

    private Reply autocomplete(Req r) {
        String input = r.q("input");
        if (input == null) {
            return Reply.json(Backend.obj().put("status", "INVALID_REQUEST"));
        }
        ArrayNode predictions = StubServer.JSON.createArrayNode();
        for (JsonNode p : findPlaces(input)) {
            String name = p.get("name").asText();
            String secondary = p.get("stateCode").asText() + ", " + p.get("country").asText();
            // The place_id is the place list's own id, which details matches against again, not a
            // Google place ID. Every prediction is typed as a locality whatever the place is.
            ObjectNode pred = predictions.addObject().put("description", name + ", " + secondary).put("place_id", p.get("id").asText());
            pred.putObject("structured_formatting").put("main_text", name).put("secondary_text", secondary);
            pred.putArray("types").add("locality").add("political").add("geocode");
            int at = name.toLowerCase().indexOf(input.toLowerCase().trim());
            pred.putArray("matched_substrings").addObject().put("offset", Math.max(at, 0)).put("length", at < 0 ? 0 : input.trim().length());
            ArrayNode terms = pred.putArray("terms");
            int offset = 0;
            for (String term : (name + ", " + secondary).split(", ")) {
                terms.addObject().put("offset", offset).put("value", term);
                offset += term.length() + 2;
            }
        }
        ObjectNode out = Backend.obj().put("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
        out.set("predictions", predictions);
        return Reply.json(out);
    }

    private Reply details(Req r) {
        String id = r.q("placeid", r.q("place_id"));
        for (JsonNode p : backend.places) {
            if (p.get("id").asText().equals(id)) {
                ObjectNode res = result(p, "locality").put("name", p.get("name").asText());
                ObjectNode out = Backend.obj().put("status", "OK");
                out.set("result", res);
                return Reply.json(out);
            }
        }
        return Reply.json(Backend.obj().put("status", id == null ? "INVALID_REQUEST" : "NOT_FOUND"));
    }
}
