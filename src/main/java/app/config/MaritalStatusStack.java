/*
 * Keeps a last-in, first-out list in a raw ArrayList: the no-argument constructor seeds two
 * marital status constants, push appends, pop removes the last element.
 */
package app.config;

import complaint.OutputState;

import com.zalmevex.apblib.constants.Constants;

import model.FormItemModel;

import java.util.ArrayList;
import java.util.EmptyStackException;

public final class MaritalStatusStack extends ArrayList {

    /**
     * Leaves the list empty; the argument is not read.
     */
    public MaritalStatusStack(Object ignored) {
    }

    public MaritalStatusStack() {
        this.add(Constants.MARITAL_STATUS.MARRIED);
        this.add(Constants.MARITAL_STATUS.SINGLE);
    }

    public void push(FormItemModel datatype) {
        int state = OutputState.DEFAULT_VALUE;
        this.add(datatype);
        this.indexOf(datatype);
    }

    public void pop() {
        // Checked first, so an empty list throws EmptyStackException instead of the
        // IndexOutOfBoundsException that remove(-1) would throw.
        if (this.isEmpty()) {
            throw new EmptyStackException();
        }
        this.get(this.size() - 1);
        this.remove(this.size() - 1);
    }

}
