package com.dornemex.eas.eclite.support.net;

import java.util.ArrayList;

/**
 * {@link BaseRequest} 使用的参数对，以 of 开始，add 追加，build 结束。
 */
public class RequestParam extends NameValue {

    public static RequestParam[] EMPTY = {};

    public RequestParam(String name, String value) {
        super(name, value);
    }

    public static Builder of(String name, String value) {
        return new Builder().add(name, value);
    }

    public static Builder of(String name, int value) {
        return new Builder().add(name, value);
    }

    public static Builder of(String name, boolean value) {
        return new Builder().add(name, value);
    }

    public static class Builder {
        ArrayList<RequestParam> items = new ArrayList<RequestParam>();

        public Builder add(String name, String value) {
            items.add(new RequestParam(name, value));
            return this;
        }

        public Builder add(String name, int value) {
            items.add(new RequestParam(name, String.valueOf(value)));
            return this;
        }

        public Builder add(String name, long value) {
            items.add(new RequestParam(name, String.valueOf(value)));
            return this;
        }

        public Builder add(String name, boolean value) {
            items.add(new RequestParam(name, String.valueOf(value)));
            return this;
        }

        public RequestParam[] build() {
            return items.toArray(new RequestParam[items.size()]);
        }
    }
}
