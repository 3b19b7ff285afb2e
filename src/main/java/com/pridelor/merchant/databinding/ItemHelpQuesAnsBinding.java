package com.pridelor.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;
import com.pridelor.merchant.core.base.ExpandableLayout;

/**
 * Binds item_help_ques_ans.xml: one FAQ row, the question over its answer.
 */
public final class ItemHelpQuesAnsBinding implements ViewBinding {
    @NonNull
    private final ExpandableLayout rootView;

    @NonNull
    public final TextView questionTextview;

    @NonNull
    public final TextView answerTextview;

    public ItemHelpQuesAnsBinding(@NonNull ExpandableLayout rootView, @NonNull TextView questionTextview,
            @NonNull TextView answerTextview) {
        this.rootView = rootView;
        this.questionTextview = questionTextview;
        this.answerTextview = answerTextview;
    }

    @Override
    @NonNull
    public ExpandableLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHelpQuesAnsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_help_ques_ans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        TextView question = ViewBindings.findChildViewById(root, R.id.question_textview);
        TextView answer = ViewBindings.findChildViewById(root, R.id.answer_textview);
        if (question == null || answer == null) {
            int id = question == null ? R.id.question_textview : R.id.answer_textview;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return new ItemHelpQuesAnsBinding((ExpandableLayout) root, question, answer);
    }
}
