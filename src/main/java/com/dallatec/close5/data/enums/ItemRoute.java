/*
 * Names item-related API paths; a route containing %s is a template whose placeholder must be
 * filled before use, and Other holds a non-path value.
 */
package com.dallatec.close5.data.enums;

/**
 * URL request String constants.
 */
public enum ItemRoute {

    Discover("/users/items/grouped"),
    UserItems("/v2/items"),
    Items("/items/%s"),
    ItemComments("/v2/comments"),
    Watch("/items/%s/watchers"),
    Other("none");

    private String route;

    ItemRoute(String route) {
        this.route = route;
    }

    public String getRoute() {
        return route;
    }
}
