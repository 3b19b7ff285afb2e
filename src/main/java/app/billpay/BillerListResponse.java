/*
 * Biller list response that Gson fills from the billers key; getBillerList sorts that list by each
 * biller's natural order and copies it into the public billerList.
 */
package app.billpay;

import com.zalmevex.apblib.dto.GenericResponseDTO;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class BillerListResponse extends GenericResponseDTO {

    public ArrayList getBillers() {
        return this.billers;
    }

    public void setBillers(ArrayList billers) {
        this.billers = billers;
    }

    public ArrayList getBillerList() {
        // Sorts the stored list itself, so later getBillers calls also return it sorted; a null
        // list throws NullPointerException.
        Collections.sort(this.billers);
        this.billerList = new ArrayList();
        Iterator<Biller> iterator = this.billers.iterator();

        // Each biller, in sorted order, is added to billerList.
        while (iterator.hasNext()) {
            Biller biller = iterator.next();
            this.billerList.add(biller);
        }

        return this.billerList;
    }

    @SerializedName("billers")
    private ArrayList<Biller> billers;
    public ArrayList billerList;
}
