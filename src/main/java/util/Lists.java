/*
 * Wraps its arguments in a fixed-size list that rejects every change, for use as a constant.
 */
package util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fixed lists built from their items.
 */
public final class Lists {

    private Lists() {
    }

    @SafeVarargs
    public static <T> List<T> of(T... items) {
        return Collections.unmodifiableList(Arrays.asList(items));
    }
}
