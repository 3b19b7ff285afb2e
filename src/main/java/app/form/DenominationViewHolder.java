/*
 * Shows a cash breakdown in two nested lists: higher notes, and lower notes plus coins, each with
 * count and grand-total labels. bind2 takes the three lists from the DTO and gives each inner
 * RecyclerView an adapter that receives this holder as its DenominationCallback. It then writes
 * "0" into the labels of any section whose entries are all zero. The update methods add the two
 * grand-total labels into totalAmount and replace the changed list. They then pass the amount and
 * all three lists to applyDenominationData on a new SyroLioFragment, with a tag naming the changed
 * section.
 */
package app.form;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.formbuilder.adapter.DenominationAdapter;
import com.zalmevex.apblib.formbuilder.adapter.HigherDenominationAdapter;
import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;
import com.pridelor.merchant.R;

import app.syrolio.SyroLioFragment;
import app.denomination.DenominationCallback;

import java.util.ArrayList;
import java.util.List;

public final class DenominationViewHolder extends BaseFormViewHolder implements DenominationCallback {
  public final RecyclerView higherRecycler;
  public final TextView grandTotal;
  public final TextView grandTotalLower;
  public final RecyclerView lowerRecycler;
  /**
   * The three flags start true, meaning "all zero", and only bind2 turns them false when it finds
   * a non-zero entry.
   */
  public boolean higherNotesEmpty;
  public boolean lowerNotesEmpty;
  public boolean coinsEmpty;
  /**
   * These are raw lists whose elements are the DTO's Notes, LowerNotes and Coins types, as the
   * casts in bind2 show.
   */
  public List higherNotes;
  public List lowerCoins;
  public List lowerNotes;

  public final TextView totalNotes;
  public final TextView totalNotesLower;
  public final TextView totalCoinsLower;
  /**
   * Null until one of the update methods runs; after that it holds the sum of the parsed higher
   * and lower grand-total labels.
   */
  public Integer totalAmount;
  public DenominationDTO denomination;

  public DenominationViewHolder(View view) {
    super(view);
    this.higherNotesEmpty = true;
    this.lowerNotesEmpty = true;
    this.coinsEmpty = true;
    this.higherNotes = (List) (new ArrayList());
    this.lowerCoins = (List) (new ArrayList());
    this.lowerNotes = (List) (new ArrayList());
    View view1 = view.findViewById(R.id.recycler_view_higher);
    this.higherRecycler = (RecyclerView) view1;
    view1 = view.findViewById(R.id.grand_total);
    this.grandTotal = (TextView) view1;
    view1 = view.findViewById(R.id.grand_total_lower);
    this.grandTotalLower = (TextView) view1;
    // With nested scrolling turned off, the inner list does not join nested scrolling with the
    // form list that holds this row.
    this.higherRecycler.setNestedScrollingEnabled(false);
    view1 = view.findViewById(R.id.recycler_view_lower);
    this.lowerRecycler = (RecyclerView) view1;
    view1 = view.findViewById(R.id.total_notes);
    this.totalNotes = (TextView) view1;
    view1 = view.findViewById(R.id.total_notes_lower);
    this.totalNotesLower = (TextView) view1;
    view1 = view.findViewById(R.id.total_coins_lower);
    this.totalCoinsLower = (TextView) view1;
    this.lowerRecycler.setNestedScrollingEnabled(false);
  }

  @Override
  public final void bind2(Object item) {
    DenominationDTO data = (DenominationDTO) item;
    // These keep references to the DTO's own lists; the update methods later re-read some of them
    // from the DTO rather than using these fields.
    this.higherNotes = (List) (data.getDenominationGroupData().getHigherDenomination().getNotesList());
    this.lowerNotes = (List) (data.getDenominationGroupData().getLowerDenomination().getNotesList());
    this.lowerCoins = (List) (data.getDenominationGroupData().getLowerDenomination().getCoinsList());
    this.denomination = data;
    // Each inner RecyclerView gets its own LayoutManager, because one manager cannot be attached
    // to two RecyclerViews at once.
    LinearLayoutManager higherManager = new LinearLayoutManager(this.rootView.getContext());
    higherManager.setOrientation(LinearLayoutManager.VERTICAL);
    LinearLayoutManager lowerManager = new LinearLayoutManager(this.rootView.getContext());
    lowerManager.setOrientation(LinearLayoutManager.VERTICAL);
    this.higherRecycler.setLayoutManager(higherManager);
    this.lowerRecycler.setLayoutManager(lowerManager);
    // Both adapters get this holder as the callback plus the full DTO, and the lower adapter
    // receives the notes and coins lists together.
    this.higherRecycler.setAdapter(new HigherDenominationAdapter(this.denomination.getDenominationGroupData().getHigherDenomination().getNotesList(), this, data));
    this.lowerRecycler.setAdapter(new DenominationAdapter(
            this.denomination.getDenominationGroupData().getLowerDenomination().getNotesList(),
            this.denomination.getDenominationGroupData().getLowerDenomination().getCoinsList(),
            this, data
    ));

    // Stops at the first non-zero value. If every value is zero the flag ends true; an empty list
    // leaves the flag true.
    this.higherNotesEmpty = true;
    this.lowerNotesEmpty = true;
    this.coinsEmpty = true;
    // Example: values [0, 0, 5] leave the flag true after the first two entries, then set it false
    // at 5 and stop.
    for (int index = 0; index < this.higherNotes.size(); ++index) {
      // The higher list is read through getValue on Notes, while the coin loop below reads
      // getCoinValue on Coins.
      if (((DenominationDTO.FieldDenomination.HigherDenomination.Notes) this.higherNotes.get(index)).getValue() != 0) {
        this.higherNotesEmpty = false;
        break;
      } else {
        this.higherNotesEmpty = true;
      }
    }

    for (int index = 0; index < this.lowerNotes.size(); ++index) {
      if (((DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes) this.lowerNotes.get(index)).getValue() != 0) {
        this.lowerNotesEmpty = false;
        break;
      } else {
        this.lowerNotesEmpty = true;
      }
    }

    for (int index = 0; index < this.lowerCoins.size(); ++index) {
      if (((DenominationDTO.FieldDenomination.LowerDenomination.Coins) this.lowerCoins.get(index)).getCoinValue() != 0) {
        this.coinsEmpty = false;
        break;
      } else {
        this.coinsEmpty = true;
      }
    }

    // Only the zero case is written here; a section with any non-zero entry keeps whatever text
    // its labels already show.
    if (this.higherNotesEmpty) {
      this.totalNotes.setText((CharSequence) "0");
      this.grandTotal.setText((CharSequence) "0");
    }

    if (this.lowerNotesEmpty) {
      this.totalNotesLower.setText((CharSequence) "0");
    }

    if (this.coinsEmpty) {
      this.totalCoinsLower.setText((CharSequence) "0");
    }

    // The lower grand total covers both lower notes and coins, so it is zeroed only when both of
    // those are all zero.
    if (this.coinsEmpty && this.lowerNotesEmpty) {
      this.grandTotalLower.setText((CharSequence) "0");
    }

  }

  /**
   * The higher grand total is parsed back from the label just written, so it equals higherTotal.
   * For example, higherTotal 500 with a lower label of "120" gives totalAmount 620. Both labels
   * must hold integer text, or parseInt throws NumberFormatException; calling this before bind2
   * fails because denomination is still null.
   */
  public final void updateHigher(int higherTotal, int higherNotesTotal, List updatedHigherNotes) {
    this.lowerNotes = (List) (this.denomination.getDenominationGroupData().getLowerDenomination().getNotesList());
    this.grandTotal.setText((CharSequence) String.valueOf(higherTotal));
    this.totalNotes.setText((CharSequence) String.valueOf(higherNotesTotal));
    int higherGrandTotal = Integer.parseInt(this.grandTotal.getText().toString());
    this.totalAmount = Integer.parseInt(this.grandTotalLower.getText().toString()) + higherGrandTotal;
    // The list is stored before the fragment call below, so the fragment receives the updated
    // higher notes.
    this.higherNotes = updatedHigherNotes;
    (new SyroLioFragment()).applyDenominationData(this.totalAmount, this.lowerNotes, this.higherNotes, this.lowerCoins, "higher");

  }

  /**
   * No label is written here. The total is the sum of both current grand-total labels, and the
   * higher notes are taken fresh from the DTO. The coins field is passed as it stands.
   */
  public final void updateLower(List updatedLowerNotes) {
    int higherGrandTotal = Integer.parseInt(this.grandTotal.getText().toString());
    this.totalAmount = Integer.parseInt(this.grandTotalLower.getText().toString()) + higherGrandTotal;
    this.higherNotes = (List) (this.denomination.getDenominationGroupData().getHigherDenomination().getNotesList());
    this.lowerNotes = updatedLowerNotes;
    (new SyroLioFragment()).applyDenominationData(this.totalAmount, this.lowerNotes, this.higherNotes, this.lowerCoins, "lower");

  }

  /**
   * The higher notes field is passed as it stands, while the lower notes are re-read from the DTO
   * and the coins are replaced by the given list.
   */
  public final void updateLowerCoins(List coinsList) {
    this.lowerNotes = (List) (this.denomination.getDenominationGroupData().getLowerDenomination().getNotesList());
    int higherGrandTotal = Integer.parseInt(this.grandTotal.getText().toString());
    this.totalAmount = Integer.parseInt(this.grandTotalLower.getText().toString()) + higherGrandTotal;
    this.lowerCoins = coinsList;
    (new SyroLioFragment()).applyDenominationData(this.totalAmount, this.lowerNotes, this.higherNotes, this.lowerCoins, "lowerCoin");

  }

}
