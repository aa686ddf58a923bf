/*
 * Names user-related API paths, each read through getRoute; routes containing %s are templates
 * whose placeholder must be filled before the path is usable.
 */
package com.dallatec.close5.data.enums;

/**
 * URL request String constants.
 */
public enum UserRoute {
    Comment("/v2/comments"),
    Setting("/users/%s/settings"),
    User("/v2/users"),
    UserPhoto("/users/%s/photo"),
    V1Users("/users"),
    Followers("/users/%s");

    private String route;

    UserRoute(String route) {
        this.route = route;
    }

    public String getRoute() {
        return route;
    }

}
