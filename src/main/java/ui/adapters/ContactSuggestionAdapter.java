/*
 * Suggests phone contacts as the user types. runQueryOnBackgroundThread turns the typed text into
 * a contacts-provider query, and bindView and convertToString read each returned row through
 * readContactNameAndNumber. The adapter starts with no cursor, so rows appear only after a filter
 * query supplies one.
 */
package ui.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.cursoradapter.widget.CursorAdapter;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

/**
 * A CursorAdapter that sources data from the contacts provider.
 */
// Suppress warnings about CursorAdapter deprecation
@SuppressWarnings("deprecation")
public final class ContactSuggestionAdapter extends CursorAdapter {

    /**
     * The content resolver to use for content look ups.
     */
    public final ContentResolver contentResolver;

    /**
     * Constructor.
     *
     * @param context Context for accessing resources.
     */
    public ContactSuggestionAdapter(Context context) {
        // The third argument turns on auto-requery; no cursor is supplied yet.
        super(context, null, true);

        contentResolver = context.getContentResolver();
    }

    /**
     * Reads an object from a cursor.
     *
     * @param c The cursor.
     * @return First =name, second = phone
     */
    public static Pair<String, String> readContactNameAndNumber(Cursor c) {
        int displayNameIndex = c.getColumnIndex(
                ContactsContract.Contacts.DISPLAY_NAME);
        // The number column is required, and getColumnIndexOrThrow raises IllegalArgumentException
        // if it is absent; the display name is optional.
        int phoneNumberIndex = c.getColumnIndexOrThrow(
                ContactsContract.CommonDataKinds.Phone.NUMBER);

        String phone = c.getString(phoneNumberIndex);
        // The name falls back to the number: a row with a blank display name and number 12345
        // yields the pair (12345, 12345).
        String name = phone;

        if (displayNameIndex != -1) {
            // We have a display name, use that
            String displayName = c.getString(displayNameIndex);

            if (!AppUtil.isBlank(displayName)) {
                name = displayName;
            }
        }

        return new Pair<>(name, phone);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view adds the row itself; the parent only
        // supplies layout parameters.
        return LayoutInflater.from(context).inflate(R.layout.item_phone_contact, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Pair<String, String> nameAndNumber = readContactNameAndNumber(cursor);
        ((TextView) view.findViewById(R.id.tv_item_phn_contact_number)).setText(nameAndNumber.second);
        ((TextView) view.findViewById(R.id.tv_item_phn_contact_name)).setText(nameAndNumber.first);
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        Pair<String, String> nameAndNumber = readContactNameAndNumber(cursor);
        // Gives the text shown for a chosen suggestion, for example Home (12345); for a nameless
        // contact the number appears twice.
        return String.format("%s (%s)", nameAndNumber.first, nameAndNumber.second);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // A blank constraint returns a null cursor, which leaves no suggestions rather than
        // listing every contact.
        if (AppUtil.isBlank(constraint.toString())) {
            return null;
        }

        // Both patterns wrap the typed text in %, so it matches anywhere in the name or the
        // number; a % or _ typed by the user also acts as a wildcard.
        String[] select = new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                "%" + constraint + "%",
                "%" + constraint + "%"
        };
        // A null projection returns every column of the Data rows; the MIME type argument keeps
        // only phone rows.
        return contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                null,
                ContactsContract.Contacts.HAS_PHONE_NUMBER + " != 0 AND " +
                        ContactsContract.Data.MIMETYPE + " = ? AND (" +
                        ContactsContract.Contacts.DISPLAY_NAME + " LIKE ? OR " +
                        ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ? )",
                select,
                null
        );

    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Returns the previous cursor without closing it, so the caller owns that cursor.
        return super.swapCursor(cursor);
    }
}
