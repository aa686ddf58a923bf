/*
 * Declares one typed DBFlow property for each column of the Item table so queries can be built
 * from them, and resolves column names to those properties. getAllColumnProperties lists the
 * properties in the same order the adapter uses for its insert columns. getProperty accepts a name
 * with or without backticks, and PROPERTY_CONVERTER exposes the same lookup to content-provider
 * code.
 */
package com.dallatec.close5.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class Item_Table {
  /**
   * Lets a content provider turn the column names it receives into properties by going through
   * getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER =
      new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return Item_Table.getProperty(name);
    }
  };

  public static final Property<String> id = new Property<>(Item.class, "id");

  public static final Property<String> userId = new Property<>(Item.class, "userId");

  public static final Property<String> shortDescription = new Property<>(Item.class, "shortDescription");

  public static final Property<String> description = new Property<>(Item.class, "description");

  public static final IntProperty price = new IntProperty(Item.class, "price");

  /**
   * Typed as Boolean for queries, although the adapter stores it as an INTEGER 1 or 0.
   */
  public static final Property<Boolean> featured = new Property<>(Item.class, "featured");

  public static final Property<String> state = new Property<>(Item.class, "state");

  /**
   * Typed as Date, while the column holds the Long produced by the adapter's DateConverter.
   */
  public static final Property<Date> createdAt = new Property<>(Item.class, "createdAt");

  public static final Property<Date> updatedAt = new Property<>(Item.class, "updatedAt");

  public static final IntProperty photoCount = new IntProperty(Item.class, "photoCount");

  public static final Property<Integer> viewersCount = new Property<>(Item.class, "viewersCount");

  public static final DoubleProperty lat = new DoubleProperty(Item.class, "lat");

  public static final DoubleProperty lon = new DoubleProperty(Item.class, "lon");

  public static final Property<Integer> minOffer = new Property<>(Item.class, "minOffer");

  /**
   * Builds a new array on every call, so a caller can change its copy without affecting anyone
   * else.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,userId,shortDescription,description,price,featured,state,createdAt,updatedAt,photoCount,viewersCount,lat,lon,minOffer};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps an unquoted name in backticks, so "price" and "`price`" both reach the
    // `price` case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`userId`":
        return userId;
      case "`shortDescription`":
        return shortDescription;
      case "`description`":
        return description;
      case "`price`":
        return price;
      case "`featured`":
        return featured;
      case "`state`":
        return state;
      case "`createdAt`":
        return createdAt;
      case "`updatedAt`":
        return updatedAt;
      case "`photoCount`":
        return photoCount;
      case "`viewersCount`":
        return viewersCount;
      case "`lat`":
        return lat;
      case "`lon`":
        return lon;
      case "`minOffer`":
        return minOffer;
      default:
        // An unknown name fails at once instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
