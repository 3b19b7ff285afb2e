package app.merchant.validation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.pridelor.merchant.R;
import com.zalmevex.apblib.merchant.fragment.FragmentResult;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.util.ThreadPools;

import org.greenrobot.eventbus.Subscribe;

import app.casework.CreateCaseTask;
import app.casework.UpdateCaseTask;
import app.config.MerchantOptions;
import app.dialogs2.CreateCaseRequest;
import app.dialogs2.UpdateCaseRequest;
import tracevents.CaseCreateEvent;
import tracevents.GenerateTracOtpEvent;
import tracmodel.TracResponse;

/**
 * The case form: a query of 25 to 250 characters. With "isToupdate" in the arguments it updates
 * (reopens) the case the arguments name, else it creates a new one; the answer is shown in
 * FragmentResult (screen 15) inside this fragment.
 */
public class CreateCaseFragment extends Fragment implements View.OnClickListener {
    public TextInputLayout queryInputLayout;
    public TextView queryInfoView;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_create_case, container, false);
        MainThreadHolder.instance.register(this);
        queryInputLayout = rootView.findViewById(R.id.input_layout_create_case_query);
        queryInfoView = rootView.findViewById(R.id.tv_create_case_query_info);
        queryInputLayout.getEditText().addTextChangedListener(new InputValidationWatcher(this, 0));
        rootView.findViewById(R.id.btn_create_case_submit).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainThreadHolder.instance.unregister(this);
    }

    @Override
    public void onClick(View view) {
        int length = queryInputLayout.getEditText().getText().length();
        if (length < 25 || length > 250) {
            AppUtil.showLayoutError(queryInputLayout, "min 25-max 250 characters needed");
            return;
        }
        DialogUtil.showProgress(getActivity());
        if (getArguments() != null && getArguments().getBoolean("isToupdate")) {
            UpdateCaseRequest request = new UpdateCaseRequest();
            request.setFeSessionId(AppUtil.generateRandomId());
            request.setVer(MerchantOptions.versionName);
            ThreadPools.executor.submit(new UpdateCaseTask(request));
        } else {
            CreateCaseRequest request = new CreateCaseRequest();
            request.setFeSessionId(AppUtil.generateRandomId());
            request.setVer(MerchantOptions.versionName);
            ThreadPools.executor.submit(new CreateCaseTask(request));
        }
    }

    @Subscribe
    public void onCaseCreated(CaseCreateEvent event) {
        showResult(event.getResponse());
    }

    @Subscribe
    public void onCaseUpdated(GenerateTracOtpEvent event) {
        showResult(event.getResponse());
    }

    public void showResult(TracResponse response) {
        DialogUtil.dismissProgress();
        Bundle bundle = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        bundle.putInt("whichFragmentToLoad", 15);
        bundle.putInt("code", response.getCode());
        bundle.putString("dtCaseMsg", response.getMessageText());
        Fragment result = new FragmentResult();
        result.setArguments(bundle);
        getChildFragmentManager().beginTransaction().addToBackStack("caseResult")
                .replace(R.id.frag_container_create_case, result).commit();
    }
}
