/*
 * Package-private runtime description of a generic type, made from a raw class and argument types.
 * getActualTypeArguments returns the stored array itself, so changes to it show through here.
 */
package com.sysadex.enterprise.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ParameterizedTypeWrapper implements ParameterizedType {
    final Class rawType;
    final Type[] typeArguments;

    ParameterizedTypeWrapper(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }
}
