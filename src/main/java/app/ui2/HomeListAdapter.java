/*
 * Backs a list of home entries (CacheEntry). Each row shows the entry's icon and label, styled by
 * the entry's key. Rows are recycled through a HomeItemHolder kept in the view's tag. Each key
 * falls into one of three styles: "PM" gets prime colours and arrow, a fixed set of keys gets a
 * red "NEW" marker, and every other key gets the plain style.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import services.CacheEntry;

import java.util.ArrayList;

public class HomeListAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The adapter's own copy of the entries. Later changes to the caller's list do not show here,
     * and no method shown changes it after construction.
     */
    public final ArrayList<CacheEntry> item_list = new ArrayList<>();

    public HomeListAdapter(ArrayList<CacheEntry> list, FragmentActivity fragmentActivity) {
        this.context = fragmentActivity;
        // addAll copies the entry references into item_list, not the entries themselves.
        this.item_list.addAll(list);
    }

    public int getCount() {
        return this.item_list.size();
    }

    public Object getItem(int i) {
        return this.item_list.get(i);
    }

    public long getItemId(int i) {
        // The row's position doubles as its id, so ids are not stable if the list order changes.
        return (long) i;
    }

    @SuppressLint("SetTextI18n")
    public View getView(int i, View view, ViewGroup viewGroup) {
        HomeItemHolder homeItemHolder;
        // The views are looked up only when a new row is inflated. A recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.home_list_item, viewGroup, false);
            homeItemHolder = new HomeItemHolder();
            homeItemHolder.icon = (ImageView) view.findViewById(R.id.home_icon);
            homeItemHolder.title =  view.findViewById(R.id.tv_item_title);
            homeItemHolder.arrow = (ImageView) view.findViewById(R.id.home_arrow);
            homeItemHolder.card = (CardView) view.findViewById(R.id.card_deposit);
            homeItemHolder.container = (RelativeLayout) view.findViewById(R.id.rl_listItem);
            view.setTag(homeItemHolder);
        } else {
            homeItemHolder = (HomeItemHolder) view.getTag();
        }
        // The font is set again on every bind, whether the row is new or recycled.
        homeItemHolder.title.setTypeface(AppUtil.getTondoBoldFont(this.context));
        homeItemHolder.icon.setImageResource(this.item_list.get(i).icon);
        // key must be non-null, because equalsIgnoreCase is called on it. Matching ignores case,
        // so "pm" also takes the prime style.
        String code = this.item_list.get(i).key;

        // Every branch sets title text, text colour, card and container backgrounds, and the
        // arrow. That way a recycled row never keeps the previous row's styling.
        if (code.equalsIgnoreCase("PM")) {
            // The label is parsed as HTML here and in the NEW branch. In the plain branch it is
            // set as plain text, so any markup in it would show as typed.
            homeItemHolder.title.setText(Html.fromHtml(this.item_list.get(i).label));
            homeItemHolder.title.setTextColor(ContextCompat.getColor(this.context, R.color.prime_txt));
            homeItemHolder.card.setBackgroundColor(ContextCompat.getColor(this.context, R.color.prime_bg));
            homeItemHolder.container.setBackgroundColor(ContextCompat.getColor(this.context, R.color.prime_bg));
            homeItemHolder.arrow.setImageResource(R.drawable.prime_arrow);
        }
        else if (code.equalsIgnoreCase("IP") || code.equalsIgnoreCase("LQR") || code.equalsIgnoreCase("ME") || code.equalsIgnoreCase("SI") || code.equalsIgnoreCase("CPP") || code.equalsIgnoreCase("AB") || code.equalsIgnoreCase("CHC") || code.equalsIgnoreCase("HEALTH_INS") || code.equalsIgnoreCase("GCHC") || code.equalsIgnoreCase("POSI") || code.equalsIgnoreCase("CHCR") || code.equalsIgnoreCase("SIGP") || code.equalsIgnoreCase("PSLI") || code.equalsIgnoreCase("MSP") || code.equalsIgnoreCase("2WMS") || code.equalsIgnoreCase("CHCAPS") || code.equalsIgnoreCase("INSPD") || code.equalsIgnoreCase("GPAC") || code.equalsIgnoreCase("PAC") || code.equalsIgnoreCase("QR_ICICI_2W") || code.equalsIgnoreCase("ANB") || code.equalsIgnoreCase("GTL") || code.equalsIgnoreCase("JALBEVEX") || code.equalsIgnoreCase("HPC") || code.equalsIgnoreCase("COVID") || code.equalsIgnoreCase("OPDWC") || code.equalsIgnoreCase("BLN3") || code.equalsIgnoreCase("HOI") || code.equalsIgnoreCase("POSPR") || code.equalsIgnoreCase("4W") || code.equalsIgnoreCase("LR_SI") || code.equalsIgnoreCase("CP") || code.equalsIgnoreCase("VBD") || code.equalsIgnoreCase("VBD_HS") || code.equalsIgnoreCase("OBA_COM") || code.equalsIgnoreCase("OBA_COM_SYROVEX") || code.equalsIgnoreCase("SUBS") || code.equalsIgnoreCase("GP") || code.equalsIgnoreCase("GR_GET_LOAN") || code.equalsIgnoreCase("GR_REFER_LOAN") || code.equalsIgnoreCase("RFL_GL") || code.equalsIgnoreCase("RFL_HL") || code.equalsIgnoreCase("RFL_PL") || code.equalsIgnoreCase("BBPS_VOLT") || code.equalsIgnoreCase("UPDOC") || code.equalsIgnoreCase("BAV") || code.equalsIgnoreCase("LKCC") || code.equalsIgnoreCase("CWN") || code.equalsIgnoreCase("CDN") || code.equalsIgnoreCase("MCLCE") || code.equalsIgnoreCase("SV") || code.equalsIgnoreCase("AF_CC") || code.equalsIgnoreCase("RFIEC") || code.equalsIgnoreCase("DALNOVAN_V2") || code.equalsIgnoreCase("RF_CC") || code.equalsIgnoreCase("PLSA") || code.equalsIgnoreCase("MSL") || code.equalsIgnoreCase("OROBORO") || code.equalsIgnoreCase("CLSA") || code.equalsIgnoreCase("RF_BL") || code.equalsIgnoreCase("SS") || code.equalsIgnoreCase("SBA_PU") || code.equalsIgnoreCase("FHPP") || code.equalsIgnoreCase("SVC_QG") || code.equalsIgnoreCase("SBA_PB")) {
            // The label is followed by a small red superscript "NEW". For example, key "ip" shows
            // its label with that marker on a white background with the default arrow.
            homeItemHolder.title.setText(Html.fromHtml(this.item_list.get(i).label + " <font color='#e91e22'><sup><small>NEW</small></sup></font>"));
            homeItemHolder.title.setTextColor(ContextCompat.getColor(this.context, R.color.btn_text_black));
            homeItemHolder.card.setBackgroundColor(ContextCompat.getColor(this.context, R.color.btn_text_white));
            homeItemHolder.container.setBackgroundColor(ContextCompat.getColor(this.context, R.color.btn_text_white));
            homeItemHolder.arrow.setImageResource(R.drawable.icon_arrow);
        } else {
            // The plain style for any key not listed above uses the same colours and arrow as the
            // NEW branch, but without the marker or HTML parsing.
            homeItemHolder.title.setTextColor(ContextCompat.getColor(this.context, R.color.btn_text_black));
            homeItemHolder.card.setBackgroundColor(ContextCompat.getColor(this.context, R.color.btn_text_white));
            homeItemHolder.container.setBackgroundColor(ContextCompat.getColor(this.context, R.color.btn_text_white));
            homeItemHolder.title.setText(this.item_list.get(i).label);
            homeItemHolder.arrow.setImageResource(R.drawable.icon_arrow);
        }
        return view;
    }
}
