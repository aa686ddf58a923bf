/*
 * A stateless enum singleton; each get builds a new ComputationLooperManager, which starts another
 * HandlerThread.
 */
package com.dallatec.close5.managers;

import dagger.internal.Factory;

public enum ComputationLooperManager_Factory implements Factory<ComputationLooperManager> {
  INSTANCE;

  @Override
  public ComputationLooperManager get() {
    return new ComputationLooperManager();
  }

  public static Factory<ComputationLooperManager> create() {
    return INSTANCE;
  }
}
