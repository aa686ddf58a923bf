package com.dallatec.close5;

/**
 * Base URLs of the backend and of the other hosts the app calls. Retrofit base URLs that carry a
 * path end in "/"; API_URL has none, since callers also append "/" + route to it.
 */
public class ApiConstants {

    public static final String API_URL = "https://api.sunsetapp.example";

    /**
     * Web pages of items and users, used in share links.
     */
    public static final String WEB_ENDPOINT = "https://www.sunsetapp.example";

    public static final String IMAGE_UPLOAD_ENDPOINT = "https://images-server.example";

    public static final String EBAY_API_ENDPOINT = "https://ebay.sunsetapp.example/";

    public static final String EBAY_ROVER_ENDPOINT = "https://rover.ebay.com/";

    public static final String DELIVERY_ENDPOINT = "https://api.service.example/delivery/";
}
