/*
 * Contract for a host that runs one named module on a numbered surface. It offers start, stop, a
 * running check, and a flag for whether it can be mounted.
 */
package react.surface;

public interface SurfaceHost {
    public abstract String getModuleName();

    public abstract int getSurfaceId();

    public abstract void setMountable(boolean mountable);

    public abstract void setSurfaceId(int surfaceId);

    public abstract void start();

    public abstract void stop();

    public abstract boolean isRunning();
}
