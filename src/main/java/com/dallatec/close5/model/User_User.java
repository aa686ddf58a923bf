/*
 * Holds a pair of User references under a long _id as a DBFlow BaseModel, with getters for all
 * three fields and setters only for the two users.
 */
package com.dallatec.close5.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public final class User_User extends BaseModel {
  long _id;

  User user0;

  User user1;

  public final long getId() {
    return _id;
  }

  public final User getUser0() {
    return user0;
  }

  public final void setUser0(User user0) {
    this.user0 = user0;
  }

  public final User getUser1() {
    return user1;
  }

  public final void setUser1(User user1) {
    this.user1 = user1;
  }

}
