/*
 * Abstract base for the RecyclerView holders of form rows, where each subclass fills its row from
 * a model object in bind2. The base implements click, long-click, text-watch and checked-change
 * callbacks, so a subclass can register the holder itself as the listener on its views. The public
 * listener fields are set from outside and decide what those callbacks do. Text edits post the
 * owning adapter's update runnable, and clicks are forwarded to clickListener.
 */
package app.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.callback4.ChangeListener;
import app.callback4.CheckedChangeListener;
import app.callback4.ItemClickListener;
import app.callback4.LongClickListener;
import app.callback4.SelectionListener;
import model.FormItemModel;

import com.zalmevex.apblib.formbuilder.adapter.FormItemAdapter;

public abstract class BaseFormViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    public final View rootView;
    public ChangeListener changeListener;
    public ItemClickListener clickListener;
    public LongClickListener longClickListener;
    public SelectionListener selectionListener;
    public CheckedChangeListener checkedChangeListener;
    public FormItemModel fieldChangeListener;

    public BaseFormViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The cast below only succeeds when the change listener is a FormItemAdapter; any other
        // ChangeListener implementation makes it throw ClassCastException.
        if (changeListener != null) {
            // Posts the adapter's pending update
            FormItemAdapter adapter = (FormItemAdapter) changeListener;
            // Handler.post queues the runnable on the handler's looper, so the adapter update runs
            // after this text callback returns, not inside it.
            adapter.handler.post(adapter.updateRunnable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Subclasses cast the item to the model type they expect, so passing the wrong type throws
     * ClassCastException in the subclass.
     */
    public abstract void bind2(Object item);

    public void setChangeListener(ChangeListener listener) {
        changeListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Passes this holder along with the clicked view, so the listener can tell which row
            // and which child was tapped.
            clickListener.onItemClick(this, v);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public final boolean onLongClick(View v) {
        // Returns true, which consumes the long press, only when a long-click listener is set;
        // that listener is not called from here, and the method is final so subclasses cannot
        // change it.
        return longClickListener != null;
    }
}
