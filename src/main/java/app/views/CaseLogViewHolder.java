/*
 * Plain holder for six TextView references with no behaviour; every field starts null.
 */
package app.views;

import android.widget.TextView;

public final class CaseLogViewHolder {
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    public TextView textView5;
    public TextView textView6;
}
