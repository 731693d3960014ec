/*
 * Text-only share payload (type 1) whose single string field is its whole Parcel form.
 */
package taltadex.cn.shareloginlib.content;

import android.os.Parcel;

public class ShareContentText implements ShareContent {

    /**
     * Set once, from the Parcel, and null when a null string was written.
     */
    private final String text;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] getImageData() {
        return null;
    }

    @Override
    public String getFilePath() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    /**
     * This private constructor is the class's only one, so code outside this class gets instances
     * only through CREATOR.
     */
    private ShareContentText(Parcel parcel) {
        text = parcel.readString();
    }

    /**
     * Writes only text and ignores flags; the single readString in the constructor must stay in
     * step with this single writeString.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    public static final Creator<ShareContentText> CREATOR = new Creator<ShareContentText>() {
        public ShareContentText createFromParcel(Parcel parcel) {
            return new ShareContentText(parcel);
        }

        public ShareContentText[] newArray(int length) {
            return new ShareContentText[length];
        }
    };
}
