package com.garnerex.aeps.feature.elralio.acpl.utils;

import com.garnerex.aeps.feature.elralio.acpl.utils.tag.PaymentTags;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLV;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList;

import java.util.Locale;

/**
 * The transaction data handed to the terminal to start a card read: the transaction type (9C),
 * the amount in minor units as 12 BCD digits (9F02) and the card interfaces allowed (1F01, a bit
 * mask).
 */
public class TransactionBuilder {
    private static final String TAG_AMOUNT_AUTHORISED = "9F02";
    private static final String TAG_CARD_TYPE = "1F01";

    private int transType;
    private long amount;
    private int cardType;

    public TransactionBuilder setTransType(int transType) {
        this.transType = transType;
        return this;
    }

    public TransactionBuilder setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public TransactionBuilder setCardType(int cardType) {
        this.cardType = cardType;
        return this;
    }

    public byte[] create() {
        TLVList list = new TLVList();
        list.addTLV(TLV.fromData(PaymentTags.TRANSACTION_TYPE.getTagBytes(), new byte[]{(byte) transType}));
        byte[] bcdAmount = BytesUtil.hexString2Bytes(String.format(Locale.ROOT, "%012d", amount));
        list.addTLV(TLV.fromData(TAG_AMOUNT_AUTHORISED, bcdAmount, bcdAmount.length));
        list.addTLV(TLV.fromData(TAG_CARD_TYPE, new byte[]{(byte) cardType}, 1));
        return list.toBinary();
    }
}
