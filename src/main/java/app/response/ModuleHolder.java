package app.response;

import t50.a_2;

/**
 * Each holder creates its own a_2 instance, exposed through the final settings field.
 */
public final class ModuleHolder {
    public final a_2 settings = new a_2();
}
