package com.dornemex.eas.eclite.support.net;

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

    public static class Builder extends NameValue.ParamsBuilder {

        @Override
        public Builder add(String name, String value) {
            items.add(new RequestParam(name, value));
            return this;
        }

        @Override
        public Builder addInt(String name, int value) {
            return add(name, String.valueOf(value));
        }

        @Override
        public Builder addBool(String name, boolean value) {
            return add(name, String.valueOf(value));
        }

        public Builder add(String name, int value) {
            return add(name, String.valueOf(value));
        }

        public Builder add(String name, long value) {
            return add(name, String.valueOf(value));
        }

        public Builder add(String name, boolean value) {
            return add(name, String.valueOf(value));
        }

        @Override
        public RequestParam[] build() {
            RequestParam[] params = new RequestParam[items.size()];
            for (int i = 0; i < params.length; i++) {
                params[i] = (RequestParam) items.get(i);
            }
            return params;
        }
    }
}
