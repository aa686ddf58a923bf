package com.dallatec.close5.ui.discoverynew.topseller;

/**
 * It encapsulates information about the user.
 */
public class UserInfo {
    /**
     * These fields are null until assigned; the constructor sets nothing.
     */
    public String userId;
    public String photo;
    public String name;

    public UserInfo() {}
}
