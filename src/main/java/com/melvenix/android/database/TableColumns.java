/*
 * Names the feed cache columns; extending BaseColumns also exposes _ID and _COUNT, and ID ("id")
 * is distinct from _ID.
 */
package com.melvenix.android.database;

import android.provider.BaseColumns;

public interface TableColumns extends BaseColumns {
  String ID       = "id";
  String NETWORK  = "network";
  String CATEGORY = "category";
  String JSON     = "json";
}
