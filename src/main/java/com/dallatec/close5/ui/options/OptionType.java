/*
 * Row kinds of the options list; each ordinal serves as a RecyclerView view type.
 */
package com.dallatec.close5.ui.options;

public enum OptionType{Range, Switch, Multiselect, Section, Subsection}
