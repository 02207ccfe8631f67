/*
 * Captures the Map<String, String> generic type so Gson can deserialize a JSON object into string
 * pairs.
 */
package com.sysadex.enterprise.common.exeption;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeToken extends TypeToken<Map<String, String>> {}
