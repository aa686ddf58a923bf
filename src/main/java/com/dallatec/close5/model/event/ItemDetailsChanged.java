/*
 * Event signalling changed item details, with a flag telling whether new images were uploaded.
 */
package com.dallatec.close5.model.event;

public class ItemDetailsChanged {

    public boolean newImagesUploaded;

    public ItemDetailsChanged(boolean newImagesUploaded) {
        this.newImagesUploaded = newImagesUploaded;
    }

}
