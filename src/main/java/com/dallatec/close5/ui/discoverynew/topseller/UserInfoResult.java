/*
 * Top-level response body holding the titled rows of users.
 */
package com.dallatec.close5.ui.discoverynew.topseller;

import java.util.List;

public class UserInfoResult {
    public List<UserInfoRow> rows;
}
