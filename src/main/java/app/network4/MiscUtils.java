package app.network4;

public abstract class MiscUtils {
}
