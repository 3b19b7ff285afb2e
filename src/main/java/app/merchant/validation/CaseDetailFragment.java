/*
 * Shows one support case and lets the user close it or reopen it. onCreateView inflates the
 * layout, applies the bold typeface, wires both buttons and submits a GetCaseDetailTask for the
 * "caseID" argument on the shared executor while a progress dialog is shown. The result comes back
 * as a KeyWrapper event to onCaseDetailsFetched. Every branch there dismisses the progress dialog,
 * shows a toast and pops the child back stack. Reopen puts a CreateCaseFragment, tagged
 * "createsr", into this fragment's child stack, and onActivityResult hands activity results on to
 * that child.
 */
package app.merchant.validation;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.response.APBResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.ApbLogger;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;

import app.casework.GetCaseDetailTask;
import app.config.MerchantOptions;
import app.dialogs2.CaseRequestBuilder;
import app.wrap.KeyWrapper;
import dashboard.HelpAndSupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class CaseDetailFragment extends Fragment implements View.OnClickListener
{
	public View view;
	public Bundle arguments;
	public RecyclerView mConversation;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach this fragment first. They are passed to the reopen form tagged "createsr"
		// when it exists; otherwise they are only logged.
		Fragment createcase = getChildFragmentManager().findFragmentByTag("createsr");
		if(createcase != null)
		{
			createcase.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			ApbLogger.debug("", "FragmentCreate NULL");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.frag_case_detail, container, false);
		// Paired with unregisterUIListener in onDestroyView, so registration lasts exactly as long
		// as the view.
		MainThreadHolder.instance.registerUIListener(this);
		Typeface boldFont = AppUtil.getTypeface(getContext());
		((TextView) view.findViewById(R.id.tv_case_detail_TX_ID_title)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.tv_case_detail_TX_ID)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.tv_case_detail_case_number)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.tv_case_detail_case_number_title)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.tv_case_detail_current_status)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.tv_case_detail_current_status_title)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.tv_case_detail_subject)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.tv_case_detail_subject_title)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.tv_case_detail_bottom_text)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.tv_case_detail_description_title)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.tv_case_detail_description)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.tv_case_detail_no_comment)).setTypeface(boldFont);
		((Button) view.findViewById(R.id.btn_case_detail_close)).setTypeface(boldFont);
		((Button) view.findViewById(R.id.btn_case_detail_reopen)).setTypeface(boldFont);
		view.findViewById(R.id.btn_case_detail_close).setOnClickListener(this);
		view.findViewById(R.id.btn_case_detail_reopen).setOnClickListener(this);
		mConversation = (RecyclerView) view.findViewById(R.id.list_case_detail_conversation);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mConversation.setLayoutManager(mLayoutManager);
		// The fragment must be created with an arguments Bundle, or the next line throws. The
		// reopen path later writes flags into this same Bundle.
		arguments = getArguments();
		String str = arguments.getString("caseID");
		CaseRequestBuilder request = new CaseRequestBuilder();
		request.setAppVersion(MerchantOptions.versionName);
		request.setRequestId(AppUtil.generateRandomId());
		request.setDefaults();
		request.setCaseId(str);
		// This dialog stays up until onCaseDetailsFetched dismisses it, so a task that never posts
		// a result leaves it showing.
		DialogUtil.showProgress(getActivity());
		ThreadPools.executor.submit(new GetCaseDetailTask(request));
		(view.findViewById(R.id.tv_case_detail_no_comment)).setVisibility(View.GONE);
		return view;
	}

	@Subscribe
	public void onCaseDetailsFetched(KeyWrapper wrapper)
	{
		DialogUtil.dismissProgress();
		// A null delegate is the "Details Not Fetched" case. A non-null response takes one of the
		// branches below.
		APBResponse response = wrapper.delegate;
		if(response != null)
		{
			// Both code branches do the same thing and differ only in the toast prefix.
			if(response.getCode() == 0)
			{
				Toast.makeText(getContext(), "Error!! " + response.getMessageText(), Toast.LENGTH_SHORT)
				     .show();
				getChildFragmentManager().popBackStack();
			}
			else
			{
				Toast.makeText(getContext(), "Error!!!! " + response.getMessageText(), Toast.LENGTH_SHORT)
				     .show();
				getChildFragmentManager().popBackStack();
			}
		}
		else
		{
			Toast.makeText(getContext(), "Sorry!! Details Not Fetched", Toast.LENGTH_SHORT)
			     .show();
			getChildFragmentManager().popBackStack();
		}
	}

	@Override
	public void onClick(View view)
	{
		if(view.getId() == R.id.btn_case_detail_close)
		{
			if(getParentFragment() instanceof CaseLogsFragment)
			{
				// The listener is detached before popping, so a second tap cannot pop the parent's
				// stack again.
				this.view.findViewById(R.id.btn_case_detail_close).setOnClickListener(null);
				// This pops the top entry of the parent's child back stack, which is the stack
				// this fragment was added to.
				getParentFragment().getChildFragmentManager().popBackStack();
			}
			else if(getParentFragment() instanceof HelpAndSupportFragment)
			{
				this.view.findViewById(R.id.btn_case_detail_close).setOnClickListener(null);
				((HelpAndSupportFragment) getParentFragment()).isDataCached();
			}
		}
		else if(view.getId() == R.id.btn_case_detail_reopen)
		{
			this.view.findViewById(R.id.btn_case_detail_reopen).setOnClickListener(null);
			// These flags tell the create form to update the case rather than open a new one.
			this.arguments.putBoolean("isToupdate", true);
			this.arguments.putBoolean("isClose", false);
			// getBoolean returns false when the key is absent, so this rewrite leaves dtIsSelf
			// always present, false by default.
			this.arguments.putBoolean("dtIsSelf", this.arguments.getBoolean("dtIsSelf"));
			Fragment mcreatecase = new CreateCaseFragment();
			// The same Bundle object is handed over, so the flags set above also stay on this
			// fragment's own arguments.
			mcreatecase.setArguments(this.arguments);
			FragmentTransaction ftrans = getChildFragmentManager().beginTransaction();
			// This tag matches the findFragmentByTag lookup in onActivityResult. Without it,
			// activity results would not reach the form.
			ftrans.addToBackStack("createsr");
			ftrans.replace(R.id.frag_container_past, mcreatecase, "createsr");
			ftrans.commit();
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		MainThreadHolder.instance.unregisterUIListener(this);
	}
}
