// Stand-in for the share and sign-in library's taltadex.cn.shareloginlib.content.ShareContentWebPage (not served): a web page to share.
package taltadex.cn.shareloginlib.content;

import android.graphics.Bitmap;
import android.os.Parcel;

/**
 * 网页分享：标题、摘要、链接和缩略图
 */
public class ShareContentWebPage implements ShareContent {

    private final String title;
    private final String summary;
    private final String url;
    private Bitmap thumb;
    private Bitmap largeBmp;

    private byte[] imageData;

    public ShareContentWebPage(String title, String summary, String url, Bitmap thumb, Bitmap largeBmp) {
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.thumb = thumb;
        this.largeBmp = largeBmp;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    @Override
    public byte[] getImageData() {
        return imageData;
    }

    @Override
    public String getFilePath() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public Bitmap getLargeBmp() {
        return largeBmp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 位图不写入，与 ShareContentPic 一样只传文字和图片字节
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeByteArray(imageData);
    }

    protected ShareContentWebPage(Parcel in) {
        title = in.readString();
        summary = in.readString();
        url = in.readString();
        imageData = in.createByteArray();
    }

    public static final Creator<ShareContentWebPage> CREATOR = new Creator<ShareContentWebPage>() {
        @Override
        public ShareContentWebPage createFromParcel(Parcel in) {
            return new ShareContentWebPage(in);
        }

        @Override
        public ShareContentWebPage[] newArray(int size) {
            return new ShareContentWebPage[size];
        }
    };
}
