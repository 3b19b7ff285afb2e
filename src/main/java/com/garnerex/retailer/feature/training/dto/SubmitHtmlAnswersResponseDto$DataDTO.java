/*
 * Holds four string values from a training answer reply, namely score, trainingFlag, messageText
 * and productKey. Gson fills them from the same-named JSON keys, and they are flattened into an
 * Android Parcel as four strings.
 */
package com.garnerex.retailer.feature.training.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubmitHtmlAnswersResponseDto$DataDTO implements Parcelable {
    @SerializedName("score")
    private String score;
    @SerializedName("trainingFlag")
    private String trainingFlag;
    @SerializedName("messageText")
    private String messageText;

    @SerializedName("productKey")
    private String productKey;

    public static final Parcelable.Creator<SubmitHtmlAnswersResponseDto$DataDTO> CREATOR = new Parcelable.Creator<SubmitHtmlAnswersResponseDto$DataDTO>() {
        @Override
        public SubmitHtmlAnswersResponseDto$DataDTO createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which must read the fields in exactly the order
            // writeToParcel writes them.
            return new SubmitHtmlAnswersResponseDto$DataDTO(source);
        }

        @Override
        public SubmitHtmlAnswersResponseDto$DataDTO[] newArray(int size) {
            return new SubmitHtmlAnswersResponseDto$DataDTO[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: score, trainingFlag, productKey, messageText.
     */
    public SubmitHtmlAnswersResponseDto$DataDTO(Parcel in) {
        this.score = in.readString();
        this.trainingFlag = in.readString();
        this.productKey = in.readString();
        // Read after productKey rather than in declaration order, because writeToParcel writes
        // productKey first; swapping these two lines would silently exchange the two values.
        this.messageText = in.readString();
    }

    public String getScore() {
        // Returns the raw string from the reply with no number parsing, so a score of "80" stays
        // text.
        return score;
    }

    public String getTrainingFlag() {
        return trainingFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(score);
        dest.writeString(trainingFlag);
        dest.writeString(productKey);
        dest.writeString(messageText);
    }
}
