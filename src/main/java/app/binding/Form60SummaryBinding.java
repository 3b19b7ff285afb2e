package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import me.relex.circleindicator.CircleIndicator;

/**
 * Views of one of two layouts, passed in the order of their ids by the screen that looks them up:
 * frag_onboard_summary_form60 (Form60SummaryFragment, variant 0) or fragment_home (the merchant
 * HomeFragment, variant 1). The fields of the other layout stay null.
 */
public final class Form60SummaryBinding implements ViewBinding {
    public final int variant;
    private final ConstraintLayout rootView;
    public final TextView tvAgeValue;
    public final Button btnNext;
    public final TextView tvDeclaration;
    public final TextView tvNomineeRelation;
    public final TextView tvNoteLabel;
    public final TextView tvSignDate;
    public final TextView tvAadhaarLabel;
    public final TextView tvDob;
    public final TextView tvAddressLabel;
    public final TextView tvAddress;
    public final TextView tvAgeLabel;
    public final TextView tvAmountLabel;
    public final TextView tvMotherName;
    public final TextView tvReferenceId;
    public final TextView tvAadhaarValue;
    public final TextView tvFatherName;
    public final TextView tvAddressValue;
    public final TextView tvSignValue;
    public final TextView tvNameLabel;
    public final TextView tvSignLabel;
    public final TextView tvAmountValue;
    public final TextView tvLocality;
    public final TextView tvPanNumberValue;
    public final TextView tvNote;
    public final TextView tvStatus;
    public final TextView tvAgentCode;
    public final TextView tvAgricultural;
    public final TextView tvDistrict;
    public final TextView tvTitle;
    public final Button btnRewards;
    public final Button btnViewDashboard;
    public final CircleIndicator circleIndicator;
    public final ActivityInfoBinding lastSettlementCard;
    public final SoundboxLanguageSelectBinding limitCard;
    public final RecyclerView rvQuickActions;
    public final MultiLayoutBinding salesCard;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ViewPager viewPager;
    public final TextView tvHomeNumberOfCount;
    public final TextView tvHomeTitleSale;

    public Form60SummaryBinding(ConstraintLayout rootView,
            TextView tvAgeValue,
            Button btnNext,
            CardView view4,
            TextView tvDeclaration,
            TextView tvNomineeRelation,
            TextView tvNoteLabel,
            TextView tvSignDate,
            TextView tvAadhaarLabel,
            TextView tvDob,
            TextView tvAddressLabel,
            TextView tvAddress,
            TextView tvAgeLabel,
            TextView tvAmountLabel,
            TextView tvMotherName,
            TextView tvReferenceId,
            TextView tvAadhaarValue,
            TextView tvFatherName,
            TextView tvAddressValue,
            TextView tvSignValue,
            TextView tvNameLabel,
            TextView tvSignLabel,
            TextView tvAmountValue,
            TextView tvLocality,
            TextView tvPanNumberValue,
            TextView tvNote,
            TextView tvStatus,
            TextView tvAgentCode,
            ScrollView view29,
            TextView tvAgricultural,
            TextView tvDistrict,
            TextView tvTitle) {
        this.variant = 0;
        this.rootView = rootView;
        this.tvAgeValue = tvAgeValue;
        this.btnNext = btnNext;
        this.tvDeclaration = tvDeclaration;
        this.tvNomineeRelation = tvNomineeRelation;
        this.tvNoteLabel = tvNoteLabel;
        this.tvSignDate = tvSignDate;
        this.tvAadhaarLabel = tvAadhaarLabel;
        this.tvDob = tvDob;
        this.tvAddressLabel = tvAddressLabel;
        this.tvAddress = tvAddress;
        this.tvAgeLabel = tvAgeLabel;
        this.tvAmountLabel = tvAmountLabel;
        this.tvMotherName = tvMotherName;
        this.tvReferenceId = tvReferenceId;
        this.tvAadhaarValue = tvAadhaarValue;
        this.tvFatherName = tvFatherName;
        this.tvAddressValue = tvAddressValue;
        this.tvSignValue = tvSignValue;
        this.tvNameLabel = tvNameLabel;
        this.tvSignLabel = tvSignLabel;
        this.tvAmountValue = tvAmountValue;
        this.tvLocality = tvLocality;
        this.tvPanNumberValue = tvPanNumberValue;
        this.tvNote = tvNote;
        this.tvStatus = tvStatus;
        this.tvAgentCode = tvAgentCode;
        this.tvAgricultural = tvAgricultural;
        this.tvDistrict = tvDistrict;
        this.tvTitle = tvTitle;
        this.btnRewards = null;
        this.btnViewDashboard = null;
        this.circleIndicator = null;
        this.lastSettlementCard = null;
        this.limitCard = null;
        this.rvQuickActions = null;
        this.salesCard = null;
        this.swipeRefreshLayout = null;
        this.viewPager = null;
        this.tvHomeNumberOfCount = null;
        this.tvHomeTitleSale = null;
    }

    public Form60SummaryBinding(ConstraintLayout rootView,
            ImageView view2,
            Button btnRewards,
            Button btnViewDashboard,
            CircleIndicator circleIndicator,
            ConstraintLayout view6,
            ConstraintLayout view7,
            ImageView view8,
            Guideline view9,
            ImageView view10,
            ImageView view11,
            ActivityInfoBinding lastSettlementCard,
            SoundboxLanguageSelectBinding limitCard,
            ConstraintLayout view14,
            ProgressBar view15,
            RecyclerView rvQuickActions,
            MultiLayoutBinding salesCard,
            SwipeRefreshLayout swipeRefreshLayout,
            TextView view19,
            TextView view20,
            TextView view21,
            TextView view22,
            TextView view23,
            TextView view24,
            View view25,
            View view26,
            ViewPager viewPager,
            View view28,
            View view29,
            View view30,
            YouTubePlayerView view31,
            ImageView view32) {
        this.variant = 1;
        this.rootView = rootView;
        this.btnRewards = btnRewards;
        this.btnViewDashboard = btnViewDashboard;
        this.circleIndicator = circleIndicator;
        this.lastSettlementCard = lastSettlementCard;
        this.limitCard = limitCard;
        this.rvQuickActions = rvQuickActions;
        this.salesCard = salesCard;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.viewPager = viewPager;
        this.tvHomeNumberOfCount = view19;
        this.tvHomeTitleSale = view21;
        this.tvAgeValue = null;
        this.btnNext = null;
        this.tvDeclaration = null;
        this.tvNomineeRelation = null;
        this.tvNoteLabel = null;
        this.tvSignDate = null;
        this.tvAadhaarLabel = null;
        this.tvDob = null;
        this.tvAddressLabel = null;
        this.tvAddress = null;
        this.tvAgeLabel = null;
        this.tvAmountLabel = null;
        this.tvMotherName = null;
        this.tvReferenceId = null;
        this.tvAadhaarValue = null;
        this.tvFatherName = null;
        this.tvAddressValue = null;
        this.tvSignValue = null;
        this.tvNameLabel = null;
        this.tvSignLabel = null;
        this.tvAmountValue = null;
        this.tvLocality = null;
        this.tvPanNumberValue = null;
        this.tvNote = null;
        this.tvStatus = null;
        this.tvAgentCode = null;
        this.tvAgricultural = null;
        this.tvDistrict = null;
        this.tvTitle = null;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
