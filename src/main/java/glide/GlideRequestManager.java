/*
 * Subclass of n_2 whose overrides hand out GlideRequestBuilder instances and make sure every
 * options object passed to r is a GlideRequestOptions.
 */
package glide;

import com.bumptech.glide.l;
import com.bumptech.glide.n_2;
import com.bumptech.glide.request.f_2;

public final class GlideRequestManager extends n_2 {
    @Override
    public final l j(Class cls) {
        // Builds the builder from this manager, the requested class and the inherited fields a and
        // b.
        return new GlideRequestBuilder(this.a, this, cls, this.b);
    }

    @Override
    public final l k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final l l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final l n(Integer resourceId) {
        return (GlideRequestBuilder) super.n(resourceId);
    }

    @Override
    public final l o(String string) {
        return (GlideRequestBuilder) super.o(string);
    }

    @Override
    public final void r(f_2 options) {
        // Other options types are merged into a fresh GlideRequestOptions through a before being
        // passed up, so super.r only ever receives this subclass.
        if (options instanceof GlideRequestOptions) {
            super.r(options);
        } else {
            super.r(new GlideRequestOptions().a(options));
        }
    }

    protected GlideRequestManager() {
        super(null, null, null, null);
    }
}
