/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.drasavan.islamvakti.infrastructure.customviews;

public abstract class SwipeBase {
}
