/*
 * Name/value pair used for request parameters and headers, plus ParamsBuilder to collect pairs
 * into an array in the order they were added. The static of, ofInt, ofBool, put and putInt methods
 * each start a new builder holding one pair, and further pairs are chained on the builder before
 * build. Numbers and booleans are turned into text with String.valueOf.
 */
package com.dornemex.eas.eclite.support.net;

import java.util.ArrayList;

public class NameValue {
    
    public String name;
    public String value;
    
    /**
     * Zero-length array passed to toArray. build returns this same instance when nothing was
     * added, and a new array otherwise.
     */
    public static NameValue[] EMPTY = {};
    
    public static ParamsBuilder ofInt(String name, int value) {
        return new ParamsBuilder().add(name, String.valueOf(value));
    }
    
    public static ParamsBuilder of(String name, String value) {
        return new ParamsBuilder().add(name, value);
    }
    
    public static ParamsBuilder ofBool(String name, boolean value) {
        return new ParamsBuilder().add(name, String.valueOf(value));
    }

    public static ParamsBuilder put(String name, String value) {
        return of(name, value);
    }

    public static ParamsBuilder putInt(String name, int value) {
        return ofInt(name, value);
    }

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
    
    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
    
    @Override
    public String toString() {
        // ApiRequest.toString prints params through Arrays.asList, so they appear as [page:2,
        // size:10].
        return name + ":" + value;
    }
    
    public static class ParamsBuilder {
        /**
         * Duplicates are kept: adding the same name twice yields two pairs.
         */
        ArrayList<NameValue> items = new ArrayList<NameValue>();
        
        public ParamsBuilder addInt(String name, int value) {
            items.add(new NameValue(name, String.valueOf(value)));
            return this;
        }
        
        public ParamsBuilder add(String name, String value) {
            items.add(new NameValue(name, value));
            return this;
        }
        
        public ParamsBuilder addBool(String name, boolean value) {
            items.add(new NameValue(name, String.valueOf(value)));
            return this;
        }
        
        /**
         * Example: of("a","1").addInt("b",2).build() gives [a:1, b:2].
         */
        public NameValue[] build() {
            return items.toArray(EMPTY);
        }

        /**
         * Chains written as of/ofInt, put/putInt or withInt add pairs the same way as add/addInt,
         * and toArray is the same as build.
         */
        public ParamsBuilder of(String name, String value) {
            return add(name, value);
        }

        public ParamsBuilder ofInt(String name, int value) {
            return addInt(name, value);
        }

        public ParamsBuilder put(String name, String value) {
            return add(name, value);
        }

        public ParamsBuilder putInt(String name, int value) {
            return addInt(name, value);
        }

        public ParamsBuilder withInt(String name, int value) {
            return addInt(name, value);
        }

        public NameValue[] toArray() {
            return build();
        }
    }
}
