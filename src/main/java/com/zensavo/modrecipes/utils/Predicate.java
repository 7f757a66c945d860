/*
 * One-method test used with lambdas by CollectionUtil.find.
 */
package com.zensavo.modrecipes.utils;

public interface Predicate<T> {
    boolean contains(T item);
}
