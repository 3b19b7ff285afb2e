package choreographer;

import app.list.AbstractListAdapter;

/**
 * Runs one action chosen by taskId; target must have the type that case casts to, or a
 * ClassCastException follows. Ids not listed do nothing.
 */
public final class TaskRunner implements Runnable {
    public final Object target;
    public int taskId;

    public TaskRunner(Object p, int i)
    {
        taskId = i;
        target = p;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 19:
                AbstractListAdapter ala = (AbstractListAdapter) target;
                ala.getClass();
                throw null;

            case 27:
                // Always throws, with the builder's text as the message.
                StringBuilder sb = (StringBuilder) target;
                throw new NullPointerException(sb.toString());

            case 28:
                // Always throws.
                throw new RuntimeException("Crash Test");
        }
    }
}
