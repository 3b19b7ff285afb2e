package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import binding.ToolBarAmBinding;
import com.pridelor.merchant.R;

/**
 * View binding of activity_microatm: the micro ATM host screen with its balance toolbar, title and
 * the container of its fragments.
 */
public final class ActivityMicroatmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ToolBarAmBinding toolBarAm;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final FrameLayout fragContainer;

    private ActivityMicroatmBinding(@NonNull LinearLayout rootView, @NonNull ToolBarAmBinding toolBarAm,
            @NonNull TextView tvTitle, @NonNull FrameLayout fragContainer) {
        this.rootView = rootView;
        this.toolBarAm = toolBarAm;
        this.tvTitle = tvTitle;
        this.fragContainer = fragContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMicroatmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMicroatmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_microatm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMicroatmBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the exception.
        int id;
        missingId:
        {
            id = R.id.tool_bar_am;
            View toolBarAm = ViewBindings.findChildViewById(rootView, id);
            if (toolBarAm == null) break missingId;
            ToolBarAmBinding toolBarAmBinding = ToolBarAmBinding.bind(toolBarAm);
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.frag_container;
            FrameLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragContainer == null) break missingId;
            return new ActivityMicroatmBinding((LinearLayout) rootView, toolBarAmBinding, tvTitle, fragContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
