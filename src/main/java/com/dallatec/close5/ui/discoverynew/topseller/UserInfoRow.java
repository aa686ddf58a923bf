/*
 * One titled group of users inside a UserInfoResult.
 */
package com.dallatec.close5.ui.discoverynew.topseller;

import java.util.List;

public class UserInfoRow {

    public String title;
    public List<UserInfo> users;

}
