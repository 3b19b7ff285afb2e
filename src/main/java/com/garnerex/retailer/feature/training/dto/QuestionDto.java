/*
 * Holds one training question with its id, options, detail text and answer. Gson reads it from
 * JSON through the exposed keys, and it travels as a Parcelable whose CREATOR is the shared typed
 * creator.
 */
package com.garnerex.retailer.feature.training.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.parcel.TypedParcelCreator;

import java.util.ArrayList;

public class QuestionDto implements Parcelable {

    @SerializedName("question_id")
    @Expose
    private Integer questionId;
    @SerializedName("options")
    @Expose
    private ArrayList<String> options = null;
    @SerializedName("question_detail")
    @Expose
    private String questionDetail;
    @SerializedName("answer")
    @Expose
    private String answer;

    // shared creator; type index 4 builds a QuestionDto
    public final static Parcelable.Creator<QuestionDto> CREATOR = (Parcelable.Creator) new TypedParcelCreator(4);

    public QuestionDto(Parcel in) {
        // A presence byte precedes the id: a null id is written as byte 0 alone, while an id of 7
        // becomes byte 1 followed by int 7.
        if (in.readByte() == 0) {
            this.questionId = null;
        } else {
            this.questionId = in.readInt();
        }
        this.options = in.createStringArrayList();
        this.questionDetail = in.readString();
        this.answer = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (questionId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(questionId);
        }
        // writeStringList records a null list as a -1 count, so a null options list survives the
        // round trip.
        dest.writeStringList(options);
        dest.writeString(this.questionDetail);
        dest.writeString(this.answer);
    }
}
