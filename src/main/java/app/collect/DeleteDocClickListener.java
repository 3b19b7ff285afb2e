/*
 * Handles a dialog button by dismissing the dialog, removing one item from a document's item list
 * and asking the adapter to redraw its selected row.
 */
package app.collect;

import android.content.DialogInterface;

public final class DeleteDocClickListener implements DialogInterface.OnClickListener {
    public final DocAdapter adapter;
    public final ListCopier model;
    public final int position;

    public DeleteDocClickListener(DocAdapter docAdapter, ListCopier listCopier, int position) {
        this.adapter = docAdapter;
        this.model = listCopier;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DocAdapter docAdapter = this.adapter;
        docAdapter.getClass();
        dialogInterface.dismiss();
        ListCopier listCopier = this.model;
        // A position at or past the end of the list is ignored instead of throwing
        // IndexOutOfBoundsException.
        if (listCopier.items.size() <= this.position) {
            return;
        }
        listCopier.items.remove(this.position);
        // The redraw targets the adapter's selected row, not the removed position.
        docAdapter.notifyItemChanged(docAdapter.selectedIndex);
    }
}
