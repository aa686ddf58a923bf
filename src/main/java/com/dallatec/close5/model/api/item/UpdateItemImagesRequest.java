/*
 * Jackson body listing the images to remove and the image list. The class-level NON_NULL drops
 * either list when it is null. Each ImageProperty carries an image id under "_id", plus an
 * optional item id and position number.
 */
package com.dallatec.close5.model.api.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateItemImagesRequest {

  @JsonProperty("removedImages")
  List<ImageProperty> removedImages;

  @JsonProperty("images")
  List<ImageProperty> images;

  public UpdateItemImagesRequest(final List<ImageProperty> removedImages, final List<ImageProperty> images) {
    this.removedImages = removedImages;
    this.images = images;
  }

  public static class ImageProperty {
    /**
     * itemId and number carry their own NON_NULL rule because the nested class has none. imageId
     * has no such rule, so a null id is written as null under the default inclusion.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("itemId")
    public String itemId;

    @JsonProperty("_id")
    public String imageId;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("number")
    public Integer number = null;

    public void setImageId(final String imageId) {
      this.imageId = imageId;
    }

    public void setItemId(final String itemId) {
      this.itemId = itemId;
    }

    /**
     * The int is boxed on assignment, so once number is set this setter cannot clear it back to
     * null.
     */
    public void setNumber(final int number) {
      this.number = number;
    }
  }
}
