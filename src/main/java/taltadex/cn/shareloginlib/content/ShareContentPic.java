/*
 * Image share payload (type 2) that takes thumbnail and full bitmaps in its public constructor,
 * with image bytes and a file path set later through setters. Only the bytes and the path travel
 * through a Parcel. CREATOR rebuilds an instance from them, so both bitmaps are null after
 * unparceling.
 */
package taltadex.cn.shareloginlib.content;

import android.graphics.Bitmap;
import android.os.Parcel;

public class ShareContentPic implements ShareContent {

    private Bitmap thumb;
    private Bitmap image;

    private byte[] imageData;
    private String filePath;

    public ShareContentPic(Bitmap thumb, Bitmap image) {
        this.thumb = thumb;
        this.image = image;
    }

    @Override
    public int getType() {
        // 2 marks image content, while ShareContentText returns 1.
        return 2;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    @Override
    public String getText() {
        return null;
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
        return imageData;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getUrl() {
        return null;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * Reads in the same order writeToParcel writes, byte array first and then string; changing the
     * order on either side would misread the data.
     */
    ShareContentPic(Parcel parcel) {
        imageData = parcel.createByteArray();
        filePath = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(imageData);
        parcel.writeString(filePath);
    }

    /**
     * Parcelable factory; newArray only allocates an empty array of the given length for the
     * framework to fill.
     */
    public static final Creator<ShareContentPic> CREATOR = new Creator<ShareContentPic>() {
        public ShareContentPic createFromParcel(Parcel parcel) {
            return new ShareContentPic(parcel);
        }

        public ShareContentPic[] newArray(int length) {
            return new ShareContentPic[length];
        }
    };

}
