/*
 * Supplies spinner rows from a string array, each a CheckedTextView in the same layout styled with
 * the app typeface. The closed spinner view reuses convertView and keeps its holder in the view
 * tag, while each drop-down row is inflated anew.
 */
package app.insurance2;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.fragment.app.FragmentActivity;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

public final class SpinnerArrayAdapter extends ArrayAdapter {
   public final String[] items;
   public final LayoutInflater inflater;
   public final Typeface typeface;
   /**
    * Holds the row bound most recently; each getView or getDropDownView call overwrites it.
    */
   public SpinnerItemHolder viewHolder;

   public SpinnerArrayAdapter(FragmentActivity activity, String[] items) {
      // The array also goes to ArrayAdapter, which takes the row count from it, while position
      // indexes items directly.
      super(activity, R.layout.item_simple_spinner_drop_down, items);
      this.items = items;
      this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
      this.typeface = AppUtil.getTypeface(this.getContext());
   }

   @Override
   public final View getDropDownView(int position, View convertView, ViewGroup parent) {
      // convertView is ignored here: a new row is inflated with the parent's layout params but not
      // attached, so drop-down rows are never recycled.
      convertView = this.inflater.inflate(R.layout.item_simple_spinner_drop_down, parent, false);
      this.viewHolder = new SpinnerItemHolder();
      this.viewHolder.checkedText = (CheckedTextView) convertView.findViewById(R.id.cTvSpinnerValue);
      this.viewHolder.checkedText.setText(this.items[position]);
      this.viewHolder.checkedText.setTypeface(this.typeface);
      return convertView;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      Typeface font = this.typeface;
      // A new row stores its holder as its tag. A recycled row gets its holder back from that tag
      // instead of calling findViewById again.
      if (convertView == null) {
         convertView = this.inflater.inflate(R.layout.item_simple_spinner_drop_down, null);
         this.viewHolder = new SpinnerItemHolder();
         this.viewHolder.checkedText = (CheckedTextView) convertView.findViewById(R.id.cTvSpinnerValue);
         this.viewHolder.checkedText.setTypeface(font);
         convertView.setTag(this.viewHolder);
      } else {
         this.viewHolder = (SpinnerItemHolder) convertView.getTag();
      }

      this.viewHolder.checkedText.setTypeface(font);
      this.viewHolder.checkedText.setText(this.items[position]);
      return convertView;
   }
}
