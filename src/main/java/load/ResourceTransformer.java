/*
 * Key2 that turns one l0_2 into another, given an h context and two ints.
 */
package load;

import com.bumptech.glide.load.engine.l0_2;

public interface ResourceTransformer extends Key2 {
    l0_2 transform(com.bumptech.glide.h context, l0_2 resource, int i, int i2);
}
