package com.airbnb.lottie;

import com.zalmevex.apblib.formbuilder.dto.Field;

import java.util.Comparator;

/**
 * The app's merged comparator (the kind picks the order). Kind 1: a form's fields by their order
 * id, lowest first; the form it is made for is kept as the owner.
 */
public final class FieldOrderComparator implements Comparator<Object> {

    private final Object owner;
    private final int kind;

    public FieldOrderComparator(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 1) {
            return Integer.compare(((Field) first).getOrderId(), ((Field) second).getOrderId());
        }
        throw new UnsupportedOperationException("FieldOrderComparator kind " + kind);
    }
}
