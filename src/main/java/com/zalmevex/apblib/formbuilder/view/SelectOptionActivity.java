/*
 * Shows a list of OptionInfo entries in an ExpandableListView and returns the picked entry to the
 * caller through setResult. onCreate reads the display flags and takes the list from DataHolder if
 * it holds data, otherwise from the intent extras. initViews then finds the views, and bindViews
 * fills the adapter. A click on a header with no children, or on any child, goes to
 * setDataAndFinish, which picks extras by the entry's own module type. The filter text watcher is
 * attached in onResume and removed in onPause.
 */
package com.zalmevex.apblib.formbuilder.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import app.common2.CommonUtils2;
import app.dispatch.TaskRunnable;
import app.pension.ui.MultiTextWatcher;

import com.zalmevex.apblib.LocationActivity;
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;
import com.zalmevex.apblib.formbuilder.adapter.OptionListAdapter;
import com.zalmevex.apblib.util.ApbLogger;
import com.pridelor.merchant.R;

import java.util.ArrayList;

public class SelectOptionActivity extends LocationActivity
{
  public static final String KEY_ENABLE_SEARCH = "key_enable_search";
  public static final String KEY_HEADER = "key_header";
  public static final String KEY_HEADER_ID = "key_header_id";
  public static final String KEY_INTENT_LIST = "key_intent_list";
  public static final String KEY_ITEM = "key_item";
  public static final String KEY_MODULE_TYPE = "key_module_type";
  public static final String KEY_PAGE_TAG = "key_page_tag";
  public static final String KEY_SHOW_GROUP = "key_show_group";
  public static final String KEY_SHOW_KEYBOARD = "key_show_keyboard";
  RelativeLayout mFilterContainer;
  EditText mFilterText;
  public String mModuleType;
  ExpandableListView mOptionListView;
  public String mPageTag = "Select Option";
  public boolean mSearchAvailable = false;
  public boolean mShouldShowIndicator = true;
  public boolean mShouldShowKeyboard = false;
  Toolbar mToolbar;
  private OptionListAdapter mOptionAdapter = null;
  private ArrayList<OptionInfo> mOptionInfo = new ArrayList();
  private TextWatcher mSearchTextWatcher = new MultiTextWatcher(this, 8);
  
  private void bindViews()
  {
    this.mOptionListView.setOnGroupClickListener(new GroupClickListener(this));
    this.mOptionListView.setOnChildClickListener(new ExpandableChildClickListener(this, 0));
    // The adapter starts empty and gets the negation of mShouldShowIndicator. Its options are
    // filled just below.
    this.mOptionAdapter = new OptionListAdapter(new ArrayList(), this.mShouldShowIndicator ^ true);
    this.mOptionListView.setAdapter(this.mOptionAdapter);
    this.mOptionListView.setVisibility(View.VISIBLE);
    this.mOptionAdapter.options.clear();
    this.mOptionAdapter.options.addAll(this.mOptionInfo);
    this.mOptionAdapter.notifyDataSetChanged();
    // Runs with an empty query after the options load. Click handlers read positions from
    // visibleOptions, so indices follow the entries as listed there.
    this.mOptionAdapter.filter.filter("");
  }
  
  private void initViews()
  {
    // Must run after setContentView, since every view comes from the activity layout. The list
    // stays GONE until bindViews shows it.
    this.mFilterContainer = ((RelativeLayout)findViewById(R.id.rl_filter_container));
    this.mFilterText = ((EditText)findViewById(R.id.et_filter));
    this.mOptionListView = ((ExpandableListView)findViewById(R.id.option_list));
    this.mToolbar = ((Toolbar)findViewById(R.id.top_toolbar));
    this.mToolbar.setTitleTextColor(-1);
    this.mToolbar.setSubtitleTextColor(-1);
    setSupportActionBar(this.mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(this.mPageTag);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.vector_back_arw_wht);
    this.mOptionListView.setVisibility(View.GONE);
    // 0 and 8 are View.VISIBLE and View.GONE, so the filter box shows only when the extras enabled
    // search.
    this.mFilterContainer.setVisibility(this.mSearchAvailable ? 0 : 8);
    if (!this.mShouldShowIndicator) {
      this.mOptionListView.setGroupIndicator(null);
    }
  }
  
  public static OptionListAdapter getOptionAdapter(SelectOptionActivity activity)
  {
    return activity.mOptionAdapter;
  }
  
  /**
   * The result follows the entry's own module type, not mModuleType. BANK returns the header
   * Parcelable under key_header. refvalue returns the RefValueDto value and id as strings, so its
   * header must be a RefValueDto or the cast throws. Every other type returns RESULT_OK with no
   * extras.
   */
  private void setDataAndFinish(OptionInfo optionInfo, int childPosition)
  {
    Intent intent = new Intent();
    switch (OptionInfo.ModuleType.toClassType(optionInfo.getModuleType()))
    {
    default: 
      break;
    case BANK: 
      intent.putExtra("key_header", optionInfo.getHeader());
      break;
    case BILLERREFRENCEVALUE: 

      intent.putExtra("key_header", ((RefValueDto) optionInfo.getHeader()).getRefValue());
      intent.putExtra("key_header_id", ((RefValueDto) optionInfo.getHeader()).getRefId());
      break;
    }
    setResult(RESULT_OK, intent);
    finish();
  }
  
  public boolean childSelected(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
  {
    setDataAndFinish(this.mOptionAdapter.visibleOptions.get(groupPosition), childPosition);
    return true;
  }
  
  @Override
  public void finish()
  {
    super.finish();
  }
  
  public boolean headerSelected(ExpandableListView parent, View view, int groupPosition, long id)
  {
    // A header without children counts as a final choice. Returning false for any other header
    // leaves the ExpandableListView to expand or collapse the group.
    if (this.mOptionAdapter.visibleOptions.get(groupPosition).getChildList().isEmpty())
    {
      setDataAndFinish(this.mOptionAdapter.visibleOptions.get(groupPosition), -1);
      return true;
    }
    return false;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Any finish before a pick, including the early exits below, reports a cancel.
    setResult(RESULT_CANCELED);
    Bundle extras = getIntent().getExtras();
    if (extras == null) {
      extras = new Bundle();
    }
    // With neither an extras list nor DataHolder data there is nothing to show, so the activity
    // closes with the cancel result.
    if (!extras.containsKey(KEY_INTENT_LIST) && !DataHolder.hasData()) {
      finish();
      return;
    }
    this.mPageTag = extras.getString("key_page_tag", this.mPageTag);
    this.mShouldShowIndicator = extras.getBoolean("key_show_group", true);
    this.mSearchAvailable = extras.getBoolean("key_enable_search", false);
    this.mShouldShowKeyboard = extras.getBoolean("key_show_keyboard", false);
    this.mModuleType = extras.getString("key_module_type", "refvalue");
    try
    {
      // If both sources exist, the DataHolder list wins. Reading it clears the holder, so a later
      // launch does not see the same list again.
      this.mOptionInfo = extras.getParcelableArrayList("key_intent_list");
      if (DataHolder.hasData()) {
        this.mOptionInfo = DataHolder.getData();
      }
    }
    catch (Exception e)
    {
      ApbLogger.log(this.mPageTag, "Bundle must contain a list with items! Exception : " + e.toString());
      finish();
      return;
    }
    if (this.mShouldShowKeyboard) {
      // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, which opens the keyboard with the window.
      getWindow().setSoftInputMode(5);
    }
    setContentView(R.layout.activity_select_option);
    initViews();
    bindViews();
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Paired with the add in onResume, so the watcher is attached at most once across pause and
    // resume cycles.
    this.mFilterText.removeTextChangedListener(this.mSearchTextWatcher);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    this.mFilterText.addTextChangedListener(this.mSearchTextWatcher);
    setListner(this);
    // Closes the screen on resume once the session is no longer valid, which returns the cancel
    // result set in onCreate.
    if (!CommonUtils2.hasValidSession()) {
      finish();
    }
  }
  
  @Override
  public void onSuccess() {
      new Handler().postDelayed(new TaskRunnable(this, 7), 500L);
  }
  
  @Override
  public boolean onSupportNavigateUp()
  {
    onBackPressed();
    return true;
  }
  
  @Override
  public FirebaseJourneyName getEventJourneyName() {
      return null; }

    @Override
    public FirebaseScreenName getEventScreenName() { return null; }

    /**
     * Single-slot handoff of the option list outside the intent. setData stores the list, hasData
     * tests for it, and getData returns it once and clears the slot, so each stored list is
     * consumed by one onCreate.
     */
    public enum DataHolder {
        INSTANCE;

        private ArrayList<OptionInfo> mOptionInfo;

        public static ArrayList<OptionInfo> getData() {
            ArrayList data = INSTANCE.mOptionInfo;
            INSTANCE.mOptionInfo = null;
            return data;
        }

        public static boolean hasData() {
            return INSTANCE.mOptionInfo != null;
        }

        public static void setData(ArrayList<OptionInfo> optionInfo) {
            INSTANCE.mOptionInfo = optionInfo;
        }
    }
}
