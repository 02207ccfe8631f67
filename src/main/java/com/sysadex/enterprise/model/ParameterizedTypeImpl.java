/*
 * Runtime description of a generic type such as List<ImageItem>, built from a raw class and its
 * type arguments. It reports no owner type, as for a top-level class.
 */
package com.sysadex.enterprise.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ParameterizedTypeImpl implements ParameterizedType {
    final Class rawType;
    final Type[] typeArguments;

    ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType         = rawType;
        this.typeArguments   = typeArguments;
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
