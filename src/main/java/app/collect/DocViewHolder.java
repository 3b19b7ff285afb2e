/*
 * Binds one document row by finding its text views and uploaded group and sending clicks on the
 * add, thumbnail and upload views to the adapter. Before dispatching a click, it stores the row
 * position as the adapter's selected index. It then checks storage permission according to the
 * Android version and requests the permission when it is missing.
 */
package app.collect;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.util.PermissionUtils;
import com.pridelor.merchant.R;

public final class DocViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final DocAdapter adapter;
    public final TextView errorView;
    public final TextView infoView;
    public final TextView statusView;
    public final TextView titleView;
    public final View uploadedGroup;

    public DocViewHolder(DocAdapter docAdapter, View view) {
        super(view);
        this.adapter = docAdapter;
        this.titleView = (TextView) view.findViewById(R.id.tv_doc_title);
        this.errorView = (TextView) view.findViewById(R.id.tv_doc_error);
        this.infoView = (TextView) view.findViewById(R.id.tv_doc_info);
        this.statusView = (TextView) view.findViewById(R.id.tv_doc_status);
        View addDocView = view.findViewById(R.id.iv_add_doc);
        View thumbView1 = view.findViewById(R.id.iv_thumb_1);
        View thumbView2 = view.findViewById(R.id.iv_thumb_2);
        View thumbView3 = view.findViewById(R.id.iv_thumb_3);
        View uploadView = view.findViewById(R.id.iv_doc_upload);
        this.uploadedGroup = view.findViewById(R.id.group_doc_uploaded);
        addDocView.setOnClickListener(this);
        thumbView1.setOnClickListener(this);
        thumbView2.setOnClickListener(this);
        thumbView3.setOnClickListener(this);
        uploadView.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The position is stored before any permission check, so it is set even when the click
        // only ends in a permission request.
        int adapterPosition = getAdapterPosition();
        DocAdapter docAdapter = this.adapter;
        docAdapter.selectedIndex = adapterPosition;
        // API 33 and above skips the check, API 30 to 32 needs READ_EXTERNAL_STORAGE, and earlier
        // versions need WRITE_EXTERNAL_STORAGE. For example, on API 31 without read permission the
        // click only requests that permission and handleClick does not run, so the user has to tap
        // again after granting it.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            if (sdkInt >= 33) {
                DocAdapter.handleClick(docAdapter, view);
            } else if (PermissionUtils.hasPermission(docAdapter.activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                DocAdapter.handleClick(docAdapter, view);
            } else {
                Activity activity = docAdapter.activity;
                PermissionUtils.requestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE", activity.getString(R.string.explain_storage_permission));
            }
        } else if (PermissionUtils.hasPermission(docAdapter.activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            DocAdapter.handleClick(docAdapter, view);
        } else {
            Activity activity = docAdapter.activity;
            PermissionUtils.requestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE", activity.getString(R.string.explain_storage_permission));
        }
    }
}
