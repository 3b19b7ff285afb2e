package glide;

/**
 * Both callbacks are empty, so attaching this listener leaves request outcomes unchanged.
 */
public final class SvgRequestListener implements com.bumptech.glide.request.e_2 {
    @Override
    public final void a(Object obj) {
    }

    @Override
    public final void b() {
    }
}
