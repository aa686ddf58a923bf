/*
 * Event wrapping a list of ImageHolder objects; the constructor stores the given list reference
 * itself, not a copy.
 */
package com.dallatec.close5.model.event;

import com.dallatec.close5.model.ImageHolder;

import java.util.ArrayList;

public class BackgroundProcessDone {

    public final ArrayList<ImageHolder> imageHolders;

    public BackgroundProcessDone(ArrayList<ImageHolder> imageHolders) {
        this.imageHolders = imageHolders;
    }
}
