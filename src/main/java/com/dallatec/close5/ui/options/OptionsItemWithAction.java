/*
 * An options row that also carries an action for callers to run.
 */
package com.dallatec.close5.ui.options;

public interface OptionsItemWithAction extends OptionsItem{

    void action();
}
