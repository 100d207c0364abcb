package com.cybetor.base;

/**
 * Type of the locations sheet field the owner and staff report sections declare; they show their
 * sheets through EnhancedObjectBasedBottomSheet, so nothing is built from this type.
 */
public abstract class BaseSimpleTextBottomSheetRecycle<T> {
}
