package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

/**
 * View binding of parent_item_soundbox_faqs: one soundbox FAQ row, its question, answer and arrow.
 */
public final class ParentItemSoundboxFaqsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivArrowRight;
    @NonNull
    public final TextView tvFaqAnswer;
    @NonNull
    public final TextView tvQueryText;

    private ParentItemSoundboxFaqsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrowRight,
            @NonNull TextView tvFaqAnswer, @NonNull TextView tvQueryText) {
        this.rootView = rootView;
        this.ivArrowRight = ivArrowRight;
        this.tvFaqAnswer = tvFaqAnswer;
        this.tvQueryText = tvQueryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ParentItemSoundboxFaqsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.parent_item_soundbox_faqs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParentItemSoundboxFaqsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the exception.
        int id;
        missingId:
        {
            id = R.id.iv_arrow_right;
            ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowRight == null) break missingId;
            id = R.id.tv_faq_answer;
            TextView tvFaqAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvFaqAnswer == null) break missingId;
            id = R.id.tv_query_text;
            TextView tvQueryText = ViewBindings.findChildViewById(rootView, id);
            if (tvQueryText == null) break missingId;
            return new ParentItemSoundboxFaqsBinding((LinearLayout) rootView, ivArrowRight, tvFaqAnswer, tvQueryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
